/*
 * Wires SexActivity to its layout. It assigns the title view and the two radio buttons into the
 * activity and registers a debouncing click listener on each of six views, each forwarding to
 * onViewClicked. The radio buttons serve as both fields and click targets; the back icon, save
 * button and two rows are kept only so their listeners can be removed. unbind clears the fields
 * and listeners and may run once.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class SexActivity_ViewBinding implements Unbinder {
  private SexActivity target;

  private View rbManView;
  private View rbWomanView;
  private View ivBackView;
  private View btnSaveView;
  private View rlSexManView;
  private View rlSexWomanView;

  @UiThread
  public SexActivity_ViewBinding(SexActivity target) {
    // The decor view is the search root when only the activity is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SexActivity_ViewBinding(final SexActivity target, View source) {
    this.target = target;

    View view;
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
    // Fetched as a plain View first because the same view is both stored in rbMan and given a
    // listener; castView then checks it is a RadioButton.
    view = Utils.findRequiredView(source, R.id.rb_man, "field 'rbMan' and method 'onViewClicked'");
    target.rbMan = Utils.castView(view, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    rbManView = view;
    // Clicks on a radio button reach onViewClicked, which sets sex and both checked states; repeat
    // clicks before the first is handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_woman, "field 'rbWoman' and method 'onViewClicked'");
    target.rbWoman = Utils.castView(view, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    rbWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The rows have no field in the activity; they are looked up only to attach a listener, and
    // the lookup still fails if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.rl_sex_man, "method 'onViewClicked'");
    rlSexManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex_woman, "method 'onViewClicked'");
    rlSexWomanView = view;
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
    SexActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to the views.
    target.tvInfoTitle = null;
    target.rbMan = null;
    target.rbWoman = null;

    // Each listener is removed before its reference is dropped, so no later click calls back into
    // the activity.
    rbManView.setOnClickListener(null);
    rbManView = null;
    rbWomanView.setOnClickListener(null);
    rbWomanView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    rlSexManView.setOnClickListener(null);
    rlSexManView = null;
    rlSexWomanView.setOnClickListener(null);
    rlSexWomanView = null;
  }
}
