package v.xinyi.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder of the rows of a BaseRecyclerViewAdapter. Subclasses may look views up lazily:
 * a getter asks isNeedNew(view) and, when it says yes, finds the view again with findViewById.
 */
public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * When true, every getter looks its view up again instead of keeping the one found first.
     */
    private boolean alwaysNew;

    public BaseRecyclerViewHolder(View itemView) {
        this(itemView, false);
    }

    public BaseRecyclerViewHolder(View itemView, boolean alwaysNew) {
        super(itemView);
        this.alwaysNew = alwaysNew;
    }

    /**
     * Whether the given view has to be looked up (again): it has not been found yet, or this
     * holder was built to look views up every time.
     */
    protected boolean isNeedNew(View view) {
        return alwaysNew || view == null;
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }
}
