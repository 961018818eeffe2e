/*
 * Binds SecondhandBean rows into the view_my_sell_rent_item layout, showing an address built from
 * neighbourhood, building and room numbers, a price chosen by type, the status text, a divider and
 * a photo. A single view type is used, and the holder looks up the divider view lazily rather than
 * in its constructor.
 */
package v.xinyi.ui.base.adapter;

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
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.SecondhandBean;

public class MySellAndRentAdapter extends BaseRecyclerViewAdapter<SecondhandBean> {
    private LayoutInflater layoutInflater;
    private DataUtils dataUtils = new DataUtils();
    private UrlUtils url = new UrlUtils();
    private Context mContext;

    public MySellAndRentAdapter(Context context, List<SecondhandBean> lists) {
        super(context, lists);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.view_my_sell_rent_item, parent, false));
    }

    @Override
    protected void setItem(final RecyclerView.ViewHolder holder, final int position, final SecondhandBean bean) {
        if (holder == null || bean == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.iv_des.setText(bean.getNeighbourhood_name() + " " + bean.getBuilding_no() + "栋 " + bean.getRoom_no() + "室");
        // Type 1 shows the expected sale price in units of 万; any other type shows the expected
        // rent per month.
        if (bean.getType() == 1) {
            viewHolder.tv_price.setText(bean.getExpect_price() + "万");
        } else {
            viewHolder.tv_price.setText(bean.getExpected_rent() + "元/月");
        }
        viewHolder.tv_status.setText(bean.getStatusStr());
        // The divider is hidden only under the last row, for example position 2 of a 3-item list.
        viewHolder.getBottom_line().setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        // The house photo is shown only for status 3; other rows get the default picture.
        if (bean.getStatus() == 3) {//展示图片
            if (!bean.getMain_pic().equals("")) {
                // Picasso puts in the default picture if the load fails.
                Picasso.with(mContext).load(bean.getMain_pic()).error(R.mipmap.defaultpic).into(viewHolder.iv_house_photo);
            } else {
                viewHolder.iv_house_photo.setImageResource(R.mipmap.defaultpic);
            }
        } else {
            // Cancelling first stops a Picasso load, started while this recycled view held a
            // status 3 row, from later replacing the default picture.
            Picasso.with(mContext).cancelRequest(viewHolder.iv_house_photo);
            viewHolder.iv_house_photo.setImageResource(R.mipmap.defaultpic);
        }

    }

    private static class ViewHolder extends BaseRecyclerViewHolder<SecondhandBean> {
        private ImageView iv_house_photo;
        private TextView iv_des;
        private TextView tv_price;
        private View bottom_line;
        private TextView tv_status;

        public ViewHolder(View view) {
            super(view, false);
            iv_house_photo = (ImageView) view.findViewById(R.id.iv_house_photo);
            iv_des = (TextView) view.findViewById(R.id.iv_des);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
        }

        /**
         * bottom_line is looked up with findViewById whenever isNeedNew reports it is needed, and
         * the cached field is returned otherwise.
         */
        public View getBottom_line() {
            if (isNeedNew(bottom_line)) {
                bottom_line = findViewById(R.id.bottom_line);
            }
            return bottom_line;
        }
    }
}
