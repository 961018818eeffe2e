package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.PublishNeedPagerAdapter;
import v.xinyi.ui.base.util.TabLayoutLength;

/**
 * 发需求: publish a buy or rent need. Two tabs (买房 / 求租) through PublishNeedPagerAdapter, each a
 * FragmentPublishNeedItem page that collects the need and goes on to choose the agent.
 */
public class FragmentPublishNeed extends BaseBindFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    TabLayoutLength tablen = new TabLayoutLength();

    /**
     * The title 发需求 is one of the container's titles that gets CLEAR_TOP only once after
     * ActivityFragmentContainer.is_finish is set.
     */
    public static void lanuch(Activity activity) {
        ActivityFragmentContainer.launch(activity, FragmentPublishNeed.class, "发需求", -1, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(new PublishNeedPagerAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        // Adjusted once the tabs are laid out.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                tablen.setIndicator(mTabLayout, 50, 50);
            }
        });
        return view;
    }
}
