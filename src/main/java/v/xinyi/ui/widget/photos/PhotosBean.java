/*
 * Minimal Photos item that carries only an image URL; id, name and description are always null, so
 * the viewer shows an empty description.
 */
package v.xinyi.ui.widget.photos;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotosBean implements Photos,Parcelable {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    @Override
    public String getImgUrl() {

        return imageUrl;
    }


    public PhotosBean() {
        super();

    }

    /**
     * Recreates beans through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PhotosBean> CREATOR = new Parcelable.Creator<PhotosBean>() {
        @Override
        public PhotosBean createFromParcel(Parcel source) {
            return new PhotosBean(source);
        }

        @Override
        public PhotosBean[] newArray(int size) {
            return new PhotosBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only imageUrl is parcelled, and the Parcel constructor reads it back as the same single
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
    }

    protected PhotosBean(Parcel in) {

        this.imageUrl = in.readString();
    }

    @Override
    public String getImgDesp() {

        return null;
    }

    @Override
    public String getImgId() {

        return null;
    }

    @Override
    public String getImgName() {

        return null;
    }

}
