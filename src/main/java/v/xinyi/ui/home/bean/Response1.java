package v.xinyi.ui.home.bean;

/**
 * A reply whose Data is a single T.
 */
public class Response1<T> {
    private T Data;

    public T getData() {
        return Data;
    }
}
