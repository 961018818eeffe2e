/*
 * Declares the WebView callback hooks a screen can supply; they are named after the platform's
 * WebViewClient methods. Only URL override handling must be implemented, and every other hook does
 * nothing unless a subclass overrides it. An instance reaches the inner web view through
 * CstWebView.setWebClient.
 */
package v.xinyi.ui.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public abstract class CstWebClient {

    /**
     * The only abstract hook, so every subclass must decide whether it takes over a URL load.
     */
    public abstract boolean shouldOverrideUrlLoading(WebView view, String url);

    /**
     * Returns void, so unlike the platform method of this name it can only observe the request and
     * cannot supply a response.
     */
    public void shouldInterceptRequest(WebView view, String url) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onTooManyRedirects(WebView view, Message cancelMsg,
            Message continueMsg) {
    }

    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
    }

    public void onFormResubmission(WebView view, Message dontResend,
            Message resend) {
    }

    public void doUpdateVisitedHistory(WebView view, String url,
            boolean isReload) {
    }

    /**
     * The default body neither proceeds nor cancels through the handler.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
    }

    public void onReceivedHttpAuthRequest(WebView view,
            HttpAuthHandler handler, String host, String realm) {
    }

    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
    }

    public void onScaleChanged(WebView view, float oldScale, float newScale) {
    }

    public void onReceivedLoginRequest(WebView view, String realm,
            String account, String argrs) {
    }

    /**
     * Returns void, so it cannot report the key event as consumed.
     */
    public void shouldOverrideKeyEvent(WebView view, KeyEvent event) {
    }

}
