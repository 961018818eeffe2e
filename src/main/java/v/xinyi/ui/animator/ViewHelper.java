/*
 * Puts a view back to its resting state after an animation, so a recycled view starts with no
 * leftover alpha, scale, translation or rotation.
 */
package v.xinyi.ui.animator;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Resets a view's animation properties to their defaults.
 */
final public class ViewHelper {
    public static void clear(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        // Integer halving puts the pivot at the centre, e.g. a measured height of 101 gives a
        // pivot of 50.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        // Also clears the interpolator and start delay left on the view's shared animator.
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
    }
}
