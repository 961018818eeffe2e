/*
 * Hosts the estate ranking tabs. A ViewPager backed by BillEstateViewPagerAdapter is linked to a
 * TabLayout, and the tab indicator is adjusted after layout. The adapter uses the child fragment
 * manager, so the page fragments belong to this fragment.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.util.TabLayoutLength;
import v.xinyi.ui.util.BillEstateViewPagerAdapter;

public class BillboardEstateFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BillEstateViewPagerAdapter mAdapter;
    TabLayoutLength tablen = new TabLayoutLength();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabLayout = (TabLayout) this.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        mAdapter = new BillEstateViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Up to four pages on each side of the current one stay alive, so switching between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        // Posting defers the indicator change until the tab views have been attached and laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tablen.setIndicator(tabLayout, 20, 20);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_billboard_estate;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

}
