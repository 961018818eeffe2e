/*
 * Connects each annotated view field of OnlineSigningProcess1Acitity to its widget and later
 * releases it. The one-argument constructor uses the window's decor view as the source. The
 * two-argument one looks up each id there, checks its type and assigns the field. unbind clears
 * the stored target and every field, and a second call throws IllegalStateException.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.StateButton;

public class OnlineSigningProcess1Acitity_ViewBinding implements Unbinder {
  private OnlineSigningProcess1Acitity target;

  @UiThread
  public OnlineSigningProcess1Acitity_ViewBinding(OnlineSigningProcess1Acitity target) {
    // The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineSigningProcess1Acitity_ViewBinding(OnlineSigningProcess1Acitity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong widget type fails here, and the field name
    // in the string is what the error reports.
    target.tv_fh = Utils.findRequiredViewAsType(source, R.id.tv_fh, "field 'tv_fh'", ImageView.class);
    target.btnChooseAgent = Utils.findRequiredViewAsType(source, R.id.choose_agent, "field 'btnChooseAgent'", StateButton.class);
    target.broker_frame = Utils.findRequiredViewAsType(source, R.id.broker_frame, "field 'broker_frame'", FrameLayout.class);
    target.iv_broker_photo = Utils.findRequiredViewAsType(source, R.id.iv_broker_photo, "field 'iv_broker_photo'", CircleImageView.class);
    target.tv_broker_name = Utils.findRequiredViewAsType(source, R.id.tv_broker_name, "field 'tv_broker_name'", TextView.class);
    target.tv_store = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tv_store'", TextView.class);
    target.iv_unbindbind = Utils.findRequiredViewAsType(source, R.id.iv_unbindbind, "field 'iv_unbindbind'", ImageView.class);
    target.rl_broker_bind = Utils.findRequiredViewAsType(source, R.id.rl_broker_bind, "field 'rl_broker_bind'", RelativeLayout.class);
    target.aosp1LlYyxlm = Utils.findRequiredViewAsType(source, R.id.aosp1_ll_yyxlm, "field 'aosp1LlYyxlm'", LinearLayout.class);
    target.aosp1LlSczl = Utils.findRequiredViewAsType(source, R.id.aosp1_ll_sczl, "field 'aosp1LlSczl'", LinearLayout.class);
    target.tv_tog01 = Utils.findRequiredViewAsType(source, R.id.tv_tog01, "field 'tv_tog01'", TextView.class);
    target.tv_tog02 = Utils.findRequiredViewAsType(source, R.id.tv_tog02, "field 'tv_tog02'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineSigningProcess1Acitity target = this.target;
    // The target is cleared first, so any later unbind call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; code that runs after unbind
    // and touches them will meet null.
    target.tv_fh = null;
    target.btnChooseAgent = null;
    target.broker_frame = null;
    target.iv_broker_photo = null;
    target.tv_broker_name = null;
    target.tv_store = null;
    target.iv_unbindbind = null;
    target.rl_broker_bind = null;
    target.aosp1LlYyxlm = null;
    target.aosp1LlSczl = null;
    target.tv_tog01 = null;
    target.tv_tog02 = null;
  }
}
