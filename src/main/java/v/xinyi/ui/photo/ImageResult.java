/*
 * Holds one image URL returned by the server after an upload, and turns lists of these into plain
 * strings.
 */
package v.xinyi.ui.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传更新服务器后返回的字段
 */

public class ImageResult {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null or empty input gives a new empty list; otherwise the URLs are copied in their original
     * order.
     */
    public static List<String> toListString(List<ImageResult> list) {
        List<String> list1 = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return list1;
        }
        for (ImageResult score : list) {
            list1.add(score.getUrl());
        }
        return list1;
    }

    /**
     * Puts each URL followed by a semicolon into the first slot, so "a" and "b" give "a;b;". The
     * second slot holds an empty string, and a null list throws.
     */
    public static String[] parse(List<ImageResult> list) {
        String[] results = new String[2];
        StringBuilder stringBuffer = new StringBuilder();
        StringBuilder stringBuffer1 = new StringBuilder();
        for (ImageResult image : list) {
            stringBuffer.append(image.getUrl());
            stringBuffer.append(";");
        }
        results[0] = stringBuffer.toString();
        results[1] = stringBuffer1.toString();
        return results;
    }
}
