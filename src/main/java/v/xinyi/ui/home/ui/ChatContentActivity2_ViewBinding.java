/*
 * Connects ChatContentActivity2's view fields and click handling to the views of its layout. The
 * constructor looks up each id under the source view, checks the view's type, assigns the matching
 * target field, and gives each of the ten clickable views a debouncing listener that forwards to
 * target.onViewClicked. The clickable views are also kept in this object's own fields, because
 * unbind needs them to detach the listeners. After unbind, the target's bound fields are null and
 * a second call throws.
 */
package v.xinyi.ui.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class ChatContentActivity2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ChatContentActivity2 target;

  /**
   * These references exist only so unbind can remove the click listeners; several of them, such as
   * iv_back, have no field on the target.
   */
  private View edReplyMsgView;
  private View btnMoreView;
  private View sendCommentView;
  private View ivBackView;
  private View ivCallView;
  private View btnIconView;
  private View imgPhotoView;
  private View imgCameraView;
  private View btnSendView;
  private View llMsgContentView;

  @UiThread
  public ChatContentActivity2_ViewBinding(ChatContentActivity2 target) {
    // With no source given, the lookup searches the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatContentActivity2_ViewBinding(final ChatContentActivity2 target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the quoted field when the id is missing or
    // the view has a different type, so the layout must contain every id bound here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // ed_reply_msg is both a field and a click target: it is found once, cast for the field,
    // stored for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.ed_reply_msg, "field 'edReplyMsg' and method 'onViewClicked'");
    target.edReplyMsg = Utils.castView(view, R.id.ed_reply_msg, "field 'edReplyMsg'", EditText.class);
    edReplyMsgView = view;
    // The debouncing listener drops a click that follows another before the first has been
    // handled, so one rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the clicked view to the same method, which is how the activity
        // tells the ten sources apart.
        target.onViewClicked(v);
      }
    });
    target.edide = Utils.findRequiredViewAsType(source, R.id.ed_reply_msg_hide, "field 'edide'", EditText.class);
    target.ll_expression = Utils.findRequiredViewAsType(source, R.id.ll_expression, "field 'll_expression'", LinearLayout.class);
    target.ll_expand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'll_expand'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onViewClicked'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_comment, "field 'send_comment' and method 'onViewClicked'");
    target.send_comment = Utils.castView(view, R.id.send_comment, "field 'send_comment'", Button.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_house_link = Utils.findRequiredViewAsType(source, R.id.ll_house_link, "field 'll_house_link'", LinearLayout.class);
    target.iv_house = Utils.findRequiredViewAsType(source, R.id.iv_house, "field 'iv_house'", ImageView.class);
    target.tv_house_name = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tv_house_name'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.img_chat_voice = Utils.findRequiredViewAsType(source, R.id.img_chat_voice, "field 'img_chat_voice'", ImageView.class);
    // The back, call, icon, photo, camera, send and message-content views are bound only for
    // clicks and get no target field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onViewClicked'");
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_icon, "method 'onViewClicked'");
    btnIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "method 'onViewClicked'");
    imgPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_camera, "method 'onViewClicked'");
    imgCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg_content, "method 'onViewClicked'");
    llMsgContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once, and on the UI thread like the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatContentActivity2 target = this.target;
    // A second call fails here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the target's fields, so the binding no longer references the activity.
    this.target = null;

    // Nulls every view field set by the constructor; the activity must not use them after this
    // point.
    target.tvName = null;
    target.recycleview = null;
    target.edReplyMsg = null;
    target.edide = null;
    target.ll_expression = null;
    target.ll_expand = null;
    target.btn_more = null;
    target.send_comment = null;
    target.ll_house_link = null;
    target.iv_house = null;
    target.tv_house_name = null;
    target.tv_detail = null;
    target.tv_price = null;
    target.img_chat_voice = null;

    // Removing each listener drops the anonymous instance, which holds the final target reference.
    edReplyMsgView.setOnClickListener(null);
    edReplyMsgView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    btnIconView.setOnClickListener(null);
    btnIconView = null;
    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
    imgCameraView.setOnClickListener(null);
    imgCameraView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    llMsgContentView.setOnClickListener(null);
    llMsgContentView = null;
  }
}
