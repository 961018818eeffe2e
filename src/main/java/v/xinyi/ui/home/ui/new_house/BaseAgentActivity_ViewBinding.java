/*
 * Binds BaseAgentActivity's eight annotated view fields to the views with matching ids and clears
 * them again. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches a given root. Utils.findRequiredViewAsType looks up each id and casts
 * it to the field type, failing if the view is missing.
 */
package v.xinyi.ui.home.ui.new_house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.Banner.Banner;

public class BaseAgentActivity_ViewBinding implements Unbinder {
  private BaseAgentActivity target;

  @UiThread
  public BaseAgentActivity_ViewBinding(BaseAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAgentActivity_ViewBinding(BaseAgentActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.banner_list = Utils.findRequiredViewAsType(source, R.id.banner_list, "field 'banner_list'", Banner.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.recycler_image = Utils.findRequiredViewAsType(source, R.id.recycler_image, "field 'recycler_image'", RecyclerView.class);
    target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
    target.lay_agent1 = Utils.findRequiredViewAsType(source, R.id.lay_agent1, "field 'lay_agent1'", LinearLayout.class);
    target.lay_agent2 = Utils.findRequiredViewAsType(source, R.id.lay_agent2, "field 'lay_agent2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAgentActivity target = this.target;
    // A second call finds target already null and throws, so a binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so the binding holds no
    // activity afterward.
    this.target = null;

    target.banner = null;
    target.banner_list = null;
    target.iv_back = null;
    target.iv_bg = null;
    target.recycler_image = null;
    target.tv_info_title = null;
    target.lay_agent1 = null;
    target.lay_agent2 = null;
  }
}
