/*
 * Shows an update dialog whose layout and actions depend on updateInfo.getType(), and reports the
 * user's choice through UpdateListener.callback(flag, type). Type 1 offers an in-app download
 * through UpdateService plus a toggle to ignore this version, kept in the XinYi_Update preference;
 * type 2 opens the download URL in an external viewer. The flag is false for type 1 and true for
 * type 2, and the second argument is 1 for confirm and 2 for cancel. Any other type shows nothing
 * and never calls back.
 */
package v.xinyi.ui.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v.xinyi.ui.R;
import v.xinyi.ui.utils.SharedPreferencesUtils;
import v.xinyi.ui.utils.StringUtil;
import v.xinyi.ui.widget.dialog.MyDialog;

/**
 * 版本更新处理类
 */
public class UpdateUtil {

    public interface UpdateListener {
        void callback(boolean flag, int type);
    }

    /**
     * Holds the checked state of the ignore toggle; it is static, so every call shares it, and
     * each type-1 dialog resets it to false.
     */
    private static boolean isIgnore;

    //1非强制更新  2强制更新
    public static void update(final Context mContext, final UpdateInfo updateInfo, final UpdateListener listener) {
        // Assigned once per branch and final so the click handlers can dismiss it.
        final MyDialog dialog;
        switch (updateInfo.getType()) {
            case 1:
                dialog = new MyDialog(mContext, false);
                final View view = View.inflate(mContext, R.layout.dialog_version_ignore, null);
                view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming hands the URL to UpdateService, which downloads and installs
                        // in the background, so the dialog can close.
                        Intent intent = new Intent(mContext, UpdateService.class);
                        intent.putExtra("url", updateInfo.getUrl());
                        mContext.startService(intent);
                        dialog.dismiss();
                        // 关闭弹框，不finish
                        listener.callback(false, 1);
                    }
                });
                final ImageView mCheckIv = (ImageView) view.findViewById(R.id.check_iv);
                isIgnore = false;
                mCheckIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checking stores this version in the XinYi_Update preference, writing
                        // only if it differs from the stored value, and unchecking clears it to an
                        // empty string; for example, with "1.2" stored and "1.3" offered, checking
                        // writes "1.3".
                        isIgnore = !isIgnore;
                        mCheckIv.setImageResource(isIgnore ? R.drawable.common_radiobutton_checked : R.drawable.common_radiobutton_unchecked);
                        if (isIgnore) {
                            String curVersion = SharedPreferencesUtils.getPreference("XinYi_Update", "XinYi_Update", "");
                            if (!StringUtil.isEquals(curVersion, updateInfo.getVersion())) {
                                SharedPreferencesUtils.setPreferences("XinYi_Update", "XinYi_Update", updateInfo.getVersion());
                            }
                        } else {
                            SharedPreferencesUtils.setPreferences("XinYi_Update", "XinYi_Update", "");
                        }
                    }
                });
                TextView versionView = (TextView) view.findViewById(R.id.tv_version_name);
                // The heading text is the update_has_new_version string with the version appended.
                versionView.setText(mContext.getResources().getString(R.string.update_has_new_version) + updateInfo.getVersion());
                TextView descView = (TextView) view.findViewById(R.id.tv_update_content);
                descView.setText(updateInfo.getContent());
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // 关闭弹框，不finish
                        listener.callback(false, 2);
                    }
                });
                dialog.showCenter(view);
                break;
            case 2:
                dialog = new MyDialog(mContext, false);
                View forceView = View.inflate(mContext, R.layout.dialog_version_force, null);
                forceView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forced updates open the URL with ACTION_VIEW in another app, and
                        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
                        Uri uri = Uri.parse(updateInfo.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        // 打开下载地址，弹框保持显示
                        listener.callback(true, 1);
                    }
                });
                TextView versionView2 = (TextView) forceView.findViewById(R.id.tv_version_name);
                versionView2.setText(mContext.getResources().getString(R.string.update_has_new_version) + updateInfo.getVersion());
                TextView desc2View = (TextView) forceView.findViewById(R.id.tv_update_content);
                desc2View.setText(updateInfo.getContent());
                forceView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // 关闭弹框，finish
                        listener.callback(true, 2);
                    }
                });
                dialog.showCenter(forceView);
                break;
        }

    }


}
