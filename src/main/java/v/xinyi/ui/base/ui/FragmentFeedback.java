/*
 * Hosts the two feedback pages as swipeable tabs. The pager gets its pages from
 * FeedBackViewPagerAdapter, and the tab strip takes its tabs from the pager. lanuch opens this
 * fragment inside ActivityFragmentContainer with its title.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.FeedBackViewPagerAdapter;
import v.xinyi.ui.base.util.TabLayoutLength;

public class FragmentFeedback extends BaseBindFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private FeedBackViewPagerAdapter mAdapter;
    TabLayoutLength tablen = new TabLayoutLength();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        mAdapter = new FeedBackViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit of 2 keeps the neighbouring page alive when switching, so its loaded list is not
        // rebuilt.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);

        // 调整tablayout下划线的长度
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                tablen.setIndicator(mTabLayout, 50, 50);
            }
        });

    }

    public static void lanuch(Activity activity) {
        ActivityFragmentContainer.launch(activity, FragmentFeedback.class, "意见反馈"
                , null, false, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_pager;
    }
}
