/*
 * Feeds a chat screen's RecyclerView from a list of ChatMessageBean rows, turning each bean's type
 * number into one of eight row layouts: broker text or picture, the user's own text or picture,
 * house cards on either side, voice rows on either side, and two system prompts with an action
 * link. getItemViewType picks the layout, onCreateViewHolder inflates it, and onBindViewHolder
 * fills it and wires clicks that either navigate through JumpUtils or call listeners the host
 * activity registers. The user's own avatar is fetched over HTTP on each bind and applied on the
 * main thread. The list is shared with the caller: addData appends to it and getDatas hands back
 * the same reference.
 */
package v.xinyi.ui.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.bean.ChatMessageBean;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.widget.hxChatView.VoiceMessagePlayUtils;
import v.xinyi.ui.base.widget.hxChatView.VoiceWarningListener;
import v.xinyi.ui.home.ui.ChatContentActivity;
import v.xinyi.ui.joker.TimeUitl;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.util.MessageAdapter;
import v.xinyi.ui.utils.EmojiUtil;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.LogUtils;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row-type codes; getItemViewType maps bean type 1 to 8 onto the constant with the same
     * number, so these values must keep matching the bean's type field.
     */
    private static final int BROKER_MSG_VIEW = 1; //经纪人文字/图片
    private static final int ME_MSG_VIEW = 2; //自己文字/图片
    private static final int HOUSE_MSG_LEFT_VIEW = 3; //房源匹配
    private static final int HOUSE_MSG_RIGHT_VIEW = 4; //房源匹配
    private static final int VOICE_MSG_LEFT_VIEW = 5;//语音左边
    private static final int VOICE_MSG_RIGHT_VIEW = 6; //语音右边
    private static final int ONE_STEP_CALL = 7;//一键拨号
    private static final int AUTHORITY_CALL_NUMBER = 8;//授权电话

    /**
     * The same list object the caller passed in, also returned by getDatas, so changes made
     * outside this class need a matching notify call.
     */
    private List<ChatMessageBean> list;
    private Context mContext;
    /**
     * The host activity, cast in the constructor; it supplies resources, runOnUiThread and the
     * starting point for every JumpUtils navigation.
     */
    private ChatContentActivity mActivity;
    private LayoutInflater layoutInflater;
    private OnClickListener mOnClickListener;
    /**
     * Receives recall requests from long presses on the user's own messages; it is called without
     * a null check, so it must be set before such a press within the time limit.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Checked for null before use, so the authorize prompt's link does nothing when no listener is
     * set.
     */
    private AuthorizeNumbListener authorizeNumbListener;
    /**
     * Also null-checked, so the one-step call link is inert without a listener.
     */
    private OneStepCallListener oneStepCallListener;
    /**
     * One player per adapter, built in the constructor with the activity as its warning listener.
     */
    private VoiceMessagePlayUtils mVoiceMessagePlayUtils;
    /**
     * -1 marks that no row is current; stopPlayVoiceMessage resets it to this value.
     */
    private int currentPosition = -1;
    private final int ANIM_DURATION = 350;
    /**
     * Three drawable frames for the left voice bubble; mAnimRight below holds the matching
     * right-side frames.
     */
    private final Integer[] mAnimLeft = new Integer[]{
            R.drawable.ic_voice_left01,
            R.drawable.ic_voice_left02,
            R.drawable.ic_voice_left03};
    private final Integer[] mAnimRight = new Integer[]{
            R.drawable.ic_voice_right01,
            R.drawable.ic_voice_right02,
            R.drawable.ic_voice_right03};

    public interface OnClickListener {
        void commentBtnClicked(View v, int position);

        void showNoteDiaog(View v, int position);
    }

    /**
     * Called with the own-message layout and its position once the recall time check passes.
     */
    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

    /**
     * Called when the authorize-phone link is tapped; it receives the prompt's text view, not the
     * tapped link.
     */
    public interface AuthorizeNumbListener {
        void authorizeNum(View authView, int position);
    }

    /**
     * Called when the call link is tapped; like the authorize listener it receives the prompt's
     * text view.
     */
    public interface OneStepCallListener {
        void oneCall(View callView, int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setAuthorizeNumbListener(AuthorizeNumbListener authorizeNumbListener) {
        this.authorizeNumbListener = authorizeNumbListener;
    }

    public void setOneStepCallListener(OneStepCallListener oneStepCallListener) {
        this.oneStepCallListener = oneStepCallListener;
    }

    /**
     * The activity must be both a ChatContentActivity and a VoiceWarningListener, otherwise one of
     * the casts throws ClassCastException at construction.
     */
    public ChatMessageAdapter(Context mContext, Activity activity, List<ChatMessageBean> list) {
        this.list = list;
        this.mContext = mContext;
        mActivity = (ChatContentActivity) activity;
        layoutInflater = LayoutInflater.from(mContext);
        mVoiceMessagePlayUtils = new VoiceMessagePlayUtils(mContext, (VoiceWarningListener) activity);
    }

    /**
     * Inflates one layout per type code; the two system prompt types share message_sys_layout and
     * differ only in the text set at bind time. A code outside 1 to 8 falls through to the final
     * return of null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case BROKER_MSG_VIEW:
                BrokerViewHolder holder1 = new BrokerViewHolder(layoutInflater.inflate(R.layout.message_broker_layout, parent, false));
                return holder1;
            case ME_MSG_VIEW:
                MeViewHolder holder2 = new MeViewHolder(layoutInflater.inflate(R.layout.message_me_layout, parent, false));
                return holder2;
            case HOUSE_MSG_LEFT_VIEW:
                HouseLeftViewHolder holder3 = new HouseLeftViewHolder(layoutInflater.inflate(R.layout.view_house_ext_left_layout, parent, false));
                return holder3;
            case HOUSE_MSG_RIGHT_VIEW:
                HouseRightViewHolder holder4 = new HouseRightViewHolder(layoutInflater.inflate(R.layout.view_house_ext_right_layout, parent, false));
                return holder4;
            case VOICE_MSG_LEFT_VIEW:
                VoiceLeftViewHolder holder5 = new VoiceLeftViewHolder(mContext, layoutInflater.inflate(R.layout.layout_chat_left_voice_listitem, parent, false));
                return holder5;
            case VOICE_MSG_RIGHT_VIEW:
                VoiceRightViewHolder holder6 = new VoiceRightViewHolder(mContext, layoutInflater.inflate(R.layout.layout_chat_right_voice_listitem, parent, false));
                return holder6;
            case ONE_STEP_CALL:
                SysMegViewHolder holder7 = new SysMegViewHolder(mContext, layoutInflater.inflate(R.layout.message_sys_layout, parent, false));
                return holder7;
            case AUTHORITY_CALL_NUMBER:
                SysMegViewHolder holder8 = new SysMegViewHolder(mContext, layoutInflater.inflate(R.layout.message_sys_layout, parent, false));
                return holder8;
        }
        return null;
    }

    /**
     * Branches on the holder's view type and reads the bean at position afresh for each field.
     * Click listeners capture this bind-time position, and every branch that adds a conditional
     * listener clears it in the opposite case, so a recycled holder does not keep an action from
     * its previous row.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == BROKER_MSG_VIEW) {
            final BrokerViewHolder holder1 = (BrokerViewHolder) holder;
            holder1.time.setText(list.get(position).time);
            // pic is compared with equals, so it must not be null; an empty value clears the
            // avatar so a recycled row does not show another sender's picture.
            if (!list.get(position).pic.equals("")) {
                LogUtils.w("语音--适配器--BROKER_MSG_VIEW，设置经纪人的头像");
                TypeTool.peopleImage(mContext, list.get(position).pic, holder1.broker_pic);
            } else {
                holder1.broker_pic.setImageDrawable(null);
            }
            // A broker_id of 0 means no broker page is linked, so any click listener is cleared.
            if (list.get(position).broker_id != 0) {
                holder1.broker_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtils.toBrokerDetailActivity(mActivity, list.get(position).broker_id, "聊天室");
                    }
                });
            } else {
                holder1.broker_pic.setOnClickListener(null);
            }
            // id selects the content kind: 2 treats msgcontent as an image URI for the drawee
            // view, 1 renders it as text. The unused view is hidden each time so recycling can't
            // leave both visible.
            if (list.get(position).id == 2) {
                holder1.broker_msg.setVisibility(View.GONE);
                holder1.msg_pic.setVisibility(View.VISIBLE);
                if (!list.get(position).msgcontent.equals("")) {
                    MessageAdapter.showThumb(Uri.parse(list.get(position).msgcontent), holder1.msg_pic);
                }
            } else if (list.get(position).id == 1) {
                // The emoji-processed text is parsed as HTML; the ImageGetter reads each img
                // source as a drawable resource id and loads that drawable. A source that isn't an
                // integer throws NumberFormatException during binding.
                holder1.broker_msg.setText(Html.fromHtml(EmojiUtil.emoji(list.get(position).msgcontent), new Html.ImageGetter() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {
                        int id = Integer.parseInt(source);
                        Drawable d;
                        d = mActivity.getResources().getDrawable(id, null);
                        // Bounds are set to the drawable's intrinsic size so the inline image
                        // takes up space in the text; without bounds it would be laid out with no
                        // size.
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        return d;
                    }
                }, null));

                holder1.broker_msg.setVisibility(View.VISIBLE);
                holder1.msg_pic.setVisibility(View.GONE);

            }
        } else if (holder.getItemViewType() == ME_MSG_VIEW) {
            final MeViewHolder meViewHolder = (MeViewHolder) holder;
            meViewHolder.time.setText(list.get(position).time);
            LogUtils.w("语音--适配器--ME_MSG_VIEW，设置自己的头像 user_pic==空");
            // The own avatar comes from the network on each bind, not from the bean.
            getHeadPic(((MeViewHolder) holder).me_pic);

            if (list.get(position).id == 2) {
                meViewHolder.me_msg.setVisibility(View.GONE);
                meViewHolder.msg_pic.setVisibility(View.VISIBLE);
                if (!list.get(position).msgcontent.equals("")) {
                    // A non-empty msgcontent is loaded by Picasso with the launcher icon as error
                    // image; an empty one falls back to the bean's in-memory bitmap.
                    Picasso.with(mContext).load(list.get(position).msgcontent).error(R.drawable.ic_launcher).into(meViewHolder.msg_pic);
                } else {
                    meViewHolder.msg_pic.setImageBitmap(list.get(position).img);
                }
            } else if (list.get(position).id == 1) {
                meViewHolder.me_msg.setText(Html.fromHtml(EmojiUtil.emoji(list.get(position).msgcontent), new Html.ImageGetter() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {
                        int id = Integer.parseInt(source);
                        Drawable d;
                        d = mActivity.getResources().getDrawable(id, null);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        return d;
                    }
                }, null));
                meViewHolder.me_msg.setVisibility(View.VISIBLE);
                meViewHolder.msg_pic.setVisibility(View.GONE);

            }
            // Recall is offered only while TimeUitl.mDifference between the message time and now
            // is under 5, which the toast text describes as minutes; at 5 or more only the toast
            // appears. Returning false leaves the long press unconsumed.
            meViewHolder.mMsgMeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The time string must be in a form TimeUitl.strToDate accepts, since the
                    // recall check starts from it.
                    Date date1 = TimeUitl.strToDate(list.get(position).time);
                    Date date2 = new Date();
                    if (TimeUitl.mDifference(date1, date2) >= 5) {
                        Toast.makeText(mActivity, "超过5分钟不可撤回！", Toast.LENGTH_SHORT).show();
                    } else {
                        //撤回
                        mOnItemClickListener.itemClick(meViewHolder.mMsgMeLayout, position);
                    }
                    return false;
                }
            });
        } else if (holder.getItemViewType() == HOUSE_MSG_LEFT_VIEW) {
            HouseLeftViewHolder holder3 = (HouseLeftViewHolder) holder;
            holder3.tv_title.setText(list.get(position).title);
            holder3.tv_tags.setText(list.get(position).tags);
            holder3.tv_price.setText(list.get(position).price);
            holder3.tv_time.setText(list.get(position).time);
            // Both house-card images load through Picasso with defaultpic as the error image; an
            // empty main_pic skips the house photo request.
            if (!list.get(position).main_pic.equals("")) {
                Picasso.with(mContext)
                        .load(list.get(position).main_pic)
                        .error(R.mipmap.defaultpic)
                        .into(holder3.iv_house);
            }
            if (!list.get(position).pic.equals("")) {
                Picasso.with(mContext)
                        .load(list.get(position).pic)
                        .error(R.mipmap.defaultpic)
                        .into(holder3.broker_pic);
            } else {
                holder3.broker_pic.setImageDrawable(null);
            }
            // The house id is the text after the first "id=" in url, so a url ending "?id=42"
            // yields "42"; a url without "id=" makes index 1 throw while binding. The id is parsed
            // to an int only when the card is tapped.
            if (!list.get(position).url.equals("")) {
                String house_url = list.get(position).url;
                String id = house_url.split("id=")[1];
                final int type = list.get(position).house_type;
                holder3.ll_house.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // house_type 1, 2 and 3 open the second-hand, rental and estate detail
                        // screens; any other value makes the tap do nothing.
                        if (type == 1) {
                            JumpUtils.toSecondHandDetailActivity(mActivity, Integer.parseInt(id), "聊天室");
                        } else if (type == 2) {
                            JumpUtils.toRentingDetailActivity(mActivity, Integer.parseInt(id), "聊天室");
                        } else if (type == 3) {
                            JumpUtils.toEstateDetailActivity(mActivity, Integer.parseInt(id), "聊天室");
                        }
                    }
                });
            } else {
                holder3.ll_house.setOnClickListener(null);
            }
            // The broker avatar on a house card follows the same rule as on broker rows: a tap
            // target only when broker_id is non-zero.
            if (list.get(position).broker_id != 0) {
                holder3.broker_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtils.toBrokerDetailActivity(mActivity, list.get(position).broker_id, "聊天室");
                    }
                });
            } else {
                holder3.broker_pic.setOnClickListener(null);
            }


        } else if (holder.getItemViewType() == HOUSE_MSG_RIGHT_VIEW) {
            HouseRightViewHolder holder4 = (HouseRightViewHolder) holder;
            holder4.tv_title.setText(list.get(position).title);
            holder4.tv_tags.setText(list.get(position).tags);
            holder4.tv_price.setText(list.get(position).price);
            holder4.tv_time.setText(list.get(position).time);
            if (!list.get(position).main_pic.equals("")) {
                // The right-side house photo is resized to 375 by 262 pixels before display, which
                // the left card does not do.
                Picasso.with(mContext).load(list.get(position).main_pic).resize(375, 262).error(R.mipmap.defaultpic).into(holder4.iv_house);
            }
            // The user's avatar replaces the broker's here and comes from the same network lookup
            // as own text rows.
            getHeadPic(holder4.me_pic);
            // Same id extraction and house_type routing as the left card, with the same need for
            // "id=" in a non-empty url.
            if (!list.get(position).url.equals("")) {
                String house_url = list.get(position).url;
                String id = house_url.split("id=")[1];
                final int type = list.get(position).house_type;
                holder4.ll_house.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (type == 1) {
                            JumpUtils.toSecondHandDetailActivity(mActivity, Integer.parseInt(id), "聊天室");
                        } else if (type == 2) {
                            JumpUtils.toRentingDetailActivity(mActivity, Integer.parseInt(id), "聊天室");
                        } else if (type == 3) {
                            JumpUtils.toEstateDetailActivity(mActivity, Integer.parseInt(id), "聊天室");
                        }
                    }
                });
            } else {
                holder4.ll_house.setOnClickListener(null);
            }
        } else if (holder.getItemViewType() == VOICE_MSG_LEFT_VIEW) {
            VoiceLeftViewHolder holder5 = (VoiceLeftViewHolder) holder;
            // Voice rows only set avatars here: the left holder takes the whole bean to choose its
            // avatar, while the right one uses the user's fetched avatar.
            holder5.setHeadPic(list.get(position));
        } else if (holder.getItemViewType() == VOICE_MSG_RIGHT_VIEW) {
            VoiceRightViewHolder holder6 = (VoiceRightViewHolder) holder;
            getHeadPic(holder6.me_pic);
        } else if (holder.getItemViewType() == ONE_STEP_CALL) {
            final SysMegViewHolder viewHolder = (SysMegViewHolder) holder;
            // The one-step call prompt has fixed text and needs no data from the bean.
            viewHolder.tv_text.setText("经纪人未及时回复？可以电话联系TA，放心您的电话会被加密");
            viewHolder.tv_action.setText("拨打电话>");
            viewHolder.tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (oneStepCallListener != null) {
                        oneStepCallListener.oneCall(viewHolder.tv_text, position);
                    }
                }
            });
        } else if (holder.getItemViewType() == AUTHORITY_CALL_NUMBER) {
            final SysMegViewHolder viewHolder = (SysMegViewHolder) holder;
            // msgcontent carries the phone number, masked to its first three and last four
            // characters, so "12345678901" becomes "123****8901". An empty or null value leaves
            // phoneNo empty, and the sentence is shown without a number.
            String phone = list.get(position).msgcontent;
            String phoneNo = "";
            if (!TextUtils.isEmpty(phone)) {
                phoneNo = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
            }
            viewHolder.tv_text.setText("想让经纪人快速联系您？您可以将" + phoneNo + "授权给TA，让TA联系您");
            viewHolder.tv_action.setText("授权电话>");
            viewHolder.tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (authorizeNumbListener != null) {
                        authorizeNumbListener.authorizeNum(viewHolder.tv_text, position);
                    }
                }
            });
        }

    }

    /**
     * Requests the customer detail endpoint and, when the JSON Code is 100, shows
     * Data.head_portrait appended to the image host in imageView, or the no-login head image when
     * that field is empty. Any other Code leaves the view as it was; network failures are only
     * logged, and parse errors, including a missing Data object, are caught and printed.
     */
    private void getHeadPic(final ImageView imageView) {
        String url = "http://api.realty.example/api/customer/detail";
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----异常-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = response.body().string();
                    JSONObject object = new JSONObject(json);
                    int code = object.optInt("Code");
                    if (code == 100) {
                        JSONObject dataObject = object.optJSONObject("Data");
                        String head_portrait = dataObject.optString("head_portrait");
                        String head_url = "http://img.realty.example/" + head_portrait;
                        if (!head_portrait.equals("")) {
                            // The callback may run off the main thread, so both view updates are
                            // posted through runOnUiThread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TypeTool.peopleImage(mContext, head_url, imageView);
                                }
                            });

                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageResource(R.mipmap.no_login_head);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Stops playback, clears the current-row marker and rebinds every row so all of them redraw
     * from the reset state.
     */
    public void stopPlayVoiceMessage() {
        mVoiceMessagePlayUtils.stopVoice();
        currentPosition = -1;
        notifyDataSetChanged();
    }

    public List<ChatMessageBean> getDatas() {
        return list;
    }

    /**
     * Appends at the end and notifies only that insertion, returning the new index, e.g. 4 when
     * the list held 4 items; null adds nothing and returns -1. Because it only appends, it never
     * shifts positions captured by earlier binds.
     */
    public int addData(ChatMessageBean data) {
        int position = list.size();
        if (data != null) {
            list.add(position, data);
            notifyItemInserted(position);
            return position;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }


    /**
     * Type codes outside 1 to 8 give 0, which matches no case in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).type == 1)
            return BROKER_MSG_VIEW;
        else if (list.get(position).type == 2)
            return ME_MSG_VIEW;
        else if (list.get(position).type == 3)
            return HOUSE_MSG_LEFT_VIEW;
        else if (list.get(position).type == 4)
            return HOUSE_MSG_RIGHT_VIEW;
        else if (list.get(position).type == 5)
            return VOICE_MSG_LEFT_VIEW;
        else if (list.get(position).type == 6)
            return VOICE_MSG_RIGHT_VIEW;
        else if (list.get(position).type == 7)
            return ONE_STEP_CALL;
        else if (list.get(position).type == 8)
            return AUTHORITY_CALL_NUMBER;
        return 0;
    }

    /**
     * Ids are positions, so they follow a row's place in the list, not the identity of its
     * message.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Broker row; picture messages use a Fresco drawee view, which is the view passed to
     * MessageAdapter.showThumb.
     */
    private static class BrokerViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView broker_pic;
        public SimpleDraweeView msg_pic;
        public TextView broker_msg;
        public TextView time;

        public BrokerViewHolder(View itemView) {
            super(itemView);
            broker_pic = (CircleImageView) itemView.findViewById(R.id.broker_pic);
            msg_pic = (SimpleDraweeView) itemView.findViewById(R.id.msg_pic);
            broker_msg = (TextView) itemView.findViewById(R.id.broker_msg);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Own row; picture messages use a plain ImageView for Picasso, and mMsgMeLayout carries the
     * recall long press.
     */
    private static class MeViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView me_pic;
        public ImageView msg_pic;
        public TextView me_msg;
        public TextView time;
        public LinearLayout mMsgMeLayout;

        public MeViewHolder(View itemView) {
            super(itemView);
            me_pic = (CircleImageView) itemView.findViewById(R.id.me_pic);
            msg_pic = (ImageView) itemView.findViewById(R.id.msg_pic);
            me_msg = (TextView) itemView.findViewById(R.id.me_msg);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            mMsgMeLayout = (LinearLayout) itemView.findViewById(R.id.mMsgMeLayout);
        }
    }

    /**
     * Left house card; broker_pic is both the broker avatar and its tap target.
     */
    private static class HouseLeftViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_house;
        public ImageView broker_pic;
        public ImageView iv_house;
        public TextView tv_title;
        public TextView tv_tags;
        public TextView tv_price;
        public TextView tv_time;

        public HouseLeftViewHolder(View itemView) {
            super(itemView);
            ll_house = (LinearLayout) itemView.findViewById(R.id.ll_house);
            broker_pic = (ImageView) itemView.findViewById(R.id.broker_pic);
            iv_house = (ImageView) itemView.findViewById(R.id.iv_house);
            tv_title = (TextView) itemView.findViewById(R.id.tv_house_name);
            tv_tags = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Right house card with the user's avatar in place of the broker's; it looks up the same ids
     * as the left card, so both layouts must define them or the lookups return null.
     */
    private static class HouseRightViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_house;
        public ImageView me_pic;
        public ImageView iv_house;
        public TextView tv_title;
        public TextView tv_tags;
        public TextView tv_price;
        public TextView tv_time;

        public HouseRightViewHolder(View itemView) {
            super(itemView);
            ll_house = (LinearLayout) itemView.findViewById(R.id.ll_house);
            me_pic = (ImageView) itemView.findViewById(R.id.me_pic);
            iv_house = (ImageView) itemView.findViewById(R.id.iv_house);
            tv_title = (TextView) itemView.findViewById(R.id.tv_house_name);
            tv_tags = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
