/*
 * Hosts HouseCompareFragment without arguments and tints the status bar with the lucency colour
 * resource. The onCreate override only calls BaseActivity's, so all setup comes from the base
 * class together with getFragment and setStatusBar.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jaeger.library.StatusBarUtil;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;

public class HouseCompareActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    protected Fragment getFragment() {
        return Fragment.instantiate(this, HouseCompareFragment.class.getName());
    }
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.lucency));

    }

}
