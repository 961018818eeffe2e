/*
 * Hosts BrokerDetailFragment as the screen's content, passing the launching Intent's extras on as
 * its arguments, and tints the status bar with the lucency colour resource.
 */
package v.xinyi.ui.ui;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jaeger.library.StatusBarUtil;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;

public class BrokerDetailActivity extends BaseActivity{
    @Nullable
    @Override
    protected Fragment getFragment() {
        return Fragment.instantiate(this, BrokerDetailFragment.class.getName(), getIntent().getExtras());
    }
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.lucency));

    }

}
