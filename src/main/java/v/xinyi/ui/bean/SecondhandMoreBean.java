/*
 * Models one group of filter options: a type, a title, a val and a list of tags. Each tag has an
 * id, a display name and a selected flag that setIs_seletede changes in place. Fields are public,
 * so callers can also write them directly.
 */
package v.xinyi.ui.bean;

import java.util.List;

/**
 * 二手房  更多筛选    数据模型
 */

public class SecondhandMoreBean {
    public int type;
    public String title;
    public String val;
    /**
     * Stored as passed, so toggling a tag's flag also changes the entry the caller holds in its
     * own list.
     */
    public List<tag> tag_list;

    public SecondhandMoreBean(int type, String title, String val, List<tag> tag_list) {
        this.type = type;
        this.title = title;
        this.val = val;
        this.tag_list = tag_list;
    }

    public static class tag {
        public int id;
        public String tagname;
        public boolean is_seletede;

        public tag(int id, String tagname, boolean is_seletede) {
            this.id = id;
            this.tagname = tagname;
            this.is_seletede = is_seletede;
        }

        public String getTagname() {
            return tagname;
        }

        public boolean isIs_seletede() {
            return is_seletede;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }

        public void setIs_seletede(boolean is_seletede) {
            this.is_seletede = is_seletede;
        }
    }


}
