package v.xinyi.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.widget.loadview.AppProgressBar;

/**
 * The WebView inside {@link CstWebView}. It drives the progress bar and the error image that
 * CstWebView lays over it (the bar shows while a page loads, the image when a load fails), hands
 * every page event to an optional {@link CstWebClient}, reports scrolling to an optional
 * {@link CstWebView.OnScrollerListener} and feeds touches to an optional gesture listener.
 */
public class CstRealWebView extends WebView {

    private GestureDetector gestureDetector;
    private AppProgressBar progressBar;
    private ImageView exceptionView;
    private CstWebClient cstWebClient;
    private CstWebView.OnScrollerListener onScrollerListener;

    private boolean openHistory = true;
    private boolean displayBlankWhenError;
    private boolean loadError;
    private String originalUrl;
    private String content;

    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (cstWebClient != null) {
                return cstWebClient.shouldOverrideUrlLoading(view, url);
            }
            // Without a client, links open in this view.
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (cstWebClient != null) {
                cstWebClient.shouldInterceptRequest(view, url);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (cstWebClient != null) {
                cstWebClient.onLoadResource(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadError = false;
            if (!"about:blank".equals(url)) {
                // The blank page shown after a failed load keeps the error image.
                setExceptionViewVisible(false);
            }
            setProgressBarVisible(true);
            if (cstWebClient != null) {
                cstWebClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setProgressBarVisible(false);
            if (cstWebClient != null) {
                cstWebClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            if (cstWebClient != null) {
                cstWebClient.onTooManyRedirects(view, cancelMsg, continueMsg);
            }
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;
            setProgressBarVisible(false);
            setExceptionViewVisible(true);
            if (displayBlankWhenError) {
                // Hides the browser's own error page behind a blank one.
                view.loadUrl("about:blank");
            }
            if (cstWebClient != null) {
                cstWebClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (cstWebClient != null) {
                cstWebClient.onFormResubmission(view, dontResend, resend);
            }
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (cstWebClient != null) {
                cstWebClient.doUpdateVisitedHistory(view, url, isReload);
            }
        }

        /**
         * The client is told; the default then cancels the load, so a bad certificate is never
         * accepted here.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (cstWebClient != null) {
                cstWebClient.onReceivedSslError(view, handler, error);
            }
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if (cstWebClient != null) {
                cstWebClient.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            if (cstWebClient != null) {
                cstWebClient.onUnhandledKeyEvent(view, event);
            }
            super.onUnhandledKeyEvent(view, event);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            if (cstWebClient != null) {
                cstWebClient.onScaleChanged(view, oldScale, newScale);
            }
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
            if (cstWebClient != null) {
                cstWebClient.onReceivedLoginRequest(view, realm, account, args);
            }
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            if (cstWebClient != null) {
                cstWebClient.shouldOverrideKeyEvent(view, event);
            }
            return super.shouldOverrideKeyEvent(view, event);
        }
    };

    public CstRealWebView(Context context, GestureDetector.OnGestureListener gestureListener) {
        super(context);
        setGestureListener(gestureListener);
        progressBar = new AppProgressBar(context);
        progressBar.setColorSchemeResources(Constant.MD_RF_COLOR);
        setProgressBarVisible(false);
        setWebViewClient(webViewClient);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    setProgressBarVisible(false);
                }
            }
        });
    }

    /**
     * Touches are also fed to this listener's detector; null stops that.
     */
    public void setGestureListener(GestureDetector.OnGestureListener gestureListener) {
        gestureDetector = gestureListener == null ? null : new GestureDetector(getContext(), gestureListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setBackColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Whether onKeyDownBack goes back through the pages visited in this view.
     */
    public void setOpenHistory(boolean openHistory) {
        this.openHistory = openHistory;
    }

    public void onKeyDownBack() {
        if (openHistory && canGoBack()) {
            goBack();
        }
    }

    /**
     * Remembers web addresses the app loads, so getoriginalUrl and reLoadData know the page asked
     * for even after redirects or a blank error page. Script calls are not remembered.
     */
    @Override
    public void loadUrl(String url) {
        if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url)) {
            originalUrl = url;
        }
        super.loadUrl(url);
    }

    /**
     * The address (or HTML) last given to loadUrl or loadcomplexUrl.
     */
    public String getoriginalUrl() {
        return originalUrl;
    }

    /**
     * Loads a web address, or, for anything else, shows the text as an HTML page.
     */
    public void loadcomplexUrl(String url) {
        if (URLUtil.isValidUrl(url)) {
            content = null;
            loadUrl(url);
        } else {
            originalUrl = url;
            content = url;
            loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    /**
     * The HTML shown by the last loadcomplexUrl, or null when it loaded an address.
     */
    public String getContent() {
        return content;
    }

    /**
     * Loads the current page again; after a failed load (or with no page yet) the page first asked
     * for is loaded again instead.
     */
    public void reLoadData() {
        String url = getUrl();
        if ((loadError || url == null || "about:blank".equals(url)) && originalUrl != null) {
            loadcomplexUrl(originalUrl);
        } else {
            reload();
        }
    }

    /**
     * When true, a failed load shows a blank page under the error image instead of the browser's
     * error page.
     */
    public void setDisplayBlandWhenError(boolean isEnable) {
        this.displayBlankWhenError = isEnable;
    }

    /**
     * With false the view has no WebViewClient: links leave the app and the progress bar and error
     * image are no longer driven.
     */
    public void setWebViewClientEnable(boolean isEnable) {
        setWebViewClient(isEnable ? webViewClient : null);
    }

    /**
     * Lets pages keep data through DOM storage and web databases.
     */
    public void setStorageEnable(boolean isEnable) {
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(isEnable);
        settings.setDatabaseEnabled(isEnable);
    }

    public boolean isTop() {
        return getScrollY() <= 0;
    }

    public boolean isBottom() {
        return getContentHeight() * getScale() - (getHeight() + getScrollY()) <= 1;
    }

    public void setCstWebClient(CstWebClient cstWebClient) {
        this.cstWebClient = cstWebClient;
    }

    public void setProgressBar(AppProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public AppProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBarVisible(boolean isVisible) {
        if (progressBar != null) {
            progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            progressBar.setInnerVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean getProgressBarVisible() {
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    public void setExceptionView(ImageView exceptionView) {
        this.exceptionView = exceptionView;
    }

    public ImageView getExceptionView() {
        return exceptionView;
    }

    public void setExceptionViewVisible(boolean isVisible) {
        if (exceptionView != null) {
            exceptionView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean getExceptionVisible() {
        return exceptionView != null && exceptionView.getVisibility() == View.VISIBLE;
    }

    /**
     * Hands the signed-in user's token to pages of the given address as the "token" cookie; when
     * signed out it only makes sure cookies are accepted.
     */
    public void syncCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Constant.isLogin) {
            cookieManager.setCookie(url, "token=" + Constant.userToken);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(getContext()).sync();
        }
    }

    public void setOnScrollerListener(CstWebView.OnScrollerListener onScrollerListener) {
        this.onScrollerListener = onScrollerListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollerListener != null) {
            onScrollerListener.onScrollChanged(l, t, oldl, oldt);
            if (isTop()) {
                onScrollerListener.onTop();
            } else if (isBottom()) {
                onScrollerListener.onBottom();
            }
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (onScrollerListener != null) {
            onScrollerListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }
}
