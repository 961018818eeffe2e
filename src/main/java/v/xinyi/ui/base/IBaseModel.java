/*
 * Empty marker interface that declares no methods for its implementers.
 */
package v.xinyi.ui.base;

public interface IBaseModel {
}
