/*
 * Holds one ImageResult as urls, read and replaced through its getter and setter.
 */
package v.xinyi.ui.photo;

public class UpLoadResult {
    private ImageResult urls;

    public ImageResult getUrls() {
        return urls;
    }

    public void setUrls(ImageResult result) {
        this.urls = result;
    }
}
