/*
 * Generic ListView adapter base that holds a List<T> of rows and leaves row building to subclasses
 * through getViewHolder and setItem. getView reuses the holder stored in a recycled row's tag, or
 * asks the subclass for a new holder and tags its view, then binds the item at that position. The
 * list reference is shared with whoever passed it in, and the setList methods copy new contents
 * into it before calling notifyDataSetChanged. The other protected helpers are null-tolerant
 * setters for text, images, visibility, drawables and listeners that subclasses call from setItem.
 */
package v.xinyi.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.utils.DisplayUtils;
import v.xinyi.ui.utils.LoadImgUtils;
import v.xinyi.ui.utils.TextViewClickUtils;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater mInflater;
	protected List<T> list;
	protected int sp2Px15;
	protected int rownum=1;
	public BaseListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
		// 15sp is converted to pixels once, here, so subclasses can size text or spacing without
		// recomputing it for every row.
		sp2Px15=DisplayUtils.sp2px(15);
		mInflater=LayoutInflater.from(context);
	}

	/**
	 * Keeps the existing list object when there is one. New items are copied into a temporary list
	 * first, so passing the adapter's own list back in doesn't empty it when clear runs. A null
	 * argument clears the rows, and with no current list the caller's list is adopted by
	 * reference.
	 */
	public void setList(List<T> list) {
		if (this.list != null) {
			if (list != null) {
				List<T> templist = new ArrayList<T>();
				templist.addAll(list);
				this.list.clear();
				this.list.addAll(templist);
			} else {
				this.list.clear();
			}
		} else {
			this.list = list;
		}

		notifyDataSetChanged();
	}
	
	public void remove(int index){
		// Out-of-range or negative indices are ignored, so nothing is removed and no refresh is
		// fired.
		if(list != null && list.size()>index && index>-1){
			list.remove(index);
			notifyDataSetChanged();
		}
	}

	/**
	 * Same copy-in as setList, except that a null argument replaces the list with null, which
	 * getCount then reports as zero rows.
	 */
	public void setListContent(List<T> list) {
		if (list != null) {
			if (this.list != null) {
				List<T> templist = new ArrayList<T>();
				templist.addAll(list);
				this.list.clear();
				this.list.addAll(templist);
			} else {
				this.list = list;
			}
		} else {
			this.list = list;
		}

		notifyDataSetChanged();
	}

	public List<T> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// A null list or a position outside 0..size-1 gives null rather than an exception.
		if (list != null) {
			if (position > -1 && position < list.size()) {
				return list.get(position);
			}
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Binding runs only after the holder is found, so setItem always works on a holder whose
		// view already exists. A subclass that returns no holder yields a null row view.
		BaseViewHolder baseViewHolder = getViewHolder(convertView);
		if (baseViewHolder != null) {
			setItem(baseViewHolder, position);
			return baseViewHolder.getView(parent);
		}
		return null;
	}

	/**
	 * With no recycled view, the subclass builds a new holder and its view is tagged with it, so
	 * later recycles find it through getTag. A recycled view is expected to carry a BaseViewHolder
	 * tag set here, and any other tag fails the cast.
	 */
	private BaseViewHolder getViewHolder(View convertView) {
		BaseViewHolder baseViewHolder;
		if (convertView == null) {
			baseViewHolder = getViewHolder();
			if (baseViewHolder != null) {
				convertView = baseViewHolder.getView();
			}

			if (convertView != null) {
				convertView.setTag(baseViewHolder);
			}
		} else {
			baseViewHolder = (BaseViewHolder) convertView.getTag();
		}

		return baseViewHolder;
	}

	protected abstract void setItem(BaseViewHolder baseViewHolder, int index);

	protected abstract BaseViewHolder getViewHolder();

	/**
	 * Collapses a row to full width and 1 pixel high, then hides it. When the view has no layout
	 * params yet, list-row params are created, since rows sit inside an AbsListView.
	 */
	protected void setItemGone(View v) {
		if (v != null) {
			if (v.getLayoutParams() != null) {
				v.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				v.getLayoutParams().height = 1;

			} else {
				v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			setVisible(v, false);
		}
	}

	/**
	 * Undoes setItemGone: restores full width and wrap-content height and makes the view visible.
	 */
	protected void setItemVisible(View v) {
		if (v != null) {
			if (v.getLayoutParams() != null) {
				v.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			setVisible(v, true);
		}
	}

	/**
	 * Null becomes empty text, and the string is trimmed and passed through toDBC before display.
	 */
	protected void setTextView(TextView tv, String str) {
		if (tv != null) {
			if (str == null) {
				str = "";
			}
			tv.setText(toDBC(str.trim()));
		}
	}

	protected void setTxtViewWithHyperlink(TextView textView, String str) {
		// Only applies when the context is an Activity, because the link helper takes one.
		// Otherwise the view is left as it is.
		if (null != textView && null != str && null != context && context instanceof Activity) {
			TextViewClickUtils.setUrlTextView(textView, str, (Activity) context);
		}

	}

	/**
	 * Unlike setTextView, empty or null input keeps whatever text the view already shows.
	 */
	protected void setTextDefault(TextView tv, String str) {
		if (tv != null) {
			if (!TextUtils.isEmpty(str)) {
				tv.setText(str.trim());
			}
		}
	}

	protected void setTime(TextView tv, String str) {
		// Shows the first 10 characters, so a 19-character timestamp is cut to its first 10.
		// Strings shorter than 10 characters leave the view unchanged.
		if (!TextUtils.isEmpty(str)) {
			if (str.length() > 9) {
				setTextView(tv, str.substring(0, 10));
			}
		}
	}

	protected void setTime(TextView tv, long time) {
		setTextView(tv, getTime(time));
	}

	protected void setHourMinTime(TextView tv, long time) {
		setTextView(tv, getHourMinTime(time));
	}

	protected void setImageView(ImageView iv, int id) {
		if (iv != null) {
			iv.setImageResource(id);
		}
	}

	protected void loadImage(ImageView iv, int id) {
		if (iv != null) {
			iv.setImageResource(id);
		}
	}

	/**
	 * Paths not starting with http go to the deep-zoom loader. Web URLs first show the app_default
	 * placeholder. If the URL carries _w and _h size markers, getImgParm's second value (the
	 * height) is compared to Constant.SCREEN_WIDTH: larger images go through loadBitmap and the
	 * rest through loadImage. A null string only sets the placeholder.
	 */
	protected void loadImage(ImageView iv, String str) {
		if (str != null) {
			if (!str.startsWith("http") && !str.startsWith("https")) {
				LoadImgUtils.loadImageDeepZoom(iv, str);
			} else {
				setImageResource(iv, R.drawable.app_default);

				if (str.contains("_w") && str.contains("_h")) {
					int[] parm = getImgParm(str);
					if (parm != null && parm.length == 2) {
						if (parm[1] > Constant.SCREEN_WIDTH) {
							LoadImgUtils.loadBitmap(iv, str);
						} else {
							LoadImgUtils.loadImage(iv, str);
						}

					}
				} else {
					LoadImgUtils.loadImage(iv, str);
				}
			}
		} else {
			if (iv != null) {
				iv.setImageResource(R.drawable.app_default);
			}
		}
	}

	// time is in seconds
	protected String getTime(long str) {
		// The input is multiplied by 1000 because SimpleDateFormat.format reads a Number as epoch
		// milliseconds. Zero or negative input gives an empty string.
		if (str > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
			return sdf.format(str * (1000));
		}
		return "";
	}

	protected String getHourMinTime(long time) {
		// Here the value goes straight to format, so it is read as milliseconds, not seconds.
		// Non-positive values give an empty string.
		if (time > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			return sdf.format(time);
		}
		return "";
	}

	protected void setVisible(View v, boolean visible) {
		if (v != null) {
			if (visible) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * INVISIBLE keeps the view's space in the layout, whereas setVisible's GONE removes it.
	 */
	protected void setInvisible(View v, boolean visible) {
		if (v != null) {
			if (visible) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected void setBackground(View v, int id) {
		if (v != null) {
			v.setBackgroundResource(id);
		}
	}

	protected void setTextColor(TextView tv, int color) {
		if (tv != null) {
			tv.setTextColor(color);
		}
	}

	protected void setTextColorById(TextView tv, int id) {
		if (tv != null && context != null) {
			tv.setTextColor(context.getResources().getColor(id));
		}
	}

	protected void setTextSize(TextView tv, int dp) {
		if (tv != null) {
			// The value is applied in sp units, and zero or negative sizes are ignored.
			if (dp > 0) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, dp);
			}
		}
	}

	protected void setImageResource(ImageView imageView, int id) {
		if (imageView != null) {
			imageView.setImageResource(id);
		}
	}

	protected void setOnClickListener(View v, View.OnClickListener onClickListener) {
		if (v != null) {
			v.setOnClickListener(onClickListener);
		}
	}

	protected void setOnTouchListener(View v, View.OnTouchListener onTouchListener) {
		if (v != null) {
			v.setOnTouchListener(onTouchListener);
		}
	}

	protected void setOnLongClickListener(View v, View.OnLongClickListener onLongClickListener) {
		if (v != null) {
			v.setOnLongClickListener(onLongClickListener);
		}
	}

	protected void setPadding(View v, int left, int top, int right, int bottom) {
		if (v != null) {
			v.setPadding(left, top, right, bottom);
		}
	}

	// Parses width and height from a url like ..._w{width}_h{height}.ext
	private int[] getImgParm(String imgurl) {
		if (imgurl == null) {
			return null;
		}
		int[] lenth = new int[2];
		// Example: "pic_w300_h200.jpg" splits into pic, w300 and h200.jpg.
		String[] p = imgurl.split("_");
		int pl = p.length;
		if (pl < 2) {
			return null;
		}
		// The last part splits on the dot into h200 and jpg. A last part with no dot, or with more
		// than one dot, is rejected.
		String[] typesize = p[pl - 1].split("\\.");
		if (typesize.length != 2) {
			return null;
		}

		String str = "";
		// Scans backwards from the second-to-last part for the first non-empty piece starting with
		// w or h. For the example, that piece is w300.
		for (int i = 1; i < pl - 1; i++) {

			if (!p[pl - i - 1].equals("")) {
				if (p[pl - i - 1].startsWith("w") || p[pl - i - 1].startsWith("h")) {
					str = p[pl - i - 1];
					break;
				}

			}
		}
		if (str.equals("")) {
			return null;
		}
		String size = typesize[0];

		// If the found piece starts with w, its number is the width and the last part's number is
		// the height, giving {300, 200}. A piece starting with h swaps the roles. Any non-numeric
		// text makes the whole parse return null.
		try {
			if (str.startsWith("w")) {
				lenth[0] = Integer.parseInt(str.substring(1));
				lenth[1] = Integer.parseInt(size.substring(1));

			} else {
				lenth[1] = Integer.parseInt(str.substring(1));
				lenth[0] = Integer.parseInt(size.substring(1));
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return lenth;
	}

	// Converts full-width characters to half-width
	protected String toDBC(String input) {

		if (input != null) {
			char[] c = input.toCharArray();
			for (int i = 0; i < c.length; i++) {
				// 12288 is the ideographic space and becomes an ordinary space. Characters 65281
				// to 65374 shift down by 65248 onto ASCII 33 to 126, so full-width A (65313)
				// becomes A (65).
				if (c[i] == 12288) {
					c[i] = (char) 32;
					continue;
				}
				if (c[i] > 65280 && c[i] < 65375)
					c[i] = (char) (c[i] - 65248);
			}
			return new String(c);
		}
		return "";

	}

	protected void setDrawLeft(TextView tv, int id) {
		if (tv != null && context != null) {
			// setCompoundDrawables draws with the drawable's current bounds, so they are first set
			// to its minimum size. Any drawables already on the other sides are cleared.
			Drawable drawable = context.getResources().getDrawable(id);
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv.setCompoundDrawables(drawable, null, null, null);
			}
		}
	}

	protected void setDrawRight(TextView tv, int id) {
		if (tv != null && context != null) {
			Drawable drawable = context.getResources().getDrawable(id);
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv.setCompoundDrawables(null, null, drawable, null);
			}
		}
	}

	protected void removeDraw(TextView tv) {
		if (tv != null) {
			// Resource id 0 means no drawable, so all four sides are cleared.
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

	}

	protected int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Height runs from the top of the tallest glyph down to the descent, rounded up, plus 2
		// pixels. fontSize is in pixels, as Paint expects.
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}
}
