/*
 * Asks a server endpoint for the latest version and, when it is newer than the running app, shows
 * an update dialog. check makes an asynchronous GET and parses the body on the callback thread. It
 * then moves to the UI thread, where update compares versions and builds a dialog that matches the
 * update level.
 */
package v.xinyi.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.JsonUtils;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.update.UpdateUtil;
import v.xinyi.ui.widget.dialog.MyDialog;

public class SinyiUpdate {

    //检查更新
    public static void check(final Activity activity, final UpdateUtil.UpdateListener updateListener) {
        HttpUtils.doGet("https://api.app.example/api/Edition/GetEdition?OSType=2", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; no dialog appears and no listener is told.
                Log.e("-----异常----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                final JSONObject mJson = JsonUtils.getJsonData(json);
                // Bodies that JsonUtils cannot turn into an object end the check silently.
                if (mJson == null) {
                    return;
                }
                // Dialogs must be built on the UI thread, so update is posted there instead of
                // running in the HTTP callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        update(activity, mJson, updateListener);
                    }
                });
            }
        });
    }

    //有新版本时按更新级别弹出提示（1：可忽略，2：强制）
    public static void update(final Activity mContext, JSONObject result, final UpdateUtil.UpdateListener listener) {
        final String DownLoadUrl = result.optString("DownLoadUrl");
        int UpdateLevel = result.optInt("UpdateLevel");
        String versionnum = result.optString("VerionNum");
        String UpdateInfo = result.optString("UpdateInfo");
        result.optString("UpdateTime");

        // Versions are compared as integers with the dots removed: "2.3.1" becomes 231, and an
        // equal or older server version returns without a dialog.
        int newVersion = Integer.valueOf(versionnum.replace(".", ""));
        int currentVersion = Integer.valueOf(Constant.VERSION_NAME.replace(".", ""));
        if (currentVersion >= newVersion)
            return;
        // Level 1 offers an optional update and level 2 forces one; any other level shows nothing.
        switch (UpdateLevel) {
            case 1:
                final MyDialog dialog = new MyDialog(mContext, false);
                View view = View.inflate(mContext, R.layout.dialog_version_ignore, null);
                TextView tv_update_content = (TextView) view.findViewById(R.id.tv_update_content);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_title.setText("是否更新版本 " + versionnum);
                tv_update_content.setText(UpdateInfo);
                view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(DownLoadUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The download link is opened through ACTION_VIEW, so whatever app handles
                        // the URL, such as a browser, does the download.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.showCenter(view);
                break;
            case 2:
                final MyDialog dialog2 = new MyDialog(mContext, false);
                View view2 = View.inflate(mContext, R.layout.dialog_version_force, null);
                view2.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(DownLoadUrl);
                        // The forced dialog is not dismissed after launching the link, so it is
                        // still showing when the user returns.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
                TextView tv_update_content2 = (TextView) view2.findViewById(R.id.tv_update_content);
                TextView tv_title2 = (TextView) view2.findViewById(R.id.tv_title);
                tv_title2.setText("是否更新版本 " + versionnum);
                tv_update_content2.setText(UpdateInfo);
                // With cancel hidden, the forced dialog offers only the update button.
                view2.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
                dialog2.showCenter(view2);
                break;
            default:
                break;
        }
    }

}
