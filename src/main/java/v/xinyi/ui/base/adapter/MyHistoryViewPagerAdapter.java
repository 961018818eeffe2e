/*
 * Supplies a ViewPager with one MyFavouriteViewItem02 fragment per tab, each built by newInstance
 * from the tab index.
 */
package v.xinyi.ui.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import v.xinyi.ui.base.ui.MyFavouriteViewItem02;

public class MyHistoryViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Three tabs: second-hand homes, rentals and estates. The array length sets the page count,
     * and each index both titles a tab and is passed to newInstance.
     */
    private String[] titles = {"二手房", "租房", "小区"};

    public MyHistoryViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return MyFavouriteViewItem02.newInstance(position);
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
