/*
 * Serializable holder for one string value, ImageUrl, read and written through a plain getter and
 * setter.
 */
package v.xinyi.ui.ui.util;

import java.io.Serializable;

public class BuildsIamgeListBean implements Serializable {
    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

}
