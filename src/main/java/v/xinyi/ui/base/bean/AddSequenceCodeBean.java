/*
 * Serializable response holding a status code, server time text, a string result and a message,
 * each behind a plain getter and setter that keeps the capitalized field name.
 */
package v.xinyi.ui.base.bean;

import java.io.Serializable;

public class AddSequenceCodeBean implements Serializable{

    private int Status;
    private String ServerTime;
    private String Result;
    private String Msg;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String ServerTime) {
        this.ServerTime = ServerTime;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
