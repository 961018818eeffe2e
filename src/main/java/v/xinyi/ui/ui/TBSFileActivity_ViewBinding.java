/*
 * Binds TBSFileActivity's three view fields by resource id and clears them again. The constructors
 * look up each view from a source view, and unbind nulls the fields and drops the target.
 */
package v.xinyi.ui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class TBSFileActivity_ViewBinding implements Unbinder {
  private TBSFileActivity target;

  @UiThread
  public TBSFileActivity_ViewBinding(TBSFileActivity target) {
    // The activity's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TBSFileActivity_ViewBinding(TBSFileActivity target, View source) {
    this.target = target;

    // Each lookup is a required one, so if the layout lacks fay_tbs, iv_back or tv_info_title,
    // ButterKnife throws instead of leaving the field null.
    target.ray_tbs = Utils.findRequiredViewAsType(source, R.id.fay_tbs, "field 'ray_tbs'", FrameLayout.class);
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TBSFileActivity target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws instead of
    // failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ray_tbs = null;
    target.iv_back = null;
    target.tv_info_title = null;
  }
}
