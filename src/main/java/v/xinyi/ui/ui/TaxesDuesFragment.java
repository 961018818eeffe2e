/*
 * Shows the static fragment_taxes_dues layout with no view setup, and needToolBar returns false so
 * no toolbar is requested.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;

public class TaxesDuesFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_taxes_dues;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
    @Override
    protected boolean needToolBar() {
        return false;
    }
}
