/*
 * Chooses the Java backend base address and builds endpoint URLs from it.
 */
package v.xinyi.ui.net.env;

public class UrlAddress {

    /**
     * 测试版以及正式版
     */
    public static boolean isDebug = false;

    public final static String ONLINE_JAVA_URL = "";
    public final static String OUTLINE_JAVA_URL = "";
    public static String JAVA_BASE_URL = "";
    public static int PAGE_SIZE = 10;

    /**
     * true selects OUTLINE_JAVA_URL, false ONLINE_JAVA_URL; the getters read JAVA_BASE_URL at each
     * call, so URLs built before this call keep the old base.
     */
    public static void setDebug(boolean debug) {
        isDebug = debug;
        if (isDebug) {
            JAVA_BASE_URL = OUTLINE_JAVA_URL;
        } else {
            JAVA_BASE_URL = ONLINE_JAVA_URL;
        }
    }

    public static String getPublicToken() {
        return JAVA_BASE_URL + "/api/base/getPbToken";
    }

    public static String getJavaUpLoadUrl() {
        return JAVA_BASE_URL + "/api/base/uploadFile";
    }
    //升级
    public static String getUpdate() {
        return JAVA_BASE_URL + "/api/base/checkVersion";
    }
}
