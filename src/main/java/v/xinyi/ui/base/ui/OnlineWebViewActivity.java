/*
 * Shows a web page from the intent's "url" extra, read in initViewInChild and returned by
 * loadDefaultUrl; the "type" extra picks the title.
 */
package v.xinyi.ui.base.ui;

/**
 * 电子网签
 */

public class OnlineWebViewActivity extends BaseWebViewActivity {
    private String url;
    private int type = -1;
    @Override
    protected void initViewInChild() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected String getTitleText() {
        type = getIntent().getIntExtra("type",-1);
        String title = "";
        // Only type 1 gets a title; a missing extra gives -1 and an empty title.
        if(type==1){
            title = "电子网签";
        }
        return title;
    }


    @Override
    protected String loadDefaultUrl() {
        return url;
    }


}
