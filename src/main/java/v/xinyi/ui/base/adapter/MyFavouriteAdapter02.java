/*
 * Binds a RecyclerView list of MyFavouriteBean rows, and bean.type picks the layout: types 1 and 2
 * share the house layout and show sale or rental prices, and type 3 uses the estate layout. Each
 * bind also applies the select-all or cancel-all mode to the row's isChecked flag and to the
 * inherited removeBeans collection. It then shows or hides the checkbox according to edit mode and
 * installs a row click handler. While the static DataUtils.IS_SELETED flag is set, clicks toggle
 * selection and report through OnClickListener.check_all; otherwise they open a detail screen for
 * rows whose status is 1. Modes and flags are read only while binding, so a change takes effect
 * only when rows are bound again.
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

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.bean.MyFavouriteBean;
import v.xinyi.ui.base.util.AutoLinefeedLayout;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.util.MessageAdapter;
import v.xinyi.ui.utils.JumpUtils;

public class MyFavouriteAdapter02 extends RemoveableAdapter<MyFavouriteBean> {

    /**
     * Activity handed to JumpUtils when a row opens a detail screen.
     */
    private Activity activity;
    /**
     * Same list handed to the superclass; its size is the total used for the select-all count and
     * for the divider check on estate rows.
     */
    List<MyFavouriteBean> mlists;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * These view-type constants equal the bean.type values that getItemViewType returns, so a
     * bean's type must be 1, 2 or 3 to get a holder.
     */
    private static final int HOUSE_VIEW = 1;
    private static final int RENT_VIEW = 2;
    private static final int DISTRICT_VIEW = 3;
    /**
     * Shared helper that turns bean.orientation into display text for house rows.
     */
    private DataUtils dataUtils = new DataUtils();
    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Raised from selection clicks: check_all(1) when unchecking a row leaves removeBeans empty,
     * and check_all(2) when checking a row makes removeBeans as large as mlists.
     */
    public interface OnClickListener {
        public void check_all(int flag);
    }

    public MyFavouriteAdapter02(Context context, Activity activity, List<MyFavouriteBean> lists) {
        super(context, lists);
        this.mContext = context;
        this.activity = activity;
        this.mlists = lists;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Records that select-all has already filled removeBeans, so the fill runs once on the first
     * bind in mode 1 rather than on every row, and the clear in mode 2 runs once on the first bind
     * after that.
     */
    private boolean is_come_in = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Sale and rental beans share one layout and the estate layout serves type 3; any other
        // view type leaves the holder null.
        switch (viewType) {
            case HOUSE_VIEW:
            case RENT_VIEW:
                holder = new HouseViewHolder(layoutInflater.inflate(R.layout.item_secondhand_home, parent, false));
                break;
            case DISTRICT_VIEW:
                holder = new EstateViewHolder(layoutInflater.inflate(R.layout.item_estate_home, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type value is the view type, which ties it to the constants used in
        // onCreateViewHolder.
        MyFavouriteBean temp = getList().get(position);
        return temp.type;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        // Holders here are made by the onCreateViewHolder override, so this hook just returns
        // null.
        return null;
    }

    @Override
    protected void setItem(final RecyclerView.ViewHolder holder, final int position, final MyFavouriteBean bean) {
        if (holder == null || bean == null) {
            return;
        }
        // Branches on the holder's view type, which came from bean.type, so the cast below matches
        // the holder built for that row.
        if (holder.getItemViewType() == DISTRICT_VIEW) {
            EstateViewHolder estateViewHolder = (EstateViewHolder) holder;
            estateViewHolder.tv_name.setText(bean.name);
            estateViewHolder.tv_price.setText(bean.average_price + "元/㎡");
            estateViewHolder.tv_sell_num.setText(bean.sell_num + "");
            estateViewHolder.tv_rent_num.setText(bean.rent_num + "");
            estateViewHolder.create_time.setText(bean.create_time + "年建造");
            estateViewHolder.iv_des.setText(bean.district + " " + bean.plate_name);
            // Hides the divider under the last row only: with 4 beans, position 3 gets GONE and
            // positions 0 to 2 get VISIBLE.
            estateViewHolder.line_estate.setVisibility(position == mlists.size() - 1 ? View.GONE : View.VISIBLE);
            // Status 1 shows the main picture, or the default picture when main_pic is empty; any
            // other status shows the sold-out drawable.
            if (bean.status == 1) {
                if (!bean.main_pic.equals("")) {
                    MessageAdapter.showThumb(Uri.parse(bean.main_pic), estateViewHolder.house_pic);
                } else {
                    estateViewHolder.house_pic.setImageResource(R.mipmap.defaultpic);
                }
            } else {//已售罄
                estateViewHolder.house_pic.setImageResource(R.drawable.house_soldout);
            }
            //全选
            if (mSelectMode == 1) {
                // Select all flags only the row being bound, but it fills removeBeans with every
                // bean of mlists once, on the first bind after entering mode 1. With 5 beans, the
                // first bound row fills removeBeans with all 5, and later binds only set their own
                // flag.
                getList().get(position).isChecked = true;
                if (!is_come_in) {
                    is_come_in = true;
                    removeBeans.clear();
                    for (int i = 0; i < mlists.size(); i++) {
                        removeBeans.add(mlists.get(i));
                    }
                }
                //取消全选
            } else if (mSelectMode == 2) {
                // Cancel select all: rows are unflagged and taken out of removeBeans as they bind,
                // and removeBeans is emptied once.
                getList().get(position).isChecked = false;
                removeBeans.remove(getList().get(position));
                if (is_come_in) {
                    is_come_in = false;
                    removeBeans.clear();
                }
            }
            // Edit mode 0 hides the checkbox and leaves it unchecked. Any other mode shows it with
            // the bean's stored isChecked, so a recycled holder does not keep another row's tick.
            if (mEditMode == 0) {
                estateViewHolder.getCheckBox().setChecked(false);
                estateViewHolder.getCheckBox().setVisibility(View.GONE);
            } else {
                estateViewHolder.getCheckBox().setChecked(getList().get(position).isChecked);
                estateViewHolder.getCheckBox().setVisibility(View.VISIBLE);
            }
            //选择状态
            if (DataUtils.IS_SELETED) {
                estateViewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles against the checkbox's current state and keeps isChecked and
                        // removeBeans in step with it; position is the one captured when this row
                        // was bound.
                        if (((EstateViewHolder) holder).mCheckBox.isChecked()) {
                            ((EstateViewHolder) holder).mCheckBox.setChecked(false);
                            getList().get(position).isChecked = false;
                            removeBeans.remove(list.get(position));
                            // With no listener set, the toggle still happens but nothing is
                            // reported.
                            if (removeBeans.size() == 0) {
                                if (mOnClickListener == null) return;
                                mOnClickListener.check_all(1);
                            }
                        } else {
                            ((EstateViewHolder) holder).mCheckBox.setChecked(true);
                            getList().get(position).isChecked = true;
                            removeBeans.add(list.get(position));
                            // Full selection is detected by count: with 5 beans in mlists,
                            // checking the fifth row makes removeBeans size 5 and sends
                            // check_all(2).
                            if (mlists.size() == removeBeans.size()) {
                                if (mOnClickListener == null) return;
                                mOnClickListener.check_all(2);
                            }
                        }
                    }
                });
            } else {
                estateViewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside selection, only status 1 rows open the estate detail; other rows
                        // ignore the click.
                        if (bean.status == 1) {
                            JumpUtils.toEstateDetailActivity(activity, bean.id, "我的浏览");
                        }
                    }
                });
            }
        } else {
            final HouseViewHolder viewHolder = (HouseViewHolder) holder;
            // Type 1 shows the total price in units of 万 plus the per-square-metre average price;
            // the type 2 branch below shows monthly rent instead.
            if (bean.type == 1) {
                viewHolder.iv_label.setVisibility(View.GONE);

                DataUtils dataUtils = this.dataUtils;
                String orientation = dataUtils.setOrientation(bean.orientation);

                viewHolder.tv_item_name.setText(bean.name);
                viewHolder.iv_des.setText(bean.house_type + " " + bean.housing_area + "㎡ " + orientation);
                viewHolder.tv_price.setText(bean.total_price + "万");
                viewHolder.tv_price_two.setText(bean.average_price + "元/㎡");
                viewHolder.tv_xiaoqu.setText(bean.neighbourhood);
                // Old tag views are removed first because the holder may be recycled from another
                // row.
                viewHolder.ll_tags.removeAllViews();
                if (bean.taglist != null && bean.taglist.size() != 0)
                    for (int i = 0; i < bean.taglist.size(); i++) {
                        // Only indexes 0 to 2 are shown, so a bean with 5 tags gets 3 tag views; a
                        // null or empty taglist adds none.
                        if (i <= 2) {
                            View tagView = View.inflate(context, R.layout.house_tag_layout, null);
                            TextView tv_tag = (TextView) tagView.findViewById(R.id.tv_tag);
                            tv_tag.setText(bean.taglist.get(i));
                            viewHolder.ll_tags.addView(tagView);
                        }

                    }
                viewHolder.bottom_line.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);

            } else if (bean.type == 2) {
                viewHolder.iv_label.setVisibility(View.GONE);
                DataUtils dataUtils = this.dataUtils;
                String orientation = dataUtils.setOrientation(bean.orientation);

                viewHolder.tv_item_name.setText(bean.name);
                viewHolder.iv_des.setText(bean.house_type + " " + bean.housing_area + "㎡ " + orientation);
                // Rental rows put the monthly rent in tv_price.
                viewHolder.tv_price.setText(bean.rental_price + "元/月");
                viewHolder.tv_xiaoqu.setText(bean.neighbourhood);
                viewHolder.ll_tags.removeAllViews();
                if (bean.taglist != null && bean.taglist.size() != 0)
                    for (int i = 0; i < bean.taglist.size(); i++) {
                        if (i <= 2) {
                            View tagView = View.inflate(context, R.layout.house_tag_layout, null);
                            TextView tv_tag = (TextView) tagView.findViewById(R.id.tv_tag);
                            tv_tag.setText(bean.taglist.get(i));
                            viewHolder.ll_tags.addView(tagView);
                        }

                    }
                viewHolder.bottom_line.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);

            }

            //全选
            if (mSelectMode == 1) {
                // Same select-all and cancel handling as the estate branch, and both row kinds
                // share the one is_come_in flag.
                getList().get(position).isChecked = true;
                if (!is_come_in) {
                    is_come_in = true;
                    removeBeans.clear();
                    for (int i = 0; i < mlists.size(); i++) {
                        removeBeans.add(mlists.get(i));
                    }
                }
                //取消全选
            } else if (mSelectMode == 2) {
                getList().get(position).isChecked = false;
                removeBeans.remove(getList().get(position));
                if (is_come_in) {
                    is_come_in = false;
                    removeBeans.clear();
                }
            }
            // Picture rules match the estate rows: main picture or default for status 1, sold-out
            // drawable otherwise.
            if (bean.status == 1) {
                if (!bean.main_pic.equals("")) {
                    MessageAdapter.showThumb(Uri.parse(bean.main_pic), viewHolder.house_pic);
                } else {
                    viewHolder.house_pic.setImageResource(R.mipmap.defaultpic);
                }
            } else {//已售罄
                viewHolder.house_pic.setImageResource(R.drawable.house_soldout);
            }
            if (mEditMode == 0) {
                viewHolder.getCheckBox().setChecked(false);
                viewHolder.getCheckBox().setVisibility(View.GONE);
            } else {
                viewHolder.getCheckBox().setChecked(getList().get(position).isChecked);
                viewHolder.getCheckBox().setVisibility(View.VISIBLE);
            }
            //选择状态
            if (DataUtils.IS_SELETED) {
                viewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // viewHolder is final so the listener can reach its checkbox; the
                        // selection bookkeeping matches the estate rows.
                        if (viewHolder.mCheckBox.isChecked()) {
                            viewHolder.mCheckBox.setChecked(false);
                            getList().get(position).isChecked = false;
                            removeBeans.remove(list.get(position));
                            if (removeBeans.size() == 0) {
                                if (mOnClickListener == null) return;
                                mOnClickListener.check_all(1);
                            }
                        } else {
                            viewHolder.mCheckBox.setChecked(true);
                            getList().get(position).isChecked = true;
                            removeBeans.add(list.get(position));
                            if (mlists.size() == removeBeans.size()) {
                                if (mOnClickListener == null) return;
                                mOnClickListener.check_all(2);
                            }
                        }
                    }
                });
            } else {
                viewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sale rows open the second-hand detail and rental rows the renting
                        // detail, each only when status is 1.
                        if (bean.type == 1) {
                            if (bean.status == 1) {
                                JumpUtils.toSecondHandDetailActivity(activity, bean.id, "我的浏览");
                            }
                        } else if (bean.type == 2) {
                            if (bean.status == 1) {
                                JumpUtils.toRentingDetailActivity(activity, bean.id, "我的浏览");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Caches the estate layout's views once per holder, so binding does not repeat findViewById.
     */
    private static class EstateViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView iv_des;
        private TextView tv_price;
        public SimpleDraweeView house_pic;
        private TextView create_time;
        private TextView tv_sell_num;
        private TextView tv_rent_num;
        private View line_estate;
        private AppCompatCheckBox mCheckBox;
        public LinearLayout ll_layout;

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
     * Holds the views of item_secondhand_home for sale and rental rows, looked up once when the
     * holder is built.
     */
    private static class HouseViewHolder extends RecyclerView.ViewHolder {
        private AppCompatCheckBox mCheckBox;
        public SimpleDraweeView house_pic;
        private TextView iv_des;
        private ImageView iv_label;
        private TextView tv_item_name;
        private TextView tv_price;
        private TextView tv_price_two;
        private TextView tv_xiaoqu;
        private AutoLinefeedLayout ll_tags;
        private TextView tv_temp_tag;
        public LinearLayout ll_layout;
        private View bottom_line;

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

}
