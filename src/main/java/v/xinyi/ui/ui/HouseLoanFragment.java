/*
 * Loan-calculation tab: inflates fragment_house_loan, asks for no toolbar and binds no views.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;

/**
 *  房贷计算
 */


public class HouseLoanFragment extends BaseFragment{
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_loan;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
