/*
 * Connects FragmentNeedItem's annotated view fields to views found by id under a source view, and
 * later clears them. The constructor assigns each field once and fails if a view is missing or has
 * the wrong type. unbind nulls the same fields and may run only once.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.StateButton;

public class FragmentNeedItem_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind. Null means the bindings have already been cleared.
   */
  private FragmentNeedItem target;

  @UiThread
  public FragmentNeedItem_ViewBinding(FragmentNeedItem target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here, with a message naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_Recommend = Utils.findRequiredViewAsType(source, R.id.ll_Recommend, "field 'll_Recommend'", LinearLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    // ll_select_all and ll_empty are plain View fields, so no cast is needed.
    target.ll_select_all = Utils.findRequiredView(source, R.id.ll_select_all, "field 'll_select_all'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", AppCompatCheckBox.class);
    target.mBtnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'mBtnRemove'", StateButton.class);
    target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.empty_msg = Utils.findRequiredViewAsType(source, R.id.empty_msg, "field 'empty_msg'", TextView.class);
    target.ll_send_need = Utils.findRequiredViewAsType(source, R.id.ll_send_need, "field 'll_send_need'", LinearLayout.class);
    target.recycleview_may_like = Utils.findRequiredViewAsType(source, R.id.recycleview_may_like, "field 'recycleview_may_like'", RecyclerView.class);
    target.btn_publish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btn_publish'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNeedItem target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view hierarchy be released while the fragment lives on. Any
    // later use of these fields sees null.
    target.mRecyclerView = null;
    target.ll_Recommend = null;
    target.ll_nodata = null;
    target.ll_select_all = null;
    target.mCheckBox = null;
    target.mBtnRemove = null;
    target.ll_empty = null;
    target.empty_msg = null;
    target.ll_send_need = null;
    target.recycleview_may_like = null;
    target.btn_publish = null;
  }
}
