package v.xinyi.ui.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import v.xinyi.ui.net.env.Constant;

/**
 * Picture helpers: shows a listing's verification QR code that the backend sends as a base64
 * image, and saves a shown picture into the app's image folder.
 */
public class BitmapUtils {

    /**
     * Shows the base64-encoded image (with or without a "data:image/...;base64," prefix) in
     * imageView.
     */
    public static void getQrCode(Activity activity, String base64, ImageView imageView) {
        String data = base64;
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        Glide.with(activity).load(bytes).into(imageView);
    }

    /**
     * Writes the drawable as a JPEG named imageName into Constant.IMAGE_PATH. Returns whether the
     * file was written.
     */
    public static boolean onSave(Drawable drawable, String imageName) {
        File dir = new File(Constant.IMAGE_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(dir, imageName));
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
