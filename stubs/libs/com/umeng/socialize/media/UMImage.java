// Stand-in for the unserved Umeng share SDK: an image to share, given as a URL, a drawable
// resource or a bitmap. A URL is shared as text; a resource by its android.resource:// Uri; a
// bitmap is first saved to the device's pictures so another app can read it.
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class UMImage extends BaseMediaObject {

    private final Context context;
    private String url;
    private int resId;
    private Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public Intent toSendIntent() {
        if (url != null) {
            return textIntent(null, url);
        }
        Uri uri;
        if (bitmap != null) {
            String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share", null);
            if (saved == null) {
                return null;
            }
            uri = Uri.parse(saved);
        } else {
            uri = new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(context.getPackageName()).appendPath(String.valueOf(resId)).build();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
