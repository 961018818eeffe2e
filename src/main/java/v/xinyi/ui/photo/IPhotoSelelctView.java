/*
 * Callbacks a screen implements to receive picked photo paths, upload results and its current
 * selection.
 */
package v.xinyi.ui.photo;

import java.util.List;

public interface IPhotoSelelctView {
    public void onUploadComplete(List<String> urlList, String message);

    public void onResultPhoto(List<String> photoList);

    public List<String> getTempList();

}
