/*
 * Draws a fixed 120-degree arc inside the indicator's bounds and makes the target view spin
 * forever, so the arc appears to orbit. draw supplies the still shape and createAnimation supplies
 * the motion.
 */
package v.xinyi.ui.base.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The arc starts at -60 degrees and sweeps 120, which centres it on 0 degrees. useCenter
        // is false, so no wedge lines to the centre are drawn.
        canvas.drawArc(new RectF(0, 0, getWidth(), getHeight()),
                -60,
                120,
                false,
                paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // The rotation goes 0 to 180 to 360 degrees in 600 ms and repeats forever. It is started
        // here, before the list is returned.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(getTarget(), "rotation", 0, 180, 360);
        rotation.setDuration(600);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.start();
        animators.add(rotation);
        return animators;
    }
}
