package v.xinyi.ui.base.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows the indicator of a TabLayout: the tabs share the width equally, each with the given
 * left and right margins (in dp), so the indicator under a tab is that much shorter.
 */
public class TabLayoutLength {

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
        float density = tabs.getResources().getDisplayMetrics().density;
        int left = (int) (leftDip * density + 0.5f);
        int right = (int) (rightDip * density + 0.5f);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
