package v.xinyi.ui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "get verification code" button: while it runs the button is disabled and
 * shows the seconds left; at the end it can be tapped again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView button;

    public CountDownTimerUtils(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setEnabled(true);
    }
}
