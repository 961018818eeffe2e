/*
 * Fragment that only supplies the report list layout, and its initView does nothing, so no views
 * are bound or loaded.
 */
package v.xinyi.ui.home.ui;

import android.os.Bundle;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;

public class ReportListFragment extends BaseFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_list_layout;
    }
}
