/*
 * Collects the first page of an online-signing application: five values are picked from
 * bottom-sheet lists, three are typed, and the submit control validates all eight in a fixed order
 * before forwarding them, with the incoming AgentId, to
 * OnlineSigningProcess1UploadInformation02Acitity. onCreate binds the views, wires the click
 * handlers, and then starts two HTTP requests. One request prefills every field from an existing
 * customer record keyed by DataUtils.imAccount. The other fills the option lists behind three
 * pickers, and a fourth picker gets two fixed entries. The area picker instead fetches its
 * district list each time it is tapped, and view updates from responses are posted to the UI
 * thread with runOnUiThread.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.bean.FindCustomerInformationBean;
import v.xinyi.ui.base.bean.ItemsConfigsBean;
import v.xinyi.ui.base.util.ActivityCollector;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.ToastUtils;
import v.xinyi.ui.bean.AreaLeftBean;
import v.xinyi.ui.util.AreaLeftSelectAdapter;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * Registered with ActivityCollector on creation. Form values stay in the views until submit, when
 * ToJudgeData copies them into the String fields below.
 */
public class OnlineSigningProcess1UploadInformation01Acitity extends Activity {
    /**
     * Prefix prepended to every LogUtils message in this screen, so its log lines can be filtered
     * together.
     */
    String Tag = "网签流程 1  ";
    /**
     * Back control; its click handler only calls finish.
     */
    @BindView(R.id.Osp1ui01_iv_fh)
    ImageView Osp1ui01IvFh;
    /**
     * Area field. It is prefilled from the customer record, overwritten by the district picker
     * that initAreas and region open, and read first by ToJudgeData into Region.
     */
    @BindView(R.id.Osp1ui01_tv_gfszq)
    TextView Osp1ui01TvGfszq;
    /**
     * Filled from the GfztlxList picker or the customer record; ToJudgeData reads it into
     * TypesOfHouseBuyers.
     */
    @BindView(R.id.Osp1ui01_tv_gfztlx)
    TextView Osp1ui01TvGfztlx;
    /**
     * Filled from the HylxList picker or the customer record; ToJudgeData reads it into
     * VerificationTypes.
     */
    @BindView(R.id.Osp1ui01_tv_hylx)
    TextView Osp1ui01TvHylx;
    /**
     * Submit control. It runs ToJudgeData and starts the next step only when isTogo ends up true.
     */
    @BindView(R.id.Osp1ui01_tv_tj)
    TextView Osp1ui01TvTj;
    /**
     * Typed field, prefilled with the record's BuyAddress and checked with TextUtils.isEmpty after
     * trimming.
     */
    @BindView(R.id.Osp1ui01_et_gfdz)
    EditText Osp1ui01EtGfdz;
    @BindView(R.id.Osp1ui01_et_sqr)
    EditText Osp1ui01EtSqr;
    @BindView(R.id.Osp1ui01_et_sjhm)
    EditText Osp1ui01EtSjhm;
    /**
     * Filled from the SfhbList picker or the customer record; ToJudgeData reads it into
     * MarriageChangesOfThree.
     */
    @BindView(R.id.Osp1ui01_tv_hybh)
    TextView Osp1ui01TvHybh;
    /**
     * Filled from the HjlxList picker or the customer record; ToJudgeData reads it into
     * RegisteredInformation.
     */
    @BindView(R.id.Osp1ui01_tv_hjxx)
    TextView Osp1ui01TvHjxx;
    /**
     * Base for the district list request only; the customer and options requests use their own
     * full addresses.
     */
    private String urlhead = "http://api.example/api/";
    /**
     * Shared by every picker dialog. Each dialog that opens overwrites it, so it only ever refers
     * to the list in the most recently opened dialog.
     */
    RecyclerView recycleview_left;
    /**
     * Reused by the four local pickers and replaced by a new instance, bound to the relevant list,
     * each time one of them opens.
     */
    private AreaLeftSelectAdapter GfszqAdapter;
    /**
     * Adapter for the district dialog, created in region over areaLeftBeanList.
     */
    private AreaLeftSelectAdapter areaLeftSelectAdapter;
    /**
     * Same object as this. It is the Context for dialogs, inflaters, adapters and Toasts,
     * including inside anonymous classes where this would mean the listener.
     */
    Context mContext;
    /**
     * Last parsed options response, kept only while the four picker lists are rebuilt from it.
     */
    ItemsConfigsBean itemsConfigsBean;
    /**
     * Parsed customer record, assigned only when the lookup returns HTTP 200.
     */
    FindCustomerInformationBean findCustomerInformationBean;
    List<ItemsConfigsBean> ItemsData;
    /**
     * Backing lists for the pickers. They start empty and are cleared and refilled on the UI
     * thread once the options response arrives, so a picker opened before then receives an empty
     * list.
     */
    private List<AreaLeftBean> GfztlxList = new ArrayList<AreaLeftBean>();
    private List<AreaLeftBean> HylxList = new ArrayList<AreaLeftBean>();
    private List<AreaLeftBean> HjlxList = new ArrayList<AreaLeftBean>();
    private List<AreaLeftBean> SfhbList = new ArrayList<AreaLeftBean>();


    /**
     * These values are copied from the views by ToJudgeData in its check order, then sent as
     * Intent extras whose keys equal these field names.
     */
    String Region = "";//购房所在区域
    String TypesOfHouseBuyers = "";//购房主体类型
    String VerificationTypes = "";//核验类型
    String BuyAddress = "";//购房地址
    String CustomerName = "";// 申请人
    String MobilePhone = "";// 手机号码
    String MarriageChangesOfThree = "";// 三年内婚姻变化
    String RegisteredInformation = "";//户籍信息
    /**
     * Taken from the launching Intent; getStringExtra yields null if the extra is absent, and the
     * value is forwarded unchanged to the next step.
     */
    String AgentId = "";//有序列码Code
    /**
     * Result of the last ToJudgeData run. It ends true only when every check has passed.
     */
    boolean isTogo = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance with ActivityCollector under the class name string before any
        // view setup.
        ActivityCollector.addActivity(this,"OnlineSigningProcess1UploadInformation01Acitity");
        mContext = this;
        setContentView(R.layout.activity_online_signing_process1_upload_information01);
        // Binding must follow setContentView so that the annotated views exist in the hierarchy.
        // setView dereferences those views, so it must follow the bind.
        ButterKnife.bind(this);
        AgentId = getIntent().getStringExtra("AgentId");
        LogUtils.i(Tag + "获取已有序列码Code " + AgentId);
        // Listeners are wired before the requests start, so a user's picker choice can still
        // replace a prefilled value and vice versa.
        setView();
        // The two requests are started back to back. Their callbacks update different state (the
        // views versus the option lists), so the order in which they arrive does not matter.
        getFindCustomerInformation();
        getItemsConfigs();

    }


    /**
     * Attaches a listener to each of the seven clickable views. The four local list pickers share
     * one dialog pattern and differ only in title, list, target view and height fraction.
     */
    private void setView() {
        Osp1ui01IvFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Osp1ui01TvGfszq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The district picker is not built here. initAreas requests the list, and region
                // opens the dialog only after a response whose Code is 100.
                initAreas();
            }
        });
        Osp1ui01TvHybh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bottom-anchored dialog, full screen width, that can be dismissed by back or by
                // an outside touch.
                final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_diqu01, null);
                bottomDialog.setContentView(contentView);
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                // Height is 15% of the screen. On a 1920-pixel-tall display that is 288 pixels,
                // and the int cast drops any fraction.
                layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.15);
                contentView.setLayoutParams(layoutParams);
                bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                bottomDialog.setCancelable(true);
                bottomDialog.setCanceledOnTouchOutside(true);
                bottomDialog.show();

                recycleview_left = (RecyclerView) contentView.findViewById(R.id.recycleview_left);
                TextView recycleview_mame = (TextView) contentView.findViewById(R.id.recycleview_mame);
                recycleview_mame.setText("婚姻变化");
                recycleview_left.setLayoutManager(new LinearLayoutManager(mContext));
                // A fresh adapter over SfhbList, which holds two fixed entries once the options
                // response has been applied.
                GfszqAdapter = new AreaLeftSelectAdapter(mContext, SfhbList);
                GfszqAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                    @Override
                    public void onClick(int position, AreaLeftBean item) {
                        // Reads the entry from the list by position rather than using the passed
                        // item, so the list must still match the rows the adapter shows.
                        Osp1ui01TvHybh.setText(SfhbList.get(position).content);
                        bottomDialog.dismiss();
                    }
                });
                recycleview_left.setAdapter(GfszqAdapter);
            }
        });
        Osp1ui01TvHjxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_diqu01, null);
                bottomDialog.setContentView(contentView);
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                // 30% of the screen height, for example 576 pixels on a 1920-pixel display.
                layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.3);
                contentView.setLayoutParams(layoutParams);
                bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                bottomDialog.setCancelable(true);
                bottomDialog.setCanceledOnTouchOutside(true);
                bottomDialog.show();

                recycleview_left = (RecyclerView) contentView.findViewById(R.id.recycleview_left);
                TextView recycleview_mame = (TextView) contentView.findViewById(R.id.recycleview_mame);
                recycleview_mame.setText("户籍信息");
                recycleview_left.setLayoutManager(new LinearLayoutManager(mContext));
                // HjlxList holds one entry per Registered item from the options response.
                GfszqAdapter = new AreaLeftSelectAdapter(mContext, HjlxList);
                GfszqAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                    @Override
                    public void onClick(int position, AreaLeftBean item) {
                        Osp1ui01TvHjxx.setText(HjlxList.get(position).content);
                        bottomDialog.dismiss();
                    }
                });
                recycleview_left.setAdapter(GfszqAdapter);
            }
        });
        Osp1ui01TvHylx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_diqu01, null);
                bottomDialog.setContentView(contentView);
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                // 40% of the screen height, for example 768 pixels on a 1920-pixel display.
                layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.4);
                contentView.setLayoutParams(layoutParams);
                bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                bottomDialog.setCancelable(true);
                bottomDialog.setCanceledOnTouchOutside(true);
                bottomDialog.show();

                recycleview_left = (RecyclerView) contentView.findViewById(R.id.recycleview_left);
                TextView recycleview_mame = (TextView) contentView.findViewById(R.id.recycleview_mame);
                recycleview_mame.setText("核验类型");
                recycleview_left.setLayoutManager(new LinearLayoutManager(mContext));
                // HylxList holds one entry per Verification item from the options response.
                GfszqAdapter = new AreaLeftSelectAdapter(mContext, HylxList);
                GfszqAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                    @Override
                    public void onClick(int position, AreaLeftBean item) {
                        Osp1ui01TvHylx.setText(HylxList.get(position).content);
                        bottomDialog.dismiss();
                    }
                });
                recycleview_left.setAdapter(GfszqAdapter);
            }
        });
        Osp1ui01TvGfztlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_diqu01, null);
                bottomDialog.setContentView(contentView);
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                // Half the screen height, for example 960 pixels on a 1920-pixel display.
                layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
                contentView.setLayoutParams(layoutParams);
                bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                bottomDialog.setCancelable(true);
                bottomDialog.setCanceledOnTouchOutside(true);
                bottomDialog.show();

                recycleview_left = (RecyclerView) contentView.findViewById(R.id.recycleview_left);
                TextView recycleview_mame = (TextView) contentView.findViewById(R.id.recycleview_mame);
                recycleview_mame.setText("购房主体类型");
                recycleview_left.setLayoutManager(new LinearLayoutManager(mContext));
                // GfztlxList holds one entry per HouseBuyers item from the options response.
                GfszqAdapter = new AreaLeftSelectAdapter(mContext, GfztlxList);
                GfszqAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                    @Override
                    public void onClick(int position, AreaLeftBean item) {
                        Osp1ui01TvGfztlx.setText(GfztlxList.get(position).content);
                        bottomDialog.dismiss();
                    }
                });
                recycleview_left.setAdapter(GfszqAdapter);
            }
        });
        Osp1ui01TvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ToJudgeData must run first. It refreshes the String fields from the views and
                // sets isTogo, which the branch below reads.
                ToJudgeData();
                LogUtils.i(Tag + " 购房所在区域 " + Region + " / " + TypesOfHouseBuyers);
                if (isTogo) {
                    // Sends nine extras: the eight validated values plus AgentId.
                    Intent intent = new Intent(OnlineSigningProcess1UploadInformation01Acitity.this, OnlineSigningProcess1UploadInformation02Acitity.class);
                    intent.putExtra("Region", Region);
                    intent.putExtra("TypesOfHouseBuyers", TypesOfHouseBuyers);
                    intent.putExtra("VerificationTypes", VerificationTypes);
                    intent.putExtra("BuyAddress", BuyAddress);
                    intent.putExtra("CustomerName", CustomerName);
                    intent.putExtra("MobilePhone", MobilePhone);
                    intent.putExtra("MarriageChangesOfThree", MarriageChangesOfThree);
                    intent.putExtra("RegisteredInformation", RegisteredInformation);
                    intent.putExtra("AgentId", AgentId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取已有序列码
     */
    private void getFindCustomerInformation() {
        // Looks up the existing record for the account in DataUtils.imAccount, which is appended
        // to the query string as is.
        String url = "http://203.0.113.10:19996/api/Information/FindCustomerInformation?mobilePhone=" + DataUtils.imAccount;
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so it is consumed and logged on both
                // the success and the failure path.
                final String retjson = response.body().string();
                LogUtils.i(Tag + "获取已有序列码成功 " + retjson);
                // Only HTTP 200 is parsed; any other status shows the response's message text
                // instead.
                if (response.code() == 200) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing and view updates run on the UI thread because views may only
                            // be touched there. Each of the eight views receives the matching
                            // field of the result, replacing any choice made before the response
                            // arrived.
                            Gson gson = new Gson();
                            findCustomerInformationBean = gson.fromJson(retjson, FindCustomerInformationBean.class);
                            Osp1ui01TvGfszq.setText(findCustomerInformationBean.getResult().getRegion());
                            Osp1ui01TvGfztlx.setText(findCustomerInformationBean.getResult().getTypesOfHouseBuyers());
                            Osp1ui01TvHylx.setText(findCustomerInformationBean.getResult().getVerificationTypes());
                            Osp1ui01EtGfdz.setText(findCustomerInformationBean.getResult().getBuyAddress());
                            Osp1ui01EtSqr.setText(findCustomerInformationBean.getResult().getCustomerName());
                            Osp1ui01EtSjhm.setText(findCustomerInformationBean.getResult().getMobilePhone());
                            Osp1ui01TvHybh.setText(findCustomerInformationBean.getResult().getMarriageChangesOfThree());
                            Osp1ui01TvHjxx.setText(findCustomerInformationBean.getResult().getRegisteredInformation());

                        }
                    });
                } else {
                    ToastUtils.showShort(mContext, response.message());
                }
            }
        });
    }

    /**
     * 获取 资料上传item 选项数据
     */
    private void getItemsConfigs() {
        // Gson serialises this map into a single-key JSON object that carries location set to 1 as
        // the request body.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("location", 1);
        Gson gson = new Gson();
        String jsonstr = gson.toJson(map);
        LogUtils.i(Tag + "获取资料上传选项数据 " + jsonstr);
        HttpUtils.doNoMd5Post("http://203.0.113.10:19996/api/Information/ItemsConfigs?", jsonstr, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("-----咨询-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse parses the body regardless of the status code, so the lists are
                // rebuilt from whatever JSON comes back.
                final String retjson = response.body().string();
                LogUtils.i(Tag + "获取资料上传选项成功 " + retjson);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        itemsConfigsBean = gson.fromJson(retjson, ItemsConfigsBean.class);
                        // Each list is cleared before refilling, so a repeated response does not
                        // duplicate entries. Each item keeps only its F_ItemName text, with id 0
                        // and an unchecked state.
                        GfztlxList.clear();
                        for (int i = 0; i < itemsConfigsBean.getResult().getHouseBuyers().size(); i++) {
                            String ItemName = itemsConfigsBean.getResult().getHouseBuyers().get(i).getF_ItemName();
                            GfztlxList.add(new AreaLeftBean(0, ItemName, false));
                        }
                        HylxList.clear();
                        for (int i = 0; i < itemsConfigsBean.getResult().getVerification().size(); i++) {
                            String ItemName = itemsConfigsBean.getResult().getVerification().get(i).getF_ItemName();
                            HylxList.add(new AreaLeftBean(0, ItemName, false));
                        }
                        HjlxList.clear();
                        for (int i = 0; i < itemsConfigsBean.getResult().getRegistered().size(); i++) {
                            String ItemName = itemsConfigsBean.getResult().getRegistered().get(i).getF_ItemName();
                            HjlxList.add(new AreaLeftBean(0, ItemName, false));
                        }
                        // This list is not taken from the response; it always receives the same
                        // two entries, in this order.
                        SfhbList.clear();
                        SfhbList.add(new AreaLeftBean(0, "有", false));
                        SfhbList.add(new AreaLeftBean(0, "无", false));
                    }
                });
            }
        });
    }

    /**
     * 获取区域
     */
    private void initAreas() {
        // Requested on every tap of the area field and keyed by DataUtils.TOKEN_CITY, so each
        // dialog reflects the latest list.
        String url0 = urlhead + "vareas/getlist?cityid=" + DataUtils.TOKEN_CITY;
        HttpUtils.doGet(url0, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String RetJson = response.body().string();
                if (RetJson != "" && RetJson != null) {
                    JSONObject dataJson = null;
                    // A body that is not a JSON object leaves dataJson null, and the check below
                    // then skips the dialog without any message.
                    try {
                        dataJson = new JSONObject(RetJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // optInt returns 0 when Code is missing, so only an explicit Code of 100
                    // continues. optJSONArray yields null if Data is absent or is not an array,
                    // and region then does nothing.
                    if (dataJson != null && dataJson.optInt("Code") == 100) {
                        final JSONArray DataList = dataJson.optJSONArray("Data");
                        region(DataList);
                    }
                }
            }
        });
    }

    /**
     * Called on the HTTP callback thread. It clears areaLeftBeanList there, then posts dialog
     * creation and list filling to the UI thread.
     */
    private void region(JSONArray regionarr) {
        areaLeftBeanList.clear();
        if (regionarr != null && !regionarr.equals("[]")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String[] data = new String[regionarr.length()];
                    int districtId = 0;
                    String districtName = null;
                    boolean ck = false;
                    for (int i = 0; i < regionarr.length(); i++) {
                        JSONObject json1 = regionarr.optJSONObject(i);
                        districtId = json1.optInt("district_id");
                        districtName = json1.optString("district_name");
                        ck = json1.optBoolean("ck");
                        data[i] = districtName;
                    }

                    // The dialog is built with its adapter bound to the still-empty list. The list
                    // is filled afterwards, and notifyDataSetChanged makes the adapter render the
                    // new rows.
                    final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
                    View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_diqu01, null);
                    bottomDialog.setContentView(contentView);
                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                    // Half the screen height, the same size as the house-buyer type picker.
                    layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
                    contentView.setLayoutParams(layoutParams);
                    bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                    bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                    bottomDialog.setCancelable(true);
                    bottomDialog.setCanceledOnTouchOutside(true);
                    bottomDialog.show();

                    recycleview_left = (RecyclerView) contentView.findViewById(R.id.recycleview_left);
                    TextView recycleview_mame = (TextView) contentView.findViewById(R.id.recycleview_mame);
                    recycleview_mame.setText("区域");
                    recycleview_left.setLayoutManager(new LinearLayoutManager(mContext));
                    areaLeftSelectAdapter = new AreaLeftSelectAdapter(mContext, areaLeftBeanList);
                    areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                        @Override
                        public void onClick(int position, AreaLeftBean item) {
                            // Sets the area field's text from the list by position. Region is only
                            // taken from this view later, in ToJudgeData.
                            Osp1ui01TvGfszq.setText(areaLeftBeanList.get(position).content);
                            bottomDialog.dismiss();
                        }
                    });
                    recycleview_left.setAdapter(areaLeftSelectAdapter);

                    // Each array element becomes one entry built from district_id, district_name
                    // and ck. The opt getters fall back to their defaults for missing keys.
                    for (int i = 0; i < regionarr.length(); i++) {
                        JSONObject json1 = regionarr.optJSONObject(i);
                        districtId = json1.optInt("district_id");
                        districtName = json1.optString("district_name");
                        ck = json1.optBoolean("ck");
                        areaLeftBeanList.add(new AreaLeftBean(districtId, districtName, ck));
                    }
                    areaLeftSelectAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Backing list of the district adapter, cleared at the start of every region call so repeated
     * taps do not stack entries.
     */
    private List<AreaLeftBean> areaLeftBeanList = new ArrayList<AreaLeftBean>();

    /**
     * Checks the eight fields in screen order, copying each trimmed value into its String field.
     * The first failure shows a short Toast naming the field, sets isTogo false and returns, so
     * later fields keep their previous values.
     */
    private void ToJudgeData() {
        Region = Osp1ui01TvGfszq.getText().toString().trim();
        LogUtils.i(Tag + "获取购房所在区域 " + Region);
        if (Region != null && Region != "") {
            isTogo = true;
        } else {
            Toast.makeText(mContext, "请选择购房所在区域", Toast.LENGTH_SHORT).show();
            isTogo = false;
            return;
        }
        // Reached only after the previous check set isTogo true. The order of these blocks decides
        // which message the user sees first.
        TypesOfHouseBuyers = Osp1ui01TvGfztlx.getText().toString().trim();
        LogUtils.i(Tag + "获取购房地址 " + TypesOfHouseBuyers);
        if (TypesOfHouseBuyers != null && TypesOfHouseBuyers != "") {
            isTogo = true;
        } else {
            Toast.makeText(mContext, "请选择购房主体类型", Toast.LENGTH_SHORT).show();
            isTogo = false;
            return;
        }
        VerificationTypes = Osp1ui01TvHylx.getText().toString().trim();
        LogUtils.i(Tag + "获取核验类型 " + VerificationTypes);
        if (VerificationTypes != null && VerificationTypes != "") {
            isTogo = true;
        } else {
            Toast.makeText(mContext, "请选择核验类型", Toast.LENGTH_SHORT).show();
            isTogo = false;
            return;
        }
        // The typed fields are checked with TextUtils.isEmpty after trim, so input of only spaces,
        // such as three blanks, trims to nothing and fails.
        BuyAddress = Osp1ui01EtGfdz.getText().toString().trim();
        LogUtils.i(Tag + "获取购房地址 " + BuyAddress);
        if (!TextUtils.isEmpty(BuyAddress)) {
            isTogo = true;
        } else {
            Toast.makeText(mContext, "请填写购房地址", Toast.LENGTH_SHORT).show();
            isTogo = false;
            return;
        }

        CustomerName = Osp1ui01EtSqr.getText().toString().trim();
        LogUtils.i(Tag + "获取申请人 " + CustomerName);
        if (!TextUtils.isEmpty(CustomerName)) {
            isTogo = true;
        } else {
            Toast.makeText(mContext, "请填写申请人", Toast.LENGTH_SHORT).show();
            isTogo = false;
            return;
        }

        // Only emptiness is checked; any non-blank text is accepted as the phone number.
        MobilePhone = Osp1ui01EtSjhm.getText().toString().trim();
        LogUtils.i(Tag + "获取申请人手机号码 " + MobilePhone);
        if (!TextUtils.isEmpty(MobilePhone)) {
            isTogo = true;
        } else {
            Toast.makeText(mContext, "请填写申请人手机号码", Toast.LENGTH_SHORT).show();
            isTogo = false;
            return;
        }
        MarriageChangesOfThree = Osp1ui01TvHybh.getText().toString().trim();
        LogUtils.i(Tag + "获取三年内婚姻变化 " + MarriageChangesOfThree);
        if (MarriageChangesOfThree != null && MarriageChangesOfThree != "") {
            isTogo = true;
        } else {
            Toast.makeText(mContext, "请选择三年内婚姻变化", Toast.LENGTH_SHORT).show();
            isTogo = false;
            return;
        }
        // Last check. When it passes, isTogo stays true and the submit handler forwards all
        // values.
        RegisteredInformation = Osp1ui01TvHjxx.getText().toString().trim();
        LogUtils.i(Tag + "获取户籍信息 " + RegisteredInformation);
        if (RegisteredInformation != null && RegisteredInformation != "") {
            isTogo = true;
        } else {
            Toast.makeText(mContext, "请填写户籍信息", Toast.LENGTH_SHORT).show();
            isTogo = false;
            return;
        }
    }
}
