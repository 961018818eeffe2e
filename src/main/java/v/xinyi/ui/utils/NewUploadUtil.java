/*
 * Uploads a batch of images. uploadImage resets state and shows a non-cancelable wait dialog, and
 * compress shrinks each file on a background thread. upload then returns to the UI thread and
 * starts one multipart Ion request per compressed file. Every finished, failed or skipped request
 * raises currentRequet; the one that reaches maxRequest hands the collected ImageResult list to
 * the listener, shows a success or failure toast and closes the dialog. The counters and result
 * list are per-instance fields reset by uploadImage, so overlapping batches on one instance would
 * share them.
 */
package v.xinyi.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.XinYiApp;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.net.env.UrlAddress;
import v.xinyi.ui.photo.ImageResult;
import v.xinyi.ui.widget.dialog.CstWaitDialog;
import v.xinyi.ui.widget.toast.XYToast;

public class NewUploadUtil {

    private Activity activity;
    private OnUploadListner simpleOnUploadListner;
    private CstWaitDialog cstWaitDialog;
    private Gson gson = new Gson();

    /**
     * Random per instance; every request from this object is tagged with this Ion group.
     */
    private String requestTag = UUID.randomUUID().toString();
    /**
     * The same list object is given to the listener and is cleared on the next uploadImage, so a
     * listener that keeps it sees it emptied.
     */
    private List<ImageResult> resultString = new ArrayList<>();

    /**
     * Counts requests that have ended for any reason, including the no-network shortcut, so the
     * batch can always reach maxRequest.
     */
    private int currentRequet;
    /**
     * Equals the number of files that compressed, not the number of paths; for example, 3 paths
     * with one compression failure give 2.
     */
    private int maxRequest;

    /**
     * Read once when the instance is created.
     */
    private String uploadUrl = UrlAddress.getJavaUpLoadUrl();

    public NewUploadUtil(Activity activity, OnUploadListner simpleOnUploadListner) {
        init(activity);
        this.simpleOnUploadListner = simpleOnUploadListner;
    }

    private void init(Activity activity) {

        this.activity = activity;

        cstWaitDialog = new CstWaitDialog(activity);

        // Prevents the user from dismissing the dialog while uploads are still pending.
        cstWaitDialog.setCancelable(false);

    }

    /**
     * State is reset before validation. For a null or empty list only a toast appears and the
     * listener is never called.
     */
    public void uploadImage(final List<String> paths) {
        currentRequet = 0;
        resultString.clear();
        if (paths == null || paths.size() == 0) {
            XYToast.show(activity.getString(R.string.base_no_photo_upload));
            return;
        }

        cstWaitDialog.show(activity.getString(R.string.base_photo_compressing), true, null);
        compress(paths);

    }

    private void compress(final List<String> paths) {
        final List<File> files = new ArrayList<>();
        // Compression runs off the main thread; the files list is filled only here and then passed
        // on.
        new Thread() {

            @Override

            public void run() {

                super.run();

                for (String file : paths) {

                    final File comFile = BitmapFileUtil.getCompressBitmapFile(file);

                    if (comFile != null) {

                        files.add(comFile);

                    }

                }

                // Still on the background thread; upload posts back to the UI thread before
                // touching the dialog or starting requests.
                upload(files);

            }

        }.start();

    }

    private void upload(final List<File> files) {

        activity.runOnUiThread(new Runnable() {

            @Override

            public void run() {

                cstWaitDialog.show(activity.getString(R.string.base_photo_uploading), true, null);
                // Set before any request is started, so each callback compares against the final
                // count.
                maxRequest = files.size();
                // When every compression failed, the listener still gets called, with an empty
                // list, and the batch ends here.
                if (files.isEmpty()) {
                    simpleOnUploadListner.onComplete(resultString);
                    XYToast.show(activity.getString(R.string.base_photo_upload_fail));
                    cstWaitDialog.cancel();
                    return;
                }
                for (File upFile : files) {
                    uplaod(upFile);
                }
            }

        });

    }

    /**
     * When offline, the file is counted as done without sending. With 2 files and no network, the
     * second call reaches 2 and reports the (empty) result.
     */
    private void uplaod(File upFile) {
        if (!NetworkUtils.isNetwork()) {
            currentRequet++;
            if (currentRequet == maxRequest) {
                simpleOnUploadListner.onComplete(resultString);
                XYToast.show(activity.getString(R.string.base_no_net));
                cstWaitDialog.cancel();
            }
            return;
        }
        // The file goes in a multipart part named "fileName", and the response body is decoded as
        // UTF-8.
        setJavaHeader(uploadUrl).setMultipartFile("fileName", "multipart/form-data", upFile).group(requestTag).asString(Charset.forName("UTF-8"))
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        LogUtils.d(result + "    e:" + (e == null));
                        // Incremented before parsing, so a failed or unparsable response still
                        // counts toward completing the batch.
                        currentRequet++;

// 1、解析网络请求数据
                        String data = null;
                        // The body is expected to be JSON where State 1 means Data holds an
                        // ImageResult JSON string; any parse exception leaves data null.
                        try {
                            JSONObject object = new JSONObject(result);
                            int state = object.optInt("State", 0);
                            if (state == 1) {
                                data = object.optString("Data", "");

                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }




                        // 2、判断是否请求成功，如果成功返回网络数据
                        if (e == null && !TextUtils.isEmpty(data)) {
                            // Reached only when the request had no exception and Data was
                            // non-empty; results are appended in completion order, not file order.
                            LogUtils.d("ImageResult", data);
                            ImageResult imageResult = gson.fromJson(data, ImageResult.class);
                            if (imageResult != null)
                                resultString.add(imageResult);
                        }


                        // Whichever response finishes last reports the batch; the toast shows
                        // success if at least one image parsed.
                        if (currentRequet == maxRequest) {
                            simpleOnUploadListner.onComplete(resultString);
                            XYToast.show(resultString.size() > 0 ? activity.getString(R.string.base_photo_upload_success) : activity.getString(R.string.base_photo_upload_fail));
                            cstWaitDialog.cancel();
                        }
                    }
                });
    }



    /**
     * Filled lazily from Constant.VERSION_NAME by getAppVersion.
     */
    private static String appVersion = "";



    // ajp header的上传
    private Builders.Any.B setHeader(String url) {

        Builders.Any.B builder = Ion.with(XinYiApp.getInstance()).load(url);

        // Timestamp in whole seconds, for example 1500 ms gives "1".
        builder.setHeader("timestamp", (System.currentTimeMillis() / 1000) + "");

        builder.setHeader("nonce", "123");

        builder.setHeader("appsecret", "123");

        builder.setHeader("appid", "123");

        builder.setHeader("signature", "1332223");

        return builder;

    }



    // java header的上传
    private Builders.Any.B setJavaHeader(String url) {
        // Headers sent with every upload; publicToken is added only when a token is set.
        Builders.Any.B builder = Ion.with(XinYiApp.getInstance()).load(url);
        builder.setHeader("device_id", v.xinyi.ui.net.env.Constant.DEVICE_ID);
        builder.setHeader("device_source", "1");
        builder.setHeader("app_version", getAppVersion());
        if (!TextUtils.isEmpty(Constant.appToken)) {
            builder.setHeader("publicToken", Constant.appToken);
        }
        return builder;

    }

    /**
     * The cache only sticks once the value is non-empty; while it is empty, each call re-reads
     * Constant.VERSION_NAME.
     */
    protected static String getAppVersion() {

        if (TextUtils.isEmpty(appVersion))

            appVersion = Constant.VERSION_NAME;

        return appVersion;

    }

    /**
     * Called once per batch that had at least one path, with only the successfully parsed results.
     */
    public interface OnUploadListner {

        void onComplete(List<ImageResult> fileLogoUrls);

    }

}
