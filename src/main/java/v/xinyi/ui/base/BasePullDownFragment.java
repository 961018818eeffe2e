/*
 * Hosts one child view at full width inside a PullToRefreshScrollView. initSuccessView adds
 * getChildView() and hands it to initSelfView. onSuccessViewCreated then routes the pull gesture,
 * and onReloadData routes reloads, to the subclass's onPullDown.
 */
package v.xinyi.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import v.xinyi.ui.R;
import v.xinyi.ui.widget.pull.PullToRefreshScrollView;

/**
 * 有下拉刷新仅且只有一个子View的基类页面(并且子View只能占满{@link android.widget.ScrollView}的宽)
 */
public abstract class BasePullDownFragment extends BaseLodingFragment {

    protected PullToRefreshScrollView scrollView;

    @Override
    protected int getSuccessLayoutId() {
        return R.layout.fragment_base_pulldown;
    }

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        // Pulling is turned on or off once, from the subclass, when the view is built.
        scrollView.setEnablePullRefresh(getPullDownEnable());

        // A null child is not added, but initSelfView still receives it.
        View view = getChildView();
        if (view != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            scrollView.addView(view, lp);
        }
        initSelfView(view);
    }

    /**
     * 子View初始化
     *
     * @param view
     */
    protected abstract void initSelfView(View view);

    /**
     * 获取是否可以下拉刷新
     *
     * @return
     */
    protected abstract boolean getPullDownEnable();

    /**
     * 获取子View
     *
     * @return
     */
    protected abstract View getChildView();

    @Override
    void onSuccessViewCreated() {
        scrollView.setOnPullToReFreshListener(new PullToRefreshScrollView.OnPullToReFreshListener() {

            @Override
            public void onReFresh() {
                onPullDown();
            }
        });
    }

    @Override
    public void onReloadData() {
        onPullDown();
    }

    /**
     * 下拉刷新
     */
    protected abstract void onPullDown();

    /**
     * Uses the simple name of the runtime class, so each subclass gets its own tag.
     */
    protected String getTimeTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * 自动下拉刷新
     */
    public void onAutoPullDown() {
        // Does nothing before initSuccessView has found the scroll view.
        if (scrollView != null) {
            scrollView.onAutoPullDown();
        }
    }

    /**
     * 设置监听
     *
     * @param scrollListener
     */
    protected void setOnScrollerListener(PullToRefreshScrollView.OnScrollListener scrollListener) {
        // Needs initSuccessView to have run first, since scrollView is set there.
        scrollView.setOnScrollListener(scrollListener);
    }
}
