package v.xinyi.ui.net;

import android.content.Context;

import v.xinyi.ui.net.convert.ConvertJson;
import v.xinyi.ui.net.request.RequestListner;

/**
 * 功能作用:网络接口
 */

public interface NetInterface {

    /**
     * Lifecycle pair: start receives a Context, stop takes none.
     */
    void start(Context context);

    void stop();

    /**
     * 基本的网络请求
     *
     * @param parem                  请求参数
     * @param requestListner         回调
     * @param <T>
     * @param convertJson            json解析
     */
    <T> void doRequest(RequestParem parem, RequestListner<T> requestListner, ConvertJson<T> convertJson);


    /**
     * 基本的网络请求
     *
     * @param parem                  请求参数
     * @param requestListner         回调
     * @param <T>
     */
    <T> void doRequest(RequestParem parem, RequestListner<T> requestListner);


    /**
     * 取消网络请求
     */
    void cancel(Object tag);
}
