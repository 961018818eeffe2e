/*
 * Robolectric tests that drive the account screens end to end against a local backend: password
 * and SMS login, registration, password reset, logout, profile edits, avatar upload, phone change,
 * daily sign-in and the about page. setUp resets the backend and the static login fields in
 * DataUtils, so each test starts logged out unless it calls asChen. Screens are opened through
 * Screens and their controllers are kept in CONTROLLERS, so back can later pause and resume the
 * same instance. SMS codes are read from what the backend recorded, after drop solves the slider
 * puzzle at the gap position the backend recorded. Assertions read on-screen texts, toasts,
 * DataUtils statics, shared preferences and backend records, and several also check
 * Screens.inClear for the endpoint a flow used.
 */
package v.xinyi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;
import v.xinyi.ui.base.ui.FragmentAccountInfo;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.ui.SexActivity;
import v.xinyi.ui.base.ui.UpdatePhoneActivity;
import v.xinyi.ui.base.ui.UserAboutUsActivity;
import v.xinyi.ui.base.ui.UserInfoActivity;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.home.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, from the 我的 tab or a place that asks a logged-out user to log in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Application context, used to read the "token" shared preferences and the package version.
     */
    private Context app;
    /**
     * Started and reset before every test; its kept lists hold what the app sent (sms, captcha,
     * heads) and also take records that tests add themselves (history, favourites).
     */
    private BackendStandIn backend;

    /**
     * DataUtils fields are static and outlive a single test in the same JVM, so each one is set
     * back to its logged-out value; an access key of "0" is what later assertions treat as logged
     * out.
     */
    @Before
    public void setUp() throws Exception {
        Screens.host();
        backend = BackendStandIn.start();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        DataUtils.TOKEN_ACCESSKEY = "0";
        DataUtils.TOKEN_SECRT = "";
        DataUtils.TOKEN_CITY = "1";
        DataUtils.IS_LOGIN = false;
        DataUtils.IS_UPDATE = false;
        DataUtils.USER_PIC = "";
        // Drains intents left queued by earlier work, so that later nextStarted calls return only
        // intents this test causes.
        while (Screens.nextStarted() != null) {
            Screens.nextStarted();
        }
    }

    /** The user of users.json, logged in as a saved login leaves them. */
    private static void asChen() {
        // The key and secret of user 10001 in the backend data; nothing is sent at this point, and
        // the next screen that loads the profile uses them.
        DataUtils.TOKEN_ACCESSKEY = "u10001";
        DataUtils.TOKEN_SECRT = "s10001";
    }

    /** The main screen on the 我的 tab. */
    private static MainActivity me() {
        // initSDK runs before every main screen that is opened; logIn does the same before it
        // opens the main screen the app starts.
        XinYiApp.getInstance().initSDK();
        // The extra type 2 is also the value logIn expects in the intent the app starts after a
        // successful login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2);
        return (MainActivity) open(intent);
    }

    /**
     * Keyed by object identity, so each opened activity maps to exactly the controller that
     * created it, whatever its equals does.
     */
    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.IdentityHashMap<>();

    private static Activity open(Intent intent) {
        try {
            // Screens.settle(0) runs before the activity is returned, so work the screen posted
            // while starting has run by the time the caller reads it.
            ActivityController<? extends Activity> c = Screens.controller(intent);
            CONTROLLERS.put(c.get(), c);
            Screens.settle(0);
            return c.get();
        } catch (ClassNotFoundException e) {
            // A missing activity class becomes an assertion failure, so the calling test fails at
            // this call.
            throw new AssertionError(e);
        }
    }

    /** The user comes back to the screen from one above it. */
    private static void back(Activity a) {
        // Only activities opened through open have a controller here; pausing and resuming replays
        // the onPause and onResume a real return would cause, which is when j6 and j8 expect
        // screens to show fresh data.
        CONTROLLERS.get(a).pause().resume();
    }

    /** Taps the view and opens the screen the app starts from it. */
    private static Activity tapOpen(Activity a, int id) {
        // The click must start an activity, and the queued intent is taken at once, so tapOpen
        // calls can be chained.
        a.findViewById(id).performClick();
        Intent next = Screens.nextStarted();
        assertTrue("nothing started", next != null);
        return open(next);
    }

    /** The login screen that a gated place on the 我的 tab opens for a logged-out user. */
    private static Activity loginScreen() {
        // Logged out, tapping the user name on the me tab starts the password login screen; the
        // title check shows it is that screen.
        Activity login = tapOpen(me(), R.id.tv_username);
        assertEquals("账号密码登录", text(login, R.id.tv_title));
        return login;
    }

    /**
     * Works only for ids that resolve to a TextView or a subclass such as a button.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The terms checkbox; without it login is refused with a toast, as j1 shows.
     */
    private static void tick(Activity a) {
        ((CompoundButton) a.findViewById(R.id.acb_service_sec)).setChecked(true);
    }

    /** Taps the button and waits for the toast the app then shows. */
    private static String tapForToast(Activity a, int id) {
        // Resetting first makes shownToastCount count only toasts caused by this tap.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Screens.waitFor(() -> ShadowToast.shownToastCount() > 0);
        return toast();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // Icon toasts from XYToast.show(int, String) carry a custom view and no plain text, so the
        // first text inside that view is read instead.
        return text != null ? text : Screens.texts(t.getView()).get(0);
    }

    /**
     * Taps the code button, drops the slider's piece on the picture's gap (the place the stand-in drew it) and
     * returns the SMS code the stand-in then sent to the phone.
     */
    private String smsCode(Activity a, String phone) {
        // Count before the tap, so the record at index sent is the one this request adds.
        int sent = backend.kept("sms").size();
        a.findViewById(R.id.verification_code).performClick();
        // Waits until the captcha dialog is showing and its picture has a drawable, so drop has a
        // loaded picture to measure.
        Screens.waitFor(() -> Screens.dialog() != null && Screens.find(Screens.dialog().getWindow().getDecorView(), ImageView.class).getDrawable() != null);
        // Advances the main looper clock by 100 ms so delayed posts from the dialog run before the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        Dialog dialog = Screens.dialog();
        JsonArray checks = backend.kept("captcha");
        // The latest captcha record belongs to the dialog now showing; its x is where the gap was
        // drawn.
        drop(dialog, checks.get(checks.size() - 1).getAsJsonObject().get("x").getAsInt());
        Screens.waitFor(() -> backend.kept("sms").size() > sent);
        Screens.settle(0);
        // A correct drop closes the dialog after the code is sent.
        assertFalse(dialog.isShowing());
        JsonObject sms = backend.kept("sms").get(sent).getAsJsonObject();
        assertEquals(phone, sms.get("mobile").getAsString());
        return sms.get("code").getAsString();
    }

    /** Drags the slider until the piece's left edge is at x of the stand-in's 200-wide picture, and lets go. */
    private static void drop(Dialog dialog, int x) {
        View root = dialog.getWindow().getDecorView();
        // Measured at 720 px wide so the picture and piece get real widths, which drop needs to
        // turn x into slider progress.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        // Measured and laid out again after idle, because content set while the looper ran can
        // change child sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        SeekBar slider = Screens.find(root, SeekBar.class);
        ImageView picture = Screens.find(root, ImageView.class);
        // The piece is taken as the second child of the picture's parent.
        View piece = ((android.view.ViewGroup) picture.getParent()).getChildAt(1);
        // The gap x is in the picture's 200-wide units; for x 120 on a 600 px picture the piece's
        // left edge must be at 360 px.
        float left = x / 200f * picture.getWidth();
        SeekBar.OnSeekBarChangeListener l = shadowOf(slider).getOnSeekBarChangeListener();
        // Start, progress and stop tracking are sent in order, as during a real drag, so the
        // dialog sees a whole drag ending in a release.
        l.onStartTrackingTouch(slider);
        // The piece can travel picture width minus piece width; with a 600 px picture, a 100 px
        // piece and max 100, left 360 gives progress round(360 / 500 × 100) = 72.
        slider.setProgress(Math.round(left / (picture.getWidth() - piece.getWidth()) * slider.getMax()));
        l.onStopTrackingTouch(slider);
    }

    /** Logs in on the login screen and opens the main screen that the app then starts. */
    private static MainActivity logIn(Activity login, String phone, String pwd) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        tick(login);
        login.findViewById(R.id.stateButton).performClick();
        // One-element array so the waitFor lambda can hand the started intent out.
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = Screens.nextStarted()) != null);
        // A successful login starts MainActivity with type 2, the same intent me builds.
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("type", 0));
        XinYiApp.getInstance().initSDK();
        MainActivity main = (MainActivity) open(next[0]);
        // Waits until the name is neither the logged-out prompt nor empty, meaning the profile has
        // loaded.
        Screens.waitFor(() -> !text(main, R.id.tv_username).equals("登录/注册") && !text(main, R.id.tv_username).isEmpty());
        return main;
    }

    @Test
    public void j1LoggingInWithPhoneAndPasswordShowsTheUserOnTheMainScreen() {
        Activity login = loginScreen();
        type(login, R.id.et_phone, "13800010001");
        type(login, R.id.et_pwd, "abc123");
        assertEquals("请先同意服务条款与隐私协议", tapForToast(login, R.id.stateButton));
        tick(login);
        type(login, R.id.et_pwd, "wrong1");
        assertEquals("账号或密码错误", tapForToast(login, R.id.stateButton));
        assertEquals("0", DataUtils.TOKEN_ACCESSKEY);

        MainActivity main = logIn(login, "13800010001", "abc123");
        assertEquals("陈先生", text(main, R.id.tv_username));
        assertEquals("6", text(main, R.id.tv_browse_num));
        // The key must differ from the saved-login value, showing the login issued its own key,
        // and the same key must be written to the "token" preferences.
        assertNotEquals("u10001", DataUtils.TOKEN_ACCESSKEY);
        assertEquals(DataUtils.TOKEN_ACCESSKEY, app.getSharedPreferences("token", Context.MODE_PRIVATE).getString("accesskey", ""));
        assertEquals("13800010001", DataUtils.imAccount);
        assertFalse(Screens.inClear(backend, "/api/customer/Login"));
    }

    @Test
    public void j2LoggingInWithAnSmsCode() {
        // An empty phone number is refused by toast before any captcha or request.
        Activity quick = tapOpen(loginScreen(), R.id.phone_quick_login);
        assertEquals("手机快捷登录", text(quick, R.id.tv_title));
        assertEquals("手机号不能为空", tapForToast(quick, R.id.verification_code));
        type(quick, R.id.et_phone, "13800010001");
        String code = smsCode(quick, "13800010001");
        tick(quick);
        // The typed code is chosen to differ from the real one: if the real code is "000000",
        // "111111" is typed, otherwise "000000".
        type(quick, R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", tapForToast(quick, R.id.btn_quick_login));

        type(quick, R.id.et_verification_code, code);
        quick.findViewById(R.id.btn_quick_login).performClick();
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = Screens.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // After a code login the key is no longer "0" and IS_LOGIN is set.
        assertNotEquals("0", DataUtils.TOKEN_ACCESSKEY);
        assertTrue(DataUtils.IS_LOGIN);
        assertFalse(Screens.inClear(backend, "/api/customer/QuickLogin"));
    }

    @Test
    public void j3RegisteringAndThenLoggingInWithTheNewAccount() {
        // A phone that already has an account is refused when the code is requested, before any
        // captcha.
        Activity register = tapOpen(loginScreen(), R.id.zc);
        assertEquals("注册", text(register, R.id.tv_title));
        type(register, R.id.et_phone, "13800010001");
        assertEquals("您已注册过了，请直接登录", tapForToast(register, R.id.verification_code));

        // The city is chosen from a dialog; the new user record later must carry city_id 3.
        register.findViewById(R.id.registe_city).performClick();
        Screens.withText(Screens.dialog().getWindow().getDecorView(), "杭州").performClick();
        assertEquals("杭州", text(register, R.id.registe_city));
        // Lets the city choice's posted work finish before the phone is retyped.
        shadowOf(Looper.getMainLooper()).idle();
        type(register, R.id.et_phone, "13900020002");
        type(register, R.id.et_verification_code, smsCode(register, "13900020002"));
        type(register, R.id.et_pwd, "pass123");
        type(register, R.id.et_confirm_pwd, "pass124");
        tick(register);
        // Mismatched passwords are refused before anything is sent; the next tap, with matching
        // ones, registers.
        assertEquals("确认密码不一致", tapForToast(register, R.id.btn_submit));
        type(register, R.id.et_confirm_pwd, "pass123");
        assertEquals("注册成功", tapForToast(register, R.id.btn_submit));
        // The clock is advanced 600 ms before the login intent started after registration is read.
        Screens.settle(600);
        Intent login = Screens.nextStarted();
        assertEquals(FragmentAccountLogin.class.getName(), login.getStringExtra("fragment_name"));

        MainActivity main = logIn(open(login), "13900020002", "pass123");
        // A new user with no nickname is shown by the masked phone: first three digits, four
        // stars, last four.
        assertEquals("139****0002", text(main, R.id.tv_username));
        assertEquals("0", text(main, R.id.tv_collect_num));
        JsonArray users = backend.data("users").getAsJsonArray();
        // The last user in the backend data is the account just registered.
        assertEquals(3, users.get(users.size() - 1).getAsJsonObject().getAsJsonObject("detail").get("city_id").getAsInt());
        assertFalse(Screens.inClear(backend, "/api/customer/register"));
    }

    @Test
    public void j4ResettingAForgottenPasswordBySmsAndLoggingInWithIt() {
        // Password reset uses the same captcha and SMS steps as registration; success starts the
        // login screen.
        Activity reset = tapOpen(loginScreen(), R.id.tv_forget_pwd);
        assertEquals("设置密码", text(reset, R.id.tv_title));
        type(reset, R.id.et_phone, "13800010001");
        type(reset, R.id.et_verification_code, smsCode(reset, "13800010001"));
        type(reset, R.id.et_set_pwd, "new456");
        type(reset, R.id.et_confirm_pwd, "new456");
        assertEquals("设置成功，请登录", tapForToast(reset, R.id.btn_confirm));
        Screens.settle(600);
        Activity login = open(Screens.nextStarted());

        type(login, R.id.et_phone, "13800010001");
        type(login, R.id.et_pwd, "abc123");
        tick(login);
        // After the reset the old password is refused and only the new one logs in.
        assertEquals("账号或密码错误", tapForToast(login, R.id.stateButton));
        assertEquals("陈先生", text(logIn(login, "13800010001", "new456"), R.id.tv_username));
        assertFalse(Screens.inClear(backend, "/api/customer/setpwd"));
    }

    @Test
    public void j5TheTermsPrivacyAndEntrustNoticeLinksOpenTheirPages() {
        // Each legal link opens a web screen with its own title; the loaded URL is read from the
        // WebView's shadow.
        Activity login = loginScreen();
        Activity terms = tapOpen(login, R.id.tv_terms);
        assertEquals("服务条款", text(terms, R.id.tv_title));
        assertEquals("http://wap2.estate.example/RegistraAgree/RegistraAgree",
                shadowOf(Screens.find(terms.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        Activity privacy = tapOpen(tapOpen(login, R.id.zc), R.id.tv_privacy);
        assertEquals("隐私协议", text(privacy, R.id.tv_title));
        assertEquals("http://wap2.realty.example/Privacy/Privacy",
                shadowOf(Screens.find(privacy.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        // The entrust screen is gated, so a login is set before opening it from the me tab.
        asChen();
        Activity entrust = tapOpen(me(), R.id.ll_my_request);
        Activity notice = tapOpen(entrust, R.id.tv_webview);
        assertEquals("《委托告知》", text(entrust, R.id.tv_webview));
        assertEquals("委托告知", text(notice, R.id.tv_title));
        assertEquals("http://wap.housing.example/AppointRemind/AppointRemind",
                shadowOf(Screens.find(notice.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void j6TheAccountSummaryCountsWhatTheUserBrowsedAndKeptAndFollowsAChange() {
        // Logged out, the summary shows the login prompt and a dash placeholder instead of counts.
        MainActivity loggedOut = me();
        assertEquals("登录/注册", text(loggedOut, R.id.tv_username));
        assertEquals("--", text(loggedOut, R.id.tv_browse_num));

        asChen();
        MainActivity main = me();
        Screens.waitFor(() -> text(main, R.id.tv_username).equals("陈先生"));
        assertEquals("6", text(main, R.id.tv_browse_num));
        assertEquals("4", text(main, R.id.tv_collect_num));
        // Inside the grandparent of the browse count, texts appear as count then label for browsed
        // and kept.
        assertEquals(Arrays.asList("6", "浏览", "4", "收藏"), Screens.texts((View) main.findViewById(R.id.tv_browse_num).getParent().getParent()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mSignInBut).getVisibility());
        // The avatar path is copied from the loaded profile into DataUtils.USER_PIC.
        assertEquals("head/10001.jpg", DataUtils.USER_PIC);

        // a home's detail opened and an estate kept as a favourite, as the detail screens record them
        JsonObject seen = new JsonObject();
        // One history record and one favourite record are added for user 10001, raising the counts
        // from 6 to 7 and from 4 to 5.
        seen.addProperty("user", 10001);
        seen.addProperty("kind", "house");
        seen.addProperty("id", 1001);
        backend.kept("history").add(seen);
        JsonObject kept = seen.deepCopy();
        kept.addProperty("kind", "estate");
        backend.kept("favourites").add(kept);
        // IS_UPDATE together with pause and resume makes the tab load the summary again; without
        // both, the old counts would stay.
        DataUtils.IS_UPDATE = true;
        back(main);
        Screens.waitFor(() -> text(main, R.id.tv_browse_num).equals("7"));
        assertEquals("5", text(main, R.id.tv_collect_num));
    }

    @Test
    public void j7ProfileSettingsAndLoggingOutAfterWhichGatedPlacesAskForLoginAgain() {
        asChen();
        Activity profile = tapOpen(me(), R.id.img_setting);
        Screens.waitFor(() -> text(profile, R.id.tv_user_info_nickname).equals("陈先生"));
        assertEquals("男", text(profile, R.id.tv_user_info_sex));
        assertEquals("13800010001", text(profile, R.id.tv_user_info_phone));

        // Logout finishes the profile screen at once, sets the key back to "0" and empties the
        // stored access key.
        profile.findViewById(R.id.btn_user_info_logout).performClick();
        assertTrue(profile.isFinishing());
        assertEquals("0", DataUtils.TOKEN_ACCESSKEY);
        assertEquals("", app.getSharedPreferences("token", Context.MODE_PRIVATE).getString("accesskey", null));
        MainActivity main = (MainActivity) open(Screens.nextStarted());
        assertEquals("登录/注册", text(main, R.id.tv_username));
        // After logout the favourites entry starts the login fragment instead of the list.
        main.findViewById(R.id.ll_my_favourite).performClick();
        assertEquals(FragmentAccountLogin.class.getName(), Screens.nextStarted().getStringExtra("fragment_name"));

        // the account screen's 退出登录 forgets the stored login as well
        asChen();
        // commit writes synchronously, so the stored login exists before the account screen's
        // logout clears it.
        app.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("accesskey", "u10001").putString("secret", "s10001").commit();
        FragmentAccountInfo.lanuch(main);
        Activity info = open(Screens.nextStarted());
        info.findViewById(R.id.tv_logout).performClick();
        assertTrue(info.isFinishing());
        assertEquals("0", DataUtils.TOKEN_ACCESSKEY);
        assertEquals("", app.getSharedPreferences("token", Context.MODE_PRIVATE).getString("secret", null));
    }

    @Test
    public void j8EditingTheNicknameAndGenderShowsOnTheProfileAndTheMeTab() {
        asChen();
        MainActivity main = me();
        Activity profile = tapOpen(main, R.id.tv_username);
        Screens.waitFor(() -> text(profile, R.id.tv_user_info_sex).equals("男"));

        Activity nickname = tapOpen(profile, R.id.ll_user_info_nickname);
        assertEquals("修改昵称", text(nickname, R.id.tv_info_title));
        type(nickname, R.id.et_nickname, "小陈");
        assertEquals("修改成功", tapForToast(nickname, R.id.btn_save));
        assertTrue(nickname.isFinishing());

        Activity sex = tapOpen(profile, R.id.ll_user_info_sex);
        assertTrue(sex instanceof SexActivity);
        assertEquals("女", text(sex, R.id.rb_woman));
        sex.findViewById(R.id.rb_woman).performClick();
        // Lets the radio button's click handling finish before saving.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("修改成功", tapForToast(sex, R.id.btn_save));
        // After 1600 ms of clock time the gender screen has started UserInfoActivity.
        Screens.settle(1600);
        assertEquals(UserInfoActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        back(profile);
        Screens.waitFor(() -> text(profile, R.id.tv_user_info_sex).equals("女"));
        assertEquals("小陈", text(profile, R.id.tv_user_info_nickname));
        // a finger on the word 返回 closes 设置
        ViewGroup screen = (ViewGroup) profile.getWindow().getDecorView();
        // Screens.tap is given the view showing "返回" rather than calling performClick, as a finger
        // on that word would.
        Screens.tap(screen, Screens.withText(screen, "返回"));
        assertTrue(profile.isFinishing());
        back(main);
        Screens.waitFor(() -> text(main, R.id.tv_username).equals("小陈"));
    }

    @Test
    public void j8ANewAvatarFromTheCameraIsUploadedAndShownOnTheMeTab() throws Exception {
        asChen();
        // Both permissions are granted before the tap, so the photo flow goes on to the camera
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MessageJobsTest.Album is registered as the provider for the "media" authority.
        Robolectric.setupContentProvider(MessageJobsTest.Album.class, "media");
        Activity profile = tapOpen(me(), R.id.iv_avatar);
        profile.findViewById(R.id.rl_user_info_avatar).performClick();
        Screens.withText(Screens.dialog().getWindow().getDecorView(), "拍照").performClick();
        Intent shot = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());

        // the camera writes the photo where it was asked to; the crop then works on the same file
        File photo = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An OK camera result leads to a crop request whose data is the same file.
        shadowOf(profile).receiveResult(shot, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getData());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The crop result triggers one upload; its image must be a JPEG data URI in base64.
        Screens.waitFor(() -> backend.kept("heads").size() == 1);
        String head = backend.kept("heads").get(0).getAsJsonObject().get("path").getAsString();
        assertTrue(backend.kept("heads").get(0).getAsJsonObject().get("image").getAsString().startsWith("data:image/jpeg;base64,"));

        // Reopening the me tab loads the profile again, which must now carry the uploaded path.
        me();
        Screens.waitFor(() -> head.equals(DataUtils.USER_PIC));
    }

    @Test
    public void j8ChangingThePhoneNeedsTheSmsCodeAndThePasswordAndShowsTheNewPhone() {
        asChen();
        Activity profile = tapOpen(me(), R.id.tv_username);
        Activity phone = tapOpen(profile, R.id.ll_user_info_phone);
        assertTrue(phone instanceof UpdatePhoneActivity);
        type(phone, R.id.et_new_phone, "13700030003");
        type(phone, R.id.et_verification_code, smsCode(phone, "13700030003"));
        // A five-character password is refused for its format before any request.
        type(phone, R.id.et_pwd, "abc12");
        assertEquals("密码格式不正确", tapForToast(phone, R.id.btn_save));
        type(phone, R.id.et_pwd, "abc999");
        type(phone, R.id.et_confirm_pwd, "abc999");
        // A wrong password is refused, and after 2500 ms of clock time nothing has been started,
        // so the screen stays open.
        assertEquals("密码错误", tapForToast(phone, R.id.btn_save));
        // a refused change keeps the user on this screen
        Screens.settle(2500);
        assertNull(Screens.nextStarted());

        type(phone, R.id.et_pwd, "abc123");
        type(phone, R.id.et_confirm_pwd, "abc123");
        // With the right password the change succeeds, and the profile shows the new phone once
        // resumed.
        assertEquals("修改成功", tapForToast(phone, R.id.btn_save));
        back(profile);
        Screens.waitFor(() -> text(profile, R.id.tv_user_info_phone).equals("13700030003"));
        assertFalse(Screens.inClear(backend, "/api/customer/ChangePhone"));
    }

    @Test
    public void j9TheDailySignInHidesTheButtonUntilTomorrow() {
        asChen();
        MainActivity main = me();
        // The sign-in button is visible only once the profile says today is not yet signed.
        Screens.waitFor(() -> main.findViewById(R.id.mSignInBut).getVisibility() == View.VISIBLE);
        Activity signIn = tapOpen(main, R.id.mSignInBut);
        assertEquals("签到成功", tapForToast(signIn, R.id.btn_sign_in));
        assertEquals("已签到", text(signIn, R.id.btn_sign_in));

        back(main);
        // After signing in, returning to the tab hides the button; the screen opened again answers
        // with the already-signed toast.
        Screens.waitFor(() -> main.findViewById(R.id.mSignInBut).getVisibility() == View.GONE);
        Activity again = tapOpen(main, R.id.mSignInBut);
        assertEquals("今日已签到", tapForToast(again, R.id.btn_sign_in));
    }

    @Test
    public void j9AboutUsShowsTheVersionAndTheCompanyLinksGoToTheBrowser() throws Exception {
        // City 3 is set before the tab opens, since the second company link carries a city query.
        DataUtils.TOKEN_CITY = "3";
        MainActivity main = me();
        Activity about = tapOpen(main, R.id.ll_about_us);
        assertTrue(about instanceof UserAboutUsActivity);
        assertEquals("版本号 " + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                text(about, R.id.tv_about_us_version));

        main.findViewById(R.id.ll_other_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intro = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intro.getAction());
        // The company links open the browser through ACTION_VIEW intents rather than app screens.
        assertEquals("https://d.eqxiu.com/s/WZ5zQF0n", intro.getDataString());
        main.findViewById(R.id.ll_other_2).performClick();
        assertEquals("http://w2.company.example/hrRmdActivity_zj/recommend.aspx?city=99", Screens.nextStarted().getDataString());
    }

    @Test
    public void aSliderDroppedOffTheGapSendsNoCodeAndTheDialogStaysForAnotherTry() {
        Activity reset = tapOpen(loginScreen(), R.id.tv_forget_pwd);
        type(reset, R.id.et_phone, "13800010001");
        reset.findViewById(R.id.verification_code).performClick();
        Screens.waitFor(() -> Screens.dialog() != null && Screens.find(Screens.dialog().getWindow().getDecorView(), ImageView.class).getDrawable() != null);
        Dialog dialog = Screens.dialog();
        int gap = backend.kept("captcha").get(0).getAsJsonObject().get("x").getAsInt();
        drop(dialog, gap > 100 ? gap - 40 : gap + 40);
        Screens.waitFor(() -> Screens.texts(dialog.getWindow().getDecorView()).contains("验证失败"));
        assertTrue(dialog.isShowing());
        // The failed drop sends no SMS and leaves the dialog open; a drop on the same gap then
        // succeeds.
        assertEquals(0, backend.kept("sms").size());

        drop(dialog, gap);
        Screens.waitFor(() -> backend.kept("sms").size() == 1);
        Screens.settle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachLoginGetsItsOwnKeyAndALaterCallSignedWithAnotherSecretIsRefused() {
        // Two logins of the same account get different keys.
        MainActivity main = logIn(loginScreen(), "13800010001", "abc123");
        String first = DataUtils.TOKEN_ACCESSKEY;
        DataUtils.TOKEN_ACCESSKEY = "0";
        logIn(loginScreen(), "13800010001", "abc123");
        assertNotEquals(first, DataUtils.TOKEN_ACCESSKEY);

        // A wrong secret makes the backend refuse the signed sign-in call; the app then sets the
        // key back to "0" and starts the login fragment.
        DataUtils.TOKEN_SECRT = "guess";
        Activity signIn = tapOpen(main, R.id.mSignInBut);
        signIn.findViewById(R.id.btn_sign_in).performClick();
        Screens.waitFor(() -> "0".equals(DataUtils.TOKEN_ACCESSKEY));
        assertEquals(FragmentAccountLogin.class.getName(), Screens.nextStarted().getStringExtra("fragment_name"));
    }
}
