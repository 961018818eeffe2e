/*
 * Checks a server reply of the form {State, Message, Data} and returns Data with Message when
 * State is 1. Any other numeric State becomes a ServerException carrying Message and that code. A
 * body that cannot be parsed becomes a DataException if no Message was read, or else a
 * ServerException with code 0 and a Chinese or English prefix.
 */
package v.xinyi.ui;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import v.xinyi.ui.net.InterceptNet;
import v.xinyi.ui.net.InterceptResult;
import v.xinyi.ui.net.exception.DataException;
import v.xinyi.ui.net.exception.ServerException;
import v.xinyi.ui.utils.AppUtils;

public class MyIntercept implements InterceptNet {
    public static final Gson gson = new Gson();

    @Override
    public InterceptResult handler(String body) throws DataException, ServerException {
        String msg = null;
        try {
            JSONObject json = new JSONObject(body);
            String code = json.optString("State");
            msg = json.optString("Message");
            String data = json.optString("Data");
            // A missing or non-numeric State throws NumberFormatException here, after msg is read,
            // so a reply with a Message but a State of "x" ends as a ServerException with code 0.
            int rescode = Integer.parseInt(code);
            TextUtils.isEmpty(data);
            if (rescode != 1) {
                throw new ServerException(msg, rescode);
            }
            return new InterceptResult(data, msg);
        } catch (ServerException se) {
            throw se;
        } catch (Exception ex) {// 解析过程中的异常
            ex.printStackTrace();
            if (TextUtils.isEmpty(msg)) {
                throw new DataException();
            } else {
                if (AppUtils.isZhVersion())
                    throw new ServerException("返回数据格式错误! " + msg, 0);
                else
                    throw new ServerException("Data Format Error! " + msg, 0);
            }
        }
    }
}
