/*
 * Adds pull-to-refresh and load-more around a page adapter. setAdapter puts a WrapAdapter in front
 * of the page's adapter and registers dataObserver, which shifts every change past the header
 * rows. onTouchEvent feeds finger movement into RefreshHeader.onMove and, on release, asks
 * releaseAction whether to call onRefresh; onScrollStateChanged calls onLoadMore when the list
 * stops near its end. isLoadingData, isNoMore and the header's state gate these calls until the
 * page reports back through refreshComplete, loadMoreComplete or setNoMore. WrapAdapter reads
 * headerViews, knownHeaders and loadingMoreEnabled live, so changes to them take effect at the
 * next notify.
 */
package v.xinyi.ui.base.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.base.xrecyclerview.progressindicator.indicator.BaseIndicatorController;
import v.xinyi.ui.base.xrecyclerview.progressindicator.indicator.SemiCircleSpinIndicator;

/**
 * RecyclerView with pull-to-refresh and load-more. The adapter given to setAdapter is wrapped:
 * a refresh header comes first, then the header views, the adapter's rows, and a load-more
 * footer last. Pulling the list down past the header's height and letting go calls
 * LoadingListener.onRefresh; scrolling to the last row calls onLoadMore. The page ends the
 * states with refreshComplete, loadMoreComplete and setNoMore.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * onRefresh comes from a released pull or from refresh(); onLoadMore comes from
     * onScrollStateChanged. Both run on the thread that delivers touch and scroll events.
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The wrapper claims these view types for itself, so the page's adapter must not return them
     * or any value from TYPE_HEADER_BASE up to TYPE_HEADER_BASE plus the number of known headers.
     */
    private static final int TYPE_REFRESH_HEADER = -300001;
    private static final int TYPE_FOOTER = -300002;
    private static final int TYPE_HEADER_BASE = -400000;
    /**
     * The header follows the finger at a third of its speed.
     */
    private static final float DRAG_RATE = 3;

    /**
     * One refresh header and one footer are made in init and reused by every WrapAdapter as the
     * item views of FixedViewHolders.
     */
    private RefreshHeader refreshHeader;
    private LoadMoreFooter loadMoreFooter;
    private List<View> headerViews = new ArrayList<>();
    /**
     * Every header view ever added, so a header keeps its view type when it is removed and added
     * again.
     */
    private List<View> knownHeaders = new ArrayList<>();
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from the moment onLoadMore is called until loadMoreComplete or setNoMore, so stopping
     * the scroll again meanwhile does not ask twice.
     */
    private boolean isLoadingData;
    private boolean isNoMore;
    /**
     * Raw Y of the last touch event; −1 means there is no reference point yet.
     */
    private float lastY = -1;

    public XRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        refreshHeader = new RefreshHeader(context);
        loadMoreFooter = new LoadMoreFooter(context);
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Picks the indicator of the refresh header. The only indicator in this package is
     * SemiCircleSpinIndicator, so it serves every style.
     */
    public void setRefreshProgressStyle(int style) {
        // indicatorView is private to RefreshHeader but reachable here because both are in the
        // same outer class.
        refreshHeader.indicatorView.setIndicator(indicatorFor(style));
    }

    /**
     * Picks the indicator of the load-more footer, as setRefreshProgressStyle does.
     */
    public void setLoadingMoreProgressStyle(int style) {
        loadMoreFooter.indicatorView.setIndicator(indicatorFor(style));
    }

    /**
     * The style value is ignored.
     */
    private static BaseIndicatorController indicatorFor(int style) {
        return new SemiCircleSpinIndicator();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * Turning load-more off hides the footer and, after the notify, drops its row, since
     * getItemCount adds the footer only while this flag is set.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreFooter.setState(LoadMoreFooter.STATE_COMPLETE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A view already shown is ignored. Its index in knownHeaders fixes its view type: add A then
     * B, remove A and add A again, and headerViews is [B, A] while A keeps TYPE_HEADER_BASE + 0.
     */
    public void addHeaderView(View view) {
        if (headerViews.contains(view)) {
            return;
        }
        if (!knownHeaders.contains(view)) {
            knownHeaders.add(view);
        }
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        // The view stays in knownHeaders, keeping its view type for a later add.
        if (headerViews.remove(view) && wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends a refresh: the header folds away and load-more is possible again.
     */
    public void refreshComplete() {
        refreshHeader.refreshComplete();
        setNoMore(false);
    }

    /**
     * isNoMore is left as it is.
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        loadMoreFooter.setState(LoadMoreFooter.STATE_COMPLETE);
    }

    /**
     * With noMore set, the footer says there is nothing more and onLoadMore is not called.
     */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        loadMoreFooter.setState(noMore ? LoadMoreFooter.STATE_NOMORE : LoadMoreFooter.STATE_COMPLETE);
    }

    /**
     * Refreshes as if the list had been pulled: scrolls to the top, shows the refreshing header
     * and calls onRefresh.
     */
    public void refresh() {
        // Does nothing while pull-to-refresh is off or no listener is set.
        if (pullRefreshEnabled && loadingListener != null) {
            scrollToPosition(0);
            refreshHeader.startRefreshing();
            loadingListener.onRefresh();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unhooked so its changes no longer reach the new wrapper.
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        // Registering after wrapAdapter is assigned means dataObserver always forwards to the
        // current wrapper.
        adapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Also called from WrapAdapter.onAttachedToRecyclerView, so full-width fixed rows work
        // whether the layout manager or the adapter is set first.
        spanFixedViews(layout);
    }

    /**
     * In a grid the refresh header, the header views and the footer take a whole row.
     */
    private void spanFixedViews(LayoutManager layout) {
        if (!(layout instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layout;
        final GridLayoutManager.SpanSizeLookup rowLookup = grid.getSpanSizeLookup();
        // The marker class stops a second wrap, which would shift positions past the headers
        // twice.
        if (rowLookup instanceof FixedViewSpanLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FixedViewSpanLookup() {
            @Override
            public int getSpanSize(int position) {
                if (wrapAdapter == null) {
                    return 1;
                }
                if (wrapAdapter.isFixed(position)) {
                    return grid.getSpanCount();
                }
                // The page's lookup sees its own numbering: with span count 3 and one header view,
                // positions 0 and 1 take 3 spans and position 2 is asked as 0.
                return rowLookup.getSpanSize(position - wrapAdapter.getHeadersCount());
            }
        });
    }

    private abstract static class FixedViewSpanLookup extends GridLayoutManager.SpanSizeLookup {
    }

    /**
     * The refresh header is at the top of the list while it is attached.
     */
    private boolean isOnTop() {
        // RecyclerView gives the header row a parent only while position 0 is laid out, so a pull
        // counts only when the list is at its top.
        return refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the first event seen is not a DOWN, the current position becomes the reference
        // point, so the first delta is 0 and the header does not jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down; the header grows by a third of it, so 90 px
                // of finger movement adds 30 px.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0 && !refreshHeader.isRefreshing()) {
                        // The pull moves the header, not the rows.
                        return false;
                    }
                }
                break;
            // Every action other than DOWN and MOVE lands here, including a second finger's down
            // or up. It clears the reference point and runs the release step, which also animates
            // the header to its resting height.
            default:
                lastY = -1;
                if (pullRefreshEnabled && isOnTop() && refreshHeader.releaseAction()) {
                    if (loadingListener != null) {
                        loadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only once scrolling has come to rest, and never while a refresh
        // runs.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || refreshHeader.isRefreshing()) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span; the largest one is used.
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = last[0];
            for (int position : last) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            // Other layout managers never trigger load-more.
            return;
        }
        // Only when the rows fill more than the screen and the last one has come into view (the
        // footer after it has no height until it loads, so it never counts as visible).
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 2
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // The flag is set before the callback, so scroll-state changes caused by the page's
            // reaction cannot start a second load. The item count includes the footer: 1 refresh
            // header, 20 rows and the footer make 22, so the check passes once position 20, the
            // last row, is visible.
            isLoadingData = true;
            loadMoreFooter.setState(LoadMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    /**
     * Passes the changes of the page's adapter on to the wrapping adapter, shifted past the
     * headers.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Example: with two header views, a change at page position 0 is reported at wrapper
            // position 3, after the refresh header and both headers.
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headers = wrapAdapter.getHeadersCount();
            wrapAdapter.notifyItemMoved(fromPosition + headers, toPosition + headers);
        }
    };

    /**
     * The page's adapter with the refresh header, the header views and the footer around it.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Rows before the page's rows: the refresh header and the header views.
         */
        int getHeadersCount() {
            // The refresh header takes position 0 even while pull-to-refresh is off; it just stays
            // at height 0.
            return 1 + headerViews.size();
        }

        boolean isFixed(int position) {
            return position < getHeadersCount() || isFooter(position);
        }

        private boolean isFooter(int position) {
            // The footer exists only while load-more is on, and then it is the last position.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // Example: two header views, 10 page rows and load-more on give 1 + 2 + 10 + 1 = 14.
            return getHeadersCount() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getHeadersCount()) {
                // The index in knownHeaders, not the position, picks the type, so a header keeps
                // its type when the headers before it change.
                return TYPE_HEADER_BASE + knownHeaders.indexOf(headerViews.get(position - 1));
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            // Page rows are handed on in the page's own numbering.
            return adapter.getItemViewType(position - getHeadersCount());
        }

        @Override
        public long getItemId(int position) {
            if (isFixed(position)) {
                // Fixed rows have no stable id of their own.
                return NO_ID;
            }
            return adapter.getItemId(position - getHeadersCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(loadMoreFooter);
            }
            // Turns a header type back into its view through the same index used in
            // getItemViewType.
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + knownHeaders.size()) {
                return new FixedViewHolder(knownHeaders.get(viewType - TYPE_HEADER_BASE));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isFixed(position)) {
                // Fixed rows show shared views that need no binding.
                return;
            }
            adapter.onBindViewHolder(holder, position - getHeadersCount());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isFixed(position)) {
                return;
            }
            adapter.onBindViewHolder(holder, position - getHeadersCount(), payloads);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Covers a grid layout manager set before the adapter.
            spanFixedViews(recyclerView.getLayoutManager());
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof FixedViewHolder) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                // In a staggered grid, fixed rows are made full span when they appear; the page's
                // adapter never sees these holders because it did not create them.
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
                return;
            }
            adapter.onViewAttachedToWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            // Only holders the page's adapter created are passed back to it.
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static int dp(Context context, float value) {
        // Rounds to the nearest pixel: 2dp at density 1.5 is 3.0 + 0.5, cast to 3.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * View that draws a BaseIndicatorController and runs its animation while it is shown.
     */
    private static class IndicatorView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private BaseIndicatorController indicator;

        IndicatorView(Context context) {
            super(context);
            paint.setColor(0xFFB2B2B2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(context, 2));
            setIndicator(new SemiCircleSpinIndicator());
        }

        void setIndicator(BaseIndicatorController indicator) {
            if (this.indicator != null) {
                // The old indicator is stopped before the swap so it does not keep animating
                // unseen.
                this.indicator.stopAnimation();
            }
            this.indicator = indicator;
            // setTarget links the indicator to this view; updateAnimation then starts it at once
            // if the view is already on screen.
            indicator.setTarget(this);
            updateAnimation();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            indicator.draw(canvas, paint);
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            // Animation runs only while isShown is true, which also covers a hidden parent such as
            // the footer's content.
            updateAnimation();
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            updateAnimation();
        }

        @Override
        protected void onDetachedFromWindow() {
            // Stopping here means a detached indicator does not keep animating.
            indicator.stopAnimation();
            super.onDetachedFromWindow();
        }

        private void updateAnimation() {
            // onVisibilityChanged can come before the first indicator is set.
            if (indicator == null) {
                return;
            }
            if (isShown()) {
                indicator.startAnimation();
            } else {
                indicator.stopAnimation();
            }
        }
    }

    /**
     * The refresh header: an indicator and a state text at the bottom of a box whose height
     * follows the pull.
     */
    private static class RefreshHeader extends LinearLayout {
        private static final int STATE_NORMAL = 0;
        private static final int STATE_RELEASE_TO_REFRESH = 1;
        private static final int STATE_REFRESHING = 2;
        private static final int STATE_DONE = 3;

        private final IndicatorView indicatorView;
        private final TextView stateText;
        private final int refreshHeight;
        private int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // Children sit at the bottom, so as the box grows from height 0 the text and indicator
            // slide into view from above.
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            refreshHeight = dp(context, 56);
            int padding = dp(context, 16);
            setPadding(0, 0, 0, padding);

            indicatorView = new IndicatorView(context);
            indicatorView.setVisibility(GONE);
            LayoutParams indicatorParams = new LayoutParams(dp(context, 24), dp(context, 24));
            indicatorParams.rightMargin = dp(context, 10);
            addView(indicatorView, indicatorParams);

            stateText = new TextView(context);
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            stateText.setTextColor(0xFF999999);
            stateText.setText("下拉刷新");
            addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // Height starts at 0, so the header takes no space until it is pulled.
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }

        boolean isRefreshing() {
            return state == STATE_REFRESHING;
        }

        int getVisibleHeight() {
            // The visible height is the layout height set through setVisibleHeight.
            return getLayoutParams().height;
        }

        private void setVisibleHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Clamped at 0, so pushing up further than the header's height cannot make it
            // negative.
            params.height = Math.max(0, height);
            setLayoutParams(params);
        }

        private void setState(int newState) {
            state = newState;
            indicatorView.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
            switch (newState) {
                case STATE_RELEASE_TO_REFRESH:
                    stateText.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    stateText.setText("正在刷新...");
                    break;
                case STATE_DONE:
                    stateText.setText("刷新完成");
                    break;
                default:
                    stateText.setText("下拉刷新");
                    break;
            }
        }

        void onMove(float delta) {
            // An upward move on a closed header is ignored, so normal scrolling leaves it alone.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                if (state == STATE_NORMAL || state == STATE_RELEASE_TO_REFRESH) {
                    // Only the pull states switch here; at density 1, refreshHeight is 56, so 60
                    // px shows release-to-refresh and 50 px goes back to normal, while REFRESHING
                    // and DONE stay as they are.
                    setState(getVisibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /**
         * Called when the finger lifts. Returns true when the pull was far enough to start a
         * refresh.
         */
        boolean releaseAction() {
            boolean start = false;
            if (state == STATE_RELEASE_TO_REFRESH) {
                setState(STATE_REFRESHING);
                start = true;
            }
            // A release during a refresh snaps back to refreshHeight; a short pull folds to 0.
            smoothScrollTo(state == STATE_REFRESHING ? refreshHeight : 0);
            return start;
        }

        void startRefreshing() {
            setState(STATE_REFRESHING);
            smoothScrollTo(refreshHeight);
        }

        void refreshComplete() {
            setState(STATE_DONE);
            // The done text stays for 200 ms before the header folds and the state returns to
            // normal.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0);
                    setState(STATE_NORMAL);
                }
            }, 200);
        }

        private void smoothScrollTo(int height) {
            // Animates the layout height from where it is now over 300 ms; each frame goes through
            // setVisibleHeight, so the list lays out again and the rows move with it.
            ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }

    /**
     * The load-more footer: an indicator with "正在加载..." while loading, "没有更多了" when
     * there is nothing more, and no height otherwise.
     */
    private static class LoadMoreFooter extends LinearLayout {
        private static final int STATE_LOADING = 0;
        private static final int STATE_COMPLETE = 1;
        private static final int STATE_NOMORE = 2;

        private final LinearLayout content;
        private final IndicatorView indicatorView;
        private final TextView stateText;

        LoadMoreFooter(Context context) {
            super(context);
            // Wraps its content, so when the content is GONE the footer row has no height.
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            int padding = dp(context, 14);
            content.setPadding(0, padding, 0, padding);

            indicatorView = new IndicatorView(context);
            LayoutParams indicatorParams = new LayoutParams(dp(context, 20), dp(context, 20));
            indicatorParams.rightMargin = dp(context, 10);
            content.addView(indicatorView, indicatorParams);

            stateText = new TextView(context);
            stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            stateText.setTextColor(0xFF999999);
            content.addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Starts hidden until a load begins or setNoMore is called.
            setState(STATE_COMPLETE);
        }

        void setState(int state) {
            switch (state) {
                case STATE_LOADING:
                    content.setVisibility(VISIBLE);
                    indicatorView.setVisibility(VISIBLE);
                    stateText.setText("正在加载...");
                    break;
                case STATE_NOMORE:
                    content.setVisibility(VISIBLE);
                    indicatorView.setVisibility(GONE);
                    stateText.setText("没有更多了");
                    break;
                default:
                    // STATE_COMPLETE, and any other value, hides the content.
                    content.setVisibility(GONE);
                    break;
            }
        }
    }
}
