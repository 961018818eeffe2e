/*
 * Looks up seven views under a given source view and assigns them to MyFavouriteViewItem02's
 * fields. No click listeners are attached, and unbind sets every field back to null.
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

public class MyFavouriteViewItem02_ViewBinding implements Unbinder {
  private MyFavouriteViewItem02 target;

  /**
   * Only this constructor exists, so the caller must supply the root view that holds list2 and the
   * other ids.
   */
  @UiThread
  public MyFavouriteViewItem02_ViewBinding(MyFavouriteViewItem02 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list2, "field 'mRecyclerView'", XRecyclerView.class);
    target.sl_layout = Utils.findRequiredViewAsType(source, R.id.sl_layout, "field 'sl_layout'", ScrollView.class);
    // ll_select_all and ll_empty use the untyped lookup, so they are only required to exist, not
    // to be of a given class.
    target.ll_select_all = Utils.findRequiredView(source, R.id.ll_select_all, "field 'll_select_all'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", AppCompatCheckBox.class);
    target.mBtnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'mBtnRemove'", StateButton.class);
    target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.empty_msg = Utils.findRequiredViewAsType(source, R.id.empty_msg, "field 'empty_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavouriteViewItem02 target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.sl_layout = null;
    target.ll_select_all = null;
    target.mCheckBox = null;
    target.mBtnRemove = null;
    target.ll_empty = null;
    target.empty_msg = null;
  }
}
