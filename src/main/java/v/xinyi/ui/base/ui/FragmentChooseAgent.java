/*
 * Lets the user pick an agent and a contact-time option for an entrust request, then submits it.
 * lanuch stores the request data in static fields and opens this fragment inside
 * ActivityFragmentContainer. initView fills the RecyclerView with XinYiApp.VIP_BEAN or with agents
 * fetched from the server. The search button and the tv_exchange control clear that list and
 * refill it, the second with a three-agent window of recommendations. A footer holds three
 * contact-time radio buttons and a submit button; submit builds JSON from the static fields, the
 * selected agent and the chosen time type, posts it, and on success opens FragmentSellAndRent.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.XinYiApp;
import v.xinyi.ui.base.adapter.AgentAdapter01;
import v.xinyi.ui.base.bean.AgentBean;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.JsonUtils;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.base.widget.ToastUtil;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class FragmentChooseAgent extends BaseBindFragment {
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    private EditText ed_content;
    private Button btn_search;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    private AgentAdapter01 mAdapter;
    /**
     * Holds a page number from 1 to 3 that tv_exchange cycles through. It is sent as the page
     * query parameter and also picks which slice of the response initbrokerdata3 keeps.
     */
    private int pagesize = 1;
    /**
     * The adapter is built on this list object and every fetch edits it in place, so it must be
     * cleared and refilled rather than reassigned once the adapter exists.
     */
    private List<AgentBean> AgentdataList = new ArrayList<>();
    /**
     * Staging list: initbrokerdata3 collects the chosen window here, then copies it into
     * AgentdataList.
     */
    private List<AgentBean> AgentdataList3 = new ArrayList<>();
    /**
     * True while no exchange request is running. It is set false before getbrokerlistCity and back
     * to true in its failure callback or after initbrokerdata3 parses a response.
     */
    private boolean isTo = true;
    private View footerView;
    private RadioButton mRadioButtonOne;
    private RadioButton mRadioButtonTwo;
    private RadioButton mRadioButtonThree;
    private StateButton mBtnSubmit;
    private EditText et_other;
    private Dialog mWeiboDialog;
    /**
     * These static fields are shared by every instance and set only by lanuch. getbrokerlistCity,
     * buildEntrustJson and submitdata read them, so a fragment created without a prior lanuch call
     * uses whatever values were stored last.
     */
    private static int types;
    private static String param1 = "";
    private static String param2 = "";
    private static String param3 = "";
    private static String param4 = "";
    private static String cityId = "";
    /**
     * Values 1 and 2 come from the first two radio buttons. The value is sent unchanged as
     * see_time_type.
     */
    private int type = 0;//0 代表 未选择，3 其他时间
    /**
     * Filled when a row is tapped and used only in the success message of submitdata; both stay
     * empty if no row was tapped.
     */
    private String agentName = "";
    private String agentPhone = "";

    /**
     * Stores the request data statically before opening the container, because the fragment reads
     * these fields instead of arguments.
     */
    public static void lanuch(Activity activity, int types, String param1, String param2, String param3, String param4, String cityId) {
        FragmentChooseAgent.types = types;
        FragmentChooseAgent.param1 = param1;
        FragmentChooseAgent.param2 = param2;
        FragmentChooseAgent.param3 = param3;
        FragmentChooseAgent.param4 = param4;
        FragmentChooseAgent.cityId = cityId;
        ActivityFragmentContainer.launch(activity, FragmentChooseAgent.class, "预约委托", -1, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_agent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Replaced before the adapter is constructed, so the adapter and the fragment share this
        // one list.
        AgentdataList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AgentAdapter01(getActivity(), AgentdataList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AgentBean>() {
            @Override
            public void onClick(int position, AgentBean beans) {
                // Tapping the row that is already selected does nothing. Otherwise the row at the
                // adapter's getPrePos is deselected and the tapped row selected, and its name and
                // mobile are kept for the success message.
                if (!mAdapter.getList().get(position).isSelected()) {
                    mAdapter.getList().get(mAdapter.getPrePos()).setSelected(false);
                    mAdapter.getList().get(position).setSelected(true);
                    agentName = beans.name;
                    agentPhone = beans.mobile;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        initFootView();
        // Looked up in the activity's view hierarchy rather than the fragment's, so these views
        // must exist in the hosting activity's layout.
        ed_content = getActivity().findViewById(R.id.ed_content);
        btn_search = getActivity().findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected; text of spaces is still searched.
                if (!ed_content.getText().toString().equals("")) {
                    getbrokerlist();
                } else {
                    android.widget.Toast.makeText(getActivity(), "请输入搜索内容！", android.widget.Toast.LENGTH_SHORT).show();
                }

            }
        });
        // When VIP_BEAN is present it is shown alone and no request is made.
        if (XinYiApp.VIP_BEAN != null) {
            AgentdataList.add(XinYiApp.VIP_BEAN);
            mAdapter.notifyDataSetChanged();
        } else {
            getBrokerData();
        }
    }

    @OnClick(R.id.tv_exchange)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange:
                // Advances on every tap, even while a request is running and nothing is sent, so
                // the next request uses the latest page. Example: three taps from 1 give 2, 3,
                // then 1.
                if (pagesize == 1) {
                    pagesize = 2;
                } else if (pagesize == 2) {
                    pagesize = 3;
                } else if (pagesize == 3) {
                    pagesize = 1;
                }
                // Prevents overlapping exchange requests, which would both clear and append to the
                // shared lists.
                if (isTo) {
                    isTo = false;
                    getbrokerlistCity();
                }

                break;
        }
    }

    private void getBrokerData() {
        // The response is appended through initbrokerdata; on failure only a toast is shown and
        // the list is left as it was.
        String url = "http://api.agency.example/api/agent/GetExAgent";
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----专属经纪人-----", e.toString());
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "经纪人列表加载失败，请检查网络！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                initbrokerdata(retjson);
            }
        });
    }

    private void getbrokerlist() {
        // Only the search text varies, and it is URL-encoded. Type, page, page size and city id
        // are fixed in the query.
        String datauri = "http://api.agency.example/api/agent/GetRecommendList_Entrust?type=4&page=1&pagesize=3&cityid=1&s=" + android.net.Uri.encode(ed_content.getText().toString());
        // Cleared on the calling thread before the request, but not notified until a callback
        // runs; the failure path notifies so the emptied list is shown.
        AgentdataList.clear();
        HttpUtils.doGet(datauri, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                initbrokerdata(retjson);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), "搜索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    private void getbrokerlistCity() {
        // param1 is appended without encoding, and cityId goes to HttpUtils.doGet as an extra
        // argument.
        String datauri = "http://api.agency.example/api/AppointmentEntrust/GetRecommendAgentList?page=" + pagesize + "&neiName=" + param1;
        // Both lists are emptied up front, so initbrokerdata3 starts from empty ones.
        AgentdataList.clear();
        AgentdataList3.clear();
        HttpUtils.doGet(datauri, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                Log.i("换一换获取专属经纪人", retjson);
                initbrokerdata3(retjson);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the emptied list and sets isTo back to true so the next tap can
                        // fetch again.
                        mAdapter.notifyDataSetChanged();
                        isTo = true;
                    }
                });
            }
        }, cityId);

    }

    private void initbrokerdata3(final String retjson) {
        // A response that arrives after the fragment has left its activity is dropped without
        // touching the lists.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(retjson);
                    // Any code other than 100 skips parsing, so the list, already cleared by
                    // getbrokerlistCity, is shown empty.
                    if (jsonObject.optInt("Code") == 100) {
                        //解析data
                        JSONArray dataArray = jsonObject.optJSONArray("Data");
                        if (dataArray != null && !dataArray.equals("[]")) {
                            // First pass: every entry goes into AgentdataList, whose size
                            // afterwards equals the number of Data entries.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject agentDataObj = dataArray.optJSONObject(i);
                                int agentdata_id = agentDataObj.optInt("id");
                                String im_uuid = agentDataObj.optString("im_uuid");
                                String agentdata_name = agentDataObj.optString("name");
                                String agentdata_photo = agentDataObj.optString("photo");
                                // Phone and store are stored with their display labels already
                                // prefixed, so AgentBean holds text ready to show.
                                String agentdata_phone = "联系电话：" + agentDataObj.optString("mobile");
                                String agentdata_store = "所在门店：" + agentDataObj.optString("store_name");
                                AgentdataList.add(new AgentBean(agentdata_id, agentdata_name, agentdata_photo, agentdata_phone, agentdata_store, im_uuid, false));
                            }
                        }

                        // pagesize chooses a window of the same response: 1 keeps indexes 0–2, 2
                        // keeps 3–5, 3 keeps 6 to the end. Example: with 8 entries, page 2 keeps
                        // entries 3, 4 and 5 and page 3 keeps 6 and 7. With 4 entries, page 2
                        // keeps only entry 3.
                        if (pagesize == 1) {
                            for (int i = 0; dataArray != null && i < 3 && i < dataArray.length(); i++) {
                                JSONObject agentDataObj = dataArray.optJSONObject(i);
                                int agentdata_id = agentDataObj.optInt("id");
                                String im_uuid = agentDataObj.optString("im_uuid");
                                String agentdata_name = agentDataObj.optString("name");
                                String agentdata_photo = agentDataObj.optString("photo");
                                String agentdata_phone = "联系电话：" + agentDataObj.optString("mobile");
                                String agentdata_store = "所在门店：" + agentDataObj.optString("store_name");
                                AgentdataList3.add(new AgentBean(agentdata_id, agentdata_name, agentdata_photo, agentdata_phone, agentdata_store, im_uuid, false));
                                mAdapter.notifyDataSetChanged();
                            }
                        } else if (pagesize == 2) {
                            for (int i = 3; dataArray != null && i < 6 && i < dataArray.length(); i++) {
                                JSONObject agentDataObj = dataArray.optJSONObject(i);
                                int agentdata_id = agentDataObj.optInt("id");
                                String im_uuid = agentDataObj.optString("im_uuid");
                                String agentdata_name = agentDataObj.optString("name");
                                String agentdata_photo = agentDataObj.optString("photo");
                                String agentdata_phone = "联系电话：" + agentDataObj.optString("mobile");
                                String agentdata_store = "所在门店：" + agentDataObj.optString("store_name");
                                AgentdataList3.add(new AgentBean(agentdata_id, agentdata_name, agentdata_photo, agentdata_phone, agentdata_store, im_uuid, false));
                                mAdapter.notifyDataSetChanged();
                            }
                        } else if (pagesize == 3) {
                            // The bound is the list size from the first pass, which equals the
                            // Data length because the list was empty before it.
                            for (int i = 6; i < AgentdataList.size(); i++) {
                                JSONObject agentDataObj = dataArray.optJSONObject(i);
                                int agentdata_id = agentDataObj.optInt("id");
                                String im_uuid = agentDataObj.optString("im_uuid");
                                String agentdata_name = agentDataObj.optString("name");
                                String agentdata_photo = agentDataObj.optString("photo");
                                String agentdata_phone = "联系电话：" + agentDataObj.optString("mobile");
                                String agentdata_store = "所在门店：" + agentDataObj.optString("store_name");
                                AgentdataList3.add(new AgentBean(agentdata_id, agentdata_name, agentdata_photo, agentdata_phone, agentdata_store, im_uuid, false));
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        // Replaces the full list with the window while keeping the same list
                        // object the adapter holds.
                        AgentdataList.clear();
                        AgentdataList.addAll(AgentdataList3);
                        mAdapter.notifyDataSetChanged();
                    }

                    mAdapter.notifyDataSetChanged();
                    // Reached after a code 100 response and after any other code, so exchange is
                    // enabled again in both cases.
                    isTo = true;
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });

    }

    /**
     * Appends every entry without clearing. getbrokerlist clears before calling it; getBrokerData
     * is called only from initView, before anything has been added.
     */
    private void initbrokerdata(final String retjson) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(retjson);
                    // Any code other than 100 adds nothing, and the final notify shows whatever
                    // the list already holds.
                    if (jsonObject.optInt("Code") == 100) {
                        //解析data
                        JSONArray dataArray = jsonObject.optJSONArray("Data");
                        if (dataArray != null && !dataArray.equals("[]")) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject agentDataObj = dataArray.optJSONObject(i);
                                int agentdata_id = agentDataObj.optInt("id");
                                String im_uuid = agentDataObj.optString("im_uuid");
                                String agentdata_name = agentDataObj.optString("name");
                                String agentdata_photo = agentDataObj.optString("photo");
                                String agentdata_phone = "联系电话：" + agentDataObj.optString("mobile");
                                String agentdata_store = "所在门店：" + agentDataObj.optString("store_name");
                                AgentdataList.add(new AgentBean(agentdata_id, agentdata_name, agentdata_photo, agentdata_phone, agentdata_store, im_uuid, false));
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initFootView() {
        // Inflated with the RecyclerView as parent but not attached, so it gets that parent's
        // layout params; the adapter then shows it as a footer.
        footerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_choose_need_agent_bottom_view, mRecyclerView, false);
        mAdapter.addFooterView(footerView);
        mRadioButtonOne = (RadioButton) footerView.findViewById(R.id.rb_one);
        mRadioButtonTwo = (RadioButton) footerView.findViewById(R.id.rb_two);
        mRadioButtonThree = (RadioButton) footerView.findViewById(R.id.rb_three);
        mBtnSubmit = (StateButton) footerView.findViewById(R.id.btn_submit);
        et_other = footerView.findViewById(R.id.et_other);
        // The three listeners keep the buttons mutually exclusive by unchecking the other two. The
        // listeners fired by those unchecks see isChecked false and do nothing.
        mRadioButtonOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = 1;
                    // The free-text time field is enabled only while option 3 is checked.
                    et_other.setEnabled(false);
                    mRadioButtonTwo.setChecked(false);
                    mRadioButtonThree.setChecked(false);
                }
            }
        });
        mRadioButtonTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = 2;
                    et_other.setEnabled(false);
                    mRadioButtonOne.setChecked(false);
                    mRadioButtonThree.setChecked(false);
                }
            }
        });
        mRadioButtonThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = 3;
                    et_other.setEnabled(true);
                    mRadioButtonOne.setChecked(false);
                    mRadioButtonTwo.setChecked(false);
                }
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays 0 when no row is selected. If several rows were selected, the loop keeps
                // the id of the last one.
                int agentId = 0;
                if (AgentdataList.size() > 0) {
                    for (int i = 0; i < AgentdataList.size(); i++) {
                        if (AgentdataList.get(i).isSelected()) {
                            agentId = AgentdataList.get(i).id;
                        }
                    }
                }
                // Validation order: a time option must be chosen; option 3 also needs text in
                // et_other. Only then is anything sent.
                if (type == 0) {
                    Toast.makeText(getActivity(), "请选择联系时间", Toast.LENGTH_SHORT).show();
                } else if (type == 3) {
                    if (et_other.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "请输入其他时间", Toast.LENGTH_SHORT).show();
                    } else {
                        // types 1 sends the price under expect_price and types 2 under
                        // expected_rent. Any other types value submits nothing and shows no
                        // message.
                        if (types == 1) {
                            String json = buildEntrustJson("expect_price", agentId, et_other.getText().toString());

                            submitdata(json);
                        } else if (types == 2) {
                            String json = buildEntrustJson("expected_rent", agentId, et_other.getText().toString());
                            submitdata(json);
                        }
                    }
                } else {
                    if (types == 1) {
                        // Passing null leaves other_see_time out of the JSON, so it is sent only
                        // for option 3.
                        String json = buildEntrustJson("expect_price", agentId, null);
                        submitdata(json);
                    } else if (types == 2) {
                        String json = buildEntrustJson("expected_rent", agentId, null);
                        submitdata(json);
                    }
                }


            }
        });


    }

    /**
     * Builds the request body from the static fields, the chosen agent id and type. On a
     * JSONException the fields put before the failure are still returned.
     */
    private String buildEntrustJson(String priceKey, int agentId, String otherSeeTime) {
        JSONObject body = new JSONObject();
        try {
            body.put("entrust_type", types);
            body.put("neighbourhood_name", param1);
            body.put("building_no", param2);
            body.put("room_no", param3);
            // A null from numberValue removes the key under org.json's put rules, so a null param4
            // omits the price field.
            body.put(priceKey, numberValue(param4));
            body.put("agent_id", agentId);
            body.put("see_time_type", type);
            if (otherSeeTime != null) {
                body.put("other_see_time", otherSeeTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * Returns a BigDecimal when the trimmed text parses, so it is written as a JSON number;
     * otherwise it returns the text unchanged. Example: " 85.5 " becomes 85.5, while text that is
     * not a number stays a string.
     */
    private static Object numberValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new java.math.BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private void submitdata(final String json) {
        // The loading dialog is opened before the request and closed on the UI thread in both
        // callbacks.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "加载中..");
        Log.e("-----预约委托-json-----", json);
        DataUtils.EncryptionOther("", json);
        // cityId is passed to HttpUtils.doPostdata as an extra argument, as with the exchange
        // request.
        HttpUtils.doPostdata("https://api.agency.example/api/appointmententrust/sub", json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        Toast.makeText(getActivity(), "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                Log.e("-----预约委托-----", retjson);
                // Counts as success only when the HTTP status is successful and
                // JsonUtils.isCode100 accepts the body. It is computed on the callback thread
                // before the UI work is posted.
                final boolean success = response.isSuccessful() && JsonUtils.isCode100(retjson);
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        // Uses the name and phone kept from the last row tap, and passes 8000 to
                        // ToastUtil.makeText.
                        if (success) {
                            ToastUtil.makeText(getActivity(), getActivity(), "您好，我们已经收到您的找房需求，\n 置业顾问：" + agentName + "\n" + agentPhone + "\n将尽快与您电话联系，请保持手机通畅。", 8000).show();
                        } else {
                            Toast.makeText(getActivity(), "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                // Navigation runs on the callback thread after the UI work is posted, and only on
                // success; types 1 opens the sale screen and types 2 the rental screen.
                if (!success) return;
                if (types == 1) {
                    FragmentSellAndRent.lanuch(getActivity(), "我的出售");
                } else if (types == 2) {
                    FragmentSellAndRent.lanuch(getActivity(), "我的出租");
                }
            }
        }, cityId);
    }
}
