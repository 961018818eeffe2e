/*
 * Splash screen fragment that waits for privacy consent, then initialises the SDK and fetches an
 * advertisement for the saved city. On first start it opens the intro pages; otherwise it waits
 * out a two-second delay before moving on. After the delay it shows the ad with a five-second skip
 * countdown when the ad request returned images, and otherwise goes straight to the main screen.
 * Update-check results arrive through IUpdateView: a mandatory update closes the app, and other
 * outcomes record the start time the delay measures against. The house and house1 fields carry the
 * ad result from the network thread to jump.
 */
package v.xinyi.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.bean.GetAdvertisementBean;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.ui.appintros;
import v.xinyi.ui.update.IUpdateView;
import v.xinyi.ui.update.UpdateHelper;
import v.xinyi.ui.update.UpdateInfo;
import v.xinyi.ui.update.UpdateUtil;
import v.xinyi.ui.utils.DialogUtils;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.utils.SharedPreferencesUtils;
import v.xinyi.ui.utils.StringUtil;
import v.xinyi.ui.widget.toast.XYToast;

@SuppressWarnings("ALL") public class LaunchFragment extends BaseFragment implements IUpdateView {
    private static final String TAG = "LaunchFragment";
    /**
     * Static flag read in onResume; when it is true, coming back to this fragment runs jump again.
     */
    public static boolean status;

    /**
     * Minimum splash time in seconds; jump multiplies it by 1000.
     */
    private int sleepTime = 2;//默认启动延时为2S
    private UpdateHelper<LaunchFragment> mUpdateHelper;
    private long mStartTime;
    private long mEndTime;
    GetAdvertisementBean house;
    /**
     * Stays empty until an ad response parses, so jump uses it to tell whether ad data arrived.
     */
    String house1 = "";
    private boolean isFirstStart = true;
    private boolean isPrivacyLoad = false;
    private ImageView iv_launch, iv_launch02;
    private TextView tv_skip, tv_miao;
    private LinearLayout ll_launch02;
    private CountDownTimer mcountDownTimer;

    @Override protected int getLayoutId() {
        return R.layout.fragment_launch;
    }

    @Override protected boolean needToolBar() {
        return false;
    }

    @Override protected boolean needGestureDetector() {
        return false;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUpdateHelper = new UpdateHelper<LaunchFragment>(this);
    }

    @Override protected void initView(Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to true, so a fresh install counts as first start until appintros writes false.
        isFirstStart = preferences.getBoolean("firstStart", true);
        isPrivacyLoad = SharedPreferencesUtils.isPrivacyLoad(getActivity());
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        iv_launch = (ImageView) findViewById(R.id.iv_launch);
        iv_launch02 = (ImageView) findViewById(R.id.iv_launch02);
        ll_launch02 = (LinearLayout) findViewById(R.id.ll_launch02);
        tv_miao = (TextView) findViewById(R.id.tv_miao);
        tv_miao.setEnabled(false);
        // Startup waits for the privacy dialog; the cancel handler is empty, so cancelling leaves
        // the splash showing with nothing further scheduled.
        if (isPrivacyLoad) {
            startMain();
        } else {
            DialogUtils.showPrivacyDialog(getActivity(), new DialogUtils.OnCheckListener() {
                @Override public void OnClick(AlertDialog dialog) {
                    // Saved before startMain so later launches skip the dialog.
                    SharedPreferencesUtils.setPrivacyLoad(getActivity(), true);
                    startMain();
                    dialog.dismiss();

                }

                @Override public void OnCancel(AlertDialog dialog) {

                }
            });

        }
    }

    private void startMain() {
        // startMain runs only after consent is recorded or given, so SDK setup never happens
        // before that.
        XinYiApp.getInstance().initSDK();
        initdata();
        if (isFirstStart) {
            appintros();
        } else {
            jump();
        }
    }

    @Override public void onResume() {
        if (status == true) {

            jump();
        }
        super.onResume();
    }

    //获取广告数据
    private void initdata() {
        SharedPreferences prefs = getActivity().getSharedPreferences("city", Context.MODE_PRIVATE);
        // The city id defaults to 0 when none has been saved and is sent as the cityId query
        // value.
        int address = prefs.getInt("city_val", 0);
        Log.i("获取广告图片城市2==", address + "/");
        HttpUtils.doGet("http://api.realty.example/api/index/GetAdvertisement?cityId=" + address, new okhttp3.Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Log.i("获取广告图片", e.toString());

            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                // This measures the Response object's text form, not the body; shorter responses
                // are ignored and house1 stays empty.
                if (response.toString().length() >= 40) {
                    Gson gson = new Gson();
                    house = gson.fromJson(response.body().string(), GetAdvertisementBean.class);//json数据转成bean
                    if (house != null) {
                        Log.i("获取广告图片", house.getData().toString() + "/");
                        // Set whenever the bean parses, even when Code is not 100, so jump may
                        // choose the ad layout although no image was loaded into it.
                        house1 = house.getData().toString();
                        if (house.getCode() == 100) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    if (house.getData().size() > 0) {
                                        Log.i("获取广告图片", house.getData().get(0).getImageUrl() + "/");
                                        // Only the first ad image is shown; a load error falls
                                        // back to the bundled launch image.
                                        Glide.with(getActivity()).load(house.getData().get(0).getImageUrl()).error(R.mipmap.launch).into(iv_launch02);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 记录开始时间
     */
    private void initToken() {
        // Only the update callbacks call this, so the time marks when the update check settled.
        mStartTime = System.currentTimeMillis();
    }

    /**
     * 跳转
     */
    private void jump() {
        // If neither time has been set, both are 0, so duration is 0 and the jump below is posted
        // after the full 2000 ms.
        long duration = mEndTime - mStartTime;
        if (duration > sleepTime * 1000) {//超过启动延时
            if (!house1.equals("")) {//有广告数据
                // house1 is non-empty only after house was parsed, so house is not null here.
                if (house.getData().size() > 0) {
                    appintrosNo();
                } else {
                    JumpUtils.toMainActivity(getActivity());

                }
            } else {
                JumpUtils.toMainActivity(getActivity());

            }
        } else {
            //等到启动延时结束再跳转
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    // Repeats the branch above once the remaining 2000 minus duration milliseconds
                    // have passed; the ad data may have arrived in the meantime.
                    if (!house1.equals("")) {
                        if (house.getData().size() > 0) {
                            appintrosNo();
                        } else {
                            JumpUtils.toMainActivity(getActivity());

                        }
                    } else {
                        JumpUtils.toMainActivity(getActivity());

                    }

                }
            }, sleepTime * 1000 - duration);
        }
    }

    @Override public void updateAction(boolean toUpdate, String newVerName, int versionName, UpdateInfo info) {
        // Only a result flagged with versionName 1 and carrying info is considered; every other
        // result starts the timer.
        if (toUpdate && versionName == 1 && info != null) {
            String sp_versin = SharedPreferencesUtils.getPreference("XinYi_Update", "XinYi_Update", "");
            LogUtils.w("sp_versin = " + sp_versin + " online_version = " + newVerName);
            // Dots are stripped before the comparison: "1.2.3" becomes 123 and a local "1.2.0"
            // becomes 120, so the update goes ahead.
            int newVn = Integer.valueOf(newVerName.replace(".", ""));
            int localVn = Integer.valueOf(Constant.VERSION_NAME.replace(".", ""));

            if (localVn >= newVn) {
                return;
            }
            // When the saved version equals the online one, no dialog is shown and initToken is
            // not called.
            if (!StringUtil.isEquals(sp_versin, newVerName)) {
                UpdateUtil.update(getActivity(), info, new UpdateUtil.UpdateListener() {
                    @Override public void callback(boolean isMustUpdate, int type) {
                        isMustUpdata(isMustUpdate);
                    }
                });
            }
        } else {
            initToken();
        }
    }

    private void isMustUpdata(boolean isMustUpdate) {
        // A mandatory update closes every activity instead of continuing startup.
        if (isMustUpdate) {
            //关闭软件
            finishAll();
        } else {
            initToken();
        }
    }

    @Override public void updateFail() {
        initToken();
    }

    @Override public void onFillingLeftToRight() {
        XYToast.show("从左到右");
    }

    @Override public void onFillingRightToLeft() {
        XYToast.show("从右到左");
    }

    @Override public void onFillingDownToUp() {
        XYToast.show("从下到上");
    }

    @Override public void onFillingUpToDown() {
        XYToast.show("从上到下");
    }

    private void appintros() {
        // The thread reads firstStart again before launching the intro and then stores false, so
        // later launches take the jump path instead.
        new Thread(new Runnable() {
            @Override public void run() {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

                if (prefs.getBoolean("firstStart", true)) {
                    Intent intent = new Intent(getActivity(), appintros.class);
                    startActivity(intent);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("firstStart", false);
                    editor.apply();

                }
            }
        }).start();

    }

    private void appintrosNo() {
        // Switches from the plain splash to the ad layout and arms the skip button before the
        // countdown starts.
        tv_miao.setEnabled(true);
        tv_skip.setVisibility(View.VISIBLE);
        iv_launch.setVisibility(View.GONE);
        ll_launch02.setVisibility(View.VISIBLE);
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Cancelling first keeps onFinish from opening the main screen a second time.
                mcountDownTimer.cancel();
                JumpUtils.toMainActivity(getActivity());
            }
        });
        countDownTimer();
    }

    // CountDownTimer 计时

    public void countDownTimer() {
        // Five seconds in total with one-second ticks; the label shows whole seconds left, so 3600
        // ms remaining displays 3.
        mcountDownTimer = new CountDownTimer(5000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                tv_skip.setText("跳过" + millisUntilFinished / 1000);
            }

            @Override public void onFinish() {
                tv_skip.setText("跳过");
                JumpUtils.toMainActivity(getActivity());
            }
        };
        mcountDownTimer.start();
    }

}
