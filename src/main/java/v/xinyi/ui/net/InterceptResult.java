package v.xinyi.ui.net;

/**
 * What an InterceptNet hands back after checking a response: the text to convert and the
 * server's message.
 */
public class InterceptResult {

    private String result;
    private String message;

    public InterceptResult(String result, String message) {
        this.result = result;
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
