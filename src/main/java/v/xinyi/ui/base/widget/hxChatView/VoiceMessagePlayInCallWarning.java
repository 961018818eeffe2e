package v.xinyi.ui.base.widget.hxChatView;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Warning shown while a voice message plays through the earpiece. The dialog is made only when
 * it is first shown, because the chat screens create this object before their onCreate, when an
 * Activity cannot build a window yet.
 */
public class VoiceMessagePlayInCallWarning {

    private Activity activity;
    private Dialog dialog;

    public VoiceMessagePlayInCallWarning(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (dialog == null) {
            TextView text = new TextView(activity);
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density + 0.5f);
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setText("当前为听筒播放模式");
            dialog = new Dialog(activity);
            dialog.setContentView(text);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
