package v.xinyi.ui;

/**
 * Marker interface of the app's own base classes (BaseFragment, BaseModel, BasePresenter).
 */
public interface UserCode {
}
