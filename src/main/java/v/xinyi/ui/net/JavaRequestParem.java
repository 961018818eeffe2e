/*
 * Builds requests for the Java backend: the constructor fills default headers from AppUtils and
 * Constant, putBody fills a body map that getMapParems returns, and getUrl turns the inherited
 * mapParems into a query string. Static factories only choose the HTTP method, and the token
 * variants add Constant.userToken. Because headers copy Constant values at construction, appToken
 * and userId must be set before a request is built for them to be sent.
 */
package v.xinyi.ui.net;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.utils.AppUtils;
import v.xinyi.ui.utils.LogUtils;

/**
 * 功能作用:请求参数
 */

public class JavaRequestParem extends RequestParem {

    /**
     * Body values, kept apart from the inherited mapParems that getUrl encodes into the query
     * string.
     */
    private Map<String, Object> bodyParem = new HashMap<>();
    private StringBuilder urlBuild;

    /**
     * The publicToken and userId headers are added only when the Constant values are non-empty;
     * locale is "cn" when AppUtils reports the Chinese version, else "en".
     */
    protected JavaRequestParem(String url, String requestMethod) {
        super(url, requestMethod);
        mapHeader.put("Content-Type", "application/x-www-form-urlencoded");
        mapHeader.put("device_id", Constant.DEVICE_ID);
        mapHeader.put("device_source", "1");
        mapHeader.put("app_version", getAppVersion());
        if (AppUtils.isZhVersion()) {
            mapHeader.put("locale", "cn");
        } else {
            mapHeader.put("locale", "en");

        }
        if (!TextUtils.isEmpty(Constant.appToken)) {
            mapHeader.put("publicToken", Constant.appToken);
        }
        if (!TextUtils.isEmpty(Constant.userId)) {
            mapHeader.put("userId", Constant.userId);
        }


    }


    @Override
    public Map<String, Object> getMapParems() {
        return bodyParem;
    }

    /**
     * 放置body参数
     */
    public JavaRequestParem putBody(String name, Object value) {
        bodyParem.put(name, value);

        return this;
    }

    /**
     * List and Object bodies share the key "jsonBean", so a later call of either replaces the
     * earlier one; a List argument selects this overload.
     */
    public JavaRequestParem putBody(List<?> list) {
        bodyParem.put("jsonBean", list);

        return this;
    }

    public JavaRequestParem putBody(Object object) {
        bodyParem.put("jsonBean", object);

        return this;
    }


    @Override
    public String getUrl() {
        if (mapParems.size() == 0) {
            return super.getUrl();
        }
        urlBuild = new StringBuilder(super.getUrl());
        urlBuild.append("?");
        for (String key : mapParems.keySet()) {
            urlBuild.append(key);
            urlBuild.append("=");
            urlBuild.append(Uri.encode(String.valueOf(mapParems.get(key))));
            urlBuild.append("&");
        }

        String str = urlBuild.toString();
        if (str.endsWith("&")) {// 判断字符串是否是以"&"结束的然后去掉末尾的"&"。

            str = str.substring(0, str.length() - 1);

        }
        LogUtils.d("changeCond", str);
        LogUtils.d("body", bodyParem.toString());
        return str;
    }

    public static JavaRequestParem auto(String url, String requestMethod) {
        return new JavaRequestParem(url, requestMethod);

    }

    public static JavaRequestParem get(String url) {

        return new JavaRequestParem(url, "GET");

    }

    public static JavaRequestParem put(String url) {

        return new JavaRequestParem(url, "PUT");

    }

    public static JavaRequestParem post(String url) {

        return new JavaRequestParem(url, "POST");

    }

    public static JavaRequestParem getWithToken(String url) {
        JavaRequestParem param = new JavaRequestParem(url, "GET");
        // The token goes through the inherited put, not putBody as in postWithToken.
        param.put("token", Constant.userToken);
        return param;
    }

    /**
     * 带TOKEN的请求
     */
    public static JavaRequestParem postWithToken(String url) {
        JavaRequestParem param = new JavaRequestParem(url, "POST");
        param.putBody("token", Constant.userToken);
        return param;
    }

    public static JavaRequestParem delete(String url) {

        return new JavaRequestParem(url, "DELETE");

    }

    @Override
    public String toString() {
        return "RequestParem{" +
                "url='" + url + '\'' +
                ", requestMethod='" + requestMethod + '\'' +
                ", mapParems=" + mapParems +
                ", mapHeader=" + mapHeader +
                ", bodyParem=" + bodyParem +
                ", fileMap=" + fileMap +
                ", intercept=" + intercept +
                ", interceptNet=" + interceptNet +
                '}';
    }
}
