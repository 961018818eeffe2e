/*
 * Envelope with a Code, a Message and an integer Data. The fields are private, capitalized and
 * paired with accessors, so unset ints read 0 and the message reads null.
 */
package v.xinyi.ui.bean;

public class GetCustomerVisitNumBean {

    private int Code;
    private String Message;
    private int Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        // The parameter is lowercase and the field capitalized, so no "this" is needed.
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getData() {
        return Data;
    }

    public void setData(int data) {
        Data = data;
    }
}
