/*
 * Builds a button whose text colour and rounded, stroked background switch between a normal and a
 * pressed look, both set by XML attributes. The constructor first calls init() to save the
 * inherited text colours, define the two state sets and create empty drawables. It then reads the
 * attributes, falling back to those inherited colours, to transparent or to the primary colour,
 * and finally fills in the drawables and installs them. Index 0 of mStates and colors is the
 * pressed look and index 1 the normal look, so the two arrays must stay aligned.
 */
package v.xinyi.ui.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.SizeUtil;

public class StateButton extends AppCompatButton {

    private float buttonRadius = 0f;
    private float strokeWidth = 0f;
    private int textPressColor;
    private int textNormalColor;
    private int strokePressedColor;
    private int strokeNormalColor;
    private int buttonPressedBackgroundColor;
    private int buttonNormalBackgroundColor;

    private int colors[];
    private int[][] mStates;
    private ColorStateList mColorStateList;
    private GradientDrawable mNormalBackground;
    private GradientDrawable mPressedBackground;
    private StateListDrawable mStateListDrawable;

    public StateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init() must run before the attributes are read, because the text colour defaults below
        // look up mColorStateList and mStates, which it sets.
        init();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StateButton);
        // Without the attribute, the normal text colour is what the inherited text colours give
        // for the enabled state, or the current text colour if that list has no match.
        textNormalColor = array.getColor(R.styleable.StateButton_normalTextColor, mColorStateList.getColorForState(mStates[1], getCurrentTextColor()));
        textPressColor = array.getColor(R.styleable.StateButton_pressedTextColor, mColorStateList.getColorForState(mStates[0], getCurrentTextColor()));
        // The order matches mStates: pressed colour at index 0, normal colour at index 1.
        this.colors = new int[]{textPressColor, textNormalColor};

        buttonNormalBackgroundColor = array.getColor(R.styleable.StateButton_normalBackgroundColor, 0);
        // A colour of 0, whether the attribute is unset or given as 0, is replaced by the system
        // transparent colour, but only outside edit mode.
        if (!isInEditMode()) buttonNormalBackgroundColor = buttonNormalBackgroundColor != 0 ? buttonNormalBackgroundColor : getResources().getColor(android.R.color.transparent);
        buttonPressedBackgroundColor = array.getColor(R.styleable.StateButton_pressedBackgroundColor, 0);
        buttonPressedBackgroundColor = buttonPressedBackgroundColor != 0 ? buttonPressedBackgroundColor : getResources().getColor(android.R.color.transparent);
        // Radius and stroke width both default to 0, so without attributes the corners are square.
        buttonRadius = array.getDimension(R.styleable.StateButton_buttonRadius, buttonRadius);
        strokeWidth = array.getDimension(R.styleable.StateButton_buttonStrokeWidth, strokeWidth);
        strokeNormalColor = array.getColor(R.styleable.StateButton_normalStrokeColor, getResources().getColor(R.color.colorPrimary));
        strokePressedColor = array.getColor(R.styleable.StateButton_pressedStrokeColor, getResources().getColor(R.color.colorPrimary));

        array.recycle();

        // 初始化文字颜色
        mColorStateList = new ColorStateList(mStates, colors);
        // Replaces the inherited text colours saved in init() with the two-state list built from
        // colors.
        setTextColor(mColorStateList);

        // The stroke is skipped in the layout editor, so previews show only fill and corners.
        // Elsewhere SizeUtil.dp2px converts the stroke width before it is set.
        mNormalBackground.setCornerRadius(buttonRadius);
        if (!isInEditMode())
            mNormalBackground.setStroke(SizeUtil.dp2px(context, strokeWidth), strokeNormalColor);
        mNormalBackground.setColor(buttonNormalBackgroundColor);


        mPressedBackground.setCornerRadius(buttonRadius);
        if (!isInEditMode())
            mPressedBackground.setStroke(SizeUtil.dp2px(context, strokeWidth), strokePressedColor);
        mPressedBackground.setColor(buttonPressedBackgroundColor);

        // 初始化各种状态的背景
        mStateListDrawable.addState(mStates[0], mPressedBackground);
        // Pressed is added first because a StateListDrawable uses the first entry whose states all
        // match, and a pressed, enabled button also matches the plain enabled entry; in the other
        // order the pressed background would never show.
        mStateListDrawable.addState(mStates[1], mNormalBackground);
        // If init() reused an existing StateListDrawable, these entries are appended after any
        // states it already had.
        setBackground(mStateListDrawable);

    }

    public StateButton(Context context) {
        // Chains through the two-argument constructor, which supplies R.attr.buttonStyle as the
        // default style attribute.
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    // 初始化
    private void init() {
        // Read after the super constructor has applied styles, and used only as defaults for the
        // text colour attributes.
        mColorStateList = getTextColors();
        mStates = new int[2][];
        mStates[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
        mStates[1] = new int[]{android.R.attr.state_enabled};
        Drawable background = getBackground();
        // An existing StateListDrawable background is reused; any other background is replaced by
        // a new, empty list.
        if (background != null && background instanceof StateListDrawable) {
            mStateListDrawable = (StateListDrawable) getBackground();
        } else {
            mStateListDrawable = new StateListDrawable();
        }
        mNormalBackground = new GradientDrawable();
        mPressedBackground = new GradientDrawable();

    }


}
