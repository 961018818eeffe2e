/*
 * Holds one message thread entry as public fields, all set by the single constructor.
 */
package v.xinyi.ui.bean;

public class MessageBean {

    public int id;
    public int agent_id;
    public String im_uuid;
    public String name;
    public String mobile;
    public String message;
    public String pic;
    public int status;
    public int message_count;
    public String time;

    /**
     * The parameter order (name, mobile, message, im_uuid) differs from the field order. Most are
     * Strings, so a positional mix-up compiles and stores values in the wrong fields.
     */
    public MessageBean(int id, int agent_id, String name, String mobile, String message, String im_uuid, String pic, int status, int message_count, String time) {
        this.id = id;
        this.agent_id = agent_id;
        this.im_uuid = im_uuid;
        this.name = name;
        this.mobile = mobile;
        this.message = message;
        this.pic = pic;
        this.status = status;
        this.message_count = message_count;
        this.time = time;
    }
}
