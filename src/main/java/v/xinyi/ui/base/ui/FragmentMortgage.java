/*
 * Shows the calculator screen as tabs over a pager whose pages come from CalculateMortgageAdapter.
 * Once the tab strip is bound, its indicator is resized by TabLayoutLength.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.CalculateMortgageAdapter;
import v.xinyi.ui.base.util.TabLayoutLength;

/**
 * 功能：计算器
 */

public class FragmentMortgage extends BaseBindFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTablayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    TabLayoutLength tablen = new TabLayoutLength();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mortgage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        // Keeps two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new CalculateMortgageAdapter(getChildFragmentManager(), 0));
        mTablayout.setupWithViewPager(mViewPager);

        // Posted so the indicator is resized after the tab strip has been laid out and its tab
        // views have sizes.
        mTablayout.post(new Runnable() {
            @Override
            public void run() {
                tablen.setIndicator(mTablayout, 50, 50);
            }
        });


    }


}
