package v.xinyi.ui.bean;

/**
 * One news headline of the home page ticker (news/GetIndexRollNews); the ticker shows
 * toString(), i.e. the title.
 */
public class NewsModel {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return title;
    }
}
