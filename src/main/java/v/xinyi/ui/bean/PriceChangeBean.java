/*
 * Mutable record of an order amount change: the new and old amounts as ints, plus ID, creation
 * date and order number as Strings. No difference is computed here; callers derive it, for example
 * new 120 and old 100 give 20.
 */
package v.xinyi.ui.bean;

public class PriceChangeBean {

    /**
     * Amounts are ints with no unit conversion, and both default to 0 when never set.
     */
    private int NewOrderAmount;
    private int OldOrderAmount;
    private String ID;
    private String CreateDate;
    private String OrderNo;

    public int getNewOrderAmount() {
        return NewOrderAmount;
    }

    public void setNewOrderAmount(int newOrderAmount) {
        NewOrderAmount = newOrderAmount;
    }

    public int getOldOrderAmount() {
        return OldOrderAmount;
    }

    public void setOldOrderAmount(int oldOrderAmount) {
        OldOrderAmount = oldOrderAmount;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter is named ID, the same as the field, so "this.ID" is required. Without it the
     * parameter would be assigned to itself and the field would not change.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }
}
