/*
 * Shows a bottom sheet with three text options for getting a head picture, and subclasses decide
 * what each option does. onCreate inflates the layout, makes this class the click listener of all
 * three options, then stretches the window to full width and pushes it to the screen's bottom.
 * Tapping tv_takephotos calls photo() and tapping tv_Photo calls amble(); each then cancels the
 * dialog, while tv_cancel only cancels.
 */
package v.xinyi.ui.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import v.xinyi.ui.R;

/**
 * 头像获取的dialog
 */
public abstract class DialogGetHeadPicture extends Dialog implements View.OnClickListener {
    private TextView tv_Photo, tv_takephotos, tv_cancel;

    /**
     * Kept so setViewLocation can read the screen size from its window manager.
     */
    private Activity activity;

    public DialogGetHeadPicture(Activity context) {
        super(context, R.style.MyDialogTheme);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_pic);
        // Must follow setContentView, or the findViewById calls in initView would find no views.
        initView();
        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    private void setViewLocation() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.x = 0;//新位置X坐标
        // Using the full screen height as the y offset drives the window as far down as the
        // display allows, so it rests on the bottom edge.
        p.y = screenHeight;//新位置Y坐标
        p.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(p);

    }

    private void initView() {
        tv_Photo = (TextView) findViewById(R.id.tv_Photo);
        tv_takephotos = (TextView) findViewById(R.id.tv_takephotos);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_Photo.setOnClickListener(this);
        tv_takephotos.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.cancel();
                break;
            case R.id.tv_takephotos:
                photo();
                this.cancel();
                break;
            case R.id.tv_Photo:
                amble();
                this.cancel();
                break;
        }
    }

    public abstract void photo();

    public abstract void amble();
}
