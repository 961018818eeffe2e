package v.xinyi.ui.base.util;

/**
 * Filters repeated taps: a click is let through only when the previous one let through was at
 * least a second ago.
 */
public class OnClickUtils {

    private static final long MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * True when the click may go ahead, false for a repeated tap within the delay.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
