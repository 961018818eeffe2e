package v.xinyi.ui.bean;

/**
 * One option of the house age picker; only its name is shown.
 */
public class HouseAgeSelectBean {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
