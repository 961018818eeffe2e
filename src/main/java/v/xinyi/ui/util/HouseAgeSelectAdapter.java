/*
 * Lists house-age options as plain text rows. The base adapter creates each row from
 * item_house_age_select, and setItem writes the option's name into the row's single text view.
 * That view is found lazily through the holder's getter.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.bean.HouseAgeSelectBean;
import v.xinyi.ui.bean.HouseTypeSelectBean;

public class HouseAgeSelectAdapter extends BaseRecyclerViewAdapter<HouseAgeSelectBean> {
    private LayoutInflater layoutInflater;

    private Context mContext;

    public HouseAgeSelectAdapter(Context mContext, List<HouseAgeSelectBean> data) {
        super(mContext, data);
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_house_age_select, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, HouseAgeSelectBean bean) {
        // A null holder or bean ends binding without changing the row.
        if (holder == null || bean == null) return;
        ViewHolder viewHolder = (ViewHolder) holder;
        // Writes the option name through the base adapter's setText helper.
        setText(viewHolder.getTv_content(), bean.getTypeName());
    }

    /**
     * The single text view is looked up on first use through getTv_content and then reused.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<HouseTypeSelectBean> {
        private TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView, false);
        }

        public TextView getTv_content() {
            if (isNeedNew(tv_content)) {
                tv_content = (TextView) findViewById(R.id.tv_content);
            }
            return tv_content;
        }
    }
}
