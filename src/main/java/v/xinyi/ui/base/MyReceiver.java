/*
 * Handles JPush broadcasts: each one restarts the push service, refreshes the stored registration
 * id, then branches on the action. When a notification arrives, the system message count goes up
 * by one and an EventBus update is posted. When a notification is tapped, the JSON extra is parsed
 * and a detail screen or web page is opened, chosen by KeyID, with KeyName as the record id or
 * query value. Any exception, such as a malformed extra or a non-numeric id, is caught and only
 * printed, so one bad broadcast opens nothing.
 */
package v.xinyi.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.service.PushService;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.base.ui.ActivityWebView;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.ui.EstateDetailActivity;
import v.xinyi.ui.ui.RentingDetailActivity;
import v.xinyi.ui.ui.SecondHandDetailActivity;
import v.xinyi.ui.util.EventBusBean;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush-MyReceiver";
    /**
     * Updated by every broadcast whose extras carry a registration id; otherwise kept.
     */
    public static String regId = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The push service is started on every broadcast, before any extras are read.
            context.startService(new Intent(context, PushService.class));
            Bundle bundle = intent.getExtras();

            regId = bundle.getString("cn.jpush.android.REGISTRATION_ID", regId);
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

                regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.i("-----------------", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.i("-----------------", "[MyReceiver] 接收到推送下来的通知");
                // The notification id is read only for logging.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.i("-----------------", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // The count is raised before the event is posted, so subscribers that refresh on
                // UpdateSystem already see the new number.
                IMtool.getInstance().addOneSystemNumber();
                EventBus.getDefault().post(new EventBusBean.UpdateSystem());

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.i("-----------------", "用户点击打开了通知");
                String json = bundle.getString("cn.jpush.android.EXTRA");

                Log.i("-----------------", "消息-json" + json);
                // A malformed extra throws JSONException here, which the outer catch prints, so no
                // screen is opened.
                JSONObject item = new JSONObject(json);

                if (item != null) {
                    // optInt gives 0 when KeyID is missing or not a number, so such pushes take
                    // the no-navigation branch.
                    int pushType = item.optInt("KeyID");
                    String pushData = item.optString("KeyName");

                    if (pushType == 0) {
                        // 不跳转

                    } else if (pushType == 1010) {
                        // 二手房详情
                        Intent detailInt = new Intent(context, SecondHandDetailActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                        // activity and cannot start one into an existing task.
                        detailInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle detailBundle = new Bundle();
                        // KeyName must be a decimal integer, e.g. "123" opens record 123; a
                        // missing or non-numeric value throws NumberFormatException, and the outer
                        // catch stops the launch.
                        detailBundle.putInt("id", Integer.parseInt(pushData));
                        detailInt.putExtras(detailBundle);
                        context.startActivity(detailInt);

                    } else if (pushType == 1012) {
                        // 租房详情
                        Intent detailInt = new Intent(context, RentingDetailActivity.class);
                        detailInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle detailBundle = new Bundle();
                        detailBundle.putInt("id", Integer.parseInt(pushData));
                        detailInt.putExtras(detailBundle);
                        context.startActivity(detailInt);

                    } else if (pushType == 1013) {
                        // 楼盘详情
                        Intent detailInt = new Intent(context, EstateDetailActivity.class);
                        detailInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle detailBundle = new Bundle();
                        detailBundle.putInt("id", Integer.parseInt(pushData));
                        detailInt.putExtras(detailBundle);
                        context.startActivity(detailInt);

                    } else if (pushType != 1009 && pushType != 1011 && pushType != 1002 && pushType != 1003
                            && pushType != 1004) {
                        // 其余类型 跳转到webactivity
                        Intent webInt = new Intent(context, ActivityWebView.class);
                        // The codes excluded above open nothing. Every other nonzero code opens
                        // the web view; only 1005 and 1006 supply a title and a url, so other
                        // codes open it with no extras.
                        webInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // pushData is appended as a query value without encoding.
                        if (pushType == 1005) {
                            webInt.putExtra("title", "满意度调查");
                            webInt.putExtra("url", "http://wap.realty.example/EIQ/List?customer_uuid=" + pushData + "&channel=3");

                        } else if (pushType == 1006) {
                            webInt.putExtra("title", "评价");
                            webInt.putExtra("url", "http://wap.realty.example/Comment/Evaluate?sn=" + pushData);

                        }
                        context.startActivity(webInt);
                    }

                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.i("-----------------", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Reads false when the connection extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.i("-----------------", "[MyReceiver]" + intent.getAction() + " connected state change to "
                        + connected);
            } else {
                // Unknown actions are only logged.
                Log.i("-----------------", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra数据
    private static String printBundle(Bundle bundle) {
        // Formats every extra as a "key:..., value:..." line, reading the notification id as an
        // int and the connection flag as a boolean, and expanding the JSON extra into one line per
        // key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra is logged and skipped, and a JSON parse error only logs, so the
                // remaining keys are still printed.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Other keys are read as strings; a value of another type comes back from
                // Bundle.getString as null and prints as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
