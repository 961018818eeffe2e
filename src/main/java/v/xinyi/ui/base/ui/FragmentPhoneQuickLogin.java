/*
 * Logs in by phone number and SMS code. onCreateView finds the fields and wires the clicks. The
 * code button checks the phone number, opens the slider check, and starts a 60-second countdown
 * once the check succeeds. The login button checks agreement, phone and code, then posts them with
 * the push id. getdata parses the reply on the UI thread, stores the returned keys in the "token"
 * preferences and in DataUtils, and calls login(). login() runs Model's loginSuccess on the global
 * pool and then opens MainActivity. Network and pool callbacks reach the UI through the shared
 * handler, whose pending posts onDestroy removes.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.home.Model;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.utils.CountDownTimerUtils;
import v.xinyi.ui.utils.HMSPushHelper;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.dialog.DialogUtil;

/**
 * Log in with the phone number and an SMS code (opened from the password login screen). The
 * code is sent after the slider check, as on the register screen; a successful login is kept
 * exactly as the password login keeps it and returns to the main screen's "me" tab.
 */
public class FragmentPhoneQuickLogin extends BaseBindFragment implements View.OnClickListener {

    private EditText etPhone;
    private EditText etVerificationCode;
    private StateButton verificationCode;
    private AppCompatCheckBox acbServiceSec;
    private Dialog mWeiboDialog;
    /**
     * Created with the fragment and bound to the looper of the thread that makes it. The failure
     * callback and login() post UI work through it, so onDestroy can drop whatever is still
     * queued.
     */
    private Handler handler = new Handler();

    public static void lanuch(Activity activity) {
        // The title given here is shown by the container, and -1 and null are passed through to
        // ActivityFragmentContainer.launch unchanged.
        ActivityFragmentContainer.launch(activity, FragmentPhoneQuickLogin.class, "手机快捷登录", -1, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_quick_login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class has already inflated the layout and run initView (and lazyLoad if
        // visible) by now, so the fields found below are not yet set during those calls.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etVerificationCode = (EditText) view.findViewById(R.id.et_verification_code);
        verificationCode = (StateButton) view.findViewById(R.id.verification_code);
        acbServiceSec = (AppCompatCheckBox) view.findViewById(R.id.acb_service_sec);
        verificationCode.setOnClickListener(this);
        view.findViewById(R.id.btn_quick_login).setOnClickListener(this);
        view.findViewById(R.id.tv_account_login).setOnClickListener(this);
        view.findViewById(R.id.tv_terms).setOnClickListener(this);
        view.findViewById(R.id.tv_privacy).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification_code:
                if (etPhone.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is checked: any 11-character entry passes, and 10 or 12
                // characters are refused before the dialog opens.
                if (etPhone.getText().toString().length() != 11) {
                    Toast.makeText(getActivity(), "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts only in succ, so the button is not locked while the slider
                // check has not passed.
                DialogUtil.showVerifyDialog(getActivity(), "sms/smslogin?mobile=", etPhone.getText().toString(), new DialogUtil.VerifyCode() {
                    @Override
                    public void succ() {
                        // 60000 ms with a 1000 ms step gives 60 one-second ticks on the button
                        // before it can be pressed again.
                        new CountDownTimerUtils(verificationCode, 60000, 1000).start();
                    }
                });
                break;
            case R.id.btn_quick_login:
                // Agreement is checked first, so its message shows even when the fields are also
                // empty.
                if (!acbServiceSec.isChecked()) {
                    Toast.makeText(getActivity(), "请先同意服务条款与隐私协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etPhone.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etPhone.getText().toString().length() != 11) {
                    Toast.makeText(getActivity(), "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etVerificationCode.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The JPush registration id is fetched only while the cached id is empty, and then
                // kept in DataUtils for later logins.
                if (DataUtils.PUSH_UUID.equals("")) {
                    DataUtils.PUSH_UUID = JPushInterface.getRegistrationID(getActivity());
                }
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在登录..");
                // Typed values pass through JSONObject.quote, so a quote or backslash in the code
                // or phone number stays inside one JSON string.
                String json = "{code:" + JSONObject.quote(etVerificationCode.getText().toString()) + ",mobile:" + JSONObject.quote(etPhone.getText().toString()) + ",push_uuid:" + JSONObject.quote(DataUtils.PUSH_UUID) + "}";
                // OkHttp calls back on its own thread, so the failure path posts to the handler
                // and checks getActivity(), which is null once the fragment is detached.
                HttpUtils.doPost("https://api.estate.example/api/customer/QuickLogin", json, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("-----快捷登录异常-----", e.toString());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the callback thread, and getdata moves the
                        // handling to the UI thread.
                        getdata(response.body().string());
                    }
                });
                break;
            case R.id.tv_account_login:
                FragmentAccountLogin.lanuch(getActivity());
                break;
            case R.id.tv_terms:
                ActivityWebView.lanuch(getActivity(), "服务条款", "http://wap2.estate.example/RegistraAgree/RegistraAgree");
                break;
            case R.id.tv_privacy:
                ActivityWebView.lanuch(getActivity(), "隐私协议", UrlUtils.YINSI_URL);
                break;
        }
    }

    /**
     * Same reply and same keeping of the login as the password login (FragmentAccountLogin).
     */
    private void getdata(final String result) {
        // A reply that comes back after the fragment left its activity is dropped, since there is
        // no activity to run on.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Code 100 with a Data object logs in, and 100 without Data does nothing
                    // further after the dialog closes. Any other code shows Message, and
                    // unparsable text shows a generic failure toast.
                    if (jsonObject.optInt("Code") == 100) {
                        JSONObject data = jsonObject.optJSONObject("Data");
                        if (data != null) {
                            // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the keys
                            // and the typed phone number are on disk before the in-memory copies
                            // are set and login() starts.
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("token", 0).edit();
                            editor.putString("accesskey", data.optString("apiAccessKey"));
                            editor.putString("secret", data.optString("apiSecret"));
                            editor.putString("imAccount", data.optString("imAccount"));
                            editor.putString("tel", etPhone.getText().toString());
                            editor.commit();

                            DataUtils.EncryptionLogin(data.optString("apiAccessKey"), data.optString("apiSecret"));
                            DataUtils.customer_id = data.optString("apiAccessKey");
                            DataUtils.apiSecret = data.optString("apiSecret");
                            DataUtils.imAccount = data.optString("imAccount");
                            login();
                        }
                    } else {
                        Toast.makeText(getActivity(), jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void login() {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // loginSuccess runs on the global pool, off the UI thread, and only after it
                // returns is the navigation posted back through the handler.
                Model.getInstance().loginSuccess();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HMSPushHelper.getInstance().getHMSToken(getActivity());
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TOP finishes the activities above an existing MainActivity, this
                        // container included, and extra type 2 is what MainActivity receives.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the failure toast or navigation if either is still queued when the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
