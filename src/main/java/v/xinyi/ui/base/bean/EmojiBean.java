/*
 * Pairs an emoji code string with an int icon value, both set at construction.
 */
package v.xinyi.ui.base.bean;

public class EmojiBean {

    public String emojicode;
    public int emojiicon;

    public EmojiBean(String emojicode, int emojiicon) {
        this.emojicode = emojicode;
        this.emojiicon = emojiicon;
    }

}
