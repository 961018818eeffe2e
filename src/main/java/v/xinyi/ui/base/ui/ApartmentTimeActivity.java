/*
 * Lets the user pick one of three time options, the third with free text, and posts the choice to
 * the server. onCreate reads the current option, id and type from the extras, checks the matching
 * radio button and builds the start of the request body. onViewClicked keeps the three buttons
 * exclusive by hand and enables the text field only for the third option. On save, postData sends
 * the body; on success it sets ActivityFragmentContainer.is_finish and opens
 * FragmentMyRequestDetail for the same id and type.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;

public class ApartmentTimeActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rb_three)
    RadioButton rbThree;
    @BindView(R.id.et_other)
    EditText et_other;

    /**
     * 0 means nothing chosen yet; 1 to 3 match rb_one to rb_three.
     */
    private int seleted_type = 0;
    private int id_ = 0;
    private int type_ = 1;
    /**
     * Start of the request body, filled only when extras exist. Without extras it stays empty, so
     * save sends a body with no id.
     */
    private String json = "";
    private UrlUtils urlUtils = new UrlUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartment_time);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.lucency));
        ButterKnife.bind(this);
        // With extras, any see_apartment_time value other than 1 or 2 checks the third button and
        // enables et_other. A missing key reads as 0, and seleted_type keeps that 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // et_other starts disabled and is enabled again only in the third-option branch.
            et_other.setEnabled(false);
            seleted_type = bundle.getInt("see_apartment_time");
            if (bundle.getInt("see_apartment_time") == 1) {
                rbOne.setChecked(true);
                rbTwo.setChecked(false);
                rbThree.setChecked(false);
            } else if (bundle.getInt("see_apartment_time") == 2) {
                rbOne.setChecked(false);
                rbTwo.setChecked(true);
                rbThree.setChecked(false);
            } else {
                rbOne.setChecked(false);
                rbTwo.setChecked(false);
                rbThree.setChecked(true);
                et_other.setEnabled(true);
            }
            id_ = bundle.getInt("id");
            // type_ keeps its default of 1 only when there are no extras; with extras, a missing
            // type reads as 0.
            type_ = bundle.getInt("type");
            // For id 7 the prefix becomes {id:7,type: and the option and other field are added on
            // save.
            json = "{id:" + bundle.getInt("id") + "," + "type:";
        }
    }

    @OnClick({R.id.iv_back, R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rb_one:
                // Each button branch sets seleted_type and unchecks the other two buttons itself.
                seleted_type = 1;
                rbTwo.setChecked(false);
                rbThree.setChecked(false);
                et_other.setEnabled(false);
                break;
            case R.id.rb_two:
                seleted_type = 2;
                rbOne.setChecked(false);
                rbThree.setChecked(false);
                et_other.setEnabled(false);
                break;
            case R.id.rb_three:
                seleted_type = 3;
                rbOne.setChecked(false);
                rbTwo.setChecked(false);
                et_other.setEnabled(true);
                break;
            case R.id.tv_save:
                // Only option 3 needs text. Empty text shows a prompt and sends nothing; otherwise
                // JSONObject.quote wraps and escapes the text. For id 7 and text ab the body is
                // {id:7,type:3,other:"ab"}, and option 1 gives {id:7,type:1,other:}.
                if(seleted_type!=0 && seleted_type==3){
                    if(et_other.getText().toString().equals("")){
                        Toast.makeText(this,"请输入其他时间",Toast.LENGTH_SHORT).show();
                    }else{
                        postData(json + seleted_type + ",other:"+JSONObject.quote(et_other.getText().toString())+"}");
                    }
                }else{
                    postData(json + seleted_type + ",other:"+"}");
                }
                break;
        }
    }


    private void postData(String json) {
        HttpUtils.doPost("http://api.realty.example/api/" + "appointmententrust/changedate", json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure toast goes through runOnUiThread because a Toast must be shown from
                // the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ApartmentTimeActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A successful status sets the flag and opens the detail page for id_ and type_;
                // an error status is a failed save.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Sets the static flag on ActivityFragmentContainer, then opens the detail screen
                // for the same id_ and type_; this activity itself is not finished here.
                ActivityFragmentContainer.is_finish = true;
                FragmentMyRequestDetail.lanuch(ApartmentTimeActivity.this, id_, type_);
            }
        });
    }
}
