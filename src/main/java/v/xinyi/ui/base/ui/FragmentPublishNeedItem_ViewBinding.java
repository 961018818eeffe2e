/*
 * Connects the views of a need-publishing fragment's layout to that fragment's fields and routes
 * their clicks to it. The constructor looks up every required view in the inflated source, stores
 * it in the matching field on the target, and gives each clickable one a listener that forwards to
 * the target's single onClick. Each clickable view is also kept in a field here, because unbind
 * needs it to detach the listener again. The target's fields are valid only between construction
 * and unbind, and unbind may run only once.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

/**
 * Holds the fragment and its clickable views from construction until unbind, so the fragment can
 * release its views and listeners when its view goes away.
 */
public class FragmentPublishNeedItem_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a null value means the bindings are
   * already released.
   */
  private FragmentPublishNeedItem target;

  /**
   * Each of these fields keeps a raw clickable view only so unbind can remove its click listener.
   * The fragment's own fields are cleared separately.
   */
  private View viewLlArea;

  private View viewLlPrice;

  private View viewLlHouseType;

  private View viewJokerCustomerentry;

  private View viewJokerLoanname;

  private View viewJokerParkinglot;

  private View viewJokerPurpose;

  private View viewJokerHouseArea;

  private View viewJokerRegionalidentity;

  private View viewJokerMarriage;

  private View viewTMarriage;

  private View viewNeedBtnMore;

  private View viewBtnPublish;

  /**
   * Must run on the UI thread after the layout is inflated into source. A missing id or a view of
   * the wrong class makes the lookup throw, which stops binding partway.
   */
  @UiThread
  public FragmentPublishNeedItem_ViewBinding(final FragmentPublishNeedItem target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the exception message, so a failed lookup names the
    // fragment field it was meant for.
    target.tv_area_text = Utils.findRequiredViewAsType(source, R.id.tv_area_text, "field 'tv_area_text'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_housetype = Utils.findRequiredViewAsType(source, R.id.tv_housetype, "field 'tv_housetype'", TextView.class);
    // Clickable views follow one pattern: find the view as a plain View, cast it to the field's
    // type, keep the uncast reference, then attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'll_area' and method 'onClick'");
    target.ll_area = Utils.castView(view, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    viewLlArea = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // re-enabled clicks after the previous one, so a fast double tap on these views fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method, so the fragment's onClick must branch on v.getId()
        // to tell the rows apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'll_price' and method 'onClick'");
    target.ll_price = Utils.castView(view, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    viewLlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_house_type, "field 'll_house_type' and method 'onClick'");
    target.ll_house_type = Utils.castView(view, R.id.ll_house_type, "field 'll_house_type'", LinearLayout.class);
    viewLlHouseType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.joker_Customerentry, "field 'joker_Customerentry' and method 'onClick'");
    target.joker_Customerentry = Utils.castView(view, R.id.joker_Customerentry, "field 'joker_Customerentry'", LinearLayout.class);
    viewJokerCustomerentry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCustomerentry = Utils.findRequiredViewAsType(source, R.id.mCustomerentry, "field 'mCustomerentry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.joker_loanname, "field 'joker_loanname' and method 'onClick'");
    target.joker_loanname = Utils.castView(view, R.id.joker_loanname, "field 'joker_loanname'", LinearLayout.class);
    viewJokerLoanname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mloanname = Utils.findRequiredViewAsType(source, R.id.mloanname, "field 'mloanname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.joker_Parkinglot, "field 'joker_Parkinglot' and method 'onClick'");
    target.joker_Parkinglot = Utils.castView(view, R.id.joker_Parkinglot, "field 'joker_Parkinglot'", LinearLayout.class);
    viewJokerParkinglot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mParkinglot = Utils.findRequiredViewAsType(source, R.id.mParkinglot, "field 'mParkinglot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.joker_purpose, "field 'joker_purpose' and method 'onClick'");
    target.joker_purpose = Utils.castView(view, R.id.joker_purpose, "field 'joker_purpose'", LinearLayout.class);
    viewJokerPurpose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mpurpose = Utils.findRequiredViewAsType(source, R.id.mpurpose, "field 'mpurpose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.joker_house_area, "field 'joker_house_area' and method 'onClick'");
    target.joker_house_area = Utils.castView(view, R.id.joker_house_area, "field 'joker_house_area'", LinearLayout.class);
    viewJokerHouseArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id housing_area feeds the field thousing_area. Renaming either side has to keep
    // this pair matched.
    target.thousing_area = Utils.findRequiredViewAsType(source, R.id.housing_area, "field 'thousing_area'", TextView.class);
    view = Utils.findRequiredView(source, R.id.joker_Regionalidentity, "field 'joker_Regionalidentity' and method 'onClick'");
    target.joker_Regionalidentity = Utils.castView(view, R.id.joker_Regionalidentity, "field 'joker_Regionalidentity'", LinearLayout.class);
    viewJokerRegionalidentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tRegionalidentity = Utils.findRequiredViewAsType(source, R.id.tRegionalidentity, "field 'tRegionalidentity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.joker_Marriage, "field 'joker_Marriage' and method 'onClick'");
    target.joker_Marriage = Utils.castView(view, R.id.joker_Marriage, "field 'joker_Marriage'", LinearLayout.class);
    viewJokerMarriage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tMarriage is both a text field and a click target of its own. A tap on it reaches onClick
    // with its own id, not the id of the joker_Marriage row around it.
    view = Utils.findRequiredView(source, R.id.tMarriage, "field 'tMarriage' and method 'onClick'");
    target.tMarriage = Utils.castView(view, R.id.tMarriage, "field 'tMarriage'", TextView.class);
    viewTMarriage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.joker_Parkinglot_title = Utils.findRequiredViewAsType(source, R.id.joker_Parkinglot_title, "field 'joker_Parkinglot_title'", TextView.class);
    target.et_memo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'et_memo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.need_btn_more, "field 'need_btn_more' and method 'onClick'");
    target.need_btn_more = Utils.castView(view, R.id.need_btn_more, "field 'need_btn_more'", ImageView.class);
    viewNeedBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.need_more_linear = Utils.findRequiredViewAsType(source, R.id.need_more_linear, "field 'need_more_linear'", LinearLayout.class);
    // These dividers are bound as plain View without a cast, so any view class in the layout fits.
    target.line_01 = Utils.findRequiredView(source, R.id.line_01, "field 'line_01'");
    target.line_02 = Utils.findRequiredView(source, R.id.line_02, "field 'line_02'");
    target.line_03 = Utils.findRequiredView(source, R.id.line_03, "field 'line_03'");
    target.line_04 = Utils.findRequiredView(source, R.id.line_04, "field 'line_04'");
    // btn_publish has no field on the fragment. It is bound only so its clicks reach onClick,
    // which is why the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onClick'");
    viewBtnPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPublishNeedItem target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from keeping a destroyed view tree alive. Code
    // that reads these fields after unbind will see null.
    target.tv_area_text = null;
    target.tv_area = null;
    target.tv_price = null;
    target.tv_housetype = null;
    target.ll_area = null;
    target.ll_price = null;
    target.ll_house_type = null;
    target.joker_Customerentry = null;
    target.mCustomerentry = null;
    target.joker_loanname = null;
    target.mloanname = null;
    target.joker_Parkinglot = null;
    target.mParkinglot = null;
    target.joker_purpose = null;
    target.mpurpose = null;
    target.joker_house_area = null;
    target.thousing_area = null;
    target.joker_Regionalidentity = null;
    target.tRegionalidentity = null;
    target.joker_Marriage = null;
    target.tMarriage = null;
    target.joker_Parkinglot_title = null;
    target.et_memo = null;
    target.need_btn_more = null;
    target.need_more_linear = null;
    target.line_01 = null;
    target.line_02 = null;
    target.line_03 = null;
    target.line_04 = null;

    // The anonymous listeners capture the fragment, so removing them breaks the link from each
    // view back to the fragment before the references are dropped.
    viewLlArea.setOnClickListener(null);
    viewLlArea = null;
    viewLlPrice.setOnClickListener(null);
    viewLlPrice = null;
    viewLlHouseType.setOnClickListener(null);
    viewLlHouseType = null;
    viewJokerCustomerentry.setOnClickListener(null);
    viewJokerCustomerentry = null;
    viewJokerLoanname.setOnClickListener(null);
    viewJokerLoanname = null;
    viewJokerParkinglot.setOnClickListener(null);
    viewJokerParkinglot = null;
    viewJokerPurpose.setOnClickListener(null);
    viewJokerPurpose = null;
    viewJokerHouseArea.setOnClickListener(null);
    viewJokerHouseArea = null;
    viewJokerRegionalidentity.setOnClickListener(null);
    viewJokerRegionalidentity = null;
    viewJokerMarriage.setOnClickListener(null);
    viewJokerMarriage = null;
    viewTMarriage.setOnClickListener(null);
    viewTMarriage = null;
    viewNeedBtnMore.setOnClickListener(null);
    viewNeedBtnMore = null;
    viewBtnPublish.setOnClickListener(null);
    viewBtnPublish = null;
  }
}
