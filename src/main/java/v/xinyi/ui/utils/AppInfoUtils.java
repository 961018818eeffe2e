package v.xinyi.ui.utils;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import v.xinyi.ui.base.util.HttpUtils;

/**
 * Reports which page a user opened, for the backend's visit log. Every JumpUtils.toX calls it
 * after starting the screen; the report is sent and its answer ignored.
 */
public class AppInfoUtils {

    private static final String ADD_USER_LOG_URL = "http://api.housing.example/api/HandHouse/AddUserLog";

    /**
     * @param page   the page's label, e.g. "二手房详情"
     * @param uuid   the device's visitor id, DevUtils.getUUID02()
     * @param city   the current city id
     * @param source the user id or the page the user came from
     */
    public static void GetAddUserLog(String page, String uuid, String city, String source) {
        String url = ADD_USER_LOG_URL + "?cookie_uid=" + encode(uuid) + "&url=" + encode(page)
                + "&city=" + encode(city) + "&source=" + encode(source) + "&equipment=app_android";
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("AddUserLog", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
