package v.xinyi.ui.widget.photos;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for pages of zoomable photos. While a finger pinches, ViewPager's own drag tracking
 * can lose the pointer it follows and throw; such a gesture is then simply not taken as a page
 * swipe, and the photo keeps it.
 */
public class ControlSlipViewPager extends ViewPager {

    public ControlSlipViewPager(Context context) {
        super(context);
    }

    public ControlSlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // "pointerIndex out of range" from a multi-touch gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
