/*
 * Decides how to call a phone number based on the time of day. mCallPhone stores the context,
 * number and bundle in static fields, then calls mDialogShow. Between 09:00 and 21:00, both
 * inclusive, the call goes to RunTimePermissionUtils.onCall; outside those hours a CstDialog
 * offers to call anyway or leave a message. Because the state is static, each call overwrites the
 * last one, and the dialog's buttons read the fields when clicked.
 */
package v.xinyi.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.RunTimePermissionUtils;
import v.xinyi.ui.widget.dialog.CstDialog;

public class CallPhone {

    private static Context mContext;
    private static Activity mActivity;
    private static String mNumber;
    private static Bundle mBundle;

    /**
     * Context overload; mActivity is kept only when the context is an Activity.
     */
    public static void mCallPhone(Context context, String number, Bundle bundle) {
        mContext = context;
        mActivity = context instanceof Activity ? (Activity) context : null;
        mNumber = number;
        mBundle = bundle;
        mDialogShow();
    }

    /**
     * Activity overload; it leaves mContext as stored earlier, and mDialogShow then overrides it
     * with the activity.
     */
    public static void mCallPhone(Activity activity, String number, Bundle bundle) {
        mActivity = activity;
        mNumber = number;
        mBundle = bundle;
        mDialogShow();
    }

    /**
     * mActivity is set by both overloads (null when the Context is not an Activity) and, when
     * present, replaces mContext.
     */
    public static void mDialogShow() {
        if (mActivity != null) {
            mContext = mActivity;
        }
        if (isTime()) {
            RunTimePermissionUtils.onCall(mActivity, mNumber);
        } else {
            final CstDialog dialog = new CstDialog(mContext);
            dialog.setSure("继续拨打");
            dialog.setCancel("IM留言");
            dialog.setTitle("很抱歉，TA暂时不方便接听电话，您可以添加他的企业微信进行沟通。");
            dialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
                @Override
                public void onClickSure() {
                    // ACTION_CALL places the call directly instead of opening the dialer, using
                    // the number stored when the button is clicked.
                    Intent intent = new Intent(
                            Intent.ACTION_CALL,
                            Uri.parse("tel:" + mNumber));
                    mContext.startActivity(intent);
                }

                @Override
                public void onClickCancel() {
                    // An access key of "0" opens the login screen when an activity is present.
                    // Otherwise a bundle sends broker_id to JumpUtils.toBrokerWechatApplet, and
                    // with neither the dialog just closes.
                    if (DataUtils.TOKEN_ACCESSKEY == "0") {
                        if (mActivity != null) {
                            FragmentAccountLogin.lanuch(mActivity);
                        }
                    } else if (mBundle != null) {
                        int customer_id = mBundle.getInt("broker_id");
                        JumpUtils.toBrokerWechatApplet(mActivity, customer_id + "", "");
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    public static boolean isTime() {
        // 获得当前系统时间
        Date dates = new Date();

        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm:ss");

        boolean effectiveDate = false;
        try {
            // Builds "H:M:00" from the clock; for example 9:05 gives "9:5:00", which the pattern
            // still parses. All three parsed dates fall on the same default day, so only the time
            // of day is compared.
            Date parse = simpleDateFormat1.parse(dates.getHours() + ":" + dates.getMinutes() + ":" + "00");

            Date parse1 = simpleDateFormat1.parse("09:00:00");

            Date parse2 = simpleDateFormat1.parse("21:00:00");

            effectiveDate = isEffectiveDate(parse, parse1, parse2);
        } catch (ParseException e) {
            // On a parse error the result stays false, so the dialog path is taken.
            e.printStackTrace();
        }

        return effectiveDate;
    }

    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // Equality with either bound returns true first, which makes the range inclusive: 09:00
        // and 21:00 qualify, while 08:59 and 21:01 do not. Between the bounds, after/before
        // decide.
        if (nowTime.getTime() == startTime.getTime() || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        return date.after(begin) && date.before(end);
    }

}
