/*
 * Holds one news item as public fields. Three constructors give increasingly full initialization.
 */
package v.xinyi.ui.bean;

import java.util.List;

/**
 * 新闻
 */
public class NewsBean {

    public int id;
    public String title;
    public String pic_url;
    public String add_time;
    public List<String> taglist;


    /**
     * Leaves every field at its default: id 0 and the others null.
     */
    public NewsBean() {
    }

    /**
     * Leaves add_time and taglist null.
     */
    public NewsBean(int id, String title, String pic_url) {
        this.id = id;
        this.title = title;
        this.pic_url = pic_url;
    }

    public NewsBean(int id, String title, String pic_url, String add_time, List<String> taglist) {
        this.id = id;
        this.title = title;
        this.pic_url = pic_url;
        this.add_time = add_time;
        // The list is stored by reference, not copied.
        this.taglist = taglist;
    }
}
