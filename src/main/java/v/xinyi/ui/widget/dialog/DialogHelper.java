/*
 * Wraps a transparent-themed Dialog around a content view, places its window either by gravity on
 * the screen or beside an anchor view, and animates the content in and out. Nothing is positioned
 * or animated before the content view's first layout pass: a one-shot global layout listener
 * records its size, builds the animators, then places the window and starts the in animation.
 * show() starts the in animation itself only after that pass. dismiss() routes through the out
 * animation, whose end performs the real dismiss, while dissmissNow() closes at once. Most setters
 * edit the shared window attributes object and return this for chaining.
 */
package v.xinyi.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import v.xinyi.ui.R;

public class DialogHelper {
    private static final String TAG = "DialogHelper";
    /**
     * Its dismiss() plays the out animation; its dissmissDialog() is the real dismiss.
     */
    private DissMissDialog dialog;
    protected View contentView;
    private Window dialogWindow;
    /**
     * The object returned by the window's getAttributes; size, alpha, dim and position setters all
     * write into it.
     */
    private WindowManager.LayoutParams lp;
    protected Context context;
    private int screenWidth;
    private int screenHeight;
    /**
     * Subtracted from the anchor's screen y in ViewLocation.set; 0 when the platform dimen is
     * absent.
     */
    private int statusBarHeight;
    /**
     * Measured content size, 0 until the first layout pass; used to centre against the anchor and
     * as the slide distance.
     */
    private int contentViewW;
    private int contentViewH;
    private ViewLocation viewLocation;
    private AnimHelper animHelper;

    public DialogHelper(Context context, View contentView) {
        init(context, contentView);
    }

    public DialogHelper(Context context, int layoutID) {
        // Inflating with a null parent drops the root element's layout_ attributes; the window's
        // WRAP_CONTENT size governs instead.
        this(context, View.inflate(context, layoutID, null));
    }

    private void init(Context context, View contentView) {
        this.context = context;
        initScreenWidth(context);
        statusBarHeight = getStatusBarHeight(context);
        viewLocation = new ViewLocation();
        this.contentView = contentView;
        dialog = new DissMissDialog(context, R.style.Transparent);
        dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        lp = dialogWindow.getAttributes();
        // Default size wraps the content; setW, setH and setWH overwrite these.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(contentView);
        // Needs contentView assigned first, since the listener is registered on it.
        conputeContentView();
        // Created after the listener is registered; the listener only reads animHelper when a
        // layout pass fires.
        animHelper = new AnimHelper().setContentView(contentView).setDialog(dialog);
        dialog.setAnimHelper(animHelper);

    }

    private void initScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    // Measures the content view once it is laid out, then builds the animations and positions the dialog.
    private void conputeContentView() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16; older platforms use the
                        // earlier name. Removing makes the listener run once, so later shows rely
                        // on isContentViewInit.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        contentViewW = contentView.getWidth();
                        contentViewH = contentView.getHeight();
                        // Setting the height runs initAnim, so the animators exist before
                        // updateLocation(true) starts the in animation.
                        animHelper.setContentViewH(contentViewH);
                        Log.d(TAG, "contentViewH:" + contentViewH + "contentViewW" + contentViewW);
                        // Marks the content as measured, places the window beside its anchor if
                        // one was set, and starts the in animation.
                        viewLocation.updateLocation(true);
                    }
                }
        );
    }

    /**
     * Edits lp only; in this class lp is pushed with setAttributes only from autoAdjustSize, which
     * runs only for an anchored dialog.
     */
    public void setAlp(int a) {
        lp.alpha = a;
    }

    public void setDimAmount(float f) {
        lp.dimAmount = f;
    }


    /**
     * The dialog is created in init, so the null check only guards; returns this for chaining.
     */
    public DialogHelper setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (dialog != null)
            dialog.setOnCancelListener(listener);
        return this;
    }

    /**
     * Called from show() on later shows and from ViewLocation after the first layout pass.
     */
    private void startAnim() {
        animHelper.showAnimationIn();
    }

    /**
     * Pixel sizes or layout constants written into lp.
     */
    public DialogHelper setWH(int w, int h) {
        return setW(w).setH(h);
    }

    public DialogHelper setW(int w) {
        lp.width = w;
        return this;
    }

    public DialogHelper setH(int h) {
        lp.height = h;
        return this;
    }

    /**
     * Places the window by gravity against the screen; parent=true selects the screen-edge
     * animations. An anchor recorded earlier stays set and is still applied after layout.
     */
    public DialogHelper setLocationWithRoot(int gravity) {
        dialogWindow.setGravity(gravity);
        animHelper.setGravity(gravity, true);
        return this;
    }


    public DialogHelper setLocationWithView(View v, int gravity, int offsetX, int offsetY) {
        // TOP|LEFT window gravity makes lp.x and lp.y offsets from the top-left corner, which
        // ViewLocation computes; the gravity argument instead picks the side of the anchor and the
        // slide direction.
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        viewLocation.set(v, gravity, offsetX, offsetY);
        animHelper.setGravity(gravity, false);
        return this;
    }

    public DialogHelper setLocationWithView(View v) {
        // Default places the dialog below the anchor, horizontally centred on it.
        return setLocationWithView(v, Gravity.BOTTOM);
    }

    public DialogHelper setLocationWithView(View v, int gravity) {
        return setLocationWithView(v, gravity, 0, 0);
    }

    public void show() {
        // On first show the content is not yet laid out, so the in animation is left to the layout
        // listener; later shows start it here.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            if (viewLocation.isContentViewInit()) startAnim();
        }
    }

    public void dissmiss() {
        if (dialog != null && dialog.isShowing()) {
            // Reaches DissMissDialog.dismiss, so the window closes only when the out animation
            // ends, or at once if no out animator was built.
            dialog.dismiss();
        }
    }

    public void dissmissNow() {
        if (dialog != null && dialog.isShowing()) {
            // Skips the out animation and closes immediately.
            dialog.dissmissDialog();
        }
    }

    // Places the dialog window relative to an anchor view on screen.
    private class ViewLocation {
        /**
         * Anchor's top-left on screen, with y reduced by statusBarHeight.
         */
        private int[] location;
        private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        private int offsetX = 0;
        private int offsetY = 0;
        private int width;
        private int hight;
        /**
         * True once the content is measured; lets set() reposition at once and show() start the in
         * animation.
         */
        private boolean isContentViewInit;
        private int updateX;
        private int updateY;
        /**
         * True once set() records an anchor; without it the window keeps its gravity placement and
         * lp.x and lp.y are never written here.
         */
        private boolean anchored;

        public ViewLocation() {
            location = new int[2];
        }

        public void set(View v, int gravity, int offsetX, int offsetY) {
            // A snapshot of the anchor's position and size; if the anchor moves later the dialog
            // is not moved.
            v.getLocationOnScreen(location);
            location[1] = location[1] - statusBarHeight;
            width = v.getWidth();
            hight = v.getHeight();
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.gravity = gravity;
            anchored = true;
            // Before measurement, the layout listener does the positioning instead.
            if (isContentViewInit) updateLocation();
        }

        /**
         * Called by the layout listener; starts the in animation whether or not an anchor is set.
         */
        public void updateLocation(boolean isContentViewInit) {
            this.isContentViewInit = isContentViewInit;
            if (anchored) updateLocation();
            startAnim();
        }

        public void updateLocation() {
            // Example: anchor at screen (100, 300), status bar 50, anchor 200x40, content 120x80,
            // no offsets. location becomes (100, 250); updateX = 100 + (200 - 120) / 2 = 140,
            // updateY = 250 + 40 = 290, just below the anchor. With TOP, updateY = 250 - 80 = 170,
            // so the content's bottom meets the anchor's top.
            int x = (width - contentViewW) / 2 + offsetX;
            updateX = location[0] + x;
            updateY = location[1] + hight + offsetY;
            // TOP and BOTTOM replace the default below-anchor y; LEFT aligns left edges with
            // offsetX subtracted, RIGHT aligns right edges with offsetX added. A gravity with
            // neither horizontal bit keeps the centred x.
            if ((gravity & Gravity.TOP) == Gravity.TOP) {
                updateY = location[1] - contentViewH - offsetY;
            }
            if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                updateY = location[1] + hight + offsetY;
            }
            if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                updateX = location[0] - offsetX;
            }
            if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                updateX = location[0] + offsetX + width - contentViewW;
            }
            autoAdjustSize();
        }

        private void autoAdjustSize() {
            // Copies the position into lp and applies all of lp, so earlier size, alpha and dim
            // edits are pushed with it.
            lp.x = updateX;
            lp.y = updateY;
            dialogWindow.setAttributes(lp);
        }

        public boolean isContentViewInit() {
            return isContentViewInit;
        }
    }

    /**
     * Static, so it holds no reference to the helper; AnimHelper is injected after construction.
     */
    private static class DissMissDialog extends Dialog {

        private AnimHelper animHelper;

        public DissMissDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        public void setAnimHelper(AnimHelper animHelper) {
            this.animHelper = animHelper;
        }

        @Override
        public void dismiss() {
            // With an animator helper set, closing waits for the out animation; its end listener
            // calls dissmissDialog.
            if (animHelper != null) {
                animHelper.showAnimationOut();
            } else {
                dissmissDialog();
            }
        }

        public void dissmissDialog() {

            super.dismiss();
        }
    }

    /**
     * Builds and runs the in and out ObjectAnimators on contentView's y or scaleY. They are
     * rebuilt when the height or gravity changes, and both stay null until setContentViewH first
     * runs.
     */
    private static class AnimHelper {
        private AnimatorSet animationSetIn = new AnimatorSet();
        private AnimatorSet animationSetOut = new AnimatorSet();
        private ObjectAnimator objectAnimatorIn;
        private ObjectAnimator objectAnimatorOut;
        private DissMissDialog dialog;
        private int contentViewH;
        private View contentView;
        /**
         * True for screen gravity from setLocationWithRoot, false for anchor gravity; picks the
         * branch in initAnim.
         */
        private boolean parent;
        /**
         * Milliseconds for the slide animators; the CENTER scale animators are not given it and
         * keep ObjectAnimator's default.
         */
        private int duration = 100;
        private int gravity = Gravity.CENTER;


        public AnimHelper() {

        }

        public AnimHelper setContentViewH(int contentViewH) {
            this.contentViewH = contentViewH;
            initAnim();
            return this;
        }

        public AnimHelper setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public AnimHelper setDialog(DissMissDialog dialog) {
            this.dialog = dialog;
            return this;
        }

        public void setGravity(int gravity, boolean parent) {
            this.gravity = gravity;
            this.parent = parent;
            // With no height yet, setContentViewH builds later using this gravity.
            if (contentViewH != 0) initAnim();
        }


        public void showAnimationIn() {
            if (objectAnimatorIn != null) {
                // A fresh set per show, so it holds only the current in animator; nothing plays
                // before the animators exist.
                animationSetIn = new AnimatorSet();
                animationSetIn.play(objectAnimatorIn);
                animationSetIn.start();
            }
        }

        public void showAnimationOut() {
            // When no out animator has been built, the dialog closes at once; otherwise the
            // animator's end listener closes it.
            if (objectAnimatorOut != null) {
                animationSetOut.play(objectAnimatorOut);
                objectAnimatorOut.start();
            } else {
                dialog.dissmissDialog();
            }
        }

        private void initAnim() {
            // Example with contentViewH 80 and screen BOTTOM: in moves y from 80 to 0 and out from
            // 0 to 80, each over 100 ms, so the content slides up into place and back down.
            // Anchored TOP slides the same way; anchored BOTTOM runs from -80. When no branch
            // matches, the previous animators remain.
            if (parent) {
                if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    objectAnimatorIn = ObjectAnimator
                            .ofFloat(contentView, "y", contentViewH,
                                    0).setDuration(duration);
                    objectAnimatorOut = ObjectAnimator
                            .ofFloat(contentView, "y", 0,
                                    contentViewH).setDuration(duration);
                } else if ((gravity & Gravity.TOP) == Gravity.TOP) {
                    objectAnimatorIn = ObjectAnimator
                            .ofFloat(contentView, "y", -contentViewH,
                                    0).setDuration(duration);
                    objectAnimatorOut = ObjectAnimator
                            .ofFloat(contentView, "y", 0,
                                    -contentViewH).setDuration(duration);
                } else if ((gravity & Gravity.CENTER) == Gravity.CENTER) {
                    objectAnimatorIn = ObjectAnimator.ofFloat(contentView, "scaleY", 0, 1);
                    objectAnimatorOut = ObjectAnimator.ofFloat(contentView, "scaleY", 1, 0);
                }
            } else {
                if ((gravity & Gravity.TOP) == Gravity.TOP) {
                    objectAnimatorIn = ObjectAnimator
                            .ofFloat(contentView, "y", contentViewH,
                                    0).setDuration(duration);
                    objectAnimatorOut = ObjectAnimator
                            .ofFloat(contentView, "y", 0,
                                    contentViewH).setDuration(duration);
                } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    objectAnimatorIn = ObjectAnimator
                            .ofFloat(contentView, "y", -contentViewH,
                                    0).setDuration(duration);
                    objectAnimatorOut = ObjectAnimator
                            .ofFloat(contentView, "y", 0,
                                    -contentViewH).setDuration(duration);
                }
            }
            // removeAllListeners keeps an animator kept from an earlier build from collecting a
            // second end listener.
            if (objectAnimatorOut == null) return;
            objectAnimatorOut.removeAllListeners();
            objectAnimatorOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Calls the real dismiss directly; going through the overridden dismiss would
                    // start the out animation again.
                    dialog.dissmissDialog();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status_bar_height dimen by name; getIdentifier returns 0 when it
        // is absent, leaving the result 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
