/*
 * Connects ReportActivity's annotated fields and its click handler to views in the activity's
 * layout, and later undoes that connection. The constructor finds each required view by id, casts
 * those stored in activity fields, and gives all eight clickable views a debouncing listener that
 * calls onViewClicked. It keeps its own reference to each clickable view so unbind can remove the
 * listeners. unbind clears the activity's fields and the listeners and may run only once.
 */
package v.xinyi.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null also marks that the bindings are already
   * cleared.
   */
  private ReportActivity target;

  /**
   * Kept apart from the activity's fields because back and commit have no field, yet unbind needs
   * every clicked view to remove its listener.
   */
  private View checkboxPriceView;
  private View checkboxPicView;
  private View checkboxDescriptionView;
  private View checkboxHouseSoldView;
  private View checkboxOtherView;
  private View peportImageSelectView;
  private View ivBackView;
  private View btnCommitView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used in the error raised when the id is missing from the layout or
    // the view has another type.
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
    target.tvHouseSn = Utils.findRequiredViewAsType(source, R.id.tv_house_sn, "field 'tvHouseSn'", TextView.class);
    target.tvHouseDetail = Utils.findRequiredViewAsType(source, R.id.tv_house_detail, "field 'tvHouseDetail'", TextView.class);
    target.reportReason = Utils.findRequiredViewAsType(source, R.id.report_reason, "field 'reportReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkbox_price, "field 'checkboxPrice' and method 'onViewClicked'");
    target.checkboxPrice = Utils.castView(view, R.id.checkbox_price, "field 'checkboxPrice'", AppCompatCheckBox.class);
    checkboxPriceView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight listeners call the same method, which tells them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_pic, "field 'checkboxPic' and method 'onViewClicked'");
    target.checkboxPic = Utils.castView(view, R.id.checkbox_pic, "field 'checkboxPic'", AppCompatCheckBox.class);
    checkboxPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_description, "field 'checkboxDescription' and method 'onViewClicked'");
    target.checkboxDescription = Utils.castView(view, R.id.checkbox_description, "field 'checkboxDescription'", AppCompatCheckBox.class);
    checkboxDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_house_sold, "field 'checkboxHouseSold' and method 'onViewClicked'");
    target.checkboxHouseSold = Utils.castView(view, R.id.checkbox_house_sold, "field 'checkboxHouseSold'", AppCompatCheckBox.class);
    checkboxHouseSoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_other, "field 'checkboxOther' and method 'onViewClicked'");
    target.checkboxOther = Utils.castView(view, R.id.checkbox_other, "field 'checkboxOther'", AppCompatCheckBox.class);
    checkboxOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.peport_image_select, "field 'peportImageSelect' and method 'onViewClicked'");
    target.peportImageSelect = Utils.castView(view, R.id.peport_image_select, "field 'peportImageSelect'", ImageView.class);
    peportImageSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Back and commit are bound only to the handler, so the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws here instead of working on references already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's bound fields are null, so activity code must not touch them
    // after unbinding.
    target.tvInfoTitle = null;
    target.tvHouseSn = null;
    target.tvHouseDetail = null;
    target.reportReason = null;
    target.checkboxPrice = null;
    target.checkboxPic = null;
    target.checkboxDescription = null;
    target.checkboxHouseSold = null;
    target.checkboxOther = null;
    target.peportImageSelect = null;

    // Removing each listener stops later clicks from calling into the released activity.
    checkboxPriceView.setOnClickListener(null);
    checkboxPriceView = null;
    checkboxPicView.setOnClickListener(null);
    checkboxPicView = null;
    checkboxDescriptionView.setOnClickListener(null);
    checkboxDescriptionView = null;
    checkboxHouseSoldView.setOnClickListener(null);
    checkboxHouseSoldView = null;
    checkboxOtherView.setOnClickListener(null);
    checkboxOtherView = null;
    peportImageSelectView.setOnClickListener(null);
    peportImageSelectView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
