/*
 * Connects FragmentUserCenter to its inflated layout: the constructor looks up each required view
 * by id, stores six of them in the fragment's fields and attaches debounced click listeners that
 * all forward to the fragment's single onClick. References to each clickable view are kept here
 * only so that unbind can later detach those listeners. unbind must run at most once; it clears
 * the fragment's view fields, removes every listener and drops all references, and a second call
 * throws.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import v.xinyi.ui.R;

/**
 * One instance is created per bind and returned as the Unbinder that the fragment keeps for
 * onDestroyView.
 */
public class FragmentUserCenter_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private FragmentUserCenter target;

  /**
   * Each of the View fields below holds a clickable view only so unbind can remove its listener;
   * the fragment itself never reads them.
   */
  private View ivAvatarView;

  private View tvUsernameView;

  private View mSignInButView;

  private View imgSettingView;

  private View llHistoryView;

  private View llMyFavouriteView;

  private View llNeedView;

  private View llMySellView;

  private View llMyRentView;

  private View llMyBillView;

  private View llLookHistoryView;

  private View llMyRequestView;

  private View llCalculateorView;

  private View llConsultationView;

  private View llFeedbackView;

  private View llOther1View;

  private View llOther2View;

  private View llMyJiaoyiView;

  private View llOnlineSigningView;

  private View llReportView;

  private View llBuylimitView;

  private View llAboutUsView;

  @UiThread
  public FragmentUserCenter_ViewBinding(final FragmentUserCenter target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and its message uses this
    // description to name the field and method affected.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_user_pic' and method 'onClick'");
    // castView checks that the view found is a CircleImageView and throws with the field
    // description if it is of another type.
    target.iv_user_pic = Utils.castView(view, R.id.iv_avatar, "field 'iv_user_pic'", CircleImageView.class);
    ivAvatarView = view;
    // The debouncing listener swallows a rapid second tap, so one tap opens only one screen
    // through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tv_username' and method 'onClick'");
    target.tv_username = Utils.castView(view, R.id.tv_username, "field 'tv_username'", TextView.class);
    tvUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only display data, so they are found and cast in one step and get no
    // listener.
    target.tv_browse_num = Utils.findRequiredViewAsType(source, R.id.tv_browse_num, "field 'tv_browse_num'", TextView.class);
    target.tv_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tv_collect_num'", TextView.class);
    target.VerSionNumber = Utils.findRequiredViewAsType(source, R.id.VerSionNumber, "field 'VerSionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mSignInBut, "field 'mSignInBut' and method 'onClick'");
    target.mSignInBut = Utils.castView(view, R.id.mSignInBut, "field 'mSignInBut'", Button.class);
    mSignInButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views get a listener but no fragment field, because the fragment only
    // reacts to their clicks.
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onClick'");
    imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "method 'onClick'");
    llHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_favourite, "method 'onClick'");
    llMyFavouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_need, "method 'onClick'");
    llNeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_look_history, "method 'onClick'");
    llLookHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_sell, "method 'onClick'");
    llMySellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_rent, "method 'onClick'");
    llMyRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_bill, "method 'onClick'");
    llMyBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_request, "method 'onClick'");
    llMyRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_calculateor, "method 'onClick'");
    llCalculateorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consultation, "method 'onClick'");
    llConsultationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other_1, "method 'onClick'");
    llOther1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other_2, "method 'onClick'");
    llOther2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every listener calls the same onClick; which screen opens is decided there by the view id
    // alone.
    view = Utils.findRequiredView(source, R.id.ll_my_jiaoyi, "method 'onClick'");
    llMyJiaoyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_online_signing, "method 'onClick'");
    llOnlineSigningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'onClick'");
    llReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buylimit, "method 'onClick'");
    llBuylimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onClick'");
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Called by the fragment in onDestroyView; subclasses overriding this must call super.
   */
  @CallSuper
  @Override
  public void unbind() {
    FragmentUserCenter target = this.target;
    // Reading target into a local first lets the method detect a second call and reject it before
    // anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a re-entrant or repeated call sees the cleared state.
    this.target = null;

    // Nulling the fragment's fields lets code still running after the view is destroyed, such as
    // the HTTP callback, see that the views are gone.
    target.iv_user_pic = null;
    target.tv_username = null;
    target.tv_browse_num = null;
    target.tv_collect_num = null;
    target.VerSionNumber = null;
    target.mSignInBut = null;

    // Removing each listener stops the views from calling back into the fragment through the
    // anonymous listener objects created in the constructor.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvUsernameView.setOnClickListener(null);
    tvUsernameView = null;
    mSignInButView.setOnClickListener(null);
    mSignInButView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
    llHistoryView.setOnClickListener(null);
    llHistoryView = null;
    llMyFavouriteView.setOnClickListener(null);
    llMyFavouriteView = null;
    llNeedView.setOnClickListener(null);
    llNeedView = null;
    llLookHistoryView.setOnClickListener(null);
    llLookHistoryView = null;
    llMySellView.setOnClickListener(null);
    llMySellView = null;
    llMyRentView.setOnClickListener(null);
    llMyRentView = null;
    llMyBillView.setOnClickListener(null);
    llMyBillView = null;
    llMyRequestView.setOnClickListener(null);
    llMyRequestView = null;
    llCalculateorView.setOnClickListener(null);
    llCalculateorView = null;
    llConsultationView.setOnClickListener(null);
    llConsultationView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llOther1View.setOnClickListener(null);
    llOther1View = null;
    llOther2View.setOnClickListener(null);
    llOther2View = null;
    llMyJiaoyiView.setOnClickListener(null);
    llMyJiaoyiView = null;
    llOnlineSigningView.setOnClickListener(null);
    llOnlineSigningView = null;
    llReportView.setOnClickListener(null);
    llReportView = null;
    llBuylimitView.setOnClickListener(null);
    llBuylimitView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
  }
}
