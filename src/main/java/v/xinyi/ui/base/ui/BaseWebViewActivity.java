package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import v.xinyi.ui.R;

/**
 * Base of the simple web pages: a title bar with a back button and a WebView. A subclass first
 * reads what it needs in initViewInChild (e.g. the intent's "url"), then gives the title and
 * the URL to load.
 */
public abstract class BaseWebViewActivity extends Activity {

    private WebView mWebView;

    protected abstract void initViewInChild();

    protected abstract String getTitleText();

    protected abstract String loadDefaultUrl();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        ImageView iv_back = (ImageView) findViewById(R.id.base_web_view_back);
        TextView tv_title = (TextView) findViewById(R.id.base_web_view_title);
        mWebView = (WebView) findViewById(R.id.base_web_view_web);
        iv_back.setImageResource(R.drawable.icon_back_black);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initViewInChild();
        tv_title.setText(getTitleText());

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Links open in this page, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(loadDefaultUrl());
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of the page before it is destroyed.
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }
}
