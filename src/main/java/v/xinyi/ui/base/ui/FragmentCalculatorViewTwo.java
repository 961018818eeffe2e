/*
 * Fragment that shows the fragment_calculator_view_two layout and nothing else. It defines no
 * views or logic of its own.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;

import v.xinyi.ui.R;

public class FragmentCalculatorViewTwo extends BaseBindFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calculator_view_two;
    }
    /**
     * 创建Fragment
     */
    public static FragmentCalculatorViewTwo newInstance() {
        // The empty Bundle means getArguments returns non-null from the start.
        Bundle args = new Bundle();

        FragmentCalculatorViewTwo fragment = new FragmentCalculatorViewTwo();
        fragment.setArguments(args);
        return fragment;
    }
}
