/*
 * Binds recommended-house rows. Each row only gets an image loaded into its photo view, and the
 * holder finds that view on first use. The bean's fields are not read while binding.
 */
package v.xinyi.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.home.bean.HomeHouseBean;

public class NeedRecommendAdapter extends BaseRecyclerViewAdapter<HomeHouseBean> {

    private LayoutInflater layoutInflater;
    private Context mContext;
    public NeedRecommendAdapter(Context context, List<HomeHouseBean> dataList) {
        super(context, dataList);
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int index) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_need_recommend_house, parent, false));
    }
    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, HomeHouseBean bean) {
        // Skips binding when either the holder or the bean is null, so the row keeps whatever it
        // showed before.
        if (holder == null || bean == null)
            return;
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every row loads this same fixed image URL, whatever its position. Picasso shows the
        // launcher icon if the load fails.
        String purl = "http://cdn1.dooioo.com/fetch/vp/yishou/ptgi/600x450/20170421/547c3466-ac94-4252-adc4-58da0b70a8a0.jpg";
        Picasso.with(mContext).load(purl).error(R.drawable.ic_launcher).into(viewHolder.getIv_photo());//加载一个图片
    }
    private static class ViewHolder extends BaseRecyclerViewHolder<HomeHouseBean> {
        public ViewHolder(View itemView) {
            super(itemView, false);
        }
        private ImageView iv_photo;
        private TextView mGoodsNameTv;
        private TextView mNeedMaxTv;
        private ProgressBar mProgressBar;
        private TextView mProgressTv;
        /**
         * Calls findViewById only when isNeedNew(iv_photo) returns true, and otherwise returns the
         * cached reference.
         */
        public ImageView getIv_photo() {
            if (isNeedNew(iv_photo)) {
                iv_photo = (ImageView) findViewById(R.id.iv_photo);
            }
            return iv_photo;
        }
    }
}
