/*
 * Hosts the renting-detail screen: getFragment builds the fragment, onActivityResult forwards
 * results to the Umeng share SDK, and setStatusBar makes the status bar translucent over the
 * content.
 */
package v.xinyi.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaeger.library.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;

import v.xinyi.ui.base.BaseActivity;

public class RentingDetailActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }



    @Override
    protected Fragment getFragment() {

        // The launching intent's extras become the fragment's arguments unchanged, so any detail
        // keys the caller puts in the intent reach the fragment directly.
        return Fragment.instantiate(this, RentingDetailFragment.class.getName(), getIntent().getExtras());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng sharing returns through this activity's results, so skipping this call would lose
        // share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setStatusBar() {


        StatusBarUtil.setTranslucentForImageViewInFragment(this,null);

    }
}
