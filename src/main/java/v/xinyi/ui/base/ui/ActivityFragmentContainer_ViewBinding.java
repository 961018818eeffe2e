/*
 * Butter Knife binding for ActivityFragmentContainer: the constructor finds the back icon, title
 * and right-hand text views in a root view and stores them in the activity's fields, and unbind
 * sets those fields back to null.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class ActivityFragmentContainer_ViewBinding implements Unbinder {
  private ActivityFragmentContainer target;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be inflated,
   * otherwise the required lookups throw.
   */
  @UiThread
  public ActivityFragmentContainer_ViewBinding(ActivityFragmentContainer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityFragmentContainer_ViewBinding(ActivityFragmentContainer target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFragmentContainer target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_right = null;
  }
}
