package v.xinyi.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import v.xinyi.ui.base.bean.AgentBean;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.utils.InitUtils;
import v.xinyi.ui.utils.SharedPreferencesUtils;

/**
 * The app's Application. It reads the screen metrics at start; the services (network, images,
 * statistics, the document viewer) are started by initSDK once the user has accepted the privacy
 * policy. It also keeps the user's bound exclusive agent and the WeChat ids used for sharing.
 */
public class XinYiApp extends Application {

    /**
     * The WeChat app id and the mini program's original id registered for the app. Neither is in
     * the code; they are to be filled in for a release.
     */
    private static final String WECHAT_ID = "";
    private static final String APPLET_GID = "";

    private static XinYiApp instance;

    /**
     * The user's bound exclusive agent, or null while none is known.
     */
    public static AgentBean VIP_BEAN;

    /**
     * Titles of the home banner's images.
     */
    public static List<String> titles = new ArrayList<>();

    private boolean tbs;
    private boolean sdkStarted;

    public static XinYiApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        InitUtils.initDeviceParams();
        if (SharedPreferencesUtils.isPrivacyLoad(this)) {
            initSDK();
        }
    }

    /**
     * Starts the services once the privacy policy is accepted: the device and version details,
     * the network, image and statistics helpers (InitUtils), then the TBS document viewer. A later
     * start has done this in onCreate, so the launch screen's call does nothing then.
     */
    public void initSDK() {
        if (sdkStarted) {
            return;
        }
        sdkStarted = true;
        InitUtils.initOtherDeviceParams();
        InitUtils.setDebug(false);
        initTbs();
    }

    /**
     * Starts the TBS (X5) core; getTbs tells whether it is ready.
     */
    public void initTbs() {
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                tbs = isX5;
            }
        });
    }

    public boolean getTbs() {
        return tbs;
    }

    /**
     * Asks the API for the exclusive agent bound to the signed-in user and keeps it in VIP_BEAN
     * when there is one. Any other answer leaves VIP_BEAN as it is.
     */
    public static void isVip(Context context) {
        HttpUtils.doGet("http://api.realty.example/api/agent/GetExAgent", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----专属经纪人-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    if (object.optInt("Code") == 100) {
                        JSONObject data = object.optJSONObject("Data");
                        if (data != null && data.optBoolean("isBind")) {
                            JSONObject detail = data.optJSONObject("detail");
                            if (detail != null) {
                                setVipBean(detail);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the agent of a GetExAgent "detail" object as VIP_BEAN, with phone and shop written
     * as the agent lists show them.
     */
    public static void setVipBean(JSONObject detail) {
        VIP_BEAN = new AgentBean(detail.optInt("id"), detail.optString("agent_name"), detail.optString("photo"),
                "联系电话：" + detail.optString("mobile"), "所在门店：" + detail.optString("store_name"),
                detail.optString("im_uuid"), false);
    }

    public static String getWechatId() {
        return WECHAT_ID;
    }

    public static String getAppLetGid() {
        return APPLET_GID;
    }

    public static boolean isHaveWechat(Activity activity) {
        return WXAPIFactory.createWXAPI(activity, getWechatId()).isWXAppInstalled();
    }
}
