/*
 * Holds one process-wide mutable city value, initially "1".
 */
package v.xinyi.ui.utils;

public class toLocalConstantUtils {
    public static String mCity = "1";
}
