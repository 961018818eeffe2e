/*
 * Wires a FragmentConsultation to its inflated layout. The constructor looks up the list and the
 * text field by id and stores them in the fragment's fields, then routes taps on the submit button
 * and on the common-question view to the fragment's single onClick. unbind undoes all of this and
 * may run only once.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class FragmentConsultation_ViewBinding implements Unbinder {
  private FragmentConsultation target;

  private View viewBtnSubmit;

  private View viewTvCommonQuestion;

  @UiThread
  public FragmentConsultation_ViewBinding(final FragmentConsultation target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding them to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common_question, "method 'onClick'");
    viewTvCommonQuestion = view;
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
    FragmentConsultation target = this.target;
    // A second call finds target already null and throws here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.et_content = null;

    // Listeners are removed so the views stop referencing the fragment once bindings are cleared.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvCommonQuestion.setOnClickListener(null);
    viewTvCommonQuestion = null;
  }
}
