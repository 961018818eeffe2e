package v.xinyi.ui.net.convert;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.net.exception.DataException;

/**
 * Turns a JSON array into a list of beans of the given class with the app's shared Gson.
 */
public class GsonListConvertJson<T> implements ConvertJson<List<T>> {

    private Class<T> clazz;

    public GsonListConvertJson(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public List<T> convert(String jsonString) throws DataException {
        try {
            return Constant.gson.fromJson(jsonString, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            throw new DataException(DataException.ERROR_PARSE);
        }
    }
}
