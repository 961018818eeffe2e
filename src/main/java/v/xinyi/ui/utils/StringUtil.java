package v.xinyi.ui.utils;

/**
 * Small string helpers.
 */
public class StringUtil {

    /**
     * The last part of a path or URL, e.g. "http://host/docs/a.pdf" gives "a.pdf".
     */
    public static String getPathFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Equality that also holds for two nulls.
     */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Hides the middle of a phone number, e.g. "13812345678" gives "138****5678". Strings shorter
     * than 7 characters are returned as they are.
     */
    public static String toStarString(String text) {
        if (text == null || text.length() < 7) {
            return text;
        }
        return text.substring(0, 3) + "****" + text.substring(text.length() - 4);
    }
}
