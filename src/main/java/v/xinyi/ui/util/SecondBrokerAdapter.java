/*
 * Lists brokers in item_broker rows, showing the name, the first system tag, the comment tags
 * joined by spaces, ext_param8 and the photo. Each bind attaches click handlers for four actions:
 * the photo opens the broker detail screen, chat opens a messaging mini-program, the card button
 * opens ToBitmapActivity, and the phone button calls through CallPhone. The chat and card buttons
 * first check DataUtils.TOKEN_ACCESSKEY and open the login screen when the check matches "0". Both
 * mActivity and mContext are used, because some calls take an Activity and others a Context.
 */
package v.xinyi.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.BrokerBean;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.home.ui.ToBitmapActivity;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.ui.BrokerDetailActivity;
import v.xinyi.ui.utils.JumpUtils;

public class SecondBrokerAdapter extends BaseRecyclerViewAdapter<BrokerBean> {

    private Context mContext;
    private Activity mActivity;
    private LayoutInflater layoutInflater;

    private UrlUtils url = new UrlUtils();

    /**
     * mActivity is used for launching login and making calls, and mContext for starting the other
     * activities.
     */
    public SecondBrokerAdapter(Activity mActivity, Context context, List<BrokerBean> data) {
        super(context, data);
        mContext = context;
        this.mActivity = mActivity;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_broker, viewGroup, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, BrokerBean data) {
        // A null holder or broker leaves the recycled row unchanged.
        if (holder == null || data == null){
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tv_broker_name.setText(data.name);
        // Only the first entry of taglist is shown. The list is dereferenced directly, so it has
        // to be non-null.
        if (data.taglist.size() != 0){
            viewHolder.tv_tag.setText(data.taglist.get(0));
            viewHolder.tv_tag.setVisibility(View.VISIBLE);
        }else {
            // Hidden here, and made visible again when a later item on the same holder has tags.
            viewHolder.tv_tag.setVisibility(View.GONE);
        }

        //自定义tag
        if (data.commenttaglist.size() != 0){
            // Each tag is followed by a space, so ["a", "b"] shows as "a b " with a trailing
            // space. An empty list clears the text.
            String str = "";
            for (int i = 0;i < data.commenttaglist.size();i ++){
                str = str +data.commenttaglist.get(i)+ " ";
            }
            viewHolder.tv_comment_tag.setText(str);
        }else {
            viewHolder.tv_comment_tag.setText("");
        }

        // Both null and the literal string "null" show as empty text.
        viewHolder.ext_param8.setText(data.ext_param8 != null ?
                (data.ext_param8.equals("null") ? "" : data.ext_param8) : "");

        //头像
        viewHolder.iv_broker_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broker id goes into the Bundle under "id" for BrokerDetailActivity.
                Intent intent = new Intent(mContext, BrokerDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id",data.id);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        //小程序聊天
        viewHolder.iv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Otherwise the broker id, as a string, and an empty second argument go to
                // JumpUtils, with mContext cast to Activity.
                if (DataUtils.TOKEN_ACCESSKEY == "0"){
                    //跳转到登录界面
                    FragmentAccountLogin.lanuch(mActivity);
                }else {
                    JumpUtils.toBrokerWechatApplet((Activity) mContext, data.id+"","");
                }
            }
        });
        //名片
        viewHolder.iv_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtils.TOKEN_ACCESSKEY == "0"){
                    //跳转到登录界面
                    FragmentAccountLogin.lanuch(mActivity);
                }else {
                    // Even with a valid login, the card opens only when im_uuid is non-empty. It
                    // passes the quality code file and the city id.
                    if (!TextUtils.isEmpty(data.im_uuid)){
                        Intent intent = new Intent(mContext, ToBitmapActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("QualityCodeFile",data.QualityCodeFile);
                        bundle.putInt("City_id",data.City_id);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        //城市3不显示名片按钮
        if (data.City_id == 3){
            // Both branches set the visibility, so a recycled row that had the button hidden gets
            // it back for other cities.
            viewHolder.iv_information.setVisibility(View.GONE);
        }else {
            viewHolder.iv_information.setVisibility(View.VISIBLE);
        }

        viewHolder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty mobile shows a toast instead of dialling. A null mobile would throw,
                // because equals is called on it.
                if (!data.mobile.equals("")){
                    Bundle bundle = null;
                    // The chat-related Bundle is built only when im_uuid is non-empty, and
                    // otherwise null is passed to CallPhone.mCallPhone.
                    if (!TextUtils.isEmpty(data.im_uuid)){
                        bundle = new Bundle();
                        bundle.putString("im_uuid", data.im_uuid);
                        bundle.putInt("broker_id", data.id);
                        bundle.putString("name", data.name);
                        bundle.putString("phone",data.mobile);
                        bundle.putString("pic", data.photo);
                        bundle.putBoolean("house_im", false);
                        bundle.putBoolean("no_chat", true);
                    }

                    CallPhone.mCallPhone(mActivity,data.mobile,bundle);
                }else {
                    Toast.makeText(mContext,"经纪人未预留手机号！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // An empty photo skips loading and clears the image the view held before.
        if (!data.photo.equals("")) {
            TypeTool.peopleImage(mContext, data.photo, viewHolder.iv_broker_photo);
        }else {
            viewHolder.iv_broker_photo.setImageDrawable(null);
        }
    }

    /**
     * Only its constructor is shown, and it looks up every view once, including the circular photo
     * view.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<SecondhandBean> {

        private TextView tv_broker_name;
        private TextView tv_tag;
        private TextView tv_comment_tag;
        private TextView ext_param8;
        private ImageView iv_chat;
        private ImageView iv_phone;
        private ImageView iv_information;
        private CircleImageView iv_broker_photo;


        public ViewHolder(View itemView) {
            super(itemView, false);

            tv_broker_name = itemView.findViewById(R.id.tv_broker_name);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_comment_tag = itemView.findViewById(R.id.tv_comment_tag);
            iv_chat = itemView.findViewById(R.id.iv_chat);
            iv_phone = itemView.findViewById(R.id.iv_phone);
            iv_broker_photo = itemView.findViewById(R.id.iv_broker_photo);
            ext_param8 = itemView.findViewById(R.id.ext_param8);
            iv_information = itemView.findViewById(R.id.iv_information);
        }

    }
}
