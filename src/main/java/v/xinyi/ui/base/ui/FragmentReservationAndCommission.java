/*
 * Hosts a tab strip above a swipeable pager whose pages come from
 * ReservationAndCommissionPagerAdapter, and opens itself inside a container activity through
 * lanuch.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.ReservationAndCommissionPagerAdapter;
import v.xinyi.ui.base.util.TabLayoutLength;

public class FragmentReservationAndCommission extends BaseBindFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    TabLayoutLength tablen = new TabLayoutLength();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_pager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mViewPager.setAdapter(new ReservationAndCommissionPagerAdapter(getChildFragmentManager()));
        // With a limit of 2, up to two pages on each side of the visible one stay created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);

        // Posting runs the indicator change later on the UI thread, after the tabs added by
        // setupWithViewPager have had a chance to be laid out.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                tablen.setIndicator(mTabLayout, 50, 50);
            }
        });

    }

    /**
     * 启动器
     */
    public static void lanuch(Activity activity) {
        // Opens this fragment inside ActivityFragmentContainer with a title string and the values
        // -1 and null.
        ActivityFragmentContainer.launch(activity, FragmentReservationAndCommission.class, "预约委托", -1, null);
    }

}
