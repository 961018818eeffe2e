/*
 * Displays BillboardRecomFragment as its content through getFragment and colors the status bar
 * with the lucency color resource.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaeger.library.StatusBarUtil;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;

public class BillboardHomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        // The fragment is created by class name without an arguments Bundle.
        return Fragment.instantiate(this, BillboardRecomFragment.class.getName());
    }

    @Override
    protected void setStatusBar() {
        //设置状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
    }
}
