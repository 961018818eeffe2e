/*
 * Declares an empty class with no fields or methods.
 */
package v.xinyi.ui.base.util;

public class HtmlTool {
}
