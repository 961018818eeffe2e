package v.xinyi.ui.util;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.EstateBean;

public class EstateHouseAdapter extends BaseRecyclerViewAdapter<EstateBean> {
    private LayoutInflater layoutInflater;
    private DataUtils dataUtils = new DataUtils();
    private UrlUtils url = new UrlUtils();
    /**
     * Points to the same list object that is handed to the base adapter.
     */
    private List<EstateBean> elist;
    private Context mContext;

    public EstateHouseAdapter(Context mContext, List<EstateBean> data) {
        super(mContext, data);
        this.elist = data;
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new EstateHouseAdapter.ViewHolder(layoutInflater.inflate(R.layout.item_estate_home, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, EstateBean bean) {
        // A null holder or bean is skipped, so a recycled row keeps its previous content.
        if (holder == null || bean == null) return;
        EstateHouseAdapter.ViewHolder viewHolder = (EstateHouseAdapter.ViewHolder) holder;
        viewHolder.tv_name.setText(bean.name);
        // A price of 0 shows the "-- 元/㎡" placeholder instead. For example, 52000 shows as
        // "52000元/㎡".
        if (bean.average_price != 0) {
            viewHolder.tv_price.setText(bean.average_price + "元/㎡");
        } else {
            viewHolder.tv_price.setText("-- " + "元/㎡");
        }

        // Appending "" turns the count into text. TextView.setText(int) would treat a bare number
        // as a string resource id.
        viewHolder.tv_sell_num.setText(bean.sell_num + "");
        viewHolder.tv_rent_num.setText(bean.rent_num + "");
        // The build year gets the suffix 年建造. For example, 2005 shows as "2005年建造".
        viewHolder.create_time.setText(bean.create_time + "年建造");
        String district = "";
        // The 区 suffix is added only when there is a district. An empty district leaves the line
        // starting with a space before the area name; "A" with area "B" shows "A区 B".
        if (!bean.district.equals("")) {
            district = bean.district + "区";
        }

        viewHolder.iv_des.setText(district + " " + bean.plate_name);

        if (!bean.main_pic.equals("")) {
            // The appended x-oss-process query asks the image host for a copy resized to fit a
            // width of 200 pixels, so the thumbnail downloads a smaller file.
            MessageAdapter.showThumb(Uri.parse(bean.main_pic + "?x-oss-process=image/resize,m_lfit,w_200"), viewHolder.house_pic);
        } else {
            viewHolder.house_pic.setImageURI(Uri.parse("res://" + mContext.getPackageName() + "/" + R.mipmap.defaultpic));
        }

    }

    private static class ViewHolder extends BaseRecyclerViewHolder<EstateBean> {

        public SimpleDraweeView house_pic;
        private ImageView iv_house_photo;
        private TextView tv_name;
        private TextView iv_des;
        private TextView tv_price;
        private TextView tv_sell_num;
        private TextView tv_rent_num;
        private TextView create_time;
        private View line_estate;
        ImageView mCheckBox;

        public ViewHolder(View itemView) {
            super(itemView, false);
            house_pic = (SimpleDraweeView) itemView.findViewById(R.id.house_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_des = (TextView) itemView.findViewById(R.id.iv_des);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            create_time = (TextView) itemView.findViewById(R.id.create_time);
            tv_sell_num = (TextView) itemView.findViewById(R.id.tv_sell_num);
            tv_rent_num = (TextView) itemView.findViewById(R.id.tv_rent_num);
            line_estate = itemView.findViewById(R.id.line_estate);
            mCheckBox = (ImageView) itemView.findViewById(R.id.check_box);
        }

        /**
         * The photo view is found lazily and cached, unlike the views found in the constructor.
         */
        public ImageView getIv_photo() {
            if (isNeedNew(iv_house_photo)) {
                iv_house_photo = (ImageView) findViewById(R.id.iv_house_photo);
            }
            return iv_house_photo;
        }
    }
}
