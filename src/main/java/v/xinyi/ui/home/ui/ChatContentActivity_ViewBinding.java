/*
 * Connects ChatContentActivity's view fields and click handling to the views of its layout. The
 * constructor finds each id under the source view, checks its type, fills the target field, and
 * gives each of the ten clickable views a debouncing listener that calls target.onViewClicked with
 * the clicked view. Those clickable views are also stored here so that unbind can detach their
 * listeners. unbind nulls the target's fields and the stored views; a second call throws.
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

public class ChatContentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind nulls it; null means the bindings are already cleared.
   */
  private ChatContentActivity target;

  /**
   * Kept only so unbind can detach listeners; some entries, such as iv_call, match no field on the
   * target.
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
  public ChatContentActivity_ViewBinding(ChatContentActivity target) {
    // Defaults the lookup root to the window's decor view, so ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatContentActivity_ViewBinding(final ChatContentActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception that mentions the quoted field if tv_name is absent or is not a
    // TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // Found a single time, then cast for the edReplyMsg field, saved for unbind, and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ed_reply_msg, "field 'edReplyMsg' and method 'onViewClicked'");
    target.edReplyMsg = Utils.castView(view, R.id.ed_reply_msg, "field 'edReplyMsg'", EditText.class);
    edReplyMsgView = view;
    // A click that arrives before an earlier one has been handled is ignored, which stops a double
    // tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click source shares this one method, which receives the clicked view.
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
    // From here on, the views are bound only for their clicks, so the lookup carries no type and
    // no target field.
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
   * Valid once per binding; a repeat call throws instead of doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatContentActivity target = this.target;
    // A call after the bindings are cleared stops here, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding stops pointing at the activity.
    this.target = null;

    // After this block, every field the constructor assigned on the activity is null.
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

    // Each listener holds the final target, so removing it lets the views stop referencing the
    // activity.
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
