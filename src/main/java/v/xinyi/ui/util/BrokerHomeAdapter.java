/*
 * Lists brokers, binding each BrokerHomeBean to a row with name, job, store, a badge, an avatar
 * and an info button. setItem rebuilds the whole row on each bind, including its click listener,
 * so a recycled row never keeps another broker's data. The info button opens ToBitmapActivity with
 * the bean's QualityCodeFile and City_id in a Bundle.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import v.xinyi.ui.bean.BrokerBean;
import v.xinyi.ui.bean.BrokerHomeBean;
import v.xinyi.ui.home.ui.ToBitmapActivity;
import v.xinyi.ui.joker.TypeTool;

public class BrokerHomeAdapter extends BaseRecyclerViewAdapter<BrokerHomeBean> {
    private Context mContext;
    private LayoutInflater layoutInflater;

    public BrokerHomeAdapter(Context context, List<BrokerHomeBean> list) {
        super(context, list);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_broker_home, viewGroup, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, final BrokerHomeBean brokerBean) {
        if (holder == null || brokerBean == null)
            return;
        ViewHolder viewholder = (ViewHolder) holder;

        // Concatenating "" turns each field into a String, so a null field shows the text "null".
        viewholder.tv_broker_name.setText(brokerBean.agentname + "");
        viewholder.tv_job.setText(brokerBean.job + "");
        viewholder.tv_store_name.setText(brokerBean.Store + "");
        // is_zheng toggles the badge; both branches set visibility because rows are recycled.
        if (brokerBean.is_zheng) {
            viewholder.iv_zheng.setVisibility(View.VISIBLE);
        } else {
            viewholder.iv_zheng.setVisibility(View.GONE);
        }
        // An empty photo path shows the placeholder; any other path goes to TypeTool.peopleImage
        // with the application context.
        if (!brokerBean.photo.equals("")) {
            TypeTool.peopleImage(ContextUtil.getContext(), brokerBean.photo, viewholder.agent_pic);
        } else {
            viewholder.agent_pic.setImageResource(R.mipmap.no_login_head);
        }
        // The anonymous listener captures this bean, so each bind replaces the row's previous
        // listener with one for the current broker.
        viewholder.iv_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ToBitmapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("QualityCodeFile", brokerBean.QualityCodeFile);
                bundle.putInt("City_id", brokerBean.City_id);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // City_id 3 hides the info button, and every other id shows it. The listener stays
        // attached either way, but a GONE view gets no taps.
        if (brokerBean.City_id == 3){
            viewholder.iv_information.setVisibility(View.GONE);
        }else {
            viewholder.iv_information.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Finds all child views once in the constructor; agent_pic is public while the rest are
     * private.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<BrokerBean> {
        public CircleImageView agent_pic;
        private TextView tv_broker_name;
        private TextView tv_job;
        private TextView tv_store_name;
        private ImageView iv_zheng;
        private ImageView iv_information;

        public ViewHolder(View view) {
            super(view, false);
            agent_pic = (CircleImageView) view.findViewById(R.id.agent_pic);
            iv_zheng = (ImageView) view.findViewById(R.id.iv_zheng);
            tv_broker_name = (TextView) view.findViewById(R.id.tv_broker_name);
            tv_job = (TextView) view.findViewById(R.id.tv_job);
            tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
            iv_information = (ImageView) view.findViewById(R.id.iv_information);
        }
    }

}
