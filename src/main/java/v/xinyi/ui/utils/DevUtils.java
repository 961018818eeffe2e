package v.xinyi.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Facts about the device: screen metrics, status bar height, ids. InitUtils gives it the
 * application context with setContext before any of them is read.
 */
public class DevUtils {

    private static final String PREFS_NAME = "device";
    private static final String KEY_UUID = "uuid02";

    private static Context context;
    private static String uuid;

    public static void setContext(Context context) {
        DevUtils.context = context;
    }

    /**
     * The visitor id of this install: a random UUID made on first use and kept in preferences,
     * so the backend sees the same id on every visit.
     */
    public static synchronized String getUUID02() {
        if (uuid == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            uuid = prefs.getString(KEY_UUID, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_UUID, uuid).apply();
            }
        }
        return uuid;
    }

    public static float getDensity() {
        return getMetrics().density;
    }

    public static int getDensityDpi() {
        return getMetrics().densityDpi;
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    /**
     * The system's status bar height in pixels, 0 when the system does not say.
     */
    public static int getStatusBarHeight() {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The phone's IMEI; without the phone-state permission, the Android id.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm != null ? tm.getDeviceId() : null;
            if (id != null && id.length() > 0) {
                return id;
            }
        } catch (SecurityException e) {
            LogUtils.w("DevUtils", "no phone state permission: " + e.getMessage());
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The SIM's phone number, or "" when it is unknown or may not be read.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getLine1Number() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm != null ? tm.getLine1Number() : null;
            return number != null ? number : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    private static DisplayMetrics getMetrics() {
        return context.getResources().getDisplayMetrics();
    }
}
