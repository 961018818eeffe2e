/*
 * Holds one appraisal entry as public fields that the constructor sets once. Time and grade are
 * stored as plain strings, with no parsing or checks.
 */
package v.xinyi.ui.bean;

public class AppraiseBean {

    public int id;
    public String iv_user_icon;
    public String iv_name;
    public String tv_time;
    public String tv_grade;
    public String tv_content;
    public String tv_comment_tag;

    /**
     * Copies each argument into the field of the same name, in order. A null argument stays null.
     */
    public AppraiseBean(int id, String iv_user_icon, String iv_name, String tv_time, String tv_grade,
                        String tv_content, String tv_comment_tag) {
        this.id = id;
        this.iv_user_icon = iv_user_icon;
        this.iv_name = iv_name;
        this.tv_time = tv_time;
        this.tv_grade = tv_grade;
        this.tv_content = tv_content;
        this.tv_comment_tag = tv_comment_tag;
    }
}
