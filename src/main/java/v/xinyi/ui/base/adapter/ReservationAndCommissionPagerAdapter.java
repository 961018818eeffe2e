/*
 * Pages between two fragments, one per title, each built by FragmentReservationAndCommissionItem
 * from its page position; the title array sets both the page count and the tab labels.
 */
package v.xinyi.ui.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import v.xinyi.ui.base.ui.FragmentReservationAndCommissionItem;

public class ReservationAndCommissionPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {"出售", "出租"};

    public ReservationAndCommissionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentReservationAndCommissionItem.newInstance(position);
    }

    @Override
    public int getCount() {
        // titles is never reassigned here, so the count is 2: position 0 shows 出售 and position 1
        // shows 出租.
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
