package v.xinyi.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import backend.BackendStandIn;
import v.xinyi.ui.base.MyReceiver;
import v.xinyi.ui.base.ui.ActivityFragmentContainer;
import v.xinyi.ui.base.ui.ActivityWebView;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.ui.FragmentNeed;
import v.xinyi.ui.base.ui.FragmentReservationAndCommission;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.widget.ShareDialogScreenShot;
import v.xinyi.ui.home.ui.BusinessActivity;
import v.xinyi.ui.home.ui.ConsultActivity;
import v.xinyi.ui.home.ui.HomeFragment2;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.home.ui.ReportListActivity;
import v.xinyi.ui.home.ui.ToBitmapActivity;
import v.xinyi.ui.home.ui.new_house.NewHouseAgentActivity;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.ui.BillboardHomeActivity;
import v.xinyi.ui.ui.BrokerDetailActivity;
import v.xinyi.ui.ui.BrokerHomeActivity;
import v.xinyi.ui.ui.CityActivity;
import v.xinyi.ui.ui.EstateDetailActivity;
import v.xinyi.ui.ui.EstateHomeActivity;
import v.xinyi.ui.ui.NewsDetailActivity;
import v.xinyi.ui.ui.RentingDetailActivity;
import v.xinyi.ui.ui.RentingHomeActivity;
import v.xinyi.ui.ui.SecondHandDetailActivity;
import v.xinyi.ui.ui.SecondHandHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's jobs and the jobs that run on every screen, from the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeJobsTest.ShadowWeChat.class)
public class HomeJobsTest {

    private Context app;
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        Screens.host();
        BackendStandIn.start().reset();
        app = RuntimeEnvironment.getApplication();
        DataUtils.TOKEN_ACCESSKEY = "0";
        DataUtils.TOKEN_SECRT = "";
        DataUtils.IS_LOGIN = false;
        DataUtils.USER_PIC = "";
        ShadowWeChat.sent = null;
        zone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * WeChat is not installed here: the host stands in for it, saying it is there and keeping the request that
     * the app hands to the WeChat SDK.
     */
    @Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10", isInAndroidSdk = false)
    public static class ShadowWeChat {
        static BaseReq sent;

        @Implementation
        protected boolean isWXAppInstalled() {
            return true;
        }

        @Implementation
        protected boolean sendReq(BaseReq req) {
            sent = req;
            return true;
        }
    }

    /** The phone's clock, read by CallPhone, at the given hour of the day. */
    private static void clockAt(int hour) {
        int utc = (int) (System.currentTimeMillis() / 3_600_000L % 24);
        int offset = ((hour - utc) % 24 + 24 + 11) % 24 - 11;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    private void login() {
        DataUtils.TOKEN_ACCESSKEY = "u10001";
        DataUtils.TOKEN_SECRT = "s10001";
    }

    /** The main screen in the saved city, as the launch screen leaves it, with the home feed loaded. */
    private MainActivity home(int city) {
        app.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putInt("city_val", city).commit();
        return home((Intent) null);
    }

    private MainActivity home(Intent intent) {
        XinYiApp.getInstance().initSDK();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screens.waitFor(() -> count(main, R.id.recycleview_home_house) > 0 && count(main, R.id.rv_home_rent) > 0
                && count(main, R.id.rv_top_agent) > 0 && ticker(main).size() > 0);
        return main;
    }

    private static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** The rows of a list, laid out. */
    private static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 4000);
        return rv.getChildAt(i);
    }

    private static List<String> ticker(Activity a) {
        List<String> out = new ArrayList<>();
        ViewGroup marquee = a.findViewById(R.id.marqueeView);
        for (int i = 0; i < marquee.getChildCount(); i++) {
            out.add(((TextView) marquee.getChildAt(i)).getText().toString());
        }
        return out;
    }

    private static List<String> texts(Activity a) {
        return Screens.texts(a.getWindow().getDecorView());
    }

    private static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return started();
    }

    private static String tap(View v) {
        v.performClick();
        return started();
    }

    private static String started() {
        Screens.settle(0);
        Intent next = Screens.nextStarted();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private static String fragmentOf(Intent afc) {
        return afc.getExtras().getString("fragment_name");
    }

    private static void press(String text) {
        View v = Screens.withText(Screens.dialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        Screens.settle(0);
    }

    @Test
    public void homeFeedShowsTheCitysBlocksAndEachTileOpensItsScreen() {
        MainActivity sz = home(2);
        List<String> texts = texts(sz);
        for (String word : new String[]{"二手房", "租房", "小区", "新房", "我要卖房", "找房需求", "经纪人", "地图找房",
                "房产资讯", "交易咨询", "贷款咨询", "金牌经纪人", "店长力荐", "优选租房", "排行榜"}) {
            assertTrue(word, texts.contains(word));
        }
        assertTrue(texts.contains("苏州姑苏店"));
        assertFalse(texts.contains("上海浦东店"));
        assertTrue(ticker(sz).contains("苏州发布人才购房新政"));
        assertFalse(ticker(sz).contains("本市发布住房公积金新政"));

        assertEquals(SecondHandHomeActivity.class.getName(), tap(sz, R.id.ll_secondhand));
        assertEquals(RentingHomeActivity.class.getName(), tap(sz, R.id.ll_renting));
        assertEquals(EstateHomeActivity.class.getName(), tap(sz, R.id.ll_bns));
        assertEquals(NewHouseAgentActivity.class.getName(), tap(sz, R.id.ll_bns_new_house));
        assertEquals(BrokerHomeActivity.class.getName(), tap(sz, R.id.ll_agent));
        assertEquals(MapActivity.class.getName(), tap(sz, R.id.ll_map_find));
        assertEquals(BillboardHomeActivity.class.getName(), tap(sz, R.id.more_recog));
        assertEquals(SecondHandHomeActivity.class.getName(), tap(sz, R.id.tv_hot));
        assertEquals(RentingHomeActivity.class.getName(), tap(sz, R.id.tv_more_rent));
        assertEquals(CityActivity.class.getName(), tap(sz, R.id.ll_withe_city));
        // the owner's entrust and the needs ask a logged-out user to log in first
        sz.findViewById(R.id.ll_owner).performClick();
        assertEquals(FragmentAccountLogin.class.getName(), fragmentOf(Screens.nextStarted()));
        login();
        sz.findViewById(R.id.ll_owner).performClick();
        assertEquals(FragmentReservationAndCommission.class.getName(), fragmentOf(Screens.nextStarted()));
        sz.findViewById(R.id.ll_demand).performClick();
        assertEquals(FragmentNeed.class.getName(), fragmentOf(Screens.nextStarted()));

        row(sz, R.id.rv_home_rent, 0).performClick();
        Intent rental = Screens.nextStarted();
        assertEquals(RentingDetailActivity.class.getName(), rental.getComponent().getClassName());
        row(sz, R.id.rv_top_agent, 0).performClick();
        Intent agent = Screens.nextStarted();
        assertEquals(BrokerDetailActivity.class.getName(), agent.getComponent().getClassName());
        assertEquals(304, agent.getIntExtra("id", 0));
        ViewGroup marquee = sz.findViewById(R.id.marqueeView);
        marquee.getChildAt(0).performClick();
        Intent news = Screens.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(10001, news.getIntExtra("id", 0));

        // Shanghai's home feed has the commercial tile
        MainActivity sh = home(1);
        assertTrue(texts(sh).contains("商用"));
        assertTrue(texts(sh).contains("上海浦东店"));
        assertEquals(BusinessActivity.class.getName(), tap(sh, R.id.ll_bns));
    }

    @Test
    public void locationInAnotherCityAsksAndReloadsTheFeedForIt() {
        MainActivity main = home(1);
        HomeFragment2 fragment = (HomeFragment2) main.getSupportFragmentManager().getFragments().get(0);
        AMapLocation fix = new AMapLocation("");
        fix.setErrorCode(0);
        fix.setCity("苏州市");
        fragment.mLocationListener.onLocationChanged(fix);
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        assertNotNull(Screens.withText(dialog.getWindow().getDecorView(), "当前城市定位到 苏州市，是否切换？"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> texts(main).contains("苏州姑苏店") && ticker(main).contains("苏州发布人才购房新政"));
        assertTrue(texts(main).contains("苏州市"));
        assertFalse(texts(main).contains("上海浦东店"));
        assertEquals(2, app.getSharedPreferences("city", Context.MODE_PRIVATE).getInt("city_val", 0));
        assertEquals("2", DataUtils.TOKEN_CITY);
    }

    @Test
    public void chosenCityIsFollowedByTheHomeFeedAndKeptForLaterScreens() throws Exception {
        MainActivity sh = home(1);
        assertEquals(CityActivity.class.getName(), tap(sh, R.id.ll_withe_city));
        Activity cities = Robolectric.buildActivity(CityActivity.class).setup().get();
        Screens.withText(cities.getWindow().getDecorView(), "杭州市").performClick();
        Intent back = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        MainActivity hz = home(back);
        assertTrue(texts(hz).contains("杭州西湖店"));
        assertTrue(ticker(hz).contains("杭州公积金贷款额度上调"));
        assertEquals(View.GONE, hz.findViewById(R.id.lay_trade_detail).getVisibility());
        assertEquals(3, app.getSharedPreferences("city", Context.MODE_PRIVATE).getInt("city_val", 0));
        assertEquals("3", DataUtils.TOKEN_CITY);
    }
}
