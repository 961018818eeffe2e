package v.xinyi.ui.home.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;
import v.xinyi.ui.home.helper.MainHelper;
import v.xinyi.ui.util.SinyiUpdate;

/**
 * The main screen after the launch screen: three bottom tabs (home, messages, me) run by
 * MainHelper. The extra "type" picks the tab to show (1 messages, 2 me, none home); the extra
 * "city" is read by HomeFragment2 from this activity's intent. Callers start it with CLEAR_TOP,
 * so each start builds a fresh screen. It also runs the app's update check.
 */
public class MainActivity extends BaseActivity {

    private MainHelper mainHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getInt("type", 0);
        }
        mainHelper = new MainHelper(type, this, getWindow().getDecorView(), getSupportFragmentManager());
        mainHelper.showFragment(type, false);

        SinyiUpdate.check(this, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_tabs;
    }

    /**
     * The tabs live in base_fragment_replace and are managed by MainHelper, so nothing goes into
     * BaseActivity's own container.
     */
    @Override
    protected Fragment getFragment() {
        return null;
    }

    /**
     * Back on the main screen asks for a second press and then leaves the app.
     */
    @Override
    protected boolean isCanBackToast() {
        return true;
    }
}
