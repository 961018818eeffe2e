// Stand-in for the unserved Umeng share SDK: gives the application context to code that has none
// at hand (e.g. list adapters). The app never hands it a context, so it asks the platform for the
// running process's Application.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
