/*
 * ViewPager whose swipe paging can be switched off with setNeedScroll(false). Both touch hooks
 * then report false, so the pager neither steals gestures from its children nor consumes its own.
 */
package v.xinyi.ui.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    private boolean isNeedScroll = true;

    public void setNeedScroll(boolean isNeedScroll) {
        this.isNeedScroll = isNeedScroll;
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isNeedScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips ViewPager's interception entirely when scrolling is disabled.
        return isNeedScroll && super.onInterceptTouchEvent(ev);
    }
}
