/*
 * Binds and clears NewHouseAgentActivity's four annotated view fields. Each id is looked up under
 * the decor view or a given root and cast to the field's type; findRequiredViewAsType fails if the
 * view is missing.
 */
package v.xinyi.ui.home.ui.new_house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.Banner.Banner;

public class NewHouseAgentActivity_ViewBinding implements Unbinder {
  private NewHouseAgentActivity target;

  @UiThread
  public NewHouseAgentActivity_ViewBinding(NewHouseAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHouseAgentActivity_ViewBinding(NewHouseAgentActivity target, View source) {
    this.target = target;

    target.recycler_agent = Utils.findRequiredViewAsType(source, R.id.recycler_agent, "field 'recycler_agent'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHouseAgentActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_agent = null;
    target.banner = null;
    target.iv_back = null;
    target.tv_info_title = null;
  }
}
