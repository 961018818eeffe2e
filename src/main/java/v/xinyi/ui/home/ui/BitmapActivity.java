/*
 * Lets the user pick an image from the gallery, or take a photo or video with the camera, and
 * shows the result in the layout's ImageView or VideoView. doclick sends each button to one of
 * three launchers. Each launcher starts an activity for result with its own request code, and
 * onActivityResult uses that code to decide how to read the result. Camera captures are written to
 * fixed paths on external storage, and onActivityResult reads them back from the same paths.
 */
package v.xinyi.ui.home.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import java.io.File;

import v.xinyi.ui.R;

public class BitmapActivity extends Activity {

    private ImageView iv;
    private VideoView videoView;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they must
     * stay distinct so the three kinds of result can be told apart.
     */
    private static final int FLAG_REQUEST_SYSTEM_IMAGE = 0;
    private static final int FLAG_REQUEST_CAMERA_IMAGE = 1;
    private static final int FLAG_REQUEST_CAMERA_VIDEO = 2;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitmap_layout);
        iv = findViewById(R.id.iv);
        videoView = findViewById(R.id.video);
    }

    /**
     * Dispatches on the clicked view's id; a view with any other id does nothing.
     */
    public void doclick(View v){

        switch (v.getId()){
            case R.id.btn_pick_imager:
                doPickImageFromSystem();
                break;
            case R.id.btn_open_pick_imager:
                doOpenCameraForImage();
                break;
            case R.id.btn_open_pick_video:
                doOpenCameraForVideo();
                break;
        }
    }
    //从相册中获取图片
    private void doPickImageFromSystem(){

        // ACTION_PICK on the external images collection asks a picker for one image, whose content
        // URI comes back as the result's data.
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, FLAG_REQUEST_SYSTEM_IMAGE);
    }
    //从相机拍摄获取图片
    private void doOpenCameraForImage(){


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT tells the camera app where to write the full-size photo; onActivityResult
        // decodes this same path, so the two strings must match.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File("/sdcard/test.jpg")));
        startActivityForResult(intent, FLAG_REQUEST_CAMERA_IMAGE);

    }
    //从相机拍摄获取视频
    private void doOpenCameraForVideo(){

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The video is written to this path, and onActivityResult plays it from the same path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File("/sdcard/test.mp4")));
        startActivityForResult(intent,FLAG_REQUEST_CAMERA_VIDEO);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){

        // Any other result code, such as a cancelled picker or camera, is only logged.
        if (resultCode == RESULT_OK){

            Log.i("info","确认用户操作");
            switch (requestCode){
                case FLAG_REQUEST_SYSTEM_IMAGE:

                    Uri uri = data.getData();
                    //朝ContentProvider索要数据
                    ContentResolver resolver = getContentResolver();
                    // Only the DATA column is requested because it holds the image's file path,
                    // which BitmapFactory.decodeFile needs.
                    Cursor cursor = resolver.query(uri,new String[]{MediaStore.Images.Media.DATA},null,null,null);
                    if (cursor != null){

                        // Only the first row is read, since the picked URI names a single image.
                        cursor.moveToFirst();

                        String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        String msgString = String.valueOf(bitmap);
                        iv.setImageBitmap(bitmap);//讲图片显示出来
                        // The cursor is closed only after its path has been read.
                        cursor.close();

                    }
                    break;

                case FLAG_REQUEST_CAMERA_IMAGE:
                    // When data carries a "data" extra, it holds a small bitmap. Otherwise the
                    // photo is read from the EXTRA_OUTPUT file.
                    if (data!= null && data.hasExtra("data")){
                        Bitmap bitmap = data.getParcelableExtra("data");
                        iv.setImageBitmap(bitmap);
                    }
                    else {

                        // Decodes the file the camera wrote through EXTRA_OUTPUT in
                        // doOpenCameraForImage.
                        Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/test.jpg");
                        iv.setImageBitmap(bitmap);
                    }
                    break;
                case FLAG_REQUEST_CAMERA_VIDEO:
                    // Plays the file the camera recorded through EXTRA_OUTPUT in
                    // doOpenCameraForVideo.
                    videoView.setVideoURI(Uri.parse("/sdcard/test.mp4"));
                    videoView.start();

                    break;
            }
        }
        else {

            Log.i("info","取消用户操作");
        }
    }
}
