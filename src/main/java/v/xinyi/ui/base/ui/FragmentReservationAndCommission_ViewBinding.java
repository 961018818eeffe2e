/*
 * Attaches FragmentReservationAndCommission's pager and tab bar to its fields when bound. unbind
 * releases them so the fragment does not hold views after they are gone.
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

public class FragmentReservationAndCommission_ViewBinding implements Unbinder {
  private FragmentReservationAndCommission target;

  @UiThread
  public FragmentReservationAndCommission_ViewBinding(FragmentReservationAndCommission target, View source) {
    this.target = target;

    // The pager is looked up before the tab bar here; the order has no effect, and a missing or
    // mistyped view throws with the field's name.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReservationAndCommission target = this.target;
    // The guard makes a second unbind fail loudly, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
