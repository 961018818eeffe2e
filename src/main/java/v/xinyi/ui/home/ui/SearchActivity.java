/*
 * Activity whose getFragment returns a new SearchFragment, created by class name. setStatusBar
 * applies the lucency color to the status bar, and onCreate adds nothing beyond the base class.
 */
package v.xinyi.ui.home.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaeger.library.StatusBarUtil;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;

public class SearchActivity extends BaseActivity {
    @Override
    protected Fragment getFragment() {
        return Fragment.instantiate(this, SearchFragment.class.getName());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
