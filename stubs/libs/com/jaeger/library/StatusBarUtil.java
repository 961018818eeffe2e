// Stand-in for the unserved StatusBarUtil library: sets the status bar colour on the activity's
// window (API 21+, where the platform lets an app colour it), or makes the bar see-through so the
// content, usually a picture at the top of a fragment, is drawn under it.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Alpha of the dark veil the translucent variant lays over the content. */
    private static final int TRANSLUCENT_ALPHA = 112;

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Draws the content under a half-dark status bar. needOffsetView, when given, is moved down
     * by the status bar height so it stays clear of the bar.
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        drawUnderStatusBar(activity, Color.argb(TRANSLUCENT_ALPHA, 0, 0, 0), needOffsetView);
    }

    /**
     * Draws the content under a fully transparent status bar. needOffsetView, when given, is
     * moved down by the status bar height so it stays clear of the bar.
     */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        drawUnderStatusBar(activity, Color.TRANSPARENT, needOffsetView);
    }

    private static void drawUnderStatusBar(Activity activity, int barColor, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(barColor);
        if (needOffsetView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
