package v.xinyi.ui.widget.photos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture can be pinched, dragged and double-tapped to zoom, through a
 * {@link PhotoViewAttacher}. The picture always starts fitted inside the view.
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attacher = new PhotoViewAttacher(this);
    }

    /**
     * Taps, flings and the on/off switches of the gestures; null keeps pinch and double-tap zoom
     * on and reports nothing.
     */
    public void setPhotoViewAttacherTouchLListener(PhotoViewAttacherTouchListener listener) {
        attacher.setTouchListener(listener);
    }

    /**
     * The zoom works through the image matrix, so the scale type stays MATRIX; the picture is
     * fitted centred (as FIT_CENTER would) whatever type is asked for.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (attacher == null) {
            // Called by ImageView's constructor, before the attacher exists.
            super.setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a drawable before the attacher exists.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        attacher.update();
    }
}
