/*
 * Base for models that send network calls through the NetInterface from NetInterfaceFactory and
 * act through their owning BaseFragment. request hands a parameter set and a listener to the
 * network layer. cancelRequest cancels by the fragment's request tag, and dialog and string
 * lookups are forwarded to the fragment. The inner listener classes bind the base request
 * listeners to that same fragment, so subclasses only supply the result class and options.
 */
package v.xinyi.ui.base;

import v.xinyi.ui.R;
import v.xinyi.ui.UserCode;
import v.xinyi.ui.net.NetInterface;
import v.xinyi.ui.net.NetInterfaceFactory;
import v.xinyi.ui.net.RequestParem;
import v.xinyi.ui.net.ResultMessage;
import v.xinyi.ui.net.request.BaseDialogRequestLisenter;
import v.xinyi.ui.net.request.BaseLodingTagRequestLisenter;
import v.xinyi.ui.net.request.BaseTagRequestLisenter;
import v.xinyi.ui.net.request.RequestListner;
import v.xinyi.ui.utils.LogUtils;

public class BaseModel implements IBaseModel,UserCode {
	protected NetInterface mNetInterface;
	private BaseFragment baseFragment;
	
	public BaseModel(BaseFragment baseFragment){
		mNetInterface=NetInterfaceFactory.getNetInterface();
		this.baseFragment=baseFragment;
	}
	
	/**
	 * Cancellation is keyed on the fragment's request tag, so baseFragment must be non-null here.
	 */
	public void cancelRequest() {
		mNetInterface.cancel(baseFragment.getRequestTag());
	}
	
	protected <T> void request(RequestParem requestParem,RequestListner<T> requestListner){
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
	
	protected String getStringByRes(int id) {
		return baseFragment.getStringByRes(id);
	}
	
	protected class LodingTagRequestListener<T> extends BaseLodingTagRequestLisenter<T> {
		/**
		 * This constructor defaults to no loading indicator.
		 */
		public LodingTagRequestListener(Class<T> c) {
			super(BaseModel.this.baseFragment, c, false);
		}
		
		public LodingTagRequestListener(Class<T> c, boolean loadingShown) {
			super(BaseModel.this.baseFragment, c, loadingShown);
		}
		
		public LodingTagRequestListener(Class<T> c, boolean loadingShown, boolean isCache) {
			super(BaseModel.this.baseFragment, c, loadingShown, isCache);
		}
	}
	
	protected class TagRequestListner<T> extends BaseTagRequestLisenter<T>{
		public TagRequestListner(Class<T> c) {
			super(BaseModel.this.baseFragment,c);
		}
		
		@Override
		public void onEnd(ResultMessage resultMessage) {
			super.onEnd(resultMessage);
			LogUtils.d(resultMessage.toString());
		}
	}
	
	protected class LdingDialogRequestListner<T> extends BaseDialogRequestLisenter<T>{
		public LdingDialogRequestListner(Class<T> c,String msg) {
			super(BaseModel.this.baseFragment,c,msg);
		}

		public LdingDialogRequestListner(Class<T> c) {
			// The default message comes from the base_requesting string resource, looked up
			// through the fragment.
			this(c,BaseModel.this.getStringByRes(R.string.base_requesting));
		}
	}
	
}
