/*
 * Shows the user's followed items as tabs over a pager fed by MyFavouritePagerAdapter, and is
 * opened inside ActivityFragmentContainer through lanuch. Switching tabs posts
 * ShowSelectAllEvent(false) on EventBus and resets the host's edit button text to "编辑", so a
 * selection mode started on one page does not carry over to the next.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.MyFavouritePagerAdapter;
import v.xinyi.ui.base.event.ShowSelectAllEvent;
import v.xinyi.ui.base.util.TabLayoutLength;

/**
 * 功能：我的关注
 */

public class FragmentMyFavourite extends BaseBindFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private MyFavouritePagerAdapter mAdapter;

    TabLayoutLength tablen = new TabLayoutLength();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_pager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mAdapter = new MyFavouritePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeps up to four pages on each side alive, so every page keeps its state while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                tablen.setIndicator(mTabLayout, 20, 20);
            }
        });

        // The cast requires the host activity to be ActivityFragmentContainer, which holds when
        // the fragment is opened through lanuch.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new ShowSelectAllEvent(false));
                ((ActivityFragmentContainer) getActivity()).setEdit("编辑");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Opens the container with this fragment, the given title, "编辑" as the button text, and
     * btnText passed through.
     */
    public static void lanuch(Activity activity, String title, boolean btnText) {
        ActivityFragmentContainer.launch(activity,
                FragmentMyFavourite.class, title, "编辑", btnText, null);
    }

}
