/*
 * Error page fragment with no toolbar; its reload button calls the registered OnReloadListener,
 * and it does nothing when no listener is set.
 */
package v.xinyi.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import v.xinyi.ui.R;

public class ExceptionFragment extends BaseFragment {

    private OnReloadListener onReloadListener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The app_fragment_exception layout must contain a view with the id reload for this lookup
        // to succeed.
        findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onReloadData();
                }
            }
        });


    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_exception;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    /**
     * Returns the fragment itself, so it can be passed straight to replace, e.g. replace(new
     * ExceptionFragment().setOnReloadListener(l)).
     */
    public Fragment setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
        return this;
    }
}
