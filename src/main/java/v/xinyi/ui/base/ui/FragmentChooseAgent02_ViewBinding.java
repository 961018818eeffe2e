/*
 * Attaches the views of one fragment layout to fields of a FragmentChooseAgent02 and later
 * detaches them. The constructor looks up each view by resource id in the inflated layout and
 * assigns it straight onto the fragment. The fields form ImageView and LinearLayout pairs, plus
 * three EditText fields and one StateButton. unbind reverses this, and the fragment's own code
 * should read these fields only between construction and unbind, because they are null before and
 * after.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.StateButton;

/**
 * Implements Unbinder so its owner can call unbind once when the fragment's view is torn down.
 */
public class FragmentChooseAgent02_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; setting it to null is how unbind marks itself as done.
   */
  private FragmentChooseAgent02 target;

  /**
   * Must run on the UI thread, because it reads from a live view tree.
   */
  @UiThread
  public FragmentChooseAgent02_ViewBinding(FragmentChooseAgent02 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from source, and
    // the quoted field name goes into that message. A layout missing any of these ids therefore
    // fails here rather than leaving a null field.
    target.fca02IvDh = Utils.findRequiredViewAsType(source, R.id.fca02_iv_dh, "field 'fca02IvDh'", ImageView.class);
    target.fca02LlDh = Utils.findRequiredViewAsType(source, R.id.fca02_ll_dh, "field 'fca02LlDh'", LinearLayout.class);
    target.fca02IvWx = Utils.findRequiredViewAsType(source, R.id.fca02_iv_wx, "field 'fca02IvWx'", ImageView.class);
    target.fca02LlWx = Utils.findRequiredViewAsType(source, R.id.fca02_ll_wx, "field 'fca02LlWx'", LinearLayout.class);
    target.fca02IvEmail = Utils.findRequiredViewAsType(source, R.id.fca02_iv_email, "field 'fca02IvEmail'", ImageView.class);
    target.fca02Ll01Email = Utils.findRequiredViewAsType(source, R.id.fca02_ll01_email, "field 'fca02Ll01Email'", LinearLayout.class);
    // The type argument is checked against the found view, so an id that points at a different
    // widget class also fails at bind time, not later at use.
    target.fca02EtEmail = Utils.findRequiredViewAsType(source, R.id.fca02_et_email, "field 'fca02EtEmail'", EditText.class);
    target.fca02IvYsdky1 = Utils.findRequiredViewAsType(source, R.id.fca02_iv_ysdky1, "field 'fca02IvYsdky1'", ImageView.class);
    target.fca02LlYsdky1 = Utils.findRequiredViewAsType(source, R.id.fca02_ll_ysdky1, "field 'fca02LlYsdky1'", LinearLayout.class);
    target.fca02IvSw = Utils.findRequiredViewAsType(source, R.id.fca02_iv_sw, "field 'fca02IvSw'", ImageView.class);
    target.fca02LlSw = Utils.findRequiredViewAsType(source, R.id.fca02_ll_sw, "field 'fca02LlSw'", LinearLayout.class);
    target.fca02IvZw = Utils.findRequiredViewAsType(source, R.id.fca02_iv_zw, "field 'fca02IvZw'", ImageView.class);
    target.fca02LlZw = Utils.findRequiredViewAsType(source, R.id.fca02_ll_zw, "field 'fca02LlZw'", LinearLayout.class);
    target.fca02IvXw = Utils.findRequiredViewAsType(source, R.id.fca02_iv_xw, "field 'fca02IvXw'", ImageView.class);
    target.fca02LlXw = Utils.findRequiredViewAsType(source, R.id.fca02_ll_xw, "field 'fca02LlXw'", LinearLayout.class);
    target.fca02IvWs = Utils.findRequiredViewAsType(source, R.id.fca02_iv_ws, "field 'fca02IvWs'", ImageView.class);
    target.fca02LlWs = Utils.findRequiredViewAsType(source, R.id.fca02_ll_ws, "field 'fca02LlWs'", LinearLayout.class);
    target.fca02IvYsdky2 = Utils.findRequiredViewAsType(source, R.id.fca02_iv_ysdky2, "field 'fca02IvYsdky2'", ImageView.class);
    target.fca02LlYsdky2 = Utils.findRequiredViewAsType(source, R.id.fca02_ll_ysdky2, "field 'fca02LlYsdky2'", LinearLayout.class);
    target.fca02Iv3tyc = Utils.findRequiredViewAsType(source, R.id.fca02_iv_3tyc, "field 'fca02Iv3tyc'", ImageView.class);
    target.fca02Ll3tyc = Utils.findRequiredViewAsType(source, R.id.fca02_ll_3tyc, "field 'fca02Ll3tyc'", LinearLayout.class);
    target.fca02Iv7tyc = Utils.findRequiredViewAsType(source, R.id.fca02_iv_7tyc, "field 'fca02Iv7tyc'", ImageView.class);
    target.fca02Ll7tyc = Utils.findRequiredViewAsType(source, R.id.fca02_ll_7tyc, "field 'fca02Ll7tyc'", LinearLayout.class);
    target.fca02Iv15tyc = Utils.findRequiredViewAsType(source, R.id.fca02_iv_15tyc, "field 'fca02Iv15tyc'", ImageView.class);
    target.fca02Ll15tyc = Utils.findRequiredViewAsType(source, R.id.fca02_ll_15tyc, "field 'fca02Ll15tyc'", LinearLayout.class);
    target.fca02Iv30tyc = Utils.findRequiredViewAsType(source, R.id.fca02_iv_30tyc, "field 'fca02Iv30tyc'", ImageView.class);
    target.fca02Ll30tyc = Utils.findRequiredViewAsType(source, R.id.fca02_ll_30tyc, "field 'fca02Ll30tyc'", LinearLayout.class);
    target.fca02IvDkzhjkhb = Utils.findRequiredViewAsType(source, R.id.fca02_iv_dkzhjkhb, "field 'fca02IvDkzhjkhb'", ImageView.class);
    target.fca02LlDkzhjkhb = Utils.findRequiredViewAsType(source, R.id.fca02_ll_dkzhjkhb, "field 'fca02LlDkzhjkhb'", LinearLayout.class);
    target.fca02IvQt1 = Utils.findRequiredViewAsType(source, R.id.fca02_iv_qt1, "field 'fca02IvQt1'", ImageView.class);
    // The order of assignments carries no meaning; each lookup is independent, and an EditText
    // sits among the pairs in the same way as the LinearLayouts.
    target.fca02EtQt1 = Utils.findRequiredViewAsType(source, R.id.fca02_et_qt1, "field 'fca02EtQt1'", EditText.class);
    target.fca02LlQt1 = Utils.findRequiredViewAsType(source, R.id.fca02_ll_qt1, "field 'fca02LlQt1'", LinearLayout.class);
    target.fca02IvSs = Utils.findRequiredViewAsType(source, R.id.fca02_iv_ss, "field 'fca02IvSs'", ImageView.class);
    target.fca02LlSs = Utils.findRequiredViewAsType(source, R.id.fca02_ll_ss, "field 'fca02LlSs'", LinearLayout.class);
    target.fca02IvFgzsj = Utils.findRequiredViewAsType(source, R.id.fca02_iv_fgzsj, "field 'fca02IvFgzsj'", ImageView.class);
    target.fca02LlFgzsj = Utils.findRequiredViewAsType(source, R.id.fca02_ll_fgzsj, "field 'fca02LlFgzsj'", LinearLayout.class);
    target.fca02IvQt2 = Utils.findRequiredViewAsType(source, R.id.fca02_iv_qt2, "field 'fca02IvQt2'", ImageView.class);
    target.fca02LlQt2 = Utils.findRequiredViewAsType(source, R.id.fca02_ll_qt2, "field 'fca02LlQt2'", LinearLayout.class);
    target.fca02EtQt2 = Utils.findRequiredViewAsType(source, R.id.fca02_et_qt2, "field 'fca02EtQt2'", EditText.class);
    // StateButton is the app's own widget, so R.id.fca02_sb_qrxz must be declared in the layout as
    // that class or a subclass of it.
    target.fca02SbQrxz = Utils.findRequiredViewAsType(source, R.id.fca02_sb_qrxz, "field 'fca02SbQrxz'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first, so the fields can still be cleared after this.target
    // is set to null.
    FragmentChooseAgent02 target = this.target;
    // A second call finds target already null and throws, so unbind can succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a call that fails part-way still counts as
    // unbound.
    this.target = null;

    // Nulling every view field lets the detached view tree be garbage collected while the fragment
    // instance itself lives on.
    target.fca02IvDh = null;
    target.fca02LlDh = null;
    target.fca02IvWx = null;
    target.fca02LlWx = null;
    target.fca02IvEmail = null;
    target.fca02Ll01Email = null;
    target.fca02EtEmail = null;
    target.fca02IvYsdky1 = null;
    target.fca02LlYsdky1 = null;
    target.fca02IvSw = null;
    target.fca02LlSw = null;
    target.fca02IvZw = null;
    target.fca02LlZw = null;
    target.fca02IvXw = null;
    target.fca02LlXw = null;
    target.fca02IvWs = null;
    target.fca02LlWs = null;
    target.fca02IvYsdky2 = null;
    target.fca02LlYsdky2 = null;
    target.fca02Iv3tyc = null;
    target.fca02Ll3tyc = null;
    target.fca02Iv7tyc = null;
    target.fca02Ll7tyc = null;
    target.fca02Iv15tyc = null;
    target.fca02Ll15tyc = null;
    target.fca02Iv30tyc = null;
    target.fca02Ll30tyc = null;
    target.fca02IvDkzhjkhb = null;
    target.fca02LlDkzhjkhb = null;
    target.fca02IvQt1 = null;
    target.fca02EtQt1 = null;
    target.fca02LlQt1 = null;
    target.fca02IvSs = null;
    target.fca02LlSs = null;
    target.fca02IvFgzsj = null;
    target.fca02LlFgzsj = null;
    target.fca02IvQt2 = null;
    target.fca02LlQt2 = null;
    target.fca02EtQt2 = null;
    // The button is cleared last, but it has no listener attached here, so no listener needs to be
    // removed.
    target.fca02SbQrxz = null;
  }
}
