/*
 * Sets up app-wide state once at startup. It stores debug flags, starts the network, image,
 * preference and analytics helpers with the application context, and copies device, app and screen
 * values into static Constant fields. The helper classes get their context from here, so these
 * calls need to run before other code uses those helpers.
 */
package v.xinyi.ui.utils;

import android.content.Context;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;

import v.xinyi.ui.XinYiApp;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.net.env.UrlAddress;
import v.xinyi.ui.net.ion.IonNetInterface;
import v.xinyi.ui.plugin.umeng.YouMengManager;

public class InitUtils {

    /**
     * The debug flags are stored before setContext runs, so the helpers it starts can already read
     * Constant.isDebu and the LogUtils setting.
     */
    public static void setDebug(boolean isDebug) {
        XinYiApp app = XinYiApp.getInstance();
        Constant.isDebu = isDebug;
        LogUtils.setDebug(isDebug);
        setContext(app);
        UrlAddress.setDebug(isDebug);
    }

    private static void setContext(Context context) {
        // If the application instance is not yet available, none of the helpers are started and no
        // error is raised.
        if (context != null) {
            IonNetInterface.get().start(context);
            BitmapFileUtil.init(context);
            NetworkUtils.setContext(context);
            LoadImgUtils.setContext(context);
            SharedPreferencesUtils.setContext(context);
            Fresco.initialize(context);
            YouMengManager.init(context);
        }
    }

    /**
     * This only forwards to initDeviceParams.
     */
    private static void initParams() {
        initDeviceParams();
    }

    /**
     * Gives the device and display helpers the application context, then saves density, status bar
     * height and screen size into Constant.
     */
    public static void initDeviceParams() {
        XinYiApp xinYiApp = XinYiApp.getInstance();
        AppUtils.setContxt(xinYiApp);
        DevUtils.setContext(xinYiApp);
        DisplayUtils.setContext(xinYiApp);
        Constant.SCREEN_DENSITY = DevUtils.getDensity();
        Constant.SCREEN_DENSITY_DPI = DevUtils.getDensityDpi();
        Constant.STATUSBAR_HEIGHT = DevUtils.getStatusBarHeight();
        Constant.SCREEN_WIDTH = DevUtils.getScreenWidth();
        Constant.SCREEN_HEIGHT = DevUtils.getScreenHeight();
    }

    /**
     * This reads the screen size saved by initDeviceParams, so call it after that method.
     */
    public static void initOtherDeviceParams() {
        Constant.PACKAGE_NAME = AppUtils.getPackageName();
        Constant.VERSION_NAME = AppUtils.getVersionName();
        Constant.VERSION_CODE = AppUtils.getVersionCode();
        Constant.INSTALL_CHANNEL = AppUtils.getAppChannel();
        if (Build.VERSION.SDK_INT < 23) {
            // 只有小于23的时候才有这两个参数
            Constant.DEVICE_ID = DevUtils.getDeviceId();
            Constant.PHONE_NUM = DevUtils.getLine1Number();

        }
        // Keeps width as the shorter side whatever the orientation was when it was measured. For
        // example, 1920 by 1080 becomes width 1080 and height 1920.
        if (Constant.SCREEN_WIDTH > Constant.SCREEN_HEIGHT) {
            int t = Constant.SCREEN_WIDTH;
            Constant.SCREEN_WIDTH = Constant.SCREEN_HEIGHT;
            Constant.SCREEN_HEIGHT = t;
        }
    }
}
