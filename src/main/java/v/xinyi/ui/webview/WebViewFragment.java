/*
 * Web page screen that reads its URL from the key-url argument and its toolbar title from
 * key-title. It shows a back icon that closes the fragment, uses a gray toolbar background and
 * turns pull-down on.
 */
package v.xinyi.ui.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import v.xinyi.ui.R;
import v.xinyi.ui.utils.LogUtils;

@SuppressLint("JavascriptInterface")
public class WebViewFragment extends BaseWebPullDownFragment {

    private String title = null;

    @Override
    protected String getUrl() {
        String link;
        // Without arguments the URL is null, and that null is returned as is.
        if(bundle!=null) {
            link = bundle.getString("key-url");
        }else {
            link = null;
        }
        LogUtils.d("sw", "url : "+link);
        return link;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        setLeft(R.drawable.icon_back, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        if(bundle!=null) {
            // Without a key-title entry the title becomes an empty string; without any arguments
            // it stays null.
            title = bundle.getString("key-title","");
        }
        setCenter(title);
        // getColor(int) on Resources is deprecated on newer API levels but still returns the
        // colour.
        setToolBarBg(getResources().getColor(R.color.gray_86808B));
    }

    @Override
    protected boolean getPullDownEnable() {
        return true;
    }

}
