/*
 * Robolectric tests of the listing detail screens. Each test opens a screen through JumpUtils from
 * a bare host Activity and lets it load from BackendStandIn. It then checks the words shown, the
 * adapter row counts, the Intents started and the entries the backend kept. setUp resets the
 * backend and writes static DataUtils login and city fields, so each test starts signed in as user
 * 10001 in city "1". A test that overwrites TOKEN_CITY or TOKEN_ACCESSKEY changes what every
 * screen it opens afterwards sees, because those fields are static. Private helpers wrap the
 * recurring steps: open a detail and wait for its listing code, count rows, lay out a list to
 * reach a row, and tap and then let the looper run.
 */
package v.xinyi.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.BackendStandIn;
import v.xinyi.ui.base.ui.ActivityFragmentContainer;
import v.xinyi.ui.base.ui.BargainingActivity;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.home.ui.EstateHouseActivity;
import v.xinyi.ui.ui.AnYuanWebViewActivity;
import v.xinyi.ui.ui.BrokerDetailActivity;
import v.xinyi.ui.ui.CaseVideoListActivity;
import v.xinyi.ui.ui.EstateDetailActivity;
import v.xinyi.ui.ui.HouseCompareActivity;
import v.xinyi.ui.ui.RentingDetailActivity;
import v.xinyi.ui.ui.RentingHomeActivity;
import v.xinyi.ui.ui.SecondHandDetailActivity;
import v.xinyi.ui.ui.SecondHandHomeActivity;
import v.xinyi.ui.ui.util.CaseDetailImageActivity;
import v.xinyi.ui.utils.JumpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screens and what a user does on them, from the lists that open them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Application context, used to build Intents directly and to read the "proportions" shared
     * preferences that the comparison screens write.
     */
    private Context app;
    /**
     * Holds what the screens sent. kept(name) gives the entries stored under a name, and
     * data(name) gives the records the screens are served; tests assert on sizes and fields of
     * both.
     */
    private BackendStandIn backend;

    /**
     * Runs before every test, so the backend state and the static DataUtils fields never carry
     * over from the previous test. Checks such as kept("favourites").size() == 0 depend on the
     * reset here.
     */
    @Before
    public void setUp() throws Exception {
        Screens.host();
        backend = BackendStandIn.start();
        // Reset comes after start so that entries kept by an earlier test are cleared even when
        // start hands back an instance that already holds them.
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        // This access key is what the favourite entries record as user 10001. A test sets it to
        // "0" to appear logged out, or to "expired" to have the server refuse.
        DataUtils.TOKEN_ACCESSKEY = "u10001";
        DataUtils.TOKEN_SECRT = "s10001";
        DataUtils.IS_LOGIN = true;
        // City "1" is the default, and the verification-code test reads it as Shanghai. Tests
        // needing Suzhou ("2") or Hangzhou ("3") set TOKEN_CITY before opening the detail, because
        // the screen applies the city when it loads.
        DataUtils.TOKEN_CITY = "1";
        // the launch screen starts the services once the privacy policy is accepted (Fresco draws the list rows)
        XinYiApp.getInstance().initSDK();
    }

    /** A screen to start others from, as a list screen would. */
    private static Activity host() {
        // setup() takes the Activity through create, start and resume, so JumpUtils can start the
        // next screen from it. That started Intent is what next() or Screens.nextStarted() reads
        // back.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the Activity that the app started last, as the system would. */
    private static Activity next() throws Exception {
        // Asserting non-null makes a jump that started nothing fail here, with a clear message,
        // rather than deep inside Screens.controller.
        Intent intent = Screens.nextStarted();
        assertNotNull(intent);
        return Screens.controller(intent).get();
    }

    private static String started() {
        // Returns null when nothing was started, so assertEquals on the class name fails with a
        // readable comparison instead of a NullPointerException. Each call consumes the next
        // started Intent, so the order of calls must follow the order of taps.
        Intent next = Screens.nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static List<String> texts(Activity a) {
        // Reads from the decor view, so words in the top bar and foot bar count as well as the
        // scrolled content.
        return Screens.texts(a.getWindow().getDecorView());
    }

    private static int rows(Activity a, int id) {
        // A list with no adapter yet counts as 0 rows. Conditions such as rows(...) > 0 can then
        // be polled while the screen is still loading, without a NullPointerException.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static void waitForText(Activity a, String text) {
        // List.contains compares whole entries, so the text must equal one view's full string. For
        // example, "ES1006" matches a view showing exactly that, not a longer label containing it.
        Screens.waitFor(() -> texts(a).contains(text));
    }

    /** The row's view at the position, laid out, for a tap. */
    private static View row(Activity a, int id, int position) {
        RecyclerView list = a.findViewById(id);
        // The RecyclerView is measured 720 px wide and at most 4000 px tall, then laid out, so
        // that it creates its row views. Rows that do not fit in that height are not created, and
        // getChildAt returns null for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 4000);
        // The argument is a child index. It equals the adapter position only because the freshly
        // laid-out list has not scrolled.
        return list.getChildAt(position);
    }

    /** A tap, then the main looper runs on (ButterKnife lets the next click through only then). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // settle(0) lets the main looper run queued work without moving the clock on. A second tap
        // on the same screen would otherwise be swallowed.
        Screens.settle(0);
    }

    private JsonArray kept(String name) {
        return backend.kept(name);
    }

    private Activity resaleDetail(int id) throws Exception {
        // Opens a resale home as the resale list does. Waiting for the listing code, e.g. id 1006
        // giving "ES1006", means the detail has been filled from the backend before the caller
        // inspects it.
        JumpUtils.toSecondHandDetailActivity(host(), id, "二手房列表");
        Activity detail = next();
        waitForText(detail, "ES" + id);
        return detail;
    }

    private Activity rentalDetail(int id) throws Exception {
        // Same as resaleDetail for a rental, whose code is "ER" plus the id, e.g. 5010 giving
        // "ER5010".
        JumpUtils.toRentingDetailActivity(host(), id, "租房列表");
        Activity detail = next();
        waitForText(detail, "ER" + id);
        return detail;
    }

    @Test
    public void resaleHomeDetailShowsTheTappedHomeWithItsBrokersEstateAndRecommendations() throws Exception {
        // Set before the detail opens, so the screen loads with Suzhou's broker and
        // verification-code rules.
        DataUtils.TOKEN_CITY = "2";
        Activity detail = resaleDetail(1006);
        // All three lists must have rows before any count is read, so that an exact count is never
        // taken from a list that has not been filled yet.
        Screens.waitFor(() -> rows(detail, R.id.recycleview_broker) > 0 && rows(detail, R.id.recycleview_house_same_country) > 0
                && rows(detail, R.id.recycleview_community) > 0);
        List<String> texts = texts(detail);
        assertTrue(texts.contains("吴中花苑 - 吴中花苑 3室2厅"));
        assertTrue(texts.contains("336万"));
        assertTrue(texts.contains("近地铁"));
        assertTrue(texts.contains("1号线 乐桥站"));
        // the labels are words, not ids
        assertTrue(texts.contains("周边配套"));
        // The collect button's description must not appear among the visible words.
        assertFalse(texts.contains("detail collect button"));
        // the user's bound broker is in Shanghai: the home's own broker shows, and Suzhou's other two are recommended
        assertEquals("李经纪", ((TextView) detail.findViewById(R.id.borker_name)).getText().toString());
        assertEquals(2, rows(detail, R.id.recycleview_broker));
        assertEquals(1, rows(detail, R.id.recycleview_house_same_country));
        assertEquals(3, rows(detail, R.id.recycleview_community));
        // Suzhou shows no verification code
        assertEquals(View.GONE, detail.findViewById(R.id.detail_house_ba_linear).getVisibility());

        // Lets 3000 ms pass on the detail before leaving. The later check that the kept stay time
        // "t" is at least 3 relies on this wait.
        Screens.settle(3000);
        // a finger on the word 返回 closes the detail
        ViewGroup screen = (ViewGroup) detail.getWindow().getDecorView();
        Screens.tap(screen, Screens.withText(screen, "返回"));
        // Exactly one leavepage entry is expected: leaving must be recorded once, not once per
        // lifecycle step.
        Screens.waitFor(() -> kept("leavepage").size() == 1);
        assertTrue(kept("leavepage").get(0).getAsJsonObject().get("t").getAsInt() >= 3);
        assertTrue(detail.isFinishing());
        // Opening a resale detail adds a history entry of kind "house"; the rental test expects
        // "rental" for its own kind.
        assertEquals("house", kept("history").get(0).getAsJsonObject().get("kind").getAsString());
    }

    @Test
    public void theVerificationCodeShowsAsShanghaisImageOrHangzhousNumber() throws Exception {
        Activity shanghai = resaleDetail(1001);
        // Opened in the default city "1". The code text, the QR hint and the popup below make up
        // the Shanghai form.
        assertEquals("HY101001", ((TextView) shanghai.findViewById(R.id.detail_house_ba)).getText().toString());
        assertEquals(View.VISIBLE, shanghai.findViewById(R.id.tv_erweima).getVisibility());
        shanghai.findViewById(R.id.detail_house_ba_linear).performClick();
        // Robolectric's shadow application keeps the most recent PopupWindow, which is the one the
        // code row's click just opened.
        android.widget.PopupWindow code = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(code.isShowing());
        assertNotNull(code.getContentView().findViewById(R.id.my_code_image));

        // Switched to city "3" before opening the second detail. The same kind of code then
        // appears in the Hangzhou rows, with the first Hangzhou row shown and the second hidden.
        DataUtils.TOKEN_CITY = "3";
        Activity hangzhou = resaleDetail(1009);
        assertEquals("HY301009", ((TextView) hangzhou.findViewById(R.id.house_num_hangzhou)).getText().toString());
        assertEquals(View.VISIBLE, hangzhou.findViewById(R.id.detail_house_hangzhou01).getVisibility());
        assertEquals(View.GONE, hangzhou.findViewById(R.id.detail_house_hangzhou02).getVisibility());
    }

    @Test
    public void aHangzhouListingsRecordRowShowsItsQrCodeUntilThePictureIsTapped() throws Exception {
        DataUtils.TOKEN_CITY = "3";
        // The rental is opened first. The array initializer then opens resale 1010, so the loop
        // checks both screens in city "3".
        Activity rental = rentalDetail(5012);
        for (Activity detail : new Activity[] {resaleDetail(1010), rental}) {
            // the record row's words, tapped where they show on the page
            Screens.tap(detail.findViewById(R.id.myscrollview), detail.findViewById(R.id.detail_house_hangzhou01));
            PopupWindow code = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(code.isShowing());
            ImageView picture = code.getContentView().findViewById(R.id.my_code_image);
            // The picture is tapped only after its drawable is set, so the dismissal check below
            // runs against a loaded image.
            Screens.waitFor(() -> picture.getDrawable() != null);
            picture.performClick();
            // Tapping the picture must close the popup before the next screen's tap opens a new
            // one.
            assertFalse(code.isShowing());
        }
    }

    @Test
    public void aBoundBrokerStandsInForTheRecommendedOnesInTheirCity() throws Exception {
        // Home 1002 in city "1", where the user's bound broker works. settle(0) lets the broker
        // callbacks finish before the checks.
        Activity detail = resaleDetail(1002);
        Screens.settle(0);
        assertEquals("王经纪", ((TextView) detail.findViewById(R.id.borker_name)).getText().toString());
        // With the bound broker shown, the recommended broker list stays empty and its "more" link
        // is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_more_broker).getVisibility());
        assertEquals(0, rows(detail, R.id.recycleview_broker));

        detail.findViewById(R.id.ll_broker_detail_a).performClick();
        // Tapping the broker block opens that broker by id 301. A wrong id here would point to
        // another broker's page.
        assertEquals(301, Screens.nextStarted().getIntExtra("id", 0));
    }

    @Test
    public void commercialSaleAndLeaseDetailsShowTheirListing() throws Exception {
        // the rows of the 商用 screen's 买卖 and 租赁 tabs
        JumpUtils.toSecondHandDetailActivity(host(), "13001", false, false, false, "商用买卖列表");
        Activity sale = next();
        // "980.0万" is the sale's price. The later favourite test awaits "490.0万" on the same
        // listing, which is half this value.
        waitForText(sale, "980.0万");
        assertTrue(texts(sale).contains("陆家嘴金融中心 办公"));

        JumpUtils.toSecondHandDetailActivity(host(), "13105", false, false, true, "商用租赁列表");
        Activity lease = next();
        // The lease shows its rent with a decimal, and its price per square metre below.
        waitForText(lease, "36000.0元");
        assertTrue(texts(lease).contains("虹桥天地 办公"));
        assertTrue(texts(lease).contains("200元/㎡"));
    }

    @Test
    public void commercialAndNewHouseProjectDetailsShowTheProject() throws Exception {
        // Project flag set: the screen shows the project's address, name and broker instead of a
        // single listing.
        JumpUtils.toSecondHandDetailActivity(host(), "13201", true, false, false, "商用招商列表");
        Activity project = next();
        waitForText(project, "浦东新区世纪大道100号");
        assertTrue(texts(project).contains("陆家嘴中心大厦"));
        assertTrue(texts(project).contains("王经纪"));
        project.findViewById(R.id.tv_720_btn).performClick();
        // The 720 button starts a VIEW Intent for a page named after the project's code. The
        // resale test gets the same form with an "ES" code.
        assertEquals("http://app.realty.example:9191/VRInfo/BS13201/index.html", Screens.nextStarted().getData().toString());

        // New-house flag set: area and unit price show in their approximate and per-square-metre
        // forms.
        JumpUtils.toSecondHandDetailActivity(host(), "12003", false, true, false, "新房列表");
        Activity newHouse = next();
        waitForText(newHouse, "太湖天地");
        assertTrue(texts(newHouse).contains("约118㎡"));
        assertTrue(texts(newHouse).contains("31000元/㎡"));
    }

    @Test
    public void rentalDetailShowsTheTappedRentalWithItsBrokers() throws Exception {
        // City "3" (Hangzhou) for the rental, as in the Hangzhou record-row test.
        DataUtils.TOKEN_CITY = "3";
        Activity detail = rentalDetail(5010);
        waitForText(detail, "6200元/月");
        Screens.waitFor(() -> rows(detail, R.id.recycleview_broker) > 0);
        List<String> texts = texts(detail);
        assertTrue(texts.contains("钱江苑 - 钱江苑 整租 2室"));
        assertTrue(texts.contains("押1付1"));
        assertTrue(texts.contains("ER5010"));
        assertEquals(2, rows(detail, R.id.recycleview_broker));
        // The facilities list shows eight rows for this rental.
        assertEquals(8, rows(detail, R.id.facility_Recycler_view));
        assertEquals("rental", kept("history").get(0).getAsJsonObject().get("kind").getAsString());
    }

    @Test
    public void estateDetailShowsItsListingsNearbyEstatesBrokersAndLinks() throws Exception {
        DataUtils.TOKEN_CITY = "2";
        // Estate 202 opened as the estate list does, in city "2". "44500元/㎡" is awaited as the
        // sign that the estate's data has arrived.
        JumpUtils.toEstateDetailActivity(host(), 202, "小区列表");
        Activity estate = next();
        waitForText(estate, "44500元/㎡");
        // The nearby-estate and broker lists are waited on together, because the counts below read
        // both.
        Screens.waitFor(() -> rows(estate, R.id.recycleview_near_estate) > 0 && rows(estate, R.id.recycleview_broker) > 0);
        List<String> texts = texts(estate);
        assertTrue(texts.contains("湖东名邸"));
        assertTrue(texts.contains("1套在售"));
        assertTrue(texts.contains("湖东街148号"));
        assertEquals(1, rows(estate, R.id.recycleview_second));
        assertEquals(3, rows(estate, R.id.recycleview_near_estate));

        // "More homes" starts the resale list with the estate's address as its search extra. The
        // address is the same one asserted on screen above.
        estate.findViewById(R.id.ll_dohandhouse).performClick();
        Intent homes = Screens.nextStarted();
        assertEquals(SecondHandHomeActivity.class.getName(), homes.getComponent().getClassName());
        assertEquals("湖东街148号", homes.getStringExtra("search"));
        estate.findViewById(R.id.ll_dorent).performClick();
        // started() consumes the next Intent, so this reads the rental-list jump and not the
        // earlier resale one.
        assertEquals(RentingHomeActivity.class.getName(), started());
    }

    @Test
    public void brokerDetailShowsStatsTagsReviewsAndListings() throws Exception {
        // Broker 302 opened as the broker list does. The broker's name is awaited before the home
        // and rental lists.
        JumpUtils.toBrokerDetailActivity(host(), 302, "经纪人列表");
        Activity broker = next();
        waitForText(broker, "李经纪");
        Screens.waitFor(() -> rows(broker, R.id.recycleview_home_house) > 0 && rows(broker, R.id.recycleview_renting) > 0);
        List<String> texts = texts(broker);
        assertTrue(texts.contains("上海徐汇店"));
        assertTrue(texts.contains("2次"));
        assertTrue(texts.contains("100%"));
        assertTrue(texts.contains("热情(8)"));
        assertTrue(texts.contains("4.5分"));
        assertEquals(2, rows(broker, R.id.recycleview_apprase));
        // the broker's homes and rentals both stay listed, a rental with its rent
        assertEquals(1, rows(broker, R.id.recycleview_home_house));
        assertEquals(2, rows(broker, R.id.recycleview_renting));
        // row(...) lays the rental list out so that its first row exists, and the row's own words
        // can be read.
        List<String> rental = Screens.texts(row(broker, R.id.recycleview_renting, 0));
        // On failure the message prints the row's words, showing which of the two texts is absent.
        assertTrue(rental.toString(), rental.contains("4500.0元/月") && rental.contains("100元/㎡"));
    }

    @Test
    public void favouritingAndThePriceAlertToggleAndTheHomeAppearsUnderFavourites() throws Exception {
        Activity detail = resaleDetail(1003);
        // The box starts unchecked because home 1003 is not yet a favourite of user 10001.
        CheckBox collect = detail.findViewById(R.id.detail_collect_button);
        assertFalse(collect.isChecked());
        collect.performClick();
        // The success toast is awaited before reading the backend, so the favourite request has
        // completed.
        Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject entry = kept("favourites").get(0).getAsJsonObject();
        assertEquals("house", entry.get("kind").getAsString());
        assertEquals(1003, entry.get("id").getAsInt());
        // The user id comes from setUp's access key "u10001".
        assertEquals(10001, entry.get("user").getAsInt());

        // Reopening reads the favourite state back from the backend, so the box starts checked.
        // The price-alert text shows its cancel form.
        Activity again = resaleDetail(1003);
        assertTrue(((CheckBox) again.findViewById(R.id.detail_collect_button)).isChecked());
        TextView remind = again.findViewById(R.id.tv_remind_update);
        assertEquals("取消房源降价通知", remind.getText().toString());
        // Tapping the cancel text also removes the favourite, so the backend keeps none once the
        // text turns back.
        remind.performClick();
        Screens.waitFor(() -> "房源降价立即通知我".equals(remind.getText().toString()));
        assertEquals(0, kept("favourites").size());

        // a favourite that the server refuses, as for a sign-in that has run out, is turned back
        DataUtils.TOKEN_ACCESSKEY = "expired";
        CheckBox refused = resaleDetail(1004).findViewById(R.id.detail_collect_button);
        refused.performClick();
        Screens.waitFor(() -> !refused.isChecked());
        assertEquals(0, kept("favourites").size());
    }

    @Test
    public void favouritingAnEstateOrARentalWhileLoggedOutAsksForALogin() throws Exception {
        // Access key "0" opens the estate as a logged-out user. No history entry is kept for that
        // view.
        DataUtils.TOKEN_ACCESSKEY = "0";
        JumpUtils.toEstateDetailActivity(host(), 100, "小区列表");
        Activity estate = next();
        waitForText(estate, "59854元/㎡");
        // logged out, the estate's own broker shows with three of Shanghai's others, and 换一批 shows the next three
        Screens.waitFor(() -> rows(estate, R.id.recycleview_broker) == 3);
        // The tap helper runs the looper after the click. The list then refills, with a new broker
        // in its first row and still three rows.
        tap(estate, R.id.broker_exchange);
        Screens.waitFor(() -> Screens.texts(row(estate, R.id.recycleview_broker, 0)).contains("钱经纪"));
        assertEquals(3, rows(estate, R.id.recycleview_broker));
        estate.findViewById(R.id.detail_collect_button).performClick();
        // A logged-out favourite starts the login container instead of sending a request, and the
        // box stays unchecked.
        assertEquals(ActivityFragmentContainer.class.getName(), started());
        assertFalse(((CheckBox) estate.findViewById(R.id.detail_collect_button)).isChecked());
        assertEquals(0, kept("favourites").size());
        assertEquals(0, kept("history").size());

        // The same screen, still open, favourites the estate once the key is valid again. The
        // entry carries kind "estate" and the estate's code.
        DataUtils.TOKEN_ACCESSKEY = "u10001";
        estate.findViewById(R.id.detail_collect_button).performClick();
        Screens.waitFor(() -> kept("favourites").size() == 1);
        assertEquals("estate", kept("favourites").get(0).getAsJsonObject().get("kind").getAsString());
        assertEquals("NS100", kept("favourites").get(0).getAsJsonObject().get("sn").getAsString());
    }

    @Test
    public void aCommercialSaleDetailShowsItsDownPaymentYearAndFloorsAndIsFavourited() throws Exception {
        JumpUtils.toSecondHandDetailActivity(host(), "13001", false, false, false, "商用买卖列表");
        Activity detail = next();
        // "490.0万" is half of the listing's "980.0万" price. The year and floor texts are checked
        // on the same screen.
        waitForText(detail, "490.0万");
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("25970", "2008年", "高层/32层")));
        detail.findViewById(R.id.detail_collect_button).performClick();
        Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Commercial listings are favourited with kind "business", keyed by their numeric id
        // 13001.
        assertEquals("business", kept("favourites").get(0).getAsJsonObject().get("kind").getAsString());
        assertEquals(13001, kept("favourites").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void aCommercialProjectsShareOfferAndReportCarryItsId() throws Exception {
        JumpUtils.toSecondHandDetailActivity(host(), "13203", true, false, false, "商用租赁列表");
        Activity project = next();
        waitForText(project, "静安区南京西路1515号");
        // The share tap opens a dialog; its WeChat button starts a chooser that wraps the send
        // Intent in EXTRA_INTENT.
        tap(project, R.id.iv_share);
        Screens.dialog().findViewById(R.id.iv_weixin).performClick();
        Intent link = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the project's detail path and id 13203. The subject is the
        // project's name.
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).endsWith("handhouse/detail?id=13203"));
        assertEquals("静安嘉里中心", link.getStringExtra(Intent.EXTRA_SUBJECT));
        // Both the offer and the report screens receive the project's id as "houseid", the same
        // key the resale detail uses.
        tap(project, R.id.iv_bargaining);
        assertEquals(13203, Screens.nextStarted().getIntExtra("houseid", 0));
        tap(project, R.id.false_report);
        Intent report = Screens.nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(13203, report.getIntExtra("houseid", 0));
    }

    @Test
    public void comparingHomesAddedFromTheirDetailsShowsThemSideBySide() throws Exception {
        // The first add shows the success toast.
        resaleDetail(1001).findViewById(R.id.ll_proportion).performClick();
        assertEquals("添加对比成功", ShadowToast.getTextOfLatestToast());
        Activity second = resaleDetail(1002);
        second.findViewById(R.id.ll_proportion).performClick();
        // The second tap on the same home is refused with the already-compared toast and adds
        // nothing.
        second.findViewById(R.id.ll_proportion).performClick();
        assertEquals("当前二手房已在对比中", ShadowToast.getTextOfLatestToast());

        // The compare icon opens HouseCompareActivity with the homes added so far.
        second.findViewById(R.id.iv_compare_black).performClick();
        Activity compare = next();
        waitForText(compare, "徐汇苑 3室2厅");
        assertEquals(HouseCompareActivity.class, compare.getClass());
        assertTrue(texts(compare).contains("锦绣华城 2室1厅"));
        // two homes and an empty slot
        assertEquals(3, rows(compare, R.id.recycleview_compare));
        // Laying the list out creates its rows, so the row price "560.0万" becomes part of the
        // screen's words.
        row(compare, R.id.recycleview_compare, 0);
        assertTrue(texts(compare).contains("560.0万"));

        // a home taken out of the comparison leaves the others
        compare.findViewById(R.id.iv_pic_one_del).performClick();
        Screens.waitFor(() -> !texts(compare).contains("锦绣华城 2室1厅"));
        assertEquals("1002,", app.getSharedPreferences("proportions", 0).getString("houseids", ""));
    }

    @Test
    public void noMoreThanThreeHomesAreCompared() throws Exception {
        // The three adds fill the comparison. The stored ids are "1001,1002,1003", with no
        // trailing comma in this form.
        for (int id : new int[]{1001, 1002, 1003}) {
            resaleDetail(id).findViewById(R.id.ll_proportion).performClick();
        }
        // A fourth home is refused with the at-most-three toast, and the stored ids stay as they
        // were.
        resaleDetail(1004).findViewById(R.id.ll_proportion).performClick();
        assertEquals("目前只支持对比3套房源", ShadowToast.getTextOfLatestToast());
        assertEquals("1001,1002,1003", app.getSharedPreferences("proportions", 0).getString("houseids", ""));
    }

    @Test
    public void sharingAHomeHandsOnItsMiniProgramPathAndAnEstateItsLink() throws Exception {
        // a finger on the words: 分享 in the top bar, then 微信 in the dialog's row
        ViewGroup screen = (ViewGroup) resaleDetail(1004).getWindow().getDecorView();
        Screens.tap(screen, Screens.withText(screen, "分享"));
        // The dialog's content is taken from its own window, since Screens.withText searches only
        // the view group it is given.
        ViewGroup share = Screens.dialog().getWindow().getDecorView().findViewById(android.R.id.content);
        // the dialog's window stands at y = the screen's height, where Robolectric lays its content out 0px wide
        share.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        share.layout(0, 0, 720, share.getMeasuredHeight());
        Screens.tap(share, Screens.withText(share, "微信"));
        // The share starts a chooser; the send Intent inside it carries the mini-program path with
        // the home's id and the "es" class.
        Intent chooser = Screens.nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/pages/houseDetails/houseDetails?houseId=1004&FYclass=es"));

        // an estate goes out as a link to its page, to Moments too
        JumpUtils.toEstateDetailActivity(host(), 101, "小区列表");
        Activity estate = next();
        waitForText(estate, "62780元/㎡");
        estate.findViewById(R.id.iv_share_black).performClick();
        // The Moments button shares the estate as a link ending in its detail path and id. The
        // subject is the estate's name.
        Screens.dialog().findViewById(R.id.iv_Friends).performClick();
        Intent link = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).endsWith("neighborhood/detail?id=101"));
        assertEquals("徐汇苑", link.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void photosVrAndShortVideosOpenFromTheDetail() throws Exception {
        Activity detail = resaleDetail(1001);
        // "图片" shows the photos; a tapped photo opens full screen at its place among the home's pictures
        detail.findViewById(R.id.tv_pic_btn).performClick();
        View banner = detail.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager pages = Screens.find(banner, ViewPager.class);
        // Page 3 is selected without animation. After layout the current page's left edge equals
        // the pager's scrollX, so the loop below clicks only that page.
        pages.setCurrentItem(3, false);
        banner.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 720, 400);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).performClick();
            }
        }
        Intent full = Screens.nextStarted();
        assertEquals(CaseDetailImageActivity.class.getName(), full.getComponent().getClassName());
        // Page 3 opens the full-screen viewer with all four pictures. The third one, at index 2,
        // is ".._2.jpg", and the viewer counts "3/4".
        assertEquals(4, ((List<?>) full.getSerializableExtra("imgs")).size());
        assertEquals("house/1001_2.jpg", ((List<?>) full.getSerializableExtra("imgs")).get(2));
        Activity photo = Screens.controller(full).get();
        assertEquals("3/4", ((TextView) photo.findViewById(R.id.ImageViewNumber)).getText().toString());

        detail.findViewById(R.id.tv_720_btn).performClick();
        Intent vr = Screens.nextStarted();
        // The VR button starts a VIEW Intent for the page named after code ES1001.
        assertEquals("http://app.housing.example:9191/VRInfo/ES1001/index.html", vr.getData().toString());

        // The video image opens the case-video list. Its second row's play area starts the web
        // view with that video's address.
        detail.findViewById(R.id.iv_video_img).performClick();
        Activity videos = next();
        assertEquals(CaseVideoListActivity.class, videos.getClass());
        waitForText(videos, "锦绣华城 2室1厅");
        Screens.waitFor(() -> rows(videos, R.id.xRecyclerview) > 0);
        row(videos, R.id.xRecyclerview, 1).findViewById(R.id.ray_video).performClick();
        Intent play = Screens.nextStarted();
        assertEquals(AnYuanWebViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://video.realty.example/play/ES1001_1.mp4", play.getStringExtra("url"));
    }

    @Test
    public void allHomesOfAnEstateOpenTheTappedHomeOrRental() throws Exception {
        Activity detail = resaleDetail(1001);
        // The estate's "all homes" link opens EstateHouseActivity for the home's estate.
        detail.findViewById(R.id.community_detail_yjg).performClick();
        Activity homes = next();
        assertEquals(EstateHouseActivity.class, homes.getClass());
        Screens.waitFor(() -> rows(homes, R.id.recycler) > 0);
        int inEstate = 0;
        // The expected count is worked out from the homes served whose neighbourhood_id is 100, so
        // it follows the data rather than a fixed number.
        for (com.google.gson.JsonElement e : backend.data("homes").getAsJsonArray()) {
            inEstate += e.getAsJsonObject().get("neighbourhood_id").getAsInt() == 100 ? 1 : 0;
        }
        assertEquals(inEstate, rows(homes, R.id.recycler));
        // Row 0 opens the resale detail of home 1001.
        row(homes, R.id.recycler, 0).performClick();
        Intent home = Screens.nextStarted();
        assertEquals(SecondHandDetailActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1001, home.getIntExtra("id", 0));

        // The rental form of the same list is opened directly, with estate 100 and type 2. Its row
        // 0 opens rental 5001.
        Activity rentals = Screens.controller(new Intent(app, EstateHouseActivity.class).putExtra("nid", 100).putExtra("type", 2)).get();
        Screens.waitFor(() -> rows(rentals, R.id.recycler) > 0);
        row(rentals, R.id.recycler, 0).performClick();
        Intent rental = Screens.nextStarted();
        assertEquals(RentingDetailActivity.class.getName(), rental.getComponent().getClassName());
        assertEquals(5001, rental.getIntExtra("id", 0));
    }

    @Test
    public void anOfferIsPostedAndAnEmptyPriceIsRefused() throws Exception {
        Activity detail = resaleDetail(1002);
        detail.findViewById(R.id.iv_bargaining).performClick();
        Activity offer = next();
        assertEquals(BargainingActivity.class, offer.getClass());
        // Committing with an empty price shows the price-required toast, and no offer is kept.
        offer.findViewById(R.id.btn_bargaining_commit).performClick();
        assertEquals("请输入您的心理价位", ShadowToast.getTextOfLatestToast());
        assertEquals(0, kept("bargains").size());

        ((EditText) offer.findViewById(R.id.et_bargaining_price)).setText("540");
        ((EditText) offer.findViewById(R.id.et_bargaining_remark)).setText("可以全款");
        offer.findViewById(R.id.btn_bargaining_commit).performClick();
        // The offer screen finishes once the post succeeds, and that is what is awaited before
        // reading the kept offer.
        Screens.waitFor(offer::isFinishing);
        JsonObject posted = kept("bargains").get(0).getAsJsonObject();
        assertEquals(1002, posted.get("hid").getAsInt());
        // The price is kept as the text typed, "540", for home 1002 with type 1.
        assertEquals("540", posted.get("price").getAsString());
        assertEquals(1, posted.get("type").getAsInt());
    }

    @Test
    public void aFalseListingIsReportedWithReasonsTextAndAPhoto() throws Exception {
        Activity detail = resaleDetail(1001);
        detail.findViewById(R.id.false_report).performClick();
        Activity report = next();
        // The storage and camera permissions are granted before the image-select tap, so the
        // screen finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(report, R.id.peport_image_select);
        Screens.dialog().findViewById(R.id.tv_Photo).performClick();
        // Choosing Photo starts an ACTION_PICK for a result. The test answers it with a file Uri
        // instead of a gallery.
        Intent album = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // An 8 by 8 JPEG written into the cache directory gives the result Uri a real image to
        // decode and upload.
        File photo = new File(report.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(report).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // One kept image means the picked photo was uploaded. Its returned path "report/1.jpg" is
        // then posted with the report.
        Screens.waitFor(() -> kept("images").size() == 1);

        tap(report, R.id.checkbox_price);
        tap(report, R.id.checkbox_other);
        // With boxes ticked but no reason text, commit is refused with the reason-required toast.
        tap(report, R.id.btn_commit);
        assertEquals("请输入举报理由", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.report_reason)).setText("已经卖掉了");
        tap(report, R.id.btn_commit);
        Screens.waitFor(() -> kept("reports").size() == 1);
        JsonObject posted = kept("reports").get(0).getAsJsonObject();
        // "1,5" lists the two ticked boxes. The next test ticks only the price box and gets "1",
        // so the price box is 1 and the other box is 5.
        assertEquals("1,5", posted.get("rType").getAsString());
        assertEquals("已经卖掉了", posted.get("des").getAsString());
        assertEquals(1001, posted.get("hid").getAsInt());
        assertEquals("report/1.jpg", posted.get("image").getAsString());
    }

    @Test
    public void aReportKeepsItsTickedReasonWhenTheScreenTurns() throws Exception {
        resaleDetail(1001).findViewById(R.id.false_report).performClick();
        // The controller is kept so the report screen can be recreated as on a screen turn.
        ActivityController<? extends Activity> report = Screens.controller(Screens.nextStarted());
        tap(report.get(), R.id.checkbox_price);
        // recreate() rebuilds the Activity. The ticked price box must survive, since the posted
        // rType is "1".
        Activity turned = report.recreate().get();
        ((EditText) turned.findViewById(R.id.report_reason)).setText("已经卖掉了");
        tap(turned, R.id.btn_commit);
        Screens.waitFor(() -> kept("reports").size() == 1);
        assertEquals("1", kept("reports").get(0).getAsJsonObject().get("rType").getAsString());
    }

    /** A field of the screen: AMap draws nothing here, so the marker view the code hands to it is read where the code keeps it. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself. The field must be declared on
        // the map Activity's own class, or this throws NoSuchFieldException.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void theFacilitiesAroundAHomeShowThePlatesShopsAndSwitchToOtherKinds() throws Exception {
        Activity detail = resaleDetail(1002);
        // The "more" link of the map section opens the facilities map with the home's district
        // "did" 2, plate "pid" 121 and latitude 31.23.
        detail.findViewById(R.id.aMap_more).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(2, intent.getIntExtra("did", 0));
        assertEquals(121, intent.getIntExtra("pid", 0));
        assertEquals(31.23, intent.getDoubleExtra("lat", 0), 1e-9);
        Activity map = Screens.controller(intent).get();
        // the last of the plate's two shops is the last marker drawn
        Screens.waitFor(() -> {
            try {
                // The marker text view is read once it holds the second shop's name; the lambda
                // retries until then.
                return field(map, "tv_name") != null && "徐家汇超市".equals(((TextView) field(map, "tv_name")).getText().toString());
            } catch (Exception e) {
                // The reflection throws checked exceptions, which the lambda cannot throw. They
                // are rethrown unchecked so the test fails with the cause.
                throw new AssertionError(e);
            }
        });

        // The shop tab starts green. Tapping the school tab turns the school word green and takes
        // the green from the shop word.
        int green = map.getResources().getColor(R.color.green_28aa35);
        TextView store = map.findViewById(R.id.tv_store);
        assertEquals(green, store.getCurrentTextColor());
        tap(map, R.id.ll_school);
        assertEquals(green, ((TextView) map.findViewById(R.id.tv_school)).getCurrentTextColor());
        assertFalse(green == store.getCurrentTextColor());
        // the search finds nothing here (no POI server): AMap hands back its error code and no result
        ((com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener) map).onPoiSearched(null, 1804);
    }

    @Test
    public void tappingTheCallWordDialsTheHomesBrokerAndIsCounted() throws Exception {
        // City "2" and the CALL_PHONE grant are set before the detail opens, so the call goes
        // straight to ACTION_CALL.
        DataUtils.TOKEN_CITY = "2";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity detail = resaleDetail(1005);
        // the call button's word in the foot bar, tapped where it shows on the first screen, with no scroll
        Screens.tap((ViewGroup) detail.getWindow().getDecorView(), Screens.withText(detail.findViewById(R.id.ll_phone), "电话"));
        // The call is counted by the backend for home 1005 before the dialer Intent is read.
        Screens.waitFor(() -> kept("calls").size() == 1);
        assertEquals(1005, kept("calls").get(0).getAsJsonObject().get("id").getAsInt());
        // outside 09:00-21:00 a dialog offers to call anyway
        if (Screens.dialog() != null) {
            Screens.withText(Screens.dialog().getWindow().getDecorView(), "继续拨打").performClick();
        }
        // ACTION_CALL with a tel: URI built from the broker's number and extension.
        Intent call = Screens.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234,404", call.getData().toString());
    }
}
