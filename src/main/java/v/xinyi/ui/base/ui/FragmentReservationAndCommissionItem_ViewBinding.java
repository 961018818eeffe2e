/*
 * Binds the reservation form page's views into the fragment's fields with ButterKnife. It routes
 * seven clickable views to the fragment's onClick(View), which switches on the view id. The
 * constructor resolves every id from the source view, fails at once when one is missing or of the
 * wrong type, and keeps a reference to each view that got a listener. unbind() clears the
 * fragment's fields and removes those listeners, and it may run only once per binding.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.StateButton;

public class FragmentReservationAndCommissionItem_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind(), so a null value means the bindings were already released.
   */
  private FragmentReservationAndCommissionItem target;

  /**
   * Each of the seven listener views is kept only so unbind() can remove its listener. tv_webview
   * has no field on the fragment, so this is its only reference.
   */
  private View viewCommunityName;

  private View viewCheckbox;

  private View viewPublish;

  private View viewVerificationCode;

  private View viewCity;

  private View viewArea;

  private View viewWebview;

  @UiThread
  public FragmentReservationAndCommissionItem_ViewBinding(
      final FragmentReservationAndCommissionItem target, View source) {
    this.target = target;

    View view;
    // et_community_name is bound as a TextView and also gets a click listener; in the fragment
    // that click opens the community picker.
    view = Utils.findRequiredView(source, R.id.et_community_name, "field 'etCommunityName' and method 'onClick'");
    target.etCommunityName = Utils.castView(view, R.id.et_community_name, "field 'etCommunityName'", TextView.class);
    viewCommunityName = view;
    // The debouncing listener ignores a second click that arrives before the first is delivered,
    // then forwards the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etBuildingNo = Utils.findRequiredViewAsType(source, R.id.et_building_no, "field 'etBuildingNo'", EditText.class);
    target.etRoomNo = Utils.findRequiredViewAsType(source, R.id.et_room_no, "field 'etRoomNo'", EditText.class);
    target.etSellPrice = Utils.findRequiredViewAsType(source, R.id.et_sell_price, "field 'etSellPrice'", EditText.class);
    target.llPriceOne = Utils.findRequiredViewAsType(source, R.id.ll_price_one, "field 'llPriceOne'", LinearLayout.class);
    target.etRentPrice = Utils.findRequiredViewAsType(source, R.id.et_rent_price, "field 'etRentPrice'", EditText.class);
    target.llPriceTwo = Utils.findRequiredViewAsType(source, R.id.ll_price_two, "field 'llPriceTwo'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    // The checkbox gets a click listener, not a checked-change listener. A CompoundButton toggles
    // before calling its click listener, so onClick sees the new state.
    view = Utils.findRequiredView(source, R.id._checkbox, "field 'Checkbox' and method 'onClick'");
    target.Checkbox = Utils.castView(view, R.id._checkbox, "field 'Checkbox'", CheckBox.class);
    viewCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onClick'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", TextView.class);
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_code, "field 'verificationCode' and method 'onClick'");
    target.verificationCode = Utils.castView(view, R.id.verification_code, "field 'verificationCode'", StateButton.class);
    viewVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The divider lines are plain View fields, so they are looked up without a cast.
    target.lineL1 = Utils.findRequiredView(source, R.id.line_l1, "field 'lineL1'");
    target.lineL2 = Utils.findRequiredView(source, R.id.line_l2, "field 'lineL2'");
    target.lineL3 = Utils.findRequiredView(source, R.id.line_l3, "field 'lineL3'");
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_verification_code = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'll_verification_code'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.FRAcomCity, "field 'FRAcomCity' and method 'onClick'");
    target.FRAcomCity = Utils.castView(view, R.id.FRAcomCity, "field 'FRAcomCity'", TextView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.FRAcomArea, "field 'FRAcomArea' and method 'onClick'");
    target.FRAcomArea = Utils.castView(view, R.id.FRAcomArea, "field 'FRAcomArea'", TextView.class);
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tv_webview is found only to attach click forwarding; onClick opens a web page for it.
    view = Utils.findRequiredView(source, R.id.tv_webview, "method 'onClick'");
    viewWebview = view;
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
    FragmentReservationAndCommissionItem target = this.target;
    // A second unbind() throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCommunityName = null;
    target.etBuildingNo = null;
    target.etRoomNo = null;
    target.etSellPrice = null;
    target.llPriceOne = null;
    target.etRentPrice = null;
    target.llPriceTwo = null;
    target.etPhone = null;
    target.etVerificationCode = null;
    target.Checkbox = null;
    target.btnPublish = null;
    target.verificationCode = null;
    target.lineL1 = null;
    target.lineL2 = null;
    target.lineL3 = null;
    target.ll_phone = null;
    target.ll_verification_code = null;
    target.FRAcomCity = null;
    target.FRAcomArea = null;

    // Removing each listener drops the anonymous class that holds the fragment, so views that
    // outlive the binding no longer keep it reachable.
    viewCommunityName.setOnClickListener(null);
    viewCommunityName = null;
    viewCheckbox.setOnClickListener(null);
    viewCheckbox = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
    viewVerificationCode.setOnClickListener(null);
    viewVerificationCode = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewWebview.setOnClickListener(null);
    viewWebview = null;
  }
}
