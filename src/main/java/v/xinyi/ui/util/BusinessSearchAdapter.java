/*
 * Shows saved search entries; each row displays its text and offers a delete button. Taps are not
 * handled here: both go to a single OnClickListener set by the host. It receives either the bean
 * and position to delete, or the search text to run again. Without a listener, taps do nothing.
 */
package v.xinyi.ui.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.SearchBean;

public class BusinessSearchAdapter extends BaseRecyclerViewAdapter<SearchBean> {

    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.example/api/";
    private Context mContext;
    private Activity activity;
    private LayoutInflater layoutInflater;
    private OnClickListener mOnClickListener;

    /**
     * deleteBtnClicked gets the bean and its bound position; onClick gets the search text.
     */
    public interface OnClickListener {
        void deleteBtnClicked(SearchBean searchBeanlist, int position);

        void onClick(String string);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public BusinessSearchAdapter(Context context, List<SearchBean> list, Activity activity) {
        super(context, list);
        mContext = context;
        this.activity = activity;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup viewGroup, int i) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_search_layout, viewGroup, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, final int position, final SearchBean searchBean) {
        if (holder == null || searchBean == null)
            return;
        ViewHolder viewHolder = (ViewHolder) holder;
        // The listener is replaced on every bind and captures this row's bean and position. The
        // position is the one from this bind, so if the host removes items without rebinding,
        // later taps report the older index.
        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener == null)
                    return;
                mOnClickListener.deleteBtnClicked(searchBean, position);
            }
        });
        // Appending "" shows a null search_content as the text "null".
        viewHolder.tv_scarch.setText(searchBean.search_content + "");
        viewHolder.ll_search_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // The callback gets the same string conversion, so the text sent matches what
                    // the row shows.
                    mOnClickListener.onClick(searchBean.search_content + "");
                }
            }
        });
    }

    private static class ViewHolder extends BaseRecyclerViewHolder<SearchBean> {
        private LinearLayout ll_search_item;
        private Button btn_delete;
        private TextView tv_scarch;
        private View v_line;

        public ViewHolder(View view) {
            super(view, false);
            ll_search_item = (LinearLayout) view.findViewById(R.id.ll_search_item);
            tv_scarch = (TextView) view.findViewById(R.id.tv_scarch);
            btn_delete = (Button) view.findViewById(R.id.btn_delete);
            v_line = view.findViewById(R.id.v_line);
        }
    }

}
