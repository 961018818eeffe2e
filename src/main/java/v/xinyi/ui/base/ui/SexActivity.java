/*
 * Edits the customer's sex and posts the choice to the changesex endpoint. The sex field holds 0
 * for none, 1 for man and 2 for woman; onCreate seeds it from the "sex" extra, and every radio
 * button or row click updates it together with both buttons' checked state. Saving with 0 only
 * shows a prompt. Otherwise the server's Code decides the outcome: either a success toast
 * followed, after 1500 ms on handler, by setting DataUtils.IS_UPDATE and returning to
 * UserInfoActivity, or a toast of the server Message. onDestroy drops any pending delayed return.
 */
package v.xinyi.ui.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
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

public class SexActivity extends AppCompatActivity {


    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;

    /**
     * Carries the delayed return after a successful save and is emptied in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * 0 means no choice yet and blocks saving.
     */
    private int sex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        tvInfoTitle.setText("修改性别");
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 for a missing sex key, which lands in the last branch and leaves both
        // buttons unchecked.
        if (bundle.getInt("sex") == 1) {
            sex = 1;
            // Each branch sets both buttons explicitly so only the one matching sex is checked.
            rbMan.setChecked(true);
            rbWoman.setChecked(false);
        } else if (bundle.getInt("sex") == 2) {
            sex = 2;
            rbMan.setChecked(false);
            rbWoman.setChecked(true);
        } else {
            rbMan.setChecked(false);
            rbWoman.setChecked(false);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_save, R.id.rb_man, R.id.rb_woman, R.id.rl_sex_man, R.id.rl_sex_woman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                if (sex == 0) {
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                } else {
                    // Selecting woman gives the body {sex:2}.
                    String json = "{sex:" + sex + "}";
                    Log.i("-----------", json);

                    HttpUtils.doPostdata("http://api.realty.example/api/customer/changesex", json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // The callback runs on an OkHttp worker thread, so every toast is
                            // posted to the UI thread.
                            SexActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SexActivity.this, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // string() consumes the body, so it is read once here and parsed from
                            // this copy.
                            final String json = response.body().string();

                            try {
                                final JSONObject jsonObject = new JSONObject(json);
                                // optInt yields 0 when Code is absent or not a number, so such
                                // replies take the else branch and show Message, which optString
                                // turns into an empty string if absent.
                                if (jsonObject.optInt("Code") == 100) {
                                    if (SexActivity.this == null) {
                                        return;
                                    }
                                    SexActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(SexActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                            // The return waits 1500 ms queued on handler, so
                                            // onDestroy can still cancel it if the screen closes
                                            // first.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DataUtils.IS_UPDATE = true;
                                                    Intent intent = new Intent(SexActivity.this, UserInfoActivity.class);
                                                    // With CLEAR_TOP, an existing UserInfoActivity in
                                                    // the task is brought forward and the activities
                                                    // above it, including this one, are finished.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                }
                                            }, 1500);
                                        }
                                    });

                                } else {
                                    if (SexActivity.this == null) {
                                        return;
                                    }
                                    SexActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(SexActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                SexActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(SexActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });

                }
                break;
            // Tapping the row or the radio button itself selects the same value.
            case R.id.rl_sex_man:
            case R.id.rb_man:
                sex = 1;
                rbMan.setChecked(true);
                rbWoman.setChecked(false);
                break;
            case R.id.rl_sex_woman:
            case R.id.rb_woman:
                sex = 2;
                rbMan.setChecked(false);
                rbWoman.setChecked(true);

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed return so UserInfoActivity is not started after this screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
