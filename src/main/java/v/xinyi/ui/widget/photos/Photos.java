/*
 * Parcelable image entry that supplies the URL, id, name and description shown by the photo pager.
 */
package v.xinyi.ui.widget.photos;

import android.os.Parcelable;

public interface Photos extends Parcelable {

    String getImgDesp();

    String getImgId();

    String getImgName();

    String getImgUrl();
}
