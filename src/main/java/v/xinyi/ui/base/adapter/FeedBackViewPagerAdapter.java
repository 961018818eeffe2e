/*
 * Supplies a two-page fragment pager of feedback categories. getCount and getPageTitle both come
 * from the titles array, and getItem builds a FragmentFeedBackItem from the page index, so pages 0
 * and 1 each get a fragment made from their own index.
 */
package v.xinyi.ui.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import v.xinyi.ui.base.ui.FragmentFeedBackItem;

public class FeedBackViewPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {"系统问题", "服务投诉"};

    public FeedBackViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFeedBackItem.newInstance(position);
    }


    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        if (titles == null) {
            return super.getPageTitle(position);
        }

        // The pager asks only for positions below getCount, so position is 0 or 1 here.
        return titles[position];

    }

}
