/*
 * Supplies a four-tab pager of estate ranking lists, one BillboardEstateListFragment per tab. The
 * tab count and the titles both come from the titles array. The tab index goes to newInstance
 * unchanged, so tab 0 gets 0.
 */
package v.xinyi.ui.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import v.xinyi.ui.ui.BillboardEstateListFragment;

public class BillEstateViewPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {"浏览榜", "收藏榜",
            "咨询榜", "分享榜"};

    public BillEstateViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return BillboardEstateListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Four titles give four pages, with positions 0 to 3.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            return super.getPageTitle(position);
        }
        return titles[position];
    }
}
