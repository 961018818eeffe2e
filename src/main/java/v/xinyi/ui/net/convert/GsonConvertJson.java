package v.xinyi.ui.net.convert;

import com.google.gson.JsonParseException;

import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.net.exception.DataException;

/**
 * Turns a JSON object into one bean of the given class with the app's shared Gson.
 */
public class GsonConvertJson<T> implements ConvertJson<T> {

    private Class<T> clazz;

    public GsonConvertJson(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convert(String jsonString) throws DataException {
        try {
            return Constant.gson.fromJson(jsonString, clazz);
        } catch (JsonParseException e) {
            throw new DataException(DataException.ERROR_PARSE);
        }
    }
}
