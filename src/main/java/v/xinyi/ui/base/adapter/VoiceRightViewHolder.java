/*
 * Binds one voice chat row on the user's side. The constructor looks up the animated icon, the
 * length text, the layout, the unheard mark, the avatar and the time label. setHeadPic loads the
 * shared DataUtils.USER_PIC appended to a fixed image host, or a default head when that value is
 * empty. setTime copies the message time, and setVoiceClickListener only stores the callback. The
 * voice length bounds and the width limits are set up per holder.
 */
package v.xinyi.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import v.xinyi.ui.R;
import v.xinyi.ui.XinYiApp;
import v.xinyi.ui.base.bean.ChatMessageBean;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.widget.hxChatView.FrameAnimImageView;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.utils.LogUtils;

public class VoiceRightViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private View mItemView;

    private final FrameAnimImageView imgLabel;
    private final TextView tvLength;
    private final View vLayout;
    private final TextView tvUnlistened;
    /**
     * Bounds for a voice length, kept beside the pixel width limits below.
     */
    private final int MIN_VOICE_LENGTH = 1;
    private final int MAX_VOICE_LENGTH = 6;
    /**
     * Both widths are read from dimension resources through the application singleton when each
     * holder is created, so XinYiApp.getInstance() must already return a live instance.
     */
    private final int MAX_LAYOUT_WIDTH = XinYiApp.getInstance().getResources().getDimensionPixelSize(R.dimen.fl_chat_listitem_voice_content_max_width);
    private final int MIN_LAYOUT_WIDTH = XinYiApp.getInstance().getResources().getDimensionPixelSize(R.dimen.fl_chat_listitem_voice_content_min_width);
    public CircleImageView me_pic;
    private TextView time;
    private OnVoiceClickListener voiceClickListener;
    private View voice_me;

    public VoiceRightViewHolder(Context context, View view) {
        super(view);
        this.mContext = context;
        this.mItemView = view;

        imgLabel = (FrameAnimImageView) mItemView.findViewById(R.id.img_chat_listitem_voice_content);
        tvLength = (TextView) mItemView.findViewById(R.id.tv_chat_listitem_voice_content);
        vLayout = mItemView.findViewById(R.id.fl_chat_listitem_voice_content);
        tvUnlistened = (TextView) mItemView.findViewById(R.id.tv_chat_listitem_voice_unlisten);
        // Looked up on the same view as the fields above; me_pic is public so other code can reach
        // the avatar.
        me_pic = (CircleImageView) view.findViewById(R.id.me_pic);
        time = (TextView) view.findViewById(R.id.tv_time);
    }

    /**
     * Only stores the callback; nothing in this class calls it.
     */
    public void setVoiceClickListener(OnVoiceClickListener voiceClickListener) {
        this.voiceClickListener = voiceClickListener;
    }

    public void setHeadPic(ChatMessageBean messageData) {
        LogUtils.w("右边设置 头像路径 USER_PIC ：" + DataUtils.USER_PIC);
        // USER_PIC is a shared static value rather than per-message data, so every row on this
        // side shows the same avatar.
        if (!DataUtils.USER_PIC.equals(""))
            TypeTool.peopleImage(mContext, "http://img.house-portal.example/" + DataUtils.USER_PIC, me_pic);
        else {
            // An empty USER_PIC falls back to the bundled no_login_head image.
            me_pic.setImageResource(R.mipmap.no_login_head);
        }
    }

    public void setTime(ChatMessageBean messageData) {
        time.setText(messageData.time);
    }

    /**
     * Has no body, so calling it on this class changes nothing.
     */
    public void setMessageData(ChatMessageBean messageData) {
    }


    /**
     * Callback pair that receives the animated icon, one for a tap and one for the start of a
     * message.
     */
    interface OnVoiceClickListener {
        void click(FrameAnimImageView icon);

        void messageStart(FrameAnimImageView icon);
    }

}
