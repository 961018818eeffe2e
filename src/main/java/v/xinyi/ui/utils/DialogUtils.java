package v.xinyi.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import v.xinyi.ui.base.ui.ActivityWebView;
import v.xinyi.ui.base.util.UrlUtils;

/**
 * Dialogs of the start-up: the privacy consent the user is asked for on the first run.
 */
public class DialogUtils {

    /**
     * The user's answer. The dialog stays open until the listener dismisses it.
     */
    public interface OnCheckListener {
        void OnClick(AlertDialog dialog);

        void OnCancel(AlertDialog dialog);
    }

    private static final String POLICY_NAME = "《隐私政策》";

    /**
     * Asks for consent to the privacy policy. The policy name in the text opens UrlUtils.YINSI_URL
     * in the in-app browser. "同意" calls OnClick and "不同意" calls OnCancel; neither button,
     * the back key nor a touch outside closes the dialog by itself.
     */
    public static void showPrivacyDialog(final Activity activity, final OnCheckListener listener) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("感谢您的信任与使用！我们非常重视您的个人信息和隐私保护。"
                + "在您使用我们的服务前，请仔细阅读");
        int start = text.length();
        text.append(POLICY_NAME);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityWebView.lanuch(activity, "隐私协议", UrlUtils.YINSI_URL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#1E88E5"));
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("，了解我们如何收集、使用、存储和保护您的个人信息，以及您享有的相关权利。"
                + "点击“同意”即表示您已阅读并同意上述政策，我们将按照政策为您提供服务。");

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                activity.getResources().getDisplayMetrics());
        TextView content = new TextView(activity);
        content.setPadding(padding, padding / 2, padding, 0);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setLineSpacing(0, 1.2f);
        content.setText(text);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(Color.TRANSPARENT);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setView(content)
                .setCancelable(false)
                .setPositiveButton("同意", null)
                .setNegativeButton("不同意", null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Set after show(), so that a tap does not dismiss the dialog before the listener decides.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClick(dialog);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnCancel(dialog);
            }
        });
    }
}
