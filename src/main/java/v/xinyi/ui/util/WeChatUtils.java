/*
 * Launches the com.tencent.mm app with a scanner-shortcut extra, or shows a short toast if that
 * fails.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class WeChatUtils {

    //跳转微信进行扫一扫
    public static void toWeChatScan(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Returns null when the package is not installed; putExtra then throws, and the catch
            // shows the not-installed toast.
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
