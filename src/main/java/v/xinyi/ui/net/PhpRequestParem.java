/*
 * Builds requests for a JSON backend and carries images to upload. The constructor sets a JSON
 * content type, fixed header values, a timestamp in seconds, and a token header only when a
 * non-empty token is given. putFileUrl and setFileUrls collect name-to-path entries in map, and
 * convertUrlToFile later turns each path into a compressed File through BitmapFileUtil and hands
 * it to the inherited put, so paths must be registered before that call. getUrl builds a query
 * string from the inherited mapParems, while putBody values stay in a separate map returned by
 * getMapParems.
 */
package v.xinyi.ui.net;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import v.xinyi.ui.net.env.Key;
import v.xinyi.ui.utils.BitmapFileUtil;
import v.xinyi.ui.utils.LogUtils;

/**
 * 功能作用:请求参数
 */

public class PhpRequestParem extends RequestParem implements Key {


    private Map<String, Object> bodyParem = new HashMap<>();
    private StringBuilder urlBuild;
    private Map<String, String> map = new HashMap<>();
    private List<String> urls = new ArrayList<>();

    protected PhpRequestParem(String url, String requestMethod, String token) {
        super(url, requestMethod);
        mapHeader.put("Content-Type", "application/json");
        // Whole seconds as text, e.g. 12345678 ms gives "12345".
        mapHeader.put("timestamp", System.currentTimeMillis() / 1000 + "");
        mapHeader.put("nonce", "123");
        mapHeader.put("appsecret", "123");
        mapHeader.put("appid", "123");
        mapHeader.put("signature", "1332223");
        if (!TextUtils.isEmpty(token))
            mapHeader.put("token", token);
    }


    public static PhpRequestParem auto(String url, String requestMethod, String token) {
        return new PhpRequestParem(url, requestMethod, token);

    }


    public static PhpRequestParem get(String url) {

        return new PhpRequestParem(url, "GET", "");

    }

    public static PhpRequestParem get(String url, String token) {

        return new PhpRequestParem(url, "GET", token);

    }

    public static PhpRequestParem post(String url) {

        return new PhpRequestParem(url, "POST", "");

    }


    /**
     * 放置body参数
     */
    public PhpRequestParem putBody(String name, Object value) {
        bodyParem.put(name, value);

        return this;
    }

    public PhpRequestParem putBody(List<?> list) {
        bodyParem.put("jsonBean", list);

        return this;
    }

    public PhpRequestParem putBody(Object object) {
        bodyParem.put("jsonBean", object);

        return this;
    }

    @Override
    public Map<String, Object> getMapParems() {
        return bodyParem;
    }

    @Override
    public void setMapHeader(Map<String, String> map) {
        // A null map is ignored and the constructor defaults stay; any other map replaces all
        // headers, defaults included.
        if (map != null)
            this.mapHeader = map;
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


    @Override
    public RequestParem putFileUrl(String name, String url) {
          map.put(name, url);

        return this;
    }

    @Override
    public RequestParem setFileUrls(List<String> urls) {
        // The list is kept as passed; keys use the list index, so ["a", "", "c"] adds image0=a and
        // image2=c, and entries already in map stay.
        this.urls = urls;
        if (urls == null || urls.size() == 0) {
            return this;
        }

        for (int i = 0; i < urls.size(); i++) {
            if (!TextUtils.isEmpty(urls.get(i)))
                map.put("image" + i, urls.get(i));
        }

        return this;

    }

    @Override
    public List<String> getFileUrls() {
        // A null list yields a fresh empty list on each call.
        return urls == null ? new ArrayList<String>() : urls;
    }


    @Override
    public void convertUrlToFile() {
        // A path for which no file comes back is still passed to put with a null value; the log
        // shows size in whole KB, e.g. 2500 bytes as 2.
        for (String key : map.keySet()) {
            File file = BitmapFileUtil.getCompressBitmapFile(map.get(key));
            if (file == null) {
                Log.d("", "file is null");
            } else {
                Log.d("", "file name:" + file.getAbsolutePath() + "  file length:" + file.length() / 1024);
            }

            put(key, file);
        }
    }
}
