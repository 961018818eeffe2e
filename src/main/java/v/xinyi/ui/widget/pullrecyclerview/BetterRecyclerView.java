/*
 * Records where the tracked finger went down, on the first or on a later pointer. While no drag
 * has begun, each move is checked per axis against the touch slop, and RecyclerView's own
 * interception runs only when a scrollable axis qualifies. touchSlop follows setScrollingTouchSlop
 * so both use the same threshold.
 */
package v.xinyi.ui.widget.pullrecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * RecyclerView that takes over a drag only when it runs along a direction the list scrolls in.
 * A vertical list thus leaves sideways drags to a horizontal child, such as a banner or a
 * horizontal list in a header, instead of stealing them after a few pixels.
 */
public class BetterRecyclerView extends RecyclerView {

    /**
     * Pointer whose travel is measured; -1 until the first ACTION_DOWN.
     */
    private int scrollPointerId = -1;
    private int initialTouchX;
    private int initialTouchY;
    private int touchSlop;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Mirrors RecyclerView's slop choice so the axis checks below use the threshold the parent
        // also applies.
        touchSlop = slopConstant == TOUCH_SLOP_PAGING ? vc.getScaledPagingTouchSlop() : vc.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return super.onInterceptTouchEvent(e);
        }
        int actionIndex = e.getActionIndex();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrollPointerId = e.getPointerId(0);
                initialTouchX = Math.round(e.getX());
                initialTouchY = Math.round(e.getY());
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer, and travel is measured again from
                // where it touched.
                scrollPointerId = e.getPointerId(actionIndex);
                initialTouchX = Math.round(e.getX(actionIndex));
                initialTouchY = Math.round(e.getY(actionIndex));
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE:
                int index = e.findPointerIndex(scrollPointerId);
                // The tracked pointer is not in this event, so the drag is left to the children.
                if (index < 0) {
                    return false;
                }
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    int dx = Math.round(e.getX(index)) - initialTouchX;
                    int dy = Math.round(e.getY(index)) - initialTouchY;
                    boolean canScrollHorizontally = layoutManager.canScrollHorizontally();
                    boolean canScrollVertically = layoutManager.canScrollVertically();
                    boolean startScroll = false;
                    // Each axis counts only if the list scrolls that way and the drag passes the
                    // slop. On a list that scrolls one way, it must also be at least as long as
                    // the other axis. Example, vertical list with slop 8: dx=5, dy=12 intercepts;
                    // dx=15, dy=12 does not, so a horizontal child keeps it.
                    if (canScrollHorizontally && Math.abs(dx) > touchSlop
                            && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > touchSlop
                            && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // The short-circuit keeps this move from RecyclerView until the drag
                    // qualifies.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
                // Once dragging, RecyclerView handles the move as usual.
                return super.onInterceptTouchEvent(e);
            default:
                return super.onInterceptTouchEvent(e);
        }
    }
}
