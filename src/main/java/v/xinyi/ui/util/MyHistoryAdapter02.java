/*
 * Binds a list of SecondhandBean records into house-listing rows for a RecyclerView, with every
 * row inflated from one layout. setItem fills the text according to the record's type. Type 1 gets
 * a total price in 万 and a price per ㎡, type 2 a monthly rent, and type 3 a region summary with
 * sold and rented counts. It then picks the picture by status and shows a rank badge on the first
 * three rows when setShowLable(true) has been called. It also hides the divider on the last row
 * and shows a price-change note parsed from ext_param4. The ViewHolder resolves most views in its
 * constructor, and resolves the badge and divider on first use.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.util.AutoLinefeedLayout;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.bean.SecondhandBean;

public class MyHistoryAdapter02 extends BaseRecyclerViewAdapter<SecondhandBean> {

    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Off by default. A change made through setShowLable reaches a row only when that row is bound
     * again.
     */
    private boolean showLable = false;

    public void setShowLable(boolean showLable) {
        this.showLable = showLable;
    }

    public MyHistoryAdapter02(Context context, List<SecondhandBean> list) {
        super(context, list);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new MyHistoryAdapter02.ViewHolder(layoutInflater.inflate(R.layout.item_secondhand_home, viewGroup, false));
    }

    @Override
    protected void setItem(final RecyclerView.ViewHolder viewHolder, final int position, SecondhandBean entity) {
        // A null holder or record returns early and leaves the row showing whatever it was last
        // bound with.
        if (viewHolder == null || entity == null) {
            return;
        }
        MyHistoryAdapter02.ViewHolder holder = (MyHistoryAdapter02.ViewHolder) viewHolder;
        String orientation;
        if(entity.getType()==1){
            // The orientation value goes through DataUtils.setOrientation before it is joined into
            // the "house type, area ㎡, orientation" description.
            orientation=DataUtils.setOrientation(entity.getOrientation());
            holder.tv_item_name.setText(entity.getName());
            holder.iv_des.setText(entity.getHouse_type()+" "+entity.getHousing_area()+"㎡ "+orientation);
            holder.tv_price.setText(entity.getTotal_price()+"万");
            holder.tv_price_two.setText(entity.getAverage_price()+"元/㎡");
            holder.tv_xiaoqu.setText(entity.getNeighbourhood());
            // Holders are recycled, so the old tag views must be removed first; otherwise tags
            // from earlier records would pile up in the row.
            holder.ll_tags.removeAllViews();
            if (entity.getTaglist()!=null){
                for (int i=0;i<entity.getTaglist().size();i++){
                    // Only indexes 0 to 2 inflate a tag view, so at most three tags are shown;
                    // later entries are passed over.
                    if (i<=2){
                        View view=View.inflate(mContext,R.layout.house_tag_layout,null);
                        TextView tv_tag=(TextView) view.findViewById(R.id.tv_tag);
                        tv_tag.setText(entity.getTaglist().get(i));
                        holder.ll_tags.addView(view);
                    }
                }
            }
        }else if(entity.getType()==2){
            orientation=DataUtils.setOrientation(entity.getOrientation());
            holder.tv_item_name.setText(entity.getName());
            holder.iv_des.setText(entity.getHouse_type()+" "+entity.getHousing_area()+"㎡ "+orientation);
            holder.tv_price.setText(entity.getRental_price()+"元/月");
            // Cleared so that a recycled row does not keep the per-㎡ price of a type 1 record.
            holder.tv_price_two.setText("");
            holder.tv_xiaoqu.setText(entity.getNeighbourhood());
            holder.ll_tags.removeAllViews();
            if (entity.getTaglist()!=null){
                for (int i=0;i<entity.getTaglist().size();i++){
                    if (i<=2){
                        View view=View.inflate(mContext,R.layout.house_tag_layout,null);
                        TextView tv_tag=(TextView) view.findViewById(R.id.tv_tag);
                        tv_tag.setText(entity.getTaglist().get(i));
                        holder.ll_tags.addView(view);
                    }
                }
            }
        }else if(entity.getType()==3){
            holder.tv_item_name.setText(entity.getRegion());
            // The description joins the resource count with fixed area text.
            holder.iv_des.setText(entity.getHousing_resource_num()+"套房 2000㎡" );
            holder.tv_price.setText(entity.getRegion_average_price()+"元");
            // For example, an increase of 300 and a reduction of 200 give "+300元 -200元 ".
            holder.tv_price_two.setText("+"+entity.getIncreased_price()+"元 -"+entity.getReduce_price()+"元 ");
            holder.tv_xiaoqu.setText(entity.getAddr());
            holder.tv_temp_tag.setText("已售"+entity.getSell_num()+" 已租 "+entity.getRental_num());
            holder.ll_tags.removeAllViews();
            if (entity.getTaglist()!=null){
                for (int i=0;i<entity.getTaglist().size();i++){
                    if (i<=2){
                        View view=View.inflate(mContext,R.layout.house_tag_layout,null);
                        TextView tv_tag=(TextView) view.findViewById(R.id.tv_tag);
                        tv_tag.setText(entity.getTaglist().get(i));
                        holder.ll_tags.addView(view);
                    }
                }
            }
        }
        // Any status other than 1 shows the sold-out image whatever main_pic holds. Status 1 loads
        // main_pic as a thumbnail through MessageAdapter.showThumb, or shows the default picture
        // when it is the empty string.
        if (entity.getStatus() != 1) {
            holder.house_pic.setImageResource(R.drawable.house_soldout);
        }else {
            if (!entity.getMain_pic().equals("")) {
                MessageAdapter.showThumb(Uri.parse(entity.getMain_pic()), holder.house_pic);
            } else {
                holder.house_pic.setImageResource(R.mipmap.defaultpic);
            }
        }
        // The rank badge is only shown in the first three rows, since showLable has images only
        // for positions 0–2.
        if (showLable && position < 3) {
            holder.getIv_label().setVisibility(View.VISIBLE);
            showLable(position, holder.getIv_label());
        } else {
            holder.getIv_label().setVisibility(View.GONE);
        }
        // The divider is hidden only under the last row of the list.
        holder.getBottom_line().setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        // The null test comes first so that equals and length never run on null. "0" or empty text
        // hides both price-change views; INVISIBLE keeps their space in the layout.
        if (entity.getExt_param4()==null ||entity.getExt_param4().equals("0") ||entity.getExt_param4().length()<=0){
            ((ViewHolder) viewHolder).tv_price_change.setVisibility(View.INVISIBLE);
            ((ViewHolder) viewHolder).ext_param4.setVisibility(View.INVISIBLE);
        }else{
            // ext_param4 holds the old and new order amounts; show the price change since the last visit
            JSONObject object = null;
            try {
                // Stripping every bracket lets a one-element JSON array text parse as an object.
                // The stripped text is written back into the record, so later binds parse the same
                // text.
                entity.setExt_param4(entity.getExt_param4().replace("[","").replace("]",""));
                object = new JSONObject(entity.getExt_param4());
                // optInt yields 0 for a missing key, so an absent amount counts as zero in the
                // difference.
                int changetotal=object.optInt("NewOrderAmount")-object.optInt("OldOrderAmount");
                // Dividing by 10000 gives the change in 万. For example, new 3050000 and old
                // 3000000 give changetotal 50000 and changeAmount 5.0.
                double changeAmount=(double)changetotal/10000;
                if (changeAmount>0){
                    ((ViewHolder) viewHolder).tv_price_change.setVisibility(View.VISIBLE);
                    ((ViewHolder) viewHolder).tv_price_change.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.change_high, null));
                    // Above 1.0 the cast truncates to whole 万: 50000 shows "5万" and 25000 shows
                    // "2万". Up to 10000 inclusive the exact yuan amount is shown, so 8000 shows
                    // "8000元", and 10000 gives exactly 1.0 and shows "10000元".
                    if (changeAmount>1.0){
                        ((ViewHolder) viewHolder).ext_param4.setText("比上次浏览时涨价"+(int)changeAmount+"万");
                    }else{
                        ((ViewHolder) viewHolder).ext_param4.setText("比上次浏览时涨价"+changetotal+"元");
                    }
                    ((ViewHolder) viewHolder).ext_param4.setVisibility(View.VISIBLE);
                }else if (changeAmount<0){
                    ((ViewHolder) viewHolder).tv_price_change.setVisibility(View.VISIBLE);
                    ((ViewHolder) viewHolder).tv_price_change.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.change_low, null));
                    // Mirrors the rise case on the magnitude, so a changetotal of -8000 shows a
                    // drop of "8000元" and -50000 shows "5万".
                    if (-changeAmount>1.0){
                        ((ViewHolder) viewHolder).ext_param4.setText("比上次浏览时降价"+(int)-changeAmount+"万");
                    }else{
                        ((ViewHolder) viewHolder).ext_param4.setText("比上次浏览时降价"+changetotal*(-1)+"元");
                    }
                    ((ViewHolder) viewHolder).ext_param4.setVisibility(View.VISIBLE);
                }else{
                    ((ViewHolder) viewHolder).ext_param4.setVisibility(View.INVISIBLE);
                    ((ViewHolder) viewHolder).tv_price_change.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                // Any parse or lookup failure hides both price-change views instead of leaving a
                // recycled row's old note visible.
                e.printStackTrace();
                holder.ext_param4.setVisibility(View.INVISIBLE);
                holder.tv_price_change.setVisibility(View.INVISIBLE);
            }
        }

    }




    /**
     * Positions 0, 1 and 2 get the three label icons in order. Any other position leaves the image
     * as it was, which is why setItem hides the view beyond position 2.
     */
    private void showLable(int position, ImageView imageView) {
        switch (position) {
            case 0:
                imageView.setImageResource(R.mipmap.icon_label1);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.icon_label2);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.icon_label3);
                break;
            default:
                break;
        }
    }

    /**
     * Fields set in the constructor are looked up once per inflated row; iv_label and bottom_line
     * start null and are found by their getters.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<SecondhandBean> {
        public SimpleDraweeView house_pic;
        private TextView tv_item_name;
        private TextView iv_des;
        private TextView tv_price;
        private ImageView tv_price_change;
        private TextView ext_param4;
        private TextView tv_xiaoqu;
        private TextView tv_temp_tag;
        private TextView tv_price_two;
        private AutoLinefeedLayout ll_tags;
        private ImageView iv_label;
        private View bottom_line;

        public ViewHolder(View view) {
            super(view, false);
            this.tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            this.house_pic = (SimpleDraweeView) view.findViewById(R.id.house_pic);
            this.iv_des = (TextView) view.findViewById(R.id.iv_des);
            this.tv_price = (TextView) view.findViewById(R.id.tv_price);
            this.tv_xiaoqu = (TextView) view.findViewById(R.id.tv_xiaoqu);
            this.tv_price_two = (TextView) view.findViewById(R.id.tv_price_two);
            this.tv_temp_tag = (TextView) view.findViewById(R.id.tv_temp_tag);
            this.ll_tags = (AutoLinefeedLayout) view.findViewById(R.id.ll_tags);
            tv_price_change = (ImageView) view.findViewById(R.id.tv_price_change);
            ext_param4 = (TextView) view.findViewById(R.id.ext_param4);
        }

        public ImageView getIv_label() {
            // The view is looked up only when isNeedNew reports it is needed; otherwise the stored
            // reference is returned.
            if (isNeedNew(iv_label)) {
                iv_label = (ImageView) findViewById(R.id.iv_label);
            }
            return iv_label;
        }

        public View getBottom_line() {
            // Same on-demand lookup as getIv_label, for the divider view.
            if (isNeedNew(bottom_line)) {
                bottom_line = findViewById(R.id.bottom_line);
            }
            return bottom_line;
        }

    }

}
