/*
 * Wraps a response envelope whose Data is a DataBean<T>. The field names Code, Message and Data
 * match those JSON keys when fields are mapped by name, as Gson does without @SerializedName.
 */
package v.xinyi.ui.home.bean;

public class ResponseBean<T> {
    private int Code;
    private String Message;
    private DataBean<T> Data;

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

    public DataBean<T> getData() {
        return Data;
    }

    public void setData(DataBean<T> data) {
        Data = data;
    }
}
