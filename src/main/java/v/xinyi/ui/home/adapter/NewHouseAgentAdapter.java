/*
 * Binds a list of HouseAgentIconBean entries to tiles that each show a title and a Glide-loaded
 * image, and sends a tap on a tile to a screen chosen by that tile's title. The base adapter calls
 * getViewHolder to inflate item_new_house_agent and setItem to fill each holder. The holder looks
 * up its three views once, so setItem only sets the text, the image and the click listener.
 */
package v.xinyi.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.home.bean.HouseAgentIconBean;
import v.xinyi.ui.home.ui.new_house.AgentAnnexListActivity;
import v.xinyi.ui.home.ui.new_house.BaseAgentActivity;

public class NewHouseAgentAdapter extends BaseRecyclerViewAdapter<HouseAgentIconBean> {
    private LayoutInflater layoutInflater;
    private Context mContext;

    /**
     * The context is kept for Glide and for the click handler, which casts it to Activity, so the
     * adapter must be built with an Activity or a tap throws ClassCastException.
     */
    public NewHouseAgentAdapter(Context context, List<HouseAgentIconBean> list) {
        super(context, list);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that the RecyclerView, not the inflater, adds the
        // row to parent.
        return new NewHouseAgentAdapter.ViewHolder(layoutInflater.inflate(R.layout.item_new_house_agent, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, HouseAgentIconBean item) {
        // A null holder or item leaves the row untouched, so it keeps whatever the recycled view
        // showed before.
        if (holder != null && item != null) {
            NewHouseAgentAdapter.ViewHolder viewHolder = (NewHouseAgentAdapter.ViewHolder) holder;
            String title = item.getTitle();
            viewHolder.tv_title.setText(title);
            Glide.with(mContext).load(item.getImg()).into(viewHolder.iv_img);
            // The listener is replaced on every bind, so a recycled holder always routes by the
            // title of the item it now shows.
            viewHolder.ray_agent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The three titles below open BaseAgentActivity with the extra "List"
                    // argument, the next title opens AgentAnnexListActivity, and any other title
                    // goes to the two-argument BaseAgentActivity.start.
                    switch (title) {
                        case "执行项目":
                        case "新房小知识":
                        case "购房流程":
                            //列表
                            BaseAgentActivity.start((Activity) mContext, title,"List");
                            break;
                        case "市场观察":
                            //详情+图
                            AgentAnnexListActivity.start((Activity) mContext, title);
                            break;
                        default:
                            BaseAgentActivity.start((Activity) mContext, title);
                            break;
                    }
                }
            });
        }
    }


    private static class ViewHolder extends BaseRecyclerViewHolder<HouseAgentIconBean> {

        private ImageView iv_img;
        private TextView tv_title;
        private RelativeLayout ray_agent;

        public ViewHolder(View itemView) {
            super(itemView, false);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            ray_agent = itemView.findViewById(R.id.ray_agent);
        }
    }
}
