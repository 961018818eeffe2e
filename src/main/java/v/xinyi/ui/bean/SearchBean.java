/*
 * Carries one search entry in public fields; one constructor fills id, content and url, the other
 * search_content and time, leaving the rest at defaults.
 */
package v.xinyi.ui.bean;

public class SearchBean {
    public int search_type;
    public int id;
    public int type;
    public String content;
    public String url;
    public String search_content;
    public String time;

    public SearchBean(int search_type, int id, int type, String content, String url) {
        this.search_type = search_type;
        this.id = id;
        this.type = type;
        this.content = content;
        this.url = url;
    }

    public SearchBean() {
    }

    /**
     * Delegates to Object, so it prints the class name and hash code, not field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public SearchBean(int search_type, int type, String search_content, String time) {
        this.search_type = search_type;
        this.type = type;
        this.search_content = search_content;
        this.time = time;
    }
}
