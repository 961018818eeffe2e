/*
 * Binds HomeHouseBean items to rows that show only a name and a picture, which Glide loads into
 * the holder's image view. The holder uses the one-argument super constructor and finds both views
 * as soon as it is created.
 */
package v.xinyi.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.home.bean.HomeHouseBean;

public class HouseTypeAdapter extends BaseRecyclerViewAdapter<HomeHouseBean> {
    private LayoutInflater layoutInflater;
    private Context mContext;

    public HouseTypeAdapter(Context context, List<HomeHouseBean> data) {
        super(context, data);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_home_type, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, HomeHouseBean bean) {
        // Unlike HomeHouseAdapter, there is no null check here, so holder and bean are expected to
        // be non-null.
        ViewHolder viewHolder = ((ViewHolder) holder);
        viewHolder.tv_titlename.setText(bean.name);
        // Glide loads bean.pic directly into iv_photo, and no placeholder or error image is set
        // here.
        Glide.with(mContext).load(bean.pic).into(viewHolder.iv_photo);
    }


    private static class ViewHolder extends BaseRecyclerViewHolder<HomeHouseBean> {
        /**
         * Public and found once in the constructor, so setItem reads the field without a lookup.
         */
        public ImageView iv_photo;
        public TextView tv_titlename;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_titlename = (TextView) itemView.findViewById(R.id.tv_titlename);
        }
    }
}
