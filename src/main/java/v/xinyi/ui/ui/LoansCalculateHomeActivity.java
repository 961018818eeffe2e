/*
 * Supplies BaseActivity with a LoansCalculateHomeFragment, created by class name.
 */
package v.xinyi.ui.ui;

import android.support.v4.app.Fragment;

import v.xinyi.ui.base.BaseActivity;

/**
 *  房贷计算
 */


public class LoansCalculateHomeActivity extends BaseActivity {

    @Override
    protected Fragment getFragment() {
        return Fragment.instantiate(this, LoansCalculateHomeFragment.class.getName());
    }
}
