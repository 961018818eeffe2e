/*
 * Fills one comparison column per bean, covering total price, unit price, area, age, layout,
 * orientation, certificate, floor, region, plate and up to three tags. Flags p2 to p6 mark five
 * fields for highlighting. A true flag draws that field red over the win image, and a false flag
 * resets it to gray on white. Each flag sets both colour and background in both branches, so a
 * recycled holder does not keep an earlier highlight. Tags with empty text are hidden, and when
 * all three are empty, the first tag slot shows "--" instead.
 */
package v.xinyi.ui.home.adapter;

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
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.home.bean.HouseCompareBean;

public class HouseCompareAdapter extends BaseRecyclerViewAdapter<HouseCompareBean> {

    private LayoutInflater layoutInflater;
    private Context mContext;
    private UrlUtils url = new UrlUtils();
    ;

    public HouseCompareAdapter(Context context, List<HouseCompareBean> data) {
        super(context, data);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new HouseCompareAdapter.ViewHolder(layoutInflater.inflate(R.layout.item_compare_layout, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, HouseCompareBean bean) {
        if (null == holder || null == bean) return;
        ViewHolder viewHolder = ((ViewHolder) holder);
        // A total price equal to "--" is drawn gray and any other value red. Both branches write
        // the same text, so only the colour depends on the test.
        if (!"--".equals(bean.total_price)) {
            viewHolder.tv_total_price.setText("" + bean.total_price);
            viewHolder.tv_total_price.setTextColor(mContext.getResources().getColor(R.color.red_d51b20));
        } else {
            viewHolder.tv_total_price.setText("" + bean.total_price);
            viewHolder.tv_total_price.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
        }

        // Each field in this group is written only when its guard passes. No branch clears it
        // otherwise, so the view keeps the text it last showed.
        if (bean.unit_price != "") {
            viewHolder.tv_unit_price.setText("" + bean.unit_price);
        }

        if (bean.area != "") {
            viewHolder.tv_area.setText("" + bean.area);
        }
        if (bean.house_age != "") {
            viewHolder.tv_house_age.setText("" + bean.house_age);
        }
        if (bean.house_type != "") {
            viewHolder.tv_house_type.setText("" + bean.house_type);
        }

        if (bean.orientation != "") {
            viewHolder.tv_orientation.setText("" + bean.orientation);
        }
        if (bean.produce_evidence != "") {
            viewHolder.tv_produce_evidence.setText("" + bean.produce_evidence);
        }
        if (bean.floor != "") {
            viewHolder.tv_floor.setText("" + bean.floor);
        }
        if (bean.region != "" && bean.region != "null") {
            viewHolder.tv_region.setText("" + bean.region);
        }
        if (bean.plate != "") {
            viewHolder.tv_plate.setText("" + bean.plate);
        }

        // p2 marks the unit price, p3 the area, p4 the orientation, p5 the certificate and p6 the
        // floor. Fields without a flag are never highlighted.
        if (bean.p2) {
            viewHolder.tv_unit_price.setTextColor(mContext.getResources().getColor(R.color.red_d51b20));
            viewHolder.tv_unit_price.setBackgroundResource(R.mipmap.win);
        } else {
            viewHolder.tv_unit_price.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
            viewHolder.tv_unit_price.setBackgroundResource(R.color.white);
        }

        // Area highlight follows p3 with the same red-and-win versus gray-and-white pair.
        if (bean.p3) {
            viewHolder.tv_area.setTextColor(mContext.getResources().getColor(R.color.red_d51b20));
            viewHolder.tv_area.setBackgroundResource(R.mipmap.win);
        } else {
            viewHolder.tv_area.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
            viewHolder.tv_area.setBackgroundResource(R.color.white);
        }

        // Orientation highlight follows p4.
        if (bean.p4) {
            viewHolder.tv_orientation.setTextColor(mContext.getResources().getColor(R.color.red_d51b20));
            viewHolder.tv_orientation.setBackgroundResource(R.mipmap.win);
        } else {
            viewHolder.tv_orientation.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
            viewHolder.tv_orientation.setBackgroundResource(R.color.white);
        }

        // Certificate highlight follows p5.
        if (bean.p5) {
            viewHolder.tv_produce_evidence.setTextColor(mContext.getResources().getColor(R.color.red_d51b20));
            viewHolder.tv_produce_evidence.setBackgroundResource(R.mipmap.win);
        } else {
            viewHolder.tv_produce_evidence.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
            viewHolder.tv_produce_evidence.setBackgroundResource(R.color.white);
        }

        // Floor highlight follows p6.
        if (bean.p6) {
            viewHolder.tv_floor.setTextColor(mContext.getResources().getColor(R.color.red_d51b20));
            viewHolder.tv_floor.setBackgroundResource(R.mipmap.win);
        } else {
            viewHolder.tv_floor.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
            viewHolder.tv_floor.setBackgroundResource(R.color.white);
        }

        // Each tag slot is shown only when its text is non-empty. Visibility is set in both
        // branches so recycled holders follow the current bean.
        if ("".equals(bean.tag1)) {
            viewHolder.tv_tag1.setVisibility(View.GONE);
        } else {
            viewHolder.tv_tag1.setVisibility(View.VISIBLE);
            viewHolder.tv_tag1.setText("" + bean.tag1);
        }
        if ("".equals(bean.tag2)) {
            viewHolder.tv_tag2.setVisibility(View.GONE);
        } else {
            viewHolder.tv_tag2.setVisibility(View.VISIBLE);
            viewHolder.tv_tag2.setText("" + bean.tag2);
        }
        if ("".equals(bean.tag3)) {
            viewHolder.tv_tag3.setVisibility(View.GONE);
        } else {
            viewHolder.tv_tag3.setVisibility(View.VISIBLE);
            viewHolder.tv_tag3.setText("" + bean.tag3);
        }

        // Runs after the three tag blocks and overrides the GONE just set on tv_tag1. If tag1,
        // tag2 and tag3 are all "", the row shows a single gray "--" in the first slot.
        if ("".equals(bean.tag1) && "".equals(bean.tag2) && "".equals(bean.tag3)) {
            viewHolder.tv_tag1.setVisibility(View.VISIBLE);
            viewHolder.tv_tag1.setText("--");
            viewHolder.tv_tag1.setTextColor(mContext.getResources().getColor(R.color.gray_666666));
        }
    }

    /**
     * Finds all thirteen text views once in the constructor, and setItem writes to them directly.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<HouseCompareBean> {

        private TextView
                tv_total_price,
                tv_unit_price,
                tv_area,
                tv_house_age,
                tv_house_type,
                tv_orientation,
                tv_produce_evidence,
                tv_floor,
                tv_region,
                tv_plate,
                tv_tag1, tv_tag2, tv_tag3;


        public ViewHolder(View itemView) {
            super(itemView, false);
            tv_total_price = (TextView) itemView.findViewById(R.id.tv_total_price);
            tv_unit_price = (TextView) itemView.findViewById(R.id.tv_unit_price);
            tv_area = (TextView) itemView.findViewById(R.id.tv_area);
            tv_house_age = (TextView) itemView.findViewById(R.id.tv_house_age);
            tv_house_type = (TextView) itemView.findViewById(R.id.tv_house_type);
            tv_orientation = (TextView) itemView.findViewById(R.id.tv_orientation);
            tv_produce_evidence = (TextView) itemView.findViewById(R.id.tv_produce_evidence);
            tv_floor = (TextView) itemView.findViewById(R.id.tv_floor);
            tv_region = (TextView) itemView.findViewById(R.id.tv_region);
            tv_plate = (TextView) itemView.findViewById(R.id.tv_plate);
            tv_tag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            tv_tag2 = (TextView) itemView.findViewById(R.id.tv_tag2);
            tv_tag3 = (TextView) itemView.findViewById(R.id.tv_tag3);
        }

    }
}
