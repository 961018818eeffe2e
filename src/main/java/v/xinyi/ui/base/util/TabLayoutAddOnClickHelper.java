package v.xinyi.ui.base.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lets a touch listener see the taps on the tabs of a TabLayout; each tab's view is tagged with
 * its position.
 */
public class TabLayoutAddOnClickHelper {

    public static void AddOnClick(TabLayout tabLayout, View.OnTouchListener listener) {
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            tabView.setTag(i);
            tabView.setOnTouchListener(listener);
        }
    }
}
