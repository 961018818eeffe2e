package v.xinyi.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import v.xinyi.ui.R;

/**
 * Untitled dialog that shows a caller-built view, either as a box in the middle of the screen
 * (showCenter) or as a full-width sheet at the bottom (showBottom).
 */
public class MyDialog extends Dialog {

    /**
     * Share of the screen width a centred dialog takes.
     */
    private static final float CENTER_WIDTH_RATIO = 0.8f;

    public MyDialog(Context context) {
        this(context, true);
    }

    /**
     * @param cancelable false keeps the dialog up on the back key and on a touch outside, so only
     *                   the caller's own buttons close it
     */
    public MyDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public void showCenter(View view) {
        show(view, Gravity.CENTER,
                (int) (getContext().getResources().getDisplayMetrics().widthPixels * CENTER_WIDTH_RATIO),
                0);
    }

    public void showBottom(View view) {
        show(view, Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT,
                R.style.BottomDialog_Animation);
    }

    private void show(View view, int gravity, int width, int animation) {
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // The view brings its own background; the window's default frame and padding go.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            if (animation != 0) {
                window.setWindowAnimations(animation);
            }
        }
        show();
    }
}
