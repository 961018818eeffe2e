package v.xinyi.ui.bean;

/**
 * A plain id and name pair, e.g. an area or a search suggestion in a choose list.
 */
public class BaseBean {
    private int id;
    private String name;

    public BaseBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
