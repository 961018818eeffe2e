package v.xinyi.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemLongClickListener;

/**
 * Base RecyclerView adapter over a list of T, with optional header and footer views around the
 * rows. Subclasses create the row holder in getViewHolder and bind one item in setItem. The
 * position handed to setItem and to the click listeners is the index in list, so headers do not
 * shift it.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of headers and footers. Each header or footer view keeps the type it got when it
     * was first added, so a view that is removed and added again comes back under the same type.
     */
    private static final int TYPE_HEADER_BASE = -100000;
    private static final int TYPE_FOOTER_BASE = -200000;

    protected Context context;
    protected List<T> list;

    private List<View> headerViews = new ArrayList<View>();
    private List<View> footerViews = new ArrayList<View>();
    private List<View> knownHeaders = new ArrayList<View>();
    private List<View> knownFooters = new ArrayList<View>();

    private OnRecyclerViewItemClickListener<T> onItemClickListener;
    private OnRecyclerViewItemLongClickListener<T> onItemLongClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType);

    protected abstract void setItem(RecyclerView.ViewHolder holder, int position, T item);

    public List<T> getList() {
        return list;
    }

    /**
     * Replaces the items but keeps the same list object. The items are copied first, so passing
     * getList() itself does not empty it.
     */
    public void setList(List<T> list) {
        if (this.list != null) {
            if (list != null) {
                List<T> templist = new ArrayList<T>();
                templist.addAll(list);
                this.list.clear();
                this.list.addAll(templist);
            } else {
                this.list.clear();
            }
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Shows str in tv; null text shows as empty, so a recycled row does not keep old text.
     */
    protected void setText(TextView tv, String str) {
        if (tv != null) {
            tv.setText(str == null ? "" : str);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void addHeaderView(View view) {
        if (headerViews.contains(view)) {
            return;
        }
        if (!knownHeaders.contains(view)) {
            knownHeaders.add(view);
        }
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        if (headerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (footerViews.contains(view)) {
            return;
        }
        if (!knownFooters.contains(view)) {
            knownFooters.add(view);
        }
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < headerViews.size();
    }

    public boolean isFooter(int position) {
        int firstFooter = headerViews.size() + getDataCount();
        return position >= firstFooter && position < firstFooter + footerViews.size();
    }

    /**
     * The footer view shown at this adapter position, or null when the position is not a footer.
     */
    public View getFooter(int position) {
        if (!isFooter(position)) {
            return null;
        }
        return footerViews.get(position - headerViews.size() - getDataCount());
    }

    private int getDataCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getDataCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER_BASE + knownHeaders.indexOf(headerViews.get(position));
        }
        if (isFooter(position)) {
            return TYPE_FOOTER_BASE + knownFooters.indexOf(getFooter(position));
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + knownHeaders.size()) {
            return new FixedViewHolder(knownHeaders.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + knownFooters.size()) {
            return new FixedViewHolder(knownFooters.get(viewType - TYPE_FOOTER_BASE));
        }
        return getViewHolder(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            return;
        }
        final int index = position - headerViews.size();
        final T item = list.get(index);
        setItem(holder, index, item);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClick(index, item);
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onLongClick(index, item);
                    return true;
                }
            });
        }
    }

    /**
     * Holder of a header or footer view; it has nothing to bind.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
