package v.xinyi.ui.base.util;

import android.content.Context;
import android.widget.Toast;

import v.xinyi.ui.base.widget.ToastUtil;

/**
 * Short messages in the app's toast style (base.widget.ToastUtil).
 */
public class ToastUtils {

    public static void showShort(Context context, String message) {
        new ToastUtil(context, message, Toast.LENGTH_SHORT).show();
    }
}
