package v.xinyi.ui.widget.pullrecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Scroll listener of a paged list inside a {@link CstSwipeRefreshLayout}. After each scroll it
 * reports the last visible adapter position; when scrolling stops with the last row in view it
 * asks for the next page. It also keeps the pull-down refresh usable only while the list is at its
 * top, on screens that set a refresh listener. Subclasses override the hooks they need.
 */
public abstract class CstRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private final CstSwipeRefreshLayout swipeRefreshLayout;
    private int lastVisiblePosition = RecyclerView.NO_POSITION;

    public CstRecyclerViewOnScrollListener(CstSwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        lastVisiblePosition = findLastVisiblePosition(recyclerView.getLayoutManager());
        onLastVisiblePosition(lastVisiblePosition);
        updateRefreshEnable(recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        updateRefreshEnable(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount > 0 && lastVisiblePosition >= itemCount - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    /**
     * The adapter position of the last row in view, after a scroll.
     */
    public void onLastVisiblePosition(int position) {
    }

    /**
     * Scrolling stopped with the last row in view.
     *
     * @param view the RecyclerView
     */
    public void onLoadNextPage(View view) {
    }

    private void updateRefreshEnable(RecyclerView recyclerView) {
        if (swipeRefreshLayout == null || swipeRefreshLayout.isRefreshing()
                || !swipeRefreshLayout.hasRefreshListener()) {
            return;
        }
        swipeRefreshLayout.setEnabled(RecyclerViewUtils.isTop(recyclerView));
    }

    private static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int last = RecyclerView.NO_POSITION;
            for (int position : positions) {
                last = Math.max(last, position);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }
}
