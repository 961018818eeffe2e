/*
 * Shows groups of selectable tags: each SecondhandMoreBean becomes one row with its title and a
 * wrapping layout holding one checkbox per tag. A click writes the box's state straight into that
 * tag's is_seletede flag in the list passed to the constructor, so that list carries the choices
 * afterwards. The group titled "小视频" works as a single choice between its first two tags, while
 * every other group allows several.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.AutoLinefeedLayout;
import v.xinyi.ui.bean.SecondhandMoreBean;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * 二手房更多筛选项内的根布局 适配器
 */
public class MyTestAdapter extends RecyclerView.Adapter<MyTestAdapter.MyViewHolder> {
    private List<String> datas;
    /**
     * Holds the caller's list reference as given, so the selection flags set here are visible to
     * the caller through the same objects.
     */
    private List<SecondhandMoreBean> SecondhandMoreBean = new ArrayList<>();
    private Context context;

    public MyTestAdapter(Context mContext, List<SecondhandMoreBean> SecondhandMoreBean) {
        context = mContext;
        this.SecondhandMoreBean = SecondhandMoreBean;
    }

    private OnRecyclerViewItemClickListener<SecondhandMoreBean> onItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.view_secondhand_more, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final SecondhandMoreBean mSecondhandMoreBean = SecondhandMoreBean.get(position);
        holder.tv_title.setText(mSecondhandMoreBean.title);
        // The tag views are rebuilt on every bind because holders are recycled, and each checkbox
        // takes its checked state from is_seletede.
        holder.ll_tags.removeAllViews();
        final List<SecondhandMoreBean.tag> tag_list = mSecondhandMoreBean.tag_list;
        for (int i = 0; i < tag_list.size(); i++) {
            final int finalI = i;
            View mView = View.inflate(context, R.layout.view_secondhand_more_ll, null);
            final SecondhandMoreBean.tag mtag = tag_list.get(i);
            //补充初始化子view
            final CheckBox ck_name = (CheckBox) mView.findViewById(R.id.ck_name);
            if (mSecondhandMoreBean.title ==  "面积") {
                    ck_name.setMinWidth(120);
            }
            ck_name.setText(mtag.getTagname());
            ck_name.setChecked(mtag.is_seletede);
            ck_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping tag 1 stores its checked state and clears tag 0, and
                    // notifyDataSetChanged then rebinds so tag 0's box shows unchecked too. Taps
                    // on tags at index 2 or later in this group change no flag.
                    if (mSecondhandMoreBean.title.equals("小视频")) {//单选
                        if (finalI == 0) {
                            tag_list.get(0).setIs_seletede(ck_name.isChecked());
                            tag_list.get(1).setIs_seletede(false);
                        } else if (finalI == 1) {
                            tag_list.get(1).setIs_seletede(ck_name.isChecked());
                            tag_list.get(0).setIs_seletede(false);
                        }
                        notifyDataSetChanged();
                    } else {//多选即选择后在item对应的list中标记已选
                        // In other groups only the tapped tag's flag changes, and no rebind is
                        // requested because the box already shows the new state.
                        tag_list.get(finalI).setIs_seletede(ck_name.isChecked());
                    }

                }
            });
            holder.ll_tags.addView(mView);

        }

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<SecondhandMoreBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public int getItemCount() {
        return SecondhandMoreBean.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private AutoLinefeedLayout ll_tags;

        public MyViewHolder(View view) {
            super(view);
            // The group title lives in tv_temp and the checkboxes are added to ll_addview.
            tv_title = (TextView) view.findViewById(R.id.tv_temp);
            ll_tags = (AutoLinefeedLayout) view.findViewById(R.id.ll_addview);
        }

    }

}
