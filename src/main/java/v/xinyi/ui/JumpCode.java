/*
 * Empty interface with no members or constants; nothing here implements it.
 */
package v.xinyi.ui;

public interface JumpCode {
}
