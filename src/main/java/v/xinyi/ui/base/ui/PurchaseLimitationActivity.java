/*
 * Web page screen with a fixed title whose address is the intent's "url" extra, stored in
 * initViewInChild and returned by loadDefaultUrl.
 */
package v.xinyi.ui.base.ui;

/**
 * 限购条件
 */

public class PurchaseLimitationActivity extends BaseWebViewActivity {
    private String url;
    @Override
    protected void initViewInChild() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected String loadDefaultUrl() {
        return url;
    }

    @Override
    protected String getTitleText() {
        return "限购条件";
    }
}
