/*
 * Callbacks and flags that a photo view's touch handling queries: zoom, scale, gesture permissions
 * and taps.
 */
package v.xinyi.ui.widget.photos;

public interface PhotoViewAttacherTouchListener {
    boolean isDoubleZoom();

    boolean isGuest();

    boolean isScale();

    void onDown();

    void onLeft();

    void onRight();

    void onSingleTap();

    void onUp();
}
