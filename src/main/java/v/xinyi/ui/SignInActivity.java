/*
 * Shows the daily sign-in page and sends one sign-in request when its button is tapped. The button
 * is disabled while the request runs. The OkHttp callbacks arrive off the main thread, so each
 * view change is posted back with runOnUiThread. A Code of 100 marks the page as signed in and
 * raises DataUtils.IS_UPDATE. Codes 205, 211 and 212 go to DataUtils.FilterLogin. Any other code,
 * a network failure or an unparsable reply enables the button again for another try.
 */
package v.xinyi.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;

/**
 * The daily sign-in, opened from the user centre's sign-in button (shown while the customer has
 * not signed in today). Signing in tells the user centre to reload, which then hides its button.
 */
public class SignInActivity extends AppCompatActivity {

    private Button btnSignIn;
    private TextView tvSignInState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        ((TextView) findViewById(R.id.tv_info_title)).setText("每日签到");
        btnSignIn = (Button) findViewById(R.id.btn_sign_in);
        tvSignInState = (TextView) findViewById(R.id.tv_sign_in_state);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setImageResource(R.drawable.icon_back_black);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        // Disabled before the request so further taps send no second sign-in while one is pending;
        // the failing paths below enable it again, and the success path leaves it disabled.
        btnSignIn.setEnabled(false);
        // The request body is empty.
        HttpUtils.doPostdata("http://api.realty.example/api/customer/SignIn", "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----签到-----", e.toString());
                // onFailure runs on an OkHttp worker thread, so the button is touched only through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnSignIn.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because it is a network read, and
                // only the finished string is handed to the UI runnable.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optInt gives 0 when Code is missing or not a number, which falls to
                            // the last branch and shows the reply's Message.
                            int code = jsonObject.optInt("Code");
                            if (code == 100) {
                                DataUtils.IS_UPDATE = true;
                                tvSignInState.setText("今日已签到");
                                btnSignIn.setText("已签到");
                                Toast.makeText(SignInActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                            } else if (code == 205 || code == 211 || code == 212) {
                                // These codes are handed to FilterLogin along with the code
                                // itself, and the button stays disabled on this path.
                                DataUtils.FilterLogin(SignInActivity.this, code);
                            } else {
                                btnSignIn.setEnabled(true);
                                Toast.makeText(SignInActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON object lands here and is treated like a
                            // failed sign-in.
                            e.printStackTrace();
                            btnSignIn.setEnabled(true);
                            Toast.makeText(SignInActivity.this, "签到失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
