/*
 * Empty interface in the analytics package; it declares no constants or methods.
 */
package v.xinyi.ui.plugin.umeng;

public interface UmengKey {
}
