package v.xinyi.ui.base.ui;

/**
 * The progress page of one transaction, opened from the transaction list (FragmentMyBillDetail)
 * with the extras "url" and "type" 1, shown in the shared web view screen like OnlineWebViewActivity.
 */
public class WebViewH5Activity extends BaseWebViewActivity {
    private String url;

    @Override
    protected void initViewInChild() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected String getTitleText() {
        // Only type 1 (a transaction) has a title.
        return getIntent().getIntExtra("type", -1) == 1 ? "交易进度" : "";
    }

    @Override
    protected String loadDefaultUrl() {
        return url;
    }
}
