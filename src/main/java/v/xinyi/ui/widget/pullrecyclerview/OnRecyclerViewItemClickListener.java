package v.xinyi.ui.widget.pullrecyclerview;

/**
 * Tap on a row of a RecyclerView list.
 *
 * @param <T> the item type of the list
 */
public interface OnRecyclerViewItemClickListener<T> {

    /**
     * @param position index of the item in the adapter's list (headers not counted)
     * @param item     the tapped item
     */
    void onClick(int position, T item);
}
