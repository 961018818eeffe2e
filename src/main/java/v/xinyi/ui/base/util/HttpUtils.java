package v.xinyi.ui.base.util;

import android.text.TextUtils;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's calls to its API over one shared OkHttpClient. Each call is sent in the background and
 * answered through the caller's Callback on OkHttp's thread.
 * <p>
 * Every call except doNoMd5Post is signed as DataUtils prepares it: the headers carry the login's
 * accesskey, the channel (3), the city and the sign, an MD5 over accesskey, secret, channel, city
 * and the query pairs of the URL (DataUtils.EncryptionGet / EncryptionNullGet), with the body
 * added for calls that send one (DataUtils.EncryptionOther). The secret itself is never sent.
 * The city is DataUtils.TOKEN_CITY unless the caller names another one.
 */
public class HttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void doGet(String url, Callback callback) {
        doGet(url, callback, DataUtils.TOKEN_CITY);
    }

    /**
     * A GET for the given city rather than the current one.
     */
    public static void doGet(String url, Callback callback, String cityId) {
        String city = city(cityId);
        Request.Builder builder = new Request.Builder().url(url).get();
        send(signed(builder, city, sign(query(url), null, city)), callback);
    }

    /**
     * The GET that updates the read state of the system messages; signed like doGet.
     */
    public static void doGetT01(String url, Callback callback) {
        doGet(url, callback);
    }

    /**
     * POSTs the JSON body.
     */
    public static void doPost(String url, String json, Callback callback) {
        doPostdata(url, json, callback, DataUtils.TOKEN_CITY);
    }

    public static void doPostdata(String url, String json, Callback callback) {
        doPostdata(url, json, callback, DataUtils.TOKEN_CITY);
    }

    /**
     * POSTs the JSON body for the given city rather than the current one.
     */
    public static void doPostdata(String url, String json, Callback callback, String cityId) {
        String city = city(cityId);
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json));
        send(signed(builder, city, sign(query(url), json, city)), callback);
    }

    public static void doPut(String url, String json, Callback callback) {
        String city = city(DataUtils.TOKEN_CITY);
        Request.Builder builder = new Request.Builder().url(url).put(RequestBody.create(JSON, json));
        send(signed(builder, city, sign(query(url), json, city)), callback);
    }

    public static void doDelete(String url, String json, Callback callback) {
        String city = city(DataUtils.TOKEN_CITY);
        Request.Builder builder = new Request.Builder().url(url).delete(RequestBody.create(JSON, json));
        send(signed(builder, city, sign(query(url), json, city)), callback);
    }

    /**
     * POSTs the JSON body without the login headers and sign, for the online-signing service.
     */
    public static void doNoMd5Post(String url, String json, Callback callback) {
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, json)), callback);
    }

    private static void send(Request.Builder builder, Callback callback) {
        Request request = builder.build();
        // "|" (the filters' group separator) goes out percent-encoded, a form that every HTTP parser takes
        client.newCall(request.newBuilder().url(request.url().toString().replace("|", "%7C")).build()).enqueue(callback);
    }

    private static Request.Builder signed(Request.Builder builder, String city, String sign) {
        return builder.header("accesskey", DataUtils.TOKEN_ACCESSKEY)
                .header("channel", "3")
                .header("cityid", city)
                .header("sign", sign);
    }

    /**
     * The sign of a request for the city: of the query pairs alone for a GET (body null), or of
     * the query pairs and the body. DataUtils signs with TOKEN_CITY, so that is the city while
     * the sign is made.
     */
    private static String sign(String query, String body, String city) {
        synchronized (DataUtils.class) {
            String currentCity = DataUtils.TOKEN_CITY;
            DataUtils.TOKEN_CITY = city;
            try {
                if (body != null) {
                    return DataUtils.EncryptionOther(query, body);
                }
                if (query.isEmpty()) {
                    DataUtils.EncryptionNullGet();
                    return DataUtils.TOKEN_SIGN_NULL_GET;
                }
                DataUtils.EncryptionGet(query);
                return DataUtils.TOKEN_SIGN_GET;
            } finally {
                DataUtils.TOKEN_CITY = currentCity;
            }
        }
    }

    /**
     * The part of the URL after "?", or "".
     */
    private static String query(String url) {
        int index = url.indexOf('?');
        return index < 0 ? "" : url.substring(index + 1);
    }

    /**
     * An empty city stands for the current one.
     */
    private static String city(String cityId) {
        return TextUtils.isEmpty(cityId) ? DataUtils.TOKEN_CITY : cityId;
    }
}
