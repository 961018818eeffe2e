/*
 * Binds consultation history entries into recycler rows. Each row shows the question, its date, a
 * reply or pending label, and an up/down rating pair. The base adapter calls getViewHolder to
 * inflate a row and setItem to fill it. setItem reads the bean's status and type to choose the
 * reply text, whether the rating pair shows, which icon looks pressed, and whether the icons react
 * to taps. Taps go to the single listener set through setOnClickListener. It receives both icons,
 * the direction and the bean, so the caller can change the icon images itself.
 */
package v.xinyi.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.bean.ConsultationBean;

public class ConsultationAdapter extends BaseRecyclerViewAdapter<ConsultationBean> {

    /**
     * Optional receiver of rating taps that may stay null; each tap handler checks it when the tap
     * happens, so a listener set after binding still gets taps.
     */
    private OnClickListener mOnClickListener;

    private LayoutInflater mInflater;

    public ConsultationAdapter(Context mContext, List<ConsultationBean> list) {
        super(mContext, list);
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 回调接口
     */
    public interface OnClickListener {
        /**
         * Gets both rating icons so the receiver can swap their images; isUp is true for a tap on
         * the up icon and false for the down icon.
         */
        void ckClicked(ImageView iv_up, ImageView iv_down, Boolean isUp, ConsultationBean consultationBean);
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context mContext, ViewGroup mParent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout parameters from the
        // RecyclerView without adding it, since the RecyclerView attaches rows itself.
        return new ConsultationHolder(mInflater.inflate(R.layout.item_consultation_history, mParent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder mHolder, final int position, final ConsultationBean consultationBean) {
        if (mHolder != null) {
            // The cast holds because getViewHolder creates only ConsultationHolder rows.
            final ConsultationHolder consultationHolder = (ConsultationHolder) mHolder;

            consultationHolder.tv_question.setText("问题 : " + consultationBean.question_content);
            consultationHolder.tv_date.setText(consultationBean.question_time);

            // Only statuses 1 and 2 set the reply text; any other value leaves the text view as it
            // was.
            if (consultationBean.status == 1) {   //1待回复 ；2已回复
                consultationHolder.tv_reply.setText("待回复");
            } else if (consultationBean.status == 2) {
                consultationHolder.tv_reply.setText("回答 : " + consultationBean.reply_content);
            }

            // Rows are recycled, so both listeners are cleared first; without this a row rebound
            // to a pending or already rated entry would keep tap handlers from an earlier unrated,
            // replied entry.
            consultationHolder.iv_up.setOnClickListener(null);
            consultationHolder.iv_down.setOnClickListener(null);
            // Type 0 means not yet rated, and rating is offered only once a reply exists: type 0
            // with status 1 hides the rating row, while type 0 with status 2 shows both icons
            // unpressed and makes them tappable.
            if (consultationBean.type == 0) { //0显示差评赞评
                if (consultationBean.status == 1) {
                    consultationHolder.ll_satisfaction.setVisibility(View.GONE);
                } else if (consultationBean.status == 2) {
                    consultationHolder.ll_satisfaction.setVisibility(View.VISIBLE);
                    consultationHolder.iv_up.setImageResource(R.mipmap.ico_up_normal);
                    consultationHolder.iv_down.setImageResource(R.mipmap.ico_down_normal);

                    consultationHolder.iv_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnClickListener == null) {
                                return;
                            } else {
                                // The handler captures the bean bound now rather than the
                                // position, so the callback receives the entry this row showed
                                // when tapped.
                                mOnClickListener.ckClicked(consultationHolder.iv_up, consultationHolder.iv_down, true, consultationBean);
                            }
                        }
                    });

                    consultationHolder.iv_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnClickListener == null) {
                                return;
                            } else {
                                mOnClickListener.ckClicked(consultationHolder.iv_up, consultationHolder.iv_down, false, consultationBean);
                            }
                        }
                    });
                }
            } else if (consultationBean.type == 1) { //1好评
                consultationHolder.ll_satisfaction.setVisibility(View.VISIBLE);
                consultationHolder.iv_up.setImageResource(R.mipmap.ico_up_pressed);
                consultationHolder.iv_down.setImageResource(R.mipmap.ico_down_normal);
            } else if (consultationBean.type == 2) { //2差评
                consultationHolder.ll_satisfaction.setVisibility(View.VISIBLE);
                consultationHolder.iv_up.setImageResource(R.mipmap.ico_up_normal);
                consultationHolder.iv_down.setImageResource(R.mipmap.ico_down_pressed);
            }

            // Hides the divider only under the last row; with 5 entries, position 4 has no line
            // and positions 0 to 3 do.
            consultationHolder.bottom_line.setVisibility((position == list.size() - 1) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Looks up each row view once when the row is inflated, so setItem does not search the view
     * tree on every bind.
     */
    protected static class ConsultationHolder extends BaseRecyclerViewHolder<ConsultationBean> {
        public TextView   tv_date;
        public TextView   tv_question;
        public TextView   tv_reply;
        public ImageView  iv_up;
        public ImageView  iv_down;
        public LinearLayout ll_satisfaction;
        public View       bottom_line;

        public ConsultationHolder(View itemView) {
            super(itemView);

            tv_date = (TextView) itemView.findViewById(R.id.consultation_date);
            tv_question = (TextView) itemView.findViewById(R.id.consultation_question);
            tv_reply = (TextView) itemView.findViewById(R.id.consultation_reply);
            ll_satisfaction = (LinearLayout) itemView.findViewById(R.id.ll_satisfaction);
            iv_up = (ImageView) itemView.findViewById(R.id.iv_up);
            iv_down = (ImageView) itemView.findViewById(R.id.iv_down);
            bottom_line = itemView.findViewById(R.id.bottom_line);
        }
    }
}
