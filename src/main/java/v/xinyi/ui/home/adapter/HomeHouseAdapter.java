/*
 * Binds house listing beans to RecyclerView rows that show a price, an average price, a title, a
 * summary line and a photo loaded with Picasso. The price suffix depends on bean.type, and an
 * average price of 0 leaves that line empty. The ViewHolder finds the text views in its
 * constructor but leaves the photo view to getIv_photo. getIv_photo looks the view up when
 * isNeedNew says so and caches it in the holder.
 */
package v.xinyi.ui.home.adapter;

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
import v.xinyi.ui.home.bean.HomeHouseBean;

public class HomeHouseAdapter extends BaseRecyclerViewAdapter<HomeHouseBean> {

    private LayoutInflater layoutInflater;
    private Context mContext;

    public HomeHouseAdapter(Context context, List<HomeHouseBean> data) {
        super(context, data);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new HomeHouseAdapter.ViewHolder(layoutInflater.inflate(R.layout.item_home_house, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, HomeHouseBean bean) {
        if (null == holder || null == bean) return;
        ViewHolder viewHolder = ((ViewHolder) holder);
        // For type 1, a total_price of 350 shows as "350万" and type 2 shows "350元/月". Any other
        // type sets no text, so the view keeps whatever it last showed.
        if (bean.type == 1) {
            viewHolder.tv_price.setText(bean.total_price + "万");
        } else if (bean.type == 2) {
            viewHolder.tv_price.setText(bean.total_price + "元/月");
        }

        // An average price of 0 clears the text; any other value gets the "元/㎡" suffix.
        if(bean.average_price==0){
            viewHolder.tv_average_price.setText("");
        }else{
            viewHolder.tv_average_price.setText(bean.average_price  + "元/㎡");
        }

        viewHolder.tv_titlename.setText(bean.name);
        DataUtils c=new  DataUtils();
        // The orientation text from DataUtils goes at the end of the summary line. For example,
        // house_type T and housing_area 89 give "T 89㎡ " followed by that text.
        String oritation = c.setOrientation(bean.orientation);

        viewHolder.tv_ads.setText(bean.house_type + " "+bean.housing_area+"㎡ " + oritation);
        // A non-empty pic is loaded with defaultpic as the error image. An empty pic first cancels
        // any pending Picasso request on this recycled ImageView, so an older load cannot finish
        // later and replace the placeholder.
        if (!bean.pic.equals("")) {
            Picasso.with(mContext).load(bean.pic).error(R.mipmap.defaultpic).into(viewHolder.getIv_photo());
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.getIv_photo());
            viewHolder.getIv_photo().setImageResource(R.mipmap.defaultpic);
        }
    }


    private static class ViewHolder extends BaseRecyclerViewHolder<HomeHouseBean> {
        private TextView tv_price,tv_average_price;
        private  TextView tv_titlename;
        private TextView  tv_ads;
        private ImageView iv_photo;

        public ViewHolder(View itemView) {
            super(itemView, false);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_average_price = (TextView) itemView.findViewById(R.id.tv_average_price);
            tv_titlename = (TextView) itemView.findViewById(R.id.tv_titlename);
            tv_ads = (TextView) itemView.findViewById(R.id.tv_ads);
        }

        /**
         * Returns the cached photo view, calling findViewById again only when isNeedNew(iv_photo)
         * is true.
         */
        public ImageView getIv_photo() {
            if (isNeedNew(iv_photo)) {
                iv_photo = (ImageView) findViewById(R.id.iv_photo);
            }
            return iv_photo;
        }
    }
}
