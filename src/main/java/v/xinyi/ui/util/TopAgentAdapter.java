/*
 * Binds each TopAgentBean row of a RecyclerView list to an inflated item_top_agent view, filling
 * in the agent's name, dialing text, store name and photo. The base adapter calls getViewHolder to
 * inflate a row and setItem to fill it. Taps on the phone, message and information views go to one
 * PhoneAndMessListener set by the host, which decides what each action does. Because holders are
 * reused, every view that setItem changes under a condition is set in both branches.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.utils.ContextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.BrokerBean;
import v.xinyi.ui.bean.TopAgentBean;
import v.xinyi.ui.joker.TypeTool;

public class TopAgentAdapter extends BaseRecyclerViewAdapter<TopAgentBean> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private UrlUtils url = new UrlUtils();
    private DataUtils dataUtils = new DataUtils();
    private boolean showLable = false;
    /**
     * Read when a click happens, not when the row is bound, so a listener set after binding still
     * gets clicks on rows already shown; while it is null, taps do nothing.
     */
    private PhoneAndMessListener phoneAndMessListener;

    public TopAgentAdapter(Context context, List<TopAgentBean> datas) {
        super(context, datas);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setPhoneAndMessListener(PhoneAndMessListener phoneAndMessListener) {
        this.phoneAndMessListener = phoneAndMessListener;
    }

    public void setShowLable(boolean showLable) {
        this.showLable = showLable;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // RecyclerView to attach it.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_top_agent, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, final TopAgentBean brokerBean) {
        if (holder == null || brokerBean == null) {
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        //姓名
        viewHolder.tv_broker_name.setText("" + brokerBean.getAgent_name());
        //联系电话
        viewHolder.tv_phone.setText(brokerBean.getVoip_no() + "转" + brokerBean.getExt_no());
        //门店
        if (brokerBean.getExt_param1().size() >= 1) {
            // Only the first ext_param1 entry is used as the store name.
            viewHolder.tv_store_name.setText("" + brokerBean.getExt_param1().get(0).getName());
        } else {
            // Cleared rather than left alone so a recycled row does not keep the previous agent's
            // store name.
            viewHolder.tv_store_name.setText("");
        }
        //设置图片
        if (brokerBean.getPhoto() != null && !brokerBean.getPhoto().equals("")) {
            TypeTool.peopleImage(ContextUtil.getContext(), brokerBean.getPhoto(), viewHolder.agent_pic);
        } else {
            // A null or empty photo falls back to the default head image, which also replaces any
            // picture left from an earlier agent in a recycled row.
            viewHolder.agent_pic.setImageResource(R.mipmap.no_login_head);
        }

        //电话
        viewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bind installs a fresh listener that captures this call's bean, so a tap on
                // a recycled row reports the agent shown now, not an earlier one.
                if (phoneAndMessListener != null) {
                    phoneAndMessListener.clickPhone(brokerBean);
                }
            }
        });
        //消息
        viewHolder.msgAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phoneAndMessListener != null) {
                    phoneAndMessListener.clickMessage(brokerBean);
                }
            }
        });
        //资讯
        viewHolder.ivInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneAndMessListener != null) {
                    phoneAndMessListener.clickInformation(brokerBean);
                }
            }
        });
        //城市id为3时不显示资讯按钮
        if (brokerBean.getCity_id() == 3) {
            // Set in both branches because a hidden button would otherwise stay hidden when the
            // holder is reused for an agent in another city.
            viewHolder.ivInformation.setVisibility(View.GONE);
        } else {
            viewHolder.ivInformation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so setItem can fill them on every
     * bind without searching the view tree again.
     */
    static private class ViewHolder extends BaseRecyclerViewHolder<BrokerBean> {
        public CircleImageView agent_pic;
        private TextView tv_broker_name;
        private TextView tv_store_name;
        private TextView tv_phone;
        private View msgAction;
        private ImageView ivInformation;

        public ViewHolder(View itemView) {
            super(itemView, false);
            agent_pic = (CircleImageView) itemView.findViewById(R.id.agent_pic);
            tv_broker_name = (TextView) itemView.findViewById(R.id.tv_broker_name);
            tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            msgAction = itemView.findViewById(R.id.msgAction);
            ivInformation = (ImageView) itemView.findViewById(R.id.iv_information);
        }
    }

    /**
     * Implemented by the host screen; each method receives the bean of the row whose view was
     * tapped.
     */
    public interface PhoneAndMessListener {
        void clickPhone(TopAgentBean brokerBean);

        void clickMessage(TopAgentBean brokerBean);

        void clickInformation(TopAgentBean brokerBean);
    }
}
