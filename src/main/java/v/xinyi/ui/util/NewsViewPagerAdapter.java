/*
 * Supplies a ViewPager with one NewsitemFragment per entry in titles, built from the page
 * position, and uses the matching entry as each tab's title.
 */
package v.xinyi.ui.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import v.xinyi.ui.ui.NewsitemFragment;

public class NewsViewPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = {"房产资讯","信义要闻","房产百科"};
    public NewsViewPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        // The page index from 0 to 2 is handed to NewsitemFragment.newInstance.
        return NewsitemFragment.newInstance(position);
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
