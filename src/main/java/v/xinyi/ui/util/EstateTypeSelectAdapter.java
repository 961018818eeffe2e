/*
 * Lists estate-type options, each with a name and an optional check icon. setItem writes the type
 * name through the base setText helper. It hides the icon for type 0 and otherwise sets it to
 * checked or unchecked from the bean's select flag. The holder finds nothing when it is built;
 * each getter looks up its view when needed and caches it.
 */
package v.xinyi.ui.util;

import android.content.Context;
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
import v.xinyi.ui.bean.EstateTypeSelectBean;

public class EstateTypeSelectAdapter extends BaseRecyclerViewAdapter<EstateTypeSelectBean> {
    private LayoutInflater layoutInflater;

    private Context mContext;

    public EstateTypeSelectAdapter(Context mContext, List<EstateTypeSelectBean> data) {
        super(mContext, data);
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_estate_type_select, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, EstateTypeSelectBean bean) {
        // Null input leaves the row untouched.
        if (holder == null || bean == null) return;
        ViewHolder viewHolder = (ViewHolder) holder;
        setText(viewHolder.getTv_content(), bean.getTypeName());
        // Type 0 rows show no icon at all. Any other type shows it.
        viewHolder.getIv_select().setVisibility(bean.getType() == 0 ? View.GONE : View.VISIBLE);
        // The checked or unchecked image is set even when the icon is hidden, so the row is
        // already correct if it is later shown.
        viewHolder.getIv_select().setImageResource(bean.isSelect() ? R.mipmap.icon_select_check : R.mipmap.icon_select_uncheck);
    }

    /**
     * The constructor does no lookups. Each getter finds its view the first time isNeedNew asks
     * for it and returns the cached view after that.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<EstateTypeSelectBean> {
        private TextView tv_content;
        private ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView, false);
        }

        public TextView getTv_content() {
            if (isNeedNew(tv_content)) {
                tv_content = (TextView) findViewById(R.id.tv_content);
            }
            return tv_content;
        }

        public ImageView getIv_select() {
            if (isNeedNew(iv_select)) {
                iv_select = (ImageView) findViewById(R.id.iv_select);
            }
            return iv_select;
        }
    }
}
