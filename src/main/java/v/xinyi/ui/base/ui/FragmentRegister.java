/*
 * Runs the account registration screen: phone number, verification code, password with
 * confirmation, city choice and agreement to the terms. Tapping the code button checks the phone
 * locally, then asks the server whether the number is already registered, and only for an
 * unregistered number opens the verification dialog and starts the button countdown. Tapping
 * submit checks every field in a fixed order, shows a loading dialog, posts the registration, and
 * on success opens the login screen after a short delay. Network callbacks touch the UI only
 * through runOnUiThread and only while the fragment still has an activity. View binding is created
 * in onCreateView and released in onDestroyView, and the delayed login launch is cancelled in
 * onDestroy.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import v.xinyi.ui.base.widget.ToastUtil;
import v.xinyi.ui.utils.CountDownTimerUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.dialog.DialogUtil;

public class FragmentRegister extends BaseBindFragment implements View.OnClickListener {


    @BindView(R.id.registe_city)
    TextView registe_city;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.acb_service_sec)
    AppCompatCheckBox acb_service_sec;
    @BindView(R.id.verification_code)
    StateButton verification_code;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    private Dialog mWeiboDialog;
    private Handler handler = new Handler();
    /**
     * City code sent with the registration. It stays 1 until the city dialog reports a choice.
     */
    private int city = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    /**
     * Set in onCreateView and used in onDestroyView to release the ButterKnife bindings.
     */
    Unbinder unbinder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The code button gets this fragment as its listener here and is also listed in @OnClick.
        // Either way, its clicks reach the same onClick.
        verification_code.setOnClickListener(this);
    }

    @Override
    @OnClick({R.id.login, R.id.registe_city, R.id.verification_code, R.id.btn_submit, R.id.tv_terms, R.id.tv_privacy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registe_city:
                // The dialog's second callback argument is cast to int, so it must be an Integer
                // city code. The first argument is shown as the city label.
                DialogUtil.registCity(getActivity(), new DialogUtil.OnDialogCallBackListener() {
                    @Override
                    public void clickSure(Object text, Object object) {
                        city = (int) object;
                        registe_city.setText((String) text);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.login:
                FragmentAccountLogin.lanuch(getActivity());
                break;
            //服务条款
            case R.id.tv_terms:
                ActivityWebView.lanuch(getActivity(), "服务条款", "http://wap.housing.example/RegistraAgree/RegistraAgree");

                break;
            //隐私协议
            case R.id.tv_privacy:
                ActivityWebView.lanuch(getActivity(), "隐私协议", UrlUtils.YINSI_URL);
                break;
            case R.id.verification_code:
                // Only the length is checked, not the digits. For example "1380013800" (10
                // characters) is rejected, while any 11-character text passes.
                if (etPhone.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etPhone.getText().toString().length() != 11) {
                    Toast.makeText(getActivity(), "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Asks the server whether the number is registered before any code is sent, so an
                // existing account gets a login hint instead of a code.
                String url = "http://api.housing.example/api/Customer/isRegister?mobile=" + etPhone.getText().toString();
                HttpUtils.doGet(url, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The fragment may already be detached when the request fails. In that
                        // case nothing is shown.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the callback thread before the activity check, and
                        // it can be read only once.
                        final String retdata = response.body().string();
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject object = new JSONObject(retdata);
                                    if (object != null) {
                                        // Data 1 means the number is already registered and Data 0
                                        // leads to the code dialog. Any other value, or a JSON
                                        // parse error, leaves the screen unchanged.
                                        if (object.optInt("Data") == 1) {
                                            ToastUtil.makeText(getContext(), getActivity(), "您已注册过了，请直接登录", Toast.LENGTH_LONG).show();
                                        } else if (object.optInt("Data") == 0) {
                                            //获取验证码
                                            getCode();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                break;
            //注册
            case R.id.btn_submit:
                // Checks stop at the first failure with its own toast, in this order: agreement,
                // phone, code, password, confirmation.
                if (!acb_service_sec.isChecked()) {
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
                if (etPwd.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passwords of 6 to 20 characters pass. For example, 5 characters fail here, 21
                // fail on the next check, and 6 or 20 go on to the confirmation check.
                if (etPwd.getText().toString().length() < 6) {
                    Toast.makeText(getActivity(), "密码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etPwd.getText().toString().length() > 20) {
                    Toast.makeText(getActivity(), "密码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!etConfirmPwd.getText().toString().equals(etPwd.getText().toString())) {
                    Toast.makeText(getActivity(), "确认密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog opened here is closed either in the response handler or by
                // closeLoadingWithError.
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "请稍等..");
                String urls = "https://api.housing.example/api/customer/register";
                // user input is escaped so it cannot break out of its JSON string
                String osl = "{code:" + JSONObject.quote(etVerificationCode.getText().toString()) + ",pwd:" + JSONObject.quote(etPwd.getText().toString()) + ",city:" + city + ",push_uuid:\"" + DataUtils.PUSH_UUID + "\",mobile:" + JSONObject.quote(etPhone.getText().toString()) + "}";
                // The body is built by string concatenation. The city is inserted as a bare number
                // and the push id between literal quotes.
                HttpUtils.doPostdata(urls, osl, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("-----注册-----", e.toString());
                        closeLoadingWithError();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            final JSONObject obj = new JSONObject(response.body().string());
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    // Code 100 marks success. Any other code shows the server's
                                    // Message text and leaves the user on this screen.
                                    if (obj.optInt("Code") == 100) {
                                        Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
                                        // The 500 ms delay lets the success toast appear before
                                        // the login screen opens. onDestroy cancels this post if
                                        // the fragment goes away first.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                FragmentAccountLogin.lanuch(getActivity());
                                            }
                                        }, 500);
                                    } else {
                                        Toast.makeText(getActivity(), obj.optString("Message"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            closeLoadingWithError();
                        }
                    }
                });
                break;

        }
    }

    /**
     * Shared failure path for the registration request. It closes the loading dialog and shows a
     * network error, but only if an activity is still attached.
     */
    private void closeLoadingWithError() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Reads the phone at call time, and the dialog receives the path suffix, the phone and a
        // callback.
        String phone = etPhone.getText().toString();
        final String shoudUrllogin = "Customer/isRegister?mobile=";
        DialogUtil.showVerifyDialog(getActivity(), shoudUrllogin, phone, new DialogUtil.VerifyCode() {
            @Override
            public void succ() {
                // Starts only after the dialog reports success, passing the code button with a
                // 60000 ms total and a 1000 ms interval.
                new CountDownTimerUtils(verification_code, 60000, 1000).start();
            }
        });
    }

    /**
     * Opens this fragment inside the shared fragment container activity with the registration
     * title.
     */
    public static void lanuch(Activity activity) {
        ActivityFragmentContainer.launch(activity, FragmentRegister.class, "注册", -1, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class, so the @BindView fields are filled
        // before the fragment uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending post on this handler, including the delayed login launch, so it
        // cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls unbind once for each onCreateView. A second call on the same binding would throw.
        unbinder.unbind();
    }
}
