/*
 * Swipe-back activity whose screen is a WebViewFragment. The fragment is built with the launching
 * intent's extras as its arguments, so the URL and title it reads come from those extras.
 */
package v.xinyi.ui.webview;

import android.support.v4.app.Fragment;

import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.BaseSwipeBackActivity;

public class WebViewActivity extends BaseSwipeBackActivity {

    @Override
    protected BaseFragment getFragment() {
        return (BaseFragment) Fragment.instantiate(getApplicationContext(),
                WebViewFragment.class.getName(), getIntent().getExtras());
    }
}
