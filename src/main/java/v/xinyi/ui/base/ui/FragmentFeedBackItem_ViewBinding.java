/*
 * Wires a FragmentFeedBackItem to its layout. It finds the two text fields, the hotline row, the
 * hotline text, the submit button and the list by id and assigns them to the fragment. Taps on the
 * hotline text and on the submit button go to the fragment's onClick. unbind clears every
 * assignment and both listeners, and may run only once.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.StateButton;

public class FragmentFeedBackItem_ViewBinding implements Unbinder {
  private FragmentFeedBackItem target;

  private View viewTvMobile;

  private View viewBtnSubmit;

  @UiThread
  public FragmentFeedBackItem_ViewBinding(final FragmentFeedBackItem target, View source) {
    this.target = target;

    View view;
    target.feedback_title = Utils.findRequiredViewAsType(source, R.id.feedback_title, "field 'feedback_title'", EditText.class);
    target.feedback_content = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedback_content'", EditText.class);
    target.llMobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'llMobile'", LinearLayout.class);
    // tv_mobile is both a field and a click source, so the view is found once, cast for the field,
    // and kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onClick'");
    // castView throws if the view is not a TextView and names the field in the message.
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    viewTvMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", StateButton.class);
    viewBtnSubmit = view;
    // The debouncing listener filters rapid repeat taps, which limits repeated submits from quick
    // double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFeedBackItem target = this.target;
    // Throws on a second unbind instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedback_title = null;
    target.feedback_content = null;
    target.llMobile = null;
    target.tvMobile = null;
    target.btnSubmit = null;
    target.mRecyclerView = null;

    // Removing the listeners stops these views from referencing the fragment after unbinding.
    viewTvMobile.setOnClickListener(null);
    viewTvMobile = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
