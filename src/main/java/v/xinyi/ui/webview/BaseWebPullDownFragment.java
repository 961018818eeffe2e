package v.xinyi.ui.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import v.xinyi.ui.base.BasePullDownFragment;

/**
 * Screen showing one web page in a pull-down-to-refresh scroll view. The subclass gives the
 * address (getUrl) and whether pulling refreshes (getPullDownEnable); links open in the same view
 * and a pull reloads the page.
 */
public abstract class BaseWebPullDownFragment extends BasePullDownFragment {

    protected CstWebView webView;

    /**
     * Address of the page; with none, nothing is loaded.
     */
    protected abstract String getUrl();

    @Override
    protected View getChildView() {
        webView = new CstWebView(getActivity());
        return webView;
    }

    @Override
    protected void initSelfView(View view) {
        webView.setJavaScriptEnabled(true);
        webView.setStorageEnable(true);
        webView.setWebClient(new CstWebClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                scrollView.onRefreshComplete();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                scrollView.onRefreshComplete();
            }
        });
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onPullDown() {
        webView.reLoadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }
}
