/*
 * Shows each new-house info entry as an image row loaded with Glide, and a tap on the image opens
 * BaseAgentActivity for that entry's title. setStep sets a flag that setItem reads: while the flag
 * is false, each bound image gets 20 pixels of padding on every side. The click handler casts the
 * constructor's Context to Activity, so the adapter must be built with an Activity.
 */
package v.xinyi.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.home.bean.HouseAgentBean;
import v.xinyi.ui.home.ui.new_house.BaseAgentActivity;

public class HouseAgentListAdapter extends BaseRecyclerViewAdapter<HouseAgentBean.DataDTO.NewHouseInfoDTO> {

    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Starts false and is changed only through setStep. It is read on every bind, so a change
     * affects rows bound after it.
     */
    private boolean isStep = false;

    public HouseAgentListAdapter(Context context, List<HouseAgentBean.DataDTO.NewHouseInfoDTO> data) {
        super(context, data);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new HouseAgentListAdapter.ViewHolder(layoutInflater.inflate(R.layout.item_house_agent_list, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, HouseAgentBean.DataDTO.NewHouseInfoDTO bean) {
        if (null == holder || null == bean) return;
        ViewHolder viewHolder = ((ViewHolder) holder);

        String title = bean.getTitle();
        String data = String.valueOf(bean.getType());
        Glide.with(mContext).load(bean.getImg()).into(viewHolder.iv_img);

        // Titles that contain "背景图" do nothing when tapped, and any other title is passed to
        // BaseAgentActivity.start.
        viewHolder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!title.contains("背景图")){
                    BaseAgentActivity.start((Activity) mContext,title);
                }
            }
        });

        // When isStep is true the padding is not touched, so the image keeps whatever padding it
        // already has.
        if(!isStep){
            viewHolder.iv_img.setPadding(20,20,20,20);
        }
    }


    private static class ViewHolder extends BaseRecyclerViewHolder<HouseAgentBean.DataDTO.NewHouseInfoDTO> {
        private ImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView, false);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }

    }

    /**
     * Affects only rows bound after the call, and rows already on screen keep their padding until
     * they are rebound.
     */
    public void setStep(boolean step) {
        isStep = step;
    }
}
