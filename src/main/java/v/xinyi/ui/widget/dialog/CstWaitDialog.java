package v.xinyi.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dark "please wait" box with a spinner and a line of text, shown over a screen while a
 * request or an upload runs. One instance is reused: show() again just changes the text.
 */
public class CstWaitDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView message;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                cancel();
            }
        }
    };

    public CstWaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density),
                (int) (36 * density)));

        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setTextSize(14);
        message.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        layout.addView(message, textParams);

        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shows the dialog, or updates it if it is already up, and drops any pending delayCancel.
     *
     * @param text           the line under the spinner; empty text hides the line
     * @param isShowProgress whether the spinner is shown
     * @param cancelListener told when the dialog is cancelled; null removes an earlier one
     */
    public void show(String text, boolean isShowProgress, DialogInterface.OnCancelListener cancelListener) {
        handler.removeCallbacks(cancelRunnable);
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isShowProgress ? View.VISIBLE : View.GONE);
        setOnCancelListener(cancelListener);
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Cancels the dialog after the given delay, leaving its current text readable meanwhile.
     */
    public void delayCancel(int delayMillis) {
        handler.removeCallbacks(cancelRunnable);
        handler.postDelayed(cancelRunnable, delayMillis);
    }
}
