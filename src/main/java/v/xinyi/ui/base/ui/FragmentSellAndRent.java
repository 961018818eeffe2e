/*
 * Shows a ViewPager filled by MySendAndRentPagerAdapter and linked to a TabLayout. The
 * "fragment_title" argument picks the first page: "我的出售" opens page 0, any other non-empty title
 * opens page 1, and an empty or missing title opens page 0. Each later tab change rewrites the
 * host's centre title, so the fragment must run inside ActivityFragmentContainer.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.MySendAndRentPagerAdapter;
import v.xinyi.ui.base.util.TabLayoutLength;

/**
 * Property: 我的出售和出租界面
 */

public class FragmentSellAndRent extends BaseBindFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Helper that resizes the tab indicator once the tabs have been laid out.
     */
    TabLayoutLength tablen = new TabLayoutLength();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_pager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        MySendAndRentPagerAdapter myQueryPagerAdapter = new MySendAndRentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myQueryPagerAdapter);
        // With a limit of 2, both pages stay alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // Posted so that setIndicator runs after the TabLayout has been measured and its tabs
        // exist.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                tablen.setIndicator(mTabLayout, 60, 60);
            }
        });
        // getArguments() must not be null here; lanuch supplies the title that is read back under
        // this key.
        String fragment_title = this.getArguments().getString("fragment_title");
        if (!TextUtils.isEmpty(fragment_title)) {
            if (fragment_title.equalsIgnoreCase("我的出售")) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(1);
            }
        } else {
            mViewPager.setCurrentItem(0);
        }
        // The listener is added after setCurrentItem, so the first page selection does not change
        // the title; only later user selections do.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((ActivityFragmentContainer) getActivity()).setCenterTitle(tab.getPosition() == 0 ? "我的出售" : "我的出租");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public static void lanuch(Activity activity, String fragment_title){
        // The fragment_title passed here is what initView reads to choose the first tab.
        ActivityFragmentContainer.launch(activity, FragmentSellAndRent.class, fragment_title, "预约委托", true, null);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }
}
