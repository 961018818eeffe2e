/*
 * Binds CaseDetailImageActivity's annotated views and back-click handler. The constructors look up
 * pager, ImageViewNumber and backView under a source view and wire the click to onBackViewClicked,
 * and unbind reverses all of it. unbind throws if it is called a second time.
 */
package v.xinyi.ui.ui.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class CaseDetailImageActivity_ViewBinding implements Unbinder {
  private CaseDetailImageActivity target;

  private View view2131296412;

  @UiThread
  public CaseDetailImageActivity_ViewBinding(CaseDetailImageActivity target) {
    // With no source given, the views are searched for under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailImageActivity_ViewBinding(final CaseDetailImageActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.ImageViewNumber = Utils.findRequiredViewAsType(source, R.id.ImageViewNumber, "field 'ImageViewNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backView, "method 'onBackViewClicked'");
    // The view is kept so that unbind can later detach its click listener.
    view2131296412 = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so onBackViewClicked does not run several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.ImageViewNumber = null;

    view2131296412.setOnClickListener(null);
    view2131296412 = null;
  }
}
