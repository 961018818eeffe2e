/*
 * Butter Knife binding for FragmentSellAndRentItem. The constructor looks up five views by id in
 * source and stores them in the fragment's fields; the "Required" lookups throw if a view is
 * absent or has the wrong type. unbind clears those fields and its own target, so a second call
 * throws IllegalStateException.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class FragmentSellAndRentItem_ViewBinding implements Unbinder {
  private FragmentSellAndRentItem target;

  @UiThread
  public FragmentSellAndRentItem_ViewBinding(FragmentSellAndRentItem target, View source) {
    this.target = target;

    // The description string is used only in the exception message when this view is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.ll_select_all = Utils.findRequiredView(source, R.id.ll_select_all, "field 'll_select_all'");
    target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.empty_msg = Utils.findRequiredViewAsType(source, R.id.empty_msg, "field 'empty_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSellAndRentItem target = this.target;
    // Setting target to null first makes a repeated unbind fail at once instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llNodata = null;
    target.ll_select_all = null;
    target.ll_empty = null;
    target.empty_msg = null;
  }
}
