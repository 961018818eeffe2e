package v.xinyi.ui.utils;

import android.content.Context;

/**
 * dp and sp to pixels with the screen of the application context that InitUtils sets.
 */
public class DisplayUtils {

    private static Context context;

    public static void setContext(Context context) {
        DisplayUtils.context = context;
    }

    public static int dip2px(float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int sp2px(float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
