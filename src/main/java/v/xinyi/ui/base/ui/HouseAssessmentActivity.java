/*
 * Lets the user edit a house's self-assessment text and save it. onCreate reads id, type and the
 * current text from the extras, shows the text rendered from HTML and stores a body prefix holding
 * the id. Saving joins that prefix with the quoted text and posts it. On a successful HTTP status
 * it then sets the container's is_finish flag and opens the request-detail screen with the same id
 * and type.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;

/**
 * 房源自评
 */

public class HouseAssessmentActivity extends AppCompatActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Holds the prefix {id:<id>,txt: with unquoted keys. For id 42 and the text ok, the body
     * becomes {id:42,txt:"ok"}.
     */
    private String json ="";
    private UrlUtils urlUtils= new UrlUtils();
    /**
     * Kept only to pass on to FragmentMyRequestDetail after a save. Both stay 0 when the activity
     * starts without extras.
     */
    private int id_ = 0;
    private int type_ = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_assessment);
        //改变系统颜色
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.lucency));
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            id_ = extras.getInt("id");
            type_ = extras.getInt("type");
            json ="{id:" + extras.getInt("id") + ",txt:";
            etContent.setText(Html.fromHtml(extras.getString("self_assessment")));
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Only an exactly empty text is refused, so text made only of spaces is still
                // sent.
                if(!etContent.getText().toString().equals("")){
                    // json keeps only the prefix so that saving again builds a fresh body
                    String data = json + JSONObject.quote(etContent.getText().toString()) + "}";
                    DataUtils.EncryptionOther("",data);
                    HttpUtils.doPostdata("http://api.realty.example/api/"+"appointmententrust/changedescribe", data, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Posted through runOnUiThread since the callback may run off the main
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(HouseAssessmentActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Reading the body for the log consumes it, so it cannot be read again
                            // later in this callback.
                            Log.e("-----房源自评-----",response.body().string());
                            // A successful status, whatever its body, leads on to the detail
                            // screen. An error status or a failed call leaves the user here.
                            if (!response.isSuccessful()) {
                                // Reuses onFailure so an error status shows the same retry toast.
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }
                            ActivityFragmentContainer.is_finish=true;
                            FragmentMyRequestDetail.lanuch(HouseAssessmentActivity.this,id_,type_);
                        }
                    });
                } else {
                    Toast.makeText(this,"房源自评不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
