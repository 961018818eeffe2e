/*
 * Shows a blocking wait dialog with the caller's title while a request runs. It opens after the
 * parent's start handling and closes after the parent's end handling, and does neither when the
 * fragment is null.
 */
package v.xinyi.ui.net.request;

import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.net.ResultMessage;

public class BaseDialogRequestLisenter<T> extends BaseTagRequestLisenter<T> {
    private String waitTitle;

    public BaseDialogRequestLisenter(BaseFragment baseFragment, Class<T> cls, String waitTitle) {
        super(baseFragment, cls);
        this.waitTitle = waitTitle;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (baseFragment != null) baseFragment.showWaitDialog(waitTitle);
    }

    @Override
    public void onEnd(ResultMessage message) {
        super.onEnd(message);
        if (baseFragment != null) baseFragment.dismissWaitDialog();
    }
}
