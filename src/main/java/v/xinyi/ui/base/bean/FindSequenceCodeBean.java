/*
 * Holds a response whose Result carries customer and sequence-code details (customer name, mobile
 * phone, sequence code, expiry date, region, applicant, agent and ids) as plain data. Status,
 * ServerTime, Msg and the nested ResultBean are each read and written only through a matching
 * getter and setter pair, with no checks or conversion on the way. Field names keep the exact
 * spelling and capitals of the keys in the sample response, so renaming one breaks that one-to-one
 * match.
 */
package v.xinyi.ui.base.bean;

import java.io.Serializable;

/**
 * FindSequenceCodeBean
 * 查询出的返款序列号部分数据
 *
 */

public class FindSequenceCodeBean implements Serializable {

    /**
     * Status : 0
     * ServerTime :
     * Result : {"CustomerBaseInfoId":null,"CustomerName":null,"MobilePhone":null,"SequenceCode":null,"ExpiringDate":null,"Region":null,"Applicant":null,"AgentId":null,"ID":null}
     * Msg :
     */

    private int Status;
    private String ServerTime;
    /**
     * Stays null until setResult stores a value, and getResult hands back that same reference, so
     * changes made through it show in this bean and callers must null-check it before reading any
     * ResultBean field.
     */
    private ResultBean Result;
    private String Msg;

    /**
     * Status is a primitive int, so an unset bean reads 0, the same value the sample response
     * carries; a 0 on its own cannot tell a received status from one that was never set.
     */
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

    /**
     * Every field here is typed Object and every sample value is null, so the stored values carry
     * no declared type: callers must test with instanceof or cast before use, and a cast to the
     * wrong type throws ClassCastException at the caller, not here.
     */
    public static class ResultBean {
        /**
         * CustomerBaseInfoId : null
         * CustomerName : null
         * MobilePhone : null
         * SequenceCode : null
         * ExpiringDate : null
         * Region : null
         * Applicant : null
         * AgentId : null
         * ID : null
         */

        private Object CustomerBaseInfoId;
        private Object CustomerName;
        private Object MobilePhone;
        private Object SequenceCode;
        private Object ExpiringDate;
        private Object Region;
        private Object Applicant;
        private Object AgentId;
        private Object ID;

        public Object getID() {
            return ID;
        }

        public void setID(Object ID) {
            this.ID = ID;
        }

        public Object getAgentId() {
            return AgentId;
        }

        public void setAgentId(Object AgentId) {
            this.AgentId = AgentId;
        }

        public Object getCustomerBaseInfoId() {
            return CustomerBaseInfoId;
        }

        public void setCustomerBaseInfoId(Object CustomerBaseInfoId) {
            this.CustomerBaseInfoId = CustomerBaseInfoId;
        }

        public Object getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(Object CustomerName) {
            this.CustomerName = CustomerName;
        }

        public Object getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(Object MobilePhone) {
            this.MobilePhone = MobilePhone;
        }

        public Object getSequenceCode() {
            return SequenceCode;
        }

        public void setSequenceCode(Object SequenceCode) {
            this.SequenceCode = SequenceCode;
        }

        public Object getExpiringDate() {
            return ExpiringDate;
        }

        public void setExpiringDate(Object ExpiringDate) {
            this.ExpiringDate = ExpiringDate;
        }

        public Object getRegion() {
            return Region;
        }

        public void setRegion(Object Region) {
            this.Region = Region;
        }

        public Object getApplicant() {
            return Applicant;
        }

        public void setApplicant(Object Applicant) {
            this.Applicant = Applicant;
        }
    }
}
