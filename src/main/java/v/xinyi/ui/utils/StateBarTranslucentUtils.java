package v.xinyi.ui.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Makes the status bar translucent so the activity's content is drawn behind it (Android 4.4
 * and later).
 */
public class StateBarTranslucentUtils {

    public static void setStateBarTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
