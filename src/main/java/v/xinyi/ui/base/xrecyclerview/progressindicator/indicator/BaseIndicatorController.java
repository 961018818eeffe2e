package v.xinyi.ui.base.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * A loading indicator drawn on a target view: the subclass draws one frame in draw() and makes
 * the animators that move it in createAnimation(). The XRecyclerView header and footer host it.
 */
public abstract class BaseIndicatorController {

    private View target;
    private List<Animator> animators;

    public void setTarget(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();

    /**
     * Creates the animators and starts any that createAnimation did not start itself. Does
     * nothing while they already run.
     */
    public void startAnimation() {
        if (animators != null) {
            return;
        }
        animators = createAnimation();
        for (Animator animator : animators) {
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    public void stopAnimation() {
        if (animators == null) {
            return;
        }
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators = null;
    }
}
