package v.xinyi.ui.base.util;

import android.content.Context;

/**
 * Converts dp to pixels for the screen of the context.
 */
public class SizeUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
