/*
 * Binds each NeedBean row, fills a detail line whose format depends on the bean's idx, and keeps
 * row check marks in step with the base class's removeBeans selection. The base class's
 * mSelectMode drives bulk selection. Mode 1 checks every bound row and fills removeBeans with all
 * items once. Mode 2 unchecks rows and empties removeBeans once. The is_come_in flag makes sure
 * each bulk step runs only once per switch. A row tap toggles its checkbox and updates both the
 * bean's isChecked and removeBeans. Each bind also reports DataUtils.IS_SELETED to the registered
 * OnClickListener.
 */
package v.xinyi.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.bean.NeedBean;
import v.xinyi.ui.base.util.DataUtils;

public class NeedItemAdapter extends RemoveableAdapter<NeedBean> {

    private LayoutInflater mLayoutInflater;
    private OnClickListener mOnClickListener;
    /**
     * Records whether the current select-all pass has already filled removeBeans. It turns true in
     * mode 1 and back to false in mode 2, so the bulk fill and the bulk clear run once per switch
     * rather than on every row bind.
     */
    private boolean is_come_in = false;//为了控制好全选/全不选

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Holds the same list reference passed to the super constructor. The select-all fill and the
     * id search on uncheck both walk through it.
     */
    private List<NeedBean> lists;

    public NeedItemAdapter(Context context, List<NeedBean> dataList) {
        super(context, dataList);
        lists = dataList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int index) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.view_need_item, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, final int position, final NeedBean bean) {
        if (holder == null) return;
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTextView.setText(bean.type);
        viewHolder.mAddTime.setText(bean.add_time);
        viewHolder.mTag.setText(bean.tag);
        // idx picks the detail format. With 1, it shows region, budget range in 万 and house type;
        // for example, a budget of 300 to 500 gives "300-500万". With 2, the range is in 元/月. With
        // 3, only house type is shown. Any other idx leaves the text as it was already set.
        if (bean.idx == 1) {
            viewHolder.mNeedDetail.setText(bean.region + "  " + bean.budget_mix + "-" + bean.budget_max + "万  " + bean.house_type);
        } else if (bean.idx == 2) {
            viewHolder.mNeedDetail.setText(bean.region + "  " + bean.budget_mix + "-" + bean.budget_max + "元/月  " + bean.house_type);
        } else if (bean.idx == 3) {
            viewHolder.mNeedDetail.setText(bean.house_type);
        }
        // Hides the divider under the last row only.
        viewHolder.bottom_line.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        //这个操作是为了全选/全不选
        if (mSelectMode == 1) {
            //全选第一
            getList().get(position).isChecked = true;
            if (!is_come_in) {
                is_come_in = true;
                removeBeans.clear();
                // Adds every item at once, so all rows count as selected, including rows that have
                // not been bound yet.
                for (int i = 0; i < lists.size(); i++) {
                    removeBeans.add(lists.get(i));
                }
            }
        } else if (mSelectMode == 2) {
            getList().get(position).isChecked = false;
            if (is_come_in) {
                is_come_in = false;
                removeBeans.clear();
            }
        }

        // Edit mode 0 hides the box and shows it unchecked. Any other mode shows the stored
        // isChecked, so a recycled row that scrolls back into view keeps its state.
        if (mEditMode == 0) {
            viewHolder.mCheckBox.setChecked(false);
            viewHolder.mCheckBox.setVisibility(View.GONE);
        } else {
            viewHolder.mCheckBox.setChecked(getList().get(position).isChecked);
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
        }
        //这个是点击单个checkBox的时候
        viewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.mCheckBox.isChecked()) {
                    viewHolder.mCheckBox.setChecked(false);
                    getList().get(position).isChecked = false;
                    // During select-all, removeBeans was filled from lists. Unchecking therefore
                    // removes every entry of lists whose id equals the tapped row's id, not only
                    // that row's bean.
                    if (mSelectMode == 1) {
                        for (int i = 0; i < lists.size(); i++) {
                            if (lists.get(i).id == list.get(position).id) {
                                removeBeans.remove(lists.get(i));
                            }
                        }
                    } else {
                        removeBeans.remove(list.get(position));
                    }
                } else {
                    viewHolder.mCheckBox.setChecked(true);
                    getList().get(position).isChecked = true;
                    removeBeans.add(list.get(position));
                }
            }
        });
        // When IS_SELETED is set, this replaces the listener installed just above with a plain
        // toggle that adds or removes only the tapped row's bean.
        if (DataUtils.IS_SELETED) {
            viewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.mCheckBox.isChecked()) {
                        viewHolder.mCheckBox.setChecked(false);
                        getList().get(position).isChecked = false;
                        removeBeans.remove(list.get(position));
                    } else {
                        viewHolder.mCheckBox.setChecked(true);
                        getList().get(position).isChecked = true;
                        removeBeans.add(list.get(position));
                    }
                }
            });
        }
        // Without a registered listener, the bind simply ends here.
        if (DataUtils.IS_SELETED) {
            if (mOnClickListener == null) return;
            mOnClickListener.isEditClicked(true);
        } else {
            if (mOnClickListener == null) return;
            mOnClickListener.isEditClicked(false);
        }
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<NeedBean> {

        public ViewHolder(View itemView) {
            super(itemView);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            mTextView = (TextView) itemView.findViewById(R.id.type);
            mAddTime = (TextView) itemView.findViewById(R.id.tv_add_time);
            mTag = (TextView) itemView.findViewById(R.id.tv_tag);
            mNeedDetail = (TextView) itemView.findViewById(R.id.tv_need_detail);
            bottom_line = itemView.findViewById(R.id.bottom_line);
            mCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
        }

        public AppCompatCheckBox mCheckBox;
        public LinearLayout ll_layout;
        public TextView mTextView;
        public TextView mAddTime;
        public TextView mTag;
        public TextView mNeedDetail;
        public View bottom_line;
    }

    public interface OnClickListener {
        void isEditClicked(Boolean type);
    }
}
