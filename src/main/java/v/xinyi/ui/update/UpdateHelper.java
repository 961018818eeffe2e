/*
 * Runs an update check for a fragment that also implements IUpdateView. It forwards the parsed
 * UpdateResponse to updateAction, or reports failure through updateFail.
 */
package v.xinyi.ui.update;

import android.text.TextUtils;

import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.BaseHelper;
import v.xinyi.ui.net.ResultMessage;
import v.xinyi.ui.net.request.RequestListner;

/**
 * 检测更新帮助类
 */
public class UpdateHelper<T extends BaseFragment & IUpdateView> extends BaseHelper {

    private T mBaseFragment;

    public UpdateHelper(T mBaseFragment) {
        super(mBaseFragment);
        this.mBaseFragment = mBaseFragment;
    }

    /**
     * 检测更新
     */
    public void loadUpdate() {
        request(null, new RequestListner<UpdateResponse>("updateTag", UpdateResponse.class) {

            @Override
            public boolean onSuccess(UpdateResponse t) throws Exception {
                if (t == null) {
                    return false;
                }
                // Without info, or with flag false, the screen gets the flag alone, with version
                // and info null. Otherwise version and info are passed only when the version is
                // non-empty, so an empty version produces no callback.
                if (t.getInfo() == null || !t.isFlag()){
                    mBaseFragment.updateAction(t.isFlag(), null, 1, null);
                } else {
                    if (!TextUtils.isEmpty(t.getInfo().getVersion()) && t.getInfo() != null) {
                        mBaseFragment.updateAction(t.isFlag(), t.getInfo().getVersion(), 1, t.getInfo());
                    }
                }
                return t != null;
            }

            @Override
            public void onEnd(ResultMessage result) {
                super.onEnd(result);
                // Any unsuccessful result, whatever its cause, is reported through updateFail.
                if (!result.isSuccess()) {
                    mBaseFragment.updateFail();
                }
            }
        });
    }

}
