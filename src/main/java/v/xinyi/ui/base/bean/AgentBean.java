package v.xinyi.ui.base.bean;

/**
 * An agent row of an agent picker: id, name, photo, phone, store, chat id and whether the row
 * is the chosen one.
 */
public class AgentBean {
    public int id;
    public String name;
    public String photo;
    public String mobile;
    public String shop;
    public String im_uuid;
    private boolean selected;

    public AgentBean(int id, String name, String photo, String mobile, String shop, String im_uuid, boolean selected) {
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.mobile = mobile;
        this.shop = shop;
        this.im_uuid = im_uuid;
        this.selected = selected;
    }

    public AgentBean(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
