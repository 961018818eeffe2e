/*
 * Binds AgentAnnexListActivity's banner, back icon, list, title text, year text and year card to
 * views found under a source view. It gives the year card a debounced click listener that calls
 * onViewClicked with the clicked view. The one-argument constructor uses the activity's decor view
 * as the source. The back icon gets no listener here, because the activity attaches its own in
 * initView. unbind nulls all six fields and detaches the card's listener, and a second call
 * throws.
 */
package v.xinyi.ui.home.ui.new_house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.Banner.Banner;

public class AgentAnnexListActivity_ViewBinding implements Unbinder {
  private AgentAnnexListActivity target;

  /**
   * Holds the year card so that unbind can remove its click listener.
   */
  private View view2131296519;

  @UiThread
  public AgentAnnexListActivity_ViewBinding(AgentAnnexListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentAnnexListActivity_ViewBinding(final AgentAnnexListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.recycler_annex = Utils.findRequiredViewAsType(source, R.id.recycler_annex, "field 'recycler_annex'", RecyclerView.class);
    target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    // Found once as a plain View so that the same view can be cast into the field and also get the
    // listener.
    view = Utils.findRequiredView(source, R.id.card_year, "field 'card_year' and method 'onViewClicked'");
    target.card_year = Utils.castView(view, R.id.card_year, "field 'card_year'", CardView.class);
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so onViewClicked's switch on its id reaches the card_year case.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentAnnexListActivity target = this.target;
    // Nulling target below makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.iv_back = null;
    target.recycler_annex = null;
    target.tv_info_title = null;
    target.tv_year = null;
    target.card_year = null;

    // Detaching the listener stops a late click from calling into the released activity.
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
  }
}
