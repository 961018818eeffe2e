/*
 * Shows a history of browsed second-hand homes, one SecondhandBean per row, giving the
 * neighbourhood, the layout, the area, the total price, the view count and the visit count. The
 * base adapter calls getViewHolder to inflate item_browse rows and setItem to bind them. Numbers
 * are shown with unit suffixes added here rather than in the layout.
 */
package v.xinyi.ui.base.adapter;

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
import v.xinyi.ui.bean.SecondhandBean;

public class BrowseAdapter extends BaseRecyclerViewAdapter<SecondhandBean> {
    private LayoutInflater layoutInflater;
    public BrowseAdapter(Context context, List<SecondhandBean> list) {
        super(context,list);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_browse,parent,false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, SecondhandBean secondhandBean) {
        if(holder!=null){
            ViewHolder viewHolder = (ViewHolder)holder;
            viewHolder.tv_xq.setText(secondhandBean.getNeighbourhood_name());
            // Appends suffixes for display: an area of 89 shows as "89平" (square metres), a total
            // price of 350 shows as "350万" (ten-thousands), and the house type is followed by a
            // full-width comma.
            viewHolder.tv_type_house.setText(secondhandBean.getHouse_type()+"，");
            viewHolder.tv_house_area.setText(secondhandBean.getHousing_area()+"平");
            viewHolder.tv_total_price.setText(secondhandBean.getTotal_price()+"万");
            // Concatenating with an empty string turns the counts into text, since
            // TextView.setText with an int would treat the number as a string resource id.
            viewHolder.tv_view_count.setText(""+secondhandBean.getView_num());
            viewHolder.tv_view_house_count.setText(""+secondhandBean.getVisit_num());
        }
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<SecondhandBean> {
        private TextView tv_xq;
        private TextView tv_type_house,tv_house_area;
        private TextView tv_view_count,tv_view_house_count,tv_total_price;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_xq = (TextView)itemView.findViewById(R.id.tv_xq);
            tv_type_house = (TextView) itemView.findViewById(R.id.tv_type_house);
            tv_house_area = (TextView) itemView.findViewById(R.id.tv_house_area);
            tv_view_count = (TextView) itemView.findViewById(R.id.tv_see_count);
            tv_view_house_count = (TextView)itemView.findViewById(R.id.tv_see_house_count);
            // The total price goes into the view with id tv_sell_num, and the two counts go into
            // tv_see_count and tv_see_house_count.
            tv_total_price = (TextView)itemView.findViewById(R.id.tv_sell_num);

        }
    }
}
