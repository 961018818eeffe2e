/*
 * Drives the resale, rental, estate and broker list screens and the search screen under
 * Robolectric, with the app's requests answered by the backend that BackendStandIn starts and
 * resets before every test. Each test opens a screen in one of two ways: from a home tile through
 * fromHome, or straight from an Intent through open. It then acts through the helpers that tap
 * rows, scroll and type, and waits with until for the count toast or the row texts that show the
 * backend's answer. rows lays a list out at a tall fixed size so its loaded rows are bound before
 * their texts are read, and tapRow builds on that layout. setUp writes the static DataUtils fields
 * with IS_LOGIN false, and the tests that need a user call login before opening a screen.
 */
package v.xinyi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import v.xinyi.ui.base.ui.ActivityFragmentContainer;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.home.ui.SearchActivity;
import v.xinyi.ui.ui.EstateHomeActivity;
import v.xinyi.ui.ui.RentingHomeActivity;
import v.xinyi.ui.ui.SecondHandHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list screens of resale homes, rentals, estates and brokers, their filters, sorts and paging, saved searches and the search screen. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

    /**
     * The application context, taken again in setUp, used to build the Intents of screens opened
     * directly and to reach the city preference.
     */
    private Context app;

    /**
     * Each static DataUtils field is written here, so no test starts with the login or city that
     * another test set.
     */
    @Before
    public void setUp() throws Exception {
        Screens.host();
        // Tests count entries in kept lists such as savesearch and history as if only their own
        // additions were there, which relies on this reset.
        BackendStandIn.start().reset();
        app = RuntimeEnvironment.getApplication();
        DataUtils.TOKEN_ACCESSKEY = "0";
        DataUtils.TOKEN_SECRT = "";
        DataUtils.IS_LOGIN = false;
        // City 1 is the default; the estate test overrides it with 2 before it opens any screen.
        DataUtils.TOKEN_CITY = "1";
        XinYiApp.getInstance().initSDK();
    }

    /**
     * Gives the tokens of user 10001, the user id that the history and saved-search entries added
     * by the tests carry; IS_LOGIN is left as setUp wrote it.
     */
    private void login() {
        DataUtils.TOKEN_ACCESSKEY = "u10001";
        DataUtils.TOKEN_SECRT = "s10001";
    }

    /** The screen that the home tab's tile opens. */
    private static Activity fromHome(int tile) throws Exception {
        // The tile's click only starts the list screen; open then turns the started Intent into a
        // live activity to act on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(0);
        main.findViewById(tile).performClick();
        return open(Screens.nextStarted());
    }

    private static Activity open(Intent intent) throws Exception {
        // A click that started nothing fails here, rather than later inside Screens.controller.
        assertNotNull(intent);
        return Screens.controller(intent).get();
    }

    /** Runs the main looper and the app's clock on (its reloads wait up to a second) until the condition holds, at most 10 s. */
    private static void until(BooleanSupplier condition) {
        // The deadline is real time, while each pass moves the main looper's clock 300 ms forward,
        // so a wait spans as many simulated passes as fit in 10 s of running.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Screens.settle(0);
            shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The latest toast goes into the error because many conditions wait on a count
                // toast, so a failure shows which count came instead.
                throw new AssertionError("timed out waiting; last toast " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /**
     * Only the latest toast is compared, so once another toast has been shown, an older toast with
     * the same text no longer satisfies a wait.
     */
    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The texts of all the list's rows, laid out at once. */
    private static List<String> rows(Activity a, int list) {
        // 720 by 40000 pixels lets RecyclerView bind rows that a phone-sized window would leave
        // unbound, so texts of later rows can be asserted without scrolling.
        View v = a.findViewById(list);
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 40000);
        return Screens.texts(v);
    }

    /** Taps the row of the list that shows the text (or the row's part with the id, 0 for the row itself). */
    private static void tapRow(Activity a, int list, String text, int part) {
        // rows is called first only for its layout, so the children searched below exist; the
        // first child whose texts contain the text is the one tapped.
        RecyclerView rv = a.findViewById(list);
        rows(a, list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Screens.texts(rv.getChildAt(i)).contains(text)) {
                (part == 0 ? rv.getChildAt(i) : rv.getChildAt(i).findViewById(part)).performClick();
                return;
            }
        }
        // The error lists what the list showed, so a missing row can be told apart from an empty
        // list.
        throw new AssertionError("no row " + text + " in " + Screens.texts(rv));
    }

    private static void tapRow(Activity a, int list, String text) {
        tapRow(a, list, text, 0);
    }

    /** Scrolls the list to its end, as a user does to load the next page. */
    private static void scrollToEnd(Activity a, int list) {
        // At 300 pixels tall the list holds fewer rows than its adapter, so scrolling to the last
        // position really moves it; the second measure and layout apply that scroll.
        XRecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 300);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 300);
        // The idle scroll state is what a finished scroll delivers; the tests then wait for a row
        // of the next page to appear.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static void tapText(View root, String text) {
        View v = Screens.withText(root, text);
        // The text is the assertion's message, so a missing label names itself in the failure.
        assertNotNull(text, v);
        v.performClick();
    }

    /** Types into the field, which has the window's focus, and presses the keyboard's search key. */
    private static void typeAndSearch(Activity a, int field, String text) {
        EditText et = a.findViewById(field);
        et.requestFocus();
        // The shadow's current focus is set as well as the view's, so code that asks the activity
        // for its focused view finds this field.
        shadowOf(a).setCurrentFocus(et);
        et.setText(text);
        // The search action reaches the field's editor-action listener as the keyboard's key
        // would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Types into the search screen's field and taps the suggested estate. */
    private static void suggest(Activity search, String typed, String pick) {
        ((EditText) search.findViewById(R.id.et_search)).setText(typed);
        // Suggestions come from the backend after typing, so the wait polls the laid-out rows
        // until the picked estate shows before tapping it.
        until(() -> rows(search, R.id.recycleview_choose_house).contains(pick));
        tapText(search.findViewById(R.id.recycleview_choose_house), pick);
    }

    @Test
    public void resaleHomesFromTheHomeTileAreFilteredByPriceSortedAndPaged() throws Exception {
        Activity list = fromHome(R.id.ll_secondhand);
        // The toast reports all 13 homes while the first page lacks a row that only scrolling to
        // the end loads, which shows the paging.
        until(() -> toast("获取到13套房源"));
        List<String> first = rows(list, R.id.recycleview_second);
        assertTrue(first.contains("锦绣华城 2室1厅"));
        assertFalse(first.contains("徐汇苑 1室1厅"));

        scrollToEnd(list, R.id.recycleview_second);
        until(() -> rows(list, R.id.recycleview_second).contains("徐汇苑 1室1厅"));

        // The price panel's picks apply only when tv_price_sure is pressed, after which the count
        // drops to 2.
        list.findViewById(R.id.ll_select_price).performClick();
        tapRow(list, R.id.recycleview_totalprice, "300-500万");
        list.findViewById(R.id.tv_price_sure).performClick();
        until(() -> toast("获取到2套房源"));
        // The filter bar's label takes the chosen range's text.
        assertEquals("300-500万", Screens.texts(list.findViewById(R.id.tv_select_price)).get(0));
        List<String> cheap = rows(list, R.id.recycleview_second);
        // Under the default order the one estate's row comes before the other's; the price sort
        // below must reverse them.
        assertTrue(cheap.indexOf("锦绣华城 2室1厅") < cheap.indexOf("徐汇苑 1室1厅"));
        assertFalse(cheap.contains("徐汇苑 3室2厅"));

        list.findViewById(R.id.iv_sort).performClick();
        // The sort options are in a dialog, so they are looked up in the dialog's window rather
        // than in the activity.
        tapText(Screens.dialog().getWindow().getDecorView(), "总价从低到高");
        until(() -> {
            List<String> sorted = rows(list, R.id.recycleview_second);
            return sorted.indexOf("徐汇苑 1室1厅") >= 0 && sorted.indexOf("徐汇苑 1室1厅") < sorted.indexOf("锦绣华城 2室1厅");
        });

        // logged out, a finger on the top bar's 微聊 opens the login
        ViewGroup screen = (ViewGroup) list.getWindow().getDecorView();
        Screens.tap(screen, Screens.withText(screen, "微聊"));
        // The login is shown as a fragment, named by the started Intent's fragment_name extra.
        assertEquals(FragmentAccountLogin.class.getName(), Screens.nextStarted().getStringExtra("fragment_name"));
    }

    @Test
    public void aLoggedInUserSeesHomesPickedFromTheirHistoryAboveTheResaleList() throws Exception {
        login();
        JsonObject seen = new JsonObject();
        // The entry carries user 10001, the id of login(), and kind house; its id 1002 names the
        // home expected among the picks.
        seen.addProperty("user", 10001);
        seen.addProperty("kind", "house");
        seen.addProperty("id", 1002);
        seen.addProperty("time", "2026-12-01 10:00:00");
        BackendStandIn.start().kept("history").add(seen);
        Activity list = fromHome(R.id.ll_secondhand);
        until(() -> toast("获取到13套房源"));
        // the picks arrive beside the list; a reload shows them at its head
        list.findViewById(R.id.iv_sort).performClick();
        tapText(Screens.dialog().getWindow().getDecorView(), "默认排序");
        until(() -> {
            List<String> shown = rows(list, R.id.recycleview_second);
            // The expected head is the picks in this order, with the regular first row only after
            // them.
            return shown.indexOf("徐汇苑 1室1厅") >= 0 && shown.indexOf("徐汇苑 1室1厅") < shown.indexOf("徐家汇花园 3室2厅")
                    && shown.indexOf("徐家汇花园 3室2厅") < shown.indexOf("锦绣华城 2室1厅");
        });
    }

    @Test
    public void aTypedPriceRangeReplacesThePickedPrices() throws Exception {
        // Opened directly with a save_search extra instead of through the home tile.
        Activity list = open(new Intent(app, SecondHandHomeActivity.class).putExtra("save_search", ""));
        until(() -> toast("获取到13套房源"));
        list.findViewById(R.id.ll_select_price).performClick();
        tapRow(list, R.id.recycleview_totalprice, "200万以下");
        EditText min = list.findViewById(R.id.mMinPrice);
        EditText max = list.findViewById(R.id.mMaxPrice);
        // The touch on the min field is what a user's tap delivers before typing; the typed 500
        // and 600 must then win over the picked range under 200.
        min.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        min.setText("500");
        max.setText("600");
        list.findViewById(R.id.tv_price_sure).performClick();
        until(() -> toast("获取到4套房源"));
        // The typed bounds are shown as a range label in the same form as the picked ones.
        assertEquals("500-600万", Screens.texts(list.findViewById(R.id.tv_select_price)).get(0));
        assertTrue(rows(list, R.id.recycleview_second).contains("张江汤臣 2室2厅"));
    }

    @Test
    public void rentalsFromTheHomeTileArePagedFilteredByHouseholdAndSortedByRent() throws Exception {
        Activity list = fromHome(R.id.ll_renting);
        // Rentals page like the resale list: 12 in all, with one row that only scrolling reaches.
        until(() -> toast("获取到12套房源"));
        assertFalse(rows(list, R.id.recycleview_renting).contains("徐家汇花园 整租 3室"));
        scrollToEnd(list, R.id.recycleview_renting);
        until(() -> rows(list, R.id.recycleview_renting).contains("徐家汇花园 整租 3室"));

        list.findViewById(R.id.ll_select_more).performClick();
        // Laying out the panel's list binds its rows; without it the 合租 checkbox would not exist
        // yet to be found.
        rows(list, R.id.recycleview_more);
        CheckBox shared = (CheckBox) Screens.withText(list.findViewById(R.id.recycleview_more), "合租");
        shared.performClick();
        list.findViewById(R.id.tv_more_sure).performClick();
        until(() -> toast("获取到3套房源"));
        assertEquals("合租", Screens.texts(list.findViewById(R.id.tv_select_more)).get(0));
        assertFalse(rows(list, R.id.recycleview_renting).contains("锦绣华城 整租 1室"));

        list.findViewById(R.id.iv_sort).performClick();
        tapText(Screens.dialog().getWindow().getDecorView(), "租金从低到高");
        until(() -> {
            List<String> sorted = rows(list, R.id.recycleview_renting);
            // The rent order is checked on three shared rentals only; each must be present and in
            // rising order.
            int a = sorted.indexOf("静安华府 合租 1室");
            int b = sorted.indexOf("锦绣华城 合租 2室");
            int c = sorted.indexOf("田林新苑 合租 3室");
            return a >= 0 && a < b && b < c;
        });
    }

    @Test
    public void estatesFromTheEstateTileOutsideShanghaiAreFilteredByAveragePriceAndArea() throws Exception {
        DataUtils.TOKEN_CITY = "2";
        // The city is written both to the token and to the city_val preference, so whichever the
        // screens read agrees on city 2.
        app.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putInt("city_val", 2).commit();
        Activity list = fromHome(R.id.ll_bns);
        // The type check shows which screen the estate tile opened for city 2.
        assertTrue(list instanceof EstateHomeActivity);
        until(() -> toast("获取到4个小区"));
        assertTrue(rows(list, R.id.recycleview_estate).contains("平江新城"));

        list.findViewById(R.id.ll_select_price).performClick();
        tapRow(list, R.id.recycleview_average_price, "3-5万");
        list.findViewById(R.id.tv_average_price_sure).performClick();
        until(() -> toast("获取到3个小区"));
        assertFalse(rows(list, R.id.recycleview_estate).contains("相城府"));

        list.findViewById(R.id.ll_select_area).performClick();
        // The area picker has two lists: a district on the left, then a town on the right, and the
        // town's tap applies the filter with no confirm button.
        tapRow(list, R.id.recycleview_aera_left, "吴中");
        tapRow(list, R.id.recycleview_aera_right, "木渎");
        until(() -> toast("获取到1个小区"));
        assertEquals("木渎", Screens.texts(list.findViewById(R.id.tv_select_area)).get(0));
        List<String> shown = rows(list, R.id.recycleview_estate);
        assertTrue(shown.contains("吴中花苑"));
        // The six texts from 在售 on are the sale and rent counts split over separate views; joined
        // they read 在售1套在租1套 for the one estate left.
        assertEquals("在售1套在租1套", String.join("", shown.subList(shown.indexOf("在售"), shown.indexOf("在售") + 6)));
        assertFalse(shown.contains("平江新城"));
    }

    @Test
    public void brokersFromTheHomeTileAreFilteredSearchedByNameAndPaged() throws Exception {
        Activity list = fromHome(R.id.ll_agent);
        until(() -> toast("获取到12个经纪人"));
        assertFalse(rows(list, R.id.recycleview_broker).contains("陈经纪"));
        scrollToEnd(list, R.id.recycleview_broker);
        until(() -> rows(list, R.id.recycleview_broker).contains("陈经纪"));

        list.findViewById(R.id.ll_select_evaluate).performClick();
        // The rating filter applies on the row's tap, again with no confirm button, taking the
        // count from 12 to 4.
        tapRow(list, R.id.recycleview_evaluate, "95%以上");
        until(() -> toast("获取到4个经纪人"));
        List<String> best = rows(list, R.id.recycleview_broker);
        assertTrue(best.contains("冯经纪"));
        assertFalse(best.contains("李经纪"));

        // The typed name goes out with the search key, and the count drops to one broker.
        typeAndSearch(list, R.id.et_search, "赵");
        until(() -> toast("获取到1个经纪人"));
        assertTrue(rows(list, R.id.recycleview_broker).contains("赵经纪"));
    }

    @Test
    public void aSavedSearchComesBackInTheSearchScreenAndReopensTheFilteredList() throws Exception {
        // Saving needs a user; savingASearchNeedsALogin covers the logged-out case.
        login();
        // The search extra opens the resale list already narrowed to one estate's 2 homes.
        Intent keyword = new Intent(app, SecondHandHomeActivity.class).putExtra("search", "锦绣华城");
        Activity list = open(keyword);
        until(() -> toast("获取到2套房源"));
        list.findViewById(R.id.ll_select_price).performClick();
        tapRow(list, R.id.recycleview_totalprice, "300-500万");
        list.findViewById(R.id.tv_price_sure).performClick();
        until(() -> toast("获取到1套房源"));
        list.findViewById(R.id.ll_save_search).performClick();
        until(() -> toast("保存成功"));
        // The kept filter's p string is compared verbatim, and the search keyword becomes the
        // entry's title.
        JsonObject kept = BackendStandIn.start().kept("savesearch").get(0).getAsJsonObject();
        assertEquals("tp*3", kept.get("p").getAsString());
        assertEquals("锦绣华城", kept.get("title").getAsString());

        // The search button opens the search screen, which lists the user's saved searches under
        // tv_savesearch.
        list.findViewById(R.id.ll_search).performClick();
        Activity search = open(Screens.nextStarted());
        until(() -> rows(search, R.id.recycleview_savesearch).contains("锦绣华城"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_savesearch).getVisibility());
        RecyclerView saved = search.findViewById(R.id.recycleview_savesearch);
        // Tapping the saved entry reopens the resale list with its filter, so it shows the 1 home
        // and the price label again.
        Screens.tap(saved, Screens.withText(saved, "锦绣华城"));
        Intent again = Screens.nextStarted();
        assertEquals(SecondHandHomeActivity.class.getName(), again.getComponent().getClassName());
        Activity reopened = open(again);
        until(() -> toast("获取到1套房源") && rows(reopened, R.id.recycleview_second).contains("锦绣华城 2室1厅"));
        // The label is waited on in its own loop rather than asserted once after the rows.
        until(() -> "300-500万".equals(Screens.texts(reopened.findViewById(R.id.tv_select_price)).get(0)));
    }

    @Test
    public void aSearchWithoutAFilterIsNotSaved() throws Exception {
        login();
        Activity list = open(new Intent(app, SecondHandHomeActivity.class).putExtra("search", "锦绣华城"));
        until(() -> toast("获取到2套房源"));
        list.findViewById(R.id.ll_save_search).performClick();
        // No wait is needed: the refusal's toast is there after one settle, and nothing is kept.
        Screens.settle(0);
        assertEquals("筛选条件不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendStandIn.start().kept("savesearch").size());
    }

    @Test
    public void savingASearchNeedsALogin() throws Exception {
        Activity list = open(new Intent(app, SecondHandHomeActivity.class).putExtra("search", "锦绣华城"));
        until(() -> toast("获取到2套房源"));
        list.findViewById(R.id.ll_save_search).performClick();
        // Logged out, the save tap starts ActivityFragmentContainer instead of saving, and after
        // settling the backend still keeps nothing.
        assertEquals(ActivityFragmentContainer.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Screens.settle(0);
        assertEquals(0, BackendStandIn.start().kept("savesearch").size());
    }

    @Test
    public void theSearchScreenSuggestsEstatesAndOpensTheListOfTheChosenKind() throws Exception {
        // With search_type 1 a chosen suggestion starts the resale list, as the class check on the
        // next Intent shows.
        Activity search = open(new Intent(app, SearchActivity.class).putExtra("search_type", 1));
        suggest(search, "锦绣", "锦绣华城");
        Intent homes = Screens.nextStarted();
        assertEquals(SecondHandHomeActivity.class.getName(), homes.getComponent().getClassName());
        Activity list = open(homes);
        until(() -> toast("获取到2套房源"));
        List<String> shown = rows(list, R.id.recycleview_second);
        // the estate heads the list with its agent
        assertTrue(shown.contains("王经纪"));
        assertTrue(shown.contains("锦绣华城 3室2厅"));
        assertFalse(shown.contains("徐汇苑 3室2厅"));

        // tv_select opens the kind chooser; after tv_renting a typed search starts
        // RentingHomeActivity with the typed text as its search extra, with no suggestion picked.
        search.findViewById(R.id.tv_select).performClick();
        search.findViewById(R.id.tv_renting).performClick();
        typeAndSearch(search, R.id.et_search, "徐汇苑");
        Intent rentals = Screens.nextStarted();
        assertEquals(RentingHomeActivity.class.getName(), rentals.getComponent().getClassName());
        assertEquals("徐汇苑", rentals.getStringExtra("search"));
        search.findViewById(R.id.tv_select).performClick();
        search.findViewById(R.id.tv_estate).performClick();
        // Switched to estates, the chosen suggestion opens a list of exactly one estate.
        suggest(search, "静安", "静安华府");
        open(Screens.nextStarted());
        until(() -> toast("获取到1个小区"));
    }

    @Test
    public void theSearchHistoryKeepsTheLatestElevenAndLosesADeletedEntry() throws Exception {
        Activity search = open(new Intent(app, SearchActivity.class).putExtra("search_type", 1));
        // Twelve picks with 锦绣华城 both first and last give eleven distinct names, so the cap of
        // eleven and the moving of a repeat to the top are tested together.
        String[] picks = {"锦绣华城", "徐汇苑", "静安新城", "虹桥花园", "世纪公园苑", "张江汤臣", "田林新苑", "静安华府", "中山公园大厦", "陆家嘴滨江", "徐家汇花园", "锦绣华城"};
        for (String pick : picks) {
            suggest(search, pick, pick);
            // The list each pick starts is taken and dropped unopened; only the history the pick
            // leaves matters.
            Screens.nextStarted();
            // history entries are told apart by their second
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        Activity again = open(new Intent(app, SearchActivity.class).putExtra("search_type", 1));
        Screens.settle(0);
        List<String> history = rows(again, R.id.recycleview_search_history);
        // Eleven entries: the twelve picks less the repeated name.
        assertEquals(11, ((RecyclerView) again.findViewById(R.id.recycleview_search_history)).getAdapter().getItemCount());
        assertEquals("锦绣华城", history.get(0));
        assertTrue(history.contains("徐汇苑"));
        // The repeated name shows only at the head, not also at its earlier place.
        assertFalse(history.subList(1, history.size()).contains("锦绣华城"));

        // The part id is the delete button inside the history row.
        tapRow(again, R.id.recycleview_search_history, "徐汇苑", R.id.btn_delete);
        Screens.settle(0);
        List<String> left = rows(again, R.id.recycleview_search_history);
        assertFalse(left.contains("徐汇苑"));
        assertTrue(left.contains("静安新城"));
    }

    @Test
    public void aSavedSearchCanBeDeleted() throws Exception {
        login();
        // Put straight into the backend's savesearch list for user 10001; its type 2 equals the
        // search_type the screen is opened with.
        JsonObject saved = new JsonObject();
        saved.addProperty("user", 10001);
        saved.addProperty("id", 1);
        saved.addProperty("type", 2);
        saved.addProperty("p", "aid*1||pid*0");
        saved.addProperty("title", "锦绣华城");
        saved.addProperty("time", "2026-12-01 10:00:00");
        BackendStandIn.start().kept("savesearch").add(saved);
        Activity search = open(new Intent(app, SearchActivity.class).putExtra("search_type", 2));
        until(() -> rows(search, R.id.recycleview_savesearch).contains("锦绣华城"));
        tapRow(search, R.id.recycleview_savesearch, "锦绣华城", R.id.btn_delete);
        until(() -> toast("删除成功"));
        // With the only saved search gone, the tv_savesearch heading hides.
        until(() -> search.findViewById(R.id.tv_savesearch).getVisibility() == View.GONE);
        assertEquals(0, BackendStandIn.start().kept("savesearch").size());
    }
}
