/*
 * Lets the user enter an expected sale price or monthly rent for a request and posts it to the
 * changeprice endpoint. onCreate reads id, type and hid from the intent extras, picks the title,
 * hint and unit from type, and stores the start of the request body in json. onViewClicked later
 * appends the typed amount and a closing brace. On an HTTP success it sets
 * ActivityFragmentContainer.is_finish and opens FragmentMyRequestDetail with the saved id and
 * type.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;

/**
 * 期望售价
 */
public class SellingPriceActivity extends AppCompatActivity {

    @BindView(R.id.et_selling_price)
    EditText etSellingPrice;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    //用于拼接json
    private String json = "";
    private UrlUtils urlUtils = new UrlUtils();

    /**
     * These stay zero until onCreate finds extras; both are handed to
     * FragmentMyRequestDetail.lanuch after a save.
     */
    private int id_ = 0;
    private int type_ = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selling_price);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        ButterKnife.bind(this);
        //获取传过来的指
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id_ = bundle.getInt("id");
            type_ = bundle.getInt("type");
            // Type 1 is a sale price in 万元 and type 2 a rent in 元/月; any other type keeps whatever
            // the layout defines for these three views.
            if (bundle.getInt("type") == 1) {
                tv_title.setText("期望售价");
                etSellingPrice.setHint("请输入您的期望售价");
                tv_unit.setText("万元");
            } else if (bundle.getInt("type") == 2) {
                tv_title.setText("期望租金");
                etSellingPrice.setHint("请输入您的期望租金");
                tv_unit.setText("元/月");
            }
            // Example: id 5 and hid 9 give the prefix {id:5,hid:9,money:, and an entered 120 later
            // makes {id:5,hid:9,money:120}. getInt yields 0 for a missing key.
            json = "{id:" + bundle.getInt("id") + ",hid:" + bundle.getInt("hid") + ",money:";
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Only emptiness is checked here; the text goes into the body exactly as typed,
                // with no numeric parsing.
                if (!etSellingPrice.getText().toString().equals("")) {
                    String data = json + etSellingPrice.getText().toString() + "}";
                    DataUtils.EncryptionOther("", data);
                    // OkHttp calls this callback on a worker thread, which is why the failure
                    // toast is posted through runOnUiThread.
                    HttpUtils.doPostdata("http://api.realty.example/api/" + "appointmententrust/changeprice", data, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SellingPriceActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // string() reads and closes the body, so it can be consumed only this
                            // once; the logged text is not kept.
                            Log.e("-----期望售价-----", response.body().string());
                            // an error status is a failed save
                            if (!response.isSuccessful()) {
                                // Reusing onFailure shows the retry toast for any non-2xx status;
                                // a 2xx reply counts as saved whatever its body says.
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }
                            // The flag is set before the detail screen is launched with the id and
                            // type read in onCreate.
                            ActivityFragmentContainer.is_finish = true;
                            FragmentMyRequestDetail.lanuch(SellingPriceActivity.this, id_, type_);
                        }
                    });
                } else {
                    Toast.makeText(SellingPriceActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
