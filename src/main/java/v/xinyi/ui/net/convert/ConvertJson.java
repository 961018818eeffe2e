/*
 * Turns a response JSON string into a T, or throws DataException.
 */
package v.xinyi.ui.net.convert;

import v.xinyi.ui.net.exception.DataException;

public interface ConvertJson<T> {

    T convert(String jsonString) throws DataException;

}
