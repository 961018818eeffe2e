/*
 * Builds the signed request for the public token endpoint. An MD5 signature is taken over the
 * device id, the source, the app version and a timestamp.
 */
package v.xinyi.ui.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import v.xinyi.ui.net.JavaRequestParem;
import v.xinyi.ui.net.RequestParem;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.net.env.UrlAddress;

public class JavaRequestParemUtils {
    private static String appVersion;

    /**
     * Caches Constant.VERSION_NAME on first use. While that value is still empty, each call reads
     * it again.
     */
    protected static String getAppVersion() {
        if (TextUtils.isEmpty(appVersion))
            appVersion = Constant.VERSION_NAME;
        return appVersion;
    }

    public static RequestParem getPublicTokenParem() {
        JavaRequestParem paremeter = JavaRequestParem.get(UrlAddress.getPublicToken());
        long timestamp = System.currentTimeMillis();
        Map<String, Object> sign = new HashMap<>();
        // DEVICE_ID is only set below API 23 in InitUtils, so otherwise this holds whatever
        // Constant starts with.
        sign.put("device_id", Constant.DEVICE_ID);
        sign.put("device_source", 1);
        sign.put("app_version", getAppVersion());
        sign.put("createTime", timestamp);
        String md5 = SignUtil.MD5sign(sign);
        // Only createTime and sign are added to the request. They share one timestamp with the
        // signed map, so the signature matches the sent time.
        paremeter.put("createTime", Long.valueOf(timestamp));
        paremeter.put("sign", md5);
        return paremeter;

    }
}
