/*
 * Plain ViewPager subclass with the two standard view constructors, used by Banner as its pager.
 */
package v.xinyi.ui.base.Banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager that pages the Banner pictures.
 */
public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
