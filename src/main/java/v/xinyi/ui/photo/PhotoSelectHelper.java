/*
 * Lets an activity take a photo with the camera or pick photos from an album picker opened through
 * JumpUtils, optionally crop a single result, and upload paths. Each result is reported to an
 * IPhotoSelelctView. A full-width dialog at the bottom offers camera, album and cancel. The camera
 * flow is launched here and finished in onActivityResult, while the album picker's list arrives
 * through onNewIntent. targetUri and photoPath are shared between each launch and its result, so
 * the host activity must forward both callbacks. Upload results come back through the UploadUtil
 * listener and are also kept for getUploadResult.
 */
package v.xinyi.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import v.xinyi.ui.R;
import v.xinyi.ui.utils.BitmapFileUtil;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.PermissionCallback;
import v.xinyi.ui.utils.RunTimePermissionUtils;
import v.xinyi.ui.utils.UploadUtil;
import v.xinyi.ui.widget.dialog.ListDialogHelper2;
import v.xinyi.ui.widget.toast.XYToast;

public class PhotoSelectHelper {
    private Activity context;
    private ListDialogHelper2 dialogHelper;
    /**
     * Request codes that onActivityResult switches on: TAKE_PHONE marks a camera capture and
     * TAKE_CROP_PIC a crop.
     */
    static final int TAKE_CROP_PIC = 1203, TAKE_PHONE = 1204;
    private List<String> list = new ArrayList<>();
    private IPhotoSelelctView photoSelelctView;
    private UploadUtil newUploadUtil;
    /**
     * Camera output location, shared between toCamera and the crop step in onActivityResult.
     */
    private Uri targetUri;
    private boolean crop, isCrowds;
    /**
     * Path reported to the view after a capture or crop. It is set by the camera launch or by the
     * crop launch in onNewIntent.
     */
    private String photoPath;
    /**
     * Last list delivered by the UploadUtil listener; null until an upload completes.
     */
    private List<ImageResult> uploadResult;
    /**
     * Limit passed to the album picker; 9 unless setMax changes it.
     */
    private int max = 9;

    public List<ImageResult> getUploadResult() {
        return uploadResult;
    }

    public PhotoSelectHelper setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public PhotoSelectHelper setMax(int max) {
        this.max = max;
        return this;
    }

    public PhotoSelectHelper(Activity context, IPhotoSelelctView photoSelelctView, boolean isCrowds) {
        // The listener keeps the raw result and hands the view only URL strings. A null result
        // reaches the view as an empty list through toListString.
        newUploadUtil = new UploadUtil(context, new UploadUtil.OnUploadListner() {
            @Override
            public void onComplete(List<ImageResult> reslut, String msg) {
                uploadResult = reslut;
                photoSelelctView.onUploadComplete(ImageResult.toListString(reslut), msg);
            }
        });
        this.isCrowds = isCrowds;
        this.context = context;
        this.photoSelelctView = photoSelelctView;
        list.add(this.context.getResources().getString(R.string.base_take_picture));
        list.add(this.context.getResources().getString(R.string.base_album));
        list.add(this.context.getResources().getString(R.string.base_cancel));
    }

    public void selectPhoto() {
        // The dialog is built on first use and reused on every later call.
        if (dialogHelper == null) initDialog();
        dialogHelper.show();
    }

    public void upload(List<String> list) {
        newUploadUtil.uploadImage(list);
    }

    public void upload(String key) {
        List<String> list = new ArrayList<>();
        list.add(key);
        newUploadUtil.uploadImage(list);
    }

    /**
     * Handles the album picker's result from the "key-list" extra. A null bundle, a missing key or
     * an empty list does nothing.
     */
    public void onNewIntent(Bundle bundle) {
        if (bundle != null && bundle.containsKey("key-list")) {
            List<String> drr = bundle.getStringArrayList("key-list");
            if (drr != null && drr.size() > 0) {
                // Cropping happens only when exactly one photo came back and crop is on; several
                // photos pass straight to the view.
                if (drr.size() == 1 && crop) {
                    String dirPath = BitmapFileUtil.getPhotoCamarePath();
                    // Without a camera directory the crop is skipped: the user gets a toast and
                    // the uncropped photo is returned.
                    if (TextUtils.isEmpty(dirPath)) {
                        XYToast.show(context.getResources().getString(R.string.base_photo_tailor_error));
                        photoSelelctView.onResultPhoto(drr);
                        return;
                    }
                    Uri uri = Uri.fromFile(new File(drr.get(0)));
                    // The crop output gets a timestamp name and becomes photoPath, which the
                    // TAKE_CROP_PIC result reports later. The local targetUri shadows the field,
                    // so the camera file location is left as it was.
                    File file = new File(dirPath, System.currentTimeMillis() + ".jpg");
                    photoPath = file.getAbsolutePath();
                    Uri targetUri = Uri.fromFile(file);
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("scale", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    context.startActivityForResult(intent, TAKE_CROP_PIC);
                } else
                    photoSelelctView.onResultPhoto(drr);
            }
        }
    }

    /**
     * Each option button starts its flow and then closes the dialog at once with dissmissNow;
     * cancel only closes it with dissmiss.
     */
    private void initDialog() {
        dialogHelper = new ListDialogHelper2(context, isCrowds);
        dialogHelper.setW(LinearLayout.LayoutParams.MATCH_PARENT);
        dialogHelper.setLocationWithRoot(Gravity.BOTTOM);
        dialogHelper.getTvTakePicture().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCamera();
                dialogHelper.dissmissNow();
            }
        });
        dialogHelper.getTvAlbumSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPhoto();
                dialogHelper.dissmissNow();
            }
        });
        dialogHelper.getTvCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogHelper.dissmiss();
            }
        });
    }

    private void toPhoto() {
        RunTimePermissionUtils.onStorage(context, new PermissionCallback() {
            @Override
            public void onPermissionSucess() {
                // Runs only after storage permission is granted, and passes the view's temp list
                // and the max limit to the picker.
                List<String> temp = photoSelelctView.getTempList();
                JumpUtils.toSelectPhotoActivity(context, temp, max);
            }

            @Override
            public void onPermissionFailure() {
                XYToast.show(context.getResources().getString(R.string.base_no_save_jurisdiction));
            }
        });
    }

    private void toCamera() {
        RunTimePermissionUtils.onCamera(context, new PermissionCallback() {
            @Override
            public void onPermissionSucess() {
                String dirPath = BitmapFileUtil.getPhotoCamarePath();
                if (TextUtils.isEmpty(dirPath)) {
                    XYToast.show(context.getResources().getString(R.string.base_photo_save_error));
                    return;
                }
                // A UUID file name is made only on the first launch; later launches reuse the same
                // targetUri, so every capture targets one file.
                if (targetUri == null) {
                    File file = new File(dirPath, UUID.randomUUID().toString() + ".jpg");
                    photoPath = file.getAbsolutePath();
                    targetUri = Uri.fromFile(file);

                }
                if (targetUri != null) {
                    // photoPath is reset from targetUri on each launch, because a crop started
                    // from onNewIntent may have pointed it at another file.
                    photoPath = targetUri.getPath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
                    context.startActivityForResult(intent, TAKE_PHONE);
                }

            }

            @Override
            public void onPermissionFailure() {
                XYToast.show(context.getResources().getString(R.string.base_no_save_jurisdiction));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed camera or crop returns here, and the view is not called.
        if (resultCode != Activity.RESULT_OK)  //此处的 RESULT_OK 是系统自定义得一个常量
            return;
        switch (requestCode) {
            case TAKE_PHONE:
                // With crop on, the captured file is cropped in place: input and output are both
                // targetUri, so photoPath still names the result.
                if (crop) {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(targetUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("scale", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    context.startActivityForResult(intent, TAKE_CROP_PIC);
                } else {
                    List<String> resultList = new ArrayList<>();
                    resultList.add(photoPath);
                    photoSelelctView.onResultPhoto(resultList);
                }
                break;
            case TAKE_CROP_PIC:
                // Reports photoPath, which holds either the camera file or the crop file set up in
                // onNewIntent.
                List<String> resultList = new ArrayList<>();
                resultList.add(photoPath);
                photoSelelctView.onResultPhoto(resultList);
                break;
        }
    }
}
