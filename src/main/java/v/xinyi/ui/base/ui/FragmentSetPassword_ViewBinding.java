/*
 * Butter Knife binding for FragmentSetPassword. The constructor finds the required views, casts
 * them, and routes clicks on verification_code and btn_confirm to onViewClicked. It uses
 * DebouncingOnClickListener, which ignores a rapid second click. References to both clickable
 * views are kept so that unbind can detach their listeners. unbind also clears the fragment's
 * fields and throws IllegalStateException if called a second time.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.StateButton;

public class FragmentSetPassword_ViewBinding implements Unbinder {
  private FragmentSetPassword target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View verificationCodeView;

  private View confirmView;

  @UiThread
  public FragmentSetPassword_ViewBinding(final FragmentSetPassword target, View source) {
    this.target = target;

    View view;
    // verification_code serves as both a field and a click source, so it is looked up as a plain
    // View first and then cast to StateButton.
    view = Utils.findRequiredView(source, R.id.verification_code, "field 'verification_code' and method 'onViewClicked'");
    target.verification_code = Utils.castView(view, R.id.verification_code, "field 'verification_code'", StateButton.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.etSetPwd = Utils.findRequiredViewAsType(source, R.id.et_set_pwd, "field 'etSetPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    // btn_confirm has no field in the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSetPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verification_code = null;
    target.etPhone = null;
    target.etVerificationCode = null;
    target.etSetPwd = null;
    target.etConfirmPwd = null;

    // Listeners are removed so the views stop calling into the fragment after unbinding.
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
