/*
 * Shows and edits the customer's profile. onCreate wires the rows and builds a photo helper
 * limited to one cropped picture. Every onResume calls load, which fetches the detail and fills
 * the views and the shared sex field on the UI thread. A chosen picture comes back through
 * onNewIntent or onActivityResult into the helper, then to onResultPhoto. There it is encoded to
 * base64 and posted, and a successful upload reloads the detail. logout clears the stored keys and
 * the DataUtils login state, then reopens MainActivity.
 */
package v.xinyi.ui.base.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.home.ui.PersonInfoActivity;
import v.xinyi.ui.photo.IPhotoSelelctView;
import v.xinyi.ui.photo.PhotoSelectHelper;

/**
 * Profile settings, opened from the user centre's avatar, name or settings icon: shows the
 * customer's avatar, nickname, gender and phone, leads to the screens that change them (nickname
 * PersonInfoActivity, gender SexActivity, phone UpdatePhoneActivity, password FragmentSetPassword),
 * takes a new avatar from the album or the camera (PhotoSelectHelper, one photo, cropped) and
 * uploads it, and logs out. SexActivity and UpdatePhoneActivity come back here with CLEAR_TOP.
 */
public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener, IPhotoSelelctView {

    private TextView tvInfoTitle;
    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvSex;
    private TextView tvPhone;

    /** 1 man, 2 woman, 0 not set; handed to SexActivity. */
    private int sex = 0;

    private PhotoSelectHelper photoSelectHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        tvInfoTitle = (TextView) findViewById(R.id.tv_info_title);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_user_info_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_user_info_nickname);
        tvSex = (TextView) findViewById(R.id.tv_user_info_sex);
        tvPhone = (TextView) findViewById(R.id.tv_user_info_phone);
        tvInfoTitle.setText("个人信息");
        ((ImageView) findViewById(R.id.iv_back)).setImageResource(R.drawable.icon_back_black);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_user_info_avatar).setOnClickListener(this);
        findViewById(R.id.ll_user_info_nickname).setOnClickListener(this);
        findViewById(R.id.ll_user_info_sex).setOnClickListener(this);
        findViewById(R.id.ll_user_info_phone).setOnClickListener(this);
        findViewById(R.id.ll_user_info_password).setOnClickListener(this);
        findViewById(R.id.btn_user_info_logout).setOnClickListener(this);
        // setMax(1) limits the choice to one picture, which is why onResultPhoto reads only the
        // first path, and setCrop(true) adds the crop step before the result is handed back.
        photoSelectHelper = new PhotoSelectHelper(this, this, true).setCrop(true).setMax(1);
    }

    /**
     * Reloaded on every return, so a change saved on another screen shows at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        // A failed request is only logged, so the views keep whatever the previous load showed.
        HttpUtils.doGet("http://api.realty.example/api/customer/detail", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----个人信息-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread; initdata touches views, so it runs on the
                // UI thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initdata(json);
                    }
                });
            }
        });
    }

    private void initdata(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // When FilterLogin returns false for the reply code, nothing is filled and sex keeps
            // its last value.
            if (!DataUtils.FilterLogin(this, jsonObject.optInt("Code"))) {
                return;
            }
            JSONObject data = jsonObject.optJSONObject("Data");
            if (data == null) {
                return;
            }
            tvNickname.setText(data.optString("name"));
            sex = data.optInt("sex");
            // Example: sex 1 shows 男 and 2 shows 女. Any other value, including a missing field
            // (optInt gives 0), shows 未设置.
            tvSex.setText(sex == 1 ? "男" : sex == 2 ? "女" : "未设置");
            tvPhone.setText(data.optString("mobile"));
            // The returned relative path is appended to the image host, and if the picture cannot
            // be loaded the no-login placeholder is shown instead.
            Picasso.with(this).load("http://img.company.example/" + data.optString("head_portrait"))
                    .error(R.mipmap.no_login_head)
                    .into(ivAvatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_user_info_avatar:
                dialogpic();
                break;
            case R.id.ll_user_info_nickname: {
                Intent intent = new Intent(this, PersonInfoActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            }
            case R.id.ll_user_info_sex: {
                Intent intent = new Intent(this, SexActivity.class);
                // The current value goes to SexActivity; before the first load finishes it is
                // still 0.
                intent.putExtra("sex", sex);
                startActivity(intent);
                break;
            }
            case R.id.ll_user_info_phone:
                startActivity(new Intent(this, UpdatePhoneActivity.class));
                break;
            case R.id.ll_user_info_password:
                FragmentSetPassword.lanuch(this);
                break;
            case R.id.btn_user_info_logout:
                logout();
                break;
        }
    }

    /**
     * The album (through SelectPhotosActivity, which comes back here by onNewIntent) or the camera
     * hands back one cropped picture, which is uploaded as the avatar.
     */
    private void dialogpic() {
        photoSelectHelper.selectPhoto();
    }

    @Override
    public void onResultPhoto(List<String> photoList) {
        // Only the first path is used. If decoding or encoding gives null, upload returns without
        // posting.
        upload(DataUtils.bitmapToBase64(BitmapFactory.decodeFile(photoList.get(0))));
    }

    @Override
    public void onUploadComplete(List<String> urlList, String message) {
    }

    @Override
    public List<String> getTempList() {
        // A fresh empty list is returned on every call, so nothing from earlier picks is handed
        // back.
        return new ArrayList<>();
    }

    private void upload(String base64) {
        if (base64 == null) {
            return;
        }
        // The base64 text is sent with a JPEG data-URL prefix, as one quoted JSON string under the
        // key image.
        String json = "{image:" + JSONObject.quote("data:image/jpeg;base64," + base64) + "}";
        HttpUtils.doPostdata("http://api.realty.example/api/customer/changehead", json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----头像-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A failing code goes to FilterLogin and also shows the server's
                            // Message. On success IS_UPDATE is set and load() fetches the new
                            // avatar path.
                            if (!DataUtils.FilterLogin(UserInfoActivity.this, jsonObject.optInt("Code"))) {
                                Toast.makeText(UserInfoActivity.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            DataUtils.IS_UPDATE = true;
                            load();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A pick from the album returns here as a new intent, and its extras go to the helper,
        // which then calls onResultPhoto.
        photoSelectHelper.onNewIntent(intent.getExtras());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera and crop results arrive here and are also forwarded to the helper.
        photoSelectHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forgets the stored login the way an expired token is forgotten at start-up, then rebuilds
     * the main screen on its "me" tab, which then shows the logged-out state.
     */
    private void logout() {
        // The stored keys are emptied first so a later start finds no login, while imAccount and
        // tel stay in the file. The DataUtils copies are then reset for the running process.
        SharedPreferences.Editor editor = getSharedPreferences("token", MODE_PRIVATE).edit();
        editor.putString("accesskey", "");
        editor.putString("secret", "");
        editor.commit();
        DataUtils.TOKEN_ACCESSKEY = "0";
        DataUtils.TOKEN_SECRT = "";
        DataUtils.IS_UPDATE = true;

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity. finish() also ends
        // this one in case it is not among them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 2);
        startActivity(intent);
        finish();
    }
}
