package v.xinyi.ui.widget.topbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of a screen: a left item (usually back), a centre title and a right item, each an
 * optional icon with optional text, and a thin line along the bottom. The child views are built
 * here, so the bar needs no layout file. The bar of an activity is shared by its fragments; every
 * setter replaces what an earlier one set.
 */
public class CstTopBanner extends RelativeLayout {

    private static final int MIN_HEIGHT_DP = 48;

    private TextView leftText;
    private TextView centreText;
    private TextView rightText;
    private View bottomLine;
    /** A bar that its layout starts gone (BaseActivity's) shows once a screen puts an item on it. */
    private boolean startsGone;

    public CstTopBanner(Context context) {
        super(context);
        init(context);
    }

    public CstTopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CstTopBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int padding = dp(12);
        setMinimumHeight(dp(MIN_HEIGHT_DP));

        leftText = createItem(context, 15);
        leftText.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftText, leftParams);

        rightText = createItem(context, 15);
        rightText.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightText, rightParams);

        centreText = createItem(context, 18);
        centreText.setSingleLine(true);
        centreText.setEllipsize(TextUtils.TruncateAt.END);
        // Kept clear of the side items' usual width so a long title does not run under them.
        centreText.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels - dp(160));
        LayoutParams centreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centreParams.addRule(CENTER_IN_PARENT);
        addView(centreText, centreParams);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startsGone = getVisibility() == GONE;
    }

    private TextView createItem(Context context, int textSizeSp) {
        TextView item = new TextView(context);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(textSizeSp);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablePadding(dp(4));
        item.setVisibility(GONE);
        return item;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Left item: the icon before the text.
     *
     * @param iconResId drawable id, or null (or 0) for no icon
     * @param text      text, or null for none
     * @param listener  tap listener, or null
     */
    public void setLeft(Integer iconResId, String text, View.OnClickListener listener) {
        setItem(leftText, iconResId, text, listener, false);
    }

    /**
     * Right item: the icon before the text.
     */
    public void setRight(Integer iconResId, String text, View.OnClickListener listener) {
        setItem(rightText, iconResId, text, listener, false);
    }

    /**
     * Centre title: the icon after the text, such as an arrow showing the title can be tapped.
     */
    public void setCentre(Integer iconResId, String text, View.OnClickListener listener) {
        setItem(centreText, iconResId, text, listener, true);
    }

    /**
     * An item with neither icon nor text is hidden; one with either shows a bar that started gone.
     */
    private void setItem(TextView item, Integer iconResId, String text, View.OnClickListener listener,
                         boolean iconAfterText) {
        Drawable icon = null;
        if (iconResId != null && iconResId != 0) {
            icon = getResources().getDrawable(iconResId);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        if (iconAfterText) {
            item.setCompoundDrawables(null, null, icon, null);
        } else {
            item.setCompoundDrawables(icon, null, null, null);
        }
        item.setText(text);
        item.setOnClickListener(listener);
        if (listener == null) {
            // setOnClickListener(null) leaves the view clickable; a bare title should not be.
            item.setClickable(false);
        }
        item.setVisibility(icon != null || !TextUtils.isEmpty(text) ? VISIBLE : GONE);
        if (startsGone && item.getVisibility() == VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public TextView getCentreText() {
        return centreText;
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setCentreTextColor(int color) {
        centreText.setTextColor(color);
    }

    /**
     * @param style a text appearance style resource
     */
    public void setCentreTextStyle(Context context, int style) {
        centreText.setTextAppearance(context, style);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setBottomLineVisiable(boolean visiable) {
        bottomLine.setVisibility(visiable ? VISIBLE : GONE);
    }
}
