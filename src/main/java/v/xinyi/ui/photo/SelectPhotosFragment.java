/*
 * Lists recent device images, or the images of a given folder, in a three-column grid, with a
 * leading camera cell and a live back-camera preview when multi-select mode ("select_photo") is
 * on. onCreate reads the arguments first; initView then calls setNewBundle, which turns "key-list"
 * into the selection list (empty if missing) before the adapter is built on that same list. Picks
 * flow back through the adapter listener to the toolbar count and send button, and the send
 * button, toolbar right button and camera result either return the paths with result code 18 or
 * finish. The camera is opened in onResume, released in onPause, and attached to the SurfaceView
 * by the SurfaceHolder callbacks.
 */
package v.xinyi.ui.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.utils.DensityUtil;
import v.xinyi.ui.utils.DisplayUtils;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.widget.view.MyGridView;

/**
 * 该Fragment用于展示相册中的图片<br>
 */
public class SelectPhotosFragment extends BaseFragment implements SurfaceHolder.Callback {
    /**
     * Set in onCreate; shown as the toolbar title, and also compared with the "key-title" folder
     * argument, where a match loads recent photos instead of a folder.
     */
    public String LAST_PHOTOS_TITLE = "";
    /**
     * Cap on recent photos fetched, not counting the camera cell.
     */
    private final int MAX_LASTEST_NUM = 60;
    private MyGridView gridView;
    private ArrayList<String> list;//当前照片数据
    private ArrayList<String> selectList;//已经选中的照片
    private SelectPhotosAdapter adapter;
    private Class<Activity> cls;
    private int dp2Px5;
    private TextView tvSendSelect;
    private LinearLayout layoutSendSelect;
    /**
     * When 1, sending returns the selection to the caller with result code 18; other values just
     * finish.
     */
    private int msgSendType;
    //多选照片
    private boolean keySelectPhoto;
    /**
     * Overridden by "key-int" in onCreate and passed to the adapter as its selection limit.
     */
    private int maxSelect = 9;//相册中照片选择数量最大值
    /**
     * Receives each new count from the adapter: relabels the toolbar button and switches the send
     * button to its inactive background at zero.
     */
    private SelectPhotosAdapter.OnAlbumItemSelectListener onAlbumItemSelectListener = new SelectPhotosAdapter.OnAlbumItemSelectListener() {
        @Override
        public void onSelect(int size) {
            setRightCount(size);
            LogUtils.e("select count image:" + size);
            if (size <= 0) {
                tvSendSelect.setBackgroundResource(R.drawable.shape_select_bottom_send_n);
            } else {
                tvSendSelect.setBackgroundResource(R.drawable.shape_select_bottom_send);
            }
        }
    };
    private SurfaceView mSurfaceView;
    private static final int REQUEST_CODE_CAMERA = 2;
    protected File cameraFile;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Runs while adapter is still null, so it only sets selectList; it must come before the
        // adapter is built so the adapter holds the same list this fragment sends.
        setNewBundle(getArguments());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_select_photo_bottom, null);
        tvSendSelect = (TextView) view.findViewById(R.id.tv_send_select);
        layoutSendSelect = (LinearLayout) view.findViewById(R.id.layout_send_select);
        tvSendSelect.setBackgroundResource(R.drawable.shape_select_bottom_send_n);
        View bottom = view.findViewById(R.id.layout_bottom);
        gridView = (MyGridView) view.findViewById(R.id.my_gridview);
        gridView.setNumColumns(3);
        dp2Px5 = DisplayUtils.dip2px(2.0F);
        //修改此处的数字:当前数据相册显示图片的最大数量
        list = getLastestPhotos(MAX_LASTEST_NUM);
        // The adapter gets selectList by reference, so getSelectList sees the picks made in the
        // grid.
        adapter = new SelectPhotosAdapter(getActivity(), list, selectList, maxSelect);
        adapter.setOnAlbumItemSelectListener(onAlbumItemSelectListener);
        gridView.setAdapter(adapter);
        if (keySelectPhoto) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }
        layoutSendSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With send type 1 the selection goes back even when empty; otherwise nothing
                // happens until at least one path is picked.
                if (msgSendType == 1) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("key-list", getSelectList());
                    finishAllWithResult(18, intent);
                } else {
                    if (getSelectList().size() <= 0) {
                        return;
                    }
                    finishAll();
                }
            }
        });
        adapter.setOnOpenCameraListener(new SelectPhotosAdapter.OnOpenCameraListener() {
            @Override
            public void open() {
                //相机
                String path = Environment.getExternalStorageDirectory() + "/xinyi";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }
                //create the image file
                cameraFile = new File(path, System.currentTimeMillis() + ".jpg");
                cameraFile.getParentFile().mkdirs();
                startActivityForResult(
                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                .putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(cameraFile)),
                        REQUEST_CODE_CAMERA);
            }
        });

        ImageView iv_hint_photo = (ImageView) view.findViewById(R.id.iv_hint_photo);
        mSurfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
        int width = Constant.SCREEN_WIDTH / 3;
        // Example: a 1080 px wide screen gives a 360 px tall preview that is 8 dp narrower than
        // 360 px.
        FrameLayout.LayoutParams frameLayout   =new  FrameLayout.LayoutParams(width - DensityUtil.dip2px(getContext(), 8.0F), width);
        mSurfaceView.setLayoutParams(frameLayout);
        if (keySelectPhoto) {
            mSurfaceView.setVisibility(View.VISIBLE);
            iv_hint_photo.setVisibility(View.VISIBLE);
        }else {
            mSurfaceView.setVisibility(View.GONE);
            iv_hint_photo.setVisibility(View.GONE);
        }

        SurfaceHolder mSurfaceHolder = mSurfaceView.getHolder();
        // Camera preview needed the push-buffers type on older platform versions; newer versions
        // set the type themselves.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registers this fragment for surface events, which attach the camera opened in onResume.
        mSurfaceHolder.addCallback(this);

        return view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture path saved in onSaveInstanceState, so a photo taken while the
        // fragment was recreated can still be found.
        if (savedInstanceState != null) {
            cameraFile = new File(savedInstanceState.getString("tempFile", ""));
        }
        LAST_PHOTOS_TITLE = "最近照片";
        if (getArguments() != null) {
            if (getArguments().containsKey("key-other")) {
                // Target activity for the toolbar right button; without it the button just
                // finishes.
                cls = (Class<Activity>) getArguments().getSerializable("key-other");
            }
            if (getArguments().containsKey("key-int")) {
                maxSelect = getArguments().getInt("key-int");
            }
            selectList = getArguments().getStringArrayList("key-list");
            keySelectPhoto = getArguments().getBoolean("select_photo");
            msgSendType = getArguments().getInt("send_type");
        }

    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        if (topBanner != null) {
            topBanner.setVisibility(View.VISIBLE);
            // The back control opens the folder list rather than closing this screen.
            topBanner.setLeft(R.drawable.icon_back_black, "Library", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPhotosCatalogueActivity();
                }

            });

            setCentre();

            if (selectList != null) {
                setRightCount(selectList.size());
            } else {
                setRightCount(0);
            }
            setLeftTextColor(getResources().getColor(R.color.black3));
            setCenterTextColor(getResources().getColor(R.color.black3));
            setRightTextColor(getResources().getColor(R.color.black3));
            setToolBarBg(getResources().getColor(R.color.gray_fafafa));
        }

    }

    public void setCentre() {
        if (topBanner != null) {
            topBanner.setCentre(null, LAST_PHOTOS_TITLE, null);
        }
    }

    /**
     * Shows the ok text with the count, e.g. "(3)", only when not in multi-select mode and
     * something is selected; every other case shows the cancel text.
     */
    public void setRightCount(int selectSize) {
        if (topBanner != null) {
            if (selectSize > 0) {
                if (keySelectPhoto) {
                    topBanner.setRight(null, getStringByRes(R.string.base_cancel), onRightClickListener);
                } else {
                    topBanner.setRight(null, getStringByRes(R.string.base_ok) + "(" + selectSize + ")", onRightClickListener);
                }
            } else {
                if (keySelectPhoto) {
                    topBanner.setRight(null, getStringByRes(R.string.base_cancel), onRightClickListener);
                } else {
                    topBanner.setRight(null, getStringByRes(R.string.base_cancel), onRightClickListener);
                }
            }
        }
    }

    private View.OnClickListener onRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (cls != null) {
                if (keySelectPhoto) {
                    finishAll();
                } else {
                    // Clear-top with single-top brings an existing instance of cls forward with
                    // the selection instead of stacking a new one.
                    Intent intent = new Intent(mActivity, cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putStringArrayListExtra("key-list", getSelectList());
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            } else {
                finishAll();
            }
        }
    };

    //将当前数据保存在Bundle中
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (cameraFile != null) {
            outState.putString("tempFile", cameraFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 得到设备最近照片列表的函数
     *
     * @param maxNum 得到照片的最大数量,不跟随滚动事件动态调整
     * @return 返回绝对地址的数组
     */
    private ArrayList<String> getLastestPhotos(int maxNum) {
        ArrayList<String> list = new ArrayList<>();
        if (keySelectPhoto) {
            list.add("one");
        }
        Uri photoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = getActivity().getContentResolver();
        if (cr != null) {
            String[] columns = {MediaStore.Images.Media.DATA};
            String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=?";
            String[] selectionArgs = {"image/jpg", "image/jpeg", "image/png"};
            String sortOrder = MediaStore.Images.ImageColumns.DATE_MODIFIED;
            Cursor cursor = cr.query(photoUri, columns, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                //if语句块会移动指针
                if (cursor.moveToLast()) {
                    while (true) {
                        // Stops once maxNum paths are held, not counting the camera cell "one".
                        if (list.size() - (keySelectPhoto ? 1 : 0) >= maxNum) {
                            break;
                        }
                        // Column 0 is DATA, the file path of the image.
                        list.add(cursor.getString(0));
                        //if语句块会移动指针
                        if (!cursor.moveToPrevious()) {
                            break;
                        }
                    }
                }
                cursor.close();
            }
        }
        return list;
    }

    public void toPhotosCatalogueActivity() {
        Intent intent = new Intent(mActivity, PhotosCatalogueActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The fragment's own arguments bundle is updated and forwarded, so mode, selection and
        // first grid entry travel on; when the grid is empty the activity starts without extras.
        if (list != null && !list.isEmpty()) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("select_photo", keySelectPhoto);
            bundle.putStringArrayList("key-list", selectList);
            //之所以判空是因为,这个界面可能是一个空界面
            bundle.putString("key-string", list.get(0));
            intent.putExtras(bundle);
        }
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public ArrayList<String> getSelectList() {
        return selectList;
    }

    /**
     * Called with the arguments from initView, and can be called later with a new bundle; then the
     * grid is reloaded from "key-title" and the selection replaced, keeping adapter and fragment
     * on the same list.
     */
    public void setNewBundle(Bundle bundle) {
        if (bundle != null) {
            selectList = bundle.getStringArrayList("key-list");
            if (selectList == null) {
                selectList = new ArrayList<>();
            }
            if (adapter != null) {
                adapter.setList(getAllImagePathsByFolder(bundle.getString("key-title")));
                adapter.setSelectList(selectList);
            }
        }
    }

    /**
     * 得到指定文件夹下的所有图片的绝对地址
     *
     * @param folder 文件夹的绝对地址
     * @return ArrayList<String>类型的图片地址集合
     */
    private ArrayList<String> getAllImagePathsByFolder(String folder) {
        // Returns null for an empty folder string, a path that can't be listed, or a folder with
        // no entries; a folder with entries but no images gives a list holding only the camera
        // cell in multi-select mode, otherwise an empty list.
        if (!TextUtils.isEmpty(folder)) {
            if (LAST_PHOTOS_TITLE.equals(folder)) {
                return getLastestPhotos(MAX_LASTEST_NUM);
            } else {
                File file = new File(folder);
                String[] names = file.list();
                if (names != null) {
                    int length = names.length;
                    if (length >= 1) {
                        ArrayList<String> list = new ArrayList<>();
                        if (keySelectPhoto) {
                            list.add("one");
                        }
                        // Walks names from last to first; File.list guarantees no order, so this
                        // is not a date order.
                        for (int i = length - 1; i >= 0; i--) {
                            if (isImgByName(names[i])) {
                                String path = new StringBuilder()
                                        .append(folder)
                                        .append(File.separator)
                                        .append(names[i])
                                        .toString();
                                list.add(path);
                            }
                        }
                        return list;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据文件名判断文件是否为图片
     *
     * @param imgName 文件名
     * @return true 是图片, false 不是图片
     */
    private boolean isImgByName(String imgName) {
        if (!TextUtils.isEmpty(imgName)) {
            // The suffix match ignores case, so "a.JPG" counts, and it checks no dot, so a name
            // like "xjpg" counts.
            String lowerName = imgName.toLowerCase(Locale.ROOT);
            if (lowerName.endsWith("jpg") || lowerName.endsWith("png") || lowerName.endsWith("jpeg")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture counts; a cancelled camera leaves the grid as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    LogUtils.e("拍照完成: " + cameraFile.getAbsolutePath());
                    //拍照完成,模拟一次点击完成操作
                    if (cameraFile != null && cameraFile.exists()) {
                        // The new photo alone is sent, in place of any selection made in the grid.
                        ArrayList<String> list = new ArrayList<>();
                        list.add(cameraFile.getAbsolutePath());
                        if (msgSendType == 1) {
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("key-list", list);
                            finishAllWithResult(18, intent);
                        } else {
                            if (list.size() <= 0) {
                                return;
                            }
                            finishAll();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // mCamera is null when opening failed in onResume; then no preview is attached.
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    // 当Surface的状态（大小和格式）发生变化的时候会调用该函数，在surfaceCreated调用后该函数至少会被调用一次
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        //相机打开失败时没有可用的相机
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        //设置最适合尺寸的预览照片
        Camera.Size size1 = getBestSupportedSize(parameters.getSupportedPreviewSizes());
        parameters.setPreviewSize(size1.width, size1.height);

        //设置最适合尺寸的照片保存尺寸
        Camera.Size size2 = getBestSupportedSize(parameters.getSupportedPictureSizes());
        parameters.setPictureSize(size2.width, size2.height);

        //一定要设置,否则你的预览图片方向不对
        mCamera.setDisplayOrientation(90);

        mCamera.setParameters(parameters);
        try {
            mCamera.startPreview();// 开始预览
        } catch (Exception exception) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    //当Surface被摧毁前会调用该函数，该函数被调用后就不能继续使用Surface了，一般在该函数中来清理使用的资源。
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // Only stops the preview; releasing the camera is left to onPause.
            mCamera.stopPreview();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // A failure to open is swallowed; mCamera stays null and the surface callbacks skip it.
        try {
            if (Build.VERSION.SDK_INT >= 9) {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);//打开后置摄像头
            } else {
                mCamera = Camera.open();
            }
        } catch (RuntimeException e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here frees the camera for other apps; onResume opens it again.
        if (mCamera != null) {
            mCamera.release();//释放相机资源
            mCamera = null;
        }
    }


    private android.hardware.Camera mCamera;

    /**
     * 选择最佳尺寸
     */
    private Camera.Size getBestSupportedSize(List<Camera.Size> sizes) {
        // Keeps the first size with the largest area; example: 1920x1080 (2,073,600) beats
        // 1280x720 (921,600). The list must not be empty.
        Camera.Size bestSize = sizes.get(0);
        int largestArea = sizes.get(0).height * sizes.get(0).width;
        for (Camera.Size s : sizes) {
            int area = s.width * s.height;
            if (area > largestArea) {
                bestSize = s;
                largestArea = area;
            }
        }
        return bestSize;
    }

    /**
     * Among sizes within 0.1 of the screen ratio, picks the one whose height is closest to
     * screenHeight; if none qualify, picks the closest height overall; returns null for a null
     * list. Example: for a 1920 by 1080 screen, ratio 1.78, a 1280x720 size also has ratio 1.78
     * and passes, with a height difference of 360.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> cameraViewSize, int screenWidth, int screenHeight) {
        if (cameraViewSize == null) {
            return null;
        }
        double screenRatio = (double) screenWidth / (double) screenHeight;
        Camera.Size preViewSize = null;
        double currentSize = Double.MAX_VALUE;

        for (Camera.Size size : cameraViewSize) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - screenRatio) > 0.1) {
                continue;
            }
            if (Math.abs(size.height - screenHeight) < currentSize) {
                preViewSize = size;
                currentSize = Math.abs(size.height - screenHeight);
            }
        }
        if (preViewSize == null) {
            currentSize = Double.MAX_VALUE;
            for (Camera.Size size : cameraViewSize) {
                if (Math.abs(size.height - screenHeight) < currentSize) {
                    preViewSize = size;
                    currentSize = Math.abs(size.height - screenHeight);
                }
            }
        }
        return preViewSize;
    }
}
