/*
 * Hosts the renting home screen: getFragment supplies the fragment and setStatusBar colours the
 * status bar with the lucency colour.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaeger.library.StatusBarUtil;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;

public class RentingHomeActivity extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        // No arguments are passed here, unlike the detail activity, so intent extras are not
        // forwarded.
        return Fragment.instantiate(this, RentingHomeFragment.class.getName());
    }

    @Override
    protected void setStatusBar() {

        StatusBarUtil.setColor(this,getResources().getColor(R.color.lucency));

    }
}
