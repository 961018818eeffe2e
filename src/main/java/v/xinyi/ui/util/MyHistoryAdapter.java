/*
 * Fills browsing-history rows from SecondhandBean records using one shared layout, and picks the
 * texts by the record's type: type 1 shows total and unit price, type 2 a monthly rent, and type 3
 * region-level counts and prices. After the type-specific text, setItem picks the picture from
 * status and main_pic. It shows rank labels on the first three rows when setShowLable(true) was
 * called, hides the divider under the last row, and decodes ext_param4 to report how the price
 * moved since the last view. ViewHolder finds most views when the row is inflated and two of them
 * lazily through getters.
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

public class MyHistoryAdapter extends BaseRecyclerViewAdapter<SecondhandBean> {
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Off by default; when true, setItem shows the rank label on rows 0 to 2.
     */
    private boolean showLable = false;

    public MyHistoryAdapter(Context context, List<SecondhandBean> list) {
        super(context, list);
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the flag; rows already on screen change only when they are bound again.
     */
    public void setShowLable(boolean showLable) {
        this.showLable = showLable;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_secondhand_home, parent, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, SecondhandBean o) {
        SecondhandBean entity = o;
        // Recycled rows keep the previous record's views, so each branch below sets every text it
        // uses and clears the tag container. Types other than 1, 2 and 3 set none of the text
        // fields.
        if (holder == null || entity == null) return;
        if (entity.getType() == 1) {
            // DataUtils turns the orientation value into display text, which goes at the end of
            // the description after house type and area in ㎡.
            String ord = DataUtils.setOrientation(entity.getOrientation());
            ((ViewHolder) holder).tv_item_name.setText(entity.getName());
            ((ViewHolder) holder).iv_des.setText(entity.getHouse_type() + " " + entity.getHousing_area() + "㎡ " + ord);
            ((ViewHolder) holder).tv_price.setText(entity.getTotal_price() + "万");
            ((ViewHolder) holder).tv_price_two.setText(entity.getAverage_price() + "元/㎡");
            ((ViewHolder) holder).tv_temp_tag.setText("");
            ((ViewHolder) holder).tv_xiaoqu.setText(entity.getNeighbourhood());
            ((ViewHolder) holder).ll_tags.removeAllViews();
            // Tags are rebuilt after removeAllViews, and only indices 0, 1 and 2 are inflated: a
            // list of five tags shows three chips, and a null list shows none.
            if (entity.getTaglist() != null) {
                for (int k = 0; k < entity.getTaglist().size(); k++) {
                    if (k <= 2) {
                        View view = View.inflate(context, R.layout.house_tag_layout, null);
                        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
                        textView.setText(entity.getTaglist().get(k));
                        ((ViewHolder) holder).ll_tags.addView(view);
                    }
                }
            }
        } else if (entity.getType() == 2) {
            // Type 2 shows a monthly rent; tv_price_two is cleared for this type.
            String ord = DataUtils.setOrientation(entity.getOrientation());
            ((ViewHolder) holder).tv_item_name.setText(entity.getName());
            ((ViewHolder) holder).iv_des.setText(entity.getHouse_type() + " " + entity.getHousing_area() + "㎡ " + ord);
            ((ViewHolder) holder).tv_price.setText(entity.getRental_price() + "元/月");
            ((ViewHolder) holder).tv_price_two.setText("");
            ((ViewHolder) holder).tv_temp_tag.setText("");
            ((ViewHolder) holder).tv_xiaoqu.setText(entity.getNeighbourhood());
            ((ViewHolder) holder).ll_tags.removeAllViews();
            // Same three-tag limit as the type 1 branch.
            if (entity.getTaglist() != null) {
                for (int k = 0; k < entity.getTaglist().size(); k++) {
                    if (k <= 2) {
                        View view = View.inflate(context, R.layout.house_tag_layout, null);
                        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
                        textView.setText(entity.getTaglist().get(k));
                        ((ViewHolder) holder).ll_tags.addView(view);
                    }
                }
            }
        } else if (entity.getType() == 3) {
            ((ViewHolder) holder).tv_item_name.setText(entity.getRegion());
            ((ViewHolder) holder).iv_des.setText(entity.getHousing_resource_num() + "套房 2000㎡");
            ((ViewHolder) holder).tv_price.setText(entity.getRegion_average_price() + "元");
            ((ViewHolder) holder).tv_price_two.setText("+" + entity.getIncreased_price() + "元 -" + entity.getReduce_price() + "元 ");
            ((ViewHolder) holder).tv_xiaoqu.setText(entity.getAddr());
            ((ViewHolder) holder).tv_temp_tag.setText("已售" + entity.getSell_num() + " 已租 " + entity.getRental_num());
            ((ViewHolder) holder).ll_tags.removeAllViews();
            // Type 3 rows put the sold and rented counts in tv_temp_tag and use the same capped
            // tag list.
            if (entity.getTaglist() != null) {
                for (int k = 0; k < entity.getTaglist().size(); k++) {
                    if (k <= 2) {
                        View view = View.inflate(context, R.layout.house_tag_layout, null);
                        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
                        textView.setText(entity.getTaglist().get(k));
                        ((ViewHolder) holder).ll_tags.addView(view);
                    }
                }
            }
        }
        // A status other than 1 always shows the sold-out drawable and ignores main_pic. With
        // status 1, an empty main_pic falls back to the default picture, and any other value is
        // loaded as a Uri through MessageAdapter.showThumb; main_pic must be non-null in that
        // case.
        if (entity.getStatus() != 1) {
            ((ViewHolder) holder).house_pic.setImageResource(R.drawable.house_soldout);
        } else if (!entity.getMain_pic().equals("")) {
            MessageAdapter.showThumb(Uri.parse(entity.getMain_pic()), ((ViewHolder) holder).house_pic);
        } else {
            ((ViewHolder) holder).house_pic.setImageResource(R.mipmap.defaultpic);
        }

        // Rank labels appear only when enabled and only on the first three rows, the ones
        // showLable has images for.
        if (showLable && position < 3) {
            ((ViewHolder) holder).getIv_label().setVisibility(View.VISIBLE);
            showLable(position, ((ViewHolder) holder).getIv_label());
        } else
            ((ViewHolder) holder).getIv_label().setVisibility(View.GONE);

        ((ViewHolder) holder).getBottom_line().setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        //降价类型
        if (o.getExt_param4() != null
                && !o.getExt_param4().equals("0")
                && o.getExt_param4().length() > 0) {
            // ext_param4 holds a JSON object, possibly wrapped in square brackets. Null, "0" or
            // empty text skips the parsing and hides both price-change views.
            try {
                // The stripped text is written back into the bean, so later binds of the same bean
                // parse the already-stripped value. Brackets anywhere inside the text are removed
                // too.
                o.setExt_param4(o.getExt_param4().replace("[", "").replace("]", ""));
                JSONObject jo = new JSONObject(o.getExt_param4());
                // Missing keys read as 0 through optInt. The difference is new minus old amount in
                // yuan: new 1,250,000 and old 1,200,000 give more = 50,000 and dv = 5.0, which
                // counts as a rise.
                int load = jo.optInt("NewOrderAmount");
                int now = jo.optInt("OldOrderAmount");
                int more = load - now;
                // Dividing by 10000.0 gives the difference in 万 as a double, so small differences
                // keep their fraction instead of truncating to 0.
                double dv = more / 10000.0;
                if (dv > 0) {
                    ((ViewHolder) holder).tv_price_change.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tv_price_change.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.change_high, null));
                    // Above 1万 the text shows whole 万, truncated: dv 5.0 gives 5万 and dv 1.5 gives
                    // 1万. A difference of exactly 10,000 gives dv 1.0 and is shown as 10000元, and
                    // so is any smaller rise such as 5000元.
                    if (dv > 1)
                        ((ViewHolder) holder).ext_param4.setText("比上次浏览时涨价" + (int) dv + "万");
                    else
                        ((ViewHolder) holder).ext_param4.setText("比上次浏览时涨价" + more + "元");
                    ((ViewHolder) holder).ext_param4.setVisibility(View.VISIBLE);
                } else if (dv < 0) {
                    ((ViewHolder) holder).tv_price_change.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tv_price_change.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.change_low, null));
                    // Falls mirror rises using the negated values: old 1,200,000 and new 1,170,000
                    // give more = -30,000 and dv = -3.0, shown as 3万, while a fall of 8,000 is
                    // shown as 8000元.
                    if ((-dv) > 1)
                        ((ViewHolder) holder).ext_param4.setText("比上次浏览时降价" + (int) (-dv) + "万");
                    else
                        ((ViewHolder) holder).ext_param4.setText("比上次浏览时降价" + (-more) + "元");
                    ((ViewHolder) holder).ext_param4.setVisibility(View.VISIBLE);
                } else {
                    //价格无变动
                    ((ViewHolder) holder).ext_param4.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).tv_price_change.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                // Any parse failure, such as text that is not a JSON object, hides both views so a
                // recycled row does not keep the previous record's price-change text.
                e.printStackTrace();
                ((ViewHolder) holder).ext_param4.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).tv_price_change.setVisibility(View.INVISIBLE);
            }
        } else {
            //价格无变动
            ((ViewHolder) holder).ext_param4.setVisibility(View.INVISIBLE);
            ((ViewHolder) holder).tv_price_change.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps rows 0, 1 and 2 to their three label icons. Any other position leaves the image
     * unchanged, which is why the caller only calls this for position < 3.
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
        }
    }

    /**
     * Holds the row's views. Most are found once in the constructor, while iv_label and
     * bottom_line are fetched lazily through their getters.
     */
    private static class ViewHolder extends BaseRecyclerViewHolder<SecondhandBean> {
        private TextView tv_item_name;
        public SimpleDraweeView house_pic;
        private TextView iv_des;
        private TextView tv_price;
        private ImageView iv_label;
        private TextView tv_xiaoqu;
        private TextView tv_price_two;
        private TextView tv_temp_tag;
        private View bottom_line;
        private AutoLinefeedLayout ll_tags;
        private TextView ext_param4;
        private ImageView tv_price_change;

        public ViewHolder(View v) {
            super(v, false);
            tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
            house_pic = (SimpleDraweeView) v.findViewById(R.id.house_pic);
            iv_des = (TextView) v.findViewById(R.id.iv_des);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_xiaoqu = (TextView) v.findViewById(R.id.tv_xiaoqu);
            tv_price_two = (TextView) v.findViewById(R.id.tv_price_two);
            tv_temp_tag = (TextView) v.findViewById(R.id.tv_temp_tag);
            ll_tags = (AutoLinefeedLayout) v.findViewById(R.id.ll_tags);
            tv_price_change = (ImageView) v.findViewById(R.id.tv_price_change);
            ext_param4 = (TextView) v.findViewById(R.id.ext_param4);
        }

        public ImageView getIv_label() {
            // Looks up iv_label with findViewById only when isNeedNew reports it is needed;
            // otherwise the cached view is returned.
            if (isNeedNew(iv_label)) {
                iv_label = (ImageView) findViewById(R.id.iv_label);
            }
            return iv_label;
        }

        public View getBottom_line() {
            // Same lazy lookup as getIv_label, used by setItem to hide the divider on the last row
            // of list.
            if (isNeedNew(bottom_line)) {
                bottom_line = findViewById(R.id.bottom_line);
            }
            return bottom_line;
        }
    }
}
