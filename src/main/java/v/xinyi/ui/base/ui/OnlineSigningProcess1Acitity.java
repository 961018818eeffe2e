/*
 * First step of the online signing flow: the screen shows either a choose-agent frame or the card
 * of an exclusive agent already bound to the user, plus two step entries that open the sequence
 * code and upload screens. onCreate binds the views, wires the clicks and loads two tip texts.
 * Each onResume asks the server for the bind status, which toggles the views and fills agent_sn,
 * and reloads the recommend list into jsonarr. Picking an agent in DialogBrokerList posts a bind
 * request and, on success, fills the card. HTTP callbacks never touch views directly; each view
 * change is posted through runOnUiThread.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.XinYiApp;
import v.xinyi.ui.base.bean.AgentBean;
import v.xinyi.ui.base.bean.FindTipsBean;
import v.xinyi.ui.base.bean.OnlineSigningBean;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.DialogBrokerList;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.utils.ToDataUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;

/**
 * 在线签约第一步
 */
public class OnlineSigningProcess1Acitity extends Activity {

    @BindView(R.id.tv_fh)
    ImageView tv_fh;

    @BindView(R.id.choose_agent)
    StateButton btnChooseAgent;

    @BindView(R.id.broker_frame)
    FrameLayout broker_frame;

    @BindView(R.id.iv_broker_photo)
    CircleImageView iv_broker_photo;

    @BindView(R.id.tv_broker_name)
    TextView tv_broker_name;

    @BindView(R.id.tv_store)
    TextView tv_store;

    @BindView(R.id.iv_unbindbind)
    ImageView iv_unbindbind;

    @BindView(R.id.rl_broker_bind)
    RelativeLayout rl_broker_bind;

    @BindView(R.id.aosp1_ll_yyxlm)
    LinearLayout aosp1LlYyxlm;

    @BindView(R.id.aosp1_ll_sczl)
    LinearLayout aosp1LlSczl;

    @BindView(R.id.tv_tog01)
    TextView tv_tog01;

    @BindView(R.id.tv_tog02)
    TextView tv_tog02;

    /**
     * Set from the bind response or the bind-status detail, and only when that id is nonzero, so
     * it stays 0 until a real id arrives.
     */
    private int broker_id = 0;// 经纪人ID

    /**
     * Holds the agent mobile after a dialog bind, but after a bind-status reply it holds voip_no
     * and ext_no joined by a comma, e.g. "8001" and "12" give "8001,12".
     */
    private String broker_phone = "";// 经纪人电话

    /**
     * Filled only by initBrokerdata from the parsed status detail; until that reply arrives the
     * step entries pass an empty string as AgentId.
     */
    private String agent_sn = ""; //经纪人编号

    /**
     * Replaced only when the recommend-list reply has Code 100; otherwise the previous array
     * stays.
     */
    private JSONArray jsonarr;

    /**
     * A new loading dialog is made for each bind attempt and closed on both the failure and the
     * response path.
     */
    private Dialog mWeiboDialog;  //菊花

    private UrlUtils url = new UrlUtils();

    /**
     * Prefix joined with the endpoint path in onResume.
     */
    private String urlhead = "http://api.example/api/";

    /**
     * Whole bind-status reply parsed by Gson, kept so agent_sn can be read from its detail.
     */
    OnlineSigningBean user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_signing_process1);
        // Must run before setView, which dereferences the bound views.
        ButterKnife.bind(this);
        setView();
        getFindTips();
    }

    private void setView() {
        // Start state is unbound; initBrokerdata or a successful dialog bind switches to the bound
        // card.
        broker_frame.setVisibility(View.VISIBLE);
        rl_broker_bind.setVisibility(View.GONE);
        // 选择经济人
        btnChooseAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choose button and the unbind icon both open the same picker, so changing
                // agent is just another bind.
                showDialog();
            }
        });
        // 选择经纪人
        iv_unbindbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // 返回
        tv_fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 输入序列码
        aosp1LlYyxlm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both step entries pass agent_sn under the key AgentId; the value is read at
                // click time, not when the listener is set.
                Intent intent = new Intent(OnlineSigningProcess1Acitity.this, OnlineSigningProcess1SequenceCodeAcitity.class);
                intent.putExtra("AgentId", agent_sn);
                startActivity(intent);
            }
        });
        // 上传资料
        aosp1LlSczl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnlineSigningProcess1Acitity.this, OnlineSigningProcess1UploadInformation01Acitity.class);
                intent.putExtra("AgentId", agent_sn);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取提示语
     */
    private void getFindTips() {
        // The phone number from DataUtils.imAccount is the only query parameter; failure is
        // ignored, so the tip views keep their layout text.
        HttpUtils.doGet("http://203.0.113.1:19996/api/Information/FindTips?mobilePhone=" + DataUtils.imAccount, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, before the UI post, and is then used as
                // a plain string.
                final String retjson = response.body().string();
                LogUtils.i("获取已有序列码成功 " + retjson);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FindTipsBean findTipsBean = new Gson().fromJson(retjson, FindTipsBean.class);
                        // A missing body or result leaves both tip texts unchanged.
                        if (findTipsBean == null || findTipsBean.getResult() == null) return;
                        tv_tog01.setText("" + findTipsBean.getResult().getRemark());
                        tv_tog02.setText("" + findTipsBean.getResult().getTipe());
                    }
                });
            }
        });
    }

    /*
     * 选择经纪人dialog
     */
    private void showDialog() {
        // 对话框通过点击事件
        DialogBrokerList dialogbrokerlist = new DialogBrokerList(OnlineSigningProcess1Acitity.this) {


            // Called by the picker with the chosen agent; the rest of the bind runs from here.
            @Override
            public void callback(final AgentBean agentBean) {

                // Shown before the request and closed in every callback branch, including the JSON
                // error branch.
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(OnlineSigningProcess1Acitity.this, "请稍等...");

                Log.e("-----绑定地址-----", "http://api.example/api/agent/SetExAgent?aid=" + agentBean.id);
                // The agent id travels as the aid query parameter and the posted body is empty.
                HttpUtils.doPostdata("http://api.example/api/agent/SetExAgent?aid=" + agentBean.id, "", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        OnlineSigningProcess1Acitity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Toast.makeText(OnlineSigningProcess1Acitity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String json = response.body().string();
                        Log.e("-----绑定成功-----", json);
                        if (OnlineSigningProcess1Acitity.this == null) return;
                        OnlineSigningProcess1Acitity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                try {
                                    JSONObject object = new JSONObject(json);
                                    // Success needs Code 100 and a positive Data; optInt yields 0
                                    // for a missing key, so {"Code":100,"Data":0} or a reply
                                    // without Data counts as failure.
                                    if (object.optInt("Code") == 100 && object.optInt("Data") > 0) {
                                        Toast.makeText(OnlineSigningProcess1Acitity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                                        broker_frame.setVisibility(View.GONE);
                                        rl_broker_bind.setVisibility(View.VISIBLE);
                                        // The step entries appear only once an agent is bound.
                                        aosp1LlYyxlm.setVisibility(View.VISIBLE);
                                        aosp1LlSczl.setVisibility(View.VISIBLE);
                                        // The photo is loaded only for a nonempty path; otherwise
                                        // the image view keeps what it showed before.
                                        if (!"".equals(agentBean.photo)) {
                                            TypeTool.peopleImage(getContext(), agentBean.photo, iv_broker_photo);
                                        }
                                        tv_broker_name.setText(agentBean.name);
                                        tv_store.setText(agentBean.shop);
                                        if (agentBean.id != 0) {
                                            broker_id = agentBean.id;
                                        }
                                        if (broker_phone != null) {
                                            broker_phone = agentBean.mobile;
                                        }
                                        broker_phone = agentBean.mobile;
                                        // The chosen agent is also stored app-wide in
                                        // XinYiApp.VIP_BEAN; agent_sn is not set on this path and
                                        // comes only from a bind-status reply.
                                        XinYiApp.VIP_BEAN = agentBean;
                                    } else {
                                        Toast.makeText(OnlineSigningProcess1Acitity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    // A body that is not JSON gets the same failure toast as a
                                    // refused bind.
                                    e.printStackTrace();
                                    Toast.makeText(OnlineSigningProcess1Acitity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }
                });
            }
        };

        dialogbrokerlist.show();
    }

    /**
     * 界面重启刷新
     */
    @Override
    public void onResume() {
        // Runs after onCreate and again on each return from the step screens, so the bind state
        // and agent_sn are refreshed every time.
        super.onResume();
        getBrokerData();
        getbrokerlist(urlhead + "agent/getrecommendlist");
    }

    /**
     * 判断经纪人是否已绑定
     */
    private void getBrokerData() {
        HttpUtils.doGet("http://api.example/api/agent/GetExAgent", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the current views stay as they are; only a log line is written.
                Log.e("-----专属经纪人-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                initBrokerdata(json);
            }
        });
    }

    /**
     * 获取推荐列表
     */
    private void getbrokerlist(String url) {
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String retjson = response.body().string();
                // Passes the body to initbrokerdata, which parses it on the UI thread.
                initbrokerdata(retjson);
            }
        });

    }

    /**
     * 设置经纪人推荐列表数据
     */
    private void initbrokerdata(final String retjson) {
        if (OnlineSigningProcess1Acitity.this == null) return;
        OnlineSigningProcess1Acitity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject retobj = new JSONObject(retjson);
                    if (retobj.optInt("Code") == 100) {
                        // Only the Data array is kept; any other Code leaves jsonarr as it was.
                        jsonarr = retobj.optJSONArray("Data");
                    }
                } catch (JSONException exp) {
                    exp.printStackTrace();
                }
            }
        });

    }


    /**
     * 解析经纪人绑定状态
     * json：获取的接口数据
     */
    private void initBrokerdata(final String json) {
        Log.i("-----专属经纪人-----", json);
        if (OnlineSigningProcess1Acitity.this == null) return;
        OnlineSigningProcess1Acitity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(json);
                    // The status reply must have Code 100 and a Data object; if isBind is true but
                    // detail is missing, nothing changes.
                    if (object.optInt("Code") == 100) {
                        JSONObject data = object.optJSONObject("Data");
                        if (data != null) {
                            if (data.optBoolean("isBind")) {
                                JSONObject detail = data.optJSONObject("detail");
                                if (detail != null) {
                                    broker_frame.setVisibility(View.GONE);
                                    rl_broker_bind.setVisibility(View.VISIBLE);
                                    aosp1LlYyxlm.setVisibility(View.VISIBLE);
                                    aosp1LlSczl.setVisibility(View.VISIBLE);

                                    // The photo is loaded only for a nonempty path; otherwise the
                                    // image view keeps what it showed before.
                                    if (!detail.optString("photo").equals("")) {
                                        TypeTool.peopleImage(OnlineSigningProcess1Acitity.this, detail.optString("photo"), iv_broker_photo);
                                    }
                                    tv_broker_name.setText(detail.optString("agent_name"));
                                    tv_store.setText(detail.optString("store_name"));
                                    if (detail.optInt("id") != 0) {
                                        broker_id = detail.optInt("id");
                                    }
                                    // The mobile field only gates the assignment; the stored value
                                    // is built from voip_no and ext_no.
                                    if (!detail.optString("mobile").equals("")) {
                                        broker_phone = detail.optString("voip_no") + "," + detail.optString("ext_no");
                                    }

                                    ToDataUtils.agent_name = detail.optString("agent_name");
                                    // Publishes the detail app-wide and keeps the agent name in
                                    // ToDataUtils.
                                    XinYiApp.setVipBean(detail);

                                    Gson gson = new Gson();
                                    // The same reply is parsed a second time, as a typed bean,
                                    // just to read agent_sn; detail is already known to be present
                                    // here.
                                    user = gson.fromJson(json, OnlineSigningBean.class);

                                    agent_sn = user.getData().getDetail().getAgent_sn();
                                }
                            } else {
                                // An unbound reply restores the start state but does not hide the
                                // step entries.
                                broker_frame.setVisibility(View.VISIBLE);
                                rl_broker_bind.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException exp) {
                    exp.printStackTrace();
                }
            }
        });
    }
}
