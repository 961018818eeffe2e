/*
 * Binds a list of HouseTypeSelectBean options into RecyclerView rows, each showing the option's
 * type name next to a checkbox image. The base adapter calls getViewHolder to inflate a row and
 * setItem to fill it from the bean at that position, with the look set by the bean's isSelect
 * flag.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.bean.HouseTypeSelectBean;

public class HouseTypeSelectAdapter extends BaseRecyclerViewAdapter<HouseTypeSelectBean> {
    private static final String TAG = "HouseTypeSelectAdapter";
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<HouseTypeSelectBean> mlist;
    public HouseTypeSelectAdapter(Context context, List<HouseTypeSelectBean> list) {
        super(context, list);
        mContext = context;
        mlist=list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_house_type_select, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, final int position, HouseTypeSelectBean bean ) {
        // A null holder or bean returns early and leaves the row as it was last bound.
        if (holder == null||bean==null) return;
        final ViewHolder holder2 = (ViewHolder) holder;
        holder2.tv_content.setText(bean.getTypeName());
        // Icon and text colour are reset on every bind because recycled rows keep the previous
        // option's look; selected rows get the checked icon and green text, the rest the unchecked
        // icon and black text.
        if(bean.isSelect){
            holder2.cb_select.setImageResource(R.mipmap.checkbox_on);
            holder2.tv_content.setTextColor(Color.parseColor("#28aa35"));
        }else{
            holder2.cb_select.setImageResource(R.mipmap.checkbox_off);
            holder2.tv_content.setTextColor(Color.parseColor("#000000"));
        }
        // The option named "不限" never shows a checkbox, though its text colour still follows
        // isSelect; getTypeName must be non-null here.
        if(bean.getTypeName().equals("不限")){
            holder2.cb_select.setVisibility(View.GONE);
        }else{
            holder2.cb_select.setVisibility(View.VISIBLE);
        }
    }


    private static class ViewHolder extends BaseRecyclerViewHolder<HouseTypeSelectBean> {
        private ImageView cb_select;
        private TextView tv_content;
        private View tv_line;
        public ViewHolder(View v) {
            super(v, false);
            cb_select= (ImageView) v.findViewById(R.id.cb_select);
            tv_content= (TextView) v.findViewById(R.id.tv_content);
            tv_line=v.findViewById(R.id.tv_line);
        }
    }
}
