/*
 * Binds HotAnalyseActivity's annotated fields to views in its layout and routes the back button's
 * clicks to click(View). unbind reverses both.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class HotAnalyseActivity_ViewBinding implements Unbinder {
  private HotAnalyseActivity target;

  private View ivBackView;

  @UiThread
  public HotAnalyseActivity_ViewBinding(HotAnalyseActivity target) {
    // With no source view given, lookups start from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotAnalyseActivity_ViewBinding(final HotAnalyseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.tv_browse_house_num = Utils.findRequiredViewAsType(source, R.id.tv_browse_house_num, "field 'tv_browse_house_num'", TextView.class);
    target.tv_browse_num = Utils.findRequiredViewAsType(source, R.id.tv_browse_num, "field 'tv_browse_num'", TextView.class);
    target.xq_name = Utils.findRequiredViewAsType(source, R.id.xq_name, "field 'xq_name'", TextView.class);
    target.rv_browse = Utils.findRequiredViewAsType(source, R.id.rv_browse, "field 'rv_browse'", RecyclerView.class);
    target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotAnalyseActivity target = this.target;
    // A second unbind throws, because clearing target on the first call marks the bindings as
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_browse_house_num = null;
    target.tv_browse_num = null;
    target.xq_name = null;
    target.rv_browse = null;
    target.tv_info_title = null;

    // Removing the listener stops the back view from keeping the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
