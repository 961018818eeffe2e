/*
 * Wraps a CstRealWebView in a FrameLayout together with a centred progress bar and a full-size
 * error image, and forwards nearly every public call to that inner web view. The children are
 * stacked in the order they are added: the web view at the bottom, then the error image, then the
 * progress bar on top. When the error image shows, it covers the page, and tapping it hides it and
 * reloads. Each forwarding method checks the inner view for null and then returns null, false or
 * 0.
 */
package v.xinyi.ui.webview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import v.xinyi.ui.R;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.widget.loadview.AppProgressBar;

public class CstWebView extends FrameLayout {
    private CstRealWebView mWebView;
    private AppProgressBar mProgressBar;
    private ImageView mExceptionView;

    public CstWebView(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * The other constructors pass a null gesture listener; this one lets the caller attach a
     * listener when the view is built.
     */
    public CstWebView(Context context,
            GestureDetector.OnGestureListener gestureListener) {
        super(context);
        initView(context, gestureListener);
    }

    public CstWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public CstWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    private void initView(Context context,
            GestureDetector.OnGestureListener gestureListener) {
        // Replaces any layout params given by the caller, so the wrapper always asks to fill its
        // parent.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mWebView = new CstRealWebView(context, gestureListener);
        // Clears any touch listener on the inner view; later listeners arrive through the
        // overridden setOnTouchListener below.
        mWebView.setOnTouchListener(null);
        // The bar comes from the inner view and may be null, which is why the layout step and
        // mAddView both check for null.
        mProgressBar = mWebView.getProgressBar();
        mExceptionView = new ImageView(context);
        mExceptionView
                .setImageResource(R.drawable.app_exception);
        mExceptionView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Both minimums use the screen height constant, so the image is at least that large in
        // each direction.
        mExceptionView.setMinimumHeight(Constant.SCREEN_HEIGHT);
        mExceptionView.setMinimumWidth(Constant.SCREEN_HEIGHT);
        // The inner view keeps this reference so that it controls the error image's visibility
        // from here on.
        mWebView.setExceptionView(mExceptionView);

        if (mProgressBar != null) {
            LayoutParams pbParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            pbParams.gravity = Gravity.CENTER;
            mProgressBar.setLayoutParams(pbParams);
        }
        if (mExceptionView != null) {
            LayoutParams evParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mExceptionView.setLayoutParams(evParams);
            mExceptionView.setVisibility(View.VISIBLE);
        }
        // The add order sets the z-order: the error image covers the page and the progress bar
        // stays above both.
        mAddView(mWebView);
        mAddView(mExceptionView);
        mAddView(mProgressBar);
        // The image was made VISIBLE above; once every child is in place, the inner view is told
        // to hide it.
        mWebView.setExceptionViewVisible(false);
        initClick();
    }

    private void initClick() {
        if (mExceptionView != null) {
            mExceptionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWebView != null) {
                        // The image is hidden before the reload, so the page becomes visible again
                        // while it loads.
                        mWebView.setExceptionViewVisible(false);
                        mWebView.reLoadData();
                    }
                }
            });
        }
    }

    /**
     * Skips null children, which happens when the inner view has no progress bar.
     */
    public void mAddView(View child) {
        if (child != null) {
            addView(child);
        }
    }

    public void setOnGestureListener(GestureDetector.OnGestureListener gestureListener) {
        if (mWebView != null) {
            mWebView.setGestureListener(gestureListener);
        }
    }

    public CstRealWebView getWebView() {
        return mWebView;
    }

    /**
     * Same result as getWebView.
     */
    public CstRealWebView getView() {
        return mWebView;
    }

    public void setBackColor(int color) {
        if (mWebView != null) {
            mWebView.setBackColor(color);
        }
    }

    public void setOpenHistroy(boolean isOpenHistory) {
        if (mWebView != null) {
            mWebView.setOpenHistory(isOpenHistory);
        }
    }

    /**
     * Overridden so that touch listeners go to the inner web view rather than to this frame.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener touchListener) {
        if (mWebView != null) {
            mWebView.setOnTouchListener(touchListener);
        }
    }

    public String getUrl() {
        if (mWebView != null) {
            return mWebView.getUrl();
        }
        return null;
    }

    public String getoriginalUrl() {
        if (mWebView != null) {
            return mWebView.getoriginalUrl();
        }
        return null;
    }

    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void loadcomplexUrl(String url) {
        if (mWebView != null) {
            mWebView.loadcomplexUrl(url);
        }
    }

    public void reLoadData() {
        if (mWebView != null) {
            mWebView.reLoadData();
        }
    }

    public void setDisplayBlandWhenError(boolean isEnable) {
        if (mWebView != null) {
            mWebView.setDisplayBlandWhenError(isEnable);
        }
    }

    public String getContent() {
        if (mWebView != null) {
            return mWebView.getContent();
        }
        return null;
    }

    public void onKeyDownBack() {
        if (mWebView != null) {
            mWebView.onKeyDownBack();
        }
    }

    public void setWebViewClientEnable(boolean bool) {
        if (mWebView != null) {
            mWebView.setWebViewClientEnable(bool);
        }
    }

    /**
     * 是否可以 有本地存储的权限...
     * 
     * @param isEnable
     *            : true 允许,false:禁止。
     */
    public void setStorageEnable(boolean isEnable) {
        if (mWebView != null) {
            mWebView.setStorageEnable(isEnable);
        }
    }

    public boolean isTop() {
        if (mWebView != null) {
            return mWebView.isTop();
        }
        return false;
    }

    public boolean isBottom() {
        if (mWebView != null) {
            return mWebView.isBottom();
        }
        return false;
    }

    public interface OnScrollerListener {
        public abstract void onTop();

        public abstract void onBottom();

        public abstract void onScrollChanged(int l, int t, int oldl, int oldt);

        public abstract void onOverScrolled(int scrollX, int scrollY,
                boolean clampedX, boolean clampedY);
    }

    public void setWebClient(CstWebClient webClient) {
        if (mWebView != null) {
            mWebView.setCstWebClient(webClient);
        }
    }

    /**
     * Only hands the bar to the inner view; this method does not add the new bar to the frame as a
     * child.
     */
    public void setProgressBar(AppProgressBar progressBar) {
        if (mWebView != null) {
            mWebView.setProgressBar(progressBar);
        }
    }

    public AppProgressBar getProgressBar() {
        if (mWebView != null) {
            return mWebView.getProgressBar();
        }
        return null;
    }

    /**
     * Like setProgressBar, this passes the image to the inner view without adding it to this
     * layout.
     */
    public void setExceptionView(ImageView im) {
        if (mWebView != null) {
            mWebView.setExceptionView(im);
        }
    }

    public View getExceptionView() {
        if (mWebView != null) {
            return mWebView.getExceptionView();
        }
        return null;
    }

    public void setProgressBarVisible(boolean isVisible) {
        if (mWebView != null) {
            mWebView.setProgressBarVisible(isVisible);
        }
    }

    public void setExceptionViewVisible(boolean isVisible) {
        if (mWebView != null) {
            mWebView.setExceptionViewVisible(isVisible);
        }
    }

    public boolean getProgressBarVisible() {
        if (mWebView != null) {
            return mWebView.getProgressBarVisible();
        }
        return false;
    }

    public boolean getExceptionVisible() {
        if (mWebView != null) {
            return mWebView.getExceptionVisible();
        }
        return false;
    }

    /** 跳转历史 */
    public boolean canGoBack() {
        if (mWebView != null) {
            return mWebView.canGoBack();
        }
        return false;
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    /**
     * Key listeners are routed to the inner web view instead of this frame.
     */
    @Override
    public void setOnKeyListener(OnKeyListener keyListener) {
        if (mWebView != null) {
            mWebView.setOnKeyListener(keyListener);
        }
    }

    public void setJavaScriptEnabled(boolean bool) {
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(bool);
        }
    }

    public void addJavascriptInterface(Object object, String name) {
        if (mWebView != null) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    public int getContentHeight() {
        if (mWebView != null) {
            return mWebView.getContentHeight();
        }
        return 0;
    }

    /**
     * Falls back to 0 when there is no inner view.
     */
    public float getScale() {
        if (mWebView != null) {
            return mWebView.getScale();
        }
        return 0;
    }

    public void restoreState(Bundle savedInstanceState) {
        if (mWebView != null) {
            mWebView.restoreState(savedInstanceState);
        }
    }

    public void saveState(Bundle outState) {
        if (mWebView != null) {
            mWebView.saveState(outState);
        }
    }

    public void syncCookie(String url) {
        if (mWebView != null) {
            mWebView.syncCookie(url);
        }
    }

    /**
     * Reports the same value as getExceptionVisible.
     */
    public boolean isException() {
        if (mWebView != null) {
            return mWebView.getExceptionVisible();
        }
        return false;
    }

    /**
     * Treats a visible progress bar as the sign that a page is loading.
     */
    public boolean isLoading() {
        if (mWebView != null) {
            return mWebView.getProgressBarVisible();
        }
        return false;
    }

    /**
     * The host should call onResume and onPause from its own lifecycle so that the inner web view
     * follows it.
     */
    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public void setOnScrollerListener(OnScrollerListener onScrollerListener) {
        if (mWebView != null) {
            mWebView.setOnScrollerListener(onScrollerListener);
        }
    }

}
