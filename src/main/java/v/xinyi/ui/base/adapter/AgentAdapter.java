/*
 * Fills a RecyclerView list of agents to choose from, one row per AgentBean, with a radio button,
 * a photo, a name, a shop and a mobile number. The base adapter owns the list and calls
 * getViewHolder to inflate a row and setItem to bind it. While binding, the adapter notes which
 * row is selected, so the host can read that position back through getPrePos. Each row's radio
 * button shows the bean's isSelected flag, so a selection change is shown by updating the beans
 * and rebinding.
 */
package v.xinyi.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.umeng.socialize.utils.ContextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.bean.AgentBean;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.joker.TypeTool;

public class AgentAdapter extends BaseRecyclerViewAdapter<AgentBean> {
    private LayoutInflater layoutInflater;
    public AgentAdapter(Context context,List<AgentBean> list) {
        super(context,list);
        layoutInflater = LayoutInflater.from(context);
    }

    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.realty.example/api/";
    private DataUtils dataUtils = new DataUtils();
    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.view_choose_agent_item,parent,false));
    }

    /**
     * Position of the most recently bound row whose bean was selected; it starts at 0 and only
     * changes when a selected row is bound, so rows bound unselected leave it as it was.
     */
    private int prePos;

    public int getPrePos() {
        return prePos;
    }

    @Override
    protected void setItem(final RecyclerView.ViewHolder holder, final int position, AgentBean agentBean) {
       // The radio button is set in both states, not only when selected, because a recycled holder
       // may still show the check from an earlier row.
       if(holder!=null){
           ViewHolder viewHolder = (ViewHolder) holder;
           if(list.get(position).isSelected()){
               prePos = position;
           }
           viewHolder.mRadioButton.setChecked(list.get(position).isSelected());
           // A photo string that is not empty is loaded by TypeTool.peopleImage with the
           // application context from ContextUtil; an empty one falls back to the default head
           // image so a recycled row never keeps another agent's picture.
           if(!agentBean.photo.equals("")){
               TypeTool.peopleImage(ContextUtil.getContext(), agentBean.photo, viewHolder.getIv_broker_photo());
           }else{
               viewHolder.getIv_broker_photo().setImageResource(R.mipmap.no_login_head);
           }
           viewHolder.agent_name.setText(agentBean.name);
           viewHolder.agent_address.setText(agentBean.shop);
           viewHolder.agent_phone.setText(agentBean.mobile);
       }
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<AgentBean> {
        public RadioButton mRadioButton;
        private CircleImageView iv_broker_photo;
        private TextView agent_name;
        private TextView agent_address;
        private TextView agent_phone;

        /**
         * The radio button and the three text views are found once when the row is created, while
         * the photo view is resolved lazily through getIv_broker_photo.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.radio_button);
            agent_name = (TextView) itemView.findViewById(R.id.agent_name);

            agent_address = (TextView) itemView.findViewById(R.id.agent_address);
            agent_phone = (TextView) itemView.findViewById(R.id.agent_phone);

        }

        public ImageView getIv_broker_photo() {
            // The cached photo view is reused unless the base holder's isNeedNew says it must be
            // looked up again through the holder's findViewById.
            if (isNeedNew(iv_broker_photo)) {
                iv_broker_photo = (CircleImageView) findViewById(R.id.iv_broker_photo);
            }
            return iv_broker_photo;
        }
    }
}
