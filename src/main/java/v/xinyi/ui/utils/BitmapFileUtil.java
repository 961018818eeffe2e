package v.xinyi.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import v.xinyi.ui.net.env.Constant;

/**
 * Files for pictures: the folder camera photos are saved in, and a smaller JPEG copy of a
 * picture for uploading. InitUtils gives it the application context with init.
 */
public class BitmapFileUtil {

    /**
     * Pictures are scaled down until their longer side is at most this many pixels.
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private static Context context;

    public static void init(Context context) {
        BitmapFileUtil.context = context;
    }

    /**
     * The folder for camera photos, Constant.IMAGE_PATH, created if needed. "" when it cannot be
     * created (e.g. no external storage).
     */
    public static String getPhotoCamarePath() {
        File dir = new File(Constant.IMAGE_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath();
    }

    /**
     * Decodes the picture at path scaled down to MAX_SIDE and writes it as a JPEG into the cache
     * folder. Returns the new file, or null when the picture cannot be read or written.
     */
    public static File getCompressBitmapFile(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (longer / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File out = new File(getCacheDir(), "compress_" + System.currentTimeMillis() + "_"
                + Math.abs(path.hashCode()) + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            fos.flush();
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static File getCacheDir() {
        File dir = null;
        if (context != null) {
            dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
        }
        if (dir == null) {
            dir = new File(Constant.CACHE_PATH);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
