/*
 * Holds app-wide mutable state in static fields: login and token values that request builders read
 * into headers, device and screen metrics, storage paths and a shared Gson. The path constants are
 * computed once when the class loads, from external storage plus COMMON_NAME.
 */
package v.xinyi.ui.net.env;

import android.os.Environment;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import v.xinyi.ui.R;

public class Constant {
    /**
     * 是否调试模式的状态
     */
    public static boolean isDebu = true;


    /**
     * 判断是否登录状态
     */
    public static boolean isLogin = false;

    /**
     * token
     */
    public static String appToken = "";

    /**
     * JavaRequestParem adds the userId header only while this is non-empty.
     */
    public static String userId = "";
    /**
     * Read by the token factories of JavaRequestParem when a request is built.
     */
    public static String userToken = "";


    /**
     * 包名
     */
    public static String PACKAGE_NAME;
    public static String VERSION_NAME;
    public static int VERSION_CODE = 0;
    public static float SCREEN_DENSITY = 0;
    public static float SCREEN_DENSITY_DPI = 0;
    public static String DEVICE_ID = "ffffffff-8f03-60eb-ffff-ffff9f0c9d88";
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    public static int STATUSBAR_HEIGHT;
    public static int MAIN_TAB_HEIGHT;


    public static String MAC_ADDRESS = "";


    //安装渠道
    public static String INSTALL_CHANNEL;
    //安装渠道key
    public static final String CHANNEL_KEY = "UMENG_CHANNEL";


    public static int[] MD_RF_COLOR = {R.color.blue_4bded1, R.color.blue_18b4ed, R.color.red_fe565e, R.color.yellow_ffc962};

    public static long MSG_TIME = 0;
    public static long NOTICE_TIME = 0;

    /**
     * 用户电话号码
     */
    public static String PHONE_NUM;

    /**
     * sdcard路径
     */
    public final static String SDCARD_NAME = Environment.getExternalStorageDirectory()
            + File.separator + Constant.COMMON_NAME;

    /**
     * Each derived path ends with a separator, so a file name can be appended directly;
     * COMMON_NAME is a compile-time constant, so SDCARD_NAME sees its value though it is declared
     * further down.
     */
    public final static String IMAGE_PATH = SDCARD_NAME + File.separator + "image"
            + File.separator;
    public final static String AUDIO_PATH = SDCARD_NAME + File.separator + "audio"
            + File.separator;
    public final static String CACHE_PATH = SDCARD_NAME + File.separator + "cache"
            + File.separator;

    /**
     * 全局json解析对象
     */
    public static Gson gson = new Gson();
    /**
     * 通用的文件目录
     */
    public static final String COMMON_NAME = "xinyi";

    /**
     * app是否在运行
     */
    public static boolean appRunning = false;


    /**
     * Returns isDebu; UrlAddress keeps its own separate debug flag.
     */
    public static boolean isDebug() {
        return isDebu;
    }


    public static List<String> listUrl;

    public static final String EXTRA_BUNDLE = "launchBundle";


    public static final String ON_CALL_SMOOTH_LIST_TOP = "smooth_list_top";

}
