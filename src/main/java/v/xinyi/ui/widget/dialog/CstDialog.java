/*
 * Builds its whole view tree in code inside the constructor. The tree is a white rounded column
 * holding a title line, a content line hidden until setTitleImitateIos, a one-pixel rule and a row
 * of two equal-width buttons split by a one-pixel divider. The setters only change the text and
 * visibility of those views. The window is given a transparent background and sized to 80 percent
 * of the screen width.
 */
package v.xinyi.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import v.xinyi.ui.R;

/**
 * Confirmation dialog: a message and a row of two buttons, cancel on the left and sure on the
 * right. Either button closes the dialog first and then tells the listener.
 */
public class CstDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView sureView;
    private final TextView cancelView;
    private final View buttonDivider;

    /**
     * Null until set; while it is null, both buttons only close the dialog.
     */
    private CstDialogOnClickListener cstDialogOnClickListener;

    public CstDialog(Context context) {
        super(context);
        // Must run before setContentView, which the constructor calls near its end; requesting a
        // window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp in pixels, for example 60 px at density 3.0, used as the side padding of both text
        // lines.
        int padding = (int) (20 * density);
        int lineColor = Color.parseColor("#E5E5E5");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        layout.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setTextSize(14);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(padding, 0, padding, padding);
        // Hidden so that a dialog given only setTitle shows a single text line.
        contentView.setVisibility(View.GONE);
        layout.addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(lineColor);
        // The height of 1 is raw pixels, not dp, so the rule stays one pixel thick on every
        // screen.
        layout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = (int) (48 * density);

        cancelView = createButton(context, Color.parseColor("#666666"));
        cancelView.setText(R.string.base_cancel);
        // Width 0 with weight 1 on both buttons splits what is left of the row evenly once the 1
        // px divider is taken out.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, buttonHeight, 1));

        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(lineColor);
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, buttonHeight));

        sureView = createButton(context, Color.parseColor("#E0312F"));
        sureView.setText(R.string.base_ok);
        buttons.addView(sureView, new LinearLayout.LayoutParams(0, buttonHeight, 1));

        layout.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closed before the listener runs,
                // even if the listener throws.
                dismiss();
                if (cstDialogOnClickListener != null) {
                    cstDialogOnClickListener.onClickSure();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cstDialogOnClickListener != null) {
                    cstDialogOnClickListener.onClickCancel();
                }
            }
        });

        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // 80 percent of the screen's pixel width: a screen 1080 px wide gives an 864 px
            // dialog, and the height follows the content.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Each button is a plain centred TextView, made clickable by the click listener attached
     * later.
     */
    private static TextView createButton(Context context, int textColor) {
        TextView button = new TextView(context);
        button.setTextColor(textColor);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * The dialog's message, shown in the upper text line.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * iOS-style text: a bold title with the content in smaller grey text below it.
     */
    public void setTitleImitateIos(String title, String content) {
        titleView.setText(title);
        // The bold face stays for any later setTitle call, since nothing resets it.
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
    }

    public void setSure(String text) {
        sureView.setText(text);
    }

    /**
     * Changes only the text; a cancel button hidden by setCancelGone stays hidden.
     */
    public void setCancel(String text) {
        cancelView.setText(text);
    }

    /**
     * Leaves the sure button alone on the button row.
     */
    public void setCancelGone() {
        // With cancel gone, the sure button holds the only weight and fills the row. Hiding the
        // divider as well keeps a stray 1 px line off its left edge.
        cancelView.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
    }

    public void setCstDialogOnClickListener(CstDialogOnClickListener listener) {
        // Replaces any earlier listener; passing null makes both buttons only close the dialog.
        this.cstDialogOnClickListener = listener;
    }

    /**
     * Called only from the two buttons, after the dialog is dismissed. Closing the dialog with the
     * back key calls neither method.
     */
    public interface CstDialogOnClickListener {
        void onClickSure();

        void onClickCancel();
    }
}
