/*
 * Holds a response whose Result has two text fields, Tipe and Remark, beside the Status,
 * ServerTime and Msg envelope; each value passes through its getter and setter pair unchanged.
 */
package v.xinyi.ui.base.bean;

/**
 * 查询客户的小贴士内容
 */
public class FindTipsBean {
    /**
     * Status : 0
     * ServerTime :
     * Result : {"Tipe":"","Remark":""}
     * Msg :
     */

    private int Status;
    private String ServerTime;
    private ResultBean Result;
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

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public static class ResultBean {
        /**
         * Tipe :
         * Remark :
         */

        private String Tipe;
        private String Remark;

        /**
         * Tipe keeps the sample key's spelling exactly; both Result strings read null until set,
         * while the sample shows them as empty text, so callers should check for both.
         */
        public String getTipe() {
            return Tipe;
        }

        public void setTipe(String Tipe) {
            this.Tipe = Tipe;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }
}
