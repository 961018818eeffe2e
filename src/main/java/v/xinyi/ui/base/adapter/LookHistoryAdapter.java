/*
 * Renders a viewing history where each list element is either a header row for one visit or an
 * item row for a house seen on it. A header shows the agent, store, date, visit count, contact
 * actions and a comment button. getItemViewType picks the row kind from each bean's type field,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and wires taps.
 * Headers and items share one flat list, so an item's divider depends on its bean's isItemBottom
 * flag and on being last. Comment and note taps go to the listener set via setOnClickListener;
 * other taps start screens or calls from mContext, which must be an Activity for the jump calls.
 */
package v.xinyi.ui.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.bean.LookedHistoryBean;
import v.xinyi.ui.base.ui.BargainingActivity;
import v.xinyi.ui.base.ui.HouseNoteActivity;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.util.CallPhone;
import v.xinyi.ui.utils.JumpUtils;

public class LookHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private UrlUtils url        = new UrlUtils();
    private String   urlhead    = "http://api.housing.example/api/";
    private DataUtils dataUtils = new DataUtils();

    /**
     * Row kind codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_VIEW   = 1;
    private static final int HEADER_VIEW = 0;

    /**
     * Kept by reference, not copied; callers that change this list must notify the adapter before
     * the next layout.
     */
    private List<LookedHistoryBean> list;

    private Context         mContext;//上下文
    private LayoutInflater  layoutInflater;
    /**
     * Optional and may stay null; each tap handler checks it when the tap happens.
     */
    private OnClickListener mOnClickListener;

    public LookHistoryAdapter(Context mContext, List<LookedHistoryBean> dataList) {
        this.list = dataList;
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 回调接口
     */
    public interface OnClickListener {
        /**
         * Sent with the header's bean and adapter position when its comment button is tapped.
         */
        void commentBtnClicked(View view, int position, LookedHistoryBean lookedHistoryBean);

        /**
         * Sent when an item's note text is tapped; only the position is passed, so the receiver
         * looks the bean up itself.
         */
        void showNoteDiaog(View view, int position);
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnClickListener(LookHistoryAdapter.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The viewType comes from getItemViewType: type 0 beans get the header layout and all
        // others the item layout.
        switch (viewType) {
            case HEADER_VIEW:
                return new TitleViewHolder(layoutInflater.inflate(R.layout.view_home_looked_history_header, parent, false));
            case ITEM_VIEW:
                return new ItemViewHolder(layoutInflater.inflate(R.layout.view_home_looked_history_item, parent, false));
            default:
                break;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.i("TAG", position + " " + list.get(position).isItemBottom);

        // Switches on the holder's own type, which RecyclerView set from getItemViewType for this
        // position, so each cast below matches the holder created for it.
        switch (holder.getItemViewType()) {
            // add_time is split on spaces and only the part before the first space is shown;
            // see_times is wrapped in the visit-count phrase, so 3 becomes 第3次看.
            case HEADER_VIEW:
                ((TitleViewHolder) holder).tv_broker_name.setText(list.get(position).agent_name);
                ((TitleViewHolder) holder).tv_store_name.setText(list.get(position).store_name);
                ((TitleViewHolder) holder).tv_add_time.setText(list.get(position).add_time.split(" ")[0]);
                ((TitleViewHolder) holder).tv_see_times.setText("第" + list.get(position).see_times + "次看");


                // The comment button shows only for visits without a comment, and a hidden button
                // takes no taps, so only the shown case attaches a listener.
                if (list.get(position).hasComment) {
                    ((TitleViewHolder) holder).btn_comment.setVisibility(View.GONE);
                } else {
                    ((TitleViewHolder) holder).btn_comment.setVisibility(View.VISIBLE);
                    ((TitleViewHolder) holder).btn_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener is read at tap time, so one set after binding is still
                            // used.
                            if (mOnClickListener == null)
                                return;
                            else
                                mOnClickListener.commentBtnClicked(view, position, list.get(position));
                        }
                    });
                }

                //显示经纪人头像
                TypeTool.peopleImage(mContext, list.get(position).agent_photo, ((TitleViewHolder) holder).iv_broker_photo);

                ((TitleViewHolder) holder).iv_broker_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Casts mContext to Activity, so the adapter must be built with an
                        // Activity context or this tap throws ClassCastException.
                        JumpUtils.toBrokerDetailActivity((Activity) mContext, list.get(position).agent_id, "看房记录");
                    }
                });

                // The number and chat id are captured as finals at bind time for the call handler;
                // string concatenation turns im_uuid into text whatever its field type.
                final String phone = list.get(position).agent_mobile;
                final String im_uuid = "" + list.get(position).im_uuid;

                ((TitleViewHolder) holder).iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty number, or one starting with a comma, counts as absent, and the
                        // tap does nothing.
                        if (phone == "" || phone.equals("") || phone.startsWith(",")) {
                            return;
                        } else {

                            Bundle bundle = null;
                            // When a chat id is present, the bundle carries the agent's chat id,
                            // name, photo, number and id; otherwise CallPhone.mCallPhone is passed
                            // a null bundle.
                            if (im_uuid != "") {
                                //云电话
                                bundle = new Bundle();
                                bundle.putString("im_uuid", im_uuid);
                                bundle.putString("name", list.get(position).agent_name);
                                bundle.putString("pic", list.get(position).agent_photo);
                                bundle.putString("phone", phone);
                                bundle.putInt("broker_id", list.get(position).agent_id);
                            }

                            CallPhone.mCallPhone(mContext, phone, bundle);
                        }
                    }
                });

                ((TitleViewHolder) holder).iv_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The agent id goes as a string, with an empty second argument.
                        JumpUtils.toBrokerWechatApplet((Activity) mContext, "" + list.get(position).agent_id, "");
                    }
                });


                break;
            case ITEM_VIEW:
                // Both tag views are made visible first because a recycled row may have had them
                // hidden by an earlier bind. With 0 tags both are hidden, with 1 the right one is
                // hidden, and with 2 or more the first two are shown, so a third tag is dropped.
                List<String> taglist = list.get(position).taglist;
                ((ItemViewHolder) holder).tv_left_tag.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_right_tag.setVisibility(View.VISIBLE);
                if (taglist.size() <= 2) {
                    if (taglist.size() == 1) {//tag只有1个情况
                        ((ItemViewHolder) holder).tv_left_tag.setText(taglist.get(0));
                        ((ItemViewHolder) holder).tv_right_tag.setVisibility(View.INVISIBLE);
                    } else if (taglist.size() == 2) {//tag有2个情况
                        ((ItemViewHolder) holder).tv_left_tag.setText(taglist.get(0));
                        ((ItemViewHolder) holder).tv_right_tag.setText(taglist.get(1));
                    } else {//没有标签的情况
                        ((ItemViewHolder) holder).tv_left_tag.setVisibility(View.INVISIBLE);
                        ((ItemViewHolder) holder).tv_right_tag.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((ItemViewHolder) holder).tv_left_tag.setText(taglist.get(0));
                    ((ItemViewHolder) holder).tv_right_tag.setText(taglist.get(1));
                }

                ((ItemViewHolder) holder).tv_title_name.setText(list.get(position).name);
                ((ItemViewHolder) holder).tv_neighbourhood.setText(list.get(position).neighbourhood);

                // Orientation text is computed once and reused in the description line and in the
                // bargaining summary.
                final String orientation = DataUtils.setOrientation(list.get(position).orientation);
                ((ItemViewHolder) holder).tv_des.setText(
                        list.get(position).house_type + " " +
                                list.get(position).housing_area + "㎡ " +
                                orientation
                );

                // Holds the price part of the bargaining summary; it stays empty when see_type is
                // neither 1 nor 2, so the summary then ends at the orientation.
                String llstring = "";
                // see_type 1 is a sale: total price in 万, average price per square metre and the
                // bargaining icon shown, e.g. total_price 300 gives the price part " 总价300万".
                // see_type 2 is a rental: monthly rent, no average, and the icon hidden.
                if (list.get(position).see_type == 1) { //售价
                    llstring = " 总价" + list.get(position).total_price + "万";
                    ((ItemViewHolder) holder).tv_price.setText(list.get(position).total_price + "万");
                    ((ItemViewHolder) holder).tv_average_price.setText(list.get(position).average_price + "元/㎡");
                    ((ItemViewHolder) holder).iv_dicker.setVisibility(View.VISIBLE);
                } else if (list.get(position).see_type == 2) {//租金
                    llstring = " 租金" + list.get(position).rental_price + "元/月";
                    ((ItemViewHolder) holder).tv_price.setText(list.get(position).rental_price + "元/月");
                    ((ItemViewHolder) holder).tv_average_price.setText("");
                    ((ItemViewHolder) holder).iv_dicker.setVisibility(View.GONE);
                }

                ((ItemViewHolder) holder).ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only listed houses (status 1) open a detail page: sales open the
                        // second-hand detail and rentals the renting detail, and any other status
                        // or type leaves the tap without effect.
                        if (list.get(position).see_type == 1) { //售价上架
                            if (list.get(position).status == 1) {
                                JumpUtils.toSecondHandDetailActivity((Activity) mContext, list.get(position).house_id, "看房记录");
                            }
                        } else if (list.get(position).see_type == 2) {//租金上架
                            if (list.get(position).status == 1) {
                                JumpUtils.toRentingDetailActivity((Activity) mContext, list.get(position).house_id, "看房记录");
                            }
                        }
                    }
                });

                // Copied into a final local so the anonymous listener below can capture the price
                // part chosen above.
                final String finalPrice = llstring;
                ((ItemViewHolder) holder).iv_dicker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bargaining screen gets a one-line summary of name, layout, area,
                        // orientation and price part, plus the house id and a type fixed at 1.
                        Intent intent = new Intent(mContext, BargainingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("detail",
                                list.get(position).name + " " +
                                        list.get(position).house_type + " " +
                                        list.get(position).housing_area + "㎡ " +
                                        orientation + finalPrice);
                        bundle.putInt("houseid", list.get(position).house_id);
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                ((ItemViewHolder) holder).iv_note.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The note screen gets the stored note text, the house id and this
                        // record's id.
                        Intent intent = new Intent(mContext, HouseNoteActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("note", list.get(position).note);
                        bundle.putInt("houseid", list.get(position).house_id);
                        bundle.putInt("id", list.get(position).id);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });

                //线条
                if (position == list.size() - 1) {
                    ((ItemViewHolder) holder).bottom_line.setVisibility(View.GONE);
                } else {
                    ((ItemViewHolder) holder).bottom_line.setVisibility(
                            (list.get(position).isItemBottom) ? View.VISIBLE : View.GONE
                    );

                }


                //显示描述
                ((ItemViewHolder) holder).tv_note.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at tap time and skipped when none is set.
                        if (mOnClickListener == null)
                            return;
                        else
                            mOnClickListener.showNoteDiaog(view, position);
                    }
                });

                // Must come after the see_type block because a delisted house overrides its
                // choice: the bargaining icon is hidden and the sold-out image shown. A listed
                // house loads main_pic with Picasso, using defaultpic on a load error or an empty
                // URL.
                if (list.get(position).status == 1) {   //判断是否下架 1上架
                    // main_pic must not be null here, since equals is called on it.
                    if (!list.get(position).main_pic.equals("")) {
                        Picasso.with(mContext)
                                .load(list.get(position).main_pic)
                                .error(R.mipmap.defaultpic)
                                .into(((ItemViewHolder) holder).iv_house_photo);
                    } else {
                        ((ItemViewHolder) holder).iv_house_photo.setImageResource(R.mipmap.defaultpic);
                    }

                } else {
                    ((ItemViewHolder) holder).iv_dicker.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).iv_house_photo.setImageResource(R.drawable.house_soldout);
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (this.list == null) ? 0 : this.list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a header, and every other value, such as 1 or 2, gives an item row.
        return (this.list.get(position).type == 0) ? HEADER_VIEW : ITEM_VIEW;
    }

    /**
     * Caches the header row's views once per inflation so onBindViewHolder does not look them up
     * on every bind.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        public  ImageView   iv_house_photo;  //房子图片
        public  ImageView   iv_label;        //标签
        public  StateButton btn_comment;
        public  ImageView   iv_phone;
        public  ImageView   iv_chat;
        private TextView    tv_broker_name;
        private ImageView   iv_broker_photo;
        private TextView    tv_store_name;
        private TextView    tv_add_time;
        private TextView    tv_see_times;

        public TitleViewHolder(View itemView) {
            super(itemView);

            iv_house_photo = (ImageView) itemView.findViewById(R.id.iv_house_photo);
            iv_label = (ImageView) itemView.findViewById(R.id.iv_label);
            iv_phone = (ImageView) itemView.findViewById(R.id.iv_phone);
            iv_chat = (ImageView) itemView.findViewById(R.id.iv_chat);
            btn_comment = (StateButton) itemView.findViewById(R.id.btn_comment);
            tv_broker_name = (TextView) itemView.findViewById(R.id.tv_broker_name);
            iv_broker_photo = (ImageView) itemView.findViewById(R.id.iv_broker_photo);
            tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            tv_add_time = (TextView) itemView.findViewById(R.id.tv_add_time);
            tv_see_times = (TextView) itemView.findViewById(R.id.tv_see_times);
        }
    }

    /**
     * Caches the item row's views once per inflation. bottom_line is the divider whose visibility
     * depends on the row being last and on the bean's isItemBottom flag.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public  View      bottom_line;
        private ImageView iv_note;
        private ImageView iv_dicker;
        private TextView  tv_title_name;
        private TextView  tv_des;
        private TextView  tv_price;
        private TextView  tv_neighbourhood;
        private TextView  tv_average_price;
        private TextView  tv_left_tag;
        private TextView  tv_right_tag;
        private TextView  tv_note;


        private ImageView  iv_house_photo;
        private LinearLayout ll_item;

        public ItemViewHolder(View itemView) {
            super(itemView);

            bottom_line = itemView.findViewById(R.id.bottom_line);

            tv_note = (TextView) itemView.findViewById(R.id.tv_note);
            tv_title_name = (TextView) itemView.findViewById(R.id.tv_title_name);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_neighbourhood = (TextView) itemView.findViewById(R.id.tv_neighbourhood);
            tv_average_price = (TextView) itemView.findViewById(R.id.tv_average_price);
            tv_left_tag = (TextView) itemView.findViewById(R.id.tv_left_tag);
            tv_right_tag = (TextView) itemView.findViewById(R.id.tv_right_tag);
            iv_house_photo = (ImageView) itemView.findViewById(R.id.iv_house_photo);
            iv_dicker = (ImageView) itemView.findViewById(R.id.iv_dicker);
            iv_note = (ImageView) itemView.findViewById(R.id.iv_note);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);

        }
    }

}
