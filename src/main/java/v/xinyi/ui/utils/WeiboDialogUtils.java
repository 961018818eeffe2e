/*
 * Builds the loading panel in code and sizes every dimension in dp by multiplying it by the screen
 * density. It then wraps the panel in a title-less dialog and shows it at once. Callers keep the
 * returned dialog and later hand it to closeDialog.
 */
package v.xinyi.ui.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "please wait" dialog shown during a request: a spinner above a short text on a dark
 * rounded panel. createLoadingDialog shows it; closeDialog closes it (also from a network
 * thread, since Dialog.dismiss posts to the dialog's thread).
 */
public class WeiboDialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        float density = context.getResources().getDisplayMetrics().density;
        // Dp becomes pixels through the density: at density 2.0, 20 dp gives 40 px of padding on
        // each side.
        int padding = (int) (20 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setMinimumWidth((int) (120 * density));
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black at alpha 0xCC, so the panel is about 80 percent opaque.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        ProgressBar spinner = new ProgressBar(context);
        panel.addView(spinner, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        panel.addView(text, textParams);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        // The back key closes the dialog, but a tap outside the panel does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded panel show, and a dim amount
            // of 0.2 darkens the screen behind it lightly.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // A null dialog or one already closed is ignored, so a second call, or a call made before
        // any dialog exists, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
