package v.xinyi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.BackendStandIn;
import v.xinyi.ui.base.ui.ActivityFragmentContainer;
import v.xinyi.ui.base.ui.FragmentUserCenter;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.home.ui.HomeFragment2;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.home.ui.MessageFragment;
import v.xinyi.ui.ui.SecondHandDetailActivity;
import v.xinyi.ui.ui.appintros;
import v.xinyi.ui.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start jobs, from LaunchActivity or the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        Screens.host();
        BackendStandIn.start().reset();
        app = RuntimeEnvironment.getApplication();
        DataUtils.TOKEN_ACCESSKEY = "0";
        DataUtils.TOKEN_SECRT = "";
        DataUtils.IS_LOGIN = false;
        DataUtils.USER_PIC = "";
        LaunchFragment.status = false;
    }

    /** A later start: the privacy policy accepted and the intro seen, in the given city. */
    private void laterStart(int city) {
        SharedPreferencesUtils.setPrivacyLoad(app, true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstStart", false).commit();
        app.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putInt("city_val", city).commit();
    }

    private static Activity launch() {
        Activity a = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Screens.settle(0);
        return a;
    }

    private static String started() {
        Intent next = Screens.nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartAsksForThePrivacyPolicyAndGoesOnOnlyWhenAccepted() {
        launch();
        Dialog dialog = Screens.dialog();
        assertNotNull(dialog);

        Screens.withText(dialog.getWindow().getDecorView(), "不同意").performClick();
        Screens.settle(3000);
        assertTrue(dialog.isShowing());
        assertFalse(SharedPreferencesUtils.isPrivacyLoad(app));
        assertNull(Screens.nextStarted());

        Screens.withText(dialog.getWindow().getDecorView(), "同意").performClick();
        Screens.settle(3000);
        assertFalse(dialog.isShowing());
        assertTrue(SharedPreferencesUtils.isPrivacyLoad(app));
        assertEquals(appintros.class.getName(), started());
    }

    @Test
    public void leavingTheIntroSlidesOnTheFirstStartReachesTheMainScreen() {
        SharedPreferencesUtils.setPrivacyLoad(app, true);
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Screens.settle(3000);
        assertEquals(appintros.class.getName(), started());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstStart", true));

        Activity intro = Robolectric.buildActivity(appintros.class).setup().get();
        ViewPager pager = Screens.find(intro.getWindow().getDecorView(), ViewPager.class);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        Screens.settle(0);
        intro.findViewById(R.id.tv_out).performClick();
        assertTrue(intro.isFinishing());

        launch.pause().stop().restart().resume();
        // the launch delay, then Shanghai's advert counts down
        Screens.settle(7100);
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void laterStartShowsTheCitysAdvertWithACountdownThatCanBeSkipped() {
        laterStart(1);
        Activity a = launch();
        Screens.settle(2100);
        View skip = a.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_launch02).getVisibility());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue(Screens.texts(skip).get(0).startsWith("跳过"));
        assertNull(Screens.nextStarted());

        skip.performClick();
        assertEquals(MainActivity.class.getName(), started());
        // the skip ends the countdown: no second main screen when it would have run out
        Screens.settle(5000);
        assertNull(Screens.nextStarted());
    }

    @Test
    public void aPushOpenedWhenThePhoneStartsTheAppForItOpensItsDetail() throws Exception {
        laterStart(2);
        // a new process: no services from an earlier test, and the app starts without LaunchActivity
        com.facebook.drawee.backends.pipeline.Fresco.shutDown();
        ((XinYiApp) app).onCreate();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("v.xinyi.ui")
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", "{\"KeyID\":1010,\"KeyName\":\"1006\"}"));
        Screens.settle(0);
        Activity detail = Screens.controller(Screens.nextStarted()).get();
        Screens.waitFor(() -> Screens.texts(detail.getWindow().getDecorView()).contains("ES1006"));
    }

    @Test
    public void laterStartWithoutAnAdvertGoesToTheMainScreenAfterTheLaunchDelay() {
        laterStart(2);
        Activity a = launch();
        Screens.settle(1500);
        assertNull(Screens.nextStarted());
        Screens.settle(600);
        assertEquals(MainActivity.class.getName(), started());
        assertEquals(View.GONE, a.findViewById(R.id.tv_skip).getVisibility());
    }

    @Test
    public void aLiveStoredTokenLogsTheUserInAndADeadOneIsCleared() {
        laterStart(2);
        app.getSharedPreferences("token", Context.MODE_PRIVATE).edit()
                .putString("accesskey", "u10001").putString("secret", "s10001").commit();
        launch();
        Screens.waitFor(() -> DataUtils.IS_LOGIN);
        assertEquals("head/10001.jpg", DataUtils.USER_PIC);
        assertEquals("u10001", DataUtils.TOKEN_ACCESSKEY);
        assertEquals("u10001", app.getSharedPreferences("token", Context.MODE_PRIVATE).getString("accesskey", ""));

        DataUtils.IS_LOGIN = false;
        app.getSharedPreferences("token", Context.MODE_PRIVATE).edit()
                .putString("accesskey", "expired").putString("secret", "x").commit();
        launch();
        Screens.waitFor(() -> "".equals(app.getSharedPreferences("token", Context.MODE_PRIVATE).getString("accesskey", null)));
        assertEquals("0", DataUtils.TOKEN_ACCESSKEY);
        assertFalse(DataUtils.IS_LOGIN);
    }

    @Test
    public void theMainScreenSwitchesItsTabsAndAsksALoggedOutUserToLogInForMessages() {
        MainActivity main = main(null);
        Screens.settle(0);
        assertTrue(shown(main) instanceof HomeFragment2);

        main.findViewById(R.id.main_tab_message_layout).performClick();
        Screens.settle(0);
        assertEquals(ActivityFragmentContainer.class.getName(), started());
        assertTrue(shown(main) instanceof HomeFragment2);

        main.findViewById(R.id.main_tab_usercenter_layout).performClick();
        Screens.settle(0);
        assertTrue(shown(main) instanceof FragmentUserCenter);

        DataUtils.TOKEN_ACCESSKEY = "u10001";
        main.findViewById(R.id.main_tab_message_layout).performClick();
        Screens.settle(0);
        assertTrue(shown(main) instanceof MessageFragment);
    }

    @Test
    public void theHomeTabShowsTheCitysFeedAndOpensATappedHome() {
        app.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putInt("city_val", 2).commit();
        MainActivity main = main(null);
        RecyclerView homes = main.findViewById(R.id.recycleview_home_house);
        Screens.waitFor(() -> homes.getAdapter().getItemCount() > 0 && Screens.texts(main.getWindow().getDecorView()).contains("优选租房"));
        List<String> texts = Screens.texts(main.getWindow().getDecorView());
        assertTrue(texts.contains("苏州市"));
        assertTrue(texts.contains("吴中花苑 3室2厅"));
        assertFalse(texts.contains("锦绣华城 2室1厅"));

        homes.measure(0, 0);
        homes.layout(0, 0, 720, 4000);
        homes.getChildAt(1).performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(SecondHandDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1006, detail.getIntExtra("id", 0));
    }

    @Test
    public void theMainScreenOpensOnTheTabItsCallerNames() {
        Intent me = new Intent(app, MainActivity.class).putExtra("type", 2);
        assertTrue(shown(main(me)) instanceof FragmentUserCenter);
        DataUtils.TOKEN_ACCESSKEY = "u10001";
        Intent messages = new Intent(app, MainActivity.class).putExtra("type", 1);
        assertTrue(shown(main(messages)) instanceof MessageFragment);
    }

    /** The main screen as the launch screen leaves it: the services started once the privacy policy is accepted. */
    private static MainActivity main(Intent intent) {
        XinYiApp.getInstance().initSDK();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theUpdateCheckOffersAnOptionalOrAForcedUpdate() throws Exception {
        JsonObject edition = BackendStandIn.start().data("editions").getAsJsonArray().get(0).getAsJsonObject();
        edition.addProperty("VerionNum", "9.9");
        edition.addProperty("UpdateLevel", 1);
        main(null);
        Screens.waitFor(() -> Screens.dialog() != null);
        View optional = Screens.dialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, optional.findViewById(R.id.tv_cancel).getVisibility());
        assertNotNull(Screens.withText(optional, "是否更新版本 9.9"));
        Screens.dialog().dismiss();

        edition.addProperty("UpdateLevel", 2);
        main(null);
        Screens.waitFor(() -> Screens.dialog() != null);
        View forced = Screens.dialog().getWindow().getDecorView();
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancel).getVisibility());
        forced.findViewById(R.id.tv_sure).performClick();
        assertEquals(Intent.ACTION_VIEW, Screens.nextStarted().getAction());
        assertNotNull(Screens.dialog());
    }
}
