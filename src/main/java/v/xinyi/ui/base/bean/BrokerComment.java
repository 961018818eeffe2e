package v.xinyi.ui.base.bean;

import java.util.List;

/**
 * The comment tags offered for one star rating of an agent (one of ext_param1..5).
 */
public class BrokerComment {
    public List<Content> Commentlist;

    public BrokerComment(List<Content> commentlist) {
        Commentlist = commentlist;
    }

    /**
     * One comment tag: its id and its text.
     */
    public static class Content {
        public int id;
        public String content;

        public Content(int id, String content) {
            this.id = id;
            this.content = content;
        }
    }
}
