/*
 * Hosts two calculator fragments in one container and switches between them with two tab labels.
 * onCreate binds the views and swaps in any fragments the FragmentManager restored under their
 * class-name tags; initTab then wires the labels and shows the first fragment. Every tab click
 * restyles both labels and calls selectTab. selectTab tracks the visible fragment in mFragment and
 * either shows an already-added fragment or adds a new one, hiding the current one.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.SystemStatusManager;

public class ActivityCalculator extends FragmentActivity {
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.tv_mortgage)
    TextView tv_mortgage;
    @BindView(R.id.tv_tax)
    TextView tv_tax;
    /**
     * The fragment currently shown. It is null until the first selectTab call, which is how
     * selectTab detects the first display.
     */
    private Fragment mFragment;
    private FragmentManager fm;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator_activity);
        new SystemStatusManager(this).setTranslucentStatus(R.color.white);
        mUnbinder = ButterKnife.bind(this);
        fm = getSupportFragmentManager();
        // The fragments field initializer runs during construction, before onCreate, so the array
        // is ready here even though it is declared below. After a recreation the manager already
        // holds fragments tagged with these simple names, and using them in place of the fresh
        // instances keeps selectTab from adding a second copy.
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = fm.findFragmentByTag(fragments[i].getClass().getSimpleName());
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        // Must run after ButterKnife.bind, because it uses tv_mortgage and tv_tax.
        initTab();
    }

    /**
     * Index 0 is the mortgage fragment and index 1 the tax fragment; the tab listeners pass these
     * indices to selectTab.
     */
    private Fragment[]  fragments = new Fragment[]{
            new FragmentMortgage(),
            new FragmentTax()
    };

    private void initTab() {
        tv_mortgage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked label gets the selected background and text color and the other
                // label gets the unselected pair, so only one label looks active.
                tv_mortgage.setBackgroundResource(R.drawable.calculator_btn_selected);
                tv_mortgage.setTextColor(Color.parseColor("#FFFFFF"));
                tv_tax.setBackgroundResource(R.drawable.calculator_btn_bg);
                tv_tax.setTextColor(Color.parseColor("#28AA35"));
                selectTab(0);
            }
        });
        tv_tax.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_mortgage.setBackgroundResource(R.drawable.calculator_btn_bg);
                        tv_mortgage.setTextColor(Color.parseColor("#28AA35"));
                        tv_tax.setBackgroundResource(R.drawable.calculator_btn_selected);
                        tv_tax.setTextColor(Color.parseColor("#FFFFFF"));
                        selectTab(1);
                    }
                });
        selectTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * The generated binding registers this method only for iv_back, so every call it makes passes
     * the id check and finishes the activity.
     */
    @OnClick(R.id.iv_back)
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * A null bundle is replaced by an empty Bundle, so putExtras always gets a non-null argument.
     */
    public static void lanuch(Activity a, Bundle bundle) {
        Intent i = new Intent();
        i.setClass(a, ActivityCalculator.class);
        i.putExtras(bundle == null ? new Bundle() : bundle);
        a.startActivity(i);
    }

    private void selectTab(int index) {        //选择索引值
        // On the first call the index is ignored and fragments[0] is added (or shown, if restored),
        // tagged with its simple class name.
        if (mFragment == null) {                //第一次启动该界面时使用
            mFragment = fragments[0];
            // isAdded is true here when onCreate swapped in a restored fragment. Any other
            // restored fragment is then hidden in the same transaction, so only fragments[0] is
            // visible after recreation.
            if (mFragment.isAdded()) {
                FragmentTransaction ft = fm.beginTransaction().show(mFragment);
                for (Fragment f : fragments) {
                    if (f != mFragment && f.isAdded()) {
                        ft.hide(f);
                    }
                }
                ft.commit();
                return;
            }
            fm.beginTransaction().add(R.id.container, mFragment,
                    mFragment.getClass().getSimpleName()).commit();
            return;
        }
        // Example: after the first call mFragment is fragments[0], tagged FragmentMortgage.
        // Tapping the tax label passes index 1, whose simple name is FragmentTax, so the tags
        // differ and the method goes on to show or add it.
        Fragment mFragmentTo = fragments[index];
        //如果两次比较的界面一样，就return即可。
        if (mFragment.getTag().equalsIgnoreCase(mFragmentTo.getClass().getSimpleName())) {
            return;
        }
        // 先判断是否被add过
        if (fm.findFragmentByTag(mFragmentTo.getClass().getSimpleName()) != null) {   //已经添加过该Fragment，则只需要显示该Fragment即可
            // 隐藏当前的fragment，显示下一个
            fm.beginTransaction().hide(mFragment).show(mFragmentTo).commit();
        } else {    //否则就add该Fragment
            // Adding under the simple class name lets later findFragmentByTag lookups and the
            // restore loop in onCreate find this fragment again.
            fm.beginTransaction().hide(mFragment).add(R.id.container, mFragmentTo,
                    mFragmentTo.getClass().getSimpleName()).commit();
            mFragment = mFragmentTo;
        }
        // The next call's tag comparison and hide step both depend on mFragment being the fragment
        // now visible.
        mFragment = mFragmentTo;       //设置当前需要显示的界面
    }

}
