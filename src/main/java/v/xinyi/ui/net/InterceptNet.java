/*
 * Inspects a raw response string, returning an InterceptResult or throwing DataException or
 * ServerException.
 */
package v.xinyi.ui.net;

import v.xinyi.ui.net.exception.DataException;
import v.xinyi.ui.net.exception.ServerException;

/**
 * 拦截请求,对网络请求结果进行拦截处理
 */
public interface InterceptNet {
    InterceptResult handler(String netString) throws DataException,
            ServerException;
}
