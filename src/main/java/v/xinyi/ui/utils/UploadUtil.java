/*
 * Compresses a list of local image paths on a worker thread, then uploads each resulting file as
 * its own multipart request and reports all parsed results once, through a listener. uploadImage
 * resets the shared counters and result list. compress builds the file list off the UI thread, and
 * upload switches back to the UI thread to fix the expected request count before sending. Each
 * request bumps a shared counter, whether it is answered or skipped for lack of network. When the
 * counter reaches the expected count, the listener fires, a toast reports the outcome and the wait
 * dialog closes. Requests carry device, version and optional token headers, and all requests from
 * one instance share one group tag.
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

public class UploadUtil {
    /**
     * Collects one ImageResult per successful upload; it is cleared at the start of each
     * uploadImage call and handed to the listener as this same list.
     */
    private List<ImageResult> resultString = new ArrayList<>();
    private Gson gson = new Gson();
    private String uploadUrl = UrlAddress.getJavaUpLoadUrl();
    private Activity activity;
    private CstWaitDialog cstWaitDialog;
    /**
     * Random per-instance tag passed to group() on every request, so all uploads from this
     * instance fall into one Ion request group.
     */
    private String requestTag = UUID.randomUUID().toString();
    private OnUploadListner simpleOnUploadListner;

    public UploadUtil(Activity activity, OnUploadListner simpleOnUploadListner) {
        this.init(activity);
        this.simpleOnUploadListner = simpleOnUploadListner;
    }

    private void init(Activity activity) {
        this.activity = activity;
        this.cstWaitDialog = new CstWaitDialog(activity);
        // The user cannot dismiss the dialog, so it stays up until one of the completion paths
        // cancels it.
        this.cstWaitDialog.setCancelable(false);
    }

    public void uploadImage(final List<String> urls) {

        // Reset first so a reused instance starts counting from zero; the empty-list branch below
        // returns with the counters already cleared and never calls the listener.
        currentRequet = 0;
        resultString.clear();

        if ((urls == null) || (urls.size() == 0)) {
            XYToast
                    .show(activity.getString(R.string.base_no_photo_upload));
            return;
        }

        cstWaitDialog.show(
                activity.getString(R.string.base_photo_compressing), true, null);
        // Compression runs on its own thread, so this method returns while the dialog is still
        // showing.
        compress(urls);

    }

    private void compress(final List<String> urls) {
        final List<File> files = new ArrayList<>();

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Paths whose compression returns null are dropped, so three paths with one
                // failure give a two-file list.
                for (String url : urls) {
                    File compresedFile = BitmapFileUtil
                            .getCompressBitmapFile(url);
                    if (compresedFile != null) {
                        files.add(compresedFile);
                    }
                }
                // Runs on the worker thread; upload moves the rest of the work onto the UI thread
                // itself.
                upload(files);

            }
        }.start();

    }

    private void upload(final List<File> files) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cstWaitDialog.show(
                        activity.getString(R.string.base_photo_uploading), true, null);
                // Set before any request starts so that the counter check in uplaod has its
                // target; in the three-paths example this is 2, and the listener fires after the
                // second answer.
                maxRequest = files.size();
                // nothing could be compressed: finish right away instead of waiting forever
                if (maxRequest == 0) {
                    simpleOnUploadListner.onComplete(resultString, "");
                    XYToast.show(activity.getString(R.string.base_photo_upload_fail));
                    cstWaitDialog.cancel();
                    return;
                }
                for (File file : files) {
                    uplaod(file);
                }
            }
        });


    }

    private int currentRequet;
    private int maxRequest;

    private void uplaod(File files) {

        // This check runs once per file. A file that cannot be sent still counts as answered, so
        // onComplete fires once, after the last file, with a null message if that file was unsent.
        if (!NetworkUtils.isNetwork()) {
            ++currentRequet;
            if (currentRequet == maxRequest) {
                simpleOnUploadListner.onComplete(resultString, null);
                XYToast.show(activity.getString(R.string.base_no_net));
                cstWaitDialog.cancel();
            }
            return;
        }
        // The file goes under the form field "fileName", and the response body is read as a UTF-8
        // string.
        setJavaHeader(uploadUrl)
                .setMultipartFile(
                        "fileName", "multipart/form-data",
                        files).group(requestTag)
                .asString(Charset.forName("UTF-8"))
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        LogUtils.d(result + "    e:" + (e == null));
                        // Counted for every answer, failed or not, so the completion check below
                        // still runs after errors.
                        ++currentRequet;
                        String data = null;
                        try {
                            // A null or non-JSON body throws here and is caught, leaving data null
                            // so nothing is added for this file.
                            JSONObject jsonObject = new JSONObject(result);
                            // Only State 1 counts as success, and a missing State reads as 0; Data
                            // is then taken as a raw string and parsed by Gson below.
                            int state = jsonObject.optInt("State", 0);
                            if (state == 1) {
                                data = jsonObject.optString("Data", "");
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if ((e == null)) {
                            if (!TextUtils.isEmpty(data)) {
                                LogUtils.d("ImageResult", data);
                                ImageResult i = gson.fromJson(data,
                                        ImageResult.class);
                                if (i != null) {
                                    resultString.add(i);
                                }
                            }
                        }
                        // The toast depends only on whether anything was parsed: with two files
                        // and one good reply, the size is 1 and the success text shows.
                        if (currentRequet == maxRequest) {
                            simpleOnUploadListner.onComplete(resultString, "");
                            XYToast.show(resultString.size() > 0 ? activity
                                    .getString(R.string.base_photo_upload_success)
                                    : activity.getString(R.string.base_photo_upload_fail));
                            cstWaitDialog.cancel();
                        }

                    }
                });
    }

    /**
     * Called at most once per uploadImage call; a null or empty path list only shows a toast.
     */
    public interface OnUploadListner {
        void onComplete(List<ImageResult> result, String message);
    }

    /**
     * Builds an Ion request for url with a timestamp in whole seconds and fixed values for the
     * other headers.
     */
    private Builders.Any.B setHeader(String url) {
        Builders.Any.B load = Ion.with(XinYiApp.getInstance())
                .load(url);
        // Dividing milliseconds by 1000 drops the fraction, e.g. 12345678 ms becomes 12345.
        long valueOf = System.currentTimeMillis() / 1000;

        load.setHeader("timestamp", valueOf + "");
        load.setHeader("nonce", "123");
        load.setHeader("appsecret", "123");
        load.setHeader("appid", "123");
        load.setHeader("signature", "1332223");
        return load;
    }

    /**
     * Builds the request used for uploads; device_source is always "1", and publicToken is sent
     * only when Constant.appToken is non-empty.
     */
    private Builders.Any.B setJavaHeader(String url) {
        Builders.Any.B load = Ion.with(XinYiApp.getInstance())
                .load(url);

        load.setHeader("device_id", Constant.DEVICE_ID);
        load.setHeader("device_source", "1");
        load.setHeader("app_version", getAppVersion());
        if (!TextUtils.isEmpty(Constant.appToken)) {
            load.setHeader("publicToken", Constant.appToken);
        }
        return load;
    }

    private static String appVersion;

    /**
     * Copies Constant.VERSION_NAME into the static cache on first use; while that value is empty,
     * every call reads it again.
     */
    protected static String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = Constant.VERSION_NAME;
        }
        return appVersion;
    }
}
