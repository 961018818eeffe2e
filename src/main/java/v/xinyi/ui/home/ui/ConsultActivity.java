/*
 * Shows a consultant's profile from a LawConsultBean passed as JSON in the launching intent, then
 * fetches the linked agent's detail over HTTP to learn a chat id and a phone number. The profile
 * views are filled at once in onCreate, while imuuid and mobile are written later from the OkHttp
 * callback and read only when the phone row is tapped. A tap before that response arrives sees no
 * mobile and shows the no-phone toast. The chat row opens login or jumps to the agent's applet,
 * depending on the stored access key.
 */
package v.xinyi.ui.home.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.LawConsultBean;
import v.xinyi.ui.bean.TopAgentBean;
import v.xinyi.ui.home.bean.Response1;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.util.CallPhone;
import v.xinyi.ui.utils.JumpUtils;

public class ConsultActivity extends BaseActivity {
    private ImageView photo;
    private TextView name;
    private TextView postAndPosition;
    private TextView school;
    private TextView introduce;
    private View iv_back;
    private LawConsultBean consultBean;
    private TextView tv_info_title;
    private View ll_broker_chat;
    private View ll_phone;
    private UrlUtils url = new UrlUtils();
    private SharedPreferences settings_token;
    private String urlhead = "http://api.estate-app.example/api/";
    /**
     * Stays empty until the agent-detail response supplies it; while empty, the phone tap passes
     * no extra bundle.
     */
    private String imuuid = "";
    /**
     * Null until the agent-detail response supplies it; TextUtils.isEmpty treats null and empty
     * alike, so both lead to the toast.
     */
    private String mobile;

    @Override
    protected Fragment getFragment() {
        // Supplies no fragment to the base activity for this screen.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_detail);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        String consult = getIntent().getStringExtra("CONSULT_JSON");
        // Defaults to true, so an intent without IS_DEAL gets the transaction-consult title rather
        // than the loan-consult one.
        boolean is_deal = getIntent().getBooleanExtra("IS_DEAL",true);
        // Gson returns null for a null extra, so the profile fill and the detail request below are
        // skipped in that case.
        consultBean = new Gson().fromJson(consult, LawConsultBean.class);

        settings_token = getSharedPreferences("token",0);
        photo = findViewById(R.id.photo);
        name = findViewById(R.id.Name);
        postAndPosition = findViewById(R.id.PostAndPosition);
        school = findViewById(R.id.School);
        introduce = findViewById(R.id.Introduce);
        iv_back = findViewById(R.id.iv_back);
        tv_info_title = findViewById(R.id.tv_info_title);
        ll_broker_chat = findViewById(R.id.ll_broker_chat);
        ll_phone = findViewById(R.id.ll_phone);

        if (!is_deal){
            tv_info_title.setText("贷款咨询");
        }else {
            tv_info_title.setText("交易咨询");
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        if (consultBean != null) {
            name.setText(consultBean.getName());
            // Post and position are joined with a middle dot, for example "Manager · Senior".
            postAndPosition.setText(consultBean.getPost() + " · " + consultBean.getPosition());
            school.setText(consultBean.getSchool());
            introduce.setText(consultBean.getIntroduce());
            TypeTool.peopleImage(this,consultBean.getPhoto(),photo);
        }
        // The callback runs on an OkHttp worker thread and only stores fields, touching no views.
        if (consultBean != null) HttpUtils.doGet(urlhead+"Agent/Detail?id="+consultBean.getAgent_id(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("home","失败。。。");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String data = null;
                try {
                    // If reading the body fails, data stays null and the isEmpty check below skips
                    // parsing.
                    data = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(data)) {

                    Gson gson = new Gson();

                    // The body is an envelope whose data payload is deserialised as TopAgentBean
                    // through the TypeToken; a null payload ends the callback before imuuid and
                    // mobile are set.
                    TopAgentBean topAgentBean = (TopAgentBean) ((Response1) gson.fromJson(data,
                            new TypeToken<Response1<TopAgentBean>>() {}.getType())).getData();
                    if (topAgentBean==null){
                        Log.w("home","空!!!!!!!!!!!!!!!!!");
                        return;
                    }else {
                        Log.w("home","");
                    }
                    imuuid = topAgentBean.getIm_uuid();
                    mobile = topAgentBean.getMobile();

                }
            }
        });

        ll_broker_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtils.TOKEN_ACCESSKEY == "0"){
                    FragmentAccountLogin.lanuch(ConsultActivity.this);
                }else {
                    JumpUtils.toBrokerWechatApplet(ConsultActivity.this, consultBean.getAgent_id(),"交易咨询");
                }
            }
        });

        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mobile)){
                    Bundle bundle = null;
                    // The extra bundle is built only when an IM id is known; otherwise CallPhone
                    // gets null alongside the number.
                    if (!TextUtils.isEmpty(imuuid)) {
                        bundle = new Bundle();
                        bundle.putInt("broker_id", Integer.valueOf(consultBean.getAgent_id()));
                        bundle.putString("im_uuid",imuuid);
                        bundle.putString("name",consultBean.getName());
                        bundle.putString("pic",consultBean.getPhoto());
                        bundle.putString("phone",mobile);
                        bundle.putBoolean("no_chat", true);
                    }
                    CallPhone.mCallPhone(ConsultActivity.this,mobile, bundle);
                }else {
                    Toast.makeText(ConsultActivity.this,"该经纪人未预留手机号！",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
