/*
 * Shows case-video entries as tappable image tiles. The base adapter gets each tile from
 * getViewHolder, then calls setItem with the position and bean. setItem picks which image URL to
 * load from the bean's flags, shows or hides the real-person badge, and loads the picture with
 * Glide. Taps on a tile's container go to whichever listener setClickListenner stored last.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.bean.CaseVideoListBean;

public class CaseVideoListAdapter extends BaseRecyclerViewAdapter<CaseVideoListBean.DataDTO.AnyuanVideoListDTO>{
    private LayoutInflater layoutInflater;
    private Context mContext;

    /**
     * The inflater is built once from the given context and reused for every row this adapter
     * creates.
     */
    public CaseVideoListAdapter(Context mContext, List<CaseVideoListBean.DataDTO.AnyuanVideoListDTO> data) {
        super(mContext, data);
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected CaseVideoListAdapter.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new CaseVideoListAdapter.ViewHolder(layoutInflater.inflate(R.layout.adapter_case_video_list_layout, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, CaseVideoListBean.DataDTO.AnyuanVideoListDTO bean) {
        CaseVideoListAdapter.ViewHolder viewHolder = (CaseVideoListAdapter.ViewHolder) holder;
        String isRealMan = bean.getIsRealManIntro();
        String hasALiIng = bean.getHasAliyunPath();
        // Null URLs become empty strings, so targetUrl is never null when it is passed to Glide.
        String aliUrl = bean.getAliyunUrl()== null? "" : bean.getAliyunUrl();
        String coverImgUrl = bean.getCoverImgUrl()== null? "" : bean.getCoverImgUrl();
        String targetUrl = "";

        // Only an exact lower-case "n" selects the cover image; "N", null or any other value uses
        // the aliyun URL. For example, hasAliyunPath "n" with cover "c.jpg" loads c.jpg.
        if ("n".equals(hasALiIng)){
            targetUrl = coverImgUrl;
        }else {
            targetUrl = aliUrl;
        }
        // The match is exact and case-sensitive, so "Y" or null hides the badge.
        if ("y".equals(isRealMan)) {
            // 是真人出镜 需要展示 真人标签
            viewHolder.iv_zr.setVisibility(View.VISIBLE);
        } else {
            // 隐藏标签
            viewHolder.iv_zr.setVisibility(View.GONE);
        }


        // The query_case_img mipmap is shown in the tile whenever Glide fails to load targetUrl.
        Glide.with(mContext).load(targetUrl).error(R.mipmap.query_case_img).into(viewHolder.iv_video);
        // A new click listener is set on every bind, so a recycled holder reports the position and
        // bean of the row it now shows.
        viewHolder.ray_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(position, bean);
            }
        });
    }

    /**
     * The callback that receives tile taps; it is replaced on each call to setClickListenner.
     */
    private ItemClickListener listener;

    public void setClickListenner(ItemClickListener listenner) {
        listener = listenner;
    }

    public interface ItemClickListener {
        /**
         * 点击监听事件
         *
         * @param pos
         */
        void itemClick(int pos, CaseVideoListBean.DataDTO.AnyuanVideoListDTO bean);
    }

    /**
     * All three views are looked up once, when the holder is built, and reused on every later
     * bind.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<CaseVideoListBean.DataDTO.AnyuanVideoListDTO> {
        private ImageView iv_video;
        private ImageView iv_zr;
        private RelativeLayout ray_video;



        public ViewHolder(View itemView) {
            super(itemView, false);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            iv_zr = (ImageView) itemView.findViewById(R.id.iv_zr);
            ray_video = (RelativeLayout) itemView.findViewById(R.id.ray_video);

        }
    }
}
