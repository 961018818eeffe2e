/*
 * Binds a RecyclerView and a title LinearLayout onto a FragmentChooseAgent and routes clicks on
 * one view to its onClick. unbind clears all of these and takes away the listener.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class FragmentChooseAgent_ViewBinding implements Unbinder {
  private FragmentChooseAgent target;

  /**
   * Kept as a field only so that unbind can reach this view to detach its click listener.
   */
  private View tvExchangeView;

  @UiThread
  public FragmentChooseAgent_ViewBinding(final FragmentChooseAgent target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // The view is looked up without a cast, since only setOnClickListener is needed; if the id is
    // missing, the lookup throws.
    tvExchangeView = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so target.onClick does not run twice
    // for one burst of clicks.
    tvExchangeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChooseAgent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llTitle = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which the view
    // would otherwise keep holding.
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
  }
}
