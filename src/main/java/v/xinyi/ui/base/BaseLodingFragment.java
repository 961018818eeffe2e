package v.xinyi.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import v.xinyi.ui.net.ResultMessage;
import v.xinyi.ui.widget.loadview.CstLoadView;

/**
 * Base page with a success view and a loading, error and no-data view over it. The success view
 * is inflated from getSuccessLayoutId; the show*View methods of BaseFragment (called by the
 * loading request listeners) switch between the states. A tap on the error image calls
 * onReloadData.
 */
public abstract class BaseLodingFragment extends BaseFragment {

    /**
     * Root view of the success layout.
     */
    protected ViewGroup scuccessRootView;

    private CstLoadView loadView;

    protected abstract int getSuccessLayoutId();

    protected abstract void initSuccessView(Bundle savedInstanceState);

    public abstract void onReloadData();

    /**
     * Runs once after initSuccessView, when the success view is ready.
     */
    void onSuccessViewCreated() {
    }

    /**
     * The page is built in initView(LayoutInflater, ViewGroup) rather than from one layout.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * A FrameLayout holding the success layout, with the load view on top of it. The load view
     * starts hidden, so the success view shows until a state is set.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        scuccessRootView = (ViewGroup) inflater.inflate(getSuccessLayoutId(), root, false);
        root.addView(scuccessRootView);

        loadView = new CstLoadView(inflater.getContext());
        loadView.setOnReLoadListener(new CstLoadView.OnReloadListener() {
            @Override
            public void reLoad() {
                onReloadData();
            }
        });
        root.addView(loadView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        loadView.setVisible(false, false, false);
        return root;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSuccessView(savedInstanceState);
        onSuccessViewCreated();
    }

    @Override
    public void showSuccessView() {
        loadView.setVisible(false, false, false);
        scuccessRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLodingView() {
        scuccessRootView.setVisibility(View.GONE);
        loadView.setVisible(true, false, false);
    }

    @Override
    public void showOtherErrorView(ResultMessage error) {
        scuccessRootView.setVisibility(View.GONE);
        loadView.setVisible(false, true, false);
    }

    @Override
    public void showNoDataView() {
        scuccessRootView.setVisibility(View.GONE);
        loadView.setVisible(false, false, true);
    }
}
