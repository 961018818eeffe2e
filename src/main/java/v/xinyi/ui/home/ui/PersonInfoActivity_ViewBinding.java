/*
 * Binds a PersonInfoActivity's title text, nickname input and two clickable views (back and save)
 * to views found in its layout, and sends both clicks to the activity's single onViewClicked
 * handler. The constructor has to run after the activity's content view is set, because every
 * lookup is required and throws if its id is missing. unbind undoes each assignment and listener
 * so the activity stops holding these views.
 */
package v.xinyi.ui.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  private View view2131230966;

  private View view2131230840;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Searches from the window's decor view, so any view in the whole activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230966 = view;
    // The debouncing listener filters rapid repeat clicks before doClick forwards the clicked
    // view. onViewClicked can then tell back from save by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // target is nulled on the first call, so a second unbind call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfoTitle = null;
    target.etNickname = null;

    // Removing the listener matters because the anonymous listener captures the activity, and the
    // view would otherwise keep referring to it.
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
  }
}
