/*
 * Helper bound to one BaseFragment that shares the fragment's requestTag and the NetInterface from
 * NetInterfaceFactory. Requests sent with that tag are cancelled by cancelRequest, which onDettach
 * calls, and by the fragment's own onDetach. Its inner listener classes pass the fragment, not the
 * helper, to the base listeners. The other lifecycle methods are empty hooks for subclasses, and
 * the static helpers read login state and the user id from Constant.
 */
package v.xinyi.ui.base;

import android.app.Activity;
import android.content.Context;

import v.xinyi.ui.R;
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

public class BaseHelper {

    private BaseFragment baseFragment;
    protected NetInterface mNetInterface;


    public BaseHelper(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
        mNetInterface = NetInterfaceFactory.getNetInterface();
    }

    public void onAttach() {

    }

    public void onCreateView() {

    }

    public void onResume() {

    }

    public void pnPause() {

    }

    public void onDettach() {
        cancelRequest();
    }

    public void onDestoryView() {

    }

    public void cancelRequest() {
        // Cancels by the fragment's tag, so requests the fragment started itself under that tag
        // are cancelled too.
        mNetInterface.cancel(baseFragment.getRequestTag());
    }

    public <T> void request(RequestParem requestParem, RequestListner<T> requestListner) {
        mNetInterface.doRequest(requestParem, requestListner);
    }

    public boolean checkLogin() {
        // Same result as isLogin; nothing else happens when the user is not logged in.
        if (isLogin()) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isMineUser(String userId) {
        // False whenever the user is not logged in or userId is null; otherwise true only when
        // userId equals Constant.userId.
        return isLogin() ? userId != null && userId.equals(Constant.userId) : false;
    }

    public static boolean isLogin() {
        return Constant.isLogin;
    }

    public static boolean checkLogin(Activity activity) {
        if (isLogin()) {
            return true;
        } else {
            // Same result as isLogin; the activity is not used.
            return false;
        }
    }

    public static Context getAppContext() {
        return XinYiApp.getInstance();
    }

    /**
     * 带等待对话框的网络请求
     */
    protected class LdingDialogRequestListner<T> extends BaseDialogRequestLisenter<T> {

        public LdingDialogRequestListner(Class<T> clazz, String waitTitle) {
            super(BaseHelper.this.baseFragment, clazz, waitTitle);
        }

        public LdingDialogRequestListner(Class<T> clazz) {
            // The default wait text is read through the fragment, which must be attached at that
            // moment.
            this(clazz, BaseHelper.this.baseFragment.getStringByRes(R.string.base_requesting));
        }

    }

    /**
     * 带加载状态的网络请求
     */
    protected class LodingTagRequestListner<T> extends BaseLodingTagRequestLisenter<T> {

        public LodingTagRequestListner(Class<T> clazz, boolean isLoding, boolean isDialog) {
            super(BaseHelper.this.baseFragment, clazz, isLoding, isDialog);
        }

        public LodingTagRequestListner(Class<T> clazz, boolean isLoding) {
            super(BaseHelper.this.baseFragment, clazz, isLoding);
        }

        public LodingTagRequestListner(Class<T> clazz) {
            // The single-argument form passes false for isLoding.
            super(BaseHelper.this.baseFragment, clazz, false);
        }

    }


    /**
     * 带Tag的网路请求
     */
    protected class TagRequestListner<T> extends BaseTagRequestLisenter<T> {


        public TagRequestListner(Class<T> clazz) {
            super(BaseHelper.this.baseFragment, clazz);
        }

        @Override
        public void onEnd(ResultMessage result) {
            super.onEnd(result);
            // Logs the result only after the base listener has handled it.
            LogUtils.d(result.toString());
        }
    }

}
