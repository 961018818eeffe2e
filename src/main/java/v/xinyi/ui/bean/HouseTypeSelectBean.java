package v.xinyi.ui.bean;

/**
 * One option of a filter list (price, house type, area, age ...): its id, its name and whether
 * it is chosen. Price options built from the server also carry their lower and upper bound
 * (mix and max).
 */
public class HouseTypeSelectBean {
    public int id;
    public int mix;
    public int max;
    public String typeName;
    public boolean isSelect;

    public HouseTypeSelectBean(int id, String typeName, boolean isSelect) {
        this.id = id;
        this.typeName = typeName;
        this.isSelect = isSelect;
    }

    public HouseTypeSelectBean(int id, int mix, int max, String typeName, boolean isSelect) {
        this.id = id;
        this.mix = mix;
        this.max = max;
        this.typeName = typeName;
        this.isSelect = isSelect;
    }

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
