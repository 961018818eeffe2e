/*
 * Serializable response for bill details: an int code, a message and a list of DataBean records,
 * one per order. All values sit behind plain getters and setters, and the capitalized field names
 * are kept as they stand.
 */
package v.xinyi.ui.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 账单详情bean
 */
public class BillDetailBean implements Serializable{

    private int Code;
    private String Message;
    /**
     * Null until set; callers should check it before iterating.
     */
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One order record. Every value is held as text except isEnd and CustomerType, which are ints.
     */
    public static class DataBean {

        private String City;
        private String OrderNo;
        private String CaseName;
        private String SellerName;
        private String BuyerName;
        /**
         * Kept as a String, so no date parsing happens here, and any ordering by this value is by
         * text.
         */
        private String FinishDate;
        /**
         * NewNode and SoonNode are both plain strings with no link between them in this class.
         */
        private String NewNode;
        private String SoonNode;
        /**
         * An int rather than a boolean, so callers compare it to numbers; its accessors are
         * getIsEnd and setIsEnd.
         */
        private int isEnd;
        private int CustomerType;
        private String CaseAddress;
        private String StoreUser1;
        private String AgentMobile;

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getCaseName() {
            return CaseName;
        }

        public void setCaseName(String CaseName) {
            this.CaseName = CaseName;
        }

        public String getSellerName() {
            return SellerName;
        }

        public void setSellerName(String SellerName) {
            this.SellerName = SellerName;
        }

        public String getBuyerName() {
            return BuyerName;
        }

        public void setBuyerName(String BuyerName) {
            this.BuyerName = BuyerName;
        }

        public String getFinishDate() {
            return FinishDate;
        }

        public void setFinishDate(String FinishDate) {
            this.FinishDate = FinishDate;
        }

        public String getNewNode() {
            return NewNode;
        }

        public void setNewNode(String NewNode) {
            this.NewNode = NewNode;
        }

        public String getSoonNode() {
            return SoonNode;
        }

        public void setSoonNode(String SoonNode) {
            this.SoonNode = SoonNode;
        }

        public int getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(int isEnd) {
            this.isEnd = isEnd;
        }

        public int getCustomerType() {
            return CustomerType;
        }

        public void setCustomerType(int CustomerType) {
            this.CustomerType = CustomerType;
        }

        public String getCaseAddress() {
            return CaseAddress;
        }

        public void setCaseAddress(String CaseAddress) {
            this.CaseAddress = CaseAddress;
        }

        public String getStoreUser1() {
            return StoreUser1;
        }

        public void setStoreUser1(String StoreUser1) {
            this.StoreUser1 = StoreUser1;
        }

        public String getAgentMobile() {
            return AgentMobile;
        }

        public void setAgentMobile(String AgentMobile) {
            this.AgentMobile = AgentMobile;
        }
    }
}
