/*
 * Base for dialogs built from a Builder: subclasses give a layout id and fill in initView and
 * init, while this class removes the title, can make the window full screen with a transparent
 * background, and applies the Builder's window animation. onCreate runs these steps in a fixed
 * order, layout first so that view lookups succeed.
 */
package v.xinyi.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import v.xinyi.ui.R;

public abstract class BaseDialog extends Dialog {
    private Builder mBuilder;


    public BaseDialog(Builder builder) {
        super(builder.mActivity);
        this.mBuilder = builder;
        // Window features must be requested before any content is set, so this runs in the
        // constructor rather than in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content goes in first, because the status bar lookup and the subclass initView both call
        // findViewById, which finds nothing before this.
        setContentView(setLyout());
        isFullScreen();
        initView();
        init();
    }


    private void isFullScreen() {

        if (mBuilder.isFull) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The placeholder is pushed down only on API 21 and above.
                MarginsTop();
            }
        }
        getWindow().setWindowAnimations(mBuilder.animation);
    }


    View StatusBar;

    // Pushes the status bar placeholder down by the system status bar height
    private void MarginsTop() {
        StatusBar = findViewById(R.id.StatusBar);
        if (StatusBar != null) {
            // Zero width and height with a top margin turn the view into a spacer exactly as tall
            // as the status bar.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            StatusBar.setLayoutParams(layoutParams);
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the system dimension by name; if it is absent the id is 0 and the returned
        // height stays 0.
        int resourceId = mBuilder.mActivity.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = mBuilder.mActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected abstract void initView();

    protected abstract void init();


    protected abstract int setLyout();

    public static class Builder {
        private Activity mActivity;
        private boolean isFull = false;
        private int animation = R.style.dialog_animation;

        public Builder setContext(Activity activity) {
            this.mActivity = activity;
            return this;
        }

        public Builder setFull(boolean isFull) {
            this.isFull = isFull;
            return this;
        }

        public Builder setAnimation(int animation) {
            this.animation = animation;
            return this;
        }
    }
}
