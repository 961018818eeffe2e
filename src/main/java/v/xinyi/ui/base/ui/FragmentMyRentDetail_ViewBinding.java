/*
 * Butter Knife binder for FragmentMyRentDetail: the constructor finds the ExpandableTextView by id
 * and assigns it to the fragment, and unbind clears it.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.ExpandableTextView;

public class FragmentMyRentDetail_ViewBinding implements Unbinder {
  private FragmentMyRentDetail target;

  @UiThread
  public FragmentMyRentDetail_ViewBinding(FragmentMyRentDetail target, View source) {
    this.target = target;

    // Throws if R.id.expandableText is missing or is not an ExpandableTextView.
    target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandableText, "field 'expandableText'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyRentDetail target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableText = null;
  }
}
