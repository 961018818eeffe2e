package v.xinyi.ui.utils;

import android.content.Context;

/**
 * The app's settings store: the generic getters and setters of PreferencesUtils (files chosen
 * by name, context from InitUtils) plus the named settings below, which take the caller's
 * context so that they also work before InitUtils has run (the privacy consent is read on the
 * very first screen).
 */
public class SharedPreferencesUtils extends PreferencesUtils {

    private static final String SETTINGS = "app_settings";
    private static final String KEY_PRIVACY_LOAD = "privacy_load";
    private static final String KEY_RONG_TOKEN = "rong_token";

    /**
     * Whether the user has accepted the privacy policy.
     */
    public static boolean isPrivacyLoad(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean(KEY_PRIVACY_LOAD, false);
    }

    public static void setPrivacyLoad(Context context, boolean privacyLoad) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_PRIVACY_LOAD, privacyLoad).commit();
    }

    /**
     * The chat (IM) token of the logged-in user; "" after a logout.
     */
    public static void setRongToken(Context context, String token) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(KEY_RONG_TOKEN, token).apply();
    }
}
