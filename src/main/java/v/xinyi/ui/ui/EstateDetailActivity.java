/*
 * Hosts EstateDetailFragment and forwards the launching Intent's extras as its arguments. The
 * status bar is made translucent over the fragment's content through StatusBarUtil instead of
 * being tinted. onCreate only defers to BaseActivity.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jaeger.library.StatusBarUtil;

import v.xinyi.ui.base.BaseActivity;

public class EstateDetailActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    protected Fragment getFragment() {
        return Fragment.instantiate(this, EstateDetailFragment.class.getName(), getIntent().getExtras());
    }
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this,null);
    }
}
