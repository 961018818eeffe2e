/*
 * Connects each view field of MyHistoryViewItem02 to the view with the matching id inside the
 * given root, then clears them again. The constructor fills all eight fields at once; unbind nulls
 * them and may be called only once, after which the fragment must not use those views.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;

public class MyHistoryViewItem02_ViewBinding implements Unbinder {
  private MyHistoryViewItem02 target;

  @UiThread
  public MyHistoryViewItem02_ViewBinding(MyHistoryViewItem02 target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or, for the typed lookups, holds a
    // view of another class, so a layout change shows up at once instead of as a null field later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list2, "field 'mRecyclerView'", XRecyclerView.class);
    target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.empty_msg = Utils.findRequiredViewAsType(source, R.id.empty_msg, "field 'empty_msg'", TextView.class);
    target.sl_layout = Utils.findRequiredViewAsType(source, R.id.sl_layout, "field 'sl_layout'", ScrollView.class);
    target.ll_select_all = Utils.findRequiredView(source, R.id.ll_select_all, "field 'll_select_all'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", AppCompatCheckBox.class);
    target.mBtnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'mBtnRemove'", StateButton.class);
    target.iv_sort = Utils.findRequiredView(source, R.id.iv_sort, "field 'iv_sort'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHistoryViewItem02 target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_empty = null;
    target.empty_msg = null;
    target.sl_layout = null;
    target.ll_select_all = null;
    target.mCheckBox = null;
    target.mBtnRemove = null;
    target.iv_sort = null;
  }
}
