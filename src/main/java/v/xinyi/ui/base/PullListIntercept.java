/*
 * Checks a raw JSON response before it is used as list data, passing the untouched response and
 * its Message on only when Data is non-empty and State is 1. Empty Data throws NoDataException,
 * any other State throws ServerException with Message and State, and unparsable JSON throws
 * DataException.
 */
package v.xinyi.ui.base;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.net.InterceptNet;
import v.xinyi.ui.net.InterceptResult;
import v.xinyi.ui.net.exception.DataException;
import v.xinyi.ui.net.exception.NoDataException;
import v.xinyi.ui.net.exception.ServerException;
import v.xinyi.ui.utils.AppUtils;

public class PullListIntercept implements InterceptNet {

    public PullListIntercept() {
    }

    @Override
    public InterceptResult handler(String reponse) throws DataException, ServerException {
        String message = null;
        try {
            JSONObject object = new JSONObject(reponse);
            message = object.optString("Message");
            String data = object.optString("Data");
            // State is read as a string and parsed, so both "1" and 1 pass; a missing or
            // non-numeric State throws NumberFormatException, which is handled below.
            int type = Integer.parseInt(object.optString("State"));
            // Data is checked before State, so a response with empty Data reports NoDataException
            // even when State is not 1.
            if (TextUtils.isEmpty(data)) {
                throw new NoDataException();
            } else if (type != 1) {
                throw new ServerException(message, type);
            } else {
                InterceptResult result = new InterceptResult(reponse, message);
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new DataException();
        } catch (NumberFormatException e) {
            // Message was read before the parse failed. When it is present, a ServerException with
            // code 0 and a Chinese or English format-error prefix is thrown; otherwise a plain
            // DataException is thrown.
            if (TextUtils.isEmpty(message)) {
                throw new DataException();
            } else {
                if (AppUtils.isZhVersion()) {
                    throw new ServerException("返回数据格式错误!  " + message, 0);
                } else {
                    throw new ServerException("Data Format Error!  " + message, 0);
                }
            }
        }

    }

}
