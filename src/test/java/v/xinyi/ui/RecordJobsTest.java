/*
 * Robolectric tests that drive the screens behind the 我的 tab's rows and check both what they show
 * and what lands in the BackendStandIn stores. Before each test, setUp resets the backend and
 * writes a logged-in session into the static DataUtils fields. Each test then seeds or reads a
 * store through backend.kept or backend.data, opens a row's screen through open, and works the UI
 * through the list helpers. It ends by polling the same JsonArray or the next started Intent.
 * Screens launched by the app are caught as Intents and built on demand with start, so every test
 * must consume the Intents its taps produce in the order they were started.
 */
package v.xinyi.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import v.xinyi.ui.base.ui.ActivityFragmentContainer;
import v.xinyi.ui.base.ui.FragmentNeedItem;
import v.xinyi.ui.base.ui.FragmentReservationAndCommissionItem;
import v.xinyi.ui.base.ui.FragmentSellAndRentItem;
import v.xinyi.ui.base.ui.FragmentPublishNeedItem;
import v.xinyi.ui.base.ui.MyFavouriteViewItem;
import v.xinyi.ui.base.ui.MyFavouriteViewItem02;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.base.ui.WebViewH5Activity;
import v.xinyi.ui.ui.TBSFileActivity;
import v.xinyi.ui.ui.EstateDetailActivity;
import v.xinyi.ui.ui.NewsDetailActivity;
import v.xinyi.ui.ui.RentingDetailActivity;
import v.xinyi.ui.ui.SecondHandDetailActivity;
import v.xinyi.ui.ui.SecondHandHomeActivity;
import v.xinyi.ui.utils.JumpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's records and the owner's entrusts, from the 我的 tab (logged in), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    /**
     * Started and reset in setUp so each test begins from the backend's initial data. The tests
     * treat the arrays returned by kept and data as live: they add seed entries before opening a
     * screen and later poll the same array for the app's writes.
     */
    private BackendStandIn backend;

    /**
     * Runs before each test. Screens.host is called before the backend starts, and reset follows
     * start.
     */
    @Before
    public void setUp() throws Exception {
        Screens.host();
        backend = BackendStandIn.start();
        backend.reset();
        // These DataUtils fields are static, so a value one test changes (the dead-login test
        // overwrites TOKEN_ACCESSKEY) would leak into the next test if it were not rewritten here.
        DataUtils.TOKEN_ACCESSKEY = "u10001";
        DataUtils.TOKEN_SECRT = "s10001";
        DataUtils.customer_id = "u10001";
        DataUtils.imAccount = "13800010001";
        DataUtils.TOKEN_CITY = "1";
        DataUtils.IS_SELETED = false;
        DataUtils.IS_LOGIN = true;
    }

    // ---- helpers ----

    /** The 我的 tab of the main screen. */
    private static MainActivity me() {
        // The SDK is initialised before MainActivity is built, as viewed also does before its
        // jump.
        XinYiApp.getInstance().initSDK();
        // The "type" extra of 2 is what puts the main screen on the 我的 tab.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Drains every Intent the main screen started while it set itself up. Without this, the
        // next Screens.nextStarted in open or start would return one of those launches instead of
        // the screen the tapped row opened.
        Screens.settle(0);
        while (Screens.nextStarted() != null) {
            // what the main screen itself started
        }
        return main;
    }

    /** Taps the row on the 我的 tab and starts the screen it opens. */
    private static Activity open(int row) throws Exception {
        // Each call builds a fresh MainActivity, so a test may call open repeatedly to re-enter a
        // screen and see data reloaded from the backend.
        me().findViewById(row).performClick();
        return start();
    }

    /** Starts the next Activity the app started. */
    private static Activity start() throws Exception {
        // Consumes exactly one started Intent, failing with "nothing started" when the queue is
        // empty, then builds that Activity and settles the looper so its first load runs.
        Intent next = Screens.nextStarted();
        assertNotNull("nothing started", next);
        Activity a = Screens.controller(next).get();
        Screens.settle(0);
        return a;
    }

    /**
     * Assumes the Activity is an ActivityFragmentContainer; any other Activity fails on the cast.
     */
    private static <T extends Fragment> List<T> pages(Activity a, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(((ActivityFragmentContainer) a).getSupportFragmentManager().getFragments(), type, out);
        return out;
    }

    /**
     * Depth-first walk that keeps every fragment of the requested class, parents before their
     * children. It descends only into fragments that are added, so tab pages nested under a host
     * fragment are found too.
     */
    private static <T extends Fragment> void collect(List<Fragment> fragments, Class<T> type, List<T> out) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                out.add(type.cast(f));
            }
            if (f.isAdded()) {
                collect(f.getChildFragmentManager().getFragments(), type, out);
            }
        }
    }

    /**
     * Tab pages are told apart by the "position" int in their arguments; the first match in walk
     * order wins. For example, on the browsing-history screen position 1 is the rental tab. A page
     * without arguments would throw here, and no match raises "no page n".
     */
    private static <T extends Fragment> T page(Activity a, Class<T> type, int position) {
        for (T f : pages(a, type)) {
            if (f.getArguments().getInt("position") == position) {
                return f;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * In edit mode: all ticked and all cleared, then the row ticked by hand; edit mode is left and entered again,
     * and the row shows unticked.
     */
    private static void pickByHandAfterAClearAll(Activity a, Fragment page, RecyclerView list, String text) {
        // The select-all box sits inside ll_select_all. Rows are laid out after each toggle so the
        // adapter's checkbox changes are bound before the next tap. tv_right is clicked twice to
        // leave edit mode and enter it again, and the row's own checkbox must then read unticked.
        CheckBox all = page.getView().findViewById(R.id.ll_select_all).findViewById(R.id.checkbox);
        click(all);
        rows(list);
        click(all);
        rows(list);
        row(list, text).findViewById(R.id.ll_layout).performClick();
        click(a.findViewById(R.id.tv_right));
        click(a.findViewById(R.id.tv_right));
        assertFalse(((CheckBox) row(list, text).findViewById(R.id.checkbox)).isChecked());
    }

    /** Lays the list out so that its rows exist, and returns the row views. */
    private static List<View> rows(RecyclerView list) {
        // twice: the first pass takes in the adapter's pending changes
        for (int pass = 0; pass < 2; pass++) {
            // A fixed 720 by 6000 exact size makes the RecyclerView create a child for every row
            // of these short lists; only laid-out children exist to be read or clicked.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 6000);
        }
        List<View> out = new ArrayList<>();
        // The returned views are the children as laid out now, in on-screen order; rows scrolled
        // beyond 6000 pixels would be missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Relays the list on every call, so a row found after a data change reflects the new
        // adapter state. The first row containing the text is returned.
        for (View v : rows(list)) {
            if (Screens.withText(v, text) != null) {
                return v;
            }
        }
        // The failure message carries all texts the list shows, so a mismatch in the expected
        // wording is visible directly.
        throw new AssertionError("no row " + text + " in " + Screens.texts(list));
    }

    /** The texts of the list once its rows are laid out. */
    private static List<String> shown(RecyclerView list) {
        rows(list);
        return Screens.texts(list);
    }

    /** Taps the row with the text in the dialog's list. */
    private static void tap(android.app.Dialog dialog, int listId, String text) {
        // Dialog lists fill asynchronously, so the tap waits until the adapter exists and has at
        // least one item.
        RecyclerView list = dialog.findViewById(listId);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View row = row(list, text);
        // Some rows put the click listener on the text view and some on the row itself; clicking
        // the label only when it has its own listener reaches whichever one the adapter set.
        View label = Screens.withText(row, text);
        (label.hasOnClickListeners() ? label : row).performClick();
        Screens.settle(0);
    }

    /**
     * getDeclaredField looks only in the object's own class, not its superclasses. Any reflection
     * failure becomes an AssertionError so the test fails instead of erroring. Used to read a
     * form's loaded data and the star bar's rating.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view, then lets the main looper run (ButterKnife takes one click a frame). */
    private static void click(View v) {
        // Idling after each tap lets the next click be accepted; pickByHandAfterAClearAll taps
        // tv_right twice in a row and relies on this.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View v) {
        return Screens.texts(v);
    }

    /**
     * A store record for user 10001. The time strings decide order in the favourites test: the
     * newest time is listed first.
     */
    private static JsonObject entry(String kind, int id, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("user", 10001);
        o.addProperty("kind", kind);
        o.addProperty("id", id);
        o.addProperty("time", time);
        return o;
    }

    /** Opens the listing's detail as a list row does; the stand-in records the visit in the user's history. */
    private void viewed(String kind, int id) throws Exception {
        // Jumps from a bare Activity, as a list row would, with the source label the detail screen
        // receives. Any kind other than "house" or "rental" goes to the estate detail.
        XinYiApp.getInstance().initSDK();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if ("house".equals(kind)) {
            JumpUtils.toSecondHandDetailActivity(from, id, "二手房列表");
        } else if ("rental".equals(kind)) {
            JumpUtils.toRentingDetailActivity(from, id, "租房列表");
        } else {
            JumpUtils.toEstateDetailActivity(from, id, "小区列表");
        }
        // Building the started detail Activity is what runs its load; the test then polls the
        // history store until a record with this kind and id appears.
        Screens.controller(Screens.nextStarted());
        JsonArray history = backend.kept("history");
        Screens.waitFor(() -> {
            for (int i = 0; i < history.size(); i++) {
                JsonObject o = history.get(i).getAsJsonObject();
                if (kind.equals(o.get("kind").getAsString()) && o.get("id").getAsInt() == id) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Counts records by "kind"; a record without that property would throw.
     */
    private static int count(JsonArray store, String kind) {
        int n = 0;
        for (int i = 0; i < store.size(); i++) {
            n += kind.equals(store.get(i).getAsJsonObject().get("kind").getAsString()) ? 1 : 0;
        }
        return n;
    }

    // ---- K1 browsing history ----

    @Test
    public void browsingHistoryShowsWhatTheUserViewedOpensOneDeletesSelectedAndClearsATab() throws Exception {
        // Visit order matters: 1002 is seen after 1001, so the history holds two houses, one
        // rental and one estate, with 徐汇苑 as the newer house.
        viewed("house", 1001);
        viewed("house", 1002);
        viewed("rental", 5001);
        viewed("estate", 100);
        JsonArray history = backend.kept("history");
        Activity a = open(R.id.ll_history);
        MyFavouriteViewItem02 homes = page(a, MyFavouriteViewItem02.class, 0);
        // The house tab is position 0 and must settle on the two stored houses before the list is
        // read.
        Screens.waitFor(() -> homes.mAdapter99.getItemCount() == 2);
        RecyclerView list = homes.getView().findViewById(R.id.list2);
        List<String> shown = shown(list);
        // Newest first: 徐汇苑 (1002) precedes 锦绣华城 (1001). Its index must also be above 0, because
        // other text comes before the first title.
        assertTrue(shown.toString(), shown.indexOf("徐汇苑 3室2厅") > 0 && shown.indexOf("徐汇苑 3室2厅") < shown.indexOf("锦绣华城 2室1厅"));

        // Outside edit mode a tap on ll_layout opens the listing; 锦绣华城 is id 1001.
        row(list, "锦绣华城 2室1厅").findViewById(R.id.ll_layout).performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(SecondHandDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getIntExtra("id", 0));

        // edit mode: select the newest and remove it
        click(a.findViewById(R.id.tv_right));
        // 锦绣华城, picked by hand after a clear-all and then shown unticked, is not removed
        pickByHandAfterAClearAll(a, homes, list, "锦绣华城 2室1厅");
        // Only 徐汇苑 is ticked for removal. The wait for a single house in the store shows the
        // hand-picked-then-unticked 锦绣华城 was kept, and the survivor at index 0 is 1001.
        row(list, "徐汇苑 3室2厅").findViewById(R.id.ll_layout).performClick();
        homes.getView().findViewById(R.id.btn_remove).performClick();
        Screens.waitFor(() -> count(history, "house") == 1);
        assertEquals(1, homes.mAdapter99.getItemCount());
        assertEquals(1001, history.get(0).getAsJsonObject().get("id").getAsInt());

        // the rental tab offers to clear it
        MyFavouriteViewItem02 rentals = page(a, MyFavouriteViewItem02.class, 1);
        // The rental page loads its one visit independently of the house page.
        Screens.waitFor(() -> rentals.mAdapter99.getItemCount() == 1);
        // a tap on the rental's row outside its words opens the rental
        row(rentals.getView().findViewById(R.id.list2), "锦绣华城 整租 1室").performClick();
        assertEquals(RentingDetailActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Screens.settle(0);
        click(Screens.dialog().findViewById(R.id.tv_cd01));
        Screens.waitFor(() -> count(history, "rental") == 0);
        assertEquals(2, history.size());

        // the estate tab opens the estate
        MyFavouriteViewItem02 estates = page(a, MyFavouriteViewItem02.class, 2);
        RecyclerView estateList = estates.getView().findViewById(R.id.list2);
        Screens.waitFor(() -> estates.mAdapter99.getItemCount() == 1);
        assertTrue(shown(estateList).containsAll(java.util.Arrays.asList("锦绣华城", "59854元/㎡", "浦东 陆家嘴", "2007年建造")));
        click(row(estateList, "锦绣华城").findViewById(R.id.ll_layout));
        Intent estate = Screens.nextStarted();
        assertEquals(EstateDetailActivity.class.getName(), estate.getComponent().getClassName());
        assertEquals(100, estate.getIntExtra("id", 0));
    }

    // ---- K2 favourites ----

    @Test
    public void favouritesAreSortedByTheChosenOrderOpenOneAndRemoveTheSelected() throws Exception {
        JsonArray favourites = backend.kept("favourites");
        // Times make the default order 1001, 1003, 1002 (newest first); the rental is seeded too,
        // so the house tab must filter by kind.
        favourites.add(entry("house", 1001, "2026-12-03 10:00:00"));
        favourites.add(entry("house", 1002, "2026-12-01 10:00:00"));
        favourites.add(entry("house", 1003, "2026-12-02 10:00:00"));
        favourites.add(entry("rental", 5002, "2026-12-02 10:00:00"));
        Activity a = open(R.id.ll_my_favourite);
        MyFavouriteViewItem homes = page(a, MyFavouriteViewItem.class, 0);
        RecyclerView list = homes.getView().findViewById(R.id.list2);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 5);
        List<String> shown = shown(list);
        // In the default order 锦绣华城 (1001, newest) comes before 静安新城 (1003).
        assertTrue(shown.toString(), shown.indexOf("锦绣华城 2室1厅") < shown.indexOf("静安新城 4室1厅"));

        // 总价从高到低
        homes.getView().findViewById(R.id.iv_sort).performClick();
        Screens.dialog().findViewById(R.id.tv_totalprice_one).performClick();
        Screens.waitFor(() -> shown(list).indexOf("静安新城 4室1厅") == 1);
        shown = shown(list);
        assertTrue(shown.toString(), shown.indexOf("徐汇苑 3室2厅") < shown.indexOf("锦绣华城 2室1厅"));

        row(list, "静安新城 4室1厅").findViewById(R.id.ll_layout).performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(SecondHandDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped 静安新城 row carries id 1003 into the detail Intent.
        assertEquals(1003, detail.getIntExtra("id", 0));

        click(a.findViewById(R.id.tv_right));
        // 锦绣华城, picked by hand after a clear-all and then shown unticked, is not removed
        pickByHandAfterAClearAll(a, homes, list, "锦绣华城 2室1厅");
        // Removing the ticked 徐汇苑 leaves two houses in the store, and no record with id 1002 may
        // remain.
        row(list, "徐汇苑 3室2厅").findViewById(R.id.ll_layout).performClick();
        homes.getView().findViewById(R.id.btn_remove).performClick();
        Screens.waitFor(() -> count(favourites, "house") == 2);
        for (int i = 0; i < favourites.size(); i++) {
            assertTrue(favourites.get(i).getAsJsonObject().get("id").getAsInt() != 1002);
        }
    }

    @Test
    public void tappingAFavouriteRentalsOrEstatesWordsOpensItsOwnDetail() throws Exception {
        JsonArray favourites = backend.kept("favourites");
        favourites.add(entry("rental", 5002, "2026-12-02 10:00:00"));
        favourites.add(entry("estate", 100, "2026-12-02 10:00:00"));
        Activity a = open(R.id.ll_my_favourite);
        // Each case is page position, row text, expected detail Activity and expected id.
        Object[][] cases = {{1, "徐汇苑 整租 2室", RentingDetailActivity.class, 5002}, {2, "锦绣华城", EstateDetailActivity.class, 100}};
        for (Object[] c : cases) {
            RecyclerView list = page(a, MyFavouriteViewItem.class, (Integer) c[0]).getView().findViewById(R.id.list2);
            Screens.waitFor(() -> list.getAdapter() != null && shown(list).contains(c[1]));
            // First a tap on the row's words through Screens.tap, then a tap on the row view. Both
            // must start the same detail with the same id, so two Intents are read in order.
            Screens.tap(list, Screens.withText(list, (String) c[1]));
            // then the row itself, where a tap outside its words (its divider) lands
            row(list, (String) c[1]).performClick();
            for (Intent detail : new Intent[] {Screens.nextStarted(), Screens.nextStarted()}) {
                assertEquals(((Class<?>) c[2]).getName(), detail.getComponent().getClassName());
                assertEquals(c[3], detail.getIntExtra("id", 0));
            }
        }
    }

    @Test
    public void tappingAFavouriteArticlesTitleOpensItAndInEditModeTicksIt() throws Exception {
        backend.kept("favourites").add(entry("news", 2, "2026-12-02 10:00:00"));
        Activity a = open(R.id.ll_my_favourite);
        // Articles are the page at position 3.
        RecyclerView list = page(a, MyFavouriteViewItem.class, 3).getView().findViewById(R.id.list2);
        Screens.waitFor(() -> list.getAdapter() != null && shown(list).contains("二手房成交量环比上升"));
        Screens.tap(list, Screens.withText(list, "二手房成交量环比上升"));
        Intent article = Screens.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2, article.getIntExtra("id", 0));

        // In edit mode the same title tap must tick the row instead of opening the article, so
        // nothing is started.
        click(a.findViewById(R.id.tv_right));
        Screens.tap(list, Screens.withText(list, "二手房成交量环比上升"));
        assertNull(Screens.nextStarted());
        assertTrue(((CheckBox) row(list, "二手房成交量环比上升").findViewById(R.id.checkbox)).isChecked());
    }

    // ---- K3, K4 housing needs ----

    @Test
    public void housingNeedsShowTheUsersBuyNeedsAndDeleteTheSelected() throws Exception {
        Activity a = open(R.id.ll_need);
        FragmentNeedItem buy = page(a, FragmentNeedItem.class, 0);
        RecyclerView list = buy.getView().findViewById(R.id.list);
        // Waits for the two buy needs to be loaded before reading the rows.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        List<String> shown = shown(list);
        assertTrue(shown.toString(), shown.contains("浦东-陆家嘴  300-500万  2室"));
        assertTrue(shown.toString(), shown.contains("姑苏-平江路  200-300万  3室"));
        // The demands store holds three entries (one delete brings it to 2), but only two are
        // listed; the one mentioning 徐家汇 must not appear.
        assertFalse(shown.toString(), shown.toString().contains("徐家汇"));

        click(a.findViewById(R.id.tv_right));
        row(list, "姑苏-平江路  200-300万  3室").findViewById(R.id.ll_layout).performClick();
        buy.getView().findViewById(R.id.btn_remove).performClick();
        JsonArray demands = backend.data("demands").getAsJsonArray();
        Screens.waitFor(() -> demands.size() == 2);
        // After deleting 姑苏-平江路 exactly one shown text with a price in 万 remains.
        assertEquals(1, shown(list).stream().filter(t -> t.contains("万")).count());
    }

    @Test
    public void publishingABuyNeedWithItsPickersAndContactTimeShowsItUnderNeeds() throws Exception {
        Activity needs = open(R.id.ll_need);
        FragmentNeedItem buy = page(needs, FragmentNeedItem.class, 0);
        buy.getView().findViewById(R.id.btn_publish).performClick();
        Activity a = start();
        FragmentPublishNeedItem form = page(a, FragmentPublishNeedItem.class, 0);
        // The pickers use data the form loads first, so the test waits through reflection until
        // json, jsonarr1 and jsonarr3 are all set before tapping.
        Screens.waitFor(() -> field(form, "json") != null && field(form, "jsonarr1") != null && field(form, "jsonarr3") != null);
        View v = form.getView();

        // Publishing the empty form must stop at the area check.
        click(v.findViewById(R.id.btn_publish));
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());

        // The area picker is two-level: a district on the left list, then a plate on the right,
        // shown joined by " - ".
        click(v.findViewById(R.id.ll_area));
        tap(Screens.dialog(), R.id.recycleview_aera_left, "徐汇");
        tap(Screens.dialog(), R.id.recycleview_aera_right, "徐家汇");
        assertEquals("徐汇 - 徐家汇", ((TextView) v.findViewById(R.id.tv_area)).getText().toString());
        click(v.findViewById(R.id.ll_price));
        tap(Screens.dialog(), R.id.recycleview, "500-800万");
        click(v.findViewById(R.id.ll_house_type));
        tap(Screens.dialog(), R.id.recycleview, "3室");
        ((EditText) v.findViewById(R.id.et_memo)).setText("学区");
        // A valid form starts a second screen where the contact time is chosen and fca022_sb_qrxz
        // confirms.
        click(v.findViewById(R.id.btn_publish));

        Activity agent = start();
        click(agent.findViewById(R.id.fca022_ll_fgzsj));
        click(agent.findViewById(R.id.fca022_sb_qrxz));
        JsonArray demands = backend.data("demands").getAsJsonArray();
        // The store grows from three to four, and the chosen screen must also be finishing before
        // the new record at index 3 is checked.
        Screens.waitFor(() -> demands.size() == 4 && agent.isFinishing());
        JsonObject need = demands.get(3).getAsJsonObject();
        assertEquals(2, need.get("district_id").getAsInt());
        assertEquals(121, need.get("plate_id").getAsInt());
        assertEquals(500, need.get("budget_min").getAsInt());
        assertEquals(800, need.get("budget_max").getAsInt());
        assertEquals("学区", need.get("memo").getAsString());
        assertEquals(2, need.get("contact_time").getAsInt());
        // Screens.inClear must report false for the submit path of a need.
        assertFalse(Screens.inClear(backend, "/api/demand/NewSub"));
        // After submitting, the app goes on to SecondHandHomeActivity.
        assertEquals(SecondHandHomeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // Reopening the needs screen reloads from the backend. The new need appears as the fourth
        // shown text, with its parts joined as area, budget range and room count.
        FragmentNeedItem again = page(open(R.id.ll_need), FragmentNeedItem.class, 0);
        RecyclerView list = again.getView().findViewById(R.id.list);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("徐汇-徐家汇  500-800万  3室", shown(list).get(3));
    }

    // ---- L1, L2 entrusting my home ----

    @Test
    public void entrustingTheSaleOfMyHomeWithItsPickersShowsItAmongMySellEntrusts() throws Exception {
        Activity a = open(R.id.ll_my_request);
        FragmentReservationAndCommissionItem sell = page(a, FragmentReservationAndCommissionItem.class, 0);
        View v = sell.getView();
        // Ticking _checkbox first means the empty-name check is the one that fires on publish.
        click(v.findViewById(R.id._checkbox));
        click(v.findViewById(R.id.btn_publish));
        assertEquals("小区名称不能为空", ShadowToast.getTextOfLatestToast());

        // a Suzhou home, entrusted while the app is in Shanghai
        click(v.findViewById(R.id.FRAcomCity));
        click(Screens.dialog().findViewById(R.id.city_shuzhou));
        assertEquals("苏州", text(v, R.id.FRAcomCity));
        click(v.findViewById(R.id.FRAcomArea));
        tap(Screens.dialog(), R.id.recycleview_choose_area, "吴中");
        click(v.findViewById(R.id.et_community_name));
        // The community dialog filters by the typed text; its result list loads asynchronously,
        // which tap waits for.
        android.app.Dialog estates = Screens.dialog();
        ((EditText) estates.findViewById(R.id.ChooseEditHouse)).setText("吴中");
        tap(estates, R.id.recycleview_choose_house, "吴中花苑");
        assertEquals("吴中花苑", ((TextView) v.findViewById(R.id.et_community_name)).getText().toString());
        ((EditText) v.findViewById(R.id.et_building_no)).setText("7");
        ((EditText) v.findViewById(R.id.et_room_no)).setText("1202");
        ((EditText) v.findViewById(R.id.et_sell_price)).setText("580");
        click(v.findViewById(R.id.btn_publish));

        // The agent screen takes several options: four rows are clicked before fca02_sb_qrxz
        // confirms.
        Activity agent = start();
        click(agent.findViewById(R.id.fca02_ll_dh));
        click(agent.findViewById(R.id.fca02_ll_ws));
        click(agent.findViewById(R.id.fca02_ll_7tyc));
        click(agent.findViewById(R.id.fca02_ll_fgzsj));
        click(agent.findViewById(R.id.fca02_sb_qrxz));
        JsonArray entrusts = backend.data("entrusts").getAsJsonArray();
        // Entrusts go from four to five; the new one is last in the store at index 4.
        Screens.waitFor(() -> entrusts.size() == 5 && agent.isFinishing());
        JsonObject mine = entrusts.get(4).getAsJsonObject();
        assertEquals("吴中花苑", mine.get("neighbourhood_name").getAsString());
        assertEquals(2, mine.get("city_id").getAsInt());
        assertEquals(580, mine.get("expect_price").getAsInt());
        assertEquals(2, mine.get("see_time_type").getAsInt());
        assertFalse(Screens.inClear(backend, "/api/appointmententrust/NewSub"));

        // After confirming, the app starts the entrust list itself, which this start consumes. The
        // new entrust must be listed first among the three.
        Activity list = start();
        RecyclerView sells = page(list, FragmentSellAndRentItem.class, 0).getView().findViewById(R.id.list);
        Screens.waitFor(() -> sells.getAdapter() != null && sells.getAdapter().getItemCount() == 3);
        List<String> shown = shown(sells);
        assertEquals(shown.toString(), "吴中花苑 7栋 1202室", shown.get(0));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("580万", "预约待受理", "锦绣华城 12栋 801室", "出售中")));
    }

    // ---- L3 - L6 one entrust ----

    /** The detail of the sale entrust of 锦绣华城, reached from 我的出售. */
    private static Activity sellDetail() throws Exception {
        // The list holds two sells for this user, and the 锦绣华城 12栋 801室 row opens its detail.
        Activity a = open(R.id.ll_my_sell);
        RecyclerView sells = page(a, FragmentSellAndRentItem.class, 0).getView().findViewById(R.id.list);
        Screens.waitFor(() -> sells.getAdapter() != null && sells.getAdapter().getItemCount() == 2);
        click(row(sells, "锦绣华城 12栋 801室"));
        return detail();
    }

    /** The entrust detail the app started, once its data is shown. */
    private static Activity detail() throws Exception {
        // The detail fills in after a load, so house_name is polled until it has text before any
        // field is read.
        Activity d = start();
        Screens.waitFor(() -> ((TextView) d.findViewById(R.id.house_name)).getText().length() > 0);
        return d;
    }

    /**
     * Looks up in the whole window, so ids outside the content view are found too.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void oneEntrustShowsItsListingAndIsTakenOffTheMarket() throws Exception {
        // One visit to 1001 by this user is what tv_browse must report as "1".
        viewed("house", 1001);
        Activity d = sellDetail();
        assertEquals("锦绣华城 2室1厅", text(d, R.id.house_name));
        assertEquals("410万", text(d, R.id.tv_selling_price));
        assertEquals("随时", text(d, R.id.tv_see_apartment_time));
        assertEquals("1", text(d, R.id.tv_browse));
        assertEquals("王经纪", text(d, R.id.tv_broker_name));
        assertEquals("下架", text(d, R.id.tv_right));

        // tv_right starts as 下架 and opens a confirm dialog; after 确认 it changes to 下架审核中, and the
        // first stored entrust gets off_shelf set to 1.
        click(d.findViewById(R.id.tv_right));
        click(Screens.withText(Screens.dialog().getWindow().getDecorView(), "确认"));
        Screens.waitFor(() -> "下架审核中".equals(text(d, R.id.tv_right)));
        assertEquals(1, backend.data("entrusts").getAsJsonArray().get(0).getAsJsonObject().get("off_shelf").getAsInt());
        // A fresh 我的出售 screen must then show the entrust as 申请下架.
        RecyclerView sells = page(open(R.id.ll_my_sell), FragmentSellAndRentItem.class, 0).getView().findViewById(R.id.list);
        Screens.waitFor(() -> sells.getAdapter() != null && shown(sells).contains("申请下架"));
    }

    @Test
    public void changingThePriceViewingTimesAndDescriptionShowsInTheDetail() throws Exception {
        Activity d = sellDetail();
        click(d.findViewById(R.id.ll_selling_price));
        Activity price = start();
        assertEquals("万元", text(price, R.id.tv_unit));
        ((EditText) price.findViewById(R.id.et_selling_price)).setText("450");
        click(price.findViewById(R.id.tv_save));
        // Saving makes the app start the detail again; peek waits for that Intent without
        // consuming it, so detail can then take it.
        Screens.waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        d = detail();
        assertEquals("450万", text(d, R.id.tv_selling_price));

        click(d.findViewById(R.id.ll_see_apartment_time));
        Activity times = start();
        // rb_three without text in et_other is refused with a toast; once text is entered the
        // detail shows 其他 and the store keeps the text in other_see_time.
        click(times.findViewById(R.id.rb_three));
        click(times.findViewById(R.id.tv_save));
        assertEquals("请输入其他时间", ShadowToast.getTextOfLatestToast());
        ((EditText) times.findViewById(R.id.et_other)).setText("周末10:00");
        click(times.findViewById(R.id.tv_save));
        Screens.waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        d = detail();
        assertEquals("其他", text(d, R.id.tv_see_apartment_time));
        assertEquals("周末10:00", backend.data("entrusts").getAsJsonArray().get(0).getAsJsonObject().get("other_see_time").getAsString());

        click(d.findViewById(R.id.rl_self_assessment));
        Activity own = start();
        ((EditText) own.findViewById(R.id.et_content)).setText("学区房，满五唯一。");
        click(own.findViewById(R.id.tv_save));
        Screens.waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        d = detail();
        assertTrue(Screens.texts(d.findViewById(R.id.expandableText)).contains("学区房，满五唯一。"));
    }

    @Test
    public void aChangeThatTheServerFailsOnStaysOnItsScreenAndSaysSo() throws Exception {
        Activity d = sellDetail();
        // the server now fails on this entrust (an error status)
        backend.data("entrusts").getAsJsonArray().get(0).getAsJsonObject().remove("id");
        // Each pair is the detail row to open and the input to change there: a text field gets
        // "450" and anything else is clicked.
        int[][] changes = {{R.id.ll_selling_price, R.id.et_selling_price}, {R.id.ll_see_apartment_time, R.id.rb_one}, {R.id.rl_self_assessment, R.id.et_content}};
        for (int[] change : changes) {
            click(d.findViewById(change[0]));
            Activity screen = start();
            View field = screen.findViewById(change[1]);
            if (field instanceof EditText) {
                ((EditText) field).setText("450");
            } else {
                click(field);
            }
            // Cleared so the wait below can only match a toast raised by this save, not one left
            // from the previous loop pass.
            ShadowToast.reset();
            click(screen.findViewById(R.id.tv_save));
            Screens.waitFor(() -> "保存失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
            // A failed save must start nothing, so the test stays on the edit screen.
            assertNull(Screens.nextStarted());
        }
    }

    @Test
    public void theHeatAnalysisAndMarketComparisonOfMyListingComeFromTheCitysHomes() throws Exception {
        // This user visits 1001 once and 1002 once, and the record added below gives 1002 a second
        // visit from user 10002. So the 1002 row on the heat screen shows 2 views while this
        // user's own counts are 1.
        viewed("house", 1001);
        viewed("house", 1002);
        // another user's visit to 徐汇苑 3室2厅 (560万)
        JsonObject other = entry("house", 1002, "2026-12-01 12:00:00");
        other.addProperty("user", 10002);
        backend.kept("history").add(other);
        Activity d = sellDetail();
        click(d.findViewById(R.id.hot_analyse));
        Activity heat = start();
        RecyclerView browse = heat.findViewById(R.id.rv_browse);
        // the twelve other homes of Shanghai
        Screens.waitFor(() -> browse.getAdapter() != null && browse.getAdapter().getItemCount() == 12);
        assertEquals("1次", text(heat, R.id.tv_browse_num));
        assertEquals("1次", text(heat, R.id.tv_browse_house_num));
        List<String> row = Screens.texts(row(browse, "560.0万"));
        assertTrue(row.toString(), row.contains("徐汇苑"));
        // The view count is the text directly before the 浏览 label in that row.
        assertEquals(row.toString(), "2", row.get(row.indexOf("浏览") - 1));

        click(d.findViewById(R.id.sell_compare));
        Activity compare = start();
        Screens.waitFor(() -> text(compare, R.id.xq_name).length() > 0);
        assertEquals("锦绣华城", text(compare, R.id.xq_name));
        // The comparison counts twelve homes in all: two priced lower and ten higher, so the
        // listing's 410万 is reported as low.
        assertEquals("12套", text(compare, R.id.tv_same_house_num));
        assertEquals("2套", text(compare, R.id.tv_less_count));
        assertEquals("10套", text(compare, R.id.tv_high_count));
        assertEquals("410万偏低", text(compare, R.id.tv_total_money));
    }

    @Test
    public void ratingTheAgentOfAnEntrustIsKeptAndHidesTheButton() throws Exception {
        Activity d = sellDetail();
        click(d.findViewById(R.id.btn_comment));
        Screens.waitFor(() -> Screens.dialog() != null);
        android.app.Dialog dialog = Screens.dialog();
        // untouched: five stars and the five-star list's three tags
        assertEquals(5f, (Float) field(dialog.findViewById(R.id.Starsbar), "rating"), 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_tag_four).getVisibility());
        // Submitting without content is refused before anything is sent.
        click(dialog.findViewById(R.id.btn_submit));
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        click(dialog.findViewById(R.id.iv_tag_one));
        click(dialog.findViewById(R.id.iv_tag_three));
        ((EditText) dialog.findViewById(R.id.et_comment_content)).setText("很专业");
        click(dialog.findViewById(R.id.btn_submit));
        // Success is seen when btn_comment is hidden. The stored comment has type 1, five stars,
        // and the ids of tags one and three joined by a comma in tag order.
        Screens.waitFor(() -> d.findViewById(R.id.btn_comment).getVisibility() == View.GONE);
        JsonObject comment = backend.kept("comments").get(0).getAsJsonObject();
        assertEquals(15001, comment.get("sn").getAsInt());
        assertEquals(1, comment.get("type").getAsInt());
        assertEquals(5, comment.get("star").getAsInt());
        assertEquals("15409,15411", comment.get("tids").getAsString());
        assertEquals("很专业", comment.get("content").getAsString());
    }

    // ---- K5 viewing records, L6 from a record ----

    private static RecyclerView viewings() throws Exception {
        Activity a = open(R.id.ll_look_history);
        RecyclerView list = a.findViewById(R.id.list);
        // The viewing list has seven adapter items for the fixture data; every test using it waits
        // for all seven.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        return list;
    }

    @Test
    public void viewingRecordsAreGroupedByAgentAndANoteIsReadOnlyOnceWritten() throws Exception {
        RecyclerView list = viewings();
        List<String> shown = shown(list);
        // Records are grouped by agent: the 第2次看 text comes before the agent name, which comes
        // before the visit date.
        assertTrue(shown.toString(), shown.indexOf("第2次看") < shown.indexOf("李经纪") && shown.indexOf("李经纪") < shown.indexOf("2026-12-05"));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("上海浦东店", "静安新城 4室1厅", "静安新城 整租 3室", "8800元/月")));

        click(row(list, "锦绣华城 2室1厅").findViewById(R.id.iv_note));
        Activity note = start();
        ((EditText) note.findViewById(R.id.et_content)).setText("采光很好");
        click(note.findViewById(R.id.tv_save));
        // The note screen closes itself after saving and shows 保存成功.
        Screens.waitFor(note::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        click(row(viewings(), "锦绣华城 2室1厅").findViewById(R.id.iv_note));
        Activity again = start();
        // On a fresh list the saved note reloads with its text, but the field is disabled and the
        // save button is gone.
        assertEquals("采光很好", ((EditText) again.findViewById(R.id.et_content)).getText().toString());
        assertFalse(again.findViewById(R.id.et_content).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.tv_save).getVisibility());
    }

    @Test
    public void ratingTheAgentOfAViewingRecordIsKeptOnce() throws Exception {
        RecyclerView list = viewings();
        click(rows(list).get(0).findViewById(R.id.btn_comment));
        Screens.waitFor(() -> Screens.dialog() != null);
        android.app.Dialog dialog = Screens.dialog();
        // dragged past the first star: one star, whose list has two tags, so the third box goes
        dialog.findViewById(R.id.Starsbar).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, -5, 1, 0));
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_tag_three).getVisibility());
        click(dialog.findViewById(R.id.iv_tag_two));
        ((EditText) dialog.findViewById(R.id.et_comment_content)).setText("准时");
        click(dialog.findViewById(R.id.btn_submit));
        Screens.waitFor(() -> backend.kept("comments").size() == 1);
        // The stored comment has type 2 for a viewing record, one star, and a single tag id from
        // tag two.
        assertEquals(15203, backend.kept("comments").get(0).getAsJsonObject().get("sn").getAsInt());
        assertEquals(2, backend.kept("comments").get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(1, backend.kept("comments").get(0).getAsJsonObject().get("star").getAsInt());
        assertEquals("15413", backend.kept("comments").get(0).getAsJsonObject().get("tids").getAsString());
        // Reloading the list hides the comment button on the rated record.
        assertEquals(View.GONE, rows(viewings()).get(0).findViewById(R.id.btn_comment).getVisibility());
    }

    // ---- K6 transactions, K7 report books ----

    @Test
    public void myTransactionsOpenTheProgressPageOfTheDealsCity() throws Exception {
        Activity a = open(R.id.ll_my_bill);
        RecyclerView bills = a.findViewById(R.id.bill_list);
        Screens.waitFor(() -> bills.getAdapter() != null && bills.getAdapter().getItemCount() == 3);
        assertTrue(shown(bills).containsAll(java.util.Arrays.asList("SZ2026100007", "平江新城 2室1厅", "过户完成", "交房")));
        // The button on the deal's row opens WebViewH5Activity. Its URL carries the order number,
        // CustomerType=2 and the phone set as DataUtils.imAccount in setUp.
        click(row(bills, "SZ2026100007").findViewById(R.id.imb_tv_09));
        Intent progress = Screens.nextStarted();
        assertEquals(WebViewH5Activity.class.getName(), progress.getComponent().getClassName());
        assertEquals("http://wap2.realestate.example/SZdaishu/index.html?orderNo=SZ2026100007&CustomerType=2&phone=13800010001#/login",
                progress.getStringExtra("url"));
        // Building the web page Activity must show the 交易进度 title.
        Activity page = Screens.controller(progress).get();
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("交易进度"));
    }

    @Test
    public void myReportBooksByTypeOpenTheAttachmentAndCallTheAgent() throws Exception {
        Activity a = open(R.id.ll_report);
        RecyclerView books = a.findViewById(R.id.rv_report);
        Screens.waitFor(() -> books.getAdapter() != null && books.getAdapter().getItemCount() == 4);
        assertEquals("李经纪", text(row(books, "李经纪"), R.id.tv_name));
        // tv_zy filters the four books down to three, and the one from 李经纪 drops out.
        click(a.findViewById(R.id.tv_zy));
        Screens.waitFor(() -> books.getAdapter().getItemCount() == 3 && !shown(books).contains("李经纪"));
        View book = row(books, "王经纪");
        // ray_report opens the book's PDF in TBSFileActivity by its URL.
        click(book.findViewById(R.id.ray_report));
        Intent file = Screens.nextStarted();
        assertEquals(TBSFileActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("http://img.company.example/book/15303.pdf", file.getStringExtra("url"));

        // Granting CALL_PHONE first lets the call go straight to the dialer instead of asking for
        // permission.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        click(book.findViewById(R.id.iv_call));
        if (Screens.dialog() != null) {
            // outside 09:00-21:00 the code asks first
            click(Screens.withText(Screens.dialog().getWindow().getDecorView(), "继续拨打"));
        }
        // The call Intent's data is a tel: URI for the agent's number.
        Intent call = Screens.nextStarted();
        assertEquals("tel:13800000301", call.getDataString());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void aRentEntrustShowsItsRentTagsAndAgentWithoutTheSaleComparison() throws Exception {
        Activity a = open(R.id.ll_my_rent);
        // Rent entrusts are page position 1 of the same list screen.
        RecyclerView rents = page(a, FragmentSellAndRentItem.class, 1).getView().findViewById(R.id.list);
        Screens.waitFor(() -> rents.getAdapter() != null && rents.getAdapter().getItemCount() == 2);
        assertTrue(shown(rents).containsAll(java.util.Arrays.asList("6200元/月", "预约处理中")));
        // A row still at 预约处理中 opens nothing when tapped, while the listed 徐汇苑 row opens the rent
        // detail.
        click(row(rents, "预约处理中"));
        assertEquals(null, Screens.nextStarted());
        click(row(rents, "徐汇苑 3栋 502室"));
        Activity d = detail();
        assertEquals("出租详情", text(d, R.id.tv_title));
        assertEquals("6200元/月", text(d, R.id.tv_selling_price));
        assertEquals("李经纪", text(d, R.id.tv_broker_name));
        assertEquals("未出租", text(d, R.id.tv_status));
        // Only the rent tag 精装 is shown, and the sale comparison block ll_compare is hidden.
        assertEquals(java.util.Collections.singletonList("精装"), Screens.texts(d.findViewById(R.id.ll_tags)));
        assertEquals(View.GONE, d.findViewById(R.id.ll_compare).getVisibility());
    }

    @Test
    public void aDeadLoginOnMyRecordsSignsTheUserOutAndOpensLogin() throws Exception {
        // Set before the screen opens so its first request goes out with this token.
        DataUtils.TOKEN_ACCESSKEY = "expired";
        Activity a = open(R.id.ll_need);
        // The app signs the user out by setting TOKEN_ACCESSKEY to "0"; the test waits for that,
        // then settles before reading the started Intent.
        Screens.waitFor(() -> "0".equals(DataUtils.TOKEN_ACCESSKEY));
        Screens.settle(0);
        Intent login = Screens.nextStarted();
        // Login opens as an ActivityFragmentContainer named by the fragment_name extra, and the
        // records screen finishes.
        assertEquals(ActivityFragmentContainer.class.getName(), login.getComponent().getClassName());
        assertEquals("v.xinyi.ui.base.ui.FragmentAccountLogin", login.getStringExtra("fragment_name"));
        assertTrue(a.isFinishing());
    }
}
