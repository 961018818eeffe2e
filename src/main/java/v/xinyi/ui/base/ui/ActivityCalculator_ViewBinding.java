/*
 * Connects ActivityCalculator's annotated fields and back-click handler to views in its layout,
 * using the _ViewBinding class that ButterKnife.bind looks up by name. The constructor looks up
 * each required view and fails if an id is missing, and unbind reverses every assignment.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class ActivityCalculator_ViewBinding implements Unbinder {
  private ActivityCalculator target;

  private View ivBackView;

  @UiThread
  public ActivityCalculator_ViewBinding(ActivityCalculator target) {
    // Uses the window's decor view as the lookup root, so all three ids must exist in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCalculator_ViewBinding(final ActivityCalculator target,
      View source) {
    this.target = target;

    View view;
    target.tv_mortgage = Utils.findRequiredViewAsType(source, R.id.tv_mortgage, "field 'tv_mortgage'", TextView.class);
    target.tv_tax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tv_tax'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives immediately after another, so rapid
    // taps on back reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCalculator target = this.target;
    // A second unbind throws, because target was cleared the first time;
    // ActivityCalculator.onDestroy calls it once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mortgage = null;
    target.tv_tax = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
