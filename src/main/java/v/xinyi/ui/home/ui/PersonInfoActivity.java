/*
 * onCreate reads the extra "type" and shows either the nickname field or the gender radio group,
 * with the matching title. onViewClicked checks the input for the current type and builds a small
 * JSON body for save. save posts it with HttpUtils.doPostdata and shows the outcome on the UI
 * thread. On a Code 100 reply it sets DataUtils.IS_UPDATE and closes the screen.
 */
package v.xinyi.ui.home.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import java.io.IOException;

import butterknife.ButterKnife;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;

/**
 * Edits one field of the customer's profile: the nickname (extra "type" 1) or the gender
 * (type 2), and saves it to the backend. On success the user centre is told to reload.
 */
public class PersonInfoActivity extends AppCompatActivity {

    TextView tvInfoTitle;
    EditText etNickname;

    private RadioGroup rgSex;
    /**
     * Any value other than 2, or no extras at all, leaves the nickname editor in place.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        ((ImageView) findViewById(R.id.iv_back)).setImageResource(R.drawable.icon_back_black);
        rgSex = (RadioGroup) findViewById(R.id.rg_person_info_sex);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 1);
        }
        if (type == 2) {
            tvInfoTitle.setText("修改性别");
            etNickname.setVisibility(View.GONE);
            rgSex.setVisibility(View.VISIBLE);
        } else {
            tvInfoTitle.setText("修改昵称");
            etNickname.setVisibility(View.VISIBLE);
            rgSex.setVisibility(View.GONE);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                if (type == 2) {
                    int checked = rgSex.getCheckedRadioButtonId();
                    // A value of -1 means that no radio button is checked.
                    if (checked == -1) {
                        Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // rb_man maps to 1, and any other checked button maps to 2.
                    int sex = checked == R.id.rb_man ? 1 : 2;
                    save("http://api.realty.example/api/customer/changesex", "{sex:" + sex + "}");
                } else {
                    // The text is trimmed, so a name made only of blanks counts as empty.
                    String name = etNickname.getText().toString().trim();
                    if (name.equals("")) {
                        Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // JSONObject.quote wraps the name in double quotes and escapes quotes and
                    // backslashes, so a name like a"b is sent as a single JSON string.
                    save("http://api.realty.example/api/customer/changename", "{name:" + JSONObject.quote(name) + "}");
                }
                break;
        }
    }

    private void save(String url, String json) {
        HttpUtils.doPostdata(url, json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls onFailure on a worker thread, and a Toast needs the UI thread,
                // hence runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PersonInfoActivity.this, "网络异常，修改失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before switching threads, so the UI thread does no network I/O.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Any Code other than 100 shows the server's Message and keeps the
                            // screen open, so the user can try again.
                            if (jsonObject.optInt("Code") == 100) {
                                Toast.makeText(PersonInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                // The user centre reloads when it sees this flag; it is set before
                                // finish so it is already in place when the previous screen
                                // returns.
                                DataUtils.IS_UPDATE = true;
                                finish();
                            } else {
                                Toast.makeText(PersonInfoActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON counts as a failure and keeps the
                            // screen open.
                            e.printStackTrace();
                            Toast.makeText(PersonInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
