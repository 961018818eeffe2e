package v.xinyi.ui.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.net.env.Constant;

/**
 * Keeps lists of beans (search history, chat auto-replies) as JSON in the named
 * SharedPreferences file, one list per tag.
 */
public class ListDataSave {

    private SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Replaces the list stored under the tag; an empty list is stored too.
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        preferences.edit().putString(tag, Constant.gson.toJson(datalist)).apply();
    }

    /**
     * The list stored under the tag, or a new empty list when there is none.
     */
    public <T> List<T> getDataList(String tag, Class<T> cls) {
        String json = preferences.getString(tag, null);
        List<T> list = null;
        if (json != null) {
            list = Constant.gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
