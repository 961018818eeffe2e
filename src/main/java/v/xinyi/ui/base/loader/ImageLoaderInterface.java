/*
 * Declares a loader that creates a view of type T and fills it from an untyped path; it extends
 * Serializable.
 */
package v.xinyi.ui.base.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    /**
     * 载入图片
     */
    void displayImage(Context context, Object path, T imageView);

    /**
     * 创建Image View
     */
    T createImageView(Context context);
}
