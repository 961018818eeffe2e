/*
 * Signals a response that was received but whose data is null, passing the inherited ERROR_NO_DATA
 * code to DataException.
 */
package v.xinyi.ui.net.exception;

/**
 * 接口接通,返回data:null
 */

public class NoDataException extends DataException {
    public NoDataException() {
        super(ERROR_NO_DATA);
    }
}
