/*
 * Password login screen. The login button checks the agreement box, phone and password, fills the
 * push registration id if it is unset, shows a loading dialog and posts a JSON body to the login
 * endpoint. getdata parses the reply on the UI thread. On Code 100 it saves the returned keys to
 * the "token" preferences and to DataUtils' static fields, then calls login. login runs on the
 * model's global thread pool, reports success to Model and posts a launch of MainActivity through
 * the fragment's handler. Other links open the quick-login, reset-password, register and web-page
 * screens. The view fields are valid only between onCreateView's bind and onDestroyView's unbind.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import v.xinyi.ui.home.Model;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.utils.HMSPushHelper;
import v.xinyi.ui.utils.WeiboDialogUtils;

public class FragmentAccountLogin extends BaseBindFragment {
    /**
     * Filled by ButterKnife in onCreateView and set back to null on unbind.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.acb_service_sec)
    AppCompatCheckBox acb_service_sec;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    /**
     * Runs the MainActivity launch from login; onDestroy clears anything still queued on it.
     */
    private Handler handler = new Handler();


    @OnClick({R.id.phone_quick_login, R.id.tv_forget_pwd, R.id.stateButton, R.id.zc, R.id.tv_privacy, R.id.tv_terms})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_quick_login:
                FragmentPhoneQuickLogin.lanuch(getActivity());
                break;
            case R.id.tv_forget_pwd:
                FragmentSetPassword.lanuch(getActivity());
                break;
            case R.id.stateButton:
                // Lengths are read once before the checks. The checks run in a fixed order and the
                // first failure toasts and returns: agreement box, empty phone, phone length not
                // 11, empty password, password shorter than 6 or longer than 20.
                int ts_mobile = etPhone.getText().toString().length();
                int pwd = etPwd.getText().toString().length();
                if (!acb_service_sec.isChecked()) {
                    Toast.makeText(getActivity(), "请先同意服务条款与隐私协议", Toast.LENGTH_SHORT).show(); return;
                }
                if (etPhone.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show(); return;
                }
                // Only the length is checked, so any 11 characters pass; a 10-character entry
                // shows "手机号格式不正确".
                if (ts_mobile != 11) {
                    Toast.makeText(getActivity(), "手机号格式不正确", Toast.LENGTH_SHORT).show(); return;
                }
                if (etPwd.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show(); return;
                }
                // Too short and too long give the same "账号或密码有误" text, e.g. a 5-character or a
                // 21-character password.
                if (pwd < 6) {
                    Toast.makeText(getActivity(), "账号或密码有误", Toast.LENGTH_SHORT).show(); return;
                }
                if (pwd > 20) {
                    Toast.makeText(getActivity(), "账号或密码有误", Toast.LENGTH_SHORT).show(); return;
                }

                // The registration id is fetched from JPush only while the cached value is empty
                // and is then reused on later logins.
                if (DataUtils.PUSH_UUID.equals("")) {
                    DataUtils.PUSH_UUID = JPushInterface.getRegistrationID(getActivity());
                }

                // Kept in a field so the failure path, getdata and login can all close it.
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在登录..");//正在登录..
                // values are quoted and escaped so that input cannot break the request body
                String json = "{pwd:" + JSONObject.quote(etPwd.getText().toString()) + ",mobile:" + JSONObject.quote(etPhone.getText().toString()) + ",push_uuid:" + JSONObject.quote(DataUtils.PUSH_UUID) + "}";
                Log.i("-----登录-----", etPhone.getText().toString());
                // Both callback paths hop to the UI thread before touching the dialog or showing
                // toasts.
                HttpUtils.doPost("https://api.estate.example/api/customer/Login", json, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("-----登录异常-----", e.toString());
                        // The activity is read once and checked, because the fragment may already
                        // be detached when the request ends.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Toast.makeText(activity, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole body is read as a string on the callback thread and handed to
                        // getdata for parsing.
                        getdata(response.body().string());
                    }
                });
                break;
            case R.id.zc:
                FragmentRegister.lanuch(getActivity());
                break;
            case R.id.tv_privacy:
                ActivityWebView.lanuch(getActivity(), "隐私协议", UrlUtils.YINSI_URL);
                break;
            case R.id.tv_terms:
                ActivityWebView.lanuch(getActivity(), "服务条款", "http://wap2.estate.example/RegistraAgree/RegistraAgree");
                break;
        }
    }

    private Dialog mWeiboDialog;

    private void getdata(final String result) {
        // A detached fragment drops the reply without closing the dialog or showing anything.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null) {
                        // Code 100 is the only success path; any other code closes the dialog and
                        // shows the server's Message text.
                        if (jsonObject.optInt("Code") == 100) {
                            JSONObject jsonObject1 = jsonObject.optJSONObject("Data");
                            if (jsonObject1 != null) {
                                Log.i("-----登录成功-----", jsonObject1.optString("imAccount"));
                                // Mode 0 is MODE_PRIVATE. This is the same "token" file and the
                                // same accesskey and secret keys that the account screen's logout
                                // blanks out.
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("token", 0).edit();
                                editor.putString("accesskey", jsonObject1.optString("apiAccessKey"));
                                editor.putString("secret", jsonObject1.optString("apiSecret"));
                                editor.putString("imAccount", jsonObject1.optString("imAccount"));
                                editor.putString("tel", etPhone.getText().toString());
                                editor.commit();

                                DataUtils.EncryptionLogin(jsonObject1.optString("apiAccessKey"), jsonObject1.optString("apiSecret"));

                                // The phone number is passed as the first argument, and the phone
                                // number followed by the access key as the second.
                                login(etPhone.getText().toString(), etPhone.getText().toString() + jsonObject1.optString("apiAccessKey"));
                                // The static fields hold the same values just written to
                                // preferences, for code that reads DataUtils directly.
                                DataUtils.customer_id = jsonObject1.optString("apiAccessKey");
                                DataUtils.apiSecret = jsonObject1.optString("apiSecret");
                                DataUtils.imAccount = jsonObject1.optString("imAccount");

                            }
                        }else{
                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                            Toast.makeText(getActivity(),jsonObject.optString("Message"),Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON closes the dialog and shows a retry toast,
                    // but only if the fragment is still attached.
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * The arguments are not read in this body. Work runs on Model's global thread pool: the dialog
     * is closed, Model.loginSuccess runs, and the screen switch is posted to the handler's thread.
     */
    private void login(final String userName, final String password) {
        Model.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                Model.getInstance().loginSuccess();
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                // A zero delay only queues the runnable on the handler's thread instead of running
                // it on the pool thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HMSPushHelper.getInstance().getHMSToken(getActivity());
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // With CLEAR_TOP, if MainActivity is already in the task, the activities
                        // above it, this login screen among them, are finished.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }, 0);
            }
        });

    }


    /**
     * Set in onCreateView and used in onDestroyView to release the bindings.
     */
    Unbinder unbinder;

    public static void lanuch(Activity activity) {
        // Hosts this fragment in ActivityFragmentContainer with the title "账号密码登录".
        ActivityFragmentContainer.launch(activity,
                FragmentAccountLogin.class, "账号密码登录", -1, null
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accout_login;
    }

    @Override
    protected void initView(Bundle savedInstanceSate) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the view, so the fields and click
        // handlers exist before the user can tap.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields and listeners; the fields are null from here until the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so a queued MainActivity launch
        // can't run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
