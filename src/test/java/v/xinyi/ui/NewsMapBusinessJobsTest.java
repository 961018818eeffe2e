/*
 * Drives the app's news, ranking board, map search, commercial listing and new-house agency
 * screens under Robolectric, each test starting from the main screen's home tab or straight from
 * an intent and checking what the lists show against data held by BackendStandIn. setUp resets the
 * backend and the static login and launch fields before every test, so the tests do not depend on
 * their order; login() then sets a token pair when a test needs a signed-in user. The helpers
 * chain taps to started screens: open taps a view, start takes the intent the app asked to start
 * and checks its class, and Screens.controller builds that activity from it. The list helpers lay
 * a RecyclerView out tall enough that its rows exist as children, and the map helpers read
 * MapActivity's mMapdatas field by reflection to count its markers.
 */
package v.xinyi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.BackendStandIn;
import v.xinyi.ui.base.ui.ActivityFragmentContainer;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.bean.aMapBean;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.home.ui.SearchActivity;
import v.xinyi.ui.ui.BillboardHomeActivity;
import v.xinyi.ui.ui.BillboardHomeFragment;
import v.xinyi.ui.ui.NewsCommentDetailActivity;
import v.xinyi.ui.ui.NewsDetailActivity;
import v.xinyi.ui.ui.NewsHomeActivity;
import v.xinyi.ui.ui.SecondHandDetailActivity;
import v.xinyi.ui.ui.SecondHandHomeActivity;
import v.xinyi.ui.ui.RentingHomeActivity;
import v.xinyi.ui.ui.TBSFileActivity;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.home.ui.BusinessActivity;
import v.xinyi.ui.home.ui.BusinessHouseFragment;
import v.xinyi.ui.home.ui.BusinessNewHouseActivity;
import v.xinyi.ui.home.ui.new_house.AgentAnnexListActivity;
import v.xinyi.ui.home.ui.new_house.BaseAgentActivity;
import v.xinyi.ui.home.ui.new_house.NewHouseAgentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** News, rankings, the map, commercial property and new houses, from the home tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsMapBusinessJobsTest {

    /**
     * Robolectric's application context, used for the city preference and to build intents for
     * screens opened directly.
     */
    private Context app;
    /**
     * Started and reset before each test; tests read what it kept (favourites, history, comment
     * likes, comments) and can edit its data arrays to change what it answers.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        Screens.host();
        backend = BackendStandIn.start();
        // Resetting here keeps data stored by an earlier test out of this test's counts, such as
        // kept("comment_likes").size() == 1.
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        // These are statics that outlive a single test in the same JVM, so each test starts logged
        // out whatever the one before it did.
        DataUtils.TOKEN_ACCESSKEY = "0";
        DataUtils.TOKEN_SECRT = "";
        DataUtils.IS_LOGIN = false;
        DataUtils.USER_PIC = "";
        LaunchFragment.status = false;
    }

    // ------------------------------------------------------------------ helpers

    private static void login() {
        // Only the token pair is set and IS_LOGIN stays false; the logged-out test shows that with
        // these tokens the comment button stops sending the reader to ActivityFragmentContainer.
        DataUtils.TOKEN_ACCESSKEY = "u10001";
        DataUtils.TOKEN_SECRT = "s10001";
    }

    /** The home tab of the main screen in the city, as the launch screen leaves it. */
    private MainActivity home(int city) {
        // The city code is stored before the SDK and the activity start; tests use 1 for the
        // Shanghai listings and 2 for the Suzhou ones. commit writes synchronously, so the value
        // is stored before the next line runs.
        app.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putInt("city_val", city).commit();
        XinYiApp.getInstance().initSDK();
        // setup() takes the activity through create, start and resume, so its home tab has been
        // built when this returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The queued work runs first, then the intent the launch leaves started is taken and
        // dropped, so a test's next nextStarted call sees only what its own tap started.
        Screens.settle(0);
        Screens.nextStarted();
        return main;
    }

    /** Taps the view and starts the screen the app asks for, which must be of the type. */
    private static Activity open(View tapped, Class<?> type) throws Exception {
        // performClick runs the click listener at once; whatever it asked to start is checked by
        // start.
        tapped.performClick();
        return start(type);
    }

    /**
     * Fails when nothing was started or when the component's class name differs from the expected
     * type; otherwise it builds the activity from the same intent, so the extras the app set reach
     * the new screen.
     */
    private static Activity start(Class<?> type) throws Exception {
        Intent next = Screens.nextStarted();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Screens.controller(next).get();
    }

    /** The texts of a list's rows, laid out tall enough to show them all. */
    private static List<String> rows(RecyclerView list) {
        // A RecyclerView makes child views only for rows that fit, so the list is measured 720
        // wide and at most 20000 tall, AT_MOST letting it size to its rows, and laid out before
        // Screens.texts reads them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 20000);
        return Screens.texts(list);
    }

    /**
     * Counts adapter items rather than children, so no layout is needed; a list without an adapter
     * yet counts 0, which lets waitFor poll it while the data loads. For an XRecyclerView this
     * count includes the wrapper's extra rows, which items() leaves out.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row of a list holding the text. */
    private static View row(RecyclerView list, String text) {
        // Laid out first so every row is a child that the loop can search.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // The message lists the texts that were found, showing what the list held instead.
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // Starts at the runtime class and moves up one superclass per miss, because
        // getDeclaredField does not find fields declared in a parent class. The cast to T is
        // unchecked, so a wrong type fails only where the caller uses the value.
        Class<?> c = o.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /** A tap on a row after a pause: the lists let a tap through only a second after the last one (OnClickUtils). */
    private static void tapAfterAPause(View row) throws Exception {
        // lastClickTime is static, so setLong takes a null target; moving it a full second back
        // lets the next click pass the guard without the test sleeping.
        Field last = v.xinyi.ui.base.util.OnClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, System.currentTimeMillis() - 1000);
        row.performClick();
    }

    private static String toast() {
        // Tests put the literal first, as in "收藏成功".equals(toast()), so a wait simply keeps
        // polling until the right toast has shown.
        return ShadowToast.getTextOfLatestToast();
    }

    // ------------------------------------------------------------------ G news

    @Test
    public void g1NewsByTabFromTheHomeTab() throws Exception {
        // City 2, so the news tabs hold that city's articles.
        MainActivity main = home(2);
        Activity news = open(main.findViewById(R.id.tv_news_more), NewsHomeActivity.class);
        ViewPager pager = news.findViewById(R.id.viewpager);
        // The first tab's title comes from the pager adapter before any page content is read.
        assertEquals("房产资讯", pager.getAdapter().getPageTitle(0));
        // getChildAt(0) is the first page's view, since the pager has built its first page; the
        // third page is reached through the adapter further down.
        RecyclerView first = pager.getChildAt(0).findViewById(R.id.rl_view);
        // Articles arrive from the backend after the page exists, so the test polls until the list
        // has items.
        Screens.waitFor(() -> count(first) > 0);
        // Suzhou's market news, newest first
        List<String> texts = rows(first);
        // The newer article must be above the older one in the list.
        assertTrue(texts.indexOf("苏州发布人才购房新政") < texts.indexOf("苏州二手房挂牌量回落"));
        // Neither another city's article nor the third tab's article may show on the first tab.
        assertFalse(texts.contains("本市发布住房公积金新政"));
        assertFalse(texts.contains("苏州落户购房指南"));

        // false turns off the scroll animation, so the page change completes at once.
        pager.setCurrentItem(2, false);
        Screens.settle(0);
        // The fragment for position 2 is taken from the adapter to reach that page's list.
        RecyclerView third = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.rl_view);
        Screens.waitFor(() -> count(third) > 0);
        // The third tab holds a single article.
        assertEquals(1, count(third));
        // The row's tap starts the detail with the article id as an int extra named id; the
        // default 0 can never equal 13009, so a missing extra fails the check.
        row(third, "苏州落户购房指南").performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(13009, detail.getIntExtra("id", 0));
    }

    @Test
    public void g2AnArticleFromTheTickerWithItsRelatedOnesLikedAndFavourited() throws Exception {
        // Logged in first, so the like and favourite taps act instead of opening the login screen.
        login();
        MainActivity main = home(1);
        com.sunfusheng.marqueeview.MarqueeView ticker = main.findViewById(R.id.marqueeView);
        // The ticker gets its children only once the headlines arrive; the first child is the
        // first headline.
        Screens.waitFor(() -> ticker.getChildCount() > 0);
        ticker.getChildAt(0).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first headline opens article 1.
        assertEquals(1, next.getIntExtra("id", 0));
        Activity article = Screens.controller(next).get();
        TextView likes = article.findViewById(R.id.tv_praise_num);
        // The like count is written as text after the article loads; contentEquals compares the
        // CharSequence without converting it to a String first.
        Screens.waitFor(() -> "赞 : 120".contentEquals(likes.getText()));
        assertEquals("本市发布住房公积金新政", ((TextView) article.findViewById(R.id.news_title)).getText().toString());
        // the article has comments: no 暂无评论 before they are asked for
        assertNull(Screens.withText(article.getWindow().getDecorView(), "暂无评论"));
        // related: Shanghai's other market news
        RecyclerView related = article.findViewById(R.id.recycleview_news);
        // Related articles load separately from the article, so they are awaited on their own.
        Screens.waitFor(() -> count(related) > 0);
        List<String> relatedTitles = rows(related);
        // Related means the same city's other articles of the same kind: the article itself and
        // the other topic's article are both left out.
        assertTrue(relatedTitles.contains("首套房贷利率下调"));
        assertFalse(relatedTitles.contains("本市发布住房公积金新政"));
        assertFalse(relatedTitles.contains("学区房政策解读"));

        // A like raises the count from 120 to 121 and disables the opposite vote button.
        article.findViewById(R.id.rb_praise).performClick();
        Screens.waitFor(() -> "赞 : 121".contentEquals(likes.getText()));
        assertFalse(article.findViewById(R.id.rb_trample).isEnabled());
        // The favourite is confirmed here only by its toast; what the backend kept is checked
        // after the reopen.
        article.findViewById(R.id.detail_collect_button).performClick();
        Screens.waitFor(() -> "收藏成功".equals(toast()));

        // opened again: the vote and the favourite are kept
        Activity again = Screens.controller(next).get();
        // The reopened screen must show 121, the count after the like, with no second like added.
        TextView likesAgain = again.findViewById(R.id.tv_praise_num);
        Screens.waitFor(() -> "赞 : 121".contentEquals(likesAgain.getText()));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_praise)).isChecked());
        assertTrue(((android.widget.CheckBox) again.findViewById(R.id.detail_collect_button)).isChecked());
        // The kept lists are matched as JSON text; the comma after id 1 keeps the match from
        // taking an id such as 13009 that merely starts with 1. The history entry shows that
        // opening the article was recorded.
        assertTrue(backend.kept("favourites").toString().contains("\"kind\":\"news\",\"id\":1,"));
        assertTrue(backend.kept("history").toString().contains("\"kind\":\"news\",\"id\":1,"));
    }

    @Test
    public void g3CommentsAreReadPostedLikedAndAnsweredInAThread() throws Exception {
        login();
        // Opened straight from an intent for article 1, without the home tab.
        Activity article = Screens.controller(new Intent(app, NewsDetailActivity.class).putExtra("id", 1)).get();
        RecyclerView comments = article.findViewById(R.id.recycleview_comment);
        // the comments come with the article, the first three of them until more are asked for
        Screens.waitFor(() -> count(comments) == 3);
        // The header counts all four comments while only three rows are listed.
        assertEquals("我来说说(4)", ((TextView) article.findViewById(R.id.tv_saysay)).getText().toString());
        // tv_more lists the remaining comment, four in all.
        article.findViewById(R.id.tv_more).performClick();
        Screens.waitFor(() -> count(comments) == 4);

        ((EditText) article.findViewById(R.id.ed_comment_content)).setText("利好刚需");
        // Posted with text typed into the box; success is confirmed by the toast.
        article.findViewById(R.id.send_comment).performClick();
        Screens.waitFor(() -> "评论发布成功".equals(toast()));
        Screens.settle(0);
        // the article opened again: its comments, all of them, start with the new one
        Activity reread = Screens.controller(article.getIntent()).get();
        RecyclerView all = reread.findViewById(R.id.recycleview_comment);
        reread.findViewById(R.id.tv_more).performClick();
        // Five now: the four there before and the posted one.
        Screens.waitFor(() -> count(all) == 5);
        Screens.settle(0);
        // The list's second text belongs to the first comment, so the newest comment is listed
        // first.
        assertEquals("利好刚需", rows(all).get(1));

        // a like on 公积金额度提高了吗, then its thread
        View asked = row(all, "公积金额度提高了吗");
        // The count reads 2 right after the tap, before the backend has stored the like; the wait
        // then checks that exactly one like was stored.
        asked.findViewById(R.id.cb_praise).performClick();
        assertEquals("2", ((TextView) asked.findViewById(R.id.tv_praise_count)).getText().toString());
        Screens.waitFor(() -> backend.kept("comment_likes").size() == 1);
        // the row bound again, as when it scrolls back into view, keeps the like and takes no second one
        RecyclerView.ViewHolder likedRow = all.getChildViewHolder(asked);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) all.getAdapter()).bindViewHolder(likedRow, likedRow.getAdapterPosition());
        // Checked, disabled and still 2 together show the binding reads the stored like rather
        // than the box's leftover state, and that the rebind took no second like.
        assertTrue(((CompoundButton) asked.findViewById(R.id.cb_praise)).isChecked());
        assertFalse(asked.findViewById(R.id.cb_praise).isEnabled());
        assertEquals("2", ((TextView) asked.findViewById(R.id.tv_praise_count)).getText().toString());
        // the article again: one row used for each comment in turn, as a scrolled list does; only the liked one
        // cannot be liked
        Activity later = Screens.controller(article.getIntent()).get();
        RecyclerView relisted = later.findViewById(R.id.recycleview_comment);
        later.findViewById(R.id.tv_more).performClick();
        Screens.waitFor(() -> count(relisted) == 5);
        // A single holder of the first row's view type serves every comment, so each bind
        // overwrites the one before.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) relisted.getAdapter();
        RecyclerView.ViewHolder one = adapter.createViewHolder(relisted, adapter.getItemViewType(0));
        // p % 5 walks positions 0 to 4 twice, ten binds in all; the like box must be enabled on
        // every comment except the liked one, so a disabled state left over from an earlier bind
        // fails the check.
        for (int p = 0; p < 10; p++) {
            adapter.bindViewHolder(one, p % 5);
            boolean liked = Screens.withText(one.itemView, "公积金额度提高了吗") != null;
            assertEquals(!liked, one.itemView.findViewById(R.id.cb_praise).isEnabled());
        }
        // a comment without a picture, on the row that showed another's avatar, shows the plain head instead
        ImageView avatar = one.itemView.findViewById(R.id.iv_comment_pic);
        // Binds the liked comment's author, who has a picture, and waits for the image to be
        // loaded into the reused holder.
        adapter.bindViewHolder(one, relisted.getChildAdapterPosition(row(relisted, "公积金额度提高了吗")));
        Screens.waitFor(() -> avatar.getDrawable() != null);
        // Kept by reference: binding the comment without a picture must put a different drawable
        // into the same view, so the earlier avatar cannot stay on screen.
        Drawable theirs = avatar.getDrawable();
        adapter.bindViewHolder(one, relisted.getChildAdapterPosition(row(relisted, "期待落地细则")));
        Screens.waitFor(() -> avatar.getDrawable() != null && avatar.getDrawable() != theirs);
        // The comment icon on the liked row opens the reply thread for that comment.
        asked.findViewById(R.id.iv_comment_icon).performClick();
        Activity thread = start(NewsCommentDetailActivity.class);
        RecyclerView replies = thread.findViewById(R.id.recycleview_comment_list);
        // The thread starts with two replies.
        Screens.waitFor(() -> count(replies) == 2);
        assertTrue(rows(replies).contains("提高了，最高可贷额度上调"));

        ((EditText) thread.findViewById(R.id.ed_comment_content)).setText("谢谢解答");
        // A reply is posted the same way a comment is, confirmed by its own toast.
        thread.findViewById(R.id.send_comment).performClick();
        Screens.waitFor(() -> "回复成功".equals(toast()));
        // Rebuilt from the thread's intent, it reloads the replies: two plus the new one.
        Activity reopened = Screens.controller(thread.getIntent()).get();
        RecyclerView again = reopened.findViewById(R.id.recycleview_comment_list);
        Screens.waitFor(() -> count(again) == 3);
        // the thread's replies show their date and words, without the like and reply row
        assertEquals("谢谢解答", rows(again).get(rows(again).size() - 1));
    }

    @Test
    public void anEmptyCommentIsRefusedAndALoggedOutReaderIsSentToLogIn() throws Exception {
        // setUp left the tokens cleared, so the reader is logged out here.
        Activity article = Screens.controller(new Intent(app, NewsDetailActivity.class).putExtra("id", 1)).get();
        Screens.settle(0);
        // A like while logged out starts ActivityFragmentContainer instead of voting; sending a
        // comment does the same.
        article.findViewById(R.id.rb_praise).performClick();
        assertEquals(ActivityFragmentContainer.class.getName(), Screens.nextStarted().getComponent().getClassName());
        article.findViewById(R.id.send_comment).performClick();
        assertEquals(ActivityFragmentContainer.class.getName(), Screens.nextStarted().getComponent().getClassName());

        login();
        // Once logged in, the button checks the text first: with an empty box it only shows the
        // warning toast.
        article.findViewById(R.id.send_comment).performClick();
        assertEquals("请输入要评论的内容！", toast());
        Screens.settle(0);
        // Still four comments after loading them all, and the backend kept none, so the refused
        // send posted nothing.
        article.findViewById(R.id.tv_more).performClick();
        RecyclerView comments = article.findViewById(R.id.recycleview_comment);
        Screens.waitFor(() -> count(comments) == 4);
        assertEquals(0, backend.kept("news_comments").size());
    }

    @Test
    public void g4ManagersRecommendedHomesByDistrictAndPlate() throws Exception {
        MainActivity main = home(1);
        Activity board = open(main.findViewById(R.id.more_recog), BillboardHomeActivity.class);
        RecyclerView homes = board.findViewById(R.id.rv_house);
        // More than two homes for the whole city before any district is picked.
        Screens.waitFor(() -> count(homes) > 2);
        RecyclerView districts = board.findViewById(R.id.recycleview_aera_left);
        // Five districts in the left-hand list.
        Screens.waitFor(() -> count(districts) == 5);
        // The city-wide count is kept to compare with the filtered list.
        int shanghai = count(homes);

        View areas = board.findViewById(R.id.ll_area);
        // The area pane starts hidden and shows only after the tap on its label.
        assertEquals(View.GONE, areas.getVisibility());
        Screens.tap((ViewGroup) board.getWindow().getDecorView(), board.findViewById(R.id.tv_area));
        assertEquals(View.VISIBLE, areas.getVisibility());
        // A district and then its 不限 plate apply the filter; the list must fall below the
        // city-wide count.
        row(districts, "徐汇").performClick();
        RecyclerView plates = board.findViewById(R.id.recycleview_aera_right);
        row(plates, "不限").performClick();
        Screens.waitFor(() -> count(homes) < shanghai);
        // Applying the choice closes the pane and puts the district's name in the area label.
        assertEquals(View.GONE, areas.getVisibility());
        assertEquals("徐汇", ((TextView) board.findViewById(R.id.tv_area)).getText().toString());
        List<String> texts = rows(homes);
        // The rows are passed as the message, so a failure shows what the list held.
        assertTrue(texts.toString(), texts.contains("徐汇苑 3室2厅"));
        assertFalse(texts.contains("锦绣华城 2室1厅"));

        // 长宁 has no recommended homes: the list says so
        Screens.tap((ViewGroup) board.getWindow().getDecorView(), board.findViewById(R.id.tv_area));
        row(districts, "长宁").performClick();
        row(plates, "不限").performClick();
        Screens.waitFor(() -> Screens.withText(board.getWindow().getDecorView(), "暂无数据") != null);
        // With no homes, the empty text shows and the list itself is hidden.
        assertEquals(View.GONE, homes.getVisibility());
    }

    @Test
    public void g5RankingBoardsForHomesAndRentals() throws Exception {
        Activity board = open(home(1).findViewById(R.id.more_recog), BillboardHomeActivity.class);
        Screens.settle(0);
        // tv_top_ten puts the ranking fragment into the base_activity_replace container, where it
        // is looked up below.
        board.findViewById(R.id.tv_top_ten).performClick();
        Screens.settle(0);
        BillboardHomeFragment boards = (BillboardHomeFragment) ((android.support.v4.app.FragmentActivity) board)
                .getSupportFragmentManager().findFragmentById(R.id.base_activity_replace);
        View root = boards.getView();
        ViewPager pager = root.findViewById(R.id.viewpager);
        // Four ranking tabs.
        assertEquals(4, pager.getAdapter().getCount());
        RecyclerView viewed = pager.getChildAt(0).findViewById(R.id.recycleview);
        // The most-viewed list stops at ten even though the city has more homes.
        Screens.waitFor(() -> count(viewed) == 10);
        // the ten most viewed of Shanghai's 13 homes: 徐汇苑 174 views, 锦绣华城 137
        List<String> most = rows(viewed);
        // The rows are the message, so a wrong order shows the list as it stands.
        assertTrue(most.toString(), most.indexOf("徐汇苑 3室2厅") < most.indexOf("锦绣华城 2室1厅"));

        // tv_estate switches the boards to rentals; the pager and its first page are looked up
        // again afterwards.
        root.findViewById(R.id.tv_estate).performClick();
        Screens.settle(0);
        ViewPager rentals = root.findViewById(R.id.viewpager);
        RecyclerView rentalViews = rentals.getChildAt(0).findViewById(R.id.recycleview);
        Screens.waitFor(() -> count(rentalViews) == 10);
        // The rental rows carry the text 整租.
        assertTrue(rows(rentalViews).toString().contains("整租"));
    }

    // ------------------------------------------------------------------ H the map

    @Test
    public void h1FindingHomesOnTheMapByDistrictPlateAndEstate() throws Exception {
        MainActivity main = home(1);
        Activity map = open(main.findViewById(R.id.ll_map_find), MapActivity.class);
        // mMapdatas holds one entry per marker; the city's top level has four districts.
        Screens.waitFor(() -> markers(map).size() == 4);
        // Entries hold the label and the count as strings: the first district shows 5 homes.
        assertEquals("浦东", markers(map).get(0).tv_name_prt);
        assertEquals("5", markers(map).get(0).tv_count);

        // a district's plates, a plate's estates, an estate's homes
        ((MapActivity) map).onMarkerClick(marker(1));
        Screens.waitFor(() -> markers(map).size() == 2);
        assertEquals("陆家嘴", markers(map).get(0).tv_name_prt);
        ((MapActivity) map).onMarkerClick(marker(111));
        Screens.waitFor(() -> markers(map).size() == 2);
        assertEquals("锦绣华城", markers(map).get(0).tv_name_prt);
        ((MapActivity) map).onMarkerClick(marker(100));
        // An estate shows its homes in a list rather than as markers, headed by the estate's name.
        RecyclerView list = map.findViewById(R.id.recycleview_second);
        Screens.waitFor(() -> count(list) == 2);
        assertEquals("锦绣华城", ((TextView) map.findViewById(R.id.tv_district_name)).getText().toString());
        // The home's tap starts its detail with the int id 1001.
        row(list, "锦绣华城 2室1厅").performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(SecondHandDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getIntExtra("id", 0));
    }

    @Test
    public void h1TheRentalListsMapCountsOnlyTheRentals() throws Exception {
        // Opened from the rental list, the map counts rentals.
        Activity rentals = open(home(1).findViewById(R.id.ll_renting), RentingHomeActivity.class);
        Screens.settle(0);
        Activity map = open(rentals.findViewById(R.id.iv_map), MapActivity.class);
        // counts() joins every marker's name and count with a trailing space, so the whole top
        // level is matched as one string; 徐汇 has 3 here against 4 on the sale map.
        Screens.waitFor(() -> counts(map).equals("浦东5 徐汇3 静安2 长宁2 "));
        // After a further 500 ms the map still holds four markers, so no later update has added
        // sale entries.
        Screens.settle(500);
        assertEquals(4, markers(map).size());
    }

    @Test
    public void h1TheMapsFiltersRecountTheMarkersAndCarryOverToTheList() throws Exception {
        Activity map = open(home(1).findViewById(R.id.ll_map_find), MapActivity.class);
        Screens.waitFor(() -> counts(map).equals("浦东5 徐汇4 静安2 长宁2 "));
        Screens.settle(0);
        // The price pane is opened, given a range of 500 to 1000 and applied.
        map.findViewById(R.id.ll_select_price).performClick();
        ((EditText) map.findViewById(R.id.mMinPrice)).setText("500");
        ((EditText) map.findViewById(R.id.mMaxPrice)).setText("1000");
        map.findViewById(R.id.tv_price_sure).performClick();
        // 长宁's homes (1320万, 1380万) are all out of range
        Screens.waitFor(() -> counts(map).equals("浦东3 徐汇3 静安2 长宁0 "));
        // The label shows the range applied.
        assertEquals("500-1000万", ((TextView) map.findViewById(R.id.tv_select_price)).getText().toString());
        // the list button's word, tapped where it shows
        ViewGroup screen = (ViewGroup) map.getWindow().getDecorView();
        // The list button is found by its word and tapped where it shows.
        Screens.tap(screen, Screens.withText(screen, "列表"));
        Intent list = Screens.nextStarted();
        assertEquals(SecondHandHomeActivity.class.getName(), list.getComponent().getClassName());
        // The list receives the filters as save_search; only its start is checked, the price part
        // tp*500,1000 and the segment after it.
        assertTrue(list.getStringExtra("save_search").startsWith("tp*500,1000|1"));

        // Switching to rentals drops the price filter: 长宁 is back to 2, the same counts as the
        // rental map above.
        map.findViewById(R.id.tv_estate).performClick();
        Screens.waitFor(() -> counts(map).equals("浦东5 徐汇3 静安2 长宁2 "));
        // With rentals on, the list button opens RentingHomeActivity rather than the sale list.
        map.findViewById(R.id.list_img).performClick();
        assertEquals(RentingHomeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // Search from the map is marked with search_type 2 and is_map true.
        map.findViewById(R.id.iv_search).performClick();
        Intent search = Screens.nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("search_type", 0));
        assertTrue(search.getBooleanExtra("is_map", false));

        // 户型 opened, 二室 picked and applied, tapped where they show over the map: the two-room rentals are counted
        // the rentals' filter lists have come (they replace the homes' type list in the same pass)
        Screens.waitFor(() -> count(map.findViewById(R.id.recycleview_rentprice)) > 0);
        // 户型 opens the type pane, 二室 is picked and 确定 applies it, each tapped where it shows.
        Screens.tap(screen, Screens.withText(screen, "户型"));
        Screens.tap(screen, Screens.withText(map.findViewById(R.id.recycleview_house_type), "二室"));
        Screens.tap(screen, map.findViewById(R.id.tv_house_type_sure));
        // the rentals with two rooms: 浦东's 11302 and 11308, 徐汇's 5002, 长宁's 11305
        Screens.waitFor(() -> counts(map).equals("浦东2 徐汇1 静安0 长宁1 "));
        // The type label shows the applied choice.
        assertEquals("二室", ((TextView) map.findViewById(R.id.tv_select_house_type)).getText().toString());
    }

    @Test
    public void h1AFilterHoldsThroughADistrictItsPlateAndItsEstate() throws Exception {
        Activity map = open(home(1).findViewById(R.id.ll_map_find), MapActivity.class);
        ViewGroup screen = (ViewGroup) map.getWindow().getDecorView();
        // Waits for both the type options and the four district counts, so 户型's options exist
        // before they are tapped.
        Screens.waitFor(() -> count(map.findViewById(R.id.recycleview_house_type)) > 0 && counts(map).equals("浦东5 徐汇4 静安2 长宁2 "));
        Screens.tap(screen, Screens.withText(screen, "户型"));
        Screens.tap(screen, Screens.withText(map.findViewById(R.id.recycleview_house_type), "三室"));
        Screens.tap(screen, map.findViewById(R.id.tv_house_type_sure));
        // Three-room sale homes per district.
        Screens.waitFor(() -> counts(map).equals("浦东1 徐汇3 静安0 长宁0 "));

        // 浦东's plates, 陆家嘴's estates and 锦绣华城's homes, each with three rooms
        ((MapActivity) map).onMarkerClick(marker(1));
        // The plates carry the filter: 陆家嘴's 1 and 张江's 0 add up to 浦东's 1.
        Screens.waitFor(() -> counts(map).equals("陆家嘴1 张江0 "));
        ((MapActivity) map).onMarkerClick(marker(111));
        // Likewise 锦绣华城's 1 and 陆家嘴滨江's 0 add up to 陆家嘴's 1.
        Screens.waitFor(() -> counts(map).equals("锦绣华城1 陆家嘴滨江0 "));
        ((MapActivity) map).onMarkerClick(marker(100));
        RecyclerView list = map.findViewById(R.id.recycleview_second);
        // The estate lists its single three-room home.
        Screens.waitFor(() -> count(list) == 1);
        assertTrue(rows(list).contains("锦绣华城 3室2厅"));

        // a price applied after the drill starts again from the districts: 徐汇 opens its plates
        Screens.tap(screen, Screens.withText(screen, "总价"));
        ((EditText) map.findViewById(R.id.mMinPrice)).setText("300");
        ((EditText) map.findViewById(R.id.mMaxPrice)).setText("700");
        // Both filters now apply: 浦东 keeps 1 and 徐汇 falls from 3 to 2, and the map is back at the
        // districts.
        Screens.tap(screen, map.findViewById(R.id.tv_price_sure));
        Screens.waitFor(() -> counts(map).equals("浦东1 徐汇2 静安0 长宁0 "));
        ((MapActivity) map).onMarkerClick(marker(2));
        Screens.waitFor(() -> counts(map).equals("徐家汇1 田林1 "));
    }

    /**
     * Iterates a copy of the activity's list, not the list itself, which the screen may replace
     * while the test reads. The result reads like "浦东5 徐汇4 静安2 长宁2 ", trailing space included.
     */
    private static String counts(Activity map) {
        StringBuilder counts = new StringBuilder();
        for (aMapBean m : new java.util.ArrayList<>(markers(map))) {
            counts.append(m.tv_name_prt).append(m.tv_count).append(' ');
        }
        return counts.toString();
    }

    /**
     * Checked exceptions become AssertionError, so callers inside waitFor lambdas need not handle
     * them.
     */
    private static List<aMapBean> markers(Activity map) {
        try {
            return field(map, "mMapdatas");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A Marker with no map behind it; its title carries the area id as text, so marker(111) has
     * the title "111", and "m" + id gives each one a distinct id.
     */
    private static Marker marker(int id) {
        return new Marker(null, new MarkerOptions().title(String.valueOf(id)), "m" + id);
    }

    // ------------------------------------------------------------------ I commercial property and new houses

    /** The rows a list screen holds, without an XRecyclerView's header and footer. */
    private static int items(RecyclerView list) {
        // XRecyclerView wraps the screen's adapter, so for it the listings are counted on the
        // inner adapter read from the wrapper's field adapter; other lists are counted directly.
        Object wrap = list.getAdapter();
        if (wrap == null) {
            return 0;
        }
        try {
            return list instanceof XRecyclerView ? ((RecyclerView.Adapter<?>) field(wrap, "adapter")).getItemCount() : count(list);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Listings in the screen's main list, recyclerView.
     */
    private static int shown(Activity a) {
        return items(a.findViewById(R.id.recyclerView));
    }

    private Activity business() throws Exception {
        // These statics pick the tab the screen opens on, so they are set to sale and House before
        // each test, whatever an earlier test left.
        BusinessHouseFragment.iszhaoshang = false;
        BusinessHouseFragment.ismaimai = true;
        BusinessHouseFragment.iszulin = false;
        BusinessActivity.NOW_TAG = "House";
        MainActivity main = home(1);
        // Set to "1" to match city 1 chosen for the home tab, before the tap that opens the
        // screen.
        DataUtils.TOKEN_CITY = "1";
        return open(main.findViewById(R.id.ll_bns), BusinessActivity.class);
    }

    @Test
    public void i1CommercialSaleLeaseAndProjectTabsWithFiltersAndPaging() throws Exception {
        Activity shop = business();
        assertEquals("商用", ((TextView) shop.findViewById(R.id.tv_info_title)).getText().toString());
        // The first page holds 10 listings.
        Screens.waitFor(() -> shown(shop) == 10);
        // The list's loadingListener field is called directly, as reaching the list's end would;
        // the next page adds 2, 12 in all.
        XRecyclerView.LoadingListener more = field(shop.findViewById(R.id.recyclerView), "loadingListener");
        more.onLoadMore();
        Screens.waitFor(() -> shown(shop) == 12);

        // 总价 500-800万: 静安寺大厦 760万, 漕河泾园区 520万
        RecyclerView prices = shop.findViewById(R.id.recycleview_totalprice);
        // Six price options, with the pane still hidden.
        Screens.waitFor(() -> count(prices) == 6);
        assertEquals(View.GONE, shop.findViewById(R.id.ll_price).getVisibility());
        // 500-800万 keeps the two listings priced inside it.
        pickPrice(shop, "500-800万");
        Screens.waitFor(() -> shown(shop) == 2);
        Screens.settle(0);
        // Applying the price closes the pane and writes the range into its label.
        assertEquals(View.GONE, shop.findViewById(R.id.ll_price).getVisibility());
        assertEquals("500-800万", ((TextView) shop.findViewById(R.id.tv_select_price)).getText().toString());
        assertFalse(rows(shop.findViewById(R.id.recyclerView)).contains("张江科技园 办公"));

        // The lease tab holds six listings.
        shop.findViewById(R.id.tv_zulin).performClick();
        Screens.waitFor(() -> shown(shop) == 6);
        // the leases fit one page: scrolling on finds no more, and stops asking
        XRecyclerView leases = shop.findViewById(R.id.recyclerView);
        ((XRecyclerView.LoadingListener) field(leases, "loadingListener")).onLoadMore();
        // isNoMore is read by reflection each poll and returned as the wait condition, true once
        // the empty page has been seen.
        Screens.waitFor(() -> {
            try {
                return field(leases, "isNoMore");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // tapAfterAPause because list rows obey the click interval guard.
        tapAfterAPause(row(shop.findViewById(R.id.recyclerView), "虹桥天地 办公"));
        Intent lease = Screens.nextStarted();
        assertEquals(SecondHandDetailActivity.class.getName(), lease.getComponent().getClassName());
        // Here the id is a String extra, unlike the int ids of the news and map screens; isZL
        // marks a lease.
        assertEquals("13105", lease.getStringExtra("id"));
        assertTrue(lease.getBooleanExtra("isZL", false));

        // The project tab holds five listings; its detail is marked with isBusinessZS instead.
        shop.findViewById(R.id.tv_zhaoshang).performClick();
        Screens.waitFor(() -> shown(shop) == 5);
        tapAfterAPause(row(shop.findViewById(R.id.recyclerView), "静安嘉里中心"));
        Intent project = Screens.nextStarted();
        assertEquals("13203", project.getStringExtra("id"));
        assertTrue(project.getBooleanExtra("isBusinessZS", false));
        // The project detail loads its address from the backend, which the wait looks for.
        Activity detail = Screens.controller(project).get();
        Screens.waitFor(() -> Screens.withText(detail.getWindow().getDecorView(), "静安区南京西路1515号") != null);
    }

    @Test
    public void i1APageTheServerFailedOnComesOnTheNextLoadMoreAndANewFilterPagesAgain() throws Exception {
        Activity shop = business();
        Screens.waitFor(() -> shown(shop) == 10);
        XRecyclerView list = shop.findViewById(R.id.recyclerView);
        XRecyclerView.LoadingListener more = field(list, "loadingListener");
        // the server fails on the second page, then answers again: the next load-more brings that page
        JsonArray homes = backend.data("business_homes").getAsJsonArray();
        // Adding a null entry to business_homes makes the backend fail the second page, as the
        // comment above says; it is removed once the failed request has gone out.
        homes.add(JsonNull.INSTANCE);
        // The number of kept cleartext entries before the load-more; a larger number after it
        // shows the request was made.
        int asked = backend.kept("cleartext").size();
        more.onLoadMore();
        Screens.waitFor(() -> backend.kept("cleartext").size() > asked);
        Screens.settle(0);
        // With the null removed, the next load-more must ask for page 2 again: the list reaches 10
        // plus 2, 12, not a third page.
        homes.remove(homes.size() - 1);
        more.onLoadMore();
        Screens.waitFor(() -> shown(shop) == 12);

        // past the last page, a new price and then 不限 again: the list can load more once more
        pickPrice(shop, "500-800万");
        Screens.waitFor(() -> shown(shop) == 2);
        pickPrice(shop, "不限");
        Screens.waitFor(() -> shown(shop) == 10);
        assertFalse((boolean) field(list, "isNoMore"));
    }

    /** Opens the total-price pane over the list, and the finger lands on the price and on 确定 where they show. */
    private static void pickPrice(Activity shop, String price) {
        ViewGroup screen = (ViewGroup) shop.getWindow().getDecorView();
        // Tapped through the window's root, as a finger would.
        Screens.tap(screen, shop.findViewById(R.id.tv_select_price));
        // The 100 ms let the pane open before its options are looked up.
        Screens.settle(100);
        View option = Screens.withText(shop.findViewById(R.id.recycleview_totalprice), price);
        assertNotNull(price + " does not show", option);
        // on a short screen the user scrolls the pane until the price shows
        option.requestRectangleOnScreen(new Rect(0, 0, option.getWidth(), option.getHeight()), true);
        // The option, then 确定, which applies the price and closes the pane.
        Screens.tap(screen, option);
        Screens.tap(screen, shop.findViewById(R.id.tv_price_sure));
    }

    @Test
    public void i2SearchingCommercialListingsByName() throws Exception {
        Activity shop = business();
        Screens.waitFor(() -> shown(shop) == 10);
        // Opens the search input; typing a name brings suggestions into recycleview_choose_house.
        shop.findViewById(R.id.ll_search).performClick();
        Screens.settle(0);
        ((EditText) shop.findViewById(R.id.et_search)).setText("陆家嘴");
        RecyclerView names = shop.findViewById(R.id.recycleview_choose_house);
        // One suggestion matches 陆家嘴.
        Screens.waitFor(() -> count(names) == 1);
        Screens.settle(0);
        // The tap goes to the text view inside the row, not to the row itself.
        Screens.withText(row(names, "陆家嘴金融中心"), "陆家嘴金融中心").performClick();
        // The wait also checks recyclerView exists, as the list is looked up again after the
        // choice.
        Screens.waitFor(() -> shop.findViewById(R.id.recyclerView) != null && shown(shop) == 1);
        Screens.settle(0);
        // The chosen name fills the search label and the list holds just that listing.
        assertEquals("陆家嘴金融中心", ((TextView) shop.findViewById(R.id.tv_search)).getText().toString());
        assertTrue(rows(shop.findViewById(R.id.recyclerView)).contains("陆家嘴金融中心 办公"));
    }

    @Test
    public void i3TheNewHouseProjectsOfTheCity() throws Exception {
        MainActivity main = home(2);
        // JumpUtils is called directly with the main activity and the 首页 source instead of a tap.
        JumpUtils.toBusinessNewHouseActivity(main, "首页");
        Activity projects = start(BusinessNewHouseActivity.class);
        RecyclerView list = projects.findViewById(R.id.rv_house);
        // items skips the XRecyclerView wrapper's extra rows: five projects.
        Screens.waitFor(() -> items(list) == 5);
        // Only city 2's projects are listed.
        assertTrue(rows(list).contains("金鸡湖畔"));
        assertFalse(rows(list).contains("浦江华府"));
        tapAfterAPause(row(list, "姑苏雅苑"));
        Intent detail = Screens.nextStarted();
        assertEquals(SecondHandDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The project's id is the String 13306 and isNewHouse marks it.
        assertEquals("13306", detail.getStringExtra("id"));
        assertTrue(detail.getBooleanExtra("isNewHouse", false));
        Activity project = Screens.controller(detail).get();
        // The detail has loaded once the project's address shows.
        Screens.waitFor(() -> Screens.withText(project.getWindow().getDecorView(), "姑苏区干将西路3号") != null);
    }

    @Test
    public void i4TheNewHouseAgencyItsSectionsAndTheMarketReportsByYear() throws Exception {
        MainActivity main = home(1);
        Activity agency = open(main.findViewById(R.id.ll_bns_new_house), NewHouseAgentActivity.class);
        RecyclerView tiles = agency.findViewById(R.id.recycler_agent);
        // Nine section tiles.
        Screens.waitFor(() -> count(tiles) == 9);
        // The window's first two texts are the back label and the title.
        assertEquals("[返回, 新房代理]", Screens.texts(agency.getWindow().getDecorView()).subList(0, 2).toString());

        // Called to lay the tiles out and to fail if the tile is missing; the tap then goes to the
        // tile's text where it shows.
        row(tiles, "执行项目");
        Screens.tap(tiles, Screens.withText(tiles, "执行项目"));
        Activity projects = start(BaseAgentActivity.class);
        RecyclerView entries = projects.findViewById(R.id.recycler_image);
        // The projects section lists three entries under its own title.
        Screens.waitFor(() -> count(entries) == 3);
        assertEquals("执行项目", ((TextView) projects.findViewById(R.id.tv_info_title)).getText().toString());

        // The reports tile opens from its ray_agent view inside the row.
        Activity reports = open(row(tiles, "市场观察").findViewById(R.id.ray_agent), AgentAnnexListActivity.class);
        RecyclerView annex = reports.findViewById(R.id.recycler_annex);
        // The expected number is counted from the backend's new_house_market data for the current
        // calendar year, so the check holds in any year; the count is copied to expected because a
        // lambda needs an effectively final variable.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        int thisYear = 0;
        for (JsonElement e : backend.data("new_house_market").getAsJsonArray()) {
            thisYear += e.getAsJsonObject().get("year").getAsInt() == year ? 1 : 0;
        }
        int expected = thisYear;
        Screens.settle(0);
        Screens.waitFor(() -> count(annex) == expected);

        reports.findViewById(R.id.card_year).performClick();
        View picker = Screens.dialog().getWindow().getDecorView();
        // The picker is set to the wanted year minus 1970; the tv_year check below confirms which
        // year the dialog applied.
        Screens.find(picker, android.widget.NumberPicker.class).setValue(2025 - 1970);
        // 确定 applies the year: two reports for it.
        Screens.withText(picker, "确定").performClick();
        Screens.waitFor(() -> count(annex) == 2);
        assertEquals("2025", ((TextView) reports.findViewById(R.id.tv_year)).getText().toString());
        View newest = row(annex, "2025年上海新房市场年报");
        // The pdf link opens TBSFileActivity with the file's url, and UrlName is the url's last
        // path segment.
        newest.findViewById(R.id.tv_pdf).performClick();
        Intent pdf = Screens.nextStarted();
        assertEquals(TBSFileActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://img.realty.example/market/2025.pdf", pdf.getStringExtra("url"));
        assertEquals("2025.pdf", pdf.getStringExtra("UrlName"));
    }
}
