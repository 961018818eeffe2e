/*
 * Looks up eight views under a given source view, assigns them to MyFavouriteViewItem's fields and
 * sends clicks on iv_sort to its onClick. Unbind nulls each field, detaches the listener and
 * throws if it has already run.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;

public class MyFavouriteViewItem_ViewBinding implements Unbinder {
  private MyFavouriteViewItem target;

  private View ivSortView;

  /**
   * Only the two-argument constructor exists, so the caller passes the root view containing list2,
   * iv_sort and the other ids.
   */
  @UiThread
  public MyFavouriteViewItem_ViewBinding(MyFavouriteViewItem target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list2, "field 'mRecyclerView'", XRecyclerView.class);
    target.sl_layout = Utils.findRequiredViewAsType(source, R.id.sl_layout, "field 'sl_layout'", ScrollView.class);
    // Untyped lookups require only that the id exists, while typed ones also throw if the view is
    // of another class.
    target.ll_select_all = Utils.findRequiredView(source, R.id.ll_select_all, "field 'll_select_all'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", AppCompatCheckBox.class);
    target.mBtnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'mBtnRemove'", StateButton.class);
    target.ll_empty = Utils.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.empty_msg = Utils.findRequiredViewAsType(source, R.id.empty_msg, "field 'empty_msg'", TextView.class);
    // The same view fills the iv_sort field and is kept in ivSortView so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'iv_sort' and method 'onClick'");
    target.iv_sort = view;
    ivSortView = view;
    // Debouncing drops taps arriving before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavouriteViewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.sl_layout = null;
    target.ll_select_all = null;
    target.mCheckBox = null;
    target.mBtnRemove = null;
    target.ll_empty = null;
    target.empty_msg = null;
    target.iv_sort = null;

    // Clearing the listener drops its reference to target, so the view no longer holds that object
    // after unbind.
    ivSortView.setOnClickListener(null);
    ivSortView = null;
  }
}
