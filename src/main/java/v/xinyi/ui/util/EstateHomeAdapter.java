/*
 * Binds rental listings (RentingBean) into home-page rows. Each row shows the name, a one-line
 * description, the monthly rent, the community name, a set of tag chips and a photo loaded with
 * Picasso. When setShowLable is turned on, the first three positions also get a ranking label
 * chosen by showLable(int, ImageView). The holder finds its text views when it is built, but finds
 * the label and photo views lazily through its getters.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.util.AutoLinefeedLayout;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.bean.EstateBean;
import v.xinyi.ui.bean.RentingBean;

public class EstateHomeAdapter extends BaseRecyclerViewAdapter<RentingBean> {
    private LayoutInflater layoutInflater;
    /**
     * Used only to turn the bean's orientation value into display text for the description line.
     */
    private DataUtils dataUtils = new DataUtils();
    /**
     * The ranking labels are off by default. setItem reads this flag on each bind, so a change
     * applies to rows bound after it.
     */
    private boolean showLable = false;

    private Context mContext;

    public EstateHomeAdapter(Context mContext, List<RentingBean> data) {
        super(mContext, data);
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setShowLable(boolean showLable) {
        this.showLable = showLable;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new EstateHomeAdapter.ViewHolder(layoutInflater.inflate(R.layout.item_renting_home, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, RentingBean bean) {
        // A null holder or bean leaves the row as it is instead of binding partial data.
        if (holder == null || bean == null) return;
        EstateHomeAdapter.ViewHolder viewHolder = (EstateHomeAdapter.ViewHolder) holder;
        viewHolder.tv_item_name.setText(bean.getName());
        // The description is the house type, the area followed by ㎡, and the orientation text,
        // separated by spaces. For example, type T, area 90 and orientation O give "T 90㎡ O".
        viewHolder.iv_des.setText(bean.getHouse_type() + " " + String.valueOf(bean.getHousing_area()) + "㎡ " + dataUtils.setOrientation(bean.getOrientation()));
        viewHolder.tv_price.setText(bean.getRental_price() + "元/月");
        viewHolder.tv_xiaoqu.setText(bean.getNeighbourhood());
        // The holder is recycled, so old chips must be cleared first. Otherwise tags from earlier
        // items would pile up.
        viewHolder.ll_tags.removeAllViews();
        if (bean.getTaglist() != null && bean.getTaglist().size() != 0) {
            for (int m = 0; m < bean.getTaglist().size(); m++) {
                // Each tag gets its own view, inflated without a parent and then added to the
                // wrapping layout in list order.
                View view = View.inflate(context, R.layout.house_tag_layout, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_tag);
                tv.setText(bean.getTaglist().get(m));
                viewHolder.ll_tags.addView(view);
            }
        }
        // An empty picture path skips Picasso and shows the default image at once.
        if (!bean.getMain_pic().equals("")) {
            Picasso.with(mContext).load(bean.getMain_pic()).error(R.mipmap.defaultpic).into(viewHolder.getIv_photo());
        } else {
            viewHolder.getIv_photo().setImageResource(R.mipmap.defaultpic);
        }

        // Labels appear only when the flag is on and the position is 0, 1 or 2. Position 3 and
        // later always hide the label view.
        if (showLable && position < 3) {
            viewHolder.getIv_label().setVisibility(View.VISIBLE);
            showLable(position, viewHolder.getIv_label());
        } else {
            viewHolder.getIv_label().setVisibility(View.GONE);
        }

    }


    /**
     * Maps positions 0, 1 and 2 to the three label icons. Any other position leaves the current
     * image unchanged, but setItem only calls this for positions below 3.
     */
    private void showLable(int position, ImageView lable) {
        switch (position) {
            case 0:
                lable.setImageResource(R.mipmap.icon_label1);
                break;
            case 1:
                lable.setImageResource(R.mipmap.icon_label2);
                break;
            case 2:
                lable.setImageResource(R.mipmap.icon_label3);
                break;
        }
    }

    /**
     * The label and photo views are not found in the constructor. Their getters look each one up
     * when isNeedNew reports it, then keep it for later binds.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<EstateBean> {
        private ImageView iv_label;
        private ImageView iv_house_photo;
        private TextView tv_item_name;
        private TextView iv_des;
        private TextView tv_price;
        private TextView tv_xiaoqu;
        private AutoLinefeedLayout ll_tags;

        public ViewHolder(View itemView) {
            super(itemView, false);
            tv_item_name = (TextView) itemView.findViewById(R.id.textView5);
            iv_des = (TextView) itemView.findViewById(R.id.iv_des);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_xiaoqu = (TextView) itemView.findViewById(R.id.tv_xiaoqu);
            ll_tags = (AutoLinefeedLayout) itemView.findViewById(R.id.ll_tags);
        }

        /**
         * Returns the ranking label view, finding it in the row the first time it is needed.
         */
        public ImageView getIv_label() {
            if(isNeedNew(iv_label)){
                iv_label = (ImageView) findViewById(R.id.iv_label);
            }
            return iv_label;
        }

        public ImageView getIv_photo() {
            if(isNeedNew(iv_house_photo)){
                iv_house_photo = (ImageView) findViewById(R.id.iv_house_photo);
            }
            return iv_house_photo;
        }
    }
}
