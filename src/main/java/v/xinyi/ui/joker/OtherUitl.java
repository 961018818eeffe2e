package v.xinyi.ui.joker;

/**
 * Cleans a search text or a saved filter before it is put into a request's query string.
 */
public class OtherUitl {

    /**
     * Characters that would end or break a query parameter.
     */
    private static final String UNSAFE = "&#?%+'\"\\";

    /**
     * null becomes ""; surrounding blanks and the characters in UNSAFE are removed. A filter such
     * as "p=aid*3||pid*7" passes unchanged.
     */
    public static String searchString(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String trimmed = text.trim();
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (UNSAFE.indexOf(c) < 0) {
                sb.append(c);
            }
        }
        return sb.length() == 0 ? "" : sb.toString();
    }
}
