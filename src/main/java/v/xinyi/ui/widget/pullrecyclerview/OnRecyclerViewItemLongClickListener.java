package v.xinyi.ui.widget.pullrecyclerview;

/**
 * Long press on a row of a RecyclerView list.
 *
 * @param <T> the item type of the list
 */
public interface OnRecyclerViewItemLongClickListener<T> {

    /**
     * @param position index of the item in the adapter's list (headers not counted)
     * @param item     the pressed item
     */
    void onLongClick(int position, T item);
}
