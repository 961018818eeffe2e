/*
 * Downloads an update package with the system DownloadManager into xinyi/xinyi.apk on external
 * storage, then installs it when the matching completion broadcast arrives. onCreate registers the
 * completion receiver and onDestroy unregisters it. onStartCommand queues one download at a time,
 * guarded by myDownloadReference, which the receiver resets before stopping the service.
 */
package v.xinyi.ui.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

public class UpdateService extends Service {

    private static final String FILEROOT = "xinyi";
    private static final String FILENAME = "xinyi.apk";

    /**
     * 下载任务ID，-1 表示当前没有下载任务
     */
    private long myDownloadReference = -1;
    private DownloadManager downloadManager;
    private String url;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("UpdateService", "onCreate----------------");
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("UpdateService", "onStartCommand----------------");
        // While a download is pending, further start requests are ignored, so repeated taps do not
        // queue duplicates.
        if (myDownloadReference != -1) {
            return super.onStartCommand(intent, flags, startId);
        }
        // The default onStartCommand result makes the service sticky, and a sticky restart
        // delivers a null intent with no URL, so the service just stops.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // Any earlier package left at the same path is removed before the new download is queued.
        delete();
        url = intent.getStringExtra("url");
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //下载显示在通知栏，有进度条，完成后仍显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //下载类型为WiFi和蜂窝数据
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //禁止在漫游网络中下载
        request.setAllowedOverRoaming(false);
        // The file is stored as xinyi/xinyi.apk in the public external storage root, the same path
        // that delete and the receiver build.
        request.setDestinationInExternalPublicDir(FILEROOT, FILENAME);
        // enqueue returns the id that the completion receiver matches against.
        myDownloadReference = downloadManager.enqueue(request);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        Log.d("UpdateService", "onDestroy----------------");
    }

    private void delete() {
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), FILEROOT);
        File file = new File(root, FILENAME);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 下载任务是否完成的广播接收器
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //通过下载任务的唯一ID判断是否为本次下载
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Completion broadcasts for other downloads carry other ids and are ignored.
            if (myDownloadReference == id) {
                String apkPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .append(File.separator).append(FILEROOT)
                        .append(File.separator).append(FILENAME).toString();
                //下载完成，执行安装
                install(UpdateService.this, apkPath);
                //释放任务ID
                myDownloadReference = -1;
                stopSelf();
            }
        }
    };

    /**
     * 安装
     */
    public static boolean install(Context context, String fileString) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(fileString);
        // The installer starts only when the path names an existing, non-empty regular file whose
        // signatures match the running app's; otherwise nothing starts and false is returned.
        if (file != null && file.length() > 0 && file.exists() && file.isFile()
                && hasSameSignature(context, fileString)) {
            // The file URI carries the APK MIME type, and FLAG_ACTIVITY_NEW_TASK is needed because
            // the caller, such as this service, may not be an activity.
            Uri uri = Uri.parse("file://" + fileString);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Compares the signing certificates of the archive and of the installed app as sets, ignoring
     * their order.
     */
    private static boolean hasSameSignature(Context context, String archivePath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
            PackageInfo current = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Missing package info or signatures, or an archive with no signatures, counts as a
            // mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || current == null || current.signatures == null) {
                return false;
            }
            // Sorting copies by their character form makes the comparison order-independent:
            // archive [B, A] and current [A, B] both become [A, B] and compare equal.
            Signature[] archiveSigs = archive.signatures.clone();
            Signature[] currentSigs = current.signatures.clone();
            Arrays.sort(archiveSigs, new java.util.Comparator<Signature>() {
                @Override
                public int compare(Signature a, Signature b) {
                    return a.toCharsString().compareTo(b.toCharsString());
                }
            });
            Arrays.sort(currentSigs, new java.util.Comparator<Signature>() {
                @Override
                public int compare(Signature a, Signature b) {
                    return a.toCharsString().compareTo(b.toCharsString());
                }
            });
            return Arrays.equals(archiveSigs, currentSigs);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

}
