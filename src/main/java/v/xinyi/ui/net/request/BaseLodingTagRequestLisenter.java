/*
 * Drives a fragment's page state from request results: it shows a loading view until the fragment
 * has received successful data once, then switches to the success, error or no-data view. The
 * fragment's have-success-data flag is the shared state that decides whether later requests touch
 * these views at all.
 */
package v.xinyi.ui.net.request;

import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.net.ResultMessage;

public class BaseLodingTagRequestLisenter<T> extends BaseTagRequestLisenter<T> {

    private boolean clearDataForNextRequest;//清空下次请求

    private boolean isAutoSuccessShow = true;

    public BaseLodingTagRequestLisenter(BaseFragment baseFragment, Class<T> cls, boolean clearDataForNextRequest,
                                        boolean isAutoSuccessShow) {
        super(baseFragment, cls);
        this.clearDataForNextRequest = clearDataForNextRequest;
        this.isAutoSuccessShow = isAutoSuccessShow;
    }

    public BaseLodingTagRequestLisenter(BaseFragment baseFragment, Class<T> cls, boolean clearDataForNextRequest) {
        this(baseFragment, cls, clearDataForNextRequest, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!baseFragment.isHaveSuccessData()) baseFragment.showLodingView();
    }

    @Override
    public void onEnd(ResultMessage message) {
        super.onEnd(message);
        if (!baseFragment.isHaveSuccessData()) {
            if (message.isSuccess()) {
                if (isAutoSuccessShow) {
                    baseFragment.showSuccessView();
                }
                baseFragment.setHaveSuccessData(true);
            } else {
                handlerError(message);
            }
        } else {
            // Once data has been shown, a failed request resets the views only when
            // clearDataForNextRequest is set; otherwise the existing content stays on screen.
            if (clearDataForNextRequest && !message.isSuccess()) handlerError(message);
        }
    }

    private void handlerError(ResultMessage message) {
        // Clearing the flag makes the next onStart show the loading view again. State -10005 picks
        // the no-data view, and every other failure picks the error view.
        baseFragment.setHaveSuccessData(false);
        if (message.getState() != -10005) {
            baseFragment.showErrorView();
        } else {
            baseFragment.showNoDataView();
        }
    }
}
