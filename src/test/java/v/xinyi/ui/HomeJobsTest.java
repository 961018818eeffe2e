/*
 * Robolectric tests that drive the app's main screen against BackendStandIn, the backend the test
 * talks to. They cover the home feed per city, location and city choice, agent call and message
 * actions, the screenshot share dialog, copied agent codes, push notifications and sign-out on a
 * dead login. setUp resets the backend and the static DataUtils login fields, because static state
 * survives from one test to the next. home() writes the saved city, builds MainActivity and waits
 * until the feed's lists and ticker are filled. Started screens are read from
 * Screens.nextStarted() and, where a test needs one, built from that intent with
 * Screens.controller().
 */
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
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import backend.BackendStandIn;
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
public class HomeJobsTest {

    /**
     * The application context, used for preferences, the package manager, the clipboard and
     * broadcasts.
     */
    private Context app;
    /**
     * The default time zone at the start of each test; clockAt changes the JVM-wide default, so
     * tearDown puts this one back.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        // Runs before the backend is reset and before any activity is built.
        Screens.host();
        // Resets the backend's data so the bound agent and the feeds start the same in every test.
        BackendStandIn.start().reset();
        app = RuntimeEnvironment.getApplication();
        // "0" is the logged-out access key, the value the sign-out test expects after a dead
        // login; login() replaces it.
        DataUtils.TOKEN_ACCESSKEY = "0";
        DataUtils.TOKEN_SECRT = "";
        DataUtils.IS_LOGIN = false;
        DataUtils.USER_PIC = "";
        // Saved before any test can call clockAt.
        zone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        // Without this, a shifted zone would leak into later tests and change which hours count as
        // within office hours.
        TimeZone.setDefault(zone);
    }

    /** The certificate that the WeChat SDK checks the installed WeChat app against (read off the SDK). */
    private static final String WECHAT_CERT =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    /**
     * WeChat is not installed here: the host's part installs it (its package, signed as the SDK expects), so that
     * the app's request reaches the WeChat SDK. The app's mini-program id is left blank in XinYiApp (to be filled
     * in for a release), so the SDK then refuses the request: that refusal, in the SDK's log, shows the hand-off.
     */
    private void weChatInstalled() {
        // Builds a package record with just a name, application info and signature, which is what
        // the SDK's installed-app check reads.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        // The signature bytes come from the hex certificate above; the SDK compares them with the
        // installed package's signatures.
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** Whether the WeChat SDK was handed a mini-program request (WXLaunchMiniProgram.Req checks its own fields). */
    private static boolean miniProgramRequested() {
        // Scans every log line written under the SDK request's tag; the log builds up during a
        // test, so once this returns true it stays true.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXLaunchMiniProgram.Req")) {
            // This message is logged when the request reaches the SDK's own argument check with no
            // user name set.
            if (item.msg.equals("userName is null")) {
                return true;
            }
        }
        return false;
    }

    /** The phone's clock, read by CallPhone, at the given hour of the day. */
    private static void clockAt(int hour) {
        // The current UTC hour, 0 to 23, from the epoch milliseconds.
        int utc = (int) (System.currentTimeMillis() / 3_600_000L % 24);
        // Folds the hour difference into the range -11 to 12 so it forms a valid GMT offset. For
        // hour 22 at UTC hour 3: (19 + 24 + 11) % 24 - 11 = -5, and GMT-05:00 at 03 UTC reads 22
        // locally.
        int offset = ((hour - utc) % 24 + 24 + 11) % 24 - 11;
        // %+03d writes a sign and two digits, so -5 becomes "GMT-05:00" and 6 becomes "GMT+06:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    private void login() {
        // Any access key other than "0" counts as logged in for the screens under test; the key
        // and secret match a user known to the backend.
        DataUtils.TOKEN_ACCESSKEY = "u10001";
        DataUtils.TOKEN_SECRT = "s10001";
    }

    /** The main screen in the saved city, as the launch screen leaves it, with the home feed loaded. */
    private MainActivity home(int city) {
        // commit() writes synchronously, so MainActivity reads this city when it is built just
        // below.
        app.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putInt("city_val", city).commit();
        return home((Intent) null);
    }

    private MainActivity home(Intent intent) {
        // The app's SDKs are set up before the activity is created, as happens at launch.
        XinYiApp.getInstance().initSDK();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The feed counts as loaded only once the house, rent and agent lists and the news ticker
        // all have items, so the tests never read a half-filled screen.
        Screens.waitFor(() -> count(main, R.id.recycleview_home_house) > 0 && count(main, R.id.rv_home_rent) > 0
                && count(main, R.id.rv_top_agent) > 0 && ticker(main).size() > 0);
        return main;
    }

    /**
     * Item count of a list's adapter, which is filled before any row is laid out.
     */
    private static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** The rows of a list, laid out. */
    private static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        // Measuring and laying out at a fixed 720 by 4000 size makes the RecyclerView create child
        // views; without it getChildAt returns null.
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

    /**
     * Clicks a view and reports which screen or action that click started, or null.
     */
    private static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return started();
    }

    private static String started() {
        Screens.settle(0);
        Intent next = Screens.nextStarted();
        // Explicit intents give the started class name; implicit ones such as a phone call give
        // their action; null means nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private static String fragmentOf(Intent afc) {
        // Login, entrust and need pages open in one host activity, which names the fragment to
        // show in this extra.
        return afc.getExtras().getString("fragment_name");
    }

    private static void press(String text) {
        View v = Screens.withText(Screens.dialog().getWindow().getDecorView(), text);
        // The text doubles as the failure message, so a missing button is named.
        assertNotNull(text, v);
        v.performClick();
        Screens.settle(0);
    }

    /** Answers the question (CityDialog) on top. */
    private static void answer(int button) {
        ((AlertDialog) Screens.dialog()).getButton(button).performClick();
        Screens.settle(0);
    }

    @Test
    public void homeFeedShowsTheCitysBlocksAndEachTileOpensItsScreen() {
        // City 2 is the one whose feed holds the Suzhou shop and news; the feed must hold none of
        // city 1's items.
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

        // Each tile is tapped in turn and must start exactly the screen listed; tap() drains one
        // started intent each time.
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
        // Logged out, the entrust tile opens the login fragment instead of the entrust form.
        assertEquals(FragmentAccountLogin.class.getName(), fragmentOf(Screens.nextStarted()));
        login();
        sz.findViewById(R.id.ll_owner).performClick();
        assertEquals(FragmentReservationAndCommission.class.getName(), fragmentOf(Screens.nextStarted()));
        sz.findViewById(R.id.ll_demand).performClick();
        assertEquals(FragmentNeed.class.getName(), fragmentOf(Screens.nextStarted()));

        // The first rental row and the first gold agent row open their detail screens with the
        // backend's ids for those items.
        row(sz, R.id.rv_home_rent, 0).performClick();
        Intent rental = Screens.nextStarted();
        assertEquals(RentingDetailActivity.class.getName(), rental.getComponent().getClassName());
        assertEquals(5005, rental.getIntExtra("id", 0));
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
        MainActivity main = home(2);
        HomeFragment2 fragment = (HomeFragment2) main.getSupportFragmentManager().getFragments().get(0);
        // An error code of 0 is a successful fix; only the city is set, since that is what the
        // listener compares with the saved city.
        AMapLocation fix = new AMapLocation("");
        fix.setErrorCode(0);
        fix.setCity("上海市");
        // Calls the fragment's listener directly, in place of a real location update.
        fragment.mLocationListener.onLocationChanged(fix);
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        assertNotNull(Screens.withText(dialog.getWindow().getDecorView(), "当前城市定位到 上海市，是否切换？"));

        // Confirming the switch must reload the feed with city 1's shop and ticker and drop city
        // 2's items.
        answer(DialogInterface.BUTTON_POSITIVE);
        Screens.waitFor(() -> texts(main).contains("上海浦东店") && ticker(main).contains("本市发布住房公积金新政"));
        assertTrue(texts(main).contains("上海市"));
        assertFalse(texts(main).contains("苏州姑苏店"));
        // the tile's word follows the city it opens
        assertTrue(texts(main).contains("商用"));
        assertEquals(BusinessActivity.class.getName(), tap(main, R.id.ll_bns));
        // The switch is kept both in the saved preference and in DataUtils.TOKEN_CITY, which later
        // requests use.
        assertEquals(1, app.getSharedPreferences("city", Context.MODE_PRIVATE).getInt("city_val", 0));
        assertEquals("1", DataUtils.TOKEN_CITY);
    }

    @Test
    public void chosenCityIsFollowedByTheHomeFeedAndKeptForLaterScreens() throws Exception {
        MainActivity sh = home(1);
        assertEquals(CityActivity.class.getName(), tap(sh, R.id.ll_withe_city));
        // Robolectric records started activities without creating them, so the city list is built
        // here by hand.
        Activity cities = Robolectric.buildActivity(CityActivity.class).setup().get();
        Screens.withText(cities.getWindow().getDecorView(), "杭州市").performClick();
        // Picking a city returns to the main screen with an intent, which is then passed to home()
        // as its launch intent.
        Intent back = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        MainActivity hz = home(back);
        assertTrue(texts(hz).contains("杭州西湖店"));
        assertTrue(ticker(hz).contains("杭州公积金贷款额度上调"));
        // The trade detail block is hidden in city 3's feed.
        assertEquals(View.GONE, hz.findViewById(R.id.lay_trade_detail).getVisibility());
        assertEquals(3, app.getSharedPreferences("city", Context.MODE_PRIVATE).getInt("city_val", 0));
        assertEquals("3", DataUtils.TOKEN_CITY);

        // the city the device is located in, when it is the saved one, is offered first
        HomeFragment2 fragment = (HomeFragment2) hz.getSupportFragmentManager().getFragments().get(0);
        // A fix in the saved city, so no switch question is asked, but the city list now has a
        // located city to offer.
        AMapLocation fix = new AMapLocation("");
        fix.setErrorCode(0);
        fix.setCity("杭州市");
        fragment.mLocationListener.onLocationChanged(fix);
        hz.findViewById(R.id.ll_withe_city).performClick();
        // The city list is built from the intent that was started, so it receives the located
        // city.
        Activity located = Screens.controller(Screens.nextStarted()).get();
        Screens.withText(located.getWindow().getDecorView(), "上海市").performClick();
        // Picking a city sets TOKEN_CITY at once, before the main screen reloads.
        assertEquals("上海市", Screens.nextStarted().getStringExtra("city"));
        assertEquals("1", DataUtils.TOKEN_CITY);
        // The located-city row sends the user back to the main screen in that city, and the saved
        // city stays 3.
        located.findViewById(R.id.city_location).performClick();
        MainActivity again = home(Screens.nextStarted());
        assertTrue(texts(again).contains("杭州西湖店"));
        assertEquals(3, app.getSharedPreferences("city", Context.MODE_PRIVATE).getInt("city_val", 0));
    }

    @Test
    public void dealConsultantShowsTheAgentAndCallsOrMessagesThem() throws Exception {
        // Noon falls inside calling hours, so the call is placed without the after-hours question.
        clockAt(12);
        // With CALL_PHONE granted the app places the call with ACTION_CALL rather than opening the
        // dialer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = home(2);
        main.findViewById(R.id.deal_consult).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(ConsultActivity.class.getName(), intent.getComponent().getClassName());
        Activity consult = Screens.controller(intent).get();
        assertTrue(texts(consult).contains("交易咨询"));
        assertTrue(texts(consult).contains("苏州交易顾问"));

        // the call waits for the agent's detail (Agent/Detail): the consultant's mobile
        Screens.settle(0);
        // The consultant's number comes from the agent detail loaded after the screen opens, which
        // the settle above lets arrive.
        consult.findViewById(R.id.ll_phone).performClick();
        Intent call = Screens.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000304", call.getDataString());

        consult.findViewById(R.id.ll_broker_chat).performClick();
        assertEquals(FragmentAccountLogin.class.getName(), fragmentOf(Screens.nextStarted()));
        login();
        // Logged in but without WeChat the chat would stop at a toast, so WeChat is installed
        // before the second tap.
        weChatInstalled();
        consult.findViewById(R.id.ll_broker_chat).performClick();
        // Confirming the jump question hands the request to the SDK.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(miniProgramRequested());

        main.findViewById(R.id.loan_consult).performClick();
        Activity loan = Screens.controller(Screens.nextStarted()).get();
        assertTrue(texts(loan).contains("贷款咨询"));
        assertTrue(texts(loan).contains("苏州贷款顾问"));
    }

    @Test
    public void callingAnAgentDialsWithinHoursAndOtherwiseOffersToCallAnywayOrLeaveAMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = home(1);
        View phone = row(main, R.id.rv_top_agent, 0).findViewById(R.id.tv_phone);
        // 9 o'clock is within calling hours: the tap dials straight away.
        clockAt(9);
        phone.performClick();
        Intent call = Screens.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234,401", call.getDataString());

        // At 22 o'clock nothing is started; a question offers calling anyway or leaving a message.
        clockAt(22);
        phone.performClick();
        assertNull(Screens.nextStarted());
        // Calling anyway dials the same number as within hours.
        press("继续拨打");
        assertEquals("tel:4008001234,401", Screens.nextStarted().getDataString());

        // Leaving a message needs a login and leads to the question about jumping to the WeChat
        // mini program.
        login();
        phone.performClick();
        press("IM留言");
        assertNotNull(Screens.withText(Screens.dialog().getWindow().getDecorView(), "是否跳转至微信小程序?"));
    }

    @Test
    public void messagingAGoldAgentAsksThenHandsTheMiniProgramRequestToWeChatWhenInstalled() {
        MainActivity main = home(2);
        View message = row(main, R.id.rv_top_agent, 1).findViewById(R.id.msgAction);
        // The second gold agent's message button; logged out, it opens login first.
        message.performClick();
        assertEquals(FragmentAccountLogin.class.getName(), fragmentOf(Screens.nextStarted()));

        login();
        message.performClick();
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        assertNotNull(Screens.withText(dialog.getWindow().getDecorView(), "是否跳转至微信小程序?"));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Without WeChat installed, confirming only shows this toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // Declining is checked before confirming because log lines are never cleared within a
        // test: after the positive answer the check would stay true.
        weChatInstalled();
        message.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(miniProgramRequested());
        message.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(miniProgramRequested());
    }

    @Test
    public void anAgentsQualificationCodeOpensAsAPictureOrAPageByCity() throws Exception {
        MainActivity sz = home(2);
        View code = row(sz, R.id.rv_top_agent, 0).findViewById(R.id.iv_information);
        code.performClick();
        assertEquals(FragmentAccountLogin.class.getName(), fragmentOf(Screens.nextStarted()));
        login();
        // In city 2 the qualification code opens as a web page on the code's image address.
        code.performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(ToBitmapActivity.class.getName(), intent.getComponent().getClassName());
        // The extra holds the image address that ToBitmapActivity loads into its WebView.
        assertEquals("http://img.realty.example/quality/304.jpg", intent.getStringExtra("QualityCodeFile"));
        Activity page = Screens.controller(intent).get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.wv_html).getVisibility());
        assertEquals("http://img.realty.example/quality/304.jpg", shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_html)).getLastLoadedUrl());

        // In city 1 the same action shows the code as a picture, with the WebView hidden.
        MainActivity sh = home(1);
        row(sh, R.id.rv_top_agent, 0).findViewById(R.id.iv_information).performClick();
        Activity picture = Screens.controller(Screens.nextStarted()).get();
        assertEquals(View.VISIBLE, picture.findViewById(R.id.iv_img).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.wv_html).getVisibility());
        // the picture comes from the image host, not the placeholder of a failed load
        View img = picture.findViewById(R.id.iv_img);
        // Glide keeps its request in the view's tag; waiting until it completes means the image
        // load has finished.
        Screens.waitFor(() -> ((com.bumptech.glide.request.Request) img.getTag()).isComplete());
    }

    /** The phone's pictures (MediaStore): the newest one, taken now, at the path given. */
    public static class Pictures extends ContentProvider {
        /**
         * Path returned by query; set by the test before the change notification so the app reads
         * this file.
         */
        static String newest;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are filled in order with the path, the time in milliseconds and the time
            // in seconds, so the projection asked for must have exactly three columns in that
            // order, or addRow throws.
            MatrixCursor c = new MatrixCursor(projection);
            long now = System.currentTimeMillis();
            // Using the current time makes the picture count as just taken.
            c.addRow(new Object[]{newest, now, now / 1000});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aScreenshotOpensTheShareDialogWithItsImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers this provider under the media authority, so the app's media queries reach it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // The path contains the word Screenshots, as a real screenshot's would.
        File shot = new File(app.getCacheDir(), "Screenshots/Screenshot_home.png");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = home(1);
        // a screen over it that it still shows under, which closes again: paused and resumed, not stopped
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing and resuming without stopping must not leave the app watching for screenshots
        // twice; the count of one share dialog below checks that.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Pictures.newest = shot.getPath();
        // Tells observers on the external images URI that a picture was added, as the media store
        // would after a screenshot.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        Screens.settle(0);

        // Exactly one share dialog may be shown for one screenshot.
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShareDialogScreenShot).count());
        ShareDialogScreenShot dialog = (ShareDialogScreenShot) Screens.dialog();
        ImageView image = dialog.findViewById(R.id.screenshot_img);
        // Width 20 matches the bitmap written above, so the dialog shows that file.
        assertEquals(20, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("微信", "朋友圈", "微博", "QQ")));
    }

    /**
     * Puts plain text on the clipboard, with an empty label, as a user copying an agent code
     * would.
     */
    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    private static int boundAgent() throws Exception {
        // Reads the first user record from the backend's data to see which agent it is bound to.
        com.google.gson.JsonObject user = BackendStandIn.start().data("users").getAsJsonArray().get(0).getAsJsonObject();
        // 0 when the user has no bound agent.
        return user.has("ex_agent") ? user.get("ex_agent").getAsInt() : 0;
    }

    @Test
    public void aCopiedAgentCodeReplacesTheBoundAgentOnTheNextScreen() throws Exception {
        login();
        // The copied code gives the agent id 304 and a name between dashes after the prefix; the
        // app reads it when the main screen opens.
        copy("sinyi-304-王经纪");
        home(2);
        Screens.waitFor(() -> Screens.dialog() != null);
        assertNotNull(Screens.withText(Screens.dialog().getWindow().getDecorView(),
                " 检测到您已经绑定了王经纪为您的专属经纪人,是否要改为绑定王经纪为您的新专属经纪人."));
        // Before the answer the user is still bound to agent 301.
        assertEquals(301, boundAgent());

        // Confirming sends the new binding; the toast marks its reply, after which the user is
        // bound to 304.
        press("确定");
        Screens.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(304, boundAgent());
        // The clipboard no longer holds the code afterwards, so it is not offered again.
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString().startsWith("sinyi-"));
    }

    @Test
    public void aCopiedAgentCodeAsksALoggedOutUserToLogInFirst() throws Exception {
        copy("sinyi-305-李经纪");
        home(2);
        assertNotNull(Screens.withText(Screens.dialog().getWindow().getDecorView(),
                "检测到您准备将经纪人李经纪绑定为您的专属经纪人,但您未登录,请先登录."));
        press("确定");
        assertEquals(FragmentAccountLogin.class.getName(), fragmentOf(Screens.nextStarted()));
        // Without a login the binding is left unchanged.
        assertEquals(301, boundAgent());
    }

    private void push(String action, String extra) {
        // The category and package limit the broadcast to the app's own receivers; the
        // notification id is attached as the push library would.
        Intent push = new Intent(action).addCategory("v.xinyi.ui").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        // A received push is sent with no extra.
        if (extra != null) {
            push.putExtra("cn.jpush.android.EXTRA", extra);
        }
        app.sendBroadcast(push);
        Screens.settle(0);
    }

    @Test
    public void anOpenedPushOpensItsScreenAndAReceivedOneCountsAsUnread() {
        // KeyID picks the screen and KeyName gives its id or parameter: 1010 opens a second-hand
        // detail, 1012 a rental detail, 1013 an estate detail.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"KeyID\":1010,\"KeyName\":\"1006\"}");
        Intent home = Screens.nextStarted();
        assertEquals(SecondHandDetailActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1006, home.getIntExtra("id", 0));
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"KeyID\":1012,\"KeyName\":\"5005\"}");
        Intent rental = Screens.nextStarted();
        assertEquals(RentingDetailActivity.class.getName(), rental.getComponent().getClassName());
        assertEquals(5005, rental.getIntExtra("id", 0));
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"KeyID\":1013,\"KeyName\":\"200\"}");
        assertEquals(EstateDetailActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // 1005 and 1006 open the in-app web view, with KeyName placed in the survey or evaluation
        // address as its query value.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"KeyID\":1005,\"KeyName\":\"c42\"}");
        Intent survey = Screens.nextStarted();
        assertEquals(ActivityWebView.class.getName(), survey.getComponent().getClassName());
        assertEquals("http://wap.realty.example/EIQ/List?customer_uuid=c42&channel=3", survey.getStringExtra("url"));
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"KeyID\":1006,\"KeyName\":\"s7\"}");
        assertEquals("http://wap.realty.example/Comment/Evaluate?sn=s7", Screens.nextStarted().getStringExtra("url"));

        // Read before the received push, since the unread count is static and kept across tests.
        int unread = IMtool.getInstance().MSG_NUMBER;
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", null);
        assertEquals(unread + 1, IMtool.getInstance().MSG_NUMBER);
    }

    @Test
    public void aDeadLoginOnAnotherScreenSignsTheUserOutAndOpensLogin() throws Exception {
        // A login the backend rejects, kept both in memory and in the saved token.
        DataUtils.TOKEN_ACCESSKEY = "expired";
        DataUtils.TOKEN_SECRT = "x";
        app.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("accesskey", "expired").commit();
        XinYiApp.getInstance().initSDK();
        // The type extra opens the tab that holds the report button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("type", 2)).setup().get();
        Screens.settle(0);
        main.findViewById(R.id.ll_report).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(ReportListActivity.class.getName(), intent.getComponent().getClassName());
        Activity reports = Screens.controller(intent).get();
        // The report list's request fails on the dead login, and the list closes itself.
        Screens.waitFor(reports::isFinishing);
        assertEquals(FragmentAccountLogin.class.getName(), fragmentOf(Screens.nextStarted()));
        // Sign-out resets the access key to "0" and clears the saved one, while the main screen
        // stays open.
        assertEquals("0", DataUtils.TOKEN_ACCESSKEY);
        assertEquals("", app.getSharedPreferences("token", Context.MODE_PRIVATE).getString("accesskey", null));
        assertFalse(main.isFinishing());
    }
}
