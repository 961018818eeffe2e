/*
 * Binds the four view fields of MyHistoryViewItem (the list, the empty-state views and the scroll
 * view) to views in the given root by id, and clears them on unbind, following the same pattern as
 * the MyHistoryViewItem02 binding.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;

public class MyHistoryViewItem_ViewBinding implements Unbinder {
  private MyHistoryViewItem target;

  @UiThread
  public MyHistoryViewItem_ViewBinding(MyHistoryViewItem target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list2, "field 'mRecyclerView'", XRecyclerView.class);
    target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.empty_msg = Utils.findRequiredViewAsType(source, R.id.empty_msg, "field 'empty_msg'", TextView.class);
    target.sl_layout = Utils.findRequiredViewAsType(source, R.id.sl_layout, "field 'sl_layout'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHistoryViewItem target = this.target;
    // Because target is cleared on the first call, any later unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_empty = null;
    target.empty_msg = null;
    target.sl_layout = null;
  }
}
