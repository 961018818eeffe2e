/*
 * Switches a three-tab bottom bar between fragments held in the base_fragment_replace container.
 * Tab clicks and both showFragment entry points lead into onChangeFragment. That method creates
 * each fragment lazily through getFragment and caches it by index. It then adds or shows the new
 * fragment and hides the previous one, so switched-away fragments stay attached. onChangeBg keeps
 * the tab check states and currentIndex in step, and setAnimation reads the old currentIndex to
 * pick a slide direction.
 */
package v.xinyi.ui.home.helper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.ui.FragmentUserCenter;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.home.ui.HomeFragment2;
import v.xinyi.ui.home.ui.MessageFragment;

/**
 * tab切换Helper类
 *
 */

public class MainHelper {

    // 把fragmentClass名字写在这里，放到数组中
    private String[] fragmentNames = new String[]{HomeFragment2.class.getName(),
            MessageFragment.class.getName(), FragmentUserCenter.class.getName()};
    /**
     * Loop bound for onChangeBg; it must equal the number of entries in fragmentNames and tabMap
     * (indices 0 to 2).
     */
    private int MAX_TAB_SIZE = 3;

    /**
     * Selected tab index, written only by onChangeBg and read by setAnimation as the tab being
     * left.
     */
    private int currentIndex = 1;
    private RelativeLayout tabHomeLayout;
    private RelativeLayout tabMessageLayout;
    private RelativeLayout tabUsercenterLayout;
    private FragmentActivity activity;
    private View rootView;
    /**
     * Cache from tab index to its fragment instance, filled on first use by getFragment.
     */
    private HashMap<Integer, Fragment> fragmentMap;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private HashMap<Integer, CheckedTextView> tabMap;
    /**
     * Starts true, becomes false on any tab click, and each showFragment call sets it, so it
     * decides whether the next switch slides.
     */
    private boolean isAnim = true;
    private LinearLayout mainTabLayout;


    private CheckedTextView tabHome;
    private CheckedTextView tabMessage;
    private CheckedTextView tabUserCenter;
    private int subIndex = 1;
    /**
     * True only after the message tab was opened by a click; the other tab clicks and the login
     * redirect reset it to false.
     */
    public boolean isSub = false;

    public MainHelper(int currentIndex, FragmentActivity activity, View rootView,
                      FragmentManager fragmentManager) {
        super();
        // With a null activity or root view, every field keeps its default and no views or
        // listeners are set up.
        if (activity == null || rootView == null) {

            return;
        }
        this.currentIndex = currentIndex;
        this.activity = activity;
        this.rootView = rootView;
        fragmentMap = new HashMap<>();
        this.fragmentManager = fragmentManager;
        initView(rootView);

    }

    private void initView(View rootView) {
        if (rootView == null) {
            return;
        }
        tabHomeLayout = (RelativeLayout) rootView.findViewById(R.id.main_tab_home_layout);
        tabMessageLayout = (RelativeLayout) rootView
                .findViewById(R.id.main_tab_message_layout);
        tabUsercenterLayout = (RelativeLayout) rootView
                .findViewById(R.id.main_tab_usercenter_layout);

        mainTabLayout = (LinearLayout) rootView.findViewById(R.id.main_tab_layout);

        tabHome = (CheckedTextView) rootView.findViewById(R.id.main_tab_home);
        tabMessage = (CheckedTextView) rootView.findViewById(R.id.main_tab_message);
        tabUserCenter = (CheckedTextView) rootView.findViewById(R.id.main_tab_user_center);


        tabHomeLayout.setOnClickListener(onClickListener);
        tabMessageLayout.setOnClickListener(onClickListener);
        tabUsercenterLayout.setOnClickListener(onClickListener);
        tabMap = new HashMap<Integer, CheckedTextView>();
        tabMap.put(0, tabHome);
        tabMap.put(1, tabMessage);
        tabMap.put(2, tabUserCenter);
        // Only marks the starting tab as checked; no fragment is shown until a click or
        // showFragment call.
        onChangeBg(currentIndex);

    }

    private void shuoDialogClass() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("清空未读消息");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tab taps always switch without animation.
            isAnim = false;
            switch (v.getId()) {
                case R.id.main_tab_home_layout:
                    ((BaseActivity) activity).full(false);
                    onClickHome();
                    isSub = false;
                    break;
                case R.id.main_tab_message_layout:
                    // When the token holds the "0" literal, the login screen opens and the method
                    // returns before switching, so the selected tab is unchanged.
                    if (DataUtils.TOKEN_ACCESSKEY == "0") {
                        FragmentAccountLogin.lanuch((BaseActivity) activity);

                        isSub = false;
                        return;
                    }
                    ((BaseActivity) activity).full(false);
                    onClickMessage();
                    isSub = true;
                    break;
                case R.id.main_tab_usercenter_layout:
                    ((BaseActivity) activity).full(false);
                    onClickUserCenter();
                    isSub = false;
                    break;

            }
        }
    };

    public void onClickHome() {
        onChangeFragment(0);

    }

    public void onClickMessage() {
        onChangeFragment(1);
        subIndex = -1;
    }

    public void onClickUserCenter() {
        onChangeFragment(2);
    }

    private void onChangeFragment(int index) {
        Fragment fragment = getFragment(index);
        // getFragment runs before this guard, so a fragment can be created and cached even when
        // the switch is skipped. Tapping the already shown tab returns here as a no-op.
        if (activity == null || activity.isFinishing() || fragment == currentFragment
                || fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isAnim) {
            // Must run before onChangeBg, which overwrites currentIndex. Example: going from tab 2
            // to tab 0 gives 2 > 0, so left_in/right_out is used.
            setAnimation(transaction, currentIndex, index);
        }
        onChangeBg(index);

        // First switch: nothing is shown yet, so the fragment is only added and nothing is hidden.
        if (currentFragment == null) {
            transaction.add(R.id.base_fragment_replace, fragment, fragment.getClass().getName())
                    .commitAllowingStateLoss();
        } else {
            // Show/hide instead of replace keeps the hidden fragment's views and state alive;
            // commitAllowingStateLoss avoids an exception if the activity state was already saved.
            if (fragment.isAdded()) {
                transaction.show(fragment).hide(currentFragment).commitAllowingStateLoss();
            } else {
                transaction.add(R.id.base_fragment_replace, fragment, fragment.getClass().getName())
                        .hide(currentFragment).commitAllowingStateLoss();
            }
        }
        currentFragment = fragment;
    }

    private void setAnimation(FragmentTransaction transaction, int currentIndex, int index) {
        if (currentIndex != index) {
            if (currentIndex > index) {
                transaction.setCustomAnimations(R.anim.left_in, R.anim.right_out);
            } else {
                transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out);
            }
        }
    }

    /**
     * Parameter shadows the field and then becomes it. For index 1, tab 1 is checked and disabled,
     * while tabs 0 and 2 are unchecked and enabled.
     */
    private void onChangeBg( int currentIndex) {
        this.currentIndex = currentIndex;
        for (int index = 0; index < MAX_TAB_SIZE; index++) {
            if (currentIndex == index) {
                tabMap.get(index).setChecked(true);
                tabMap.get(index).setEnabled(false);
            } else {
               tabMap.get(index).setChecked(false);
                tabMap.get(index).setEnabled(true);
            }
        }
    }

    /**
     * Index must be 0 to 2 or fragmentNames throws ArrayIndexOutOfBoundsException;
     * Fragment.instantiate builds the fragment through its no-argument constructor.
     */
    private Fragment getFragment(int index) {
        Fragment fragment = fragmentMap.get(index);
        if (fragment == null) {
            fragment = Fragment.instantiate(activity, fragmentNames[index]);
            fragmentMap.put(index, fragment);
        }
        return fragment;
    }

    /**
     * Null or empty names fall back to home, and a name matching no entry changes nothing. Unlike
     * a tab click, the message branch skips the token check and leaves isSub unchanged.
     */
    public void showFragment(String className, boolean isAnim) {
        this.isAnim = isAnim;
        if (TextUtils.isEmpty(className)) {
            onClickHome();
        } else {
            if (fragmentNames[0].equals(className)) {
                onClickHome();
            } else if (fragmentNames[1].equals(className)) {
                onClickMessage();
            } else if (fragmentNames[2].equals(className)) {
                onClickUserCenter();
            }
        }
    }

    /**
     * type is used directly as the tab index, so only 0 to 2 are valid, and isSub and subIndex are
     * left unchanged.
     */
    public void showFragment(int type, boolean isAnim) {
        this.isAnim = isAnim;
        onChangeFragment(type);
    }

}
