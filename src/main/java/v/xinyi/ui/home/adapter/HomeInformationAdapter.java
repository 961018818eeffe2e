/*
 * Binds news-style items to RecyclerView rows that show a title, the first tag, the part of
 * addtime before its first space, and a picture. The picture address is the pic prefix of a
 * UrlUtils instance, created once per adapter, joined to the bean's pic path. As in
 * HomeHouseAdapter, the holder finds the text views up front and fetches the photo view lazily
 * through getIv_photo.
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
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.home.bean.HomeInformationBean;

public class HomeInformationAdapter extends BaseRecyclerViewAdapter<HomeInformationBean> {

    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Created once with the adapter and read only for its pic prefix when a picture URL is built.
     */
    private UrlUtils url = new UrlUtils();;

    public HomeInformationAdapter(Context context, List<HomeInformationBean> data) {
        super(context, data);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new HomeInformationAdapter.ViewHolder(layoutInflater.inflate(R.layout.item_home_infomation, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, HomeInformationBean bean) {
        if (null == holder || null == bean) return;
        ViewHolder viewHolder = ((ViewHolder) holder);

        viewHolder.tv_titlename.setText(bean.title);
        // Only the first tag is shown; an empty list clears the tag text.
        if (bean.taglist.size() != 0) {
            viewHolder.tv_tag.setText(bean.taglist.get(0));
        } else {
            viewHolder.tv_tag.setText("");
        }

        String[] time = bean.addtime.split(" "); //分割字符串，提取想要的时间
        // Only the first space-separated piece is shown, so a value "D T" displays "D". If addtime
        // has no space, the whole string is shown.
        viewHolder.tv_addtime.setText(time[0] + "");
        // The picture URL is url.pic followed directly by bean.pic, with no separator added here,
        // and defaultpic is shown if the load fails.
        Picasso.with(mContext).load(url.pic + bean.pic).error(R.mipmap.defaultpic).into(viewHolder.getIv_photo());
    }

    private static class ViewHolder extends BaseRecyclerViewHolder<HomeInformationBean> {
        private TextView tv_titlename,tv_tag, tv_addtime;
        private ImageView iv_photo;

        public ViewHolder(View itemView) {
            super(itemView, false);
            tv_titlename = (TextView) itemView.findViewById(R.id.tv_titlename);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_addtime = (TextView) itemView.findViewById(R.id.tv_addtime);
        }

        /**
         * Calls findViewById for the photo only when isNeedNew(iv_photo) is true, and returns the
         * cached view otherwise.
         */
        public ImageView getIv_photo() {
            if (isNeedNew(iv_photo)) {
                iv_photo = (ImageView) findViewById(R.id.iv_photo);
            }
            return iv_photo;
        }

    }
}
