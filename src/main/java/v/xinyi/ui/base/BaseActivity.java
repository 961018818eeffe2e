/*
 * Abstract FragmentActivity base that hosts one fragment at a time in the base_activity_replace
 * container and routes lifecycle, back-press, result, new-intent and permission events to it.
 * onCreate inflates getLayoutId, runs the overridable window, status bar and background hooks, and
 * on a fresh start shows the subclass's getFragment. A result stored by setFragmentResult is
 * handed to whichever fragment becomes visible when the back stack changes, or passed to the
 * calling activity when the last screen closes. While resumed, a screenshot listener opens a share
 * dialog for each captured image.
 */
package v.xinyi.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;
import java.util.UUID;

import v.xinyi.ui.LaunchActivity;
import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.ShareDialogScreenShot;
import v.xinyi.ui.home.helper.ScreenShotManager;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.plugin.umeng.YouMengManager;
import v.xinyi.ui.qrcode.BindingAgent;
import v.xinyi.ui.utils.ActivityManager;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.utils.PermissionCallback;
import v.xinyi.ui.utils.RunTimePermissionUtils;
import v.xinyi.ui.utils.ShareUtils;
import v.xinyi.ui.utils.StatusBarUtils;
import v.xinyi.ui.widget.toast.XYToast;
import v.xinyi.ui.widget.topbanner.CstTopBanner;

public abstract class BaseActivity<T extends BaseFragment> extends FragmentActivity {
    private long exitTime;
    private long lastPressTime;
    /**
     * -1 means no back press has started the press-twice-to-exit window yet.
     */
    private long firstPressTime = -1;
    private Toast toast;
    /**
     * Longest gap in milliseconds between two back presses that still counts as an exit.
     */
    private final long INTERVAL = 2000;
    private CstTopBanner cstTopBanner;
    private BaseFragment currentFragment;
    private FragmentManager mFragmentManager;
    protected LinearLayout layout;
    /**
     * Pending result from setFragmentResult; zero means nothing is pending.
     */
    private int resultCode;
    private Bundle resultBundle;
    public static final int PERMISSION_RECORD = 0X41;
    public static final int PERMISSION_CAMERA = 0X42;
    public static final int PERMISSION_STORAGE = 0X43;
    public static final int PERMISSION_LOCATION = 0X44;
    public static final int PERMISSION_CALL = 0X45;
    private PermissionCallback permissionCallback;
    /**
     * Prefix for the warning toast shown when a requested permission is denied.
     */
    private String permissionHint;


    private ScreenShotManager screenShotManager;
    /**
     * Path of the latest screenshot, read by share when a platform is tapped.
     */
    private String imgPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty(Constant.PHONE_NUM)) {
            if (!TextUtils.isEmpty(Constant.DEVICE_ID)) {

            }
        }
        // Called before setContentView, as the hook's own comment requires.
        setScreenFull();
        setContentView(getLayoutId());
        // Made once and reused, so repeated back presses reshow one toast; cancelled in onDestroy.
        toast = Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);

        setStatusBar();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            initBundle(b);
        }



        mFragmentManager = getSupportFragmentManager();
        // These lookups need a layout that has base_activity_layout and base_activity_toolbar; a
        // layout from getLayoutId without them leaves the fields null.
        layout = (LinearLayout) findViewById(R.id.base_activity_layout);
        setBgColor();
        cstTopBanner = (CstTopBanner) findViewById(R.id.base_activity_toolbar);

        // After recreation the FragmentManager restores the previous fragment itself, so the
        // initial one is only added when there is no saved state.
        if (savedInstanceState == null) {
            replace(getFragment());
        }

        // When a fragment pushed with replaceCanBack is popped, the fragment now in the container
        // receives the stored result, but only for RESULT_OK; the result is cleared either way so
        // it is delivered at most once.
        mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                LogUtils.d("onBackStackChanged");
                currentFragment = getCurrentFragment();
                if (currentFragment != null && resultCode == Activity.RESULT_OK) {
                    currentFragment.onFragmentResult(resultCode, resultBundle);
                }
                resultCode = 0;
                resultBundle = null;

            }
        });
        // Matched by popActivity in onDestroy.
        ActivityManager.getInstance().pushActivity(this);
    }


    protected void initBundle(Bundle b) {
    }

    /**
     * 设置ScreenFull
     */
    protected void setScreenFull() {
        //在 setContentView() 前使用
    }

    /**
     * An overriding layout still needs a base_activity_replace container, since replace and
     * getCurrentFragment use that id.
     */
    protected int getLayoutId() {
        return R.layout.base_activity;
    }

    /**
     * 设置状态栏
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
    }

    /**
     * 修改状态栏
     */
    protected int getStatusBarType() {
        return StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengManager.onResume(this);
        // A new manager is made on every resume and told to stop listening in onPause.
        screenShotManager = ScreenShotManager.newInstance(getApplication(), new ScreenShotManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                // Each screenshot detected while this activity is resumed opens a share dialog for
                // that image.
                shareDialog(imagePath);
            }
        });

        screenShotManager.startListen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengManager.onPause(this);
        // Always set by then, because onResume runs before every onPause.
        screenShotManager.stopListen();
    }

    /**
     * 设置背景
     */
    protected void setBgColor() {
        //重写背景色
    }

    /**
     * 显示是否按两次返回
     */
    protected void showBackWaringToast() {
    }


    public BaseFragment getCurrentFragment() {
        // Only the fragment in the container counts; any other fragment type gives null.
        Fragment fragment = mFragmentManager.findFragmentById(R.id.base_activity_replace);
        if (fragment != null && fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }
        return null;
    }


    /**
     * 分享
     */
    private void shareDialog(String path) {
        // Kept in a field because share reads it later, when a dialog button is tapped.
        imgPath = path;
        // Each of the four dialog buttons maps to one share platform.
        ShareDialogScreenShot shareDialogScreenShot = new ShareDialogScreenShot(this) {
            @Override
            public void weixin() {
                share(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void Friends() {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void microblog() {
                share(SHARE_MEDIA.SINA);
            }

            @Override
            public void qq() {
                share(SHARE_MEDIA.QQ);
            }
        };
        shareDialogScreenShot.setImgPath(path).show();
    }

    private void share(SHARE_MEDIA platform) {
        // The image file is decoded at tap time, not when the screenshot arrives.
        Bitmap bmp = BitmapFactory.decodeFile(imgPath);
        ShareUtils.shareImage(BaseActivity.this, platform, new UMImage(BaseActivity.this, bmp));
    }

    /**
     * 替换显示界面
     *
     * @param fragment 需要显示的界面,为空时不处理
     */
    public void replace(Fragment fragment) {
        replace(fragment, null);
    }

    public void replace(Fragment fragment, String id) {
        replace(fragment, id, false);
    }

    /**
     * A null fragment is ignored; an empty id is replaced by a random UUID so each transaction
     * still has a tag and back stack name.
     */
    public void replace(Fragment fragment, String id, boolean isAdd2BackStack) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        fragmentTransaction.replace(R.id.base_activity_replace, fragment, id);
        if (isAdd2BackStack) {
            // The entry is named by the same id as the tag; popping it brings back the previous
            // fragment and fires the back stack listener.
            fragmentTransaction.addToBackStack(id);
        }
        // Allowing state loss lets a replace run even after state was saved, at the cost of the
        // change possibly not surviving recreation.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same as replace with a back stack entry, so Back returns to the fragment shown before.
     */
    public void replaceCanBack(Fragment fragment, String id) {
        replace(fragment, id, true);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=0 records the time and shows the toast; a second press at t=1500
        // is within 2000 ms and exits; a second press at t=3000 instead restarts the window from
        // 3000 and shows the toast again.
        if (isCanBackToast()) {
            if (firstPressTime == -1) {
                firstPressTime = System.currentTimeMillis();
                toast.show();
            } else {
                lastPressTime = System.currentTimeMillis();
                if (lastPressTime - firstPressTime <= INTERVAL) {
                    toast.cancel();
                    // The exit path clears the running flag, pops every activity from
                    // ActivityManager and tells MobclickAgent the process is ending.
                    Constant.appRunning = false;
                    ActivityManager.getInstance().popAllActivity();
                    MobclickAgent.onKillProcess(this);
                } else {
                    firstPressTime = lastPressTime;
                    toast.show();
                }
            }
        } else {
            currentFragment = getCurrentFragment();
            // A fragment that returns true from onFragmentBackPressd consumes the press and
            // nothing else happens.
            if (currentFragment != null && currentFragment.onFragmentBackPressd()) {
                return;
            }
            superOnBackPressed();
        }
    }

    /**
     * 拦截返回事件后,主动调用父类的返回键事件
     */

    public void superOnBackPressed() {
        LogUtils.d("BaseActivity", "superOnBackPressed:" + resultCode + "---" + mFragmentManager.getBackStackEntryCount());
        // A result goes to the calling activity only when the back stack is empty, so this press
        // finishes the activity, and a nonzero result is set; without a bundle the intent is null.
        if (mFragmentManager.getBackStackEntryCount() == 0 && resultCode != 0) {
            Intent intent = null;
            if (resultBundle != null) {
                intent = new Intent();
                intent.putExtras(resultBundle);
            }
            setResult(resultCode, intent);
        }
        super.onBackPressed();
        // Slide animation shown for every back navigation, including fragment pops.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // 不保存状态
    }

    /**
     * Call before the pop or finish that should carry the result, since it is only read then.
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultBundle = bundle;
    }

    /**
     * Subclasses return true to enable press-twice-to-exit; fragments then get no
     * onFragmentBackPressd calls.
     */
    protected boolean isCanBackToast() {
        return false;
    }

    public void close() {
        // Finishing runs with the same slide animation as the back key.
        supportFinishAfterTransition();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public CstTopBanner getCstTopBanner() {
        return cstTopBanner;
    }

    public LinearLayout getFootLayout() {
        return layout;
    }

    protected void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setStateBar() {
    }

    protected void setStatusBarColor() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragmentManager != null) {
            // Every added fragment gets every result regardless of request code, so each fragment
            // must check the code itself.
            List<Fragment> mFragments = mFragmentManager.getFragments();
            if (mFragments != null && mFragments.size() > 0) {
                for (Fragment f : mFragments) {
                    if (f != null && f.isAdded()) {
                        f.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the container fragment is told the activity restarted.
        Fragment first = getCurrentFragment();
        if (first != null && first instanceof BaseFragment) {
            ((BaseFragment) first).onRestart();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // An intent without extras is ignored; otherwise only its extras reach each added
        // BaseFragment.
        if (bundle == null) {
            return;
        }

        if (mFragmentManager != null) {
            List<Fragment> mFragments = mFragmentManager.getFragments();
            if (mFragments != null && mFragments.size() > 0) {
                for (Fragment f : mFragments) {
                    if (f != null && f.isAdded() && f instanceof BaseFragment) {
                        ((BaseFragment) f).onNewIntent(bundle);
                    }
                }
            }
        }
    }

    public Fragment instantiateFragment(Class<Fragment> fragment) {
        // The launch extras become the fragment's arguments; with no extras it gets none.
        return Fragment.instantiate(this, fragment.getName(), getIntent().getExtras());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        // Code 100 is the one performCodeWithPermission requests with; other codes go to the
        // framework.
        if (requestCode == 100) {
            if (RunTimePermissionUtils.verifyPermissions(grantResults)) {
                if (permissionCallback != null) {
                    // The callback fires once and is then cleared, so a later result cannot rerun
                    // it.
                    permissionCallback.onPermissionSucess();
                    permissionCallback = null;
                }
            } else {
                // The warning reads as the caller's hint followed by the base_fail string.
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
     * 授权访问权限
     *
     * @param activity     调用的Activity
     * @param permissions  需要访问的权限
     * @param enableAction 激活事件
     */
    public void performCodeWithPermission(@NonNull Activity activity, @NonNull String permissionHint, PermissionCallback enableAction, @NonNull String... permissions) {
        // With no permissions nothing runs, not even the callback.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // Stored before requesting so onRequestPermissionsResult can find them; only one request
        // is tracked, so a newer call replaces an older pending callback.
        this.permissionCallback = enableAction;
        this.permissionHint = permissionHint;
        //先判断有没有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !RunTimePermissionUtils.checkPermissionGranted(activity, permissions)) {
            RunTimePermissionUtils.requestPermission(activity, permissionHint, 100, permissions);
        } else {
            if (enableAction != null) {
                enableAction.onPermissionSucess();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toast.cancel();
        ActivityManager.getInstance().popActivity(this);
        LogUtils.d("SW", getClass().getSimpleName() + " onDestroy");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Class aClass = getClass();
        // Every activity except LaunchActivity runs the BindingAgent check each time it starts.
        if (LaunchActivity.class == aClass) {
        } else {
            BindingAgent.checkAgent(this);
        }
    }

    /**
     * Fullscreen and FLAG_LAYOUT_NO_LIMITS are switched on and off together.
     */
    public void full(boolean enable) {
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


    /**
     * Initial fragment for a fresh start; returning null shows nothing, since replace ignores
     * null.
     */
    protected abstract Fragment getFragment();
}
