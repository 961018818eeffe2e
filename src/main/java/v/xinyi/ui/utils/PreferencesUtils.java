/*
 * Static front end for SharedPreferences files opened in private mode, selected by file name on
 * each call. setContext must run first: until then writes are silently dropped and reads return
 * type-specific fallbacks. The String read gives null, the boolean read gives the caller's
 * default, and the long and int reads give -1 whatever default was passed.
 */
package v.xinyi.ui.utils;

import android.content.Context;
import android.content.SharedPreferences.Editor;

public class PreferencesUtils {

    /**
     * Null until setContext is called; every method checks it before touching preferences.
     */
    private static Context context;

    public static void setContext(Context context) {

        PreferencesUtils.context = context;

    }

    public static void setPreferences(String prefsName, String key, boolean value) {

        if (context == null) {

            return;

        }

        Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

        editor.putBoolean(key, value);

        // apply writes asynchronously and returns at once.
        editor.apply();

    }

    public static void setPreferences(String prefsName, String key, long value) {

        if (context == null) {

            return;

        }

        Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

        editor.putLong(key, value);

        editor.apply();

    }

    public static void setPreferences(String prefsName, String key, String value) {

        if (context == null) {

            return;

        }

        Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

        editor.putString(key, value);

        // Unlike the other setters, String values use commit, which writes synchronously and
        // blocks the calling thread until done.
        editor.commit();

    }



    public static String getPreference(String prefsName, String key, String defaultValue) {

        if (context == null) {

            // Returns null instead of defaultValue when no context is set.
            return null;

        }

        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);

    }



    public static void setPreferences(String prefsName, String key, int value) {

        if (context == null) {

            return;

        }

        Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

        editor.putInt(key, value);

        editor.apply();

    }



    public static boolean getPreference(String prefsName, String key, boolean defaultValue) {

        if (context == null) {

            // The only getter that honours the caller's default when no context is set.
            return defaultValue;

        }

        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);

    }





    public static long getPreference(String prefsName, String key, long defaultValue) {

        if (context == null) {

            // -1 is returned without a context even if defaultValue differs.
            return -1;

        }

        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, defaultValue);

    }




    public static int getPreference(String prefsName, String key, int defaultValue) {

        if (context == null) {

            // Same as the long getter: -1 regardless of defaultValue.
            return -1;

        }

        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defaultValue);

    }




    /**
     * Removes every key in the named file, not just one entry.
     */
    public static void clearPreference(String prefsName) {

        if (context == null) {

            return;

        }

        Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

        editor.clear();

        editor.apply();

    }

}
