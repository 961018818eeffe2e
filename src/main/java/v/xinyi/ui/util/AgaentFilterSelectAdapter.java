/*
 * Renders a list of house-type filter options as selectable rows. The base adapter calls
 * getViewHolder to inflate item_house_type_select and setItem to bind each bean. The bean's
 * isSelect flag decides the text colour; it is kept by whoever owns the list, and this adapter
 * never changes it.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.bean.HouseTypeSelectBean;

public class AgaentFilterSelectAdapter extends BaseRecyclerViewAdapter<HouseTypeSelectBean> {

    private static final String TAG = AgaentFilterSelectAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<HouseTypeSelectBean> mlist;

    public AgaentFilterSelectAdapter(Context context, List<HouseTypeSelectBean> list) {
        super(context, list);
        mContext = context;
        mlist = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup viewGroup, int i) {
        // Every row uses the same layout; the view-type argument i is ignored.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_house_type_select, viewGroup, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder viewHolder, int position, HouseTypeSelectBean bean) {
        // A null holder or bean leaves the recycled row as it was last bound.
        if (viewHolder == null || bean == null)
            return;
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.tv_content.setText(bean.getTypeName());
        // Both branches set a colour, so a recycled row never keeps the highlight of an earlier
        // item.
        if (bean.isSelect) {
            holder.tv_content.setTextColor(Color.parseColor("#28aa35"));
        } else {
            holder.tv_content.setTextColor(Color.parseColor("#000000"));
        }
        // Only the option named exactly "不限" hides its cb_select icon; every other option shows
        // it. Visibility is set in both branches because rows are recycled.
        if (bean.getTypeName().equals("不限")) {
            holder.cb_select.setVisibility(View.GONE);
        } else {
            holder.cb_select.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up all child views once in the constructor, so binding does no view searches.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<HouseTypeSelectBean> {
        private ImageView cb_select;
        private TextView tv_content;
        private View tv_line;

        public ViewHolder(View view) {
            super(view, false);
            cb_select = (ImageView) view.findViewById(R.id.cb_select);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_line = view.findViewById(R.id.tv_line);
        }
    }
}
