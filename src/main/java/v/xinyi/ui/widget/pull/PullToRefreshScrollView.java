package v.xinyi.ui.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView with a pull-down-to-refresh header above its content. Views added to it go into the
 * content area under the header, so, unlike a plain ScrollView, it builds its own single child.
 * The screen refreshes on {@link OnPullToReFreshListener#onReFresh()} and closes the header with
 * onRefreshComplete().
 */
public class PullToRefreshScrollView extends ScrollView {

    /**
     * Finger travel per pixel of header height.
     */
    private static final float PULL_RATIO = 2f;

    private LinearLayout root;
    private PullListView.PullHeader header;
    private FrameLayout content;

    private OnPullToReFreshListener onPullToReFreshListener;
    private OnScrollListener onScrollListener;
    private boolean enablePullRefresh = true;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private float lastY;
    private int touchSlop;

    public PullToRefreshScrollView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFillViewport(true);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new PullListView.PullHeader(context);
        root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(context);
        // Fills what the header leaves of the screen when the content is shorter.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(root, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Every view added from outside goes into the content area; only the inner root is this
     * ScrollView's own child.
     */
    @Override
    public void addView(View child) {
        if (child == root) {
            super.addView(child);
        } else {
            content.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (child == root) {
            super.addView(child, index);
        } else {
            content.addView(child, index);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child == root) {
            super.addView(child, params);
        } else {
            content.addView(child, params);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == root) {
            super.addView(child, index, params);
        } else {
            content.addView(child, index, params);
        }
    }

    public void setEnablePullRefresh(boolean enablePullRefresh) {
        this.enablePullRefresh = enablePullRefresh;
    }

    public void setOnPullToReFreshListener(OnPullToReFreshListener onPullToReFreshListener) {
        this.onPullToReFreshListener = onPullToReFreshListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Refreshes as if the user had pulled down: back to the top with the header spinning.
     */
    public void onAutoPullDown() {
        if (refreshing) {
            return;
        }
        scrollTo(0, 0);
        startRefresh();
    }

    /**
     * Ends a refresh and closes the header.
     */
    public void onRefreshComplete() {
        refreshing = false;
        header.saveRefreshTime();
        header.setStatus(PullListViewFooter.STATUS_NORMAL);
        header.animateTo(0);
    }

    private void startRefresh() {
        refreshing = true;
        header.setStatus(PullListViewFooter.STATUS_LOADING);
        header.animateTo(header.getContentHeight());
        if (onPullToReFreshListener != null) {
            onPullToReFreshListener.onReFresh();
        }
    }

    private boolean canPull() {
        return enablePullRefresh && !refreshing && getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastY = downY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward drag at the top is taken from the children as a pull.
                if (canPull() && ev.getRawY() - downY > touchSlop) {
                    pulling = true;
                    lastY = ev.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastY = downY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!pulling && canPull() && dy > 0) {
                    pulling = true;
                }
                if (pulling) {
                    int height = (int) (header.getVisibleHeight() + dy / PULL_RATIO);
                    if (height <= 0) {
                        // Pushed back up: the rest of the drag scrolls as usual.
                        pulling = false;
                        header.setVisibleHeight(0);
                        break;
                    }
                    header.setVisibleHeight(height);
                    header.setStatus(height >= header.getContentHeight()
                            ? PullListViewFooter.STATUS_READY : PullListViewFooter.STATUS_NORMAL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (header.getVisibleHeight() >= header.getContentHeight()) {
                        startRefresh();
                    } else {
                        header.animateTo(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    /**
     * Asked for a refresh, by a pull or by onAutoPullDown.
     */
    public interface OnPullToReFreshListener {
        void onReFresh();
    }

    /**
     * Told the vertical scroll offset after every change.
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
