package v.xinyi.ui.base.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Yes/no question with the answer sent to callback(boolean). With an empty message it asks
 * whether to switch, after the given line naming the city the device was located in
 * ("当前城市定位到 苏州市"); otherwise the message is asked as it is.
 */
public abstract class CityDialog {

    private Activity activity;
    private String city;
    private String message;

    public CityDialog(Activity activity, String city, String message) {
        this.activity = activity;
        this.city = city;
        this.message = message;
    }

    /**
     * @param isOk true when the user confirmed, false when the user cancelled
     */
    public abstract void callback(boolean isOk);

    public void show() {
        String text = TextUtils.isEmpty(message) ? city + "，是否切换？" : message;
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback(false);
                    }
                })
                .show();
    }
}
