/*
 * Shows a tab strip bound to a view pager whose pages come from NeedViewPagerAdapter, and resets a
 * shared selection flag whenever a tab is chosen. initView builds the pager, links the tabs to it,
 * adjusts the indicator after layout and registers the tab listener. lanuch opens the fragment
 * inside ActivityFragmentContainer.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.NeedViewPagerAdapter;
import v.xinyi.ui.base.event.ShowSelectAllEvent;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.TabLayoutLength;

/**
 * 找房Tab
 */

public class FragmentNeed extends BaseBindFragment{
    private NeedViewPagerAdapter mAdapter;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    TabLayoutLength tablen= new TabLayoutLength();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_pager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Pages are created through this fragment's child manager, not the activity's fragment
        // manager.
        mAdapter = new NeedViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);

        // Posted so that it runs after the tab strip has been laid out and its tab views exist.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
               tablen.setIndicator(mTabLayout,30,30);
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //点击切换tab把选中情况和全选状态清空，防止残留。
                DataUtils.IS_SELETED=false;
                // Subscribers on the default EventBus receive false.
                EventBus.getDefault().post(new ShowSelectAllEvent(false));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public static void lanuch(Activity activity) {
        // Passes the fragment's class rather than an instance, together with two label strings, to
        // the container launcher.
        ActivityFragmentContainer.launch(activity,FragmentNeed.class,"找房需求","编辑",true,null);
    }
}
