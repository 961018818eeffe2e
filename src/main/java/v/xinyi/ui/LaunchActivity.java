/*
 * Entry activity that restores a saved session from private preferences into shared static fields
 * and asks the server for customer details, all before calling super.onCreate. The response
 * arrives on a background callback and is parsed on the UI thread. Three specific codes wipe the
 * stored credentials and reset the statics. Any other code stores the avatar URL and marks the
 * user as logged in. The screen itself comes from LaunchFragment through getFragment.
 */
package v.xinyi.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.base.BaseActivity;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.utils.LogUtils;

/**
 * 第一个启动页
 */
public class LaunchActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = getSharedPreferences("token", MODE_PRIVATE);

        // A missing key reads as "0", which is not empty, so this branch runs unless a token
        // failure earlier stored an empty key.
        if (!"".equals(preferences.getString("accesskey", "0"))) {//获取本地存储token key
            DataUtils.TOKEN_ACCESSKEY = preferences.getString("accesskey", "0");
            DataUtils.TOKEN_SECRT = preferences.getString("secret", "");
            DataUtils.imAccount = preferences.getString("imAccount", "");
            DataUtils.EncryptionLogin(DataUtils.TOKEN_ACCESSKEY, DataUtils.TOKEN_SECRT);
            DataUtils.customer_id = DataUtils.TOKEN_ACCESSKEY;
            HttpUtils.doGet("http://api.realty.example/api/customer/detail", new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("-----异常-----", e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //解析数据
                    initdata(response.body().string());
                }
            });

            XinYiApp.isVip(this);

        }

        super.onCreate(savedInstanceState);

    }

    private void initdata(final String json) {
        LogUtils.i("-----个人信息launch-----" + json);
        if (this == null) {
            return;
        }

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //解析数据
                try {
                    JSONObject jsonObject1 = new JSONObject(json);
                    int Code = jsonObject1.optInt("Code");
                    //获取tocken失败
                    if (Code == 205 || Code == 211 || Code == 212) {
                        SharedPreferences.Editor editor = getSharedPreferences("token", MODE_PRIVATE).edit();
                        editor.putString("accesskey", "");
                        editor.putString("secret", "");
                        editor.commit();

                        DataUtils.TOKEN_ACCESSKEY = "0";
                        DataUtils.TOKEN_SECRT = "";
                    } else {
                        JSONObject jsonObject2 = jsonObject1.optJSONObject("Data");
                        // A response without a Data object leaves IS_LOGIN and USER_PIC unchanged.
                        if (jsonObject2 != null) {
                            DataUtils.USER_PIC = jsonObject2.optString("head_portrait");
                            DataUtils.IS_LOGIN = true;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });

    }

    @Override
    protected Fragment getFragment() {
        // Display is handed to LaunchFragment, which drives the splash, ad and update steps.
        return Fragment.instantiate(this, LaunchFragment.class.getName());
    }

    @Override
    protected int getStatusBarType() {
        return 0;
    }


}
