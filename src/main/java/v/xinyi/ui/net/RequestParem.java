package v.xinyi.ui.net;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import v.xinyi.ui.net.env.Constant;

/**
 * One request for NetInterface: URL, method, headers, parameters, files to upload, and how the
 * response is intercepted (by default the interceptor of the app, or the one set here).
 * JavaRequestParem and PhpRequestParem add their headers and body handling.
 */
public class RequestParem {

    protected String url;
    protected String requestMethod;
    protected Map<String, String> mapHeader = new HashMap<>();
    protected Map<String, Object> mapParems = new HashMap<>();
    protected Map<String, File> fileMap = new HashMap<>();
    /**
     * Whether the response goes through an InterceptNet before it is converted.
     */
    protected boolean intercept = true;
    protected InterceptNet interceptNet;

    private List<String> fileUrls = new ArrayList<>();
    private Map<String, String> fileUrlMap = new HashMap<>();

    public RequestParem(String url, String requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    public RequestParem put(String name, String value) {
        mapParems.put(name, value);
        return this;
    }

    public RequestParem put(String name, int value) {
        mapParems.put(name, value);
        return this;
    }

    public RequestParem put(String name, Long value) {
        mapParems.put(name, value);
        return this;
    }

    /**
     * A file to upload under the given field name.
     */
    public RequestParem put(String name, File file) {
        fileMap.put(name, file);
        return this;
    }

    /**
     * A local file path to upload under the given name once convertUrlToFile has run.
     */
    public RequestParem putFileUrl(String name, String url) {
        fileUrlMap.put(name, url);
        return this;
    }

    /**
     * Local file paths to upload as image0, image1 … once convertUrlToFile has run.
     */
    public RequestParem setFileUrls(List<String> urls) {
        this.fileUrls = urls;
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                if (!TextUtils.isEmpty(urls.get(i))) {
                    fileUrlMap.put("image" + i, urls.get(i));
                }
            }
        }
        return this;
    }

    public List<String> getFileUrls() {
        return fileUrls == null ? new ArrayList<String>() : fileUrls;
    }

    /**
     * Turns the paths given by putFileUrl and setFileUrls into the files to upload.
     */
    public void convertUrlToFile() {
        for (String key : fileUrlMap.keySet()) {
            put(key, new File(fileUrlMap.get(key)));
        }
    }

    public String getUrl() {
        return url;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public Map<String, String> getMapHeader() {
        return mapHeader;
    }

    public void setMapHeader(Map<String, String> mapHeader) {
        this.mapHeader = mapHeader;
    }

    public Map<String, Object> getMapParems() {
        return mapParems;
    }

    public Map<String, File> getFileMap() {
        return fileMap;
    }

    public boolean isIntercept() {
        return intercept;
    }

    public InterceptNet getInterceptNet() {
        return interceptNet;
    }

    public void setInterceptNet(InterceptNet interceptNet) {
        this.interceptNet = interceptNet;
    }

    /**
     * The app's version name, sent with every request.
     */
    protected String getAppVersion() {
        return Constant.VERSION_NAME;
    }

    /**
     * The JSON body for a map of parameters. A bean or list put with putBody (under "jsonBean")
     * is the whole body.
     */
    public static String toJsonFormMap(Map map) {
        if (map.containsKey("jsonBean")) {
            return Constant.gson.toJson(map.get("jsonBean"));
        }
        return Constant.gson.toJson(map);
    }

    @Override
    public String toString() {
        return "RequestParem{" +
                "url='" + url + '\'' +
                ", requestMethod='" + requestMethod + '\'' +
                ", mapParems=" + mapParems +
                ", mapHeader=" + mapHeader +
                ", fileMap=" + fileMap +
                ", intercept=" + intercept +
                ", interceptNet=" + interceptNet +
                '}';
    }
}
