/*
 * Bottom share sheet with four share targets, plus a preview of a screenshot read from a file
 * path. Callers set the path with the chainable setImgPath before the dialog is first shown,
 * because onCreate decodes the file only then, after binding the icons and before applying the
 * window position. Each icon calls its abstract action and cancels the dialog, and subclasses
 * decide what sharing does.
 */
package v.xinyi.ui.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import v.xinyi.ui.R;

/**
 * 分享Dialog
 */
public abstract class ShareDialogScreenShot extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ImageView iv_weixin;
    private ImageView iv_Friends;
    private ImageView iv_microblog;
    private ImageView iv_qq;
    private ImageView screenshot_img;
    /**
     * Starts empty, so without setImgPath the preview is never set.
     */
    private String imgPath = "";

    public ShareDialogScreenShot(Activity activity) {
        super(activity, R.style.MyDialogTheme);
        this.activity = activity;
    }

    /**
     * Returns this for chaining, e.g. a subclass instance followed by .setImgPath(path).show().
     */
    public ShareDialogScreenShot setImgPath(String imgPath) {
        this.imgPath = imgPath;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_screenshot_dialog_layout);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        iv_Friends = (ImageView) findViewById(R.id.iv_Friends);
        iv_microblog = (ImageView) findViewById(R.id.iv_microblog);
        iv_qq = (ImageView) findViewById(R.id.iv_qq);
        screenshot_img = (ImageView) findViewById(R.id.screenshot_img);

        iv_weixin.setOnClickListener(this);
        iv_Friends.setOnClickListener(this);
        iv_microblog.setOnClickListener(this);
        iv_qq.setOnClickListener(this);

        // TextUtils.isEmpty is true for both null and "", so either one skips decoding.
        if (!TextUtils.isEmpty(imgPath)) {
            // decodeFile returns null when the file is missing or is not an image, and
            // setImageBitmap(null) then leaves the preview blank.
            Bitmap bm = BitmapFactory.decodeFile(imgPath);
            screenshot_img.setImageBitmap(bm);
        }

        setViewLocation();
        setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
    }

    /**
     * 设置Dialog显示的位置
     */
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;//获取屏幕高度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.x = 0;//设置x坐标
        // y gets the full screen height, e.g. 1920 on a 1080×1920 display, while the width spans
        // the screen and the height wraps the content.
        layoutParams.y = screenHeight;//设置y坐标
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//设置dialog宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置dialog高度
        // Passes the edited attributes back to the window so the new size and offset apply.
        onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // An unlisted id does nothing and leaves the dialog open.
        switch (v.getId()) {
            case R.id.iv_weixin:
                weixin();
                cancel();
                break;
            case R.id.iv_Friends:
                Friends();
                cancel();
                break;
            case R.id.iv_microblog:
                microblog();
                cancel();
                break;
            case R.id.iv_qq:
                // The QQ branch cancels before calling qq(), unlike the other three.
                cancel();
                qq();
                break;
        }
    }

    public abstract void weixin();

    public abstract void Friends();

    public abstract void microblog();

    public abstract void qq();

}
