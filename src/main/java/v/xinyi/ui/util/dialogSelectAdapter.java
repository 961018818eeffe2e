/*
 * Shows a list of HouseTypeSelectBean entries as single-line text rows inflated from
 * item_dialog_select. The base adapter calls getViewHolder to build a row and setItem to fill it,
 * and each row displays only its bean's type name.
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
import v.xinyi.ui.bean.HouseTypeSelectBean;

public class dialogSelectAdapter extends BaseRecyclerViewAdapter<HouseTypeSelectBean> {
    private static final String TAG = "dialogSelectAdapter";
    private Context mContext;
    private LayoutInflater layoutInflater;

    public dialogSelectAdapter(Context context, List<HouseTypeSelectBean> datas) {
        super(context, datas);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // RecyclerView to attach it.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_dialog_select, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, final HouseTypeSelectBean bean) {
        if (holder == null || bean == null)
            return;
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Only the type name is bound: position and the bean's other fields go unused, and no
        // click handling is set on the row here.
        viewHolder.tv_content.setText(bean.getTypeName());
    }


    /**
     * Holds the row's single text view, found once when the holder is created.
     */
    static private class ViewHolder extends BaseRecyclerViewHolder<HouseTypeSelectBean> {
        private TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView, false);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
