/*
 * Ties a request listener to a fragment: the fragment's request tag goes to the parent, and
 * subclasses reuse the fragment.
 */
package v.xinyi.ui.net.request;

import v.xinyi.ui.base.BaseFragment;

public class BaseTagRequestLisenter<T> extends RequestListner<T> {
    protected BaseFragment baseFragment;

    public BaseTagRequestLisenter(BaseFragment baseFragment, Class<T> cls) {
        super(baseFragment.getRequestTag(), cls);
        this.baseFragment = baseFragment;
    }
}
