/*
 * Supplies three ViewPager pages. Each page is a FragmentNeedItem built from its index 0, 1 or 2,
 * and its tab title comes from the titles entry at that same index.
 */
package v.xinyi.ui.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import v.xinyi.ui.base.ui.FragmentNeedItem;

public class NeedViewPagerAdapter extends FragmentPagerAdapter {
    //每个Fragment的标题
    private String[] titles = {"二手房", "求租", "搜索"};
    public NeedViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        //根据位置得到对应的Fragment
        return FragmentNeedItem.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, so adding a title adds a page whose index is
        // passed to FragmentNeedItem.newInstance.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //得到每个页面对应的标题
        return titles == null ? super.getPageTitle(position) : titles[position];
    }
}
