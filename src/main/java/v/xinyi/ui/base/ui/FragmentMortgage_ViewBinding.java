/*
 * Holds FragmentMortgage's view binding. The constructor fills mTablayout and mViewPager from the
 * bound view, and unbind nulls them so the fragment keeps no views after its own are gone.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class FragmentMortgage_ViewBinding implements Unbinder {
  private FragmentMortgage target;

  @UiThread
  public FragmentMortgage_ViewBinding(FragmentMortgage target, View source) {
    this.target = target;

    // Both lookups fail at once with an exception if tab_layout or view_pager is missing from the
    // layout or has the wrong type.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTablayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMortgage target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mViewPager = null;
  }
}
