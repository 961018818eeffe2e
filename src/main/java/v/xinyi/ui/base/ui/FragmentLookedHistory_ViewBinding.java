/*
 * ButterKnife view binding for FragmentLookedHistory. The constructor assigns the required list
 * and ll_nodata views to the fragment's fields, throwing if either id is missing from source.
 * unbind nulls those fields and throws on a second call. There are no click listeners to wire up
 * or remove.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class FragmentLookedHistory_ViewBinding implements Unbinder {
  private FragmentLookedHistory target;

  @UiThread
  public FragmentLookedHistory_ViewBinding(FragmentLookedHistory target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLookedHistory target = this.target;
    // target acts as the bound flag, so calling unbind twice fails here instead of nulling fields
    // on a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llNodata = null;
  }
}
