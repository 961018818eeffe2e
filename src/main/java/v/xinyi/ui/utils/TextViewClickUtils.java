/*
 * Finds every web address in the text with the platform's WEB_URL pattern and wraps each match in
 * its own clickable span. The finished text goes to the view only once all matches are done.
 */
package v.xinyi.ui.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Shows a text whose web addresses can be tapped; a tap opens the address in the app's browser
 * screen.
 */
public class TextViewClickUtils {

    public static void setUrlTextView(TextView textView, String text, final Activity activity) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            final String url = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String target = url.matches("(?is)(https?|rtsp)://.*") ? url : "http://" + url;
                    JumpUtils.toWebViewActivity(activity, target, "");
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // Without LinkMovementMethod the spans are drawn, but taps never reach onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
