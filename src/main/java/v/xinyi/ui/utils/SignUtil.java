package v.xinyi.ui.utils;

import java.util.Map;

import v.xinyi.ui.base.util.MD5Util;

/**
 * Request signatures: the MD5 of the parameters in MD5Util's "key=value&..." form, signed like
 * DataUtils' token signatures (without the last separator).
 */
public class SignUtil {

    public static String MD5sign(Map<String, Object> params) {
        String str = MD5Util.buildSignStr(params);
        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        return MD5Util.md5(str);
    }
}
