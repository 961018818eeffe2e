/*
 * Connects SellingPriceActivity's fields and click handling to its layout. The constructor looks
 * up the amount field, title and unit views and assigns them into the activity, then routes clicks
 * on the back icon and the save text to onViewClicked. unbind reverses this and can run once.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class SellingPriceActivity_ViewBinding implements Unbinder {
  private SellingPriceActivity target;

  private View ivBackView;
  private View tvSaveView;

  @UiThread
  public SellingPriceActivity_ViewBinding(SellingPriceActivity target) {
    // With only the activity given, views are searched for in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellingPriceActivity_ViewBinding(final SellingPriceActivity target, View source) {
    this.target = target;

    View view;
    // Assigning directly works because the @BindView fields are package-private; a missing view or
    // a wrong type fails here with an exception naming the field.
    target.etSellingPrice = Utils.findRequiredViewAsType(source, R.id.et_selling_price, "field 'etSellingPrice'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellingPriceActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSellingPrice = null;
    target.tv_title = null;
    target.tv_unit = null;

    // Listeners are detached before the view references are released, so the views no longer call
    // into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
