/*
 * Binds HouseAssessmentActivity's text field and sends clicks on both the back and save views to
 * onViewClicked, which tells them apart by view id. unbind clears the field and both listeners.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class HouseAssessmentActivity_ViewBinding implements Unbinder {
  private HouseAssessmentActivity target;

  private View ivBackView;

  private View tvSaveView;

  @UiThread
  public HouseAssessmentActivity_ViewBinding(HouseAssessmentActivity target) {
    // Lookups start from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseAssessmentActivity_ViewBinding(final HouseAssessmentActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if et_content is absent or is not an EditText.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseAssessmentActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;

    // Detaching both listeners drops the references they hold to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
