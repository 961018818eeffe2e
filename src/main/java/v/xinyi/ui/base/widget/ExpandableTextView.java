package v.xinyi.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows at most COLLAPSED_LINES lines, with a "展开" link under it when the text is
 * longer. Tapping the link shows the whole text and turns it into "收起", which folds it again.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 4;

    private TextView contentView;
    private TextView toggleView;
    private boolean collapsed = true;
    /**
     * Set when the text changed, so the next measure pass checks again whether it needs folding.
     */
    private boolean needCheck;

    public ExpandableTextView(Context context) {
        super(context);
        init(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(0xFF333333);
        contentView.setLineSpacing(0, 1.2f);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleView.setTextColor(0xFF4A90E2);
        toggleView.setGravity(Gravity.END);
        int padding = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
        toggleView.setPadding(0, padding, 0, padding);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = !collapsed;
                needCheck = true;
                requestLayout();
            }
        });
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        collapsed = true;
        needCheck = true;
        contentView.setText(text);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!needCheck) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needCheck = false;
        // Measure the full text first to learn how many lines it takes.
        toggleView.setVisibility(GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        if (collapsed) {
            contentView.setMaxLines(COLLAPSED_LINES);
        }
        toggleView.setText(collapsed ? "展开" : "收起");
        toggleView.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
