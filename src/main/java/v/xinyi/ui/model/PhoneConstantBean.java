package v.xinyi.ui.model;

/**
 * One contact of the phone's address book: a name and an 11-digit mobile number.
 */
public class PhoneConstantBean {

    private String phoneNum;
    private String userName;

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
