/*
 * Holds one comment as public fields. The no-arg constructor leaves ints at 0, is_praise false and
 * strings null.
 */
package v.xinyi.ui.bean;

/**
 * 评论
 */
public class CommentBean {

    public int newsid;
    public int id;
    public String comment_time;
    public String comment_pic;
    public String comment_content;
    public int praise_num;
    public int comment_num;
    public boolean is_praise;
    public int type;

    public CommentBean() {
    }

    /**
     * comment_pic comes before comment_content among the parameters. Both are Strings, so swapped
     * arguments compile silently; the order of the assignments below does not matter.
     */
    public CommentBean(int newsid, int id, String comment_time, String comment_pic, String comment_content, int praise_num, int comment_num, boolean is_praise, int type) {
        this.newsid = newsid;
        this.id = id;
        this.comment_time = comment_time;
        this.comment_content = comment_content;
        this.comment_pic = comment_pic;
        this.praise_num = praise_num;
        this.comment_num = comment_num;
        this.is_praise = is_praise;
        this.type = type;
    }

}
