/*
 * Passes both standard view constructors straight to BannerViewPager, adding no behaviour of its
 * own beyond that base class.
 */
package v.xinyi.ui.base.Banner.ui;

import android.content.Context;
import android.util.AttributeSet;

import v.xinyi.ui.base.Banner.view.BannerViewPager;

public class CustomViewPager extends BannerViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
