/*
 * Holds starttime, endtime, imuuid and is_reply as private fields, with no constructor or
 * accessors declared.
 */
package v.xinyi.ui.home.bean;

public class SessionBean {

    private String starttime;
    private String endtime;
    private String imuuid;
    private boolean is_reply;

}
