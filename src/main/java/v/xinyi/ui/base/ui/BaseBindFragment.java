package v.xinyi.ui.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the small ButterKnife fragments shown in ActivityFragmentContainer or in a ViewPager
 * page. onCreateView inflates getLayoutId(), binds the views and calls initView; lazyLoad runs
 * each time the page is visible to the user while its view exists (at once for a fragment that
 * is not in a ViewPager).
 */
public abstract class BaseBindFragment extends Fragment {

    private Unbinder mUnbinder;
    /**
     * True between initView and onDestroyView, so lazyLoad never runs without views.
     */
    private boolean isViewCreated;

    protected abstract int getLayoutId();

    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * 懒加载: called when the fragment becomes visible to the user and its view exists.
     */
    protected void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            lazyLoad();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
