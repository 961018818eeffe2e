package v.xinyi.ui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import v.xinyi.ui.R;
import v.xinyi.ui.XinYiApp;

/**
 * App-wide toasts, shown with the application context so they outlive the screen that asked for
 * them. A new toast replaces the one still on screen. Call from the main thread.
 */
public class XYToast {

    private static Toast toast;

    /**
     * Plain text toast.
     */
    public static void show(String msg) {
        cancel();
        toast = Toast.makeText(XinYiApp.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Centred toast with an icon above the text.
     */
    public static void show(int iconResId, String msg) {
        cancel();
        Context context = XinYiApp.getInstance();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        layout.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        text.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (8 * density);
        layout.addView(text, textParams);

        toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Toast for a failed or refused action: the text under the failure icon.
     */
    public static void showWarningToast(String msg) {
        show(R.drawable.app_toast_failure, msg);
    }

    private static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
