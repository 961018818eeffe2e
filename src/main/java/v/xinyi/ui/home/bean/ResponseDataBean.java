/*
 * Uses the same Code and Message envelope as ResponseBean, but Data is a plain List<T>. Data is
 * null, not empty, until something sets it, and Code defaults to 0.
 */
package v.xinyi.ui.home.bean;

import java.util.List;

public class ResponseDataBean<T>{
    private int Code;
    private String Message;
    private List<T> Data;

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

    public List<T> getData() {
        return Data;
    }

    public void setData(List<T> data) {
        Data = data;
    }
}
