/*
 * Supplies a default factory that returns a plain ImageView; subclasses implement only
 * displayImage.
 */
package v.xinyi.ui.base.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
