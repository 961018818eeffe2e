/*
 * Binds system message records to list rows, putting each record's name, content and time into
 * three text views of one inflated layout. The holder finds these views once, when it is created.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.bean.SysMessagebean;

public class SysMessageAdapter extends BaseRecyclerViewAdapter<SysMessagebean> {

    private Context mContext;
    private LayoutInflater layoutInflater;


    public SysMessageAdapter(Context context, List<SysMessagebean> datas) {
        super(context, datas);
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);


    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = layoutInflater.inflate(R.layout.sysmessagelayout, parent, false);
        // The view is inflated with the parent but not attached, so the RecyclerView adds it and
        // the parent's layout params apply.
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, final int position, SysMessagebean item) {
        if (holder != null) {
            // 赋值
            ViewHolder viewHolder = (ViewHolder) holder;
            // The fields are read directly from the bean, with no formatting, so the time text is
            // shown exactly as stored.
            viewHolder.tv_name.setText(item.name);
            viewHolder.tv_message.setText(item.content);
            viewHolder.tv_time.setText(item.time);
        }

    }

    public static class ViewHolder extends BaseRecyclerViewHolder<SysMessagebean> {
        public TextView tv_name, tv_message, tv_time;
        public View bottom_line;

        public ViewHolder(View view) {
            super(view);
            // The views are found once here, so rebinding a reused row only changes their text.
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_message = (TextView) view.findViewById(R.id.tv_message);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            bottom_line = view.findViewById(R.id.bottom_line);


        }
    }

}
