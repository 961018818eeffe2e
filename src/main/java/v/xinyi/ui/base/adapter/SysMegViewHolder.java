package v.xinyi.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import v.xinyi.ui.R;

/**
 * Holds the row view for a text item with an action label, looking up both TextViews once at
 * construction so binding code can set them directly.
 */
public class SysMegViewHolder extends RecyclerView.ViewHolder {
    public Context mContext;
    public View mItemView;
    public TextView tv_text;
    public TextView tv_action;
    public SysMegViewHolder(Context context, View view) {
        super(view);
        this.mContext = context;
        this.mItemView = view;
        tv_text = (TextView) mItemView.findViewById(R.id.tv_text);
        tv_action = (TextView) mItemView.findViewById(R.id.tv_action);
    }

}
