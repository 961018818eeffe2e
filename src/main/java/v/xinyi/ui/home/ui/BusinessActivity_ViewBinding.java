/*
 * Generated ButterKnife binder that sets BusinessActivity.business_layout from the view tree and
 * clears it again on unbind.
 */
package v.xinyi.ui.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class BusinessActivity_ViewBinding implements Unbinder {
  private BusinessActivity target;

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target) {
    // Looks views up from the window's decor view, the root of the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target, View source) {
    this.target = target;

    // The view with id business_layout must be present and be a FrameLayout.
    target.business_layout = Utils.findRequiredViewAsType(source, R.id.business_layout, "field 'business_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessActivity target = this.target;
    // A second unbind throws. Clearing target first means the binder no longer holds a reference
    // to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.business_layout = null;
  }
}
