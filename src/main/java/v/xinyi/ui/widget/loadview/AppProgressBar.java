package v.xinyi.ui.widget.loadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Material-style circular spinner whose arc cycles through a colour scheme, like the one of a
 * pull-to-refresh. Besides its own visibility it has an inner visibility that starts and stops
 * the spinning, so a hidden bar costs no animation frames.
 */
public class AppProgressBar extends View {

    /**
     * Default diameter in dp when the layout gives no exact size.
     */
    private static final int DEFAULT_SIZE_DP = 40;

    private final CircularProgressDrawable progressDrawable;
    private int innerVisibility = VISIBLE;

    public AppProgressBar(Context context) {
        this(context, null);
    }

    public AppProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        progressDrawable.setCallback(this);
    }

    /**
     * Colours of the arc, as colour resource ids, used in turn on each turn of the spinner.
     */
    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        progressDrawable.setColorSchemeColors(colors);
        invalidate();
    }

    /**
     * VISIBLE draws and spins the arc; INVISIBLE or GONE stops it and draws nothing, whatever the
     * view's own visibility is.
     */
    public void setInnerVisibility(int visibility) {
        innerVisibility = visibility;
        if (visibility == VISIBLE) {
            progressDrawable.start();
        } else {
            progressDrawable.stop();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (innerVisibility == VISIBLE) {
            progressDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        progressDrawable.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A square in the middle of the view, so the circle is not stretched.
        int side = Math.min(w, h);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        progressDrawable.setBounds(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (innerVisibility == VISIBLE) {
            progressDrawable.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == progressDrawable || super.verifyDrawable(who);
    }
}
