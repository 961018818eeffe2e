/*
 * Draws the right-hand column of an area picker, one text row per AreaRightBean, coloured by the
 * bean's isSelect flag. There is no background state and no listener. Selection is set on the
 * beans outside the adapter, which then needs a refresh.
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
import v.xinyi.ui.bean.AreaRightBean;
import v.xinyi.ui.bean.HouseTypeSelectBean;

public class AreaRightSelectAdapter extends BaseRecyclerViewAdapter<AreaRightBean> {

    private Context mContext;
    private LayoutInflater layoutInflater;

    public AreaRightSelectAdapter(Context context, List<AreaRightBean> list) {
        super(context, list);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup viewGroup, int i) {
        // Same layout for every row; i is ignored.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_area_select_right, viewGroup, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder viewHolder, int position, final AreaRightBean defaultBean) {
        if (viewHolder == null || defaultBean == null)
            return;
        ViewHolder holder = (ViewHolder) viewHolder;
        setText(holder.getTv_content(), defaultBean.getContent());
        // Both branches set a colour, so a reused row never keeps green from an earlier selected
        // item.
        if (defaultBean.isSelect()) {
            holder.getTv_content().setTextColor(context.getResources().getColor(R.color.green_28aa35));
        } else {
            holder.getTv_content().setTextColor(context.getResources().getColor(R.color.black3));
        }
    }

    private static class ViewHolder extends BaseRecyclerViewHolder<HouseTypeSelectBean> {
        private TextView tv_content;

        public ViewHolder(View view) {
            super(view, false);
        }

        /**
         * Resolves tv_content on first use and re-resolves it only when isNeedNew asks for it.
         */
        public TextView getTv_content() {
            if (isNeedNew(tv_content))
                tv_content = (TextView) findViewById(R.id.tv_content);
            return tv_content;
        }
    }
}
