/*
 * Callback interface with a single method, onLoad, which takes no arguments and returns nothing.
 */
package v.xinyi.ui.webview;

public interface OnWebViewLoadInSelfListener {
    void onLoad();
}
