/*
 * Loads images into views: ImageView targets go through Ion, and SimpleDraweeView targets go
 * through Fresco. setContext stores an application-wide Context and initializes Fresco, so it must
 * run before any loadBitmap call and before any drawee view is used. The ImageView overloads skip
 * a null view and show a default resource when the URL is empty; otherwise Ion loads with
 * center-crop and no fade, using the default as placeholder and error image. The loadBitmap
 * overloads fetch a Bitmap on their own and set it in a callback, falling back to a resource when
 * no bitmap arrives.
 */
package v.xinyi.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import v.xinyi.ui.R;

public class LoadImgUtils {

    /**
     * Shared by every loadBitmap overload through Ion.with(context); it stays null until
     * setContext is called.
     */
    private static Context context;

    /**
     * Besides storing the context, this is where Fresco gets initialized, so drawee views only
     * work after this call.
     */
    public static void setContext(Context context) {//要先配置context

        LoadImgUtils.context = context;
        Fresco.initialize(LoadImgUtils.context);

    }

    /**
     * With a null view or empty URL nothing happens: no placeholder is set, so the view keeps
     * whatever image it had.
     */
    public static void loadImage(ImageView imageView, String url) {

        if (imageView != null && !TextUtils.isEmpty(url)) {

            Ion.with(imageView).centerCrop().fadeIn(false).load(url);

        }

    }

    /**
     * An empty URL shows defaultPic directly without starting Ion; otherwise defaultPic serves
     * both while loading and when the load fails.
     */
    public static void loadImage(ImageView imageView, int defaultPic, String url) {

        if (imageView != null) {

            if (!TextUtils.isEmpty(url)) {

                Ion.with(imageView).centerCrop()
                        .placeholder(defaultPic).error(defaultPic).fadeIn(false).load(url);

            } else {

                imageView.setImageResource(defaultPic);

            }

        }

    }

    //加载大图
    public static void loadImageDeepZoom(ImageView imageView, String url) {

        // Same flow as the defaultPic overloads, but the fixed R.mipmap.defaultpic is the
        // placeholder, the error image and the empty-URL image.
        if (imageView != null) {

            if (!TextUtils.isEmpty(url)) {

                Ion.with(imageView)
                        .centerCrop().deepZoom().placeholder(R.mipmap.defaultpic).error(R.mipmap.defaultpic)
                        .fadeIn(false).load(url);

            } else {

                imageView.setImageResource(R.mipmap.defaultpic);

            }

        }

    }

    /**
     * Identical in behaviour to the (ImageView, String, int) overload below; only the parameter
     * order differs.
     */
    public static void loadImageDeepZoom(ImageView imageView, int defaultPic, String url) {

        if (imageView != null) {

            if (!TextUtils.isEmpty(url)) {

                Ion.with(imageView)
                        .centerCrop().deepZoom().placeholder(defaultPic).error(defaultPic).fadeIn(false).load(url);

            } else {

                imageView.setImageResource(defaultPic);

            }

        }

    }


    /**
     * Relies on the static context from setContext, since Ion is bound to that context rather than
     * to the view. The result is applied by hand in the callback.
     */
    public static void loadBitmap(final ImageView img, String url) {

        if (img != null) {

            // Set first so an old image is not left showing while the request is in flight.
            img.setImageResource(R.mipmap.ic_launcher);

            if (!TextUtils.isEmpty(url)) {

                Ion.with(context).load(url).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap result) {

                        // The exception argument is never inspected; a null bitmap is the only
                        // signal that triggers the fallback icon.
                        if (result != null) {

                            img.setImageBitmap(result);

                        } else {

                            img.setImageResource(R.mipmap.ic_launcher);

                        }

                    }

                });

            } else {

                img.setImageResource(R.mipmap.ic_launcher);

            }

        }

    }


    /**
     * Same body as loadImage(ImageView, int, String); only the argument order differs.
     */
    public static void loadImage(ImageView imageView, String url, int defaultPic) {

        if (imageView != null) {

            if (!TextUtils.isEmpty(url)) {

                Ion.with(imageView).centerCrop()
                        .placeholder(defaultPic).error(defaultPic).fadeIn(false).load(url);

            } else {

                imageView.setImageResource(defaultPic);

            }

        }

    }


    public static void loadImageDeepZoom(ImageView imageView, String url, int defaultPic) {

        if (imageView != null) {

            if (!TextUtils.isEmpty(url)) {

                Ion.with(imageView)
                        .centerCrop().deepZoom().placeholder(defaultPic).error(defaultPic)
                        .fadeIn(false).load(url);

            } else {

                imageView.setImageResource(defaultPic);

            }

        }

    }


    /**
     * Same as loadBitmap(ImageView, String) but with a caller-chosen fallback instead of the
     * launcher icon.
     */
    public static void loadBitmap(final ImageView img, String url, final int defaultPic) {

        if (img != null) {

            img.setImageResource(defaultPic);

            if (!TextUtils.isEmpty(url)) {

                Ion.with(context).load(url).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap result) {

                        if (result != null) {

                            img.setImageBitmap(result);

                        } else {

                            img.setImageResource(defaultPic);

                        }

                    }

                });

            } else {

                img.setImageResource(defaultPic);

            }

        }

    }


    /**
     * Duplicate of the (ImageView, String, int) overload with defaultPic moved to the front.
     */
    public static void loadBitmap(final int defaultPic, final ImageView img, String url) {

        if (img != null) {

            img.setImageResource(defaultPic);

            if (!TextUtils.isEmpty(url)) {

                Ion.with(context).load(url).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap result) {

                        if (result != null) {

                            img.setImageBitmap(result);

                        } else {

                            img.setImageResource(defaultPic);

                        }

                    }

                });

            } else {

                img.setImageResource(defaultPic);

            }

        }

    }



    /**
     * draweeView must be non-null, as it is used without a check. An empty URL clears the view by
     * passing a null Uri.
     */
    public static void loadImage(SimpleDraweeView draweeView, String url) {

        if (TextUtils.isEmpty(url)) {

            draweeView.setImageURI((Uri) null);

        } else {

            if (url.startsWith("/")) {

                url = "file://" + url;

            }

            draweeView.setImageURI(Uri.parse(url));

        }

    }



    /**
     * Builds a Uri with the "res" scheme and the resource id as its path, which Fresco resolves as
     * a local app resource instead of a network address.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, int resId) {

        Uri uri = new Uri.Builder()

                .scheme("res")

                .path(String.valueOf(resId))

                .build();

        simpleDraweeView.setImageURI(uri);

    }

}
