package v.xinyi.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.bean.MessageBean;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.utils.EmojiUtil;

/**
 * Binds conversation rows: avatar, name, last message with emoji, time, unread count, and a delete
 * action handed to OnClickListener.
 */
public class MessageAdapter extends BaseRecyclerViewAdapter<MessageBean> {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private OnClickListener mOnClickListener;

    public MessageAdapter(Context context, List<MessageBean> list) {
        super(context, list);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.view_swap_message_item, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, final MessageBean o) {
        if (holder == null) return;
        final MessageBean messgaeBean = o;

        // An empty pic string skips avatar loading, so the view keeps whatever image it already
        // shows.
        if (!messgaeBean.pic.equals(""))
            TypeTool.peopleImage(mContext, messgaeBean.pic, ((ViewHolder) holder).iv_avatar);//头像


        ((ViewHolder) holder).tv_name.setText(messgaeBean.name);//名称

        ((ViewHolder) holder).tv_message.setText(Html.fromHtml(EmojiUtil.emoji(messgaeBean.message),
                new Html.ImageGetter() {
            // getDrawable(int, Theme) exists only from API 21, hence the annotation.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public Drawable getDrawable(String source)  {
                // Each img source in the emoji HTML must be a decimal drawable resource id; any
                // other text makes parseInt throw NumberFormatException.
                int id=Integer.parseInt(source);
                Drawable drawable = mContext.getResources().getDrawable(id, null);
                // Html lays images out by their bounds, so without this each emoji would take no
                // space.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }, null));//聊天记录
        ((ViewHolder) holder).tv_time.setText(messgaeBean.time);
        ((ViewHolder) holder).right_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping delete does nothing.
                if (mOnClickListener == null) {
                    return;
                }
                // Passes the bean captured when this row was bound, not whatever the list holds at
                // click time.
                mOnClickListener.deleteBtnClicked(o);
            }
        });
        int isLeave = messgaeBean.status;
        // Status 1 marks the contact as having left; these views are only ever made visible here.
        if (isLeave == 1) {
            ((ViewHolder) holder).tv_leave.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).iv_leave.setVisibility(View.VISIBLE);
        }

        // A zero count hides the badge; any other value, negatives included, is shown as it is.
        if (messgaeBean.message_count != 0) {
            ((ViewHolder) holder).tv_message_count.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tv_message_count.setText(String.valueOf(messgaeBean.message_count));
        } else {
            ((ViewHolder) holder).tv_message_count.setVisibility(View.GONE);
        }

    }

    public static class ViewHolder extends BaseRecyclerViewHolder<MessageBean> {
        public SimpleDraweeView agent_pic;
        public CircleImageView iv_avatar;
        public TextView tv_name;
        public TextView right_menu;
        public TextView tv_message;
        public TextView tv_leave;
        public TextView tv_message_count;
        public TextView tv_time;
        public CircleImageView iv_leave;
        public View bottom_line;
        public ViewHolder(View v) {
            super(v);
            agent_pic = (SimpleDraweeView) v.findViewById(R.id.agent_pic);
            iv_avatar = (CircleImageView) v.findViewById(R.id.iv_avatar);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            right_menu = (TextView) v.findViewById(R.id.right_menu);
            tv_message = (TextView) v.findViewById(R.id.tv_message);
            tv_leave = (TextView) v.findViewById(R.id.tv_leave);
            tv_message_count = (TextView) v.findViewById(R.id.tv_message_count);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            iv_leave = (CircleImageView) v.findViewById(R.id.iv_leave);
            bottom_line = v.findViewById(R.id.bottom_line);
        }
    }

    public interface OnClickListener {
        /**
         * 删除按钮点击事件
         *
         * @param messageBean 删除项
         */
        void deleteBtnClicked(MessageBean messageBean);
    }

    /**
     * Decodes the image at 232×172 rather than full size, and passes the view's previous
     * controller so Fresco can reuse or cancel its earlier request.
     */
    public static void showThumb(Uri uri, SimpleDraweeView draweeView) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(232, 172))
                .build();
        PipelineDraweeControllerBuilder controller1 =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(draweeView.getController());
        // The listener overrides nothing, so it reacts to no image events.
        controller1.setControllerListener(new BaseControllerListener<ImageInfo>() {

        });
        DraweeController controller = controller1.build();
        draweeView.setController(controller);
    }
}
