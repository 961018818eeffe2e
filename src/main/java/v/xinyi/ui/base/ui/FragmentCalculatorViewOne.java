/*
 * Fragment that shows the fragment_calculator_view_one layout and nothing else. It defines no
 * views or logic of its own.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;

import v.xinyi.ui.R;

public class FragmentCalculatorViewOne extends BaseBindFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calculator_view_one;
    }
    /**
     * 创建Fragment
     */
    public static FragmentCalculatorViewOne newInstance() {
        // The empty Bundle means getArguments returns non-null from the start.
        Bundle args = new Bundle();

        FragmentCalculatorViewOne fragment = new FragmentCalculatorViewOne();
        fragment.setArguments(args);
        return fragment;
    }
}
