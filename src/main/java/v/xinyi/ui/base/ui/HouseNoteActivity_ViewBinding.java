/*
 * Binds HouseNoteActivity's note field and save button and sends clicks on the save and back views
 * to onViewClicked. unbind undoes both.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class HouseNoteActivity_ViewBinding implements Unbinder {
  private HouseNoteActivity target;

  private View tvSaveView;

  private View ivBackView;

  @UiThread
  public HouseNoteActivity_ViewBinding(HouseNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseNoteActivity_ViewBinding(final HouseNoteActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // One lookup serves both the tv_save field and its click listener, and castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    // Debouncing ignores extra taps that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseNoteActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tv_save = null;

    // Listeners are removed as well as fields cleared, so the views no longer reach the activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
