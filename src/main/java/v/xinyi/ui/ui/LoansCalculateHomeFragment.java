/*
 * Switches between two child tabs, HouseLoanFragment and TaxesDuesFragment, inside fl_replace,
 * using show and hide rather than replace, so a tab keeps its state once created. initView sets up
 * the map and the child manager and opens tab 0. The two header buttons call onChangeFragment,
 * which gets the tab through getFragment, restyles the buttons with onChangeBg and commits a
 * transaction. Tabs are tagged with their class names, so a recreated screen reuses the fragments
 * the child manager restored instead of adding duplicates.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;

public class LoansCalculateHomeFragment extends BaseFragment implements View.OnClickListener{
    private ImageView iv_back;
    private TextView tv_house_loan,tv_taxes_dues;
    /**
     * Indexes 0 and 1 are the tab positions; the class names also serve as fragment tags.
     */
    private String[] fragmentNames = {HouseLoanFragment.class.getName(), TaxesDuesFragment.class.getName()};
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    /**
     * Cache of the fragment for each tab position, created empty in each initView.
     */
    private HashMap<Integer, Fragment> fragmentMap;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loans_calculate_home;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentMap = new HashMap<>();
        fragmentManager = getChildFragmentManager();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_house_loan = (TextView) findViewById(R.id.tv_house_loan);
        tv_taxes_dues = (TextView) findViewById(R.id.tv_taxes_dues);
        iv_back.setOnClickListener(this);
        tv_house_loan.setOnClickListener(this);
        tv_taxes_dues.setOnClickListener(this);
        // Opens the loan tab first; currentFragment is still null here, so onChangeFragment takes
        // its first-call path.
        onChangeFragment(0);
    }

    /**
     * Does nothing when the activity is gone or finishing, or when the requested tab is already
     * current.
     */
    private void onChangeFragment(int position) {
        Fragment fragment = getFragment(position);
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (fragment != currentFragment && fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Restyles the buttons before the commit, only when the tab actually changes.
                onChangeBg(position);
                // The first call adds the tab, or shows it when it was restored; later calls add
                // the new tab if needed and hide the current one.
                if (currentFragment == null) {
                    // After a recreation the child manager has restored the tabs: this one is
                    // shown and the others are hidden.
                    if (fragment.isAdded()) {
                        // getFragments also returns the tab being shown, hence the identity check.
                        for (Fragment restored : fragmentManager.getFragments()) {
                            if (restored != fragment) {
                                transaction.hide(restored);
                            }
                        }
                        // commitAllowingStateLoss lets the commit run even after state has been
                        // saved; the change may then be lost if the activity is recreated.
                        transaction.show(fragment).commitAllowingStateLoss();
                    } else {
                        transaction.add(R.id.fl_replace, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
                    }
                } else {
                    if (fragment.isAdded()) {
                        transaction.show(fragment).hide(currentFragment).commitAllowingStateLoss();
                    } else {
                        transaction.add(R.id.fl_replace, fragment, fragment.getClass().getName()).hide(currentFragment).commitAllowingStateLoss();
                    }
                }
                // Set only on the path that commits, so the next switch hides the fragment that is
                // really visible.
                currentFragment = fragment;
            }
        }
    }

    /**
     * Takes the tab that the child manager restored, or creates it on first use; position must be
     * 0 or 1.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = fragmentMap.get(position);
        if (fragment == null) {
            // A restored fragment is a new instance unknown to the fresh map, so it is found by
            // its tag.
            fragment = fragmentManager.findFragmentByTag(fragmentNames[position]);
            if (fragment == null) {
                fragment = Fragment.instantiate(getActivity(), fragmentNames[position]);
            }
            fragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Position 0 gives the loan button the solid green background with white text and the taxes
     * button the green outline with green text; any other position swaps the two styles.
     */
    private void onChangeBg(int position) {
        if(position==0){
            tv_house_loan.setBackgroundResource(R.drawable.shape_round_green_small_solid);
            tv_house_loan.setTextColor(getResources().getColor(R.color.white));
            tv_taxes_dues.setBackgroundResource(R.drawable.shape_round_green_small_stroke);
            tv_taxes_dues.setTextColor(getResources().getColor(R.color.green_28aa35));
        }
        else{
            tv_house_loan.setBackgroundResource(R.drawable.shape_round_green_small_stroke);
            tv_house_loan.setTextColor(getResources().getColor(R.color.green_28aa35));
            tv_taxes_dues.setBackgroundResource(R.drawable.shape_round_green_small_solid);
            tv_taxes_dues.setTextColor(getResources().getColor(R.color.white));
        }
    }
    /**
     * Clicks from views not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishFragment();
                break;
            case R.id.tv_house_loan:
                onChangeFragment(0);
                break;
            case R.id.tv_taxes_dues:
                onChangeFragment(1);
                break;
        }
    }
}
