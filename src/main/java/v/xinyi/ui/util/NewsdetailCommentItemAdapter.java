/*
 * Binds CommentBean records into comment rows showing the date, the text, the like and reply
 * counts, and an avatar loaded with Picasso. A like updates the row and the bean first, then sends
 * a PUT with the news and comment ids through HttpUtils. Both the like button and the reply icon
 * compare DataUtils.TOKEN_ACCESSKEY with "0", and in that case launch the login screen instead.
 * The reply icon otherwise opens NewsCommentDetailActivity with the comment and news ids. Rows
 * whose comment has type 2 hide the bottom bar.
 */
package v.xinyi.ui.util;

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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.CommentBean;
import v.xinyi.ui.bean.RentingBean;
import v.xinyi.ui.ui.NewsCommentDetailActivity;

public class NewsdetailCommentItemAdapter extends BaseRecyclerViewAdapter<CommentBean> {

    private LayoutInflater layoutInflater;
    private Context mContext;
    private UrlUtils url=new UrlUtils();
    /**
     * Kept separately from the context because FragmentAccountLogin.lanuch takes the activity.
     */
    private Activity mActivity;
    public NewsdetailCommentItemAdapter(Context context , Activity activity , List<CommentBean> list) {
        super(context, list);

        this.mContext = context;
        this.mActivity=activity;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new NewsdetailCommentItemAdapter.ViewHolder(layoutInflater.inflate(R.layout.item_newsdetail_comment, viewGroup, false));
    }

    @Override
    protected void setItem(final RecyclerView.ViewHolder viewHolder , final int position , CommentBean entity) {

            NewsdetailCommentItemAdapter.ViewHolder holder = (NewsdetailCommentItemAdapter.ViewHolder) viewHolder;

        if(entity != null){
            // Splits on spaces and shows only the first part, so a "date time" value shows just
            // its date; a value without a space is shown whole.
            String   comment_time[]   =   entity.comment_time.split(" ");
            holder.tv_comment_time.setText(""+comment_time[0]);
            holder.tv_comment_content.setText(""+entity.comment_content);
            holder.cb_praise.setChecked(entity.is_praise);
            holder.tv_praise_count.setText(""+entity.praise_num);
            holder.tv_comment_count.setText(""+entity.comment_num);


            // The avatar is loaded only when a picture name is present. Without one, or on a load
            // error, the placeholder head image is shown.
            if (!entity.comment_pic.equals("")) {
                Picasso.with(mContext).load("http://img.realty.example/"+entity.comment_pic).error(R.mipmap.no_login_head).into(holder.getIv_photo());
            } else {
                Picasso.with(mContext).load(R.mipmap.no_login_head).into(holder.getIv_photo());
            }
            //看评论二级评论不显示底部
            if (entity.type==2) {
                holder.ll_bottom_comment.setVisibility(View.GONE);
            }

            // A comment the user already liked cannot be liked again from this row; a recycled
            // row is enabled again for one not yet liked.
            holder.cb_praise.setEnabled(!entity.is_praise);
           // Copied at bind time so the listeners send and show the values of the record this row
           // was bound to.
           final int num=entity.praise_num;
            final int newsid=entity.newsid;
            final int id=entity.id;
            holder.cb_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the RadioButton has already checked it, so in the logged-out case
                    // it is unchecked again before login is launched.
                    if (DataUtils.TOKEN_ACCESSKEY == "0") {
                        holder.cb_praise.setChecked(false);
                        FragmentAccountLogin.lanuch(mActivity);
                    }else{
                        //评论点赞
                        holder.tv_praise_count.setText(""+(1+num));
                        // The comment keeps the like, so a row bound to it again shows it liked.
                        entity.is_praise = true;
                        entity.praise_num = num + 1;
                        holder.cb_praise.setEnabled(false);
                        // The request body is built by hand as text holding the news id as nId and
                        // the comment id as cId.
                        String value="{nId:"+newsid+",cId:"+id+" }";
                        HttpUtils.doPut("http://api.realty.example/api/"+"news/CommentLike?",value,new Callback() {
                            // The result does not change the row: onFailure does nothing and
                            // onResponse only logs the response body.
                            @Override
                            public void onFailure(Call call, IOException e) {

                           }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                Log.i("--------",response.body().string());

                            }
                        });
                    }

                }
            });
            holder.iv_comment_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DataUtils.TOKEN_ACCESSKEY == "0") {
                        FragmentAccountLogin.lanuch(mActivity);
                    }else {
                        // The detail screen receives the comment's id and its news id as Bundle
                        // extras named "id" and "newsid".
                        Intent intent = new Intent(mContext, NewsCommentDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", id);
                        bundle.putInt("newsid", newsid);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

        }
    }


    /**
     * The constructor looks up the text, like and reply views once per inflated row; the avatar
     * view is found on first use by getIv_photo.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<RentingBean> {
        private CircleImageView iv_comment_pic;
        private RadioButton cb_praise;
        private TextView tv_comment_time,tv_comment_content, tv_praise_count,tv_comment_count;
        private ImageView iv_comment_icon;
        private RelativeLayout ll_bottom_comment;
        public ViewHolder(View view) {
            super(view, false);
            /** 注册控件 **/
            this.tv_comment_time = (TextView) view.findViewById(R.id.tv_comment_time);
            this.tv_comment_content = (TextView) view.findViewById(R.id.tv_comment_content);
            this.cb_praise = (RadioButton) view.findViewById(R.id.cb_praise);
            this.tv_praise_count = (TextView) view.findViewById(R.id.tv_praise_count);
            this.iv_comment_icon = (ImageView) view.findViewById(R.id.iv_comment_icon);
            this.tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);
            this.ll_bottom_comment = (RelativeLayout) view.findViewById(R.id.ll_bottom_comment);

        }

        public ImageView getIv_photo(){
            // The avatar view is looked up only when isNeedNew reports it is needed, and the
            // stored one is returned otherwise.
            if(isNeedNew(iv_comment_pic) ){
                iv_comment_pic = (CircleImageView) findViewById(R.id.iv_comment_pic);
                return iv_comment_pic;
            }else{
                return  iv_comment_pic;
            }

        }


    }

}
