/*
 * Butter Knife binding for ApartmentTimeActivity: finds the back icon, save text, three radio
 * buttons and the text field in a root view and assigns them to the activity. Clicks on the five
 * clickable views go to onViewClicked through debouncing listeners. unbind clears the six fields
 * and detaches the five listeners, and calling it a second time throws.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class ApartmentTimeActivity_ViewBinding implements Unbinder {
  private ApartmentTimeActivity target;

  /**
   * One stored reference for each view given a click listener, so unbind can detach exactly the
   * listeners it added.
   */
  private View ivBackClickView;
  private View tvSaveClickView;
  private View rbOneClickView;
  private View rbTwoClickView;
  private View rbThreeClickView;

  @UiThread
  public ApartmentTimeActivity_ViewBinding(ApartmentTimeActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApartmentTimeActivity_ViewBinding(final ApartmentTimeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with a message naming both the field and the method, so the layout must
    // contain every one of these ids.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // et_other is fetched and typed in one step because no listener is attached to it.
    target.et_other = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'et_other'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rb_one, "field 'rbOne' and method 'onViewClicked'");
    target.rbOne = Utils.castView(view, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    rbOneClickView = view;
    // The radio button still checks itself on click as usual; this listener only adds the call to
    // onViewClicked, which unchecks the other two buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_two, "field 'rbTwo' and method 'onViewClicked'");
    target.rbTwo = Utils.castView(view, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    rbTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_three, "field 'rbThree' and method 'onViewClicked'");
    target.rbThree = Utils.castView(view, R.id.rb_three, "field 'rbThree'", RadioButton.class);
    rbThreeClickView = view;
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
    ApartmentTimeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSave = null;
    target.et_other = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rbThree = null;

    // Each listener is cleared before its reference is dropped, so none of the five views keeps a
    // path back to the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
    rbOneClickView.setOnClickListener(null);
    rbOneClickView = null;
    rbTwoClickView.setOnClickListener(null);
    rbTwoClickView = null;
    rbThreeClickView.setOnClickListener(null);
    rbThreeClickView = null;
  }
}
