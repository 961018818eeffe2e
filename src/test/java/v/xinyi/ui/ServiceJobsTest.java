/*
 * Drives the entries of the app's 我的 tab under Robolectric against the local backend that
 * BackendStandIn runs, checking both what each screen shows and what the backend keeps. Each test
 * starts from setUp's fixed tokens and city 1 and taps an entry on the MainActivity that open()
 * builds once per test. It then follows the started Intents through next() and step() to reach
 * later screens. The helpers details() and submitDocuments() chain the online-signing forms so
 * later tests begin where those forms leave off. Waiting goes through Screens.waitFor and settle,
 * and on-screen texts are read only after shown() forces a phone-sized layout.
 */
package v.xinyi.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.BackendStandIn;
import v.xinyi.ui.base.ui.ActivityWebView;
import v.xinyi.ui.base.ui.OnlineSigningProcess1Acitity;
import v.xinyi.ui.base.ui.OnlineSigningProcess1SequenceCodeAcitity;
import v.xinyi.ui.base.ui.OnlineSigningProcess1UploadInformation01Acitity;
import v.xinyi.ui.base.ui.OnlineSigningProcess1UploadInformation02Acitity;
import v.xinyi.ui.base.ui.OnlineWebViewActivity;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.home.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service jobs of the 我的 tab (consultation, feedback, calculators, rules) and online signing, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * Used both as the logged-in account and as the number typed into the details form;
     * submitDocuments expects the uploaded image path to start with it.
     */
    private static final String PHONE = "13800010001";

    private Context app;
    /**
     * Built lazily by the first open() of a test and reused by later open() calls, so every entry
     * is tapped on the same main screen.
     */
    private MainActivity me;

    /**
     * DataUtils and LaunchFragment hold static state that outlives a test, so each field is reset
     * here before any screen is built.
     */
    @Before
    public void setUp() throws Exception {
        Screens.host();
        // The reset empties the kept records, so checks such as kept("consultations") being empty
        // hold at the start of each test.
        BackendStandIn.start().reset();
        app = RuntimeEnvironment.getApplication();
        // Any access key other than "0" lets the entries open directly;
        // anEmptyQuestionIsRefusedAndALoggedOutUserIsSentToLogIn sets "0" to reach the login
        // screen instead.
        DataUtils.TOKEN_ACCESSKEY = "u10001";
        DataUtils.TOKEN_SECRT = "s10001";
        DataUtils.imAccount = PHONE;
        DataUtils.IS_LOGIN = false;
        DataUtils.USER_PIC = "";
        LaunchFragment.status = false;
        // City 1 is the default for every test; the agent count in
        // aUserWithoutAnAgentPicksOneFromTheList filters on city_id 1 to match it.
        city(1);
    }

    // --- M1 legal consultation

    @Test
    public void legalConsultationListsAsksVotesAndOpensTheFaq() throws Exception {
        Activity c = open(R.id.ll_consultation);
        // The list arrives from the backend asynchronously, so the test polls until a known
        // question appears before reading the rest.
        Screens.waitFor(() -> shown(c).contains("问题 : 首付款可以分期支付吗？"));
        List<String> texts = shown(c);
        assertTrue(texts.contains("回答 : 定金适用定金罚则，订金属于预付款，不适用罚则。"));
        assertTrue(texts.contains("待回复"));
        assertFalse(texts.contains("问题 : 外地户口在上海购房需要什么条件？"));

        ((EditText) c.findViewById(R.id.et_content)).setText("贷款利率是多少？");
        // A successful submit adds the question to the list and clears the input, which the next
        // two steps check.
        c.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor(() -> shown(c).contains("问题 : 贷款利率是多少？"));
        assertEquals("", ((EditText) c.findViewById(R.id.et_content)).getText().toString());

        // The row is the question text's parent, so its vote buttons are looked up inside that row
        // rather than on the whole screen.
        View row = (View) Screens.withText(c.getWindow().getDecorView(), "问题 : 首付款可以分期支付吗？").getParent();
        row.findViewById(R.id.iv_down).performClick();
        assertFalse(row.findViewById(R.id.iv_up).isEnabled());
        assertEquals(R.mipmap.ico_down_pressed, shadowOf(((ImageView) row.findViewById(R.id.iv_down)).getDrawable()).getCreatedFromResId());
        // The vote reaches the backend asynchronously; record 16001 is expected to carry type 2
        // after a down vote.
        Screens.waitFor(() -> item("consultations", 16001).get("type").getAsInt() == 2);

        // Pending posted work is run first so that the FAQ tap is not mixed with the vote's
        // callbacks.
        Screens.settle(0);
        c.findViewById(R.id.tv_common_question).performClick();
        Intent faq = next(ActivityWebView.class);
        assertEquals("常见问题", faq.getStringExtra("title"));
        assertEquals("http://wap2.realty.example/Rule/Faq", faq.getStringExtra("url"));
    }

    @Test
    public void anEmptyQuestionIsRefusedAndALoggedOutUserIsSentToLogIn() throws Exception {
        Activity c = open(R.id.ll_consultation);
        Screens.waitFor(() -> shown(c).contains("待回复"));
        c.findViewById(R.id.btn_submit).performClick();
        Screens.settle(0);
        assertEquals("咨询问题内容不能为空", ShadowToast.getTextOfLatestToast());
        // A refused question must never reach the backend, so no consultation is kept.
        assertEquals(0, backend().kept("consultations").size());

        DataUtils.TOKEN_ACCESSKEY = "0";
        // The main screen reads the changed key only when the entry is tapped, so the tap goes
        // straight to the login screen.
        Screens.settle(0);
        me.findViewById(R.id.ll_consultation).performClick();
        // nextStarted is read directly because the login screen's class is not fixed here; only
        // its fragment_title extra is checked.
        Intent login = Screens.nextStarted();
        assertEquals("账号密码登录", login.getStringExtra("fragment_title"));
    }

    // --- M2 complaints and suggestions

    @Test
    public void aComplaintIsSentAndShownAmongThePastOnesWithTheirRepliesAndTheHotlineIsCalled() throws Exception {
        Activity f = open(R.id.ll_feedback);
        Screens.waitFor(() -> shown(f).contains("问题 : 房源照片与实际不符"));
        assertTrue(shown(f).contains("回答 : 已核实，相关经纪人已被提醒，感谢您的反馈。"));
        assertFalse(shown(f).contains("问题 : 房源列表翻页很慢"));

        ((EditText) f.findViewById(R.id.feedback_title)).setText("带看不准时");
        ((EditText) f.findViewById(R.id.feedback_content)).setText("约好的时间经纪人没有到");
        f.findViewById(R.id.btn_submit).performClick();
        // The feedback screen finishes itself once the backend accepts the complaint, which is the
        // only sign of success waited for.
        Screens.waitFor(f::isFinishing);

        Activity again = open(R.id.ll_feedback);
        Screens.waitFor(() -> shown(again).contains("问题 : 约好的时间经纪人没有到"));
        // In text order the new question sits directly before the 待回复 marker, showing that the
        // unanswered complaint is the one just sent.
        assertEquals("问题 : 约好的时间经纪人没有到", shown(again).get(shown(again).indexOf("待回复") - 1));

        again.findViewById(R.id.tv_mobile).performClick();
        Intent call = Screens.nextStarted();
        // The hotline tap starts an ACTION_CALL with a tel: URI rather than a dial screen.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:800-5550101", call.getDataString());
    }

    // --- M3 the loan and tax calculators, M4 the purchase-restriction rules

    @Test
    public void theCalculatorShowsTheLoanPageAndTheCitysTaxImage() throws Exception {
        // The city is set before the screen opens, because the tax image shown later belongs to
        // city 2.
        city(2);
        Activity w = open(R.id.ll_calculateor);
        // Screens.find searches the container for the WebView that the screen adds at run time.
        WebView page = Screens.find(w.findViewById(R.id.webView_ll), WebView.class);
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_calculator).getVisibility());
        assertEquals("http://wap2.realty.example/Calculator/loan", shadowOf(page).getLastLoadedUrl());

        w.findViewById(R.id.tv_tax).performClick();
        // The tax tab hides the web container yet still loads the tax page into the same WebView.
        assertEquals(View.GONE, w.findViewById(R.id.webView_ll).getVisibility());
        assertEquals("http://wap2.realty.example/Calculator/tax", shadowOf(page).getLastLoadedUrl());
        ImageView tax = w.findViewById(R.id.iv_tax);
        // The window is laid out again on each poll before the image view's drawable is checked.
        Screens.waitFor(() -> {
            shown(w);
            return tax.getDrawable() != null;
        });

        Screens.settle(0);
        // Switching back to the mortgage tab hides sl_view and loads the loan page again.
        w.findViewById(R.id.tv_mortgage).performClick();
        assertEquals(View.GONE, w.findViewById(R.id.sl_view).getVisibility());
        assertEquals("http://wap2.realty.example/Calculator/loan", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theLoanAndTaxTabsComeBackOnceEachWhenTheScreenIsRecreated() throws Exception {
        // The calculator home screen is built directly, outside the 我的 tab, so that it can be
        // recreated.
        org.robolectric.android.controller.ActivityController<v.xinyi.ui.ui.LoansCalculateHomeActivity> screen =
                Robolectric.buildActivity(v.xinyi.ui.ui.LoansCalculateHomeActivity.class).setup();
        screen.get().findViewById(R.id.tv_taxes_dues).performClick();
        Screens.settle(0);
        screen.recreate();
        Screens.settle(0);
        android.support.v4.app.FragmentManager tabs = screen.get().getSupportFragmentManager()
                .findFragmentById(R.id.base_activity_replace).getChildFragmentManager();
        // After recreation the child manager holds exactly one fragment per tab; a count above 2
        // would mean the tabs were added again.
        assertEquals(2, tabs.getFragments().size());
        assertFalse(tabs.findFragmentByTag(v.xinyi.ui.ui.HouseLoanFragment.class.getName()).isHidden());
        assertTrue(tabs.findFragmentByTag(v.xinyi.ui.ui.TaxesDuesFragment.class.getName()).isHidden());
    }

    @Test
    public void thePurchaseRulesOpenForTheUsersCity() throws Exception {
        // The query string of the rules page must carry the city chosen here as cityid=3.
        city(3);
        Activity w = open(R.id.ll_buylimit);
        assertEquals("限购条件", ((TextView) w.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, w.findViewById(R.id.ll_calculator).getVisibility());
        WebView page = Screens.find(w.findViewById(R.id.webView_ll), WebView.class);
        assertEquals("http://wap2.realty.example/Rule/XianGou?cityid=3", shadowOf(page).getLastLoadedUrl());
    }

    // --- N1 starting online signing

    @Test
    public void onlineSigningStartsWithTheTipsAndTheBoundAgent() throws Exception {
        Activity s = signing();
        assertEquals("上海浦东店", text(s, R.id.tv_store));
        // With an agent already bound the broker picker frame stays hidden.
        assertEquals(View.GONE, s.findViewById(R.id.broker_frame).getVisibility());
        assertEquals("您尚未登记网签序列码", text(s, R.id.tv_tog01));
        assertEquals("请上传购房资质资料", text(s, R.id.tv_tog02));

        s.findViewById(R.id.aosp1_ll_yyxlm).performClick();
        Intent code = next(OnlineSigningProcess1SequenceCodeAcitity.class);
        // The bound agent's id travels to the sequence-code step as the AgentId extra.
        assertEquals("A00301", code.getStringExtra("AgentId"));
    }

    @Test
    public void aUserWithoutAnAgentPicksOneFromTheList() throws Exception {
        // Dropping ex_agent from the first backend user makes the signing screen treat the user as
        // having no agent.
        user().remove("ex_agent");
        Activity s = open(R.id.ll_online_signing);
        Screens.settle(0);
        assertEquals(View.VISIBLE, s.findViewById(R.id.broker_frame).getVisibility());
        // The upload entry stays hidden until an agent is picked.
        assertEquals(View.GONE, s.findViewById(R.id.aosp1_ll_sczl).getVisibility());

        s.findViewById(R.id.choose_agent).performClick();
        Dialog list = Screens.dialog();
        RecyclerView agents = list.findViewById(R.id.recycleview);
        // all the city's agents are listed
        int city = 0;
        for (JsonElement e : backend().data("agents").getAsJsonArray()) {
            city += e.getAsJsonObject().get("city_id").getAsInt() == 1 ? 1 : 0;
        }
        // The lambda below needs an effectively final copy of the count.
        int all = city;
        Screens.waitFor(() -> agents.getAdapter() != null && agents.getAdapter().getItemCount() == all);
        // The row is found by the agent's name among the list's laid-out rows.
        row(list.getWindow().getDecorView(), agents, "李经纪").performClick();
        Screens.waitFor(() -> "李经纪".equals(text(s, R.id.tv_broker_name)));
        assertEquals(View.VISIBLE, s.findViewById(R.id.aosp1_ll_sczl).getVisibility());

        // Reopening the screen shows that the pick was saved, because the store now belongs to the
        // new agent.
        Activity later = open(R.id.ll_online_signing);
        Screens.waitFor(() -> "李经纪".equals(text(later, R.id.tv_broker_name)));
        assertEquals("上海徐汇店", text(later, R.id.tv_store));
    }

    // --- N2 registering a sequence code

    @Test
    public void aSequenceCodeIsRegisteredOnlyWhenFilledInAndShownAgain() throws Exception {
        Activity s = signing();
        Activity c = step(s, R.id.aosp1_ll_yyxlm, OnlineSigningProcess1SequenceCodeAcitity.class);
        Screens.settle(0);
        c.findViewById(R.id.Osp1Sca_tv_tj).performClick();
        // An empty sequence code is refused at once with a toast, before any request is sent.
        assertEquals("序列码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) c.findViewById(R.id.Osp1Sca_et_xlm)).setText("XL2026001");
        c.findViewById(R.id.Osp1Sca_tv_dqr).performClick();
        DatePickerDialog date = (DatePickerDialog) Screens.dialog();
        // DatePicker months count from 0, so month 0 here is January.
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(0);
        assertEquals("2030-01-15", text(c, R.id.Osp1Sca_tv_dqr));
        c.findViewById(R.id.Osp1Sca_tv_szqy).performClick();
        // The district is chosen from a list dialog that pick() waits for and taps.
        pick("浦东");
        ((EditText) c.findViewById(R.id.Osp1Sca_et_khdh)).setText("13900001111");
        ((EditText) c.findViewById(R.id.Osp1Sca_et_khxm)).setText("陈先生");
        Screens.settle(0);
        c.findViewById(R.id.Osp1Sca_tv_tj).performClick();
        // The form finishes itself once the backend accepts it.
        Screens.waitFor(c::isFinishing);

        // A fresh signing screen and code screen are opened to show the saved values read back
        // from the backend.
        Activity again = step(signing(), R.id.aosp1_ll_yyxlm, OnlineSigningProcess1SequenceCodeAcitity.class);
        Screens.waitFor(() -> text(again, R.id.Osp1Sca_et_xlm).equals("XL2026001"));
        assertEquals("2030-01-15", text(again, R.id.Osp1Sca_tv_dqr));
        assertEquals("浦东", text(again, R.id.Osp1Sca_tv_szqy));
        assertEquals("陈先生", text(again, R.id.Osp1Sca_et_khxm));
        Activity later = signing();
        // The start screen's tip combines the saved code with its expiry date.
        Screens.waitFor(() -> text(later, R.id.tv_tog01).equals("序列码 XL2026001，到期日 2030-01-15"));
    }

    @Test
    public void theSigningFormsRefuseAPastExpiryDateAMissingDistrictAndAMissingIdPhoto() throws Exception {
        Activity c = step(signing(), R.id.aosp1_ll_yyxlm, OnlineSigningProcess1SequenceCodeAcitity.class);
        c.findViewById(R.id.Osp1Sca_tv_dqr).performClick();
        DatePickerDialog date = (DatePickerDialog) Screens.dialog();
        date.updateDate(2020, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(0);
        // A past expiry date is refused with a toast and the field stays empty.
        assertEquals("到期日必须大于当前日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(c, R.id.Osp1Sca_tv_dqr));

        Activity d = step(signing(), R.id.aosp1_ll_sczl, OnlineSigningProcess1UploadInformation01Acitity.class);
        Screens.settle(0);
        ((EditText) d.findViewById(R.id.Osp1ui01_et_gfdz)).setText("徐汇区漕溪北路1号");
        d.findViewById(R.id.Osp1ui01_tv_tj).performClick();
        // The details form is refused while no district has been picked, even with an address
        // filled in.
        assertEquals("请选择购房所在区域", ShadowToast.getTextOfLatestToast());

        // The documents screen is built directly with an empty Intent, since only its own checks
        // are tested here.
        Activity docs = Robolectric.buildActivity(OnlineSigningProcess1UploadInformation02Acitity.class,
                new Intent(app, OnlineSigningProcess1UploadInformation02Acitity.class)).setup().get();
        Screens.settle(0);
        RecyclerView members = docs.findViewById(R.id.aosp1ui02_rv_jtcy_sj);
        // Laying out first gives the member list a first row to type into.
        shown(docs);
        ((EditText) members.getChildAt(0).findViewById(R.id.Osp1_ui02_et_jtcy01)).setText("陈先生");
        docs.findViewById(R.id.Osp1ui01_tv_tj).performClick();
        assertEquals("请拍照上传身份证信息", ShadowToast.getTextOfLatestToast());
        Screens.settle(0);
        // None of the refused forms may leave a signing record in the backend.
        assertEquals(0, backend().kept("signing_infos").size());
    }

    // --- N3 the qualification details

    @Test
    public void theQualificationDetailsAreFilledFromThePickersAndHandedToTheNextStep() throws Exception {
        // The details form hands each picked value and the agent's id to the documents step as
        // Intent extras.
        Intent documents = details();
        assertEquals("徐汇", documents.getStringExtra("Region"));
        assertEquals("非本市户籍家庭", documents.getStringExtra("TypesOfHouseBuyers"));
        assertEquals("首套房核验", documents.getStringExtra("VerificationTypes"));
        assertEquals("无", documents.getStringExtra("MarriageChangesOfThree"));
        assertEquals("外省市户籍", documents.getStringExtra("RegisteredInformation"));
        assertEquals("A00301", documents.getStringExtra("AgentId"));
    }

    // --- N4 photographing and uploading the documents, N5 the e-contract

    @Test
    public void thePhotographedDocumentsAreUploadedSubmittedAndShownAgain() throws Exception {
        Intent contract = submitDocuments();
        // The contract address comes from the signing service's reply, and only its fixed prefix
        // is checked.
        assertTrue(contract.getStringExtra("url").startsWith("http://203.0.113.10:19996/Contract/Sign?id="));

        Activity details = step(signing(), R.id.aosp1_ll_sczl, OnlineSigningProcess1UploadInformation01Acitity.class);
        // Reopening the details step shows the submitted values read back from the backend.
        Screens.waitFor(() -> text(details, R.id.Osp1ui01_tv_gfszq).equals("徐汇"));
        assertEquals("非本市户籍家庭", text(details, R.id.Osp1ui01_tv_gfztlx));
        assertEquals("陈先生", text(details, R.id.Osp1ui01_et_sqr));
        Activity docs = Robolectric.buildActivity(OnlineSigningProcess1UploadInformation02Acitity.class,
                new Intent(app, OnlineSigningProcess1UploadInformation02Acitity.class)).setup().get();
        RecyclerView ids = docs.findViewById(R.id.aosp1ui02_rv_sfzml_sj);
        // The ID list again shows the two items it had after the upload in submitDocuments.
        Screens.waitFor(() -> ids.getAdapter().getItemCount() == 2);
        Screens.waitFor(() -> shown(docs).contains("陈先生"));
    }

    @Test
    public void theEContractOpensAtTheAddressTheSigningServiceGave() throws Exception {
        Intent contract = submitDocuments();
        Activity sign = Screens.controller(contract).get();
        assertEquals("电子网签", text(sign, R.id.base_web_view_title));
        WebView page = sign.findViewById(R.id.base_web_view_web);
        // The web screen loads exactly the address that it received in the Intent.
        assertEquals(contract.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
    }

    // --- the steps the jobs share

    /** Fills in the qualification details from the signing start; the intent of the next step. */
    private Intent details() throws Exception {
        // Each picker is opened and tapped in turn; the submit at the end passes only when every
        // field is set.
        Activity d = step(signing(), R.id.aosp1_ll_sczl, OnlineSigningProcess1UploadInformation01Acitity.class);
        Screens.settle(0);
        d.findViewById(R.id.Osp1ui01_tv_gfszq).performClick();
        pick("徐汇");
        d.findViewById(R.id.Osp1ui01_tv_gfztlx).performClick();
        pick("非本市户籍家庭");
        d.findViewById(R.id.Osp1ui01_tv_hylx).performClick();
        pick("首套房核验");
        ((EditText) d.findViewById(R.id.Osp1ui01_et_gfdz)).setText("徐汇区漕溪北路1号");
        ((EditText) d.findViewById(R.id.Osp1ui01_et_sqr)).setText("陈先生");
        ((EditText) d.findViewById(R.id.Osp1ui01_et_sjhm)).setText(PHONE);
        d.findViewById(R.id.Osp1ui01_tv_hybh).performClick();
        pick("无");
        d.findViewById(R.id.Osp1ui01_tv_hjxx).performClick();
        pick("外省市户籍");
        d.findViewById(R.id.Osp1ui01_tv_tj).performClick();
        return next(OnlineSigningProcess1UploadInformation02Acitity.class);
    }

    /** Photographs an ID document, names the certificate's member and submits; the intent that opens the contract. */
    private Intent submitDocuments() throws Exception {
        // The documents screen is built from the very Intent that details() captured, so it
        // carries the picked values.
        Activity docs = Screens.controller(details()).get();
        // With both permissions granted, the tap starts the camera at once instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView ids = docs.findViewById(R.id.aosp1ui02_rv_sfzml_sj);
        shown(docs);
        // The first item of the ID list starts the capture for a result, with EXTRA_OUTPUT naming
        // the photo file.
        ids.getChildAt(0).findViewById(R.id.my_image1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(docs).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the camera writes its photo where the app asked
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 24, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg",
                new File(Environment.getExternalStorageDirectory(), "output_image.jpg"));
        // The file has to exist before the result is delivered, because the screen reads and
        // uploads it on RESULT_OK.
        shadowOf(docs).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // After the upload the ID list grows to two items, which is the signal that the upload has
        // finished.
        Screens.waitFor(() -> ids.getAdapter().getItemCount() == 2);
        JsonObject upload = backend().kept("signing_uploads").get(0).getAsJsonObject();
        // The kept upload's path starts with Essay/ followed by the account and an underscore.
        assertTrue(upload.get("ImgUrl").getAsString().startsWith("Essay/" + PHONE + "_"));

        RecyclerView members = docs.findViewById(R.id.aosp1ui02_rv_jtcy_sj);
        shown(docs);
        ((EditText) members.getChildAt(0).findViewById(R.id.Osp1_ui02_et_jtcy01)).setText("陈先生");
        // A successful submit finishes the screen and starts the contract's web screen.
        docs.findViewById(R.id.Osp1ui01_tv_tj).performClick();
        Screens.waitFor(docs::isFinishing);
        return next(OnlineWebViewActivity.class);
    }

    /** The signing start from the 我的 tab, once the bound agent has been read. */
    private Activity signing() throws Exception {
        Activity s = open(R.id.ll_online_signing);
        // The agent and the tip load separately, so the wait holds until both are on screen.
        Screens.waitFor(() -> "王经纪".equals(text(s, R.id.tv_broker_name)) && !text(s, R.id.tv_tog01).isEmpty());
        return s;
    }

    /** Starts the screen that a tap on the entry of the 我的 tab opens. */
    private Activity open(int entry) throws Exception {
        // The SDK is initialised before the first MainActivity, which is then reused for the rest
        // of the test.
        if (me == null) {
            XinYiApp.getInstance().initSDK();
            me = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("type", 2)).setup().get();
        }
        Screens.settle(0);
        // Intents that the main screen started on its own are drained, so that the next read
        // returns the tapped entry's screen.
        while (Screens.nextStarted() != null) {
            // what the main screen started on its own
        }
        me.findViewById(entry).performClick();
        // The entry's Intent is turned into a running Activity through Screens.controller.
        return Screens.controller(Screens.nextStarted()).get();
    }

    /** Starts the screen of the class that a tap on the view opens. */
    private static Activity step(Activity from, int view, Class<?> type) throws Exception {
        Screens.settle(0);
        from.findViewById(view).performClick();
        return Screens.controller(next(type)).get();
    }

    /** The next started Activity of the class (others the app started before it are passed over). */
    private static Intent next(Class<?> type) {
        // Each Intent read here is consumed; Intents without a component, such as the call, and
        // those of other classes are dropped. If none of the type is found, an AssertionError is
        // thrown.
        for (Intent i = Screens.nextStarted(); i != null; i = Screens.nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** Taps the row with the text in the picker dialog on top, once its rows are there. */
    private static void pick(String text) {
        // Polls until a dialog is on top, its list has an adapter and the wanted row has been laid
        // out.
        Screens.waitFor(() -> {
            Dialog d = Screens.dialog();
            return d != null && Screens.find(d.getWindow().getDecorView(), RecyclerView.class).getAdapter() != null
                    && row(d.getWindow().getDecorView(), Screens.find(d.getWindow().getDecorView(), RecyclerView.class), text) != null;
        });
        // The dialog is looked up again after the wait, since the lambda's copy is not kept.
        Dialog d = Screens.dialog();
        row(d.getWindow().getDecorView(), Screens.find(d.getWindow().getDecorView(), RecyclerView.class), text).performClick();
        Screens.settle(0);
    }

    /** The row of the list whose texts include the text, after laying out the window; or null. */
    private static View row(View window, RecyclerView list, String text) {
        // The window is laid out first so the RecyclerView has child views; only rows laid out
        // inside the window are searched.
        layout(window);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the screen, laid out at a phone's size. */
    private static List<String> shown(Activity a) {
        View root = a.getWindow().getDecorView();
        layout(root);
        return Screens.texts(root);
    }

    private static void layout(View root) {
        // Exact specs of 720 by 1280 pixels make every screen lay out the same way in each test.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void city(int city) {
        // commit() writes synchronously, so the screen opened next reads the new city.
        app.getSharedPreferences("city", Context.MODE_PRIVATE).edit().putInt("city_val", city).commit();
        // Maps 1 to "1", 2 to "2" and every other value to "3"; city(5) would therefore give "3".
        DataUtils.TOKEN_CITY = city == 1 ? "1" : city == 2 ? "2" : "3";
    }

    /**
     * Wraps start()'s checked IOException in an IllegalStateException, so lambdas and static
     * helpers can reach the backend.
     */
    private static BackendStandIn backend() {
        try {
            return BackendStandIn.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * aUserWithoutAnAgentPicksOneFromTheList relies on changes to this object reaching what the
     * backend serves.
     */
    private static JsonObject user() {
        return backend().data("users").getAsJsonArray().get(0).getAsJsonObject();
    }

    /**
     * Returns the record of the named data set whose id matches, or null when none does.
     */
    private static JsonObject item(String data, int id) {
        for (JsonElement e : backend().data(data).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
