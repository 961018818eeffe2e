/*
 * Presenter base tied to a BaseFragment, with the same network plumbing as the model base. It gets
 * a NetInterface from the factory, forwards requests to it, cancels by the fragment's request tag,
 * and binds its inner listener classes to the fragment. Lifecycle hooks are empty for subclasses
 * to override, except onDettach, which cancels requests when the fragment detaches. Static helpers
 * read login state and the user id from Constant and return the application context.
 */
package v.xinyi.ui.base;

import android.app.Activity;
import android.content.Context;

import v.xinyi.ui.R;
import v.xinyi.ui.UserCode;
import v.xinyi.ui.XinYiApp;
import v.xinyi.ui.net.NetInterface;
import v.xinyi.ui.net.NetInterfaceFactory;
import v.xinyi.ui.net.RequestParem;
import v.xinyi.ui.net.ResultMessage;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.net.request.BaseDialogRequestLisenter;
import v.xinyi.ui.net.request.BaseLodingTagRequestLisenter;
import v.xinyi.ui.net.request.BaseTagRequestLisenter;
import v.xinyi.ui.net.request.RequestListner;
import v.xinyi.ui.utils.LogUtils;

public class BasePresenter implements UserCode {
	protected NetInterface mNetInterface;
	private BaseFragment baseFragment;
	
	public BasePresenter(BaseFragment baseFragment){
		mNetInterface=NetInterfaceFactory.getNetInterface();
		this.baseFragment=baseFragment;
	}
	
	public void onAttach(){
		
	}
	
	public void onCreateView(){
		
	}
	
	public void onResume(){
		
	}
	
	public void pnPause(){
		
	}
	
	/**
	 * Subclasses that override this should call super to keep the request cancellation.
	 */
	public void onDettach(){
		cancelRequest();
	}
	
	public void onDestoryView(){
		
	}
	
	public void cancelRequest() {
		mNetInterface.cancel(baseFragment.getRequestTag());
	}
	
	public <T> void request(RequestParem requestParem,RequestListner<T> requestListner){
		mNetInterface.doRequest(requestParem, requestListner);
	}
	
	protected void showWatiDialog(String msg){
		baseFragment.showWaitDialog(msg);
	}
	
	protected void showWatiDialog() {
		baseFragment.showWaitDialog();
	}

	protected void dismissWaitDialog() {
		baseFragment.dismissWaitDialog();
	}
	
	protected class LodingTagRequestListner<T> extends BaseLodingTagRequestLisenter<T> {
		public LodingTagRequestListner(Class<T> c) {
			// This constructor defaults to no loading indicator.
			super(BasePresenter.this.baseFragment, c, false);
		}
		
		public LodingTagRequestListner(Class<T> c, boolean loadingShown) {
			super(BasePresenter.this.baseFragment, c, loadingShown);
		}
		
		public LodingTagRequestListner(Class<T> c, boolean loadingShown, boolean isCache) {
			super(BasePresenter.this.baseFragment, c, loadingShown, isCache);
		}
	}
	
	protected class TagRequestListner<T> extends BaseTagRequestLisenter<T>{
		public TagRequestListner(Class<T> c) {
			super(BasePresenter.this.baseFragment,c);
		}
		
		@Override
		public void onEnd(ResultMessage resultMessage) {
			super.onEnd(resultMessage);
			LogUtils.d(resultMessage.toString());
		}
	}
	
	protected class LdingDialogRequestListner<T> extends BaseDialogRequestLisenter<T>{
		public LdingDialogRequestListner(Class<T> c,String msg) {
			super(BasePresenter.this.baseFragment,c,msg);
		}

		public LdingDialogRequestListner(Class<T> c) {
			// The default message is read from the base_requesting string through the fragment.
			this(c,BasePresenter.this.baseFragment.getStringByRes(R.string.base_requesting));
		}
	}
	
	public boolean checkLogin(){
		if(isLogin()){
			return true;
		}
		return false;
	}
	
	public static boolean isLogin() {
		return Constant.isLogin;
	}
	
	public static Context getAppContext() {
		return XinYiApp.getInstance();
	}
	
	/**
	 * True only when logged in and the id is non-null and equal to Constant.userId. When logged
	 * out, the result is always false.
	 */
	public static boolean isMineUser(String userId) {
		if (isLogin()) {
			if (userId != null && userId.equals(Constant.userId))
				return true;
		}

		return false;
	}
	
	/**
	 * Returns the same as isLogin, and the activity plays no part in the result.
	 */
	public static boolean checkLogin(final Activity context) {
		if (isLogin()) {
			return true;
		}
		return false;
	}
}
