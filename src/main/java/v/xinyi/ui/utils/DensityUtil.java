package v.xinyi.ui.utils;

import android.content.Context;

import v.xinyi.ui.base.util.SizeUtil;

/**
 * Converts dp to pixels with a given context's screen density (the same as base.util.SizeUtil).
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return SizeUtil.dp2px(context, dpValue);
    }
}
