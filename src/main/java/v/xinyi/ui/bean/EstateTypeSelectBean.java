package v.xinyi.ui.bean;

/**
 * One option of the estate type picker: its type (0 = no limit), its name and whether it is
 * chosen.
 */
public class EstateTypeSelectBean {
    private int type;
    private String typeName;
    private boolean isSelect;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
