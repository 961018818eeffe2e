/*
 * Bottom share sheet with four icon buttons, where subclasses supply what each share target does
 * through the four abstract methods. onCreate inflates the layout, makes this dialog the click
 * listener of each icon, applies the window position and size, and hides the moments row when the
 * constructor asked for that. onClick maps the clicked icon id to its abstract method and closes
 * the dialog with cancel(). A tap outside the sheet closes it too.
 */
package v.xinyi.ui.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import v.xinyi.ui.R;

/**
 * 分享Dialog
 */
public abstract class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Defaults to true, so only the two-argument constructor can hide the moments row; it is read
     * once, in onCreate.
     */
    private boolean haveMoments = true;
    /**
     * Kept only to read the display metrics in setViewLocation.
     */
    private Activity activity;
    private RelativeLayout ray_moments;
    private ImageView iv_weixin;
    private ImageView iv_Friends;
    private ImageView iv_microblog;
    private ImageView iv_qq;

    public ShareDialog(Activity activity) {
        super(activity, R.style.MyDialogTheme);
        this.activity = activity;
    }

    public ShareDialog(Activity activity, boolean haveMoments) {
        super(activity, R.style.MyDialogTheme);
        this.activity = activity;
        this.haveMoments = haveMoments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_layout);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        iv_Friends = (ImageView) findViewById(R.id.iv_Friends);
        iv_microblog = (ImageView) findViewById(R.id.iv_microblog);
        iv_qq = (ImageView) findViewById(R.id.iv_qq);
        ray_moments = (RelativeLayout) findViewById(R.id.ray_moments);

        iv_weixin.setOnClickListener(this);
        iv_Friends.setOnClickListener(this);
        iv_microblog.setOnClickListener(this);
        iv_qq.setOnClickListener(this);

        // The window attributes are set after the content view, once the window exists.
        setViewLocation();
        initVisView();
        setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
    }

    private void initVisView() {
        if (!haveMoments) {
            // GONE rather than INVISIBLE, so the row takes no space and the wrap-content height
            // shrinks.
            ray_moments.setVisibility(View.GONE);
        }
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
        // y gets the full screen height in pixels, e.g. 1920 on a 1080×1920 display, with x at 0
        // and the width matching the parent.
        layoutParams.y = screenHeight;//设置y坐标
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//设置dialog宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置dialog高度
        // Passes the edited attributes back to the window so the new size and offset take effect.
        onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // An id not listed here falls through with no action, and the dialog stays open.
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
                // Here the dialog is cancelled before qq() runs, the reverse of the other three
                // branches.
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
