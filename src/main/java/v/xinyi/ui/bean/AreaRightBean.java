package v.xinyi.ui.bean;

/**
 * One row of the right-hand (plate) list of an area picker: its id, its name and whether it is
 * the chosen row.
 */
public class AreaRightBean {
    public int id;
    public String content;
    private boolean isSelect;

    public AreaRightBean(int id, String content, boolean isSelect) {
        this.id = id;
        this.content = content;
        this.isSelect = isSelect;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
