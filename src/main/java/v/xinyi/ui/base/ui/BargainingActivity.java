/*
 * Sends a price offer on one house. onCreate reads the extras and sets the price unit from type,
 * and onClick checks that a price was typed before calling post. post shows a loading dialog,
 * sends hid, type, the price and the note as one JSON body, and handles the reply on the UI
 * thread. A reply with Code 100 closes the page, a login code is handed to DataUtils.FilterLogin,
 * and any other code shows the server's Message.
 */
package v.xinyi.ui.base.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;

/**
 * 议价: make an offer on a resale home (extra "type" 1, price in 万) or a rental (type 2, rent in
 * 元/月). The callers pass the house id as "houseid" and a one-line summary as "detail"; the offer
 * and an optional note are posted to the backend.
 */
public class BargainingActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etPrice;
    private EditText etRemark;
    private Dialog mWeiboDialog;
    /**
     * Defaults used when the intent has no extras: the house id stays 0 and the type stays 1, so
     * the unit reads 万.
     */
    private int hid = 0;
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargaining);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        ((TextView) findViewById(R.id.tv_info_title)).setText("我要议价");
        etPrice = (EditText) findViewById(R.id.et_bargaining_price);
        etRemark = (EditText) findViewById(R.id.et_bargaining_remark);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ((TextView) findViewById(R.id.tv_bargaining_detail)).setText(extras.getString("detail"));
            // getInt returns 0 when "houseid" is missing, so a caller that leaves it out posts hid
            // 0.
            hid = extras.getInt("houseid");
            // Only 2 switches the unit label to 元/月; any other value, such as 3, shows 万 but is
            // still posted as given.
            type = extras.getInt("type", 1);
        }
        ((TextView) findViewById(R.id.tv_bargaining_unit)).setText(type == 2 ? "元/月" : "万");
        ((ImageView) findViewById(R.id.iv_back)).setImageResource(R.drawable.icon_back_black);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_bargaining_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_bargaining_commit:
                // Only a blank price is refused; the note may be empty. The price is sent as the
                // trimmed text and not parsed, so "1.5" goes out as the string "1.5".
                if (etPrice.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入您的心理价位", Toast.LENGTH_SHORT).show();
                    return;
                }
                post(etPrice.getText().toString().trim(), etRemark.getText().toString());
                break;
        }
    }

    private void post(String price, String remark) {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
        // JSONObject.quote escapes quotes and backslashes in the typed text. Example: hid 12, type
        // 1, price "80" and an empty note give {hid:12,type:1,price:"80",des:""}, with unquoted
        // keys.
        String json = "{hid:" + hid + ",type:" + type + ",price:" + JSONObject.quote(price) + ",des:" + JSONObject.quote(remark) + "}";
        HttpUtils.doPostdata("http://api.realty.example/api/Bargaining/Sub", json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only logs and closes the dialog, so the user stays on the page
                // with the input kept and can submit again.
                Log.e("-----议价-----", e.toString());
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread, and only the parsed result is
                // handled on the UI thread, where toasts and finish() must run.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("Code");
                            // 100 is success. 205, 211 and 212 are the login codes handed to
                            // DataUtils.FilterLogin, and every other code shows the server's
                            // Message.
                            if (code == 100) {
                                Toast.makeText(BargainingActivity.this, "提交成功，经纪人会尽快与您联系", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (code == 205 || code == 211 || code == 212) {
                                DataUtils.FilterLogin(BargainingActivity.this, code);
                            } else {
                                Toast.makeText(BargainingActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
