/*
 * Wires the register fragment's views into its fields with ButterKnife. It also routes six
 * clickable views to the fragment's single onClick(View), which tells the clicks apart by view id.
 * The constructor looks up each view in the given source view and casts it where a typed field
 * needs it. It keeps a private reference to every view that got a click listener. unbind() must
 * run once, after the views are no longer in use, and it clears both the fragment's fields and
 * those listeners.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.StateButton;

public class FragmentRegister_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(), so a null value means the bindings were
   * already released.
   */
  private FragmentRegister target;

  /**
   * Each of the six view fields is kept only so unbind() can remove the listener set on it; views
   * bound purely as fragment fields need no such reference.
   */
  private View viewVerificationCode;

  private View viewCity;

  private View viewLogin;

  private View viewTerms;

  private View viewSubmit;

  private View viewPrivacy;

  @UiThread
  public FragmentRegister_ViewBinding(final FragmentRegister target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source view, and its message includes
    // the quoted description. A layout missing any of these views fails here rather than later
    // with a null field.
    view = Utils.findRequiredView(source, R.id.verification_code, "field 'verification_code' and method 'onClick'");
    target.verification_code = Utils.castView(view, R.id.verification_code, "field 'verification_code'", StateButton.class);
    viewVerificationCode = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops a second click that
    // arrives before the first has been delivered, then reach target.onClick with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registe_city, "field 'registe_city' and method 'onClick'");
    target.registe_city = Utils.castView(view, R.id.registe_city, "field 'registe_city'", TextView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.acb_service_sec = Utils.findRequiredViewAsType(source, R.id.acb_service_sec, "field 'acb_service_sec'", AppCompatCheckBox.class);
    // login, tv_terms, btn_submit and tv_privacy have no field on the fragment; they are looked up
    // only to attach the same click forwarding.
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms, "method 'onClick'");
    viewTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRegister target = this.target;
    // Because this.target is nulled right after this check, a second unbind() call fails here with
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verification_code = null;
    target.etPhone = null;
    target.etVerificationCode = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
    target.registe_city = null;
    target.acb_service_sec = null;

    // Removing each listener drops the anonymous class that holds the fragment, so views that
    // outlive the binding no longer keep it reachable.
    viewVerificationCode.setOnClickListener(null);
    viewVerificationCode = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewTerms.setOnClickListener(null);
    viewTerms = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
