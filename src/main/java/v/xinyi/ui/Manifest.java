/*
 * Declares two custom permission name strings, each under the package prefix.
 */
package v.xinyi.ui;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "v.xinyi.ui.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "v.xinyi.ui.permission.MIPUSH_RECEIVE";
  }
}
