/*
 * Binds FragmentSellAndRent's tab_layout and view_pager to mTabLayout and mViewPager when bound,
 * and sets both back to null on unbind.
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

public class FragmentSellAndRent_ViewBinding implements Unbinder {
  private FragmentSellAndRent target;

  @UiThread
  public FragmentSellAndRent_ViewBinding(FragmentSellAndRent target, View source) {
    this.target = target;

    // A required lookup: if either id is missing or has another view type, binding throws naming
    // the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSellAndRent target = this.target;
    // unbind works once. It clears target before the fields, so any further call raises
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
