package v.xinyi.ui.utils;

import v.xinyi.ui.MyIntercept;

/**
 * Build-wide settings of the network layer.
 */
public class ConfigUtil {

    /**
     * The class IonNetInterface instantiates to check every response: the app's MyIntercept.
     */
    public static String getInterceptNet() {
        return MyIntercept.class.getName();
    }
}
