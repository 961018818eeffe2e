package v.xinyi.ui.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Run-time permissions (Android 6.0 and later). The onX helpers ask for one group and answer
 * through a PermissionCallback: at once when the permissions are already granted (always below
 * 6.0), otherwise after the user's choice, which a small invisible fragment receives so that
 * any activity can use them.
 */
public class RunTimePermissionUtils {

    private static final int REQUEST_CODE = 0x51;
    private static final String FRAGMENT_TAG = "RunTimePermissionUtils";

    public static void onStorage(Activity activity, PermissionCallback callback) {
        request(activity, callback, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The camera writes its photo to external storage, so both are asked for.
     */
    public static void onCamera(Activity activity, PermissionCallback callback) {
        request(activity, callback, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void onAudio(Activity activity, PermissionCallback callback) {
        request(activity, callback, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Calls number at once when the phone permission is granted; without it the dialer opens with
     * the number filled in, so the user can still place the call.
     */
    public static void onCall(final Activity activity, final String number) {
        request(activity, new PermissionCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onPermissionSucess() {
                activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
            }

            @Override
            public void onPermissionFailure() {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            }
        }, Manifest.permission.CALL_PHONE);
    }

    /**
     * True when every result is PERMISSION_GRANTED (and there is at least one).
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissionGranted(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions; the result goes to the activity's
     * onRequestPermissionsResult with requestCode. The hint is what the permissions are for.
     */
    public static void requestPermission(Activity activity, String hint, int requestCode, String... permissions) {
        LogUtils.d("RunTimePermissionUtils", "request " + hint);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private static void request(Activity activity, PermissionCallback callback, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkPermissionGranted(activity, permissions)) {
            callback.onPermissionSucess();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Invisible fragment that asks for the permissions and hands the answer to the callback, then
     * removes itself.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static class PermissionFragment extends Fragment {
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            // After a re-creation the callback is gone; the request is then simply dropped.
            if (callback == null) {
                return;
            }
            if (verifyPermissions(grantResults)) {
                callback.onPermissionSucess();
            } else {
                callback.onPermissionFailure();
            }
            callback = null;
        }
    }
}
