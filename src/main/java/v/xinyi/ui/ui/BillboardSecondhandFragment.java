/*
 * Hosts a tabbed pager of billboard pages. BillViewPagerAdapter supplies the pages through the
 * child fragment manager, the TabLayout builds its tabs from the pager, and the indicator is
 * adjusted once the tabs are laid out.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.util.TabLayoutLength;
import v.xinyi.ui.util.BillViewPagerAdapter;

public class BillboardSecondhandFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BillViewPagerAdapter mAdapter;

    @Override
    protected boolean needToolBar() {
        return false;
    }

    TabLayoutLength tablen=new TabLayoutLength();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        mAdapter = new BillViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Keeps up to four pages created on each side of the current one, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        // Posting to the tab layout defers setIndicator until after its layout pass.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tablen.setIndicator(tabLayout,20,20);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_billboard_second;
    }


}
