/*
 * A form that sets a new password using a phone number and an SMS code. The verification button
 * checks the phone and opens DialogUtil's verify dialog; when that succeeds, a 60-second countdown
 * starts on the button. The confirm button checks the fields in a fixed order, shows a toast for
 * the first failure, and otherwise sends a JSON PUT. A reply with Code 100 opens the login screen
 * 500 ms later; any other code shows the server's Message. Views are bound in onCreateView and
 * unbound in onDestroyView, and any pending delayed action is removed in onDestroy.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.utils.CountDownTimerUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.dialog.DialogUtil;

public class FragmentSetPassword extends BaseBindFragment {
    @BindView(R.id.verification_code)
    StateButton verification_code;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_set_pwd)
    EditText etSetPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    /**
     * Set in onCreateView and released in onDestroyView, so these two calls must come in pairs.
     */
    Unbinder unbinder;
    /**
     * Runs the delayed login launch; onDestroy removes everything still queued on it.
     */
    private Handler handler = new Handler();
    /**
     * Loading dialog shown while the PUT runs; closed from whichever callback fires.
     */
    private Dialog mWeiboDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    public static void lanuch(Activity activity) {
        // Opens this fragment with the title "设置密码" inside ActivityFragmentContainer.
        ActivityFragmentContainer.launch(activity, FragmentSetPassword.class, "设置密码", -1, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and this fragment binds the fields to that view.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The phone number is read when the button is pressed. The countdown on verification_code runs
     * for 60000 ms with 1000 ms ticks and starts only after the dialog reports success.
     */
    private void getCode() {
        final String phone = etPhone.getText().toString();
        DialogUtil.showVerifyDialog(getActivity(), "sms/changepwd?mobile=", phone, new DialogUtil.VerifyCode() {
            @Override
            public void succ() {
                new CountDownTimerUtils(verification_code, 60000, 1000).start();
            }
        });
    }

    @OnClick({R.id.verification_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The checks run in this order, and only the first failure is shown. The phone
                // must have exactly 11 characters. The password must be 6 to 20 characters long: 5
                // characters are rejected and 20 are accepted. The confirmation must match
                // exactly.
                if (etPhone.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (etPhone.getText().toString().length() != 11) {
                    Toast.makeText(getActivity(), "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else if (etVerificationCode.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (etSetPwd.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (etSetPwd.getText().toString().length() < 6) {
                    Toast.makeText(getActivity(), "密码格式不正确", Toast.LENGTH_SHORT).show();
                } else if (etSetPwd.getText().toString().length() > 20) {
                    Toast.makeText(getActivity(), "密码格式不正确", Toast.LENGTH_SHORT).show();
                } else if (!etConfirmPwd.getText().toString().equals(etSetPwd.getText().toString())) {
                    Toast.makeText(getActivity(), "确认密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is created before the request and closed in both the failure and
                    // the response callbacks.
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "加载中..");
                    JSONObject body = new JSONObject();
                    // A JSONException here is only logged, and the body is sent with whatever
                    // fields were added.
                    try {
                        body.put("pwd", etSetPwd.getText().toString());
                        body.put("mobile", etPhone.getText().toString());
                        body.put("code", etVerificationCode.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String json = body.toString();
                    String url = "https://api.housing.example/api/customer/setpwd";
                    HttpUtils.doPut(url, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    Toast.makeText(getActivity(), "设置失败，请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The dialog is closed first, before the body is read, whatever the
                            // result turns out to be.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    }
                                });
                            }
                            String jsonString = response.body().string();
                            Log.i("-----------onResponse", jsonString);
                            try {
                                final JSONObject jsonObject = new JSONObject(jsonString);
                                // Code 100 means success; any other code shows the server's
                                // "Message" text.
                                if(jsonObject.optInt("Code") == 100){
                                    if (getActivity() == null) return;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), "设置成功，请登录", Toast.LENGTH_SHORT).show();
                                            // Login opens 500 ms after the toast. The delayed task
                                            // goes through handler so that onDestroy can cancel
                                            // it.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    FragmentAccountLogin.lanuch(getActivity());
                                                }
                                            }, 500);
                                        }
                                    });
                                } else {
                                    if (getActivity() == null) return;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (JSONException e){
                                e.printStackTrace();
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "设置失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            // Uses the same two phone checks as confirm before a code is requested.
            case R.id.verification_code:
                if (etPhone.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (etPhone.getText().toString().length() != 11) {
                    Toast.makeText(getActivity(), "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    getCode();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending login launch so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
