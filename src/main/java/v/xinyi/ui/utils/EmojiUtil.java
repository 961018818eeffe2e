package v.xinyi.ui.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import v.xinyi.ui.R;

/**
 * Chat emoji. A message carries an emoji as its key text, e.g. "[微笑]"; on screen it is an
 * &lt;img&gt; whose src is the drawable's resource id, which the chat screens' Html.ImageGetter
 * turns into the picture.
 */
public class EmojiUtil {

    private static final Map<String, Integer> EMOJI_MAP;

    static {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("[微笑]", R.drawable.ee_1);
        map.put("[大笑]", R.drawable.ee_2);
        map.put("[眨眼]", R.drawable.ee_3);
        map.put("[惊讶]", R.drawable.ee_4);
        map.put("[调皮]", R.drawable.ee_5);
        map.put("[得意]", R.drawable.ee_6);
        map.put("[发怒]", R.drawable.ee_7);
        map.put("[疑问]", R.drawable.ee_8);
        map.put("[害羞]", R.drawable.ee_9);
        map.put("[难过]", R.drawable.ee_10);
        map.put("[大哭]", R.drawable.ee_11);
        map.put("[尴尬]", R.drawable.ee_12);
        map.put("[爱心]", R.drawable.ee_13);
        map.put("[心碎]", R.drawable.ee_14);
        map.put("[鼓掌]", R.drawable.ee_15);
        map.put("[握手]", R.drawable.ee_16);
        map.put("[强]", R.drawable.ee_17);
        map.put("[弱]", R.drawable.ee_18);
        map.put("[OK]", R.drawable.ee_19);
        map.put("[玫瑰]", R.drawable.ee_20);
        map.put("[太阳]", R.drawable.ee_21);
        map.put("[咖啡]", R.drawable.ee_22);
        map.put("[礼物]", R.drawable.ee_23);
        map.put("[房子]", R.drawable.ee_24);
        EMOJI_MAP = Collections.unmodifiableMap(map);
    }

    private static final Pattern IMG_TAG = Pattern.compile("<img\\s+src=\"(\\d+)\"\\s*/?>");
    private static final Pattern PARAGRAPH_TAG = Pattern.compile("</?p[^>]*>");
    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(\\d+);");

    /**
     * Every emoji key with its drawable, in the order of the emoji panel.
     */
    public static Map<String, Integer> EmojiMap() {
        return EMOJI_MAP;
    }

    /**
     * The display form: each emoji key becomes &lt;img src="resource id"&gt;.
     */
    public static String emoji(String text) {
        if (text == null) {
            return "";
        }
        String result = text;
        for (Map.Entry<String, Integer> entry : EMOJI_MAP.entrySet()) {
            if (result.contains(entry.getKey())) {
                result = result.replace(entry.getKey(), "<img src=\"" + entry.getValue() + "\">");
            }
        }
        return result;
    }

    /**
     * The sending form: each emoji &lt;img&gt; becomes its key again; other images stay.
     */
    public static String emojiTwo(String html) {
        if (html == null) {
            return "";
        }
        Matcher matcher = IMG_TAG.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String key = keyOf(Integer.parseInt(matcher.group(1)));
            matcher.appendReplacement(sb, Matcher.quoteReplacement(key != null ? key : matcher.group()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Cleans what Html.toHtml made of the input field: drops the paragraph tags and the trailing
     * line break, and turns the numeric entities of non-ASCII characters (e.g. "&amp;#20320;")
     * back into the characters. Tags such as &lt;img&gt; and &lt;br&gt; and the entities of
     * &lt; &gt; &amp; stay.
     */
    public static String FilterHtml(String html) {
        if (html == null) {
            return "";
        }
        String result = PARAGRAPH_TAG.matcher(html).replaceAll("");
        Matcher matcher = NUMERIC_ENTITY.matcher(result);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            int code = Integer.parseInt(matcher.group(1));
            String replacement = code > 127 ? new String(Character.toChars(code)) : matcher.group();
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        result = sb.toString();
        while (result.endsWith("\n")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    private static String keyOf(int resId) {
        for (Map.Entry<String, Integer> entry : EMOJI_MAP.entrySet()) {
            if (entry.getValue() == resId) {
                return entry.getKey();
            }
        }
        return null;
    }
}
