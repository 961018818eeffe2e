/*
 * Holds an agent identifier, a reply time string and two flags for sent and replied, all public
 * and all set together by the constructor.
 */
package v.xinyi.ui.home.bean;

public class ChatAutoReplyBean {
    public String Agent_uuid;
    public String Reply_time;
    public boolean is_send;
    public boolean is_reply;

    public ChatAutoReplyBean(String recommend_agent, String date, boolean isSend, boolean isReply) {
        this.Agent_uuid = recommend_agent;
        this.Reply_time = date;
        this.is_send = isSend;
        this.is_reply = isReply;
    }
}
