/*
 * Draws the left-hand column of an area picker: each AreaLeftBean becomes a row whose background
 * and text colour follow its isSelect flag. Selection lives in the beans, so after changing it the
 * caller must refresh the adapter for the colours to update. The holder fetches its views lazily
 * through getters instead of in its constructor.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.bean.AreaLeftBean;
import v.xinyi.ui.bean.HouseTypeSelectBean;

public class AreaLeftSelectAdapter extends BaseRecyclerViewAdapter<AreaLeftBean> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private OnInitListener onInitListener;

    /**
     * Callback type for reporting a selection together with its bean.
     */
    public interface OnInitListener {
        void initSeleted(AreaLeftBean areaLeftBean);
    }

    public void setOnClickListener(OnInitListener onInitListener) {
        this.onInitListener = onInitListener;
    }

    public AreaLeftSelectAdapter(Context context, List<AreaLeftBean> list) {
        super(context, list);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup viewGroup, int i) {
        // One layout for every row; the view-type argument i is not used.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_area_select_left, viewGroup, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder viewHolder, final int position, final AreaLeftBean areaLeftBean) {
        if (viewHolder == null || areaLeftBean == null)
            return;
        ViewHolder holder = (ViewHolder) viewHolder;

        // setText and context come from the base adapter.
        setText(holder.getTv_content(), areaLeftBean.getContent());
        // Selected rows get the gray background and green text; others get white and black3. Both
        // branches assign both properties, so recycled rows lose any earlier highlight.
        if (areaLeftBean.isSelect()) {
            holder.getLl_root().setBackgroundColor(context.getResources().getColor(R.color.gray_f4f4f4));
            holder.getTv_content().setTextColor(context.getResources().getColor(R.color.green_28aa35));
        } else {
            holder.getLl_root().setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.getTv_content().setTextColor(context.getResources().getColor(R.color.black3));
        }
    }

    /**
     * Holds ll_root and tv_content; the constructor looks nothing up, and the getters resolve the
     * views on demand.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<HouseTypeSelectBean> {
        private LinearLayout ll_root;
        private TextView tv_content;

        public ViewHolder(View view) {
            super(view, false);
        }

        public LinearLayout getLl_root() {
            // Caches the view in the field and calls findViewById again only when isNeedNew says
            // the cached one can't be reused.
            if (isNeedNew(ll_root))
                ll_root = (LinearLayout) findViewById(R.id.ll_root);
            return ll_root;
        }

        public TextView getTv_content() {
            if (isNeedNew(tv_content))
                tv_content = (TextView) findViewById(R.id.tv_content);
            return tv_content;
        }
    }
}
