package v.xinyi.ui.net.request;

import java.util.List;

import v.xinyi.ui.net.ResultMessage;

/**
 * Callback of one request made through NetInterface. The request is grouped under the tag (so it
 * can be cancelled with it), and a body is converted to the given class before onSuccess. Every
 * request that has called onStart ends with exactly one onEnd.
 */
public abstract class RequestListner<T> {

    private String tag;
    private Class<T> clazz;

    public RequestListner(String tag, Class<T> clazz) {
        this.tag = tag;
        this.clazz = clazz;
    }

    /**
     * Called before the request is sent.
     */
    public void onStart() {
    }

    /**
     * Receives the converted body; returning false reports the request as failed. A listener
     * that does nothing with the data accepts it.
     */
    public boolean onSuccess(T t) throws Exception {
        return true;
    }

    /**
     * The raw body, given to listeners whose class is String: it is their T.
     */
    @SuppressWarnings("unchecked")
    public boolean onSuccess(String result) throws Exception {
        return onSuccess((T) result);
    }

    /**
     * A body that is a JSON array, converted element by element to the listener's class. A
     * listener that expects an array overrides this; otherwise the list is not accepted.
     */
    public boolean onSuccess(List<T> list) throws Exception {
        return false;
    }

    /**
     * Called last, with the success or the error of the request.
     */
    public void onEnd(ResultMessage message) {
    }

    public Class<T> getClazz() {
        return clazz;
    }

    public String getTag() {
        return tag;
    }
}
