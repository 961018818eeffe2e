/*
 * Wraps Gson to turn JSON text into objects and back, building a new Gson for each call. One
 * reader wraps the target class inside BaseBean as a generic type before parsing. Another reader
 * swallows parse errors and returns null instead.
 */
package v.xinyi.ui.utils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import v.xinyi.ui.bean.BaseBean;

public class GsonUtils {

    /**
     * Parses into BaseBean with c as its single type argument, such as BaseBean<c>, so Gson fills
     * the generic fields with instances of c.
     */
    public static BaseBean fromJson(String good, Class c) {
        return new Gson().fromJson(good, type(BaseBean.class, c));
    }

    public static <T> T fromJsons(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    /**
     * Any Gson failure is printed and the method returns null, so callers must check for null.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {

        T result = null;
        Gson gson = new Gson();

        try {

            result = gson.fromJson(json, clazz);

        } catch (Exception e) {

            e.printStackTrace();

        }
        return result;
    }

    public static <T> T parseJson(String json, Type type) {

        return new Gson().fromJson(json, type);

    }

    public static String toJson(Object object) {
        Gson gson = new Gson();
        String result = gson.toJson(object);
        return result;
    }


    /**
     * Hand-built generic type with a null owner, as used for top-level classes.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }
}
