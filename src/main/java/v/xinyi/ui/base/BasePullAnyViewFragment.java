/*
 * Hosts a subclass layout inside a ScrollView wrapped in a SwipeRefreshLayout, and turns the
 * pull-to-refresh gesture on or off from the scroll position. initSuccessView inflates
 * getLayoutById() into the ScrollView and wires the listeners. It then calls initView() and
 * onAutoRefresh(), which shows the spinner and starts onReloadData(). The touch listener keeps
 * state in step with the scroll position and enables the refresh gesture only at the top.
 * Subclasses call onLoadFinish() when their data arrives, which hides the spinner.
 */
package v.xinyi.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import v.xinyi.ui.R;
import v.xinyi.ui.net.env.Constant;

/**
 * 有下拉刷新的任意视图基类
 */
public abstract class BasePullAnyViewFragment extends BaseLodingFragment implements OnReloadListener {

    /**
     * Records where the ScrollView was on the last move event; only Top lets the refresh gesture
     * be enabled again.
     */
    private enum State {
        Top, Bottom, None
    }

    @Override
    protected int getSuccessLayoutId() {
        return R.layout.base_pull_any_view_fragment;
    }

    protected ScrollView scrollView;

    protected SwipeRefreshLayout refreshLayout;

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.base_pull_any_view_fragment_srf);
        scrollView = (ScrollView) findViewById(R.id.base_pull_any_view_fragment_scrollview);
        if (refreshLayout != null && scrollView != null) {
            // Attaching to the ScrollView makes the subclass layout its single child, which the
            // touch listener measures through getChildAt(0).
            LayoutInflater.from(getActivity()).inflate(getLayoutById(), scrollView, true);
            if (getRefreshEnable()) {
                refreshLayout.setColorSchemeResources(Constant.MD_RF_COLOR);
                refreshLayout.setOnRefreshListener(onRefreshListener);
            }
            // The listener runs even when getRefreshEnable() is false. Scrolling back to the top
            // then applies getRefreshEnable() to the layout again.
            scrollView.setOnTouchListener(onTouchListener);
            refreshLayout.setEnabled(getRefreshEnable());
            initView();
            onAutoRefresh();
        }
    }

    protected boolean getRefreshEnable() {
        return true;
    }

    /**
     * Starts as Top because a newly laid out ScrollView has scrollY 0.
     */
    private State state = State.Top;

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            onReloadData();
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: scrollY 400, view height 800 and child height 1200 give 400 + 800
                    // == 1200, so the state is Bottom. A scrollY of 0 gives Top, and any other
                    // value gives None.
                    int scrollHeight = v.getScrollY();
                    int viewHeight = v.getHeight();
                    int totleHeight = scrollView.getChildAt(0).getMeasuredHeight();
                    if (scrollHeight == 0) {
                        state = State.Top;
                        if (refreshLayout != null) {
                            refreshLayout.setEnabled(getRefreshEnable());
                        }
                    } else if ((scrollHeight + viewHeight == totleHeight)) {
                        state = State.Bottom;
                        if (refreshLayout != null) {
                            refreshLayout.setEnabled(false);
                        }
                    } else {
                        state = State.None;
                        if (refreshLayout != null) {
                            refreshLayout.setEnabled(false);
                        }
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
            return false;
        }
    };

    /**
     * Skips when a refresh is already showing. Otherwise the load runs even when refresh is
     * disabled; only the spinner is left off.
     */
    protected void onAutoRefresh() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            if (getRefreshEnable()) {
                // Posted so setRefreshing(true) runs after the work now on the UI thread, once the
                // layout is attached.
                refreshLayout.post(tureRunnable);
            }
            onReloadData();
        }
    }

    private Runnable tureRunnable = new Runnable() {

        @Override
        public void run() {
            refreshLayout.setRefreshing(true);
        }
    };

    protected void onLoadFinish() {
        if (refreshLayout != null) {
            // state starts as Top, so a load that finishes before any scroll re-enables pull
            // when getRefreshEnable() allows it.
            if (State.Top == state) {
                refreshLayout.setEnabled(getRefreshEnable());
            }
            // If onReloadData finished at once, tureRunnable may still be queued on the same view.
            // Posting this behind it keeps the spinner from being left on.
            refreshLayout.post(falseRunnable);
        }
    }

    private Runnable falseRunnable = new Runnable() {

        @Override
        public void run() {
            refreshLayout.setRefreshing(false);
        }
    };

    /**
     * Layout resource that is inflated into the ScrollView.
     */
    protected abstract int getLayoutById();

    protected abstract void initView();
}
