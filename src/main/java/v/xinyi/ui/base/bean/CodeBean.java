/*
 * Response wrapper with an integer code, a message and a DataCodeBean payload, all reached through
 * plain getters and setters.
 */
package v.xinyi.ui.base.bean;

public class CodeBean {

    private int Code;
    private String Message;
    private DataCodeBean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataCodeBean getData() {
        return Data;
    }

    public void setData(DataCodeBean Data) {
        this.Data = Data;
    }
}
