/*
 * Supplies the fragment_taxes_dues layout to BaseBindFragment; initView does no extra setup.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;

import v.xinyi.ui.R;

/**
 * 税费计算器界面
 */
public class FragmentTax extends BaseBindFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_taxes_dues;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
