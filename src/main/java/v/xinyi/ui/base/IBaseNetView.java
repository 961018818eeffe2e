/*
 * Callbacks a screen implements to show the loading, error and success states of network requests;
 * the TYPE_ constants pick the loading style for showNetLoading.
 */
package v.xinyi.ui.base;

import v.xinyi.ui.net.ResultMessage;

public interface IBaseNetView {
    int TYPE_NONE = 0;
    int TYPE_GLOBAL_LODING = 1;
    int TYPE_DILOAG_LODING = 2;

    public void showNetLoading(int type, String content);

    public void showNetError(ResultMessage message);

    public void showDelayNetSuccess(String toast);

    public void showNetSuccess();

    public String getRequestTag();
}
