/*
 * Binds each view that FragmentMyRequestDetail needs from an inflated layout onto the fragment's
 * fields, and routes taps on ten of those views to the fragment's onViewClicked. The constructor
 * does all lookups against the source view hierarchy. It stops with an exception at the first id
 * that is missing or has the wrong type, and it keeps its own reference to every view that
 * received a click listener. unbind later clears the fragment's fields and those listeners. It can
 * run only once per binding, because its first step empties the held target.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.AutoLinefeedLayout;
import v.xinyi.ui.base.widget.ExpandableTextView;
import v.xinyi.ui.base.widget.StateButton;

/**
 * Implements ButterKnife's Unbinder so that whoever holds this object can release the bound views
 * through unbind.
 */
public class FragmentMyRequestDetail_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the check at the start of unbind relies on that to reject a
   * second call.
   */
  private FragmentMyRequestDetail target;

  /**
   * The view* fields hold the clickable views apart from the fragment's own fields. unbind nulls
   * the fragment's fields before it detaches listeners, and agent_phone has no fragment field at
   * all.
   */
  private View viewLlDetail;

  private View viewLlSeeApartmentTime;

  private View viewIvBrokerPhoto;

  private View viewBtnComment;

  private View viewIvChat;

  private View viewLlSellingPrice;

  private View viewRlSelfAssessment;

  private View viewSellCompare;

  private View viewHotAnalyse;

  private View viewAgentPhone;

  /**
   * Must run on the main thread because it touches views and sets listeners. source is the root
   * that is searched, so every id below must exist somewhere under it.
   */
  @UiThread
  public FragmentMyRequestDetail_ViewBinding(final FragmentMyRequestDetail target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType searches source for the id and casts the result. A missing view, or a
    // view of another class, throws, and the quoted string names the field in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    // Clickable views are looked up in two steps, findRequiredView and then castView for the typed
    // field, so the same View object can be both assigned to the fragment and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'll_detail' and method 'onViewClicked'");
    target.ll_detail = Utils.castView(view, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
    viewLlDetail = view;
    // Every listener forwards the tapped view to the single onViewClicked method, so the fragment
    // must tell the sources apart by the view's id. The debouncing base class ignores further taps
    // on debounced views until the main thread has processed the current one, which keeps a quick
    // double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_transaction_status = Utils.findRequiredViewAsType(source, R.id.ll_transaction_status, "field 'll_transaction_status'", LinearLayout.class);
    target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandableText, "field 'expandableText'", ExpandableTextView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'textTv'", TextView.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", ImageButton.class);
    target.houseName = Utils.findRequiredViewAsType(source, R.id.house_name, "field 'houseName'", TextView.class);
    target.ivHousePhoto = Utils.findRequiredViewAsType(source, R.id.iv_house_photo, "field 'ivHousePhoto'", ImageView.class);
    target.ivDes = Utils.findRequiredViewAsType(source, R.id.iv_des, "field 'ivDes'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.tvAveragePrice = Utils.findRequiredViewAsType(source, R.id.tv_average_price, "field 'tvAveragePrice'", TextView.class);
    target.tvSellingPrice = Utils.findRequiredViewAsType(source, R.id.tv_selling_price, "field 'tvSellingPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_see_apartment_time, "field 'll_see_apartment_time' and method 'onViewClicked'");
    target.ll_see_apartment_time = Utils.castView(view, R.id.ll_see_apartment_time, "field 'll_see_apartment_time'", LinearLayout.class);
    viewLlSeeApartmentTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSeeApartmentTime = Utils.findRequiredViewAsType(source, R.id.tv_see_apartment_time, "field 'tvSeeApartmentTime'", TextView.class);
    target.iv_see_time = Utils.findRequiredViewAsType(source, R.id.iv_see_time, "field 'iv_see_time'", ImageView.class);
    target.iv_self = Utils.findRequiredViewAsType(source, R.id.iv_self, "field 'iv_self'", ImageView.class);
    target.iv_price = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'iv_price'", ImageView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", TextView.class);
    target.tvTakeLook = Utils.findRequiredViewAsType(source, R.id.tv_take_look, "field 'tvTakeLook'", TextView.class);
    // castView requires the view at iv_broker_photo to be a CircleImageView. A plain ImageView
    // under this id in the layout would throw here.
    view = Utils.findRequiredView(source, R.id.iv_broker_photo, "field 'ivBrokerPhoto' and method 'onViewClicked'");
    target.ivBrokerPhoto = Utils.castView(view, R.id.iv_broker_photo, "field 'ivBrokerPhoto'", CircleImageView.class);
    viewIvBrokerPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBrokerName = Utils.findRequiredViewAsType(source, R.id.tv_broker_name, "field 'tvBrokerName'", TextView.class);
    target.tvBrokerStore = Utils.findRequiredViewAsType(source, R.id.tv_broker_store, "field 'tvBrokerStore'", TextView.class);
    target.default_txt = Utils.findRequiredViewAsType(source, R.id.default_txt, "field 'default_txt'", TextView.class);
    // The layout's view at btn_comment must be the app's StateButton or a subclass of it, or the
    // cast check fails.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment' and method 'onViewClicked'");
    target.btn_comment = Utils.castView(view, R.id.btn_comment, "field 'btn_comment'", StateButton.class);
    viewBtnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'iv_chat' and method 'onViewClicked'");
    target.iv_chat = Utils.castView(view, R.id.iv_chat, "field 'iv_chat'", ImageView.class);
    viewIvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", AutoLinefeedLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_selling_price, "field 'll_selling_price' and method 'onViewClicked'");
    target.ll_selling_price = Utils.castView(view, R.id.ll_selling_price, "field 'll_selling_price'", LinearLayout.class);
    viewLlSellingPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_selling_price_audit = Utils.findRequiredViewAsType(source, R.id.ll_selling_price_audit, "field 'll_selling_price_audit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_self_assessment, "field 'rl_self_assessment' and method 'onViewClicked'");
    target.rl_self_assessment = Utils.castView(view, R.id.rl_self_assessment, "field 'rl_self_assessment'", RelativeLayout.class);
    viewRlSelfAssessment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rl_selfassessment_audit = Utils.findRequiredViewAsType(source, R.id.rl_selfassessment_audit, "field 'rl_selfassessment_audit'", RelativeLayout.class);
    // sell_compare and hot_analyse are stored as plain View with no cast, so any widget class in
    // the layout is accepted for them.
    view = Utils.findRequiredView(source, R.id.sell_compare, "field 'sell_compare' and method 'onViewClicked'");
    target.sell_compare = view;
    viewSellCompare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_analyse, "field 'hot_analyse' and method 'onViewClicked'");
    target.hot_analyse = view;
    viewHotAnalyse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_compare is also untyped and gets no listener, so unbind only has to clear the fragment
    // field for it.
    target.ll_compare = Utils.findRequiredView(source, R.id.ll_compare, "field 'll_compare'");
    target.tv_high_pic = Utils.findRequiredViewAsType(source, R.id.tv_high_pic, "field 'tv_high_pic'", TextView.class);
    target.tv_house_pic = Utils.findRequiredViewAsType(source, R.id.tv_house_pic, "field 'tv_house_pic'", TextView.class);
    target.tv_720_pic = Utils.findRequiredViewAsType(source, R.id.tv_720_pic, "field 'tv_720_pic'", TextView.class);
    target.tv_vr_pic = Utils.findRequiredViewAsType(source, R.id.tv_vr_pic, "field 'tv_vr_pic'", TextView.class);
    // agent_phone is bound only for its click. The fragment has no field for it, so viewAgentPhone
    // is the only reference this binding keeps, and the description string mentions just the
    // method.
    view = Utils.findRequiredView(source, R.id.agent_phone, "method 'onViewClicked'");
    viewAgentPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Because of CallSuper, a subclass that overrides this must call it to still get the fields and
   * listeners cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and clears the field before doing anything else. A second call
    // then sees null and throws instead of clearing twice.
    FragmentMyRequestDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected while the fragment itself
    // stays alive. After this, the fragment must not use these fields until a new binding is made.
    target.mRecyclerView = null;
    target.ll_detail = null;
    target.ll_transaction_status = null;
    target.expandableText = null;
    target.textTv = null;
    target.expandCollapse = null;
    target.houseName = null;
    target.ivHousePhoto = null;
    target.ivDes = null;
    target.tvStatus = null;
    target.tvPrice = null;
    target.tvCommunity = null;
    target.tvAveragePrice = null;
    target.tvSellingPrice = null;
    target.ll_see_apartment_time = null;
    target.tvSeeApartmentTime = null;
    target.iv_see_time = null;
    target.iv_self = null;
    target.iv_price = null;
    target.tvBrowse = null;
    target.tvCollect = null;
    target.tvConsult = null;
    target.tvTakeLook = null;
    target.ivBrokerPhoto = null;
    target.tvBrokerName = null;
    target.tvBrokerStore = null;
    target.default_txt = null;
    target.btn_comment = null;
    target.iv_chat = null;
    target.ll_tags = null;
    target.ll_selling_price = null;
    target.ll_selling_price_audit = null;
    target.rl_self_assessment = null;
    target.rl_selfassessment_audit = null;
    target.sell_compare = null;
    target.hot_analyse = null;
    target.ll_compare = null;
    target.tv_high_pic = null;
    target.tv_house_pic = null;
    target.tv_720_pic = null;
    target.tv_vr_pic = null;

    // Listeners are removed through the held view references because the fragment's own references
    // are already null at this point. Each listener captured the fragment, so leaving them set
    // would keep the fragment reachable from the views.
    viewLlDetail.setOnClickListener(null);
    viewLlDetail = null;
    viewLlSeeApartmentTime.setOnClickListener(null);
    viewLlSeeApartmentTime = null;
    viewIvBrokerPhoto.setOnClickListener(null);
    viewIvBrokerPhoto = null;
    viewBtnComment.setOnClickListener(null);
    viewBtnComment = null;
    viewIvChat.setOnClickListener(null);
    viewIvChat = null;
    viewLlSellingPrice.setOnClickListener(null);
    viewLlSellingPrice = null;
    viewRlSelfAssessment.setOnClickListener(null);
    viewRlSelfAssessment = null;
    viewSellCompare.setOnClickListener(null);
    viewSellCompare = null;
    viewHotAnalyse.setOnClickListener(null);
    viewHotAnalyse = null;
    viewAgentPhone.setOnClickListener(null);
    viewAgentPhone = null;
  }
}
