/*
 * Binds a list of attachment records to RecyclerView rows, where each row shows a shortened add
 * time and a name, and tapping its link text opens the record's URL in TBSFileActivity. The
 * constructor keeps the Activity for launching that screen and builds one LayoutInflater that
 * every row reuses. getViewHolder inflates adapter_agent_annex_layout and the nested ViewHolder
 * looks up its five views once. setItem then fills those views for each position, and only row 0
 * shows the extra layout and its divider view.
 */
package v.xinyi.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.home.bean.AgentAnnexBean;
import v.xinyi.ui.ui.TBSFileActivity;
import v.xinyi.ui.utils.StringUtil;

public class AgentAnnexListAdapter extends BaseRecyclerViewAdapter<AgentAnnexBean.DataDTO> {

    private LayoutInflater layoutInflater;
    /**
     * Typed as Activity rather than Context because the click handler passes it to
     * TBSFileActivity.start.
     */
    private Activity mContext;

    public AgentAnnexListAdapter(Activity context, List<AgentAnnexBean.DataDTO> data) {
        super(context, data);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new AgentAnnexListAdapter.ViewHolder(layoutInflater.inflate(R.layout.adapter_agent_annex_layout, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, AgentAnnexBean.DataDTO bean) {
        ViewHolder viewHolder = ((ViewHolder)holder);
        // Keeps at most the first ten characters of the add time, so a 19-character value shows
        // only characters 0 to 9. A null or empty value becomes "", and a value of ten or fewer
        // characters is shown whole.
        String substringdate = TextUtils.isEmpty(bean.getAddTime()) ? "" : bean.getAddTime().length() > 10 ? bean.getAddTime().substring(0, 10) : bean.getAddTime();
        String title = bean.getName() == null ? "" : bean.getName() ;
        // Null name and URL become "", so the text views and the click handler do not receive
        // null.
        String url = bean.getUrl() == null ? "" : bean.getUrl() ;
        String name = StringUtil.getPathFileName(url);

        viewHolder.tv_date.setText(substringdate);
        viewHolder.tv_desc.setText(title);
        // A new listener is attached on every bind, so a recycled row opens the URL of the bean it
        // now shows, not the one it showed before.
        viewHolder.tv_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TBSFileActivity.start(mContext, url, name, "附件");
            }
        });

        // only the first item shows the header section
        if (position == 0) {
            viewHolder.lay_annex_other.setVisibility(View.VISIBLE);
            viewHolder.view_other.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lay_annex_other.setVisibility(View.GONE);
            viewHolder.view_other.setVisibility(View.GONE);
        }
    }


    /**
     * Finds every view in the constructor, so setItem can write to the fields directly.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<AgentAnnexBean.DataDTO> {

        private TextView tv_date;
        private TextView tv_desc;
        private TextView tv_pdf;
        private LinearLayout lay_annex_other;
        private View view_other;

        public ViewHolder(View itemView) {
            super(itemView, false);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_pdf = (TextView) itemView.findViewById(R.id.tv_pdf);
            view_other = itemView.findViewById(R.id.view_other);
            lay_annex_other = (LinearLayout) itemView.findViewById(R.id.lay_annex_other);
        }
    }
}
