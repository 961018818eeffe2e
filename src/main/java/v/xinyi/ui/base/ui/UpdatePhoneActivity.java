/*
 * Changes the customer's mobile number after verifying it with an SMS code and the account
 * password. Tapping the code button validates the new number and opens a verification dialog
 * through DialogUtil; only its succ callback starts the countdown on that button. Saving re-checks
 * the number, then the code, password length and confirmation in a fixed order, stopping at the
 * first failure with a toast, and posts the three values to ChangePhone. A reply with Code 100
 * shows success and, 1500 ms later on handler, sets DataUtils.IS_UPDATE and returns to
 * UserInfoActivity. Other replies show the server Message, and onDestroy cancels a pending return.
 */
package v.xinyi.ui.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.utils.CountDownTimerUtils;
import v.xinyi.ui.widget.dialog.DialogUtil;

public class UpdatePhoneActivity extends AppCompatActivity {


    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    /**
     * This is both a click target and the view the countdown is attached to.
     */
    @BindView(R.id.verification_code)
    StateButton verificationCode;

    /**
     * Holds the delayed return after a successful save and is emptied in onDestroy.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        tvInfoTitle.setText("修改手机号");
    }

    /**
     * Passes the endpoint path and the typed number to the dialog; the countdown on
     * verificationCode is started only from succ.
     */
    private void getCode(){
        DialogUtil.showVerifyDialog(this, "sms/changemobile?mobile=", etNewPhone.getText().toString(), new DialogUtil.VerifyCode() {
            @Override
            public void succ() {
                new CountDownTimerUtils(verificationCode, 60000, 1000).start();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.verification_code, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.verification_code:
                // Emptiness is tested first so an empty field gets its own message rather than the
                // format one.
                if (etNewPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (etNewPhone.getText().toString().length() != 11) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    getCode();
                }
                break;
            case R.id.btn_save:
                // The number is validated again because it can be edited after the code was
                // requested.
                if (etNewPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (etNewPhone.getText().toString().length() != 11) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else if (etVerificationCode.getText().toString().equals("")) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (etPwd.getText().toString().equals("")) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (etPwd.getText().toString().length() < 6) {
                    Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
                } else if (etPwd.getText().toString().length() > 20) {
                    Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
                } else if (!etConfirmPwd.getText().toString().equals(etPwd.getText().toString())) {
                    Toast.makeText(this, "确认密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // JSONObject.quote wraps each value in double quotes and escapes quotes and
                    // backslashes inside it, so a code of 1234 becomes code:"1234". The password
                    // is taken from the confirm field, which equals etPwd after the check above.
                    String json = "{mobile:"+JSONObject.quote(etNewPhone.getText().toString())+",code:"+JSONObject.quote(etVerificationCode.getText().toString())+",pwd:"+JSONObject.quote(etConfirmPwd.getText().toString())+"}";

                    HttpUtils.doPostdata("https://api.realty.example/api/customer/ChangePhone", json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // OkHttp delivers callbacks on a worker thread, so the toast is posted
                            // to the UI thread.
                            UpdatePhoneActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UpdatePhoneActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // string() consumes the body, so it is read once and parsed from this
                            // copy.
                            final String json = response.body().string();

                            try {
                                final JSONObject jsonObject = new JSONObject(json);
                                // A missing or non-numeric Code reads as 0 through optInt and
                                // falls to the Message branch.
                                if (jsonObject.optInt("Code") == 100) {
                                    if (UpdatePhoneActivity.this == null) {
                                        return;
                                    }
                                    UpdatePhoneActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(UpdatePhoneActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                            // Queuing the return on handler for 1500 ms lets
                                            // onDestroy cancel it if the screen closes first.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DataUtils.IS_UPDATE = true;
                                                    Intent intent = new Intent(UpdatePhoneActivity.this, UserInfoActivity.class);
                                                    // CLEAR_TOP finishes this screen and any others
                                                    // above an existing UserInfoActivity in the task.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                }
                                            }, 1500);
                                        }
                                    });

                                } else {
                                    if (UpdatePhoneActivity.this == null) {
                                        return;
                                    }
                                    UpdatePhoneActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(UpdatePhoneActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                UpdatePhoneActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UpdatePhoneActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending return so UserInfoActivity is not launched from a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
