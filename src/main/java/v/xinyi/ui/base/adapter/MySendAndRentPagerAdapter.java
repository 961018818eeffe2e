/*
 * Supplies a ViewPager with two FragmentSellAndRentItem pages, each made by newInstance from the
 * tab index.
 */
package v.xinyi.ui.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import v.xinyi.ui.base.ui.FragmentSellAndRentItem;

public class MySendAndRentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Tab 0 is for sale and tab 1 for rent; the array length is the page count, and the same index
     * reaches newInstance.
     */
    private String[] titles = { "出售","出租"};

    public MySendAndRentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentSellAndRentItem.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? super.getPageTitle(position) : titles[position];
    }

}
