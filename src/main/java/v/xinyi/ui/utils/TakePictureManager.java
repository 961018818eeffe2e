/*
 * Runs one picture request as a chain: a permission step, the album or camera activity, an
 * optional crop activity, then one callback. Each start method records the source and either
 * launches the activity at once or asks for permissions; onRequestPermissionsResult turns the
 * answer into that launch or into a failure. attachToActivityForResult then checks the returned
 * file and either starts the crop or reports the file. The source flag and the target files live
 * in instance fields between these calls, so the same instance has to receive the forwarded
 * results.
 */
package v.xinyi.ui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gets one picture from the album or the camera, optionally cropped (setTailor), and hands it to
 * a takePictureCallBackListener. The activity forwards its onActivityResult and
 * onRequestPermissionsResult here.
 * <p>
 * The picture arrives as a file: the album's pick is copied into the cache folder, a camera photo
 * is saved in BitmapFileUtil's camera folder, a crop is written into the cache folder. The Uri
 * is the file's file:// Uri, except for an uncropped camera photo, which is also added to the
 * phone's gallery and comes with its gallery (MediaStore) Uri.
 */
public class TakePictureManager {

    /**
     * Receives the outcome of a request; succeed and fail skip it when no listener has been set,
     * so an outcome that arrives before setTakePictureCallBackListener is lost.
     */
    public interface takePictureCallBackListener {
        /**
         * @param fromCamera true when the picture was taken with the camera
         */
        void successful(boolean fromCamera, File outFile, Uri filePath);

        /**
         * @param errorCode one of the ERROR_ codes
         * @param msgs      the refused permissions, or a description of the failure
         */
        void failed(int errorCode, List<String> msgs);
    }

    /**
     * ERROR_PERMISSION comes with the refused permission names, ERROR_CANCEL with a non-OK result
     * of the album, camera or crop, and ERROR_FILE with a missing, empty or unreadable picture.
     */
    public static final int ERROR_PERMISSION = 1;
    public static final int ERROR_CANCEL = 2;
    public static final int ERROR_FILE = 3;

    /**
     * Activity request codes; attachToActivityForResult ignores every other code, so the activity
     * may forward all of its results here.
     */
    private static final int CODE_ALBUM = 0x6101;
    private static final int CODE_CAMERA = 0x6102;
    private static final int CODE_TAILOR = 0x6103;
    /**
     * Permission request codes, which tell onRequestPermissionsResult whether the album or the
     * camera opens once the grant comes in.
     */
    private static final int PERMISSION_ALBUM = 0x61;
    private static final int PERMISSION_CAMERA = 0x62;

    /**
     * Each group is checked as a whole: the activity opens only when every listed permission is
     * granted.
     */
    private static final String[] ALBUM_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity activity;
    private takePictureCallBackListener listener;

    /**
     * Set by setTailor and never cleared, so every later pick or photo of this instance goes
     * through the crop.
     */
    private boolean isTailor;
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;

    /**
     * Recorded by the start method before the permission step and reported unchanged in
     * successful, also after a crop.
     */
    private boolean fromCamera;
    /**
     * The camera's target file; it gets its name in openCamera and is read back when the
     * CODE_CAMERA result arrives.
     */
    private File cameraFile;
    /**
     * The crop's target file; it is named in tailor and read back when the CODE_TAILOR result
     * arrives.
     */
    private File tailorFile;

    public TakePictureManager(Activity activity) {
        this.activity = activity;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Crops the picture to aspectX:aspectY and outputX x outputY pixels before handing it on.
     */
    public void setTailor(int aspectX, int aspectY, int outputX, int outputY) {
        this.isTailor = true;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }

    public void startTakeWayByAlbum() {
        fromCamera = false;
        if (hasPermissions(ALBUM_PERMISSIONS)) {
            openAlbum();
        } else {
            ActivityCompat.requestPermissions(activity, ALBUM_PERMISSIONS, PERMISSION_ALBUM);
        }
    }

    public void startTakeWayByCarema() {
        fromCamera = true;
        if (hasPermissions(CAMERA_PERMISSIONS)) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, PERMISSION_CAMERA);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_ALBUM && requestCode != PERMISSION_CAMERA) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // The two arrays are walked in step and the loop stops at the shorter one, so each refused
        // result is matched with its own permission name.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result array, which the system gives when the request is interrupted, counts
        // every permission that was asked for as refused.
        if (grantResults.length == 0) {
            Collections.addAll(denied, permissions);
        }
        if (!denied.isEmpty()) {
            fail(ERROR_PERMISSION, denied);
        } else if (requestCode == PERMISSION_ALBUM) {
            openAlbum();
        } else {
            openCamera();
        }
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CODE_ALBUM && requestCode != CODE_CAMERA && requestCode != CODE_TAILOR) {
            return;
        }
        // Any non-OK result ends the request with ERROR_CANCEL, including a cancelled crop that
        // follows a successful pick.
        if (resultCode != Activity.RESULT_OK) {
            fail(ERROR_CANCEL, Collections.singletonList("cancelled"));
            return;
        }
        switch (requestCode) {
            case CODE_ALBUM:
                // The picked content Uri is copied into a real file so it can be returned as a
                // File and passed to the crop; a null intent, a null Uri or a failed copy ends as
                // ERROR_FILE.
                File picked = data != null && data.getData() != null ? copyToCache(data.getData()) : null;
                if (picked == null) {
                    fail(ERROR_FILE, Collections.singletonList("the picked picture could not be read"));
                } else if (isTailor) {
                    tailor(picked);
                } else {
                    succeed(picked, Uri.fromFile(picked));
                }
                break;
            case CODE_CAMERA:
                // A camera app may return OK without writing the file, so the photo has to exist
                // and be non-empty.
                if (cameraFile == null || !cameraFile.exists() || cameraFile.length() == 0) {
                    fail(ERROR_FILE, Collections.singletonList("the camera saved no photo"));
                } else if (isTailor) {
                    tailor(cameraFile);
                } else {
                    // Only an uncropped photo is added to the gallery; when that insert gives
                    // null, the file's own Uri is reported instead.
                    Uri galleryUri = addToGallery(cameraFile);
                    succeed(cameraFile, galleryUri != null ? galleryUri : Uri.fromFile(cameraFile));
                }
                break;
            case CODE_TAILOR:
                if (tailorFile == null || !tailorFile.exists() || tailorFile.length() == 0) {
                    fail(ERROR_FILE, Collections.singletonList("the crop saved no picture"));
                } else {
                    succeed(tailorFile, Uri.fromFile(tailorFile));
                }
                break;
        }
    }

    private void openAlbum() {
        // The picked image comes back as data.getData(), which attachToActivityForResult reads.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, CODE_ALBUM);
    }

    private void openCamera() {
        String dirPath = BitmapFileUtil.getPhotoCamarePath();
        // An empty camera folder path falls back to the cache folder.
        File dir = TextUtils.isEmpty(dirPath) ? getCacheDir() : new File(dirPath);
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The photo file is not created here; the camera app writes it through this output Uri.
        Uri output = toSharedUri(cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grant flags let the camera app write through the content Uri that toSharedUri gives
        // from Android 7.0 on.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CODE_CAMERA);
    }

    private void tailor(File source) {
        // Each crop gets a new file in the cache folder; its source is either the album copy or
        // the camera photo.
        tailorFile = new File(getCacheDir(), "tailor_" + System.currentTimeMillis() + ".jpg");
        Uri output = toSharedUri(tailorFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(toSharedUri(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false the crop writes its result to EXTRA_OUTPUT instead of sending a
        // bitmap back in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The output Uri goes into the clip data too, so that the write grant covers it.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CODE_TAILOR);
    }

    private void succeed(File file, Uri uri) {
        if (listener != null) {
            listener.successful(fromCamera, file, uri);
        }
    }

    private void fail(int errorCode, List<String> msgs) {
        if (listener != null) {
            listener.failed(errorCode, msgs);
        }
    }

    private boolean hasPermissions(String[] permissions) {
        // Below Android 6.0 permissions are granted at install time, so no request is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return RunTimePermissionUtils.checkPermissionGranted(activity, permissions);
    }

    /**
     * A Uri another app may open: through the app's FileProvider from Android 7.0 on.
     */
    private Uri toSharedUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Registers the photo in the gallery; null when the gallery does not take it.
     */
    private Uri addToGallery(File file) {
        ContentValues values = new ContentValues();
        // The DATA column holds the absolute path of the photo file that already exists.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        try {
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // Insert failures are logged and turned into null, so the caller falls back to the
            // file Uri.
            LogUtils.w("TakePictureManager", "gallery insert failed: " + e.getMessage());
            return null;
        }
    }

    private File copyToCache(Uri uri) {
        // The name is made from a millisecond timestamp and always ends in .jpg, whatever the
        // picked image's format is.
        File out = new File(getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // openInputStream may return null; that counts as an unreadable pick, and the caller
            // reports it as ERROR_FILE.
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (IOException | SecurityException e) {
            // A read error and a refused read (SecurityException) both give null, which the caller
            // reports as ERROR_FILE.
            LogUtils.w("TakePictureManager", "album copy failed: " + e.getMessage());
            return null;
        } finally {
            // Both streams are closed on every path, the input first; a stream that was never
            // opened is null and is skipped.
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    private File getCacheDir() {
        // The external cache is used first, and the internal cache when the external one is
        // unavailable (null).
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        // The folder is created when absent, so callers can create files in it directly.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
