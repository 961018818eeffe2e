/*
 * Binds the activity's eight annotated view fields to views in its layout and releases them again.
 * Each field is looked up by id and cast to its declared type; unbind nulls every field and may
 * run only once, throwing IllegalStateException on a second call.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class OnlineSigningProcess1SequenceCodeAcitity_ViewBinding implements Unbinder {
  private OnlineSigningProcess1SequenceCodeAcitity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs.
   */
  @UiThread
  public OnlineSigningProcess1SequenceCodeAcitity_ViewBinding(
      OnlineSigningProcess1SequenceCodeAcitity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineSigningProcess1SequenceCodeAcitity_ViewBinding(
      OnlineSigningProcess1SequenceCodeAcitity target, View source) {
    this.target = target;

    // findRequiredViewAsType locates each id under source and casts it; the quoted field name
    // labels the error raised when a view is missing or of the wrong type.
    target.Osp1ScaIvFh = Utils.findRequiredViewAsType(source, R.id.Osp1Sca_iv_fh, "field 'Osp1ScaIvFh'", ImageView.class);
    target.Osp1ScaEtXlm = Utils.findRequiredViewAsType(source, R.id.Osp1Sca_et_xlm, "field 'Osp1ScaEtXlm'", EditText.class);
    target.Osp1ScaTvDqr = Utils.findRequiredViewAsType(source, R.id.Osp1Sca_tv_dqr, "field 'Osp1ScaTvDqr'", TextView.class);
    target.Osp1ScaTvSzqy = Utils.findRequiredViewAsType(source, R.id.Osp1Sca_tv_szqy, "field 'Osp1ScaTvSzqy'", TextView.class);
    target.Osp1ScaEtSqdw = Utils.findRequiredViewAsType(source, R.id.Osp1Sca_et_sqdw, "field 'Osp1ScaEtSqdw'", EditText.class);
    target.Osp1ScaTvTj = Utils.findRequiredViewAsType(source, R.id.Osp1Sca_tv_tj, "field 'Osp1ScaTvTj'", TextView.class);
    target.Osp1ScaEtKhdh = Utils.findRequiredViewAsType(source, R.id.Osp1Sca_et_khdh, "field 'Osp1ScaEtKhdh'", EditText.class);
    target.Osp1ScaEtKhxm = Utils.findRequiredViewAsType(source, R.id.Osp1Sca_et_khxm, "field 'Osp1ScaEtKhxm'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineSigningProcess1SequenceCodeAcitity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first so that a repeated call fails the null check above.
    this.target = null;

    target.Osp1ScaIvFh = null;
    target.Osp1ScaEtXlm = null;
    target.Osp1ScaTvDqr = null;
    target.Osp1ScaTvSzqy = null;
    target.Osp1ScaEtSqdw = null;
    target.Osp1ScaTvTj = null;
    target.Osp1ScaEtKhdh = null;
    target.Osp1ScaEtKhxm = null;
  }
}
