/*
 * Butter Knife binding for ActivityWebView: the constructor finds each required view in a root
 * view and stores it in the activity's field. For the mortgage and tax buttons it also adds
 * debouncing click listeners that call onViewClicked. unbind nulls every field and removes those
 * two listeners; it pairs with the Unbinder kept in onCreate and may run only once.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class ActivityWebView_ViewBinding implements Unbinder {
  private ActivityWebView target;

  /**
   * Kept only so unbind can detach the click listeners this binding installed.
   */
  private View mortgageClickView;
  private View taxClickView;

  @UiThread
  public ActivityWebView_ViewBinding(ActivityWebView target) {
    // Looks up views from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWebView_ViewBinding(final ActivityWebView target, View source) {
    this.target = target;

    target.mProgressPb = Utils.findRequiredViewAsType(source, R.id.progress_pb, "field 'mProgressPb'", ProgressBar.class);
    target.mWebViewLl = Utils.findRequiredViewAsType(source, R.id.webView_ll, "field 'mWebViewLl'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_calculator = Utils.findRequiredViewAsType(source, R.id.ll_calculator, "field 'll_calculator'", LinearLayout.class);
    // Views with a click handler are fetched untyped first, so one reference can be cast into the
    // field and also given the listener; the error text names both the field and the method.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_mortgage, "field 'tv_mortgage' and method 'onViewClicked'");
    target.tv_mortgage = Utils.castView(view, R.id.tv_mortgage, "field 'tv_mortgage'", TextView.class);
    mortgageClickView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tax, "field 'tv_tax' and method 'onViewClicked'");
    target.tv_tax = Utils.castView(view, R.id.tv_tax, "field 'tv_tax'", TextView.class);
    taxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.sl_view = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'sl_view'", ScrollView.class);
    target.iv_tax = Utils.findRequiredViewAsType(source, R.id.iv_tax, "field 'iv_tax'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWebView target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressPb = null;
    target.mWebViewLl = null;
    target.iv_back = null;
    target.tv_title = null;
    target.ll_calculator = null;
    target.tv_mortgage = null;
    target.tv_tax = null;
    target.view_line = null;
    target.sl_view = null;
    target.iv_tax = null;

    // Listeners are removed after the fields are cleared, so the two buttons no longer point back
    // to the activity through their listeners.
    mortgageClickView.setOnClickListener(null);
    mortgageClickView = null;
    taxClickView.setOnClickListener(null);
    taxClickView = null;
  }
}
