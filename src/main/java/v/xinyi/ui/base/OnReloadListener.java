/*
 * Callback fired by ExceptionFragment's reload button to ask the host to load its data again.
 */
package v.xinyi.ui.base;

public interface OnReloadListener {
    void onReloadData();
}
