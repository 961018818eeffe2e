/*
 * Looks up each of the eight views the fragment declares with @BindView by id in the inflated
 * layout and assigns it to the matching field, then sets those fields back to null on unbind.
 * Utils.findRequiredViewAsType throws an exception naming the field when an id is missing or the
 * view has another type.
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

public class FragmentChooseNeedAgent02_ViewBinding implements Unbinder {
  private FragmentChooseNeedAgent02 target;

  @UiThread
  public FragmentChooseNeedAgent02_ViewBinding(FragmentChooseNeedAgent02 target, View source) {
    this.target = target;

    target.fca022IvSs = Utils.findRequiredViewAsType(source, R.id.fca022_iv_ss, "field 'fca022IvSs'", ImageView.class);
    target.fca022LlSs = Utils.findRequiredViewAsType(source, R.id.fca022_ll_ss, "field 'fca022LlSs'", LinearLayout.class);
    target.fca022IvFgzsj = Utils.findRequiredViewAsType(source, R.id.fca022_iv_fgzsj, "field 'fca022IvFgzsj'", ImageView.class);
    target.fca022LlFgzsj = Utils.findRequiredViewAsType(source, R.id.fca022_ll_fgzsj, "field 'fca022LlFgzsj'", LinearLayout.class);
    target.fca022IvQt2 = Utils.findRequiredViewAsType(source, R.id.fca022_iv_qt2, "field 'fca022IvQt2'", ImageView.class);
    target.fca022LlQt2 = Utils.findRequiredViewAsType(source, R.id.fca022_ll_qt2, "field 'fca022LlQt2'", LinearLayout.class);
    target.fca022EtQt2 = Utils.findRequiredViewAsType(source, R.id.fca022_et_qt2, "field 'fca022EtQt2'", EditText.class);
    target.fca022SbQrxz = Utils.findRequiredViewAsType(source, R.id.fca022_sb_qrxz, "field 'fca022SbQrxz'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChooseNeedAgent02 target = this.target;
    // target is cleared before the fields are, so a second unbind throws instead of running again;
    // after this the fragment holds no references to the old view tree.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fca022IvSs = null;
    target.fca022LlSs = null;
    target.fca022IvFgzsj = null;
    target.fca022LlFgzsj = null;
    target.fca022IvQt2 = null;
    target.fca022LlQt2 = null;
    target.fca022EtQt2 = null;
    target.fca022SbQrxz = null;
  }
}
