/*
 * Binds ReportListActivity's list, back view, title, three tab views and the loading and
 * empty-state views from its layout, and sends clicks on the three tabs to onViewClicked. Every
 * lookup is required, so a missing id throws while binding. unbind clears each field and the tab
 * listeners, and it refuses to run a second time.
 */
package v.xinyi.ui.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;

public class ReportListActivity_ViewBinding implements Unbinder {
  private ReportListActivity target;

  private View view2131297783;

  private View view2131297778;

  private View view2131297568;

  @UiThread
  public ReportListActivity_ViewBinding(ReportListActivity target) {
    // Uses the decor view as the search root, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportListActivity_ViewBinding(final ReportListActivity target, View source) {
    this.target = target;

    View view;
    // The typed lookup also checks the view's class, so a view of another type with this id
    // throws.
    target.rv_report = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'rv_report'", XRecyclerView.class);
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
    // One lookup serves both the field and the click listener. castView then checks that the view
    // is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.tv_zy, "field 'tv_zy' and method 'onViewClicked'");
    target.tv_zy = Utils.castView(view, R.id.tv_zy, "field 'tv_zy'", TextView.class);
    // Kept here so unbind can remove this tab's listener after the activity's fields are nulled.
    view2131297783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xs, "field 'tv_xs' and method 'onViewClicked'");
    target.tv_xs = Utils.castView(view, R.id.tv_xs, "field 'tv_xs'", TextView.class);
    view2131297778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dj, "field 'tv_dj' and method 'onViewClicked'");
    target.tv_dj = Utils.castView(view, R.id.tv_dj, "field 'tv_dj'", TextView.class);
    view2131297568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The loading and empty-state views are bound as plain View, because the activity only changes
    // their visibility.
    target.ll_loading = Utils.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportListActivity target = this.target;
    // The first call clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_report = null;
    target.iv_back = null;
    target.tv_info_title = null;
    target.tv_zy = null;
    target.tv_xs = null;
    target.tv_dj = null;
    target.ll_loading = null;
    target.ll_no_data = null;

    // The listeners capture the activity, so removing them keeps the tab views from referring to
    // it after unbind.
    view2131297783.setOnClickListener(null);
    view2131297783 = null;
    view2131297778.setOnClickListener(null);
    view2131297778 = null;
    view2131297568.setOnClickListener(null);
    view2131297568 = null;
  }
}
