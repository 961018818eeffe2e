// Stand-in for the unserved JPush SDK: the registration id comes from the JPush server when the
// device registers, which never happens without the SDK, so there is no id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
