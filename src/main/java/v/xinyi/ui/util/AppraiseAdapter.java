/*
 * Shows a list of user appraisals, one row per AppraiseBean, with avatar, name, date, text, score,
 * an optional tag and a divider. The base adapter calls setItem for each position to do the
 * binding. lists is the same list handed to the base class, and its size decides which row is
 * last.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.ContextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.bean.AppraiseBean;

public class AppraiseAdapter extends BaseRecyclerViewAdapter<AppraiseBean> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<AppraiseBean> lists;

    public AppraiseAdapter(Context context, List<AppraiseBean> list) {
        super(context, list);
        mContext = context;
        lists = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_appraise, viewGroup, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder viewHolder, int position, AppraiseBean bean) {
        if (viewHolder == null || bean == null)
            return;
        ViewHolder holder = (ViewHolder) viewHolder;
        // The avatar loads from a fixed host prefix plus the bean's relative path; if the request
        // fails, Picasso shows the no_login_head placeholder.
        Picasso.with(ContextUtil.getContext())
                .load("http://img.example/" + bean.iv_user_icon)
                .error(R.mipmap.no_login_head)
                .into(holder.iv_user_icon);
        holder.tv_name.setText(bean.iv_name);
        // Keeps only the part before the first space, so "A B" shows "A"; with no space the whole
        // string is shown.
        holder.tv_time.setText(bean.tv_time.split(" ")[0]);
        holder.tv_content.setText(bean.tv_content);
        // Appends the unit character, so a grade of 5 shows as "5分".
        holder.tv_grade.setText(bean.tv_grade + "分");
        holder.tv_label.setText(bean.tv_comment_tag);
        // The tag is hidden when it is null, empty or the literal text "null"; otherwise it is
        // shown.
        if (bean.tv_comment_tag != null && !bean.tv_comment_tag.equals("") && !bean.tv_comment_tag.equals("null")) {
            holder.tv_label.setVisibility(View.VISIBLE);
        } else {
            holder.tv_label.setVisibility(View.GONE);
        }
        // The last row drops its divider. With lists of size 3, position 2 hides it and positions
        // 0 and 1 show it.
        if (position == lists.size() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every child view in the constructor; iv_user_icon must be a CircleImageView in the
     * layout or the cast fails.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<AppraiseBean> {
        private CircleImageView iv_user_icon;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_content;
        private TextView tv_grade;
        private TextView tv_label;
        private View view_line;

        public ViewHolder(View view) {
            super(view, false);
            iv_user_icon = (CircleImageView) view.findViewById(R.id.iv_user_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_grade = (TextView) view.findViewById(R.id.tv_grade);
            tv_label = (TextView) view.findViewById(R.id.tv_label);
            view_line = view.findViewById(R.id.view_line);
        }
    }
}
