/*
 * Zoom and pan work by composing two matrices: baseMatrix fits the drawable centred in the view
 * and is rebuilt only by update, while suppMatrix holds the user's zoom and pan on top of it.
 * Touch events come in through onTouch and go to a ScaleGestureDetector and a GestureDetector,
 * whose callbacks change suppMatrix. Every change passes through checkAndDisplayMatrix, which
 * clamps the picture to the view, records scrollEdge for onScroll, and pushes base-then-supp to
 * the ImageView. Animated zooms and flings are runnables that repost themselves through
 * Compat.postOnAnimation and change suppMatrix one frame at a time. update must run whenever the
 * drawable or view size changes, and it discards any zoom.
 */
package v.xinyi.ui.widget.photos;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Zoom and pan for an ImageView through its image matrix: pinch to scale, drag to move a zoomed
 * picture, fling to throw it, double tap to step the zoom. At rest the picture fits the view,
 * centred. Drags that reach the picture's edge are left to the parent, so a ViewPager around the
 * view can still page. The optional {@link PhotoViewAttacherTouchListener} switches the pinch and
 * the double tap on or off and hears taps and the direction of flings on an unzoomed picture.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Scales are read from suppMatrix alone, so they are relative to the fitted size: 1.0 is
     * fitted and 3.0 is three times that. ZOOM_DURATION is in milliseconds.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    private static final int ZOOM_DURATION = 200;

    /**
     * Values of scrollEdge: which side of the view the picture's horizontal edges touch; EDGE_BOTH
     * when the picture is no wider than the view.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private final ImageView imageView;
    /**
     * drawMatrix is a scratch matrix refilled on each getDrawMatrix call.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Reused buffer, so getScale allocates nothing on each touch frame.
     */
    private final float[] matrixValues = new float[9];
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private PhotoViewAttacherTouchListener touchListener;
    private FlingRunnable currentFling;
    /**
     * Starts at EDGE_BOTH, so a drag before any bounds check lets the parent intercept.
     */
    private int scrollEdge = EDGE_BOTH;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // An ImageView applies setImageMatrix only with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        Context context = imageView.getContext();

        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // A single NaN or infinite factor would corrupt suppMatrix for good, so
                        // such a step is dropped.
                        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                            return false;
                        }
                        float scale = getScale();
                        // Shrinking is allowed below the fitted size; the picture springs back
                        // when the fingers lift.
                        if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE / 2 || factor > 1f)) {
                            suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            checkAndDisplayMatrix();
                        }
                        return true;
                    }
                });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the GestureDetector go on to report scrolls, flings
                // and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // During a pinch the focus movement is already part of the scale step, so panning
                // it too would move the picture twice.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the picture with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                // At the picture's edge in the direction of the drag, the parent may take over.
                ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
                if (parent != null) {
                    // With EDGE_LEFT the picture's left edge is at the view's left side, and a
                    // rightward drag (distanceX of -1 or less) would pull past it, so the parent
                    // may intercept and page. EDGE_RIGHT is the mirror case. Under 1 pixel of
                    // movement does not count.
                    boolean atEdge = scrollEdge == EDGE_BOTH
                            || (scrollEdge == EDGE_LEFT && distanceX <= -1f)
                            || (scrollEdge == EDGE_RIGHT && distanceX >= 1f);
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a zoomed picture is thrown; on a fitted one the fling is reported as a
                // direction, and only to a guest listener.
                if (getScale() > MIN_SCALE) {
                    currentFling = new FlingRunnable(PhotoViewAttacher.this.imageView.getContext());
                    currentFling.fling((int) velocityX, (int) velocityY);
                    // currentFling is kept so that the next ACTION_DOWN or update can stop it.
                    Compat.postOnAnimation(PhotoViewAttacher.this.imageView, currentFling);
                    return true;
                }
                if (touchListener != null && touchListener.isGuest()) {
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        if (velocityX < 0) {
                            touchListener.onLeft();
                        } else {
                            touchListener.onRight();
                        }
                    } else {
                        if (velocityY < 0) {
                            touchListener.onUp();
                        } else {
                            touchListener.onDown();
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A null listener keeps double-tap zoom on.
                if (touchListener != null && !touchListener.isDoubleZoom()) {
                    return false;
                }
                // Fitted -> middle -> largest -> fitted again.
                float scale = getScale();
                float target;
                // Example: 1.0 goes to 1.75, 1.75 goes to 3.0, and 3.0 goes back to 1.0; a scale
                // of 0.8 also goes to 1.75.
                if (scale < MID_SCALE) {
                    target = MID_SCALE;
                } else if (scale < MAX_SCALE) {
                    target = MAX_SCALE;
                } else {
                    target = MIN_SCALE;
                }
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setTouchListener(PhotoViewAttacherTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            // Without a drawable there is nothing to move, and returning false leaves the events
            // to the view.
            return false;
        }
        ViewParent parent = v.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The picture gets the gesture first; onScroll hands it back at an edge.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A finger on the picture stops a running fling at once.
                cancelFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a pinch below the fitted size, the picture animates back to 1.0 around its
                // own centre; at 0.6 it grows from 0.6 to 1.0.
                if (getScale() < MIN_SCALE) {
                    RectF rect = getDisplayRect();
                    zoomTo(MIN_SCALE, rect.centerX(), rect.centerY());
                }
                break;
            default:
                break;
        }
        if (touchListener == null || touchListener.isScale()) {
            // The scale detector sees each event before the gesture detector, so isInProgress is
            // already current when onScroll checks it.
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // Returning true consumes every event, so the ImageView's own onTouchEvent never runs for
        // them.
        return true;
    }

    /**
     * Fits the current drawable into the view again and drops any zoom. Called when the drawable
     * or the view's size changes.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        baseMatrix.reset();
        // With no drawable, a view not yet laid out (width 0), or a drawable with no intrinsic
        // size, baseMatrix stays identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // Example: a 2000x1000 drawable in a 1000x1000 view scales by 0.5 to 1000x500 and
            // moves down 250.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        cancelFling();
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only uniform postScale and translations reach suppMatrix, so the X scale entry is the
        // zoom.
        return matrixValues[Matrix.MSCALE_X];
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // Base is applied first, so suppMatrix works in view coordinates and gesture focus points
        // can be used directly.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            displayRect.setEmpty();
        } else {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getDrawMatrix().mapRect(displayRect);
        }
        return displayRect;
    }

    private void checkAndDisplayMatrix() {
        // Clamping comes first, so the view never shows an unclamped frame.
        checkMatrixBounds();
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Keeps the picture centred along an axis where it is smaller than the view, and without a gap
     * at the sides where it is larger; records which horizontal edge is reached.
     */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect.isEmpty()) {
            return;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;

        int viewHeight = getImageViewHeight();
        if (height <= viewHeight) {
            // Example: in a 1000-tall view, a 500-tall picture with top at 100 gets deltaY = 250 -
            // 100 = 150, which centres it.
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        int viewWidth = getImageViewWidth();
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            scrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            deltaX = -rect.left;
            scrollEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    private void zoomTo(float targetScale, float focusX, float focusY) {
        // The animation starts from the current scale, so a repeated double tap mid-animation
        // starts from wherever the zoom is.
        Compat.postOnAnimation(imageView, new AnimatedZoomRunnable(getScale(), targetScale, focusX, focusY));
    }

    private void cancelFling() {
        if (currentFling != null) {
            // forceFinished makes the next run return without reposting, which ends the frame
            // loop.
            currentFling.cancel();
            currentFling = null;
        }
    }

    private int getImageViewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    /**
     * Steps the scale from one value to another over ZOOM_DURATION, around a fixed point.
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final float focusX;
        private final float focusY;
        private final long startTime;
        private final float zoomStart;
        private final float zoomEnd;

        AnimatedZoomRunnable(float currentZoom, float targetZoom, float focusX, float focusY) {
            this.focusX = focusX;
            this.focusY = focusY;
            this.startTime = SystemClock.uptimeMillis();
            this.zoomStart = currentZoom;
            this.zoomEnd = targetZoom;
        }

        @Override
        public void run() {
            // t is clamped to 1, so the last frame lands exactly on zoomEnd even if a frame comes
            // late.
            float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) ZOOM_DURATION);
            float scale = zoomStart + interpolator.getInterpolation(t) * (zoomEnd - zoomStart);
            // postScale multiplies, so the step is a ratio: from a current 1.2 to a wanted 1.5 it
            // scales by 1.25.
            float deltaScale = scale / getScale();
            suppMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
            checkAndDisplayMatrix();
            if (t < 1f) {
                Compat.postOnAnimation(imageView, this);
            }
        }
    }

    /**
     * Moves a zoomed picture on after a fling until the scroller stops or the edge is reached.
     */
    private class FlingRunnable implements Runnable {
        private final OverScroller scroller;
        private int currentX;
        private int currentY;

        FlingRunnable(Context context) {
            scroller = new OverScroller(context);
        }

        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            int viewWidth = getImageViewWidth();
            int viewHeight = getImageViewHeight();
            // The scroller runs on the offset of the view's top-left corner within the picture.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            // Zero is the floor, so along an axis where the picture fits, the range is 0 to 0 and
            // the fling cannot move it.
            int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
            int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
            currentX = startX;
            currentY = startY;
            // A finger moving right moves the picture right and lowers the offset, so the
            // velocities are negated.
            scroller.fling(startX, startY, -velocityX, -velocityY, 0, maxX, 0, maxY);
        }

        void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            // A finished or stopped scroller is not reposted, which ends the fling.
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // The picture moves by the opposite of the change in offset: an offset growing by 20
            // moves it 20 pixels left.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            checkAndDisplayMatrix();
            currentX = newX;
            currentY = newY;
            Compat.postOnAnimation(imageView, this);
        }
    }
}
