/*
 * Hosts one swappable fragment in an activity that can be closed by swiping from the left edge. It
 * routes back presses, fragment results, new intents and permission replies between the activity
 * and that fragment. onCreate runs the subclass hooks setScreenFull, initBundle, setBgColor and
 * setStateBar around setContentView, then puts getFragment() into the base_activity_replace
 * container only on a fresh start. A fragment reports a result through setFragmentResult, and the
 * result is held until one of two things happens. If the back stack changes, the new top fragment
 * receives it; on the last back press, it becomes the activity result. Each activity is pushed to
 * ActivityManager in onCreate and popped in onDestroy.
 */
package v.xinyi.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.UUID;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import v.xinyi.ui.R;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.plugin.umeng.YouMengManager;
import v.xinyi.ui.utils.ActivityManager;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.utils.PermissionCallback;
import v.xinyi.ui.utils.RunTimePermissionUtils;
import v.xinyi.ui.utils.StateBarTranslucentUtils;
import v.xinyi.ui.utils.StatusBarUtils;
import v.xinyi.ui.widget.toast.XYToast;
import v.xinyi.ui.widget.topbanner.CstTopBanner;

/**
 * 1.Fragment滑动返回; 2.Activity替换Fragment; 3.公共UI设置; 4.Fragment回传
 */
public abstract class BaseSwipeBackActivity<T extends BaseFragment> extends SwipeBackActivity {
    /**
     * Time of the last exit warning toast; it starts at 0, so the first back press in double-press
     * mode always shows the toast.
     */
    private long exitTime;
    /**
     * Assigned in onCreate; onActivityResult and onNewIntent check it for null before walking the
     * fragments.
     */
    private FragmentManager mFragmentManager;
    /**
     * Root LinearLayout found by the id base_activity_layout and returned by getFootLayout.
     */
    protected LinearLayout layout;
    private CstTopBanner cstTopBanner;
    /**
     * Refreshed from the container on every back-stack change and back press, not tracked when
     * replace is called.
     */
    private BaseFragment currentFragment;

    // 请求权限相关参数
    private PermissionCallback permissionCallback;
    /**
     * Shown before the base_fail text in the toast when a permission is refused, and cleared after
     * that toast.
     */
    private String permissionHint;
    public final static int PERMISSION_RECORD = 65;
    public final static int PERMISSION_CAMERA = 66;
    public final static int PERMISSION_STORAGE = 67;
    public final static int PERMISSION_LOCATION = 68;
    public final static int PERMISSION_CALL = 69;

    // Fragment返回结果
    private int resultCode;
    /**
     * resultCode starts at 0, which equals RESULT_CANCELED, so no result is pending until
     * setFragmentResult is called.
     */
    private Bundle resultBundle;

    // 侧滑返回
    private SwipeBackLayout mSwipeBackLayout;

    // 空实现 与 抽象方法
    protected void initBundle(Bundle bundle) {
    }

    /**
     * Runs before setContentView, so window flags set here are in place when the content is
     * inflated.
     */
    protected void setScreenFull() {
    }

    /**
     * Used only when there is no saved state; a null return leaves the container empty because
     * replace ignores null.
     */
    protected abstract Fragment getFragment();

    /**
     * Runs after layout has been looked up, so an override can color it.
     */
    protected void setBgColor() {
    }

    // 是否可以Toast
    protected boolean isCanBackToast() {
        // false sends back presses to the current fragment first; true switches onBackPressed to
        // the press-twice-to-exit behaviour.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty(Constant.PHONE_NUM)) {
            TextUtils.isEmpty(Constant.DEVICE_ID);
        }

        // 侧滑
        mSwipeBackLayout = getSwipeBackLayout();
        // Only a drag that starts at the left edge begins the swipe-back gesture.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // 全屏
        setScreenFull();

        // 初始化
        setContentView(getLayoutId());
        // initBundle gets the launch extras only when there are some, and it runs after
        // setContentView, so overrides can reach views.
        if (getIntent() != null && getIntent().getExtras() != null) {
            initBundle(getIntent().getExtras());
        }

        mFragmentManager = getSupportFragmentManager();
        // A layout returned by an overridden getLayoutId must still hold base_activity_layout as a
        // LinearLayout, plus base_activity_toolbar and base_activity_replace, because these
        // lookups and the fragment container depend on them.
        layout = (LinearLayout) findViewById(R.id.base_activity_layout);


        // 背景色
        setBgColor();

        // 状态栏
        setStateBar();

        cstTopBanner = (CstTopBanner) findViewById(R.id.base_activity_toolbar);

        // 替换Fragment
        if (savedInstanceState == null) {
            // When restoring, the fragment manager brings back the fragment it held, so adding a
            // new one here would replace it.
            replace(getFragment());
        }

        // 监听 回退栈变化
        mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Fires after a push or a pop. The fragment now on top gets the pending result
                // only when it is RESULT_OK. For example, setFragmentResult(RESULT_OK, b) followed
                // by a back press that pops delivers b to the revealed fragment. The pending pair
                // is reset either way, so a result set before a push is dropped.
                LogUtils.d("onBackStackChanged");
                currentFragment = getCurrentFragment();
                if (currentFragment != null && resultCode == RESULT_OK) {
                    currentFragment.onFragmentResult(resultCode, resultBundle);
                }
                // 回调完成后,将resultCode resultData 置空
                resultCode = RESULT_CANCELED;
                resultBundle = null;
            }
        });

        // 添加到管理
        ActivityManager.getInstance().pushActivity(this);
    }

    /**
     * 设置状态栏
     */
    protected void setStateBar() {
        // Called from onCreate after setBgColor; override it to change how the status bar is
        // drawn.
        StateBarTranslucentUtils.setStateBarTranslucent(this);
    }

    /**
     * 设置状态栏设置
     * <p/>
     * 子类可重写
     */
    protected void setStatusBar() {
        StateBarTranslucentUtils.setStateBarTranslucent(this);
    }

    /**
     * 设置状态栏色彩
     */
    protected int getStatusBarType() {
        return StatusBarUtils.StatusBarLightMode(this);
    }

    ;

    /**
     * 设置状态栏色彩
     */
    protected void setStatusBarColor() {
        int color = R.color.gray_f8f8f8;
        StatusBarUtils.setStatusBarColor(this, color);
    }

    ;

    protected int getLayoutId() {
        return R.layout.base_activity;
    }

    // #########################友盟统计Activity##############################
    @Override
    protected void onResume() {
        super.onResume();
        YouMengManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengManager.onPause(this);
    }

    /**
     * Returns whatever sits in base_activity_replace, or null when the container is empty or holds
     * a fragment that is not a BaseFragment.
     */
    public BaseFragment getCurrentFragment() {
        Fragment fragment = mFragmentManager.findFragmentById(R.id.base_activity_replace);
        if (fragment != null && fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }
        return null;
    }

    /**
     * 局部替换Fragment 默认Tag 不支持回退
     */
    public void replace(Fragment fragment) {
        replace(fragment, null);
    }

    /**
     * 局部替换Fragment 支持Tag 不支持回退
     */
    public void replace(Fragment fragment, String tag) {
        replace(fragment, tag, false);
    }

    /**
     * 局部替换Fragment 支持回退
     */
    public void replace(Fragment fragment, String tag, boolean canBack) {
        // A null fragment is ignored and nothing is committed.
        if (fragment == null) {
            return;
        }
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // An empty or null tag becomes a random UUID, so fragments added without a tag never share
        // a tag or a back-stack name.
        if (TextUtils.isEmpty(tag)) {
            tag = UUID.randomUUID().toString();
        }
        mFragmentTransaction.replace(R.id.base_activity_replace, fragment, tag);
        if (canBack) {
            // The back-stack entry is named by the tag; popping it on back reveals the previous
            // fragment and triggers the back-stack listener.
            mFragmentTransaction.addToBackStack(tag);
        }
        // Unlike commit(), this does not throw when called after the state has been saved; the
        // change can then be lost if the activity is recreated.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 局部替换Fragment 支持Tag 支持回退
     */
    public void replaceCanBack(Fragment fragment, String tag) {
        replace(fragment, tag, true);
    }

    /**
     * 屏蔽父类返回方法
     */
    @Override
    public void onBackPressed() {
        // 是否Toast
        if (isCanBackToast()) {
            // 两次Toast 结束应用
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                // A gap of more than 2000 ms since the last warning means this press only warns.
                // With exitTime 0 and a press at 10000, the gap is 10000, so the toast shows and
                // exitTime becomes 10000. A second press at 11500 gives a gap of 1500 and exits.
                showBackWaringToast();
                exitTime = System.currentTimeMillis();
            } else {
                // The exit runs in this order: finish through the normal back path, mark the app
                // stopped, finish every tracked activity, tell the analytics SDK the process is
                // ending, then end the process. System.exit comes last because nothing after it
                // runs.
                superOnBackPressed();
                Constant.appRunning = false;
                ActivityManager.getInstance().popAllActivity();
                MobclickAgent.onKillProcess(BaseSwipeBackActivity.this);
                System.exit(0);
            }
        } else {
            // Fragment 首先响应返回键
            currentFragment = getCurrentFragment();
            // A fragment returns true from onFragmentBackPressd to consume the press; otherwise
            // the activity's normal back handling runs.
            if (currentFragment != null && currentFragment.onFragmentBackPressd()) {
                return;
            } else {
                // 响应Fragment结束此Activity
                superOnBackPressed();
            }
        }
    }

    protected void showBackWaringToast() {
        XYToast.show(R.drawable.app_toast_failure, getString(R.string.app_exit));
    }

    /**
     * 调用父类返回方法
     */
    public void superOnBackPressed() {
        // The pending result becomes the activity result only when the back stack is empty, that
        // is, when this press finishes the activity instead of popping a fragment. With entries
        // left, the pop hands the result to a fragment through the back-stack listener.
        LogUtils.d("BaseActivity", "superOnBackPressed:" + resultCode + "---" + mFragmentManager.getBackStackEntryCount());

        // 回传结果
        if (mFragmentManager.getBackStackEntryCount() == 0 && resultCode != RESULT_CANCELED) {
            // With no bundle, only the code is sent and the data is null.
            Intent data = null;
            if (resultBundle != null) {
                data = new Intent();
                data.putExtras(resultBundle);
            }
            setResult(resultCode, data);
        }

        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * 接收Fragment返回值
     */
    public void setFragmentResult(int resultCode, Bundle resultData) {
        // Stored only; nothing is delivered until the next back-stack change or the final back
        // press, and a later call overwrites an earlier one.
        this.resultCode = resultCode;
        this.resultBundle = resultData;
    }

    public void close() {
        // Finishes without going through superOnBackPressed, so a pending fragment result is not
        // set as the activity result.
        supportFinishAfterTransition();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public CstTopBanner getCstTopBanner() {
        return cstTopBanner;
    }

    public LinearLayout getFootLayout() {
        return layout;
    }

    protected void setViewVisible(View view, boolean isShow) {
        // A null view is ignored; hiding uses GONE, so the view also gives up its space in the
        // layout.
        if (view != null) {
            if (isShow) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支持activity中多个fragment回传结果
        if (mFragmentManager != null) {
            // Every added fragment of this manager gets every result whatever the request code, so
            // each fragment must check requestCode itself.
            List<Fragment> fragments = mFragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isAdded()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the fragment in the container is told of the restart, not other fragments held by
        // the manager.
        Fragment f = getCurrentFragment();
        if (f != null && f instanceof BaseFragment) {
            BaseFragment bf = (BaseFragment) f;
            bf.onRestart();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Fragments receive the extras bundle, not the intent, and an intent without extras is not
        // forwarded. Activity.onNewIntent does not replace getIntent(), so instantiateFragment
        // still uses the launch extras.
        if (intent == null) {
            return;
        }
        Bundle data = intent.getExtras();
        if (data == null) {
            return;
        }

        // 支持activity中多个fragment回传传入新值
        if (mFragmentManager != null) {
            List<Fragment> fragments = mFragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment ft : fragments) {
                    if (ft != null && ft.isAdded() && ft instanceof BaseFragment) {
                        ((BaseFragment) ft).onNewIntent(data);
                    }
                }
            }
        }

    }

    // 不保存状态
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /*******
     * 实例化Fragment
     *******/

    public Fragment instantiateFragment(Class<Fragment> clazz) {
        // The fragment's arguments are the extras of the intent that launched this activity, or
        // null if it had none.
        return Fragment.instantiate(this, clazz.getName(), getIntent().getExtras());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Only replies to request code 100, the code performCodeWithPermission sends, are handled
        // here; others go to the superclass. The callback is nulled after it fires, so it runs
        // once per request.
        if (requestCode == 100) {
            if (RunTimePermissionUtils.verifyPermissions(grantResults)) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionSucess();
                    permissionCallback = null;
                }
            } else {
                // 权限申请失败
                XYToast.showWarningToast(permissionHint + getResources().getString(R.string.base_fail));
                if (permissionCallback != null) {
                    permissionCallback.onPermissionFailure();
                    permissionCallback = null;
                }
                permissionHint = null;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 通过android 6.0 权限申请弹出系统框，申请权限 权限申请成功则调用 callback 中的方法
     * 使用申请功能是可以无感知地兼容6.0以下版本，不需要另外处理
     *
     * @param act            页面
     * @param permissonTips  应用背景描述。告诉用户为什么需要开启某个权限
     * @param callback       回调方法。
     *                       执行申请权限代码
     * @param permissionDesc 请求的权限组
     */
    public void performCodeWithPermission(@NonNull Activity act, @NonNull String permissonTips,
                                          PermissionCallback callback, @NonNull String... permissionDesc) {
        // With no permissions, the call returns before storing the callback, so the callback never
        // runs.
        if (permissionDesc == null || permissionDesc.length == 0) {
            return;
        }
        // A new request overwrites any callback still waiting, so only the latest request is
        // answered.
        this.permissionCallback = callback;
        this.permissionHint = permissonTips;
        // android 系统大于6.0才需要申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !RunTimePermissionUtils.checkPermissionGranted(act, permissionDesc)) {
            RunTimePermissionUtils.requestPermission(act, permissonTips, 100,
                    permissionDesc);
        } else {
            // Below Android 6.0, or when every permission is already granted, the callback runs at
            // once, inside this call.
            if (callback != null) {
                callback.onPermissionSucess();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from ActivityManager, matching the push at the end of onCreate.
        super.onDestroy();
        // 移除activity
        ActivityManager.getInstance().popActivity(this);
        LogUtils.d("SW", getClass().getSimpleName() + " onDestroy");
    }

    public void full(boolean enable) {

        // Sets or clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS together, so full(false) undoes
        // full(true).
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
