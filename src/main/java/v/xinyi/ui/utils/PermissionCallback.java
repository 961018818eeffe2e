/*
 * Callback pair reporting whether a permission check passed or failed.
 */
package v.xinyi.ui.utils;

public interface PermissionCallback {

    void onPermissionSucess();//权限验证成功

    void onPermissionFailure();//权限验证失败

}
