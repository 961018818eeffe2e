package v.xinyi.ui.base.adapter;

import android.content.Context;
import android.view.View;

import de.hdodenhof.circleimageview.CircleImageView;

import v.xinyi.ui.R;
import v.xinyi.ui.base.bean.ChatMessageBean;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.utils.LogUtils;

/**
 * Reuses the voice-row holder for the agent's side. The constructor runs the parent's view lookups
 * and then also finds agent_pic, and setHeadPic is overridden so the avatar comes from the
 * message's own pic instead of the signed-in user's picture.
 */
public class VoiceLeftViewHolder extends VoiceRightViewHolder {
    private Context mContext;
    private View mItemView;
    private CircleImageView agent_pic;

    public VoiceLeftViewHolder(Context context, View view) {
        super(context, view);
        this.mContext = context;
        this.mItemView = view;
        agent_pic = (CircleImageView) mItemView.findViewById(R.id.agent_pic);
    }

    @Override
    public void setHeadPic(ChatMessageBean messageData) {
        // A null pic throws here, because equals is called on it directly; only the empty string
        // takes the clearing branch.
        LogUtils.w(" 左边设置 头像");
        // An empty pic skips loading, and agent_pic is cleared.
        if (!messageData.pic.equals(""))
            TypeTool.peopleImage(mContext, messageData.pic, agent_pic);
        else
            agent_pic.setImageDrawable(null);
    }

}
