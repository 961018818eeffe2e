/*
 * Binds rental listings into a RecyclerView, one item_renting_home row per RentingBean. setItem
 * fills each recycled ViewHolder in a fixed order: name, description and price text, tags, the
 * video icon, the photo, the bottom divider, and last the price-change arrow. setFrom changes how
 * the video icon is handled, and it is read on every bind. The house photo and the divider are
 * looked up lazily through the holder's getters rather than in its constructor.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.PriceChangeBean;
import v.xinyi.ui.bean.RentingBean;
import v.xinyi.ui.bean.TagBean;

/**
 * 租房首页的Adapter
 */
public class RentingHomeAdapter extends BaseRecyclerViewAdapter<RentingBean> {

    private LayoutInflater layoutInflater;
    private Context mContext;

    //来源标识，为"rent"时按VR标识显示视频图标
    private String from = "";

    private UrlUtils url = new UrlUtils();
    /**
     * Used only to turn the orientation value into display text for the description line.
     */
    private DataUtils dataUtils = new DataUtils();

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    private boolean fromHome = false;

    /**
     * The list passed here is the one the base class holds, and setItem reads its size to find the
     * last row.
     */
    public RentingHomeAdapter(Context context, List<RentingBean> data) {
        super(context, data);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_renting_home, viewGroup, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, RentingBean data) {

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tv_item_name.setText(data.getName());
        // For example, a house type of "2室1厅", an area of 89 and an orientation give "2室1厅 89㎡ "
        // followed by the text DataUtils.setOrientation returns.
        viewHolder.iv_des.setText(data.getHouse_type() + " " + data.getHousing_area() + "㎡ " + dataUtils.setOrientation(data.getOrientation()));
        viewHolder.tv_price.setText(data.getRental_price() + "元/月");
        // The neighbourhood field is preferred, and the neighbourhood name is the fallback when
        // that field is null or empty.
        if(TextUtils.isEmpty(data.getNeighbourhood())){
            viewHolder.tv_xiaoqu.setText(data.getNeighbourhood_name());
        }else {
            viewHolder.tv_xiaoqu.setText(data.getNeighbourhood());
        }

        // Tags from the item this holder showed before are cleared first, or the new tags would be
        // appended after them.
        viewHolder.ll_tags.removeAllViews();
        if (data.getTaglist() == null || data.getTaglist().size() == 0) {
            //系统标签为空
        } else {
            //系统标签
            for (int i = 0; i < data.getTaglist().size(); i++) {
                // Only indices 0 to 2 are inflated, so at most three system tags are shown, and
                // the loop still walks the rest of the list.
                if (i <= 2) {
                    View view = View.inflate(context, R.layout.house_tag_layout, null);
                    TextView textView = view.findViewById(R.id.tv_tag);
                    textView.setText(data.getTaglist().get(i));
                    viewHolder.ll_tags.addView(view);
                }
            }
        }

        // Custom tags are appended after the system tags and are also capped at three, so one row
        // can show up to six tags.
        if (data.getExt_param1() != null) {
            //自定义标签
            List<TagBean> tag2List = data.getExt_param1();
            for (int i = 0; i < tag2List.size(); i++) {
                if (i <= 2) {
                    View view = View.inflate(context, R.layout.house_tag_layout, null);
                    TextView textView = view.findViewById(R.id.tv_tag);
                    textView.setText(tag2List.get(i).getTag_name());
                    viewHolder.ll_tags.addView(view);
                }
            }
        }

        // The icon is touched only when from equals "rent". A flag of 0 shows it, 1 hides it, and
        // any other value leaves its earlier state.
        if (from.equals("rent")) {
            int ext_islittleVR = data.getExt_islittleVR();

            if (ext_islittleVR == 0) {
                viewHolder.iv_video_img.setVisibility(View.VISIBLE);

            } else if (ext_islittleVR == 1) {
                viewHolder.iv_video_img.setVisibility(View.GONE);
            }
        }

        // Picasso loads the URL asynchronously and shows defaultpic if the load fails. An empty
        // URL sets defaultpic directly without a request.
        if (!data.getMain_pic().equals("")) {
            Picasso.with(mContext).load(data.getMain_pic())
                    .error(R.mipmap.defaultpic)
                    .into(viewHolder.getIv_photo());
        } else {
            viewHolder.getIv_photo().setImageResource(R.mipmap.defaultpic);
        }

        if (holder != null && data != null) {
            // The divider is hidden only on the last position, so there is no line under the final
            // row.
            viewHolder.getBottom_line().setVisibility(
                    position == list.size() - 1 ? View.GONE : View.VISIBLE);
        }

        // INVISIBLE keeps the arrow's space in the layout, so rows line up either way. The early
        // return is safe because this is the last step of the bind.
        if (data.getExt_param4() == null || data.getExt_param4().isEmpty()) {
            viewHolder.tv_price_change.setVisibility(View.INVISIBLE);
            return;
        }
        //房价涨降
        List<PriceChangeBean> dailyPriceVo = data.getExt_param4();
        // Only the first PriceChangeBean is compared. Dividing by 10000 does not change the sign,
        // and only the sign picks the arrow. For example, 3200 new against 3000 old gives 200,
        // then 0.02, so change_high is shown.
        double priceClew = dailyPriceVo.get(0).getNewOrderAmount() - dailyPriceVo.get(0).getOldOrderAmount();
        double result = priceClew / 10000;
        if (result > 0) {
            //涨价
            viewHolder.tv_price_change.setVisibility(View.VISIBLE);
            //根据资源ID获取响应的图片资源
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.change_high);
            viewHolder.tv_price_change.setImageBitmap(bmp);
        } else if (result < 0) {
            //降价
            viewHolder.tv_price_change.setVisibility(View.VISIBLE);
            //根据资源ID获取响应的图片资源
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.change_low);
            viewHolder.tv_price_change.setImageBitmap(bmp);

        } else {
            //没有变化
            viewHolder.tv_price_change.setVisibility(View.INVISIBLE);
        }

    }

    public void setFrom(String from) {
        this.from = from;
    }

    private static class ViewHolder extends BaseRecyclerViewHolder<RentingBean> {

        private TextView tv_item_name;
        private TextView iv_des;
        private TextView tv_price;
        private TextView tv_xiaoqu;
        private ImageView iv_video_img;
        private ImageView tv_price_change;
        private AutoLinefeedLayout ll_tags;

        private ImageView iv_house_photo;
        private View bottom_line;

        /**
         * Every view except the photo and the divider is found here, and those two are found on
         * demand by the getters below.
         */
        public ViewHolder(View itemView) {
            super(itemView, false);

            tv_item_name = itemView.findViewById(R.id.textView5);
            iv_des = itemView.findViewById(R.id.iv_des);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_xiaoqu = itemView.findViewById(R.id.tv_xiaoqu);
            ll_tags = itemView.findViewById(R.id.ll_tags);
            tv_price_change = itemView.findViewById(R.id.tv_price_change);
            iv_video_img = itemView.findViewById(R.id.iv_video_img);

        }

        public ImageView getIv_photo() {
            // The view is looked up again whenever the base class's isNeedNew reports that the
            // cached field needs one. Otherwise the cached reference is reused.
            if(isNeedNew(iv_house_photo)){
                iv_house_photo = findViewById(R.id.iv_house_photo);
            }
            return iv_house_photo;
        }

        public View getBottom_line() {
            if (isNeedNew(bottom_line)) {
                bottom_line = findViewById(R.id.bottom_line);
            }

            return bottom_line;
        }
    }

}
