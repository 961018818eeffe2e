/*
 * Draws a five-star rating row and lets the user set it by touch. init turns dp sizes into pixels,
 * onMeasure asks for exactly five stars plus four gaps, and onDraw rebuilds one shared Path for
 * each star and colours it by the current rating. onTouchEvent turns the finger's x into a whole
 * star count, stores it in rating, redraws, and notifies the listener.
 */
package v.xinyi.ui.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars drawn in code, all five filled at first. Touching or dragging across it sets the
 * rating to the number of stars up to the finger (a whole number from 1 to 5) and reports each change.
 */
public class BaseRatingBar extends View {

    private static final int NUM_STARS = 5;
    private static final int COLOR_FILLED = 0xFFFFB400;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;

    /**
     * Holds whole numbers only, since onTouchEvent stores an int; a star at index i is filled
     * while i < rating, so 3 fills stars 0, 1 and 2.
     */
    private float rating = NUM_STARS;
    private int starSize;
    private int starGap;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path starPath = new Path();
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    public BaseRatingBar(Context context) {
        super(context);
        init();
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Rounds dp to pixels: at density 1.5, 28dp is 42.0 + 0.5, cast to 42, and the 10dp gap
        // becomes 15.
        starSize = (int) (28 * density + 0.5f);
        starGap = (int) (10 * density + 0.5f);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 1 the content is 5 × 28 + 4 × 10 = 180 px wide and 28 px high; resolveSize
        // lets an exact or smaller parent size win.
        int width = getPaddingLeft() + getPaddingRight() + NUM_STARS * starSize + (NUM_STARS - 1) * starGap;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * (starSize + starGap);
            paint.setColor(i < rating ? COLOR_FILLED : COLOR_EMPTY);
            buildStar(left + starSize / 2f, top + starSize / 2f, starSize / 2f);
            canvas.drawPath(starPath, paint);
        }
    }

    /**
     * Five-pointed star around (cx, cy) with the given outer radius, first point at the top.
     */
    private void buildStar(float cx, float cy, float outerRadius) {
        // Builds ten corners 36° apart that alternate between the outer and the inner radius; the
        // −90° offset puts the first outer point straight up.
        float innerRadius = outerRadius * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? outerRadius : innerRadius;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Returning true on ACTION_DOWN is what lets MOVE and UP reach this view, so a drag keeps
        // changing the rating.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each star owns its width plus the gap after it: with 38 px per step, x = 50 gives
            // ceil(1.32) = 2; x ≤ 0 gives 1; x = 200 gives 6, capped to 5 below.
            int stars = x <= 0 ? 1 : (int) Math.ceil(x / (starSize + starGap));
            stars = Math.min(NUM_STARS, stars);
            // The listener only hears real changes, so dragging inside one star reports once.
            if (stars != rating) {
                rating = stars;
                invalidate();
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(this, rating);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
