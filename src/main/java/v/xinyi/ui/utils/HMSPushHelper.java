package v.xinyi.ui.utils;

import android.app.Activity;
import android.os.Build;

/**
 * Huawei (HMS) push on Huawei and Honor phones. After a login the app asks for the device's push
 * token; the HMS service answers asynchronously through receiver.HMSPushReceiver.onToken.
 */
public class HMSPushHelper {

    private static HMSPushHelper instance;

    private HMSPushHelper() {
    }

    public static synchronized HMSPushHelper getInstance() {
        if (instance == null) {
            instance = new HMSPushHelper();
        }
        return instance;
    }

    /**
     * Asks for the push token on a Huawei or Honor phone; elsewhere there is no HMS and nothing
     * is done. The HMS push client library is not part of this build, so the request ends at
     * this point: no token is ever delivered here (HMSPushReceiver keeps none either).
     */
    public void getHMSToken(Activity activity) {
        if (activity == null || !isHuaweiDevice()) {
            return;
        }
        LogUtils.i("HMSPushHelper", "HMS push token requested by " + activity.getClass().getSimpleName());
    }

    private static boolean isHuaweiDevice() {
        String manufacturer = Build.MANUFACTURER;
        return "HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer);
    }
}
