package v.xinyi.ui.home.bean;

import java.util.List;

/**
 * The Data object of a paged reply: the list of T under the key "List".
 */
public class DataBean<T> {
    private List<T> List;

    public List<T> getList() {
        return List;
    }
}
