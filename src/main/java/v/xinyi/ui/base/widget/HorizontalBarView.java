package v.xinyi.ui.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal bar chart of named values (the same-type price comparison: my house, same type in
 * the estate, same type nearby). Each row has its name above a bar whose length is its share of
 * the largest value, with the value at the bar's end; dashed vertical lines split the bar area.
 * It shares the look and the vertical-line setting of HorizontalBarSecondView, which draws the
 * per-house list of the same page.
 */
public class HorizontalBarView extends HorizontalBarSecondView {

    private int verticalLineNum;
    private List<String> respectName = new ArrayList<>();
    private List<Integer> respectTargetNum = new ArrayList<>();

    private int rowHeight;
    private int barHeight;
    private int valueWidth;
    private Paint firstBarPaint;
    private Paint barPaint;
    private Paint namePaint;
    private Paint valuePaint;
    private Paint dashPaint;

    public HorizontalBarView(Context context) {
        super(context);
        init();
    }

    public HorizontalBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rowHeight = dp2px(56);
        barHeight = dp2px(18);
        valueWidth = dp2px(90);

        firstBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstBarPaint.setColor(Color.parseColor("#23AA61"));
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(Color.parseColor("#DCFF91"));

        namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        namePaint.setColor(Color.BLACK);
        namePaint.setTextSize(dp2px(13));

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.parseColor("#23AA61"));
        valuePaint.setTextSize(dp2px(12));

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.parseColor("#CCCCCC"));
        dashPaint.setStrokeWidth(dp2px(1));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dp2px(2), dp2px(2)}, 0));
    }

    @Override
    public void setVerticalLineNum(int verticalLineNum) {
        super.setVerticalLineNum(verticalLineNum);
        this.verticalLineNum = verticalLineNum;
    }

    public void setRespectName(List<String> respectName) {
        this.respectName = respectName;
    }

    /**
     * Sets the values, one per name in the same order, and draws the chart.
     */
    public void setRespectTargetNum(List<Integer> respectTargetNum) {
        this.respectTargetNum = respectTargetNum;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getPaddingTop() + getPaddingBottom() + respectTargetNum.size() * rowHeight;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int barArea = getWidth() - getPaddingRight() - valueWidth - left;
        int bottom = top + respectTargetNum.size() * rowHeight;

        for (int i = 1; i <= verticalLineNum; i++) {
            float x = left + (float) barArea * i / verticalLineNum;
            canvas.drawLine(x, top, x, bottom, dashPaint);
        }

        int max = 0;
        for (Integer value : respectTargetNum) {
            max = Math.max(max, value);
        }
        for (int i = 0; i < respectTargetNum.size(); i++) {
            int rowTop = top + i * rowHeight;
            if (i < respectName.size()) {
                canvas.drawText(respectName.get(i), left, rowTop + dp2px(16), namePaint);
            }
            int value = respectTargetNum.get(i);
            float barRight = left + (max > 0 ? (float) barArea * value / max : 0);
            int barTop = rowTop + dp2px(24);
            canvas.drawRect(left, barTop, barRight, barTop + barHeight, i == 0 ? firstBarPaint : barPaint);
            canvas.drawText(value + "元/㎡", barRight + dp2px(6), barTop + barHeight - dp2px(4), valuePaint);
        }
    }
}
