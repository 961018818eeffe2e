/*
 * Hosts the second-hand home screen. getFragment supplies the fragment with no arguments,
 * onActivityResult forwards results to the Umeng share SDK, and setStatusBar colours the bar with
 * lucency.
 */
package v.xinyi.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaeger.library.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;

public class SecondHandHomeActivity extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        return Fragment.instantiate(this, SecondHandHomeFragment.class.getName());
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

        StatusBarUtil.setColor(this,getResources().getColor(R.color.lucency));

    }
}
