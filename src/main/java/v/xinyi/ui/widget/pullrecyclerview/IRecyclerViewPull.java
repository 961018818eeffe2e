package v.xinyi.ui.widget.pullrecyclerview;

import android.support.v7.widget.RecyclerView;

import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.net.RequestParem;

/**
 * What a paged pull-to-refresh / pull-up-to-load RecyclerView screen must supply.
 *
 * @param <T> the response of one page
 * @param <K> the item type of the list
 */
public interface IRecyclerViewPull<T, K> {

    /**
     * Whether pulling down refreshes the list.
     */
    boolean isPullDown();

    /**
     * Whether scrolling to the end loads the next page.
     */
    boolean isPullUp();

    BaseRecyclerViewAdapter<K> getAdapter();

    RecyclerView.LayoutManager getLayoutManager();

    OnRecyclerViewItemClickListener<K> getOnItemClickListener();

    /**
     * The request of a page, without its paging parameters, which the screen adds.
     */
    RequestParem getRequestParem();

    /**
     * The class a page's response is parsed into.
     */
    Class<T> getDataClass();
}
