/*
 * Butter Knife binder for FragmentMyHistory: the constructor looks up the tab strip, pager and
 * search bar in the source view and assigns them to the fragment's fields, and unbind nulls them
 * again.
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

public class FragmentMyHistory_ViewBinding implements Unbinder {
  private FragmentMyHistory target;

  @UiThread
  public FragmentMyHistory_ViewBinding(FragmentMyHistory target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or, for the typed ones, of another class, naming the
    // field in the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.ll_search = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyHistory target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.ll_search = null;
  }
}
