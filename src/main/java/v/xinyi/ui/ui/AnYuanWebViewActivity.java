/*
 * Shows a web page whose address and title come from the launching Intent's "url" and "title"
 * extras.
 */
package v.xinyi.ui.ui;

import v.xinyi.ui.base.ui.BaseWebViewActivity;

/**
 * 网页页面，url和标题由Intent传入。
 */
public class AnYuanWebViewActivity extends BaseWebViewActivity {

    private String url;

    @Override
    protected void initViewInChild() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected String loadDefaultUrl() {
        // Returns null if the base class asks for the URL before initViewInChild has stored it.
        return url;
    }
}
