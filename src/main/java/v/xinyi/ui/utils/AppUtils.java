package v.xinyi.ui.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

import v.xinyi.ui.net.env.Constant;

/**
 * Facts about the installed app: package, version, install channel and the UI language.
 * InitUtils hands it the application context with setContxt before anything else is read.
 */
public class AppUtils {

    private static Context context;

    public static void setContxt(Context context) {
        AppUtils.context = context;
    }

    /**
     * True when the device language is Chinese, so messages are shown in Chinese.
     */
    public static boolean isZhVersion() {
        Locale locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        return "zh".equals(locale.getLanguage());
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : "";
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    /**
     * The install channel from the manifest meta-data named Constant.CHANNEL_KEY, or "" without
     * one.
     */
    public static String getAppChannel() {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object channel = appInfo.metaData.get(Constant.CHANNEL_KEY);
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
