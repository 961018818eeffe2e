/*
 * Shows a text message centred on screen using the view_text_toast layout, in one of two ways. The
 * two-argument constructor, used by makeText, wraps the layout in a standard Toast that show()
 * hands to the system. The three-argument constructor also prepares WindowManager parameters, so
 * that show(int) can attach the layout directly and remove it after a given number of
 * milliseconds. mView tracks the attached view so that adding and removing are not done twice.
 */
package v.xinyi.ui.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import v.xinyi.ui.R;

public class ToastUtil {
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private Context mContext;

    private View mView;
    private WindowManager mWM;
    private View mNextView;

    private Toast mToast;
    private TextView textView;
    private int time;
    private View inflateView;


    public ToastUtil(Context context, Activity activity) {
        mContext = context;
        mToast = new Toast(mContext);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        View view = activity.getLayoutInflater().inflate(R.layout.view_text_toast, null);
        textView = (TextView) view.findViewById(R.id.tv_msg);
        mToast.setView(view);
    }

    public ToastUtil(Context context, CharSequence text, int duration) {
        inflateView = LayoutInflater.from(context).inflate(R.layout.view_text_toast, null);
        textView = (TextView) inflateView.findViewById(R.id.tv_msg);
        textView.setText(text);
        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        this.time = duration;
        mToast.setView(inflateView);
        this.mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        // The overlay neither takes focus nor receives touches, so input keeps reaching the window
        // beneath it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    public void setDuration(int time) {
        mToast.setDuration(time);
        this.time = time;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public static ToastUtil makeText(Context context, Activity act, String string, int time) {
        ToastUtil toast = new ToastUtil(context, act);
        toast.setText(string);
        toast.setDuration(time);
        return toast;
    }

    /**
     * 自定义toast弹出持续时长
     *
     * @param duration 显示时长（毫秒）
     */
    public void show(int duration) {
        // Relies on inflateView and mWM, which only the three-argument constructor sets. The
        // Handler binds to the calling thread's Looper, so the calling thread must have one.
        handleShow();
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleHide();
            }
        }, duration);
    }

    public void show() {
        mToast.show();
    }

    private void handleShow() {
        // If inflateView is already attached, nothing happens, so a second show(int) does not add
        // it twice; the earlier timer still removes it.
        if (mView != inflateView) {
            // remove the old view if necessary
            handleHide();

            mView = inflateView;
            final int gravity =Gravity.CENTER;

            mParams.gravity = gravity;

            if (mView.getParent() != null) {
                mWM.removeView(mView);
            }
            mWM.addView(mView, mParams);

        }
    }

    private void handleHide() {
        if (mView != null) {
            // checking parent() to make sure the view has been added
            if (mView.getParent() != null) {
                mWM.removeView(mView);
            }
            mView = null;
        }
    }
}
