/*
 * Fills report rows from ReportListBean.DataDTO entries with the agent name, a masked phone
 * number, the store and a shortened add time, and gives the rows alternating backgrounds. setItem
 * turns each null field into an empty string before using it. It then attaches two listeners: one
 * dials the agent's full phone number and one opens the file at bookUrl in TBSFileActivity. The
 * adapter keeps the Activity itself because both listeners pass it to those calls.
 */
package v.xinyi.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.home.bean.ReportListBean;
import v.xinyi.ui.ui.TBSFileActivity;
import v.xinyi.ui.util.CallPhone;
import v.xinyi.ui.utils.StringUtil;

public class ReportListAdapter extends BaseRecyclerViewAdapter<ReportListBean.DataDTO> {
    private LayoutInflater layoutInflater;
    private Activity mContext;

    public ReportListAdapter(Activity activity, List<ReportListBean.DataDTO> list) {
        super(activity, list);
        this.mContext = activity;
        layoutInflater = LayoutInflater.from(activity);
    }


    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ReportListAdapter.ViewHolder(layoutInflater.inflate(R.layout.item_report_list, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, ReportListBean.DataDTO item) {
        ReportListAdapter.ViewHolder viewHolder = (ReportListAdapter.ViewHolder) holder;
        // Both backgrounds are built from colour resources through the base adapter's context on
        // every bind. The gray one goes to odd positions and the white one to even positions.
        Drawable drawable = ContextCompat.getDrawable(context, R.color.gray_f4f4f4);
        Drawable drawable_white = ContextCompat.getDrawable(context, R.color.white);
        // An empty or null add time becomes "". A value longer than 10 characters keeps only its
        // first 10, so a 19-character value shows just its leading 10 characters, while a
        // 10-character value is shown whole.
        String date = TextUtils.isEmpty(item.getAddTime()) ? "" : item.getAddTime();
        if (date.length() > 10) {
            date = date.substring(0, 10);
        }
        // Each null field becomes "", so setText and the StringUtil calls below get an empty
        // string instead of null.
        String name = item.getAgentName() == null ? "" : item.getAgentName();
        String phone = item.getAgentPhone() == null ? "" : item.getAgentPhone();
        String store = item.getStoreName() == null ? "" : item.getStoreName();
        String customerName = item.getCustomerName() == null ? "" : item.getCustomerName();
        String bookUrl = item.getBookUrl() == null ? "" : item.getBookUrl();
        // The attachment's display name is taken from the path in bookUrl. It is only passed to
        // the file viewer and is not shown in the row.
        String urlName = StringUtil.getPathFileName(bookUrl);
        // 手机号部分隐藏
        String starPhone = StringUtil.toStarString(phone);
        viewHolder.tv_name.setText(name);
        viewHolder.tv_phone.setText(starPhone);
        viewHolder.tv_store.setText(store);
        viewHolder.tv_date.setText(date);
        // The call button dials the unmasked number, while the row shows only starPhone.
        String finalPhone = phone;
        viewHolder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPhone.mCallPhone(mContext, finalPhone, null);
            }
        });
        /*打开附件*/
        String finalUrlName = urlName;
        String finalBookUrl = bookUrl;
        // A tap anywhere on the row opens the attachment URL in TBSFileActivity with the derived
        // file name and a fixed title.
        viewHolder.ray_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TBSFileActivity.start(mContext, finalBookUrl, finalUrlName, "附件");
            }
        });
        // Position 0 gets white, 1 gray, 2 white again, which gives striped rows. Both branches
        // set a background, so a recycled row never keeps the colour from its previous position.
        if (position % 2 == 0) {
            viewHolder.ray_report.setBackground(drawable_white);
        } else {
            viewHolder.ray_report.setBackground(drawable);
        }
    }

    /**
     * Caches the row's six views once per inflation so that setItem does no view lookups.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<ReportListBean.DataDTO> {
        private ImageView iv_call;
        private TextView tv_name;

        private TextView tv_phone;
        private TextView tv_store;
        private TextView tv_date;
        private RelativeLayout ray_report;

        public ViewHolder(View itemView) {
            super(itemView, false);
            iv_call = itemView.findViewById(R.id.iv_call);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_store = itemView.findViewById(R.id.tv_store);
            tv_date = itemView.findViewById(R.id.tv_date);
            ray_report = itemView.findViewById(R.id.ray_report);
        }
    }
}
