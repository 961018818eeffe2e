/*
 * Binds saved listings into a RecyclerView: second-hand homes, rentals, estates and news, each
 * kind with its own row layout. getItemViewType passes each bean's type straight through,
 * onCreateViewHolder picks the matching holder, and setItem fills it. Selection uses inherited
 * state: mEditMode shows or hides the checkboxes, mSelectMode ticks or unticks rows in bulk, and
 * removeBeans collects the picked beans, while is_come_in records whether select-all has already
 * filled removeBeans. When the static DataUtils.IS_SELETED flag is set, a row tap toggles its pick
 * and may report through OnClickListener.check_all; otherwise a tap opens a detail screen for
 * beans whose status is 1.
 */
package v.xinyi.ui.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.bean.MyFavouriteBean;
import v.xinyi.ui.base.util.AutoLinefeedLayout;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.util.MessageAdapter;
import v.xinyi.ui.utils.JumpUtils;

/**
 * 我的收藏Adapter
 */

public class MyFavouriteAdapter extends RemoveableAdapter<MyFavouriteBean> {
    private Context mContext;
    private Activity activity;
    /**
     * The list given to the constructor, which is also handed to the superclass. Its size sets
     * which row is last and decides when every row counts as picked.
     */
    List<MyFavouriteBean> mlists;
    /**
     * Used only to turn a house bean's orientation value into the text shown after the area.
     */
    private DataUtils dataUtils = new DataUtils();
    private LayoutInflater layoutInflater;
    /**
     * These four values must match MyFavouriteBean.type, because getItemViewType returns that
     * field unchanged.
     */
    private static final int HOUSE_VIEW = 1;
    private static final int RENT_VIEW = 2;
    private static final int DISTRICT_VIEW = 3;
    private static final int NEWS_VIEW = 4;
    /**
     * Set when a select-all pass has filled removeBeans with the whole list. It stops every later
     * row bound in mode 1 from refilling removeBeans, and it lets mode 2 clear removeBeans just
     * once.
     */
    private boolean is_come_in = false;
    /**
     * Receives check_all(1) when the last pick is removed and check_all(2) when every row is
     * picked. It may stay null, and then row toggles still work but nothing is reported.
     */
    private OnClickListener mOnClickListener;
    public MyFavouriteAdapter(Context context, Activity activity, List<MyFavouriteBean> mLists) {
        super(context, mLists);
        this.mContext = context;
        this.activity = activity;
        this.mlists = mLists;
        layoutInflater = LayoutInflater.from(context);
    }
    /**
     * 条目点击
     */
    public interface OnClickListener{
        /**
         * 监听是否全选
         */
        void check_all(int Id);
    }
    /**
     * Can be called at any time. Each click handler reads the field when the click happens, not
     * when the row was bound.
     */
    public void setOnClickListener(OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }
    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Home and rental rows share one layout and holder, and setItem tells them apart later by
        // bean.type. Any type outside 1 to 4 gets no holder here and returns null.
        switch (viewType) {
            case HOUSE_VIEW:
            case RENT_VIEW:
                return new HouseViewHolder(layoutInflater.inflate(R.layout.item_secondhand_home, parent, false));
            case DISTRICT_VIEW:
                return new EstateViewHolder(layoutInflater.inflate(R.layout.item_estate_home, parent, false));
            case NEWS_VIEW:
                return new NewsViewHolder(layoutInflater.inflate(R.layout.item_house_news, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type field decides the layout. A bean with type 2, for example, gets a
        // HouseViewHolder filled as a rental.
        return getList().get(position).type;
    }

    @Override
    protected void setItem(final RecyclerView.ViewHolder holder, final int position, final MyFavouriteBean bean) {
        // A null holder or bean leaves the row unbound and attaches no click listener.
        if (holder == null || bean == null) {
            return;
        }
        if (holder.getItemViewType() == DISTRICT_VIEW) {
            final EstateViewHolder estateViewHolder = (EstateViewHolder) holder;
            estateViewHolder.tv_name.setText(bean.name);
            // Average price is shown per square metre. A value of 35000, for example, displays as
            // "35000元/㎡".
            estateViewHolder.tv_price.setText(bean.average_price + "元/㎡");
            estateViewHolder.tv_sell_num.setText(bean.sell_num + "");
            estateViewHolder.tv_rent_num.setText(bean.rent_num + "");
            estateViewHolder.create_time.setText(bean.create_time + "年建造");
            estateViewHolder.iv_des.setText(bean.district + " " + bean.plate_name);
            // The divider is hidden under the last row only. The position is compared with mlists,
            // so with 5 beans only position 4 loses its line.
            if (position == mlists.size()-1){
                estateViewHolder.line_estate.setVisibility(View.GONE);
            } else {
                estateViewHolder.line_estate.setVisibility(View.VISIBLE);
            }
            //全选
            if (mSelectMode == 1) {
                getList().get(position).isChecked = true;
                // Only the first row bound after entering mode 1 copies the whole of mlists into
                // removeBeans, so rows bound later do not add duplicates. Every row still gets
                // isChecked set to true.
                if (!is_come_in) {
                    is_come_in = true;
                    // The list is cleared before the copy, so earlier manual picks are not counted
                    // twice.
                    removeBeans.clear();
                    for (int i = 0; i < mlists.size(); i++) {
                        removeBeans.add(mlists.get(i));
                    }
                }
            } else if (mSelectMode == 2) {//全不选
                // Mode 2 unchecks each row as it binds and takes it out of removeBeans, so a
                // manual pick that shows unticked is not removed. removeBeans is emptied at once
                // only if select-all had filled it.
                getList().get(position).isChecked = false;
                removeBeans.remove(getList().get(position));
                if (is_come_in) {
                    is_come_in = false;
                    removeBeans.clear();
                }
            }
            // Any status other than 1 shows the house_soldout drawable and ignores main_pic. With
            // status 1, an empty main_pic falls back to defaultpic.
            if (bean.status == 1) {
                if (!bean.main_pic.equals("")) {
                    MessageAdapter.showThumb(Uri.parse(bean.main_pic), estateViewHolder.house_pic);
                } else {
                    estateViewHolder.house_pic.setImageResource(R.mipmap.defaultpic);
                }
            } else {
                estateViewHolder.house_pic.setImageResource(R.drawable.house_soldout);
            }
            // Outside edit mode, each checkbox is unticked and hidden whatever the bean's flag is.
            // In edit mode it mirrors isChecked, which the select-mode block above may just have
            // changed.
            if (mEditMode == 0) {
                estateViewHolder.getCheckBox().setChecked(false);
                estateViewHolder.getCheckBox().setVisibility(View.GONE);
            } else {
                estateViewHolder.getCheckBox().setChecked(getList().get(position).isChecked);
                estateViewHolder.getCheckBox().setVisibility(View.VISIBLE);
            }
            // The flag is read when the row is bound, so rows bound before it changes keep their
            // old listener until they are bound again.
            if (DataUtils.IS_SELETED){
                estateViewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling here touches three things together: the visible checkbox, the
                        // bean's isChecked and its entry in removeBeans. Keeping all three in step
                        // lets the next bind redraw the same state.
                        if (estateViewHolder.mCheckBox.isChecked()){
                            estateViewHolder.mCheckBox.setChecked(false);
                            list.get(position).isChecked = false;
                            removeBeans.remove(list.get(position));
                            // Reports only the step down to zero picks. With 3 rows picked,
                            // unticking one leaves 2 and sends no callback.
                            if (removeBeans.size() == 0){
                                if (mOnClickListener == null) {
                                    return;
                                }
                                mOnClickListener.check_all(1);
                            }
                        } else {
                            estateViewHolder.mCheckBox.setChecked(true);
                            list.get(position).isChecked = true;
                            removeBeans.add(list.get(position));
                            // Every row counts as picked when removeBeans reaches the size of
                            // mlists. With 3 beans and 2 already picked, ticking the third makes
                            // the sizes 3 and 3, so check_all(2) fires.
                            if (mlists.size() == removeBeans.size()){
                                if (mOnClickListener == null) {
                                    return;
                                }
                                mOnClickListener.check_all(2);
                            }
                        }
                    }
                });
            } else {
                // The bean captured at bind time decides the target. A tap on an estate whose
                // status is not 1 does nothing.
                estateViewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.status == 1) {
                            JumpUtils.toEstateDetailActivity(activity, bean.id, "我的收藏");
                        }
                    }
                });
            }

        } else if (holder.getItemViewType() == NEWS_VIEW) {
            // News rows follow the same selection and click pattern as estate rows but show a
            // title, tags, a time and a picture loaded by Picasso.
            final NewsViewHolder viewHolder = (NewsViewHolder) holder;
            viewHolder.tv_title.setText(bean.title);
            if (position == mlists.size()-1){
                viewHolder.line_news.setVisibility(View.GONE);
            } else {
                viewHolder.line_news.setVisibility(View.VISIBLE);
            }
            // Clearing first matters because holders are reused, so without it tags from the
            // previous bean would stay in the row.
            viewHolder.ll_tags.removeAllViews();
            // News rows show every tag. House rows show only the first three.
            if (bean.taglist != null && bean.taglist.size() != 0) {
                for (int i = 0; i < bean.taglist.size(); i++) {
                    View view = View.inflate(context, R.layout.house_tag_layout, null);
                    TextView mTag = (TextView) view.findViewById(R.id.tv_tag);
                    mTag.setText(bean.taglist.get(i));
                    viewHolder.ll_tags.addView(view);
                }
            }
            // Only the text before the first space is shown. A value of "A B", for example, shows
            // "A", and a null value shows empty text.
            if (bean.add_time != "" && bean.add_time != null) {
                String timeresult[] = bean.add_time.split(" ");
                viewHolder.tv_add_time.setText("" + timeresult[0]);
            } else {
                viewHolder.tv_add_time.setText("");
            }
            // Picasso shows defaultpic if loading pic_url fails.
            Picasso.with(mContext).load(bean.pic_url).error(R.mipmap.defaultpic).into(viewHolder.iv_new_pic);
            //全选
            if (mSelectMode == 1) {
                // Works the same as the estate block: isChecked is set per row, and the whole list
                // is copied into removeBeans only on the first bind after entering mode 1.
                getList().get(position).isChecked = true;
                if (!is_come_in) {
                    is_come_in = true;
                    removeBeans.clear();
                    for (int i = 0; i < mlists.size(); i++) {
                        removeBeans.add(mlists.get(i));
                    }
                }
            } else if (mSelectMode == 2) {//全不选
                // Each row is unticked and removed from removeBeans as it binds. The full clear
                // happens only if select-all had filled the list.
                getList().get(position).isChecked = false;
                removeBeans.remove(getList().get(position));
                if (is_come_in) {
                    is_come_in = false;
                    removeBeans.clear();
                }
            }
            // Checkbox visibility and tick follow mEditMode as in estate rows.
            if (mEditMode == 0) {
                viewHolder.getCheckBox().setChecked(false);
                viewHolder.getCheckBox().setVisibility(View.GONE);
            } else {
                viewHolder.getCheckBox().setChecked(getList().get(position).isChecked);
                viewHolder.getCheckBox().setVisibility(View.VISIBLE);
            }
            // When picking is on, a tap toggles the pick and reports the empty or full state
            // through the listener. When it is off, a tap opens the news detail only for status 1.
            if(DataUtils.IS_SELETED){
                viewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHolder.mCheckBox.isChecked()){
                            viewHolder.mCheckBox.setChecked(false);
                            list.get(position).isChecked = false;
                            removeBeans.remove(list.get(position));
                            if (removeBeans.size() == 0){
                                if (mOnClickListener == null) {
                                    return;
                                }
                                mOnClickListener.check_all(1);
                            }
                        } else {
                            viewHolder.mCheckBox.setChecked(true);
                            list.get(position).isChecked = true;
                            removeBeans.add(list.get(position));
                            if (mlists.size() == removeBeans.size()){
                                if (mOnClickListener == null) {
                                    return;
                                }
                                mOnClickListener.check_all(2);
                            }
                        }
                    }
                });
            } else {
                // A news bean whose status is not 1 ignores taps.
                viewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.status == 1) {
                            JumpUtils.toNewsDetailActivity(activity, bean.id, "我的收藏");
                        }
                    }
                });
            }
        } else {
            // Both type 1 and type 2 beans reach this holder. Any other type leaves the text
            // fields as the reused holder last showed them, but the selection, picture and click
            // steps still run.
            final HouseViewHolder viewHolder = (HouseViewHolder) holder;
            // Type 1 is a home for sale. It shows a total price and a per-square-metre price.
            if (bean.type == 1) {
                viewHolder.iv_label.setVisibility(View.GONE);
                String orientation = dataUtils.setOrientation(bean.orientation);
                viewHolder.tv_item_name.setText(bean.name);
                // The description joins layout, area and orientation with spaces. An area of 89,
                // for example, reads "… 89㎡ …".
                viewHolder.iv_des.setText(bean.house_type + " " + bean.housing_area + "㎡ " + orientation);
                // The total price gets the "万" unit, so 120 displays as "120万".
                viewHolder.tv_price.setText(bean.total_price + "万");
                viewHolder.tv_price_two.setText(bean.average_price+"元/㎡");
                viewHolder.tv_xiaoqu.setText(bean.neighbourhood);
                viewHolder.ll_tags.removeAllViews();
                if (bean.taglist != null && bean.taglist.size() != 0) {
                    for (int i = 0; i < bean.taglist.size(); i++) {
                        // Only indices 0, 1 and 2 get a tag view, so 5 tags show as 3. The loop
                        // still walks the whole list.
                        if (i <= 2) {
                            View view = View.inflate(context, R.layout.house_tag_layout, null);
                            TextView mTag = (TextView) view.findViewById(R.id.tv_tag);
                            mTag.setText(bean.taglist.get(i));
                            viewHolder.ll_tags.addView(view);
                        }
                    }
                }
                // Here the last row is found from the inherited list, not mlists.
                viewHolder.bottom_line.setVisibility(position == list.size()-1?View.GONE:View.VISIBLE);
            } else if (bean.type == 2) {
                // Type 2 is a rental. It shows a monthly rent, and tv_price_two is not set in this
                // branch.
                viewHolder.iv_label.setVisibility(View.GONE);
                String orientation = dataUtils.setOrientation(bean.orientation);
                viewHolder.tv_item_name.setText(bean.name);
                viewHolder.iv_des.setText(bean.house_type + " " + bean.housing_area + "㎡ " + orientation);
                // Rent is shown per month. A rental_price of 3000 displays as "3000元/月".
                viewHolder.tv_price.setText(bean.rental_price + "元/月");
                viewHolder.tv_xiaoqu.setText(bean.neighbourhood);
                viewHolder.ll_tags.removeAllViews();
                if (bean.taglist != null && bean.taglist.size() != 0) {
                    for (int i = 0; i < bean.taglist.size(); i++) {
                        if (i <= 2) {
                            View view = View.inflate(context, R.layout.house_tag_layout, null);
                            TextView mTag = (TextView) view.findViewById(R.id.tv_tag);
                            mTag.setText(bean.taglist.get(i));
                            viewHolder.ll_tags.addView(view);
                        }
                    }
                }
                viewHolder.bottom_line.setVisibility(position == list.size()-1?View.GONE:View.VISIBLE);
            }
            //全选
            if (mSelectMode == 1) {
                // Same bulk tick and untick as the other row kinds. It runs after the text is
                // filled, so the checkbox step below sees the updated isChecked.
                getList().get(position).isChecked = true;
                if (!is_come_in) {
                    is_come_in = true;
                    removeBeans.clear();
                    for (int i = 0; i < mlists.size(); i++) {
                        removeBeans.add(mlists.get(i));
                    }
                }
            } else if (mSelectMode == 2) {//全不选
                getList().get(position).isChecked = false;
                removeBeans.remove(getList().get(position));
                if (is_come_in) {
                    is_come_in = false;
                    removeBeans.clear();
                }
            }
            // Picture choice works as for estates: status 1 with a non-empty main_pic shows the
            // thumbnail, status 1 with an empty one shows defaultpic, and any other status shows
            // house_soldout.
            if (bean.status == 1) {
                if (!bean.main_pic.equals("")) {
                    MessageAdapter.showThumb(Uri.parse(bean.main_pic), viewHolder.house_pic);
                } else {
                    viewHolder.house_pic.setImageResource(R.mipmap.defaultpic);
                }
            } else {
                viewHolder.house_pic.setImageResource(R.drawable.house_soldout);
            }
            if (mEditMode == 0) {
                viewHolder.getCheckBox().setChecked(false);
                viewHolder.getCheckBox().setVisibility(View.GONE);
            } else {
                viewHolder.getCheckBox().setChecked(getList().get(position).isChecked);
                viewHolder.getCheckBox().setVisibility(View.VISIBLE);
            }
            // Picking behaves as in the estate and news rows, so check_all fires at the same empty
            // and full thresholds for every row kind.
            if (DataUtils.IS_SELETED){
                viewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHolder.mCheckBox.isChecked()){
                            viewHolder.mCheckBox.setChecked(false);
                            list.get(position).isChecked = false;
                            removeBeans.remove(list.get(position));
                            if (removeBeans.size() == 0){
                                if (mOnClickListener == null) {
                                    return;
                                }
                                mOnClickListener.check_all(1);
                            }
                        } else {
                            viewHolder.mCheckBox.setChecked(true);
                            list.get(position).isChecked = true;
                            removeBeans.add(list.get(position));
                            if (mlists.size() == removeBeans.size()){
                                if (mOnClickListener == null) {
                                    return;
                                }
                                mOnClickListener.check_all(2);
                            }
                        }
                    }
                });
            } else {
                viewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean's type picks which detail screen opens. Both screens need
                        // status 1, and any other type does nothing.
                        if (bean.type == 1) {
                            if (bean.status == 1) {
                                JumpUtils.toSecondHandDetailActivity(activity, bean.id, "我的收藏");
                            }
                        } else if (bean.type == 2) {
                            if (bean.status == 1) {
                                JumpUtils.toRentingDetailActivity(activity, bean.id, "我的收藏");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 小区的item
     */
    private static class EstateViewHolder extends RecyclerView.ViewHolder {
        /**
         * Estate rows need no tag layout. They show the estate's name, price, build year, district
         * and plate, plus the counts from sell_num and rent_num.
         */
        private TextView tv_name;
        private TextView iv_des;
        private TextView tv_price;
        private TextView create_time;
        private TextView tv_sell_num;
        private TextView tv_rent_num;
        private View line_estate;
        private AppCompatCheckBox mCheckBox;
        public LinearLayout ll_layout;
        public SimpleDraweeView house_pic;

        /**
         * Each view is looked up once, when the holder is created, and setItem reuses the
         * references on every bind.
         */
        public EstateViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_des = (TextView) view.findViewById(R.id.iv_des);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            create_time = (TextView) view.findViewById(R.id.create_time);
            tv_sell_num = (TextView) view.findViewById(R.id.tv_sell_num);
            tv_rent_num = (TextView) view.findViewById(R.id.tv_rent_num);
            line_estate = view.findViewById(R.id.line_estate);
            mCheckBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
            ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            house_pic = (SimpleDraweeView) view.findViewById(R.id.house_pic);
        }
        public AppCompatCheckBox getCheckBox() {
            return mCheckBox;
        }
    }

    /**
     * 二手房和租房的item
     */
    private static class HouseViewHolder extends RecyclerView.ViewHolder {
        /**
         * One holder serves both sale and rental rows. Which fields get filled depends on
         * bean.type.
         */
        private AppCompatCheckBox mCheckBox;
        public SimpleDraweeView house_pic;
        private TextView tv_item_name;
        private TextView iv_des;
        private TextView tv_price;
        private TextView tv_xiaoqu;
        private TextView tv_price_two;
        private TextView tv_temp_tag;
        private AutoLinefeedLayout ll_tags;
        private ImageView iv_label;
        public LinearLayout ll_layout;
        private View bottom_line;

        /**
         * All lookups use ids from item_secondhand_home, which onCreateViewHolder inflates for
         * both types 1 and 2.
         */
        public HouseViewHolder(View view) {
            super(view);
            mCheckBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
            house_pic = (SimpleDraweeView) view.findViewById(R.id.house_pic);
            tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            iv_des = (TextView) view.findViewById(R.id.iv_des);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_xiaoqu = (TextView) view.findViewById(R.id.tv_xiaoqu);
            tv_price_two = (TextView) view.findViewById(R.id.tv_price_two);
            tv_temp_tag = (TextView) view.findViewById(R.id.tv_temp_tag);
            ll_tags = (AutoLinefeedLayout) view.findViewById(R.id.ll_tags);
            iv_label = (ImageView) view.findViewById(R.id.iv_label);
            ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            bottom_line = view.findViewById(R.id.bottom_line);
        }

        public AppCompatCheckBox getCheckBox() {
            return mCheckBox;
        }
    }

    /**
     * 新闻的item
     */
    private static class NewsViewHolder extends RecyclerView.ViewHolder {
        /**
         * News rows use a plain ImageView loaded through Picasso, while estate and house rows use
         * a SimpleDraweeView.
         */
        private ImageView iv_new_pic;
        private TextView tv_title;
        private TextView tv_add_time;
        private AutoLinefeedLayout ll_tags;
        private View line_news;
        private AppCompatCheckBox mCheckBox;
        public LinearLayout ll_layout;
        /**
         * The views come from item_house_news, which onCreateViewHolder inflates for NEWS_VIEW.
         */
        public NewsViewHolder(View view) {
            super(view);
            iv_new_pic = (ImageView) view.findViewById(R.id.iv_new_pic);
            ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_add_time = (TextView) view.findViewById(R.id.tv_add_time);
            mCheckBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
            ll_tags = (AutoLinefeedLayout) view.findViewById(R.id.ll_tags);
            line_news = view.findViewById(R.id.line_news);
        }
        public AppCompatCheckBox getCheckBox() {
            return mCheckBox;
        }
    }
}
