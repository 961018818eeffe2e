/*
 * Reports connectivity through the application context that setContext stores, so setContext has
 * to run before isNetwork is called.
 */
package v.xinyi.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection. InitUtils gives it the application context.
 */
public class NetworkUtils {

    private static Context context;

    public static void setContext(Context context) {
        NetworkUtils.context = context;
    }

    public static boolean isNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // With no active network the info is null, and a network that is still connecting counts
        // as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
