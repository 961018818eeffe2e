package v.xinyi.ui.base.util;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the Data of the API's {"Code":100,"Message":…,"Data":…} answers.
 */
public class JsonUtils {

    /**
     * The Data object of a successful answer (Code 100); null for any other answer or for text
     * that does not parse.
     */
    public static JSONObject getJsonData(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.optInt("Code") != 100) {
                return null;
            }
            return object.optJSONObject("Data");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whether the answer is a success (Code 100). The server refuses with another Code in an HTTP
     * 200 reply, e.g. 205 for a dead login; text that does not parse is no success either.
     */
    public static boolean isCode100(String json) {
        try {
            return new JSONObject(json).optInt("Code") == 100;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The list of a successful answer: Data itself when it is an array, else Data.List. Null for
     * any other answer or for text that does not parse. An answer saying the login is no longer
     * valid (205, 211, 212) signs the user out and opens login on the given activity
     * (DataUtils.FilterLogin).
     */
    public JSONArray getJsonDataListarr(final Activity activity, String json) {
        try {
            JSONObject object = new JSONObject(json);
            final int code = object.optInt("Code");
            if (code != 100) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DataUtils.FilterLogin(activity, code);
                        }
                    });
                }
                return null;
            }
            JSONArray array = object.optJSONArray("Data");
            if (array != null) {
                return array;
            }
            JSONObject data = object.optJSONObject("Data");
            return data == null ? null : data.optJSONArray("List");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
