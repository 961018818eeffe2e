package v.xinyi.ui.net.exception;

/**
 * The response could not be turned into data: it did not parse, or it carried no data
 * (NoDataException).
 */
public class DataException extends Exception {

    public static final String ERROR_PARSE = "数据解析错误";
    public static final String ERROR_NO_DATA = "暂无数据";

    /**
     * A response that could not be parsed.
     */
    public DataException() {
        super(ERROR_PARSE);
    }

    public DataException(String message) {
        super(message);
    }
}
