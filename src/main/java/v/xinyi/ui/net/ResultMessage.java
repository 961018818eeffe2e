/*
 * Carries a request outcome: a state code, a message for display, a detailed message and a success
 * flag. Among the factories only the success ones set the flag true, with state -10000; every
 * error path leaves it false. The Throwable constructor fills the display message from the
 * throwable when none is given and builds the detail as the throwable's class name plus its
 * message.
 */
package v.xinyi.ui.net;

import android.text.TextUtils;

import v.xinyi.ui.utils.AppUtils;

/**
 * 功能作用:网络请求结果</br>
 * <ol>
 * <li>-10000 为请求网络成功</li>
 * <li>-10007 为一般的请求失败</li>
 * </ol>
 */

public class ResultMessage implements ResultCode {


    /**
     * 状态码
     */
    private int State;

    /**
     * 状态说明
     */
    private String Message;
    private String detailMsg;
    private boolean success;

    private ResultMessage(int state, String message, String detailMsg, boolean success) {
        State = state;
        Message = message;
        this.detailMsg = detailMsg;
        this.success = success;
    }

    private ResultMessage(int state, String message, boolean success) {
        // The detail message copies the display message.
        this(state, message, message, success);
    }

    public ResultMessage(int state, String message) {
        this(state, message, message, false);
    }

    public static ResultMessage success(String message) {
        return new ResultMessage(-10000, message, true);
    }

    public static ResultMessage success() {
        // Picks the message language from AppUtils.isZhVersion.
        if (AppUtils.isZhVersion())
            return new ResultMessage(-10000, "请求成功", true);
        else
            return new ResultMessage(-10000, "Request Successed",
                    true);
    }

    public static ResultMessage error(int code, String message) {
        return new ResultMessage(code, message);
    }

    /**
     * Uses -10007, the general failure code from the class comment.
     */
    public static ResultMessage error(String message) {
        return new ResultMessage(-10007, message);
    }

    /**
     * Passes an empty message, so the display text comes from the throwable whenever it is
     * non-null.
     */
    public static ResultMessage error(int code, Throwable t) {
        return new ResultMessage(code, "", t);
    }

    public static ResultMessage error(int code, String message, Throwable t) {
        return new ResultMessage(code, message, t);
    }

    private ResultMessage(int state, String message, Throwable t) {
        // Without a throwable the given code is dropped and the state becomes -10007, e.g.
        // error(500, "x", null) has state -10007.
        if (t == null) {
            this.State = -10007;
            this.Message = message;
            this.detailMsg = message;
        } else {
            // E.g. error(500, "", new IOException("timeout")) gives state 500, message "timeout"
            // and detail "IOException:timeout".
            this.State = state;
            if (TextUtils.isEmpty(message)) { // 判断是否有具体错误信息,没有就选用throw类里面的msg作为显示的信息
                this.Message = t.getMessage();
            } else {
                this.Message = message;
            }
            this.detailMsg = t.getClass().getSimpleName() + ":"
                    + t.getMessage();
        }
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    public void setDetailMsg(String detailMsg) {
        this.detailMsg = detailMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "ResultMessage{" + "State=" + State + ", Message='" + Message
                + '\'' + ", detailMsg='" + detailMsg + '\'' + ", success="
                + success + '}';
    }


    public void show() {
    }


    public interface ShowFiltl {
        /**
         * @param state coderesult
         */
        void filte(int state);
    }
}
