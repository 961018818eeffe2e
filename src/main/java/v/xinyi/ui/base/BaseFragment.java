/*
 * Base fragment that must live in a BaseActivity or BaseSwipeBackActivity. onAttach captures that
 * host, a child FragmentManager and the shared NetInterface. onCreateView inflates getLayoutId
 * once and keeps the result in cacheView, reusing it when the view is recreated unless needCache
 * returns false. Each instance tags its network requests with a random requestTag, which the inner
 * request listeners and BaseHelper pass on, and onDetach cancels that tag. Subclasses override
 * hooks for visibility, vertical flings, status views and results, and get null-guarded helpers
 * for the host's CstTopBanner, child fragment transactions and navigation through the host.
 */
package v.xinyi.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.UUID;

import v.xinyi.ui.R;
import v.xinyi.ui.UserCode;
import v.xinyi.ui.net.NetInterface;
import v.xinyi.ui.net.NetInterfaceFactory;
import v.xinyi.ui.net.RequestParem;
import v.xinyi.ui.net.ResultCode;
import v.xinyi.ui.net.ResultMessage;
import v.xinyi.ui.net.env.Key;
import v.xinyi.ui.net.request.BaseDialogRequestLisenter;
import v.xinyi.ui.net.request.BaseLodingTagRequestLisenter;
import v.xinyi.ui.net.request.BaseTagRequestLisenter;
import v.xinyi.ui.net.request.RequestListner;
import v.xinyi.ui.plugin.umeng.YouMengManager;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.widget.dialog.CstWaitDialog;
import v.xinyi.ui.widget.toast.XYToast;
import v.xinyi.ui.widget.topbanner.CstTopBanner;

public abstract class BaseFragment extends Fragment implements BaseFragmengInterface, Key, ResultCode, UserCode {
    private static final String TAG = "BaseFragment";
    /**
     * Root view built by initView(inflater, container); onCreateView keeps and reuses it across
     * view recreations, and findViewById searches only inside it.
     */
    protected View cacheView;
    /**
     * Handler created on the thread that constructs the fragment; onDetach clears everything
     * posted to it.
     */
    protected Handler mHandler = new Handler();
    protected FragmentManager mFragmentManager;
    protected Activity mActivity;
    protected NetInterface mNetInterface;
    protected Bundle bundle;
    /**
     * Random per-instance tag that groups this fragment's network requests so onDetach and
     * BaseHelper.cancelRequest can cancel them together.
     */
    protected String requestTag = UUID.randomUUID().toString();
    protected CstTopBanner topBanner;
    protected LayoutInflater mInflater;
    /**
     * Mirrors the last value passed to setUserVisibleHint, not whether the view is actually on
     * screen.
     */
    protected boolean isVisible;
    private CstWaitDialog cstWaitDialog;
    /**
     * Only read and written through its getter and setter here; it is never set automatically.
     */
    protected boolean haveSuccessData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host throws, which lets the casts in onCreateView, turnNextFragment, finishAll
        // and setFragmentBackResult assume mActivity is one of these two types.
        if (context != null && (context instanceof BaseActivity || context instanceof BaseSwipeBackActivity)) {
            if (context instanceof BaseActivity) {
                mActivity = (BaseActivity) context;
            } else {
                mActivity = (BaseSwipeBackActivity) context;
            }
            // Child manager, so every transaction helper below acts on fragments nested inside
            // this one rather than on the host's fragments.
            mFragmentManager = getChildFragmentManager();
            mNetInterface = NetInterfaceFactory.getNetInterface();
            mInflater = LayoutInflater.from(mActivity);
            LogUtils.d(TAG, getClass().getSimpleName() + ":----------onAttach");
        } else {
            throw new RuntimeException("BaseFragment必须与BaseActivity配合使用");
        }
    }

    /**
     * 根据对用户是否可见，回调onVisible或onInvisible
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad is reached every time the hint turns true, not just the first time, so a
        // subclass that should load only once has to track that itself.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();

        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void lazyLoad() {

    }

    /**
     * 对用户不可见
     */
    protected void onInvisible() {
    }

    /**
     * Turns back a toggle that has already flipped itself, for a request that failed or that the
     * server refused.
     */
    protected void revertChecked(final CompoundButton button) {
        // Returns silently when detached. Inverting the current state, rather than setting a
        // value, relies on the button still showing the state that the failed action set.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                button.setChecked(!button.isChecked());
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels every request sent under this fragment's tag so no callback arrives for a
        // detached fragment.
        mNetInterface.cancel(requestTag);
        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onDetach");
        // Passing null removes every pending runnable and message, so nothing posted to mHandler
        // runs after detach.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without arguments.
        bundle = getArguments();
        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onDestroy");
    }

    @Override
    public final View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view is built on the first call or whenever caching is off. Otherwise the cached view
        // is taken off its old parent, because a view can have only one parent and the
        // FragmentManager adds the returned view to the new container.
        if (cacheView == null || !needCache()) {
            if (mActivity instanceof BaseActivity) {
                topBanner = ((BaseActivity) mActivity).getCstTopBanner();
            } else {
                topBanner = ((BaseSwipeBackActivity) mActivity).getCstTopBanner();
            }
            cacheView = initView(inflater, container);
            // Runs only when a fresh view was inflated, so view binding in a subclass happens once
            // per cached view.
            initView(savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) cacheView.getParent();
            if (parent != null) {
                parent.removeView(cacheView);
            }
        }
        // A new detector and touch listener are installed on every call, including reuse of the
        // cached view, replacing the previous listener.
        if (needGestureDetector()) {
            final GestureDetector gesture = new GestureDetector(getActivity(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                               float velocityY) {

                            try {
                                // Example: a down at (100, 600) and an up at (150, 400) with
                                // velocityY −800 drift 50 horizontally, which is within the limit,
                                // and move 200 upward, over 120 at a speed over 200, so
                                // onFillingDownToUp runs. A drift over 250 returns false with no
                                // callback.
                                if (Math.abs(e1.getX() - e2.getX()) > 250) { // 滑动的距离
                                    return false;
                                }
                                if (e1.getY() - e2.getY() > 120
                                        && Math.abs(velocityY) > 200) { // 向上滑
                                    onFillingDownToUp();
                                } else if (e2.getY() - e1.getY() > 120
                                        && Math.abs(velocityY) > 200) { // 向下滑
                                    onFillingUpToDown();
                                }
                            } catch (Exception e) {
                                // Any exception thrown while checking the fling shows a toast
                                // instead of propagating out of the touch handling.
                                XYToast.show("EXCEPTION");
                            }
                            return super.onFling(e1, e2, velocityX, velocityY);
                        }

                        @Override
                        public boolean onDown(MotionEvent e) {
                            // Returning true from onDown makes the detector keep tracking the
                            // gesture; without it no fling would be reported.
                            return true;
                        }
                    });
            cacheView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gesture.onTouchEvent(event);
                }
            });
        }
        // Toolbar reset runs before the onCreateView hook, so titles or buttons a subclass sets in
        // that hook are not cleared.
        initToolBar();
        onCreateView(savedInstanceState);
        return cacheView;
    }

    /**
     * 向下到上滑动操作
     */
    public void onFillingDownToUp() {
    }

    /**
     * 向上到下滑动操作
     */
    public void onFillingUpToDown() {
    }

    /**
     * 向左到右滑动操作
     */
    public void onFillingLeftToRight() {
    }

    /**
     * 向右到左滑动操作
     */
    public void onFillingRightToLeft() {
    }

    /**
     * 是否需要手势监听
     */
    protected boolean needGestureDetector() {
        return false;
    }

    /**
     * When this returns false, the view is rebuilt and initView runs again on every onCreateView.
     */
    protected boolean needCache() {
        return true;
    }

    /**
     * Called on every view creation, including reuse of the cached view, unlike initView(Bundle).
     */
    public void onCreateView(Bundle savedInstanceState) {
        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onCreateView");
    }

    protected abstract void initView(Bundle savedInstanceState);


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onDestroyView");
    }

    @Override
    public void onCall(Object data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are paired in onResume and onPause and keyed by the concrete class's
        // simple name.
        YouMengManager.onPageStart(getActivity(), getClass().getSimpleName());
        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        YouMengManager.onPageEnd(getActivity(), getClass().getSimpleName());
        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onStop");
    }

    public BaseFragment newInstance(String className, Bundle args) {
        // Builds a separate fragment from a class name, using the host activity as the context;
        // this fragment is unchanged.
        return (BaseFragment) Fragment.instantiate(getActivity(), className, args);
    }

    /**
     * 当前fragment操作
     */
    public boolean onFragmentBackPressd() {
        // False means this fragment does not handle the back press itself.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the activity result to each added child fragment.
        if (mFragmentManager != null) {
            List<Fragment> fragments = mFragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isAdded()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
        LogUtils.d(TAG, getClass().getSimpleName() + "onActivityResult");
    }


    /**
     * 当有新的Intent传递过来
     *
     * @param bundle 传递的数据
     */
    public void onNewIntent(Bundle bundle) {

    }

    /**
     * 当从界面不可见到可见时的方法
     */
    public void onRestart() {

    }

    /**
     * fragment初始化view的时候调用方法，
     * 如果需要用到fragment的setResource的方法，请重写该方法
     *
     * @return xml资源文件
     */
    abstract protected int getLayoutId();


    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // A layout id of 0 yields a null root view. attachToRoot is false because the
        // FragmentManager attaches the returned view itself.
        return getLayoutId() == 0 ? null : inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * 界面结果回传方法
     *
     * @param requestCode 结果集代码
     * @param data        返回的数据
     */
    public void onFragmentResult(int requestCode, Bundle data) {
    }

    public void initToolBar() {
        if (needToolBar()) {
            // The banner comes from the host activity, so its centre text may still carry an icon
            // or click handler set by another screen; these are cleared when needToolBar is true.
            topBanner.getCentreText().setCompoundDrawables(null, null, null, null);
            topBanner.getCentreText().setOnClickListener(null);
        }
        LogUtils.d(TAG, "initToolBar:-----" + getClass().getSimpleName());
    }

    protected boolean needToolBar() {
        return true;
    }

    protected boolean isCountFragment() {
        return false;
    }

    /**
     * 界面要呈现出新的Fragment，会回退栈
     *
     * @param fragment 呈现的Fragment
     * @param tag      标签
     */
    public final void turnNextFragment(BaseFragment fragment, String tag) {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).replaceCanBack(fragment, tag);
        } else {
            ((BaseSwipeBackActivity) mActivity).replaceCanBack(fragment, tag);
        }
    }

    /**
     * 界面要呈现出新的Fragment，会回退栈
     *
     * @param fragment 呈现的Fragment
     */
    public final void turnNextFragment(BaseFragment fragment) {
        // The back-stack tag is this fragment's class name, not the class name of the fragment
        // being shown.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).replaceCanBack(fragment, getClass().getSimpleName());
        } else {
            ((BaseSwipeBackActivity) mActivity).replaceCanBack(fragment, getClass().getSimpleName());
        }
    }

    /**
     * 界面要呈现出新的Fragment，不会回退栈
     *
     * @param fragment 呈现的Fragment
     */
    public final void turnNextFragmentNoBack(BaseFragment fragment) {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).replace(fragment);
        } else {
            ((BaseSwipeBackActivity) mActivity).replace(fragment);
        }
    }


    /**
     * 退出当前界面
     */
    public final void finishFragment() {
        // Leaves through the host's back handling, so the host decides whether to pop a fragment
        // or finish.
        mActivity.onBackPressed();
    }

    /**
     * 以退出效果结束当前界面
     */
    public final void finishFragmentWithResult() {
        // The result is handed to the host before back is triggered, so it is already stored when
        // the back navigation runs.
        setFragmentBackResult(Activity.RESULT_OK);
        mActivity.onBackPressed();
    }

    /**
     * 以退出效果结束当前界面
     */
    public final void finishFragmentWithResult(Bundle bundle) {
        setFragmentBackResult(Activity.RESULT_OK, bundle);
        mActivity.onBackPressed();
    }

    public final void finishAll() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).supportFinishAfterTransition();
        } else {
            ((BaseSwipeBackActivity) mActivity).supportFinishAfterTransition();
        }
        // Applies the left_in/right_out animation pair after asking the host to finish.
        mActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * 以退出效果结束当前界面
     */
    public final void finishAllWithResult(int result, Intent intent) {
        // The result is set before finishing so it is delivered to the calling activity.
        mActivity.setResult(result, intent);
        finishAll();
    }

    /**
     * 以退出效果结束当前界面
     */
    public final void finishAllWithResult(int result) {
        finishAllWithResult(result, null);
    }

    /**
     * 以退出效果结束当前界面
     */
    public final void finishAllWithResult(Bundle bundle) {
        Intent intent = new Intent();
        // bundle must be non-null; its extras become the RESULT_OK data.
        intent.putExtras(bundle);
        finishAllWithResult(Activity.RESULT_OK, intent);
    }


    /**
     * @param viewId 元素id
     * @param <T>    元素类型
     * @return 通过id查找的元素
     */
    public final <T extends View> T findViewById(int viewId) {
        // Returns null before the first view is created or when getLayoutId is 0.
        if (cacheView == null) {
            return null;
        }
        return cacheView.findViewById(viewId);
    }


    /**
     * 带等待对话框的网络请求
     */
    protected class LdingDialogRequestListner<T> extends BaseDialogRequestLisenter<T> {

        private String waitTitle;

        public LdingDialogRequestListner(Class<T> clazz, String waitTitle) {
            super(BaseFragment.this, clazz, waitTitle);
        }

        public LdingDialogRequestListner(Class<T> clazz) {
            // Default wait text comes from resources, which requires the fragment to be attached
            // when the listener is built.
            this(clazz, getStringByRes(R.string.base_requesting));
        }

    }

    /**
     * 带加载状态的网络请求
     */
    protected class LodingTagRequestListener<T> extends BaseLodingTagRequestLisenter<T> {

        public LodingTagRequestListener(Class<T> clazz, boolean isLoding, boolean isDialog) {
            super(BaseFragment.this, clazz, isLoding, isDialog);
        }

        public LodingTagRequestListener(Class<T> clazz, boolean isLoding) {
            super(BaseFragment.this, clazz, isLoding);
        }

        public LodingTagRequestListener(Class<T> clazz) {
            // The single-argument form passes false for isLoding.
            super(BaseFragment.this, clazz, false);
        }


    }

    /**
     * 带加载状态的网络请求
     */
    protected class LodingRequestListner<T> extends BaseLodingTagRequestLisenter<T> {

        public LodingRequestListner(Class<T> clazz, boolean isLoding, boolean isDialog) {
            super(BaseFragment.this, clazz, isLoding, isDialog);
        }

        public LodingRequestListner(Class<T> clazz, boolean isLoding) {
            super(BaseFragment.this, clazz, isLoding);
        }

        public LodingRequestListner(Class<T> clazz) {
            // Same constructors as LodingTagRequestListener, with the single-argument form passing
            // false for isLoding.
            super(BaseFragment.this, clazz, false);
        }

    }

    /**
     * 带Tag的网路请求
     */
    protected class TagRequestListner<T> extends BaseTagRequestLisenter<T> {


        public TagRequestListner(Class<T> clazz) {
            super(BaseFragment.this, clazz);
        }

        @Override
        public void onEnd(ResultMessage result) {
            super.onEnd(result);
            // Logs the result only after the base listener has handled it.
            LogUtils.d(result.toString());
        }
    }

    public void showWaitDialog() {
        // The dialog is created lazily on first use and then reused for later calls.
        if (cstWaitDialog == null) {
            cstWaitDialog = new CstWaitDialog(mActivity);
        }
        cstWaitDialog.show(getStringByRes(R.string.base_requesting), true, null);
    }

    public void showWaitDialog(String waitText) {
        if (cstWaitDialog == null) {
            cstWaitDialog = new CstWaitDialog(mActivity);
        }
        cstWaitDialog.show(waitText, true, null);
    }

    public void dismissWaitDialog() {
        // Safe to call when no dialog was ever shown.
        if (cstWaitDialog != null && cstWaitDialog.isShowing()) {
            cstWaitDialog.cancel();
        }
    }

    public void delayDismissWaitDilaog(String delayText) {
        if (cstWaitDialog != null && cstWaitDialog.isShowing()) {
            // Replaces the text of a dialog that is already showing, then hands the dismissal to
            // the dialog's delayed cancel; nothing happens if no dialog is showing.
            cstWaitDialog.show(delayText, true, null);
            cstWaitDialog.delayCancel(500);
        }
    }

    /**
     * 等同与Activity的要走系统返回键
     */
    public void onBackPressed() {
        // getActivity is null once detached, in which case the call is ignored.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * 设置回传给上一界面的结果
     */
    public void setFragmentBackResult(int resultCode, Bundle data) {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).setFragmentResult(resultCode, data);
        } else {
            ((BaseSwipeBackActivity) mActivity).setFragmentResult(resultCode, data);
        }
    }

    /**
     * 设置回传给上一界面的结果
     */
    public void setFragmentBackResult(int resultCode) {
        setFragmentBackResult(resultCode, null);
    }

    public final void replace(int containerViewId, Fragment fragment) {
        // commitAllowingStateLoss does not throw after the host has saved its state, but the
        // change may then be lost if the state is restored. Every transaction helper here commits
        // this way and asynchronously.
        mFragmentManager.beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    public final void replace(int containerViewId, Fragment fragment, String tag) {
        mFragmentManager.beginTransaction().replace(containerViewId, fragment, tag).commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public void removeFragment(String Tag) {
        Fragment fragment = mFragmentManager.findFragmentByTag(Tag);
        if (fragment != null) {
            removeFragment(fragment);
        }
    }

    public boolean attachFragment(Fragment fragment) {
        if (fragment != null) {
            // Only a detached fragment is attached. The return value says whether a transaction
            // was queued, not whether it has run yet.
            if (fragment.isDetached()) {
                mFragmentManager.beginTransaction().attach(fragment).commitAllowingStateLoss();
                return true;
            }
        }
        return false;
    }

    public boolean attachFragment(String tag) {
        return attachFragment(findFragmentByTag(tag));
    }

    public boolean isAddFragment(String tag) {
        Fragment fragment = findFragmentByTag(tag);
        return fragment != null && fragment.isAdded();
    }

    public boolean detachFragment(Fragment fragment) {
        // Only an added fragment is detached; null or not-added input returns false without a
        // transaction.
        if (fragment != null && fragment.isAdded()) {
            mFragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    public boolean detachFragment(String tag) {
        return detachFragment(findFragmentByTag(tag));
    }

    public Fragment findFragmentByTag(String tag) {
        return mFragmentManager.findFragmentByTag(tag);
    }

    public void addFragment(int containerViewId, Fragment fragment, String tag) {
        mFragmentManager.beginTransaction().add(containerViewId, fragment, tag).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public static BaseFragment instance(Context context, Class<? extends BaseFragment> clazz, Bundle bundle) {
        // Static counterpart of newInstance that takes a class instead of a class name.
        return (BaseFragment) instantiate(context, clazz.getName(), bundle);
    }

    public void setTopBarBottomLineVisiable(boolean visiable) {
        if (topBanner != null) {
            topBanner.setBottomLineVisiable(visiable);
        }
    }

    /**
     * 设置返回按钮
     *
     * @param resId    返回按钮资源id
     * @param listener 返回按钮点击事件
     */
    protected void setLeft(int resId, View.OnClickListener listener) {
        if (topBanner != null) {
            topBanner.setLeft(resId, null, listener);
        }
    }

    /**
     * 设置返回按钮
     *
     * @param title    标题名称
     * @param listener 返回按钮点击事件
     */
    protected void setLeft(String title, View.OnClickListener listener) {
        if (topBanner != null) {
            topBanner.setLeft(null, title, listener);
        }
    }

    /**
     * 设置返回按钮
     *
     * @param resId    返回按钮资源id
     * @param title    标题名称
     * @param listener 返回按钮点击事件
     */
    protected void setLeft(int resId, String title, View.OnClickListener listener) {
        if (topBanner != null) {
            topBanner.setLeft(resId, title, listener);
        }
    }

    protected void setLeftTextColor(int color) {
        if (topBanner != null) {
            topBanner.setLeftTextColor(color);
        }
    }

    public void setRight(int resId, View.OnClickListener listener) {
        if (topBanner != null) {
            topBanner.setRight(resId, null, listener);
        }
    }

    public void setRight(String title, View.OnClickListener listener) {
        if (topBanner != null) {
            topBanner.setRight(null, title, listener);
        }
    }

    public void setRight(int resId, String title, View.OnClickListener listener) {
        if (topBanner != null) {
            topBanner.setRight(resId, title, listener);
        }
    }

    protected void setRightTextColor(int color) {
        if (topBanner != null) {
            topBanner.setRightTextColor(color);
        }
    }

    public void setCenter(String title) {
        // A null or empty title is ignored, leaving the current centre text unchanged.
        if (topBanner != null && !TextUtils.isEmpty(title)) {
            topBanner.setCentre(null, title, null);
        }
    }

    public void setCenter(int resId) {
        if (topBanner != null && resId != 0) {
            topBanner.setCentre(resId, null, null);
        }
    }

    /**
     * 设置中心区域
     *
     * @param resId    中心区域资源id
     * @param title    标题名称
     * @param listener 中心区域点击事件
     */
    public void setCenter(int resId, String title, View.OnClickListener listener) {
        // Skipped only when both are missing. For example, resId 0 with the title "Home" still
        // updates the centre.
        if (topBanner != null && !(resId == 0 && TextUtils.isEmpty(title))) {
            topBanner.setCentre(resId, title, listener);
        }
    }

    protected void setCenterTextColor(int color) {
        if (topBanner != null) {
            topBanner.setCentreTextColor(color);
        }
    }

    protected void setCenterTextStyle(Context context, int style) {
        if (topBanner != null) {
            topBanner.setCentreTextStyle(context, style);
        }
    }

    protected void setToolBarBg(int color) {
        if (topBanner != null) {
            topBanner.setBgColor(color);
        }
    }

    protected void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    protected void setTextView(TextView textView, CharSequence text) {
        // Null text clears the view to an empty string instead of leaving the old text.
        if (textView != null && text != null) {
            textView.setText(text);
        } else if (textView != null) {
            textView.setText("");
        }
    }

    protected void setImageResource(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    protected void setBackground(View view, int bgResId) {
        if (view != null) {
            view.setBackgroundResource(bgResId);
        }
    }

    protected void setVisible(View view, boolean isVisible) {
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
                view.setVisibility(View.GONE);
            }
        }
    }

    protected void setOnClickListener(View view, View.OnClickListener clickListener) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public boolean isHaveSuccessData() {
        return haveSuccessData;
    }

    public void setHaveSuccessData(boolean haveSuccessData) {
        this.haveSuccessData = haveSuccessData;
    }

    public void showSuccessView() {

    }

    public void showErrorView() {
        // Wraps a fixed error code and the generic data-error text in a ResultMessage and routes
        // it through showOtherErrorView, which is empty here.
        showOtherErrorView(ResultMessage.error(-10007, getStringByRes(R.string.base_data_error)));
    }

    public void showOtherErrorView(ResultMessage error) {

    }

    public void showLodingView() {

    }

    public void showNoNetView() {

    }

    public void showNoDataView() {

    }

    protected void updateSingleRow(int i, ListView listView,
                                   BaseListAdapter adapter) {
        if (adapter == null || listView == null) {
            return;
        }
        // Converts adapter position i to a child index among the visible rows. Example: 1 header,
        // i = 5, first visible position 3 gives 1 + 5 − 3 = 3, the fourth child on screen.
        int itemCount = listView.getCount();
        int headerCount = listView.getHeaderViewsCount();
        int removeHeaderCount = headerCount + i;// 对应ListView的firstPosition
        int visiblePosition = listView.getFirstVisiblePosition();
        // 需要更新的view
        int indexView = removeHeaderCount - visiblePosition;
        // Rows that are off screen are skipped. For a visible row, getView rebinds the existing
        // child view in place and its return value is ignored.
        if (itemCount > indexView && listView.getChildAt(indexView) != null) {
            // 更新这个view
            adapter.getView(i, listView.getChildAt(indexView), listView);
        }
    }

    public <T> void request(RequestParem requestParem, RequestListner<T> requestListner) {
        mNetInterface.doRequest(requestParem, requestListner);
    }

    public String getRequestTag() {
        return requestTag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to every non-null child fragment after the default handling.
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment fragment : childFragments) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    public String getStringByRes(int resId) {
        // Resources are only available while attached; called earlier, this throws.
        return getResources().getString(resId);
    }
}
