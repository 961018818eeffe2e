package v.xinyi.ui.base.bean;

/**
 * One consultation or feedback entry: the question, its time, the reply, the status
 * (1 waiting, 2 replied) and the user's rating type (0 none, 1 good, 2 bad).
 */
public class ConsultationBean {
    public int id;
    public String question_content;
    public String question_time;
    public String reply_content;
    public int status;
    public int type;

    public ConsultationBean(int id, String question_content, String question_time, String reply_content, int status, int type) {
        this.id = id;
        this.question_content = question_content;
        this.question_time = question_time;
        this.reply_content = reply_content;
        this.status = status;
        this.type = type;
    }
}
