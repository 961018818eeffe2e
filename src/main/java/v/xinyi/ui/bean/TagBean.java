package v.xinyi.ui.bean;

/**
 * A custom listing tag (an entry of ext_param1).
 */
public class TagBean {
    private String tag_name;

    public String getTag_name() {
        return tag_name;
    }
}
