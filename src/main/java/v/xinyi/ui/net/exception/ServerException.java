/*
 * Carries an error message and numeric code reported by the server, and turns both into an error
 * ResultMessage through parse, which keeps this exception as the cause.
 */
package v.xinyi.ui.net.exception;

import v.xinyi.ui.net.ResultMessage;

/**
 * 服务器返回错误信息
 */

public class ServerException extends Exception {
    private int errorCode;

    public ServerException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ResultMessage parse() {
        return ResultMessage.error(errorCode, this);
    }
}
