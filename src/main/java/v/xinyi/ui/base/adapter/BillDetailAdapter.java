/*
 * Shows the state history of a bill as a vertical list of BillItem rows, each with a fixed icon, a
 * state name, a time and an optional message button. The base adapter supplies the list and drives
 * getViewHolder and setItem. A row with a message shows a small icon that pops that message as a
 * long toast through ToastUtil, using the Activity passed in. A divider line is drawn under every
 * row except the last.
 */
package v.xinyi.ui.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.widget.ToastUtil;

public class BillDetailAdapter extends BaseRecyclerViewAdapter<BillDetailAdapter.BillItem> {
    private LayoutInflater mLayoutInflater;
    /**
     * Held so the click handler can build its toast on an Activity rather than on the plain
     * context the base adapter receives.
     */
    private Activity mActivity;

    public BillDetailAdapter(Context context, List<BillItem> list,Activity activity){
        super(context,list);
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.view_my_bill_item,parent,false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, final int position, BillItem item) {

        if(holder!=null){
            // A message that is not empty makes the icon visible and clickable; otherwise the icon
            // is set to GONE, so recycled rows never show an icon for a row without a message.
            if(!list.get(position).msg.equals("")){
                ((ViewHolder) holder).ivSms.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ivSms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message is read from the list again when the icon is clicked, using
                        // the position captured at bind time, so it shows whatever item sits at
                        // that index then.
                        ToastUtil.makeText(mActivity,mActivity,list.get(position).msg,Toast.LENGTH_LONG).show();
                    }
                });
            }else{
                ((ViewHolder) holder).ivSms.setVisibility(View.GONE);
            }
            ((ViewHolder)holder).mTextView.setText(list.get(position).state_name);
            ((ViewHolder)holder).tv_add_time.setText(list.get(position).add_time);
            ((ViewHolder)holder).mImageView.setImageResource(R.mipmap.qianyue);
            ((ViewHolder)holder).bottom_line.setVisibility(position!=list.size()-1?View.VISIBLE:View.GONE);
        }

    }

    /**
     * Holds direct references to the row's views, found once when the row is created.
     */
    public static class ViewHolder extends BaseRecyclerViewHolder<BillItem>{
        private View bottom_line;
        private ImageView mImageView;
        private TextView mTextView;
        private ImageView ivSms;
        private TextView tv_add_time;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_state);
            ivSms = (ImageView) itemView.findViewById(R.id.iv_sms);
            mTextView = (TextView) itemView.findViewById(R.id.tv_state);
            tv_add_time = (TextView) itemView.findViewById(R.id.tv_add_time);
            bottom_line = itemView.findViewById(R.id.bottom_line);
        }
    }


    /**
     * Plain value holder for one state entry; msg is compared with the empty string on bind, so an
     * entry with no message should carry an empty string.
     */
    public static class BillItem{
        public String state_name;
        public String msg;
        public String add_time;
        public BillItem(String state_name,String msg,String add_time){
            this.state_name = state_name;
            this.msg = msg;
            this.add_time = add_time;
        }
    }

}
