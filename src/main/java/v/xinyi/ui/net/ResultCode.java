package v.xinyi.ui.net;

/**
 * Marker interface for classes that deal in request results (ResultMessage, BaseFragment).
 */
public interface ResultCode {
}
