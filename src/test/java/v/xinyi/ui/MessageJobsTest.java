/*
 * Drives the messages tab, the system messages, the chat with an agent, the avatar picker and
 * in-app links under Robolectric, with requests answered by the backend that BackendStandIn
 * starts. setUp writes the DataUtils tokens and IS_LOGIN for user 10001, clears VIP_BEAN and
 * IMtool's system count, and grants recording, storage and camera permissions. Most tests reach a
 * screen through messagesTab, which builds the main screen on its messages tab and waits for the
 * conversations and the exclusive agent, and they follow each started Intent with
 * Screens.controller. Album answers media-store queries so the photo picker finds three files
 * under target/host.
 */
package v.xinyi.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;
import v.xinyi.ui.base.MyReceiver;
import v.xinyi.ui.base.ui.UserInfoActivity;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.home.ui.ChatContentActivity;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.home.ui.SystemMessageActivity;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.ui.EstateDetailActivity;
import v.xinyi.ui.ui.NewsDetailActivity;
import v.xinyi.ui.ui.RentingDetailActivity;
import v.xinyi.ui.ui.SecondHandDetailActivity;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.TextViewClickUtils;
import v.xinyi.ui.webview.WebViewActivity;
import v.xinyi.ui.widget.photos.PhotosBean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message jobs: the 消息 tab, the system messages and the chat with an agent, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * The application context, taken again in setUp, used to build Intents and to send the push
     * broadcast.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        Screens.host();
        BackendStandIn.start().reset();
        app = RuntimeEnvironment.getApplication();
        DataUtils.TOKEN_ACCESSKEY = "u10001";
        DataUtils.TOKEN_SECRT = "s10001";
        DataUtils.IS_LOGIN = true;
        DataUtils.USER_PIC = "";
        XinYiApp.VIP_BEAN = null;
        // The system count is cleared so the count that the system-message test asserts hidden at
        // its start, then 1, comes only from that test's push.
        IMtool.getInstance().DelSystemNumber();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The main screen on the 消息 tab, once the conversations and the exclusive agent have come. */
    private MainActivity messagesTab() {
        // initSDK runs before the screen is built, after the tokens are written; type 1 opens the
        // main screen on its messages tab.
        XinYiApp.getInstance().initSDK();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("type", 1)).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_message_list);
        // The wait needs both the conversation rows and the agent header, which tests read right
        // after this returns.
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0 && main.findViewById(R.id.ll_message_agent).getVisibility() == View.VISIBLE);
        laidOut(list);
        return main;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // measure(0, 0) is UNSPECIFIED in both directions; the 4000-pixel layout leaves room to
        // bind the rows the tests read by index.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** The chat that the first conversation of the tab opens. */
    private ChatContentActivity chatFromTab() throws Exception {
        MainActivity main = messagesTab();
        ((RecyclerView) main.findViewById(R.id.rv_message_list)).getChildAt(0).performClick();
        ChatContentActivity chat = (ChatContentActivity) Screens.controller(Screens.nextStarted()).get();
        Screens.settle(0);
        return chat;
    }

    /** A tap on a view bound by ButterKnife, whose click guard opens again on the next loop. */
    private static void tap(View v) {
        v.performClick();
        // Idling the main looper lets the guard open again, so the next tap on the same screen is
        // not dropped.
        shadowOf(getMainLooper()).idle();
    }

    private static String rowTexts(RecyclerView list, int row) {
        // Row texts are joined with |, so one string checks name, delete label, last message,
        // unread count and time in order.
        return String.join("|", Screens.texts(laidOut(list).getChildAt(row)));
    }

    @Test
    public void theMessagesTabShowsTheConversationsTheExclusiveAgentAndOpensAChat() {
        MainActivity main = messagesTab();
        View tab = main.findViewById(R.id.base_fragment_replace);
        assertNotNull(Screens.withText(tab, "王经纪"));
        RecyclerView list = main.findViewById(R.id.rv_message_list);
        // Three conversations come from the backend for this user.
        assertEquals(3, list.getAdapter().getItemCount());
        // newest first, with the agent's unread messages counted
        assertEquals("王经纪|删除|周六上午方便吗？|2|2026-12-16 09:31:00", rowTexts(list, 0));
        // startsWith suffices since the second row has no unread count between its preview and its
        // time.
        assertTrue(rowTexts(list, 1).startsWith("李经纪|删除|业主有诚意，可以谈|2026-12-14 18:40:00"));

        list.getChildAt(1).performClick();
        Intent chat = Screens.nextStarted();
        assertEquals(ChatContentActivity.class.getName(), chat.getComponent().getClassName());
        // The chat Intent carries the agent's IM id, broker id and name.
        assertEquals("agent302", chat.getStringExtra("im_uuid"));
        assertEquals(302, chat.getIntExtra("broker_id", 0));
        assertEquals("李经纪", chat.getStringExtra("name"));
        main.findViewById(R.id.ll_message_agent).performClick();
        // The agent header opens broker 301's chat, not the tapped conversation's 302.
        assertEquals(301, Screens.nextStarted().getIntExtra("broker_id", 0));
    }

    @Test
    public void theSystemMessagesListThePushesOpenTheLinkedItemAndClearTheTabsCount() throws Exception {
        MainActivity main = messagesTab();
        View count = main.findViewById(R.id.tv_message_system_count);
        assertEquals(View.GONE, count.getVisibility());
        // a push arrives, as the push service hands it to the app
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        Screens.settle(0);
        assertEquals(View.VISIBLE, count.getVisibility());
        // After settling, the tab's count shows and reads 1 for the one push.
        assertNotNull(Screens.withText(count, "1"));

        main.findViewById(R.id.ll_message_system).performClick();
        Activity system = Screens.controller(Screens.nextStarted()).get();
        assertTrue(system instanceof SystemMessageActivity);
        RecyclerView list = system.findViewById(R.id.recycler);
        // The adapter is set only once the messages load, hence the null check; six pushes come
        // from the backend.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertTrue(rowTexts(list, 0).contains("您关注的锦绣华城 2室1厅降价了"));
        // Opening the system messages hides the tab's count again.
        assertEquals(View.GONE, count.getVisibility());

        // The first four rows each open a detail screen of a different kind, and each started
        // Intent's id must match the pushed item; the fifth row is checked separately because it
        // opens a titled fragment.
        Class<?>[] opens = {SecondHandDetailActivity.class, EstateDetailActivity.class, RentingDetailActivity.class, NewsDetailActivity.class};
        int[] ids = {1001, 100, 5001, 1};
        for (int i = 0; i < opens.length; i++) {
            laidOut(list).getChildAt(i).performClick();
            Intent next = Screens.nextStarted();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
            assertEquals(ids[i], next.getIntExtra("id", 0));
        }
        // a reply to the user's complaint opens the complaints and suggestions
        laidOut(list).getChildAt(4).performClick();
        assertEquals("投诉建议", Screens.nextStarted().getStringExtra("fragment_title"));
    }

    /** A logged-out user taps 消息 and logs in on the login screen that opens instead. */
    private void logInFromTheMessagesTab(String phone, String password) throws Exception {
        // Access key 0 is written before initSDK and the main screen is built, and the messages
        // tab then starts the login screen read below.
        DataUtils.TOKEN_ACCESSKEY = "0";
        XinYiApp.getInstance().initSDK();
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_tab_message_layout).performClick();
        Activity login = Screens.controller(Screens.nextStarted()).get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.acb_service_sec)).setChecked(true);
        login.findViewById(R.id.stateButton).performClick();
        // The wait ends once the login screen has started another screen, after its request has
        // returned.
        Screens.waitFor(() -> Screens.nextStarted() != null);
    }

    @Test
    public void chattingWithAnAgentShowsTheUsersTextPhotoAndVoiceAndTheAutoReplyLetsThemAuthoriseTheirNumber() throws Exception {
        // The phone entered here is the number the auto-reply later shows masked.
        logInFromTheMessagesTab("13800010001", "abc123");
        ChatContentActivity chat = chatFromTab();
        EditText input = chat.findViewById(R.id.ed_reply_msg);
        tap(chat.findViewById(R.id.btn_icon));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_expression).getVisibility());
        GridView emoji = chat.findViewById(R.id.gridview);
        emoji.performItemClick(null, 0, 0);
        // Only the length is checked, so the test does not depend on what the emoji inserts.
        assertTrue(input.getText().length() > 0);
        input.append("周六见");
        tap(chat.findViewById(R.id.send_comment));
        // The input clears once the text is sent as a message.
        assertEquals("", input.getText().toString());

        // a photo from the album, as the media store hands it back
        tap(chat.findViewById(R.id.btn_more));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_expand).getVisibility());
        tap(chat.findViewById(R.id.img_photo));
        // The album is started for a result; the result is faked with a 40 by 30 PNG written to
        // target/host, whose width the photo row then shows.
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = new File("target/host/chat.png");
        photo.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // a voice note held for over a second
        chat.findViewById(R.id.img_chat_voice).performClick();
        assertEquals(View.GONE, input.getVisibility());
        View talk = chat.findViewById(R.id.imbtn_chat_controller_voice_input);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Thread.sleep passes real time, which idling the looper would not; the hold spans 1.1 s
        // between the down and up events.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        RecyclerView messages = laidOut((RecyclerView) chat.findViewById(R.id.recycleview));
        // Three rows in send order: text, photo, voice.
        assertEquals(3, messages.getAdapter().getItemCount());
        assertTrue(rowTexts(messages, 0).contains("周六见"));
        ImageView picture = messages.getChildAt(1).findViewById(R.id.msg_pic);
        assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertNotNull(messages.getChildAt(2).findViewById(R.id.fl_chat_listitem_voice_content));

        // Three seconds of looper time bring the scheduled auto-reply, which adds two rows: 3
        // becomes 5.
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(5, messages.getAdapter().getItemCount());
        laidOut(messages);
        assertNotNull(Screens.withText(messages, "拨打电话>"));
        assertNotNull(Screens.withText(messages, "想让经纪人快速联系您？您可以将138****0001授权给TA，让TA联系您"));

        // The authorise link in the reply sends the request, and the wait ends on its success
        // toast.
        Screens.withText(messages, "授权电话>").performClick();
        Screens.waitFor(() -> "授权成功，经纪人会尽快联系您".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendingAnEmptyMessageAddsNoRowAndSchedulesNoAutoReply() throws Exception {
        ChatContentActivity chat = chatFromTab();
        tap(chat.findViewById(R.id.send_comment));
        // The same three seconds that bring the auto-reply after a real message pass here, and the
        // list stays empty.
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void openingAChatReadsTheAgentsMessagesAndAChatAboutAHomeShowsItsCardLastInTheTab() throws Exception {
        // house_im with house_id 1002 and type 1 opens the chat about a resale home, whose card
        // name and price load from the backend.
        Intent about = new Intent(app, ChatContentActivity.class).putExtra("im_uuid", "agent303").putExtra("broker_id", 303)
                .putExtra("name", "张经纪").putExtra("phone", "4008001234,403").putExtra("house_im", true)
                .putExtra("house_sn", "1002").putExtra("house_id", 1002).putExtra("type", 1);
        ChatContentActivity chat = Robolectric.buildActivity(ChatContentActivity.class, about).setup().get();
        Screens.waitFor(() -> "徐汇苑 3室2厅".contentEquals(((android.widget.TextView) chat.findViewById(R.id.tv_house_name)).getText()));
        assertNotNull(Screens.withText(chat.findViewById(R.id.ll_house_link), "560万"));
        // After btn_send the link panel is gone.
        tap(chat.findViewById(R.id.btn_send));
        assertEquals(View.GONE, chat.findViewById(R.id.ll_house_link).getVisibility());

        MainActivity main = messagesTab();
        RecyclerView list = main.findViewById(R.id.rv_message_list);
        // Back on the tab, the chat with the card's agent is newest, its preview the [房源] card
        // line.
        assertTrue(rowTexts(list, 0).startsWith("张经纪|删除|[房源]徐汇苑 3室2厅"));
        // opening the chat with 王经纪 read his two messages
        list.getChildAt(1).performClick();
        Screens.controller(Screens.nextStarted());
        Screens.settle(0);
        // A fresh messagesTab rebuilds the tab, so no row shows the unread count 2 anymore.
        List<String> after = Screens.texts(laidOut(messagesTab().findViewById(R.id.rv_message_list)));
        assertFalse(after.contains("2"));
    }

    /** The device's photos, as the media store hands them to the app: three pictures in target/host. */
    public static class Album extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Only the _data column, a file path, is served; every query writes three one-byte
            // files and returns their absolute paths, whatever the Uri, columns or selection.
            MatrixCursor photos = new MatrixCursor(new String[]{"_data"});
            for (int i = 1; i <= 3; i++) {
                File photo = new File("target/host/album/photo" + i + ".png");
                photo.getParentFile().mkdirs();
                try {
                    // The files only need to exist for the picker to list them.
                    Files.write(photo.toPath(), new byte[]{1});
                } catch (java.io.IOException e) {
                    // Rethrown unchecked because query cannot declare IOException.
                    throw new IllegalStateException(e);
                }
                photos.addRow(new Object[]{photo.getAbsolutePath()});
            }
            return photos;
        }

        /** A file the camera is to write is scanned first; this store keeps the file's own Uri for it. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            // The path comes in as arg and goes back as a file Uri under EXTRA_STREAM.
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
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

    /** The window of the screen, laid out at phone size. */
    private static View laidOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Exactly 720 by 1280, so the list and grid children exist and can be read by index.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    @Test
    public void pickingTheAvatarFromAnAlbumFolderHandsTheCroppedPhotoToTheProfile() throws Exception {
        // Registered under the media authority, Album answers the picker's queries for this test.
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(Album.class));
        XinYiApp.getInstance().initSDK();
        // type 2 opens the main screen on the tab that shows the avatar.
        MainActivity me = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("type", 2)).setup().get();
        me.findViewById(R.id.iv_avatar).performClick();
        ActivityController<? extends Activity> profile = Screens.controller(Screens.nextStarted());
        profile.get().findViewById(R.id.rl_user_info_avatar).performClick();
        Screens.withText(Screens.dialog().getWindow().getDecorView(), "从相册选择").performClick();
        ActivityController<? extends Activity> picker = Screens.controller(Screens.nextStarted());
        // the album's folders: recent photos, then the folder that holds them
        Screens.withText(laidOut(picker.get()), "Library").performClick();
        // The folder list opens as its own screen; row 1 is the album folder, whose name carries
        // its photo count, 3 from Album's query.
        ListView folders = Screens.find(laidOut(Screens.controller(Screens.nextStarted()).get()), ListView.class);
        assertEquals("album(3)", ((TextView) folders.getChildAt(1).findViewById(R.id.photos_catalogue_item_name)).getText().toString());
        folders.performItemClick(folders.getChildAt(1), 1, 1);
        // The chosen folder comes back to the running picker through newIntent instead of a new
        // picker.
        picker.newIntent(Screens.nextStarted());
        GridView grid = Screens.find(laidOut(picker.get()), GridView.class);
        assertEquals(3, grid.getAdapter().getCount());
        // Ticking the first photo's checkbox makes the confirm read 确定(1), one photo picked.
        Screens.find(grid.getChildAt(0), CheckBox.class).performClick();
        Screens.withText(laidOut(picker.get()), "确定(1)").performClick();

        // back on the profile, the one picked photo goes to the crop, and what the crop writes is uploaded
        Intent back = Screens.nextStarted();
        assertEquals(UserInfoActivity.class.getName(), back.getComponent().getClassName());
        profile.newIntent(back);
        // The crop is started for a result with the picked file's Uri as data and an EXTRA_OUTPUT
        // file, which the test writes itself because no crop screen runs.
        Intent crop = shadowOf(profile.get()).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(new File((String) grid.getAdapter().getItem(0))), crop.getData());
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result Intent carries nothing; the image reaches the upload only through the file
        // written above.
        shadowOf(profile.get()).receiveResult(crop, Activity.RESULT_OK, new Intent());
        BackendStandIn backend = BackendStandIn.start();
        Screens.waitFor(() -> backend.kept("heads").size() == 1);
        String image = backend.kept("heads").get(0).getAsJsonObject().get("image").getAsString();
        // The text after the first comma is decoded as Base64, and the width 30 matches the image
        // written for the crop.
        byte[] sent = Base64.decode(image.substring(image.indexOf(',') + 1), Base64.DEFAULT);
        assertEquals(30, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
    }

    @Test
    public void aFolderPickedAfterThePickerWasRecreatedLeavesThePickerOpen() throws Exception {
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(Album.class));
        ActivityController<v.xinyi.ui.photo.SelectPhotosActivity> picker = Robolectric.buildActivity(v.xinyi.ui.photo.SelectPhotosActivity.class).setup();
        // recreate replaces the picker's activity before newIntent delivers a folder path, and the
        // picker must not start finishing.
        picker.recreate();
        picker.newIntent(new Intent(app, v.xinyi.ui.photo.SelectPhotosActivity.class).putExtra("key-title", "/sdcard/album"));
        assertFalse(picker.get().isFinishing());
    }

    @Test
    public void aLinkInATextOpensTheInAppBrowserAndPhotosOpenFullScreen() throws Exception {
        XinYiApp.getInstance().initSDK();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView text = new TextView(main);
        TextViewClickUtils.setUrlTextView(text, "详见 www.realty.example/news/1.html", main);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent web = Screens.nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        Activity browser = Screens.controller(web).get();
        WebView page = Screens.find(browser.getWindow().getDecorView(), WebView.class);
        assertEquals("http://www.realty.example/news/1.html", shadowOf(page).getLastLoadedUrl());

        ArrayList<PhotosBean> photos = new ArrayList<>();
        for (String name : new String[]{"house/1001.jpg", "house/1002.jpg"}) {
            PhotosBean photo = new PhotosBean();
            photo.setImageUrl("http://img.realty.example/" + name);
            photos.add(photo);
        }
        // The viewer opens at index 1 of the two photos, so its counter reads 2/2.
        JumpUtils.toPhotosActivity(main, 1, photos);
        Activity viewer = Screens.controller(Screens.nextStarted()).get();
        Screens.settle(0);
        assertTrue(Screens.texts(viewer.getWindow().getDecorView()).contains("2/2"));
    }
}
