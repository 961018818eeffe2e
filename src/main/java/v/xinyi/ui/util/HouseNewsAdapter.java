/*
 * Binds news items (NewsBean) into rows. Each row shows the title, up to three tag chips, the date
 * part of the add time and a picture loaded with Picasso. The holder finds its text and tag views
 * when it is built, and finds the picture view lazily through getIv_new_pic.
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
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.NewsBean;

public class HouseNewsAdapter extends BaseRecyclerViewAdapter<NewsBean> {
    private LayoutInflater layoutInflater;
    private boolean showLable = false;
    private UrlUtils url = new UrlUtils();

    private Context mContext;

    public HouseNewsAdapter(Context mContext, List<NewsBean> data) {
        super(mContext, data);
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setShowLable(boolean showLable) {
        this.showLable = showLable;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_house_news, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, NewsBean bean) {
        // Skips binding when either argument is null.
        if (holder == null || bean == null) return;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_title.setText(bean.title);
        // Clears chips left from the previous item bound to this recycled holder.
        viewHolder.ll_tags.removeAllViews();
        if (bean.taglist != null && bean.taglist.size() != 0) {
            for (int m = 0; m < bean.taglist.size(); m++) {
                // Only indexes 0 to 2 are drawn, so at most three chips appear. For example, five
                // tags give three chips.
                if (m <= 2) {
                    View view = View.inflate(context, R.layout.house_tag_layout, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_tag);
                    textView.setText(bean.taglist.get(m));
                    viewHolder.ll_tags.addView(view);
                }
            }
        }
        String[] split;
        // A null or empty add time clears the date text instead of keeping the previous row's
        // value.
        if (bean.add_time != "" && bean.add_time != null) {
            // Keeps everything before the first space. For example, "D T" shows as "D", and a
            // value with no space is shown whole.
            split = bean.add_time.split(" ");
            viewHolder.tv_add_time.setText(split[0] + "");
        } else {
            viewHolder.tv_add_time.setText("");
        }

        // The default picture is shown in the row if the image fails to load.
        Picasso.with(mContext).load(bean.pic_url).error(R.mipmap.defaultpic).into(viewHolder.getIv_new_pic());
    }

    private static class ViewHolder extends BaseRecyclerViewHolder<NewsBean> {
        private ImageView iv_new_pic;
        private TextView tv_title;
        private AutoLinefeedLayout ll_tags;
        private TextView tv_add_time;

        /**
         * The title, tag layout and time views are found here once; the picture view is found
         * later by its getter.
         */
        public ViewHolder(View itemView) {
            super(itemView, false);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_tags = (AutoLinefeedLayout) itemView.findViewById(R.id.ll_tags);
            tv_add_time = (TextView) itemView.findViewById(R.id.tv_add_time);
        }

        public ImageView getIv_new_pic() {
            if (isNeedNew(iv_new_pic)) {
                iv_new_pic = (ImageView) findViewById(R.id.iv_new_pic);
            }
            return iv_new_pic;
        }
    }
}
