/*
 * Binds the agent list fragment's RecyclerView and title row by id. It also sends clicks on the
 * exchange view to the fragment's onClick through ButterKnife's debouncing listener, which drops
 * repeat taps that come in quick succession.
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

public class FragmentChooseNeedAgent_ViewBinding implements Unbinder {
  private FragmentChooseNeedAgent target;

  private View viewTvExchange;

  @UiThread
  public FragmentChooseNeedAgent_ViewBinding(final FragmentChooseNeedAgent target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onClick'");
    // Kept so that unbind can remove the click listener from this view.
    viewTvExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChooseNeedAgent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llTitle = null;

    // The anonymous listener holds target, so the listener is removed here; otherwise the view
    // would keep the fragment reachable after unbind.
    viewTvExchange.setOnClickListener(null);
    viewTvExchange = null;
  }
}
