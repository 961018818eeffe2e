package v.xinyi.ui.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import v.xinyi.ui.base.ui.FragmentCalculatorViewOne;
import v.xinyi.ui.base.ui.FragmentCalculatorViewTwo;

/**
 * Gives a ViewPager two mortgage-calculator tabs: the first is "等额本息" (equal total payments),
 * built by FragmentCalculatorViewOne, and the second is "等额本金" (equal principal payments), built
 * by FragmentCalculatorViewTwo.
 */
public class CalculateMortgageAdapter extends FragmentPagerAdapter {
    private String[] titles = {"等额本息","等额本金"};
    private int type;
    public CalculateMortgageAdapter(FragmentManager fm,int type) {
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 have fragments; getCount returns the titles' length of 2, so the
        // pager never asks for a position that falls through to null.
        switch (position){
            case 0:
                return FragmentCalculatorViewOne.newInstance();
            case 1:
                return FragmentCalculatorViewTwo.newInstance();
                default:break;
        }
        return null;
    }

    @Override
    public int getCount() {
        return titles == null ? 0:titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array is assigned at declaration, so in practice the title is always
        // titles[position].
        if(titles == null)
            return super.getPageTitle(position);
        else
            return titles[position];
    }
}
