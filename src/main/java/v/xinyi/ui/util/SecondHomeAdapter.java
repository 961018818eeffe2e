/*
 * Binds listing records to recycled list rows, and picks each row's layout by the record's type: 1
 * shows total and unit price with tags, 5 shows a price string and a hotline, and 6 shows a
 * monthly price with tags. getViewHolder inflates one row layout, and setItem fills it. The holder
 * finds most views in its constructor and looks up the label and the bottom line lazily.
 * setShowLable and setFrom change which badges setItem shows, so set them before binding. Because
 * rows are reused, setItem clears the tag container and sets each toggled view to visible or
 * hidden explicitly.
 */
package v.xinyi.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.util.AutoLinefeedLayout;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.bean.TagBean;

public class SecondHomeAdapter extends BaseRecyclerViewAdapter<SecondhandBean> {

	private Context mContext;
	private LayoutInflater layoutInflater;

	/**
	 * When true, rows at positions 0 to 2 that are not marked seen get a rank badge from
	 * showLable.
	 */
	private boolean showLable = false;
	private UrlUtils url = new UrlUtils();
	private DataUtils dataUtils = new DataUtils();

	private boolean fromHome = false;
	/**
	 * Starts as an empty string so the equals check in setItem has a value to compare; only
	 * "second" turns on the video-icon handling for type 1 rows.
	 */
	private String from = "";

	public SecondHomeAdapter(Context context, List<SecondhandBean> datas) {
		super(context, datas);
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	public void setFromHome(boolean fromHome) {
		this.fromHome = fromHome;
	}

	public void setShowLable(boolean showLable) {
		this.showLable = showLable;
	}

	@Override
	protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
		// Inflated against the parent but not attached, so the RecyclerView adds the row itself
		// and the parent's layout params still apply.
		View contentView = layoutInflater.inflate(R.layout.item_secondhand_home, parent, false);
		ViewHolder holder = new ViewHolder(contentView);
		return holder;
	}

	@Override
	protected void setItem(RecyclerView.ViewHolder holder, int position, SecondhandBean item) {
		if (holder != null && item != null) {
			// TextUtils.isEmpty treats null and "" alike, so the neighbourhood_name field is used
			// whenever neighbourhood is missing or blank.
			String name;
			if (TextUtils.isEmpty(item.getNeighbourhood())){
				name=item.getNeighbourhood_name();
			}else {
				name=item.getNeighbourhood();
			}
			ViewHolder viewHolder = (ViewHolder) holder;
			// A reused holder still carries the previous row's tag views, and every tag below is
			// appended, so the container must be emptied first.
			viewHolder.ll_tags.removeAllViews();
			if (item.getType() == 1) {
				viewHolder.tv_item_name.setText(item.getName());
				viewHolder.iv_des.setText(item.getHouse_type() + " " + item.getHousing_area() + "㎡ "
						+ DataUtils.setOrientation(item.getOrientation()));
				String price = item.getTotal_price() + "";
				// The total price is trimmed only when it prints with a single zero decimal: 150.0
				// becomes "150" and shows as "150万", while 150.5 stays as is.
				String[] y = price.split("\\.");
				if (y.length == 2 && y[1].equals("0")) {
					price = y[0];
				}
				viewHolder.tv_price.setText(price + "万");
				viewHolder.tv_number.setVisibility(View.GONE);
				viewHolder.tv_price_two.setVisibility(View.VISIBLE);
				viewHolder.tv_price_two.setText(item.getAverage_price() + "元/㎡");

					viewHolder.tv_xiaoqu.setText(name);
				viewHolder.ll_tags.removeAllViews();

				// A URL in either of the two VR fields shows the 3D icon.
				if (!TextUtils.isEmpty(item.getVr_url()) || !TextUtils.isEmpty(item.getVR_url())) {
					viewHolder.iv_3d_icon.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iv_3d_icon.setVisibility(View.GONE);
				}

				// Only for the "second" source: 0 shows the video icon, 1 hides it, and any other
				// value leaves the visibility from the previous binding.
				if (from.equals("second")){
					int ext_islittleVR=item.getExt_islittleVR();
					if (ext_islittleVR==0){
						viewHolder.iv_video_img.setVisibility(View.VISIBLE);
					}else if (ext_islittleVR==1){
						viewHolder.iv_video_img.setVisibility(View.GONE);
					}

				}



				if (item.getTaglist() != null) {
					for (int i = 0; i < item.getTaglist().size(); i++) {
						// Only indexes 0 to 2 get a view, so at most three tags come from taglist;
						// the loop still walks the rest without adding anything.
						if (i <= 2) {
							@SuppressLint("InflateParams") View layout = View.inflate(context, R.layout.house_tag_layout, null);
							TextView tag_name = (TextView) layout.findViewById(R.id.tv_tag);
							tag_name.setText(item.getTaglist().get(i));
							viewHolder.ll_tags.addView(layout);
						}
					}
				}
				if (item.getExt_param1() != null) {
					List<TagBean> exttaglist;
					exttaglist = item.getExt_param1();
					for (int i = 0; i < exttaglist.size(); i++) {
						// Up to three more tags come from ext_param1, so a type 1 row can carry
						// six tags plus the sincerity tag added later.
						if (i <= 2) {
							@SuppressLint("InflateParams") View layout = View.inflate(context, R.layout.house_tag_layout, null);
							TextView tag_name = (TextView) layout.findViewById(R.id.tv_tag);
							tag_name.setText(exttaglist.get(i).getTag_name());
							viewHolder.ll_tags.addView(layout);
						}
					}
				}

			} else if (item.getType() == 5) {
				// An empty or null average price string shows a placeholder instead of a price.
				if (TextUtils.isEmpty(item.getAverage_price_str())) {
					viewHolder.tv_price.setText("欢迎洽询");
				} else {
					viewHolder.tv_price.setText(item.getAverage_price_str());
				}
				viewHolder.tv_item_name.setText(item.getName());
				viewHolder.tv_number.setVisibility(View.VISIBLE);
				// A hotline of 8 or more characters is printed as is. An empty value, or one of 1
				// to 7 characters, is shown as a dash.
				if (!TextUtils.isEmpty(item.getHot_line()) && item.getHot_line().length() >= 8) {
					viewHolder.tv_number.setText("专案热线:" + item.getHot_line());
				} else {
					viewHolder.tv_number.setText("专案热线:——");
				}
				viewHolder.tv_price_two.setVisibility(View.GONE);
				viewHolder.tv_xiaoqu.setEllipsize(TextUtils.TruncateAt.END);
				viewHolder.tv_xiaoqu.setText(name);
				// For type 5 the 3D icon depends only on the id string being "21", not on any VR
				// URL.
				if (item.getIdStr().equals("21")) {
					viewHolder.iv_3d_icon.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iv_3d_icon.setVisibility(View.GONE);
				}
			} else if (item.getType() == 6) {
				viewHolder.tv_item_name.setText(item.getName());
				viewHolder.iv_des.setText(item.getHouse_type() + " " + item.getHousing_area() + "㎡ "
						+ DataUtils.setOrientation(item.getOrientation()));
				// For type 6 the total price is shown as a monthly amount, with no decimal
				// trimming.
				viewHolder.tv_price.setText(item.getTotal_price() + "元/月");
				viewHolder.tv_number.setVisibility(View.GONE);
				viewHolder.tv_price_two.setVisibility(View.VISIBLE);
				viewHolder.tv_price_two.setText(item.getAverage_price() + "元/㎡");
				viewHolder.tv_xiaoqu.setText(name);
				viewHolder.ll_tags.removeAllViews();
				// A null value, an empty string or the literal text "null" all count as no VR URL.
				if (item.getVr_url() == null || "".equals(item.getVr_url()) || "null".equals(item.getVr_url())) {
					viewHolder.iv_3d_icon.setVisibility(View.GONE);
				} else {
					viewHolder.iv_3d_icon.setVisibility(View.VISIBLE);
				}

				if (item.getTaglist() != null) {
					for (int i = 0; i < item.getTaglist().size(); i++) {
						if (i <= 2) {
							@SuppressLint("InflateParams") View layout = View.inflate(context, R.layout.house_tag_layout, null);
							TextView tag_name = (TextView) layout.findViewById(R.id.tv_tag);
							tag_name.setText(item.getTaglist().get(i));
							viewHolder.ll_tags.addView(layout);
						}
					}
				}
			}
			// Appended after the type-specific tags for every type, so it always comes last in the
			// container.
			if (item.isSincerityLabel()) {
				@SuppressLint("InflateParams") View layout = View.inflate(context, R.layout.house_tag_layout, null);
				TextView tag_name = (TextView) layout.findViewById(R.id.tv_tag);
				tag_name.setText("诚意售");
				viewHolder.ll_tags.addView(layout);
			}

			if (item.isRecommend()) {
				viewHolder.iv_recom.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_recom.setVisibility(View.GONE);
			}
			// The image request adds a resize suffix that limits the width to 200; when the path
			// is empty, the image view is left untouched.
			if (!item.getMain_pic().equals("")) {
				Uri uri = Uri.parse(item.getMain_pic() + "?x-oss-process=image/resize,m_lfit,w_200");
				MessageAdapter.showThumb(uri, viewHolder.house_pic);
			}

			// A seen row shows the label without setting its image here; otherwise only the first
			// three rows show it, and only when showLable is on.
			if (item.getSeen() == 1) {
				viewHolder.getIv_label().setVisibility(View.VISIBLE);
			} else {
				if (showLable && position < 3) {
					viewHolder.getIv_label().setVisibility(View.VISIBLE);
					showLable(position, viewHolder.getIv_label());
				} else {
					viewHolder.getIv_label().setVisibility(View.GONE);
				}
			}

			// Hides the divider on the last row only, comparing the position with the size of the
			// base adapter's list.
			viewHolder.getBottom_line().setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);

			//浏览次数（ext_param3）与上次浏览后的价格变化（ext_param4）
			if (item.getExt_param3() != null && !item.getExt_param3().equals("0") && !item.getExt_param3().equals("")&&!item.getExt_param3().equals("null")) {
				viewHolder.ext_param3.setVisibility(View.VISIBLE);
				viewHolder.ext_param3.setText("这套房源您之前浏览" + item.getExt_param3() + "次");
			}else {
				viewHolder.ext_param3.setVisibility(View.INVISIBLE);
			}

			if (item.getExt_param4() != null && !item.getExt_param4().equals("0") && item.getExt_param4().length()>0) {
				try {
					String strextparamd4= item.getExt_param4();
					// The brackets are stripped and the result is written back into the item, so
					// later bindings of the same item parse the already stripped text.
					String newstrextparamd4 = strextparamd4.replace("[", "");
					strextparamd4 = newstrextparamd4.replace("]", "");
					item.setExt_param4(strextparamd4);
					String ext_param4 = item.getExt_param4();
					int aa = 0;
					int bb = 0;
					double cc = 0;
					if (ext_param4 != null && !"".equals(ext_param4)) {
						JSONObject jsonObject = new JSONObject(ext_param4);
						int NewOrderAmount = jsonObject.optInt("NewOrderAmount");
						int OldOrderAmount = jsonObject.optInt("OldOrderAmount");
						aa = NewOrderAmount;
						bb = OldOrderAmount;
						// Missing keys read as 0 through optInt. Example: new 1520000 and old
						// 1500000 give a difference of 20000, so cc is 2.0.
						cc = (aa - bb) / (double) 10000;
					}
					if (cc > 0) {
						((ViewHolder) holder).tv_price_change.setVisibility(View.VISIBLE);
						((ViewHolder) holder).tv_price_change.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.change_high, null));
						// Above 10000 the rise is shown in whole units of 万, cut down to an
						// integer: 2.0 shows as 2万. A rise of exactly 10000 or less shows the raw
						// amount, such as 8000元.
						if (cc > 1) {
							((ViewHolder) holder).ext_param4.setText("比上次浏览时涨价" + (int) cc + "万");
						} else {
							((ViewHolder) holder).ext_param4.setText("比上次浏览时涨价" + (aa - bb) + "元");
						}
						((ViewHolder) holder).ext_param4.setVisibility(View.VISIBLE);
					} else if (cc < 0) {
						((ViewHolder) holder).tv_price_change.setVisibility(View.VISIBLE);
						((ViewHolder) holder).tv_price_change.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.change_low, null));
						// The same rule applies to falls: -25000 gives -cc 2.5 and shows 2万, while
						// -10000 shows 10000元.
						if (-cc > 1) {
							((ViewHolder) holder).ext_param4.setText("比上次浏览时降价" + (int) -cc + "万");
						} else {
							((ViewHolder) holder).ext_param4.setText("比上次浏览时降价" + -(aa - bb) + "元");
						}
						((ViewHolder) holder).ext_param4.setVisibility(View.VISIBLE);
					} else {
						((ViewHolder) holder).ext_param4.setVisibility(View.INVISIBLE);
						((ViewHolder) holder).tv_price_change.setVisibility(View.INVISIBLE);
					}

				} catch (Exception e) {
					// Any parse or format failure hides both price-change views, so stale values
					// from a reused row are not left showing.
					e.printStackTrace();
					viewHolder.ext_param4.setVisibility(View.INVISIBLE);
					viewHolder.tv_price_change.setVisibility(View.INVISIBLE);
				}
			}else {
				viewHolder.ext_param4.setVisibility(View.INVISIBLE);
				viewHolder.tv_price_change.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Maps positions 0, 1 and 2 to three badge images; any other position leaves the current image
	 * as it was.
	 */
	private void showLable(int position, ImageView iv_label) {
		switch (position) {
			case 0:
				iv_label.setImageResource(R.mipmap.icon_label1);
				break;
			case 1:
				iv_label.setImageResource(R.mipmap.icon_label2);
				break;
			case 2:
				iv_label.setImageResource(R.mipmap.icon_label3);
				break;
		}
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * Finds most views once in its constructor; the label and the bottom line are looked up again
	 * only when isNeedNew says so.
	 */
	private static class ViewHolder extends BaseRecyclerViewHolder<SecondhandBean> {
		public SimpleDraweeView house_pic;
		private ImageView iv_recom, iv_label, iv_3d_icon,iv_video_img;
		private TextView tv_item_name, tv_number, iv_des, tv_price, tv_xiaoqu, tv_price_two,ext_param4,ext_param3;
		private ImageView tv_price_change;
		private LinearLayout ll_item;
		private AutoLinefeedLayout ll_tags;
		private View bottom_line;

		public ViewHolder(View view) {
			super(view, false);
			house_pic = (SimpleDraweeView) view.findViewById(R.id.house_pic);
			iv_3d_icon = (ImageView) view.findViewById(R.id.iv_3d_icon);
			iv_video_img = (ImageView) view.findViewById(R.id.iv_video_img);
			iv_recom = (ImageView) view.findViewById(R.id.iv_recom);
			tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
			tv_number = (TextView) view.findViewById(R.id.tv_number);
			// Hidden by default, because only type 5 rows make the hotline visible.
			tv_number.setVisibility(View.GONE);
			iv_des = (TextView) view.findViewById(R.id.iv_des);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			tv_xiaoqu = (TextView) view.findViewById(R.id.tv_xiaoqu);
			tv_price_two = (TextView) view.findViewById(R.id.tv_price_two);
			ll_tags = (AutoLinefeedLayout) view.findViewById(R.id.ll_tags);
			ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
			tv_price_change = (ImageView) view.findViewById(R.id.tv_price_change);
			//浏览次数，浏览房源历史价格涨价
			ext_param3= (TextView) view.findViewById(R.id.ext_param3);
			ext_param4= (TextView) view.findViewById(R.id.ext_param4);
		}

		public ImageView getIv_label() {
			if (isNeedNew(iv_label)) {
				iv_label = (ImageView) findViewById(R.id.iv_label);
			}
			return iv_label;
		}

		public View getBottom_line() {
			if (isNeedNew(bottom_line)) {
				bottom_line = findViewById(R.id.bottom_line);
			}
			return bottom_line;
		}
	}

}
