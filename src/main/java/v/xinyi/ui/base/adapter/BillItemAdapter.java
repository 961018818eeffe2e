/*
 * Lists the user's transactions in a RecyclerView from BillDetailBean.DataBean items, filling nine
 * text views per row from the bean's fields. The adapter keeps the list reference it is given and
 * reads it on every bind. The last text view on each row acts as a button: clicking it reports the
 * row's position to an ItemClickListener. That listener must be registered through
 * setClickListenner before any row is clicked.
 */
package v.xinyi.ui.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.bean.BillDetailBean;

public class BillItemAdapter extends RecyclerView.Adapter<BillItemAdapter.MyTVHolder>{
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private Activity mActivity;
    /**
     * This is the caller's list reference itself, so changes the caller makes to that list show up
     * on the next bind or notify.
     */
    List<BillDetailBean.DataBean> mList;
    public BillItemAdapter(Context context, List<BillDetailBean.DataBean> list, Activity activity){
        mContext = context;
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mContext);
        mList = list;
    }
    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyTVHolder(mLayoutInflater.inflate(R.layout.item_my_bill,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyTVHolder holder, final int position) {
        // Each bind writes a log line with the order number and customer type.
        if(holder != null && mList != null){
            Log.i("-----我的交易8  ",mList.get(position).getOrderNo()+"/"+mList.get(position).getCustomerType());
            // Customer type 1 shows "卖" (sell) and 2 shows "买" (buy); any other value leaves the
            // label's text untouched.
            if(mList.get(position).getCustomerType() == 1){
                holder.imbTv01.setText("卖");
            }else if(mList.get(position).getCustomerType() == 2){
                holder.imbTv01.setText("买");
            }
            holder.imbTv02.setText(mList.get(position).getOrderNo());
            holder.imbTv04.setText(mList.get(position).getCaseName());
            holder.imbTv05.setText(mList.get(position).getCaseAddress());
            holder.imbTv06.setText(mList.get(position).getFinishDate());
            holder.imbTv07.setText(mList.get(position).getNewNode());
            holder.imbTv08.setText(mList.get(position).getSoonNode());
            holder.imbTv09.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the listener registered through setClickListenner with the position
                    // captured when the row was bound.
                    listener.itemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks onBindViewHolder to read
        // from it.
        return mList == null ? 0 : mList.size();
    }

    class MyTVHolder extends RecyclerView.ViewHolder{
        private TextView imbTv01;
        private TextView imbTv02;
        private TextView imbTv03;
        private TextView imbTv04;
        private TextView imbTv05;
        private TextView imbTv06;
        private TextView imbTv07;
        private TextView imbTv08;
        private TextView imbTv09;

        public MyTVHolder(View itemView) {
            super(itemView);
            imbTv01= (TextView) itemView.findViewById(R.id.imb_tv_01);
            imbTv02= (TextView) itemView.findViewById(R.id.imb_tv_02);
            imbTv03= (TextView) itemView.findViewById(R.id.imb_tv_03);
            imbTv04= (TextView) itemView.findViewById(R.id.imb_tv_04);
            imbTv05= (TextView) itemView.findViewById(R.id.imb_tv_05);
            imbTv06= (TextView) itemView.findViewById(R.id.imb_tv_06);
            imbTv07= (TextView) itemView.findViewById(R.id.imb_tv_07);
            imbTv08= (TextView) itemView.findViewById(R.id.imb_tv_08);
            imbTv09= (TextView) itemView.findViewById(R.id.imb_tv_09);
        }
    }

    ItemClickListener listener;

    /**
     * Callback used by the host to react when a row's imb_tv_09 view is tapped.
     */
    public interface ItemClickListener{
        void itemClick(int position);
    }

    public void setClickListenner(ItemClickListener clickListenner){
        this.listener = clickListenner;
    }
}
