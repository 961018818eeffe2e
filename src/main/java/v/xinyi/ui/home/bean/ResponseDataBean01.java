/*
 * An envelope with Code and Message whose Data is typed as Object. getData returns the stored
 * value uncast, so callers convert it themselves.
 */
package v.xinyi.ui.home.bean;

public class ResponseDataBean01<T> {
    private int Code;
    private String Message;
    private Object Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        this.Data = data;
    }
}
