package v.xinyi.ui.widget.pullrecyclerview;

import android.support.v7.widget.RecyclerView;

import v.xinyi.ui.base.BaseRecyclerViewAdapter;

/**
 * Helpers for a RecyclerView whose adapter is a {@link BaseRecyclerViewAdapter}.
 */
public class RecyclerViewUtils {

    /**
     * Adds the loading footer to the list's adapter, if the list has one and the footer is not
     * there yet. Before setAdapter this does nothing; the footer is then added to the adapter
     * directly.
     */
    public static void setFooterView(RecyclerView recyclerView, LoadingFooter footer) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter<?>) adapter).addFooterView(footer);
        }
    }

    /**
     * Whether the list is scrolled to its very top (it cannot scroll further up).
     */
    public static boolean isTop(RecyclerView recyclerView) {
        return recyclerView != null && !recyclerView.canScrollVertically(-1);
    }

    /**
     * The loading footer among the adapter's footers, or null.
     */
    static LoadingFooter findLoadingFooter(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(adapter instanceof BaseRecyclerViewAdapter)) {
            return null;
        }
        BaseRecyclerViewAdapter<?> baseAdapter = (BaseRecyclerViewAdapter<?>) adapter;
        int itemCount = baseAdapter.getItemCount();
        for (int position = itemCount - baseAdapter.getFooterViewsCount(); position < itemCount; position++) {
            if (baseAdapter.getFooter(position) instanceof LoadingFooter) {
                return (LoadingFooter) baseAdapter.getFooter(position);
            }
        }
        return null;
    }
}
