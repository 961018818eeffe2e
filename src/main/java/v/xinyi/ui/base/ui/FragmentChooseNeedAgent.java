/*
 * Shows a list of agents for a housing demand, lets the user pick one agent and a contact time,
 * and posts the demand with those choices. The static lanuch method stores the demand data in
 * static fields and opens the container. initView then shows either the single VIP agent or a
 * network-loaded list. Each load builds a new adapter and appends a footer holding the
 * contact-time radio buttons and the submit button. On a successful post the screen may open a
 * follow-up page, and it always finishes the host activity.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import v.xinyi.ui.base.adapter.AgentAdapter;
import v.xinyi.ui.base.bean.AgentBean;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.base.widget.ToastUtil;
import v.xinyi.ui.bean.DemandBean;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * 选择经纪人提交
 */
public class FragmentChooseNeedAgent extends BaseBindFragment implements View.OnClickListener {
    /**
     * Made visible in both branches of initView and again whenever a load returns a non-empty Data
     * array.
     */
    @BindView(R.id.ll_title)      LinearLayout    llTitle;
    @BindView(R.id.list)          RecyclerView    mRecyclerView;
    private Button btn_search;
    private EditText ed_content;
    /**
     * Replaced with a new list on every load, and each new adapter is built from that list. The
     * submit handler scans this field, so it checks the agents currently shown.
     */
    private List<AgentBean> AgentdataList = new ArrayList<>();
    private AgentAdapter         mAdapter;
    private UrlUtils             url           =new UrlUtils();
    private String               urlhead       = "http://api.agency.example/api/";
    /**
     * Page number sent to GetRecommendAgentList. The tv_exchange click cycles it through 1, 2, 3.
     */
    private int                  pagesize      =1;
    /**
     * Starts at 0, and only the footer radio listeners change it. Submit refuses to post while it
     * is still 0.
     */
    private int                  type          =0;//联系时间：0(未选择)  1、2(选项)  3(其他时间)
    private StateButton          mBtnSubmit;
    private EditText             et_other;
    private Dialog mWeiboDialog;
    /**
     * Demand JSON from lanuch, kept as an unclosed object prefix: submit appends
     * ",agent_id:…,contact_time:…,contact_other:…}" to it. Being static, it is shared by every
     * instance and is overwritten by the next lanuch.
     */
    private static String        strs          ="";
    private String agentName = "";
    private String agentPhone = "";
    private static int types;
    private Handler handler = new Handler();

    private RadioButton mRadioButtonOne;
    private RadioButton mRadioButtonTwo;
    private RadioButton mRadioButtonThree;
    private View footerView;

    /**
     * Static ids set by lanuch and inserted into the default list URL, so lanuch must run before
     * the fragment loads.
     */
    private static int did_;
    private static int pid_;
    /**
     * Set by lanuch. After a successful post, its demand type chooses which page to open next; if
     * it is null, the activity only finishes.
     */
    private static DemandBean mDemand;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_agent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if(XinYiApp.VIP_BEAN != null) {  //存在vip 经纪人
            llTitle.setVisibility(View.VISIBLE);
            //判断是否有指定的经纪人
            initbrokerdataVip();
        }else {                          //不存在vip 经纪人
            llTitle.setVisibility(View.VISIBLE);
            getbrokerlist(null);
        }
        // Looked up in the host activity rather than in the fragment's own layout, so the
        // container activity's view must contain these ids.
        ed_content  = (EditText) getActivity().findViewById(R.id.ed_content);
        btn_search  = (Button  ) getActivity().findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text of only spaces is still sent as a
                // search.
                if(!ed_content.getText().toString().equals("")) {
                    // Uri.encode escapes the query text, so spaces and Chinese characters are safe
                    // in the URL.
                    String   url             = urlhead + "agent/GetRecommendList?s=" + Uri.encode(ed_content.getText().toString());
                    getbrokerlist(url);
                }else {
                    Toast.makeText(getActivity(), "请输入搜索内容！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @OnClick({R.id.tv_exchange})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange:
                // Example: 1 becomes 2, 2 becomes 3, 3 wraps back to 1. A value outside 1..3 would
                // stay unchanged.
                if(pagesize==1) {
                    pagesize =2;
                }else if(pagesize==2){
                    pagesize =3;
                }else if(pagesize==3){
                    pagesize =1;
                }
                // Passing null makes getbrokerlist build the paged recommendation URL with the new
                // page number.
                getbrokerlist(null);
                break;
            default:
                break;
        }
    }


    /**
     * 获取经纪人列表
     */
    private void getbrokerlist(String url) {
        // Example: pagesize 2, pid_ 5, did_ 7 gives
        // "…demand/GetRecommendAgentList?page=2&pid=5&did=7". A non-null url, such as a search
        // URL, is used unchanged.
        if(url ==null) {
            url = urlhead + "demand/GetRecommendAgentList?page=" + pagesize + "&pid=" + pid_ +"&did=" + did_;
        }
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this on a background thread. getActivity is null once the fragment
                // is detached, and the toast must be posted to the UI thread.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "经纪人列表加载失败，请检查网络！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread. Views are touched only inside
                // initbrokerdata's runOnUiThread.
                String retjson = response.body().string();
                initbrokerdata(retjson);
            }
        });
    }

    /**
     * 获取经纪人数据
     */
    private void initbrokerdata(final String retjson) {
        // A reply that arrives after the fragment has detached is dropped.
        if(getActivity() ==null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = null;
                try {
                    // The parse comes first, so malformed JSON leaves the previous adapter and
                    // footer in place and only shows the failure toast.
                    object = new JSONObject(retjson);
                    AgentdataList = new ArrayList<AgentBean>();
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    mAdapter = new AgentAdapter(getActivity(), AgentdataList);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AgentBean>() {
                        @Override
                        public void onClick(int position, AgentBean item) {
                            // Clicking an already selected row does nothing. Otherwise the row at
                            // the adapter's previous position is cleared and this one is marked,
                            // keeping a single selection. The chosen name and phone are kept for
                            // the success toast.
                            if (!mAdapter.getList().get(position).isSelected()) {
                                mAdapter.getList().get(mAdapter.getPrePos()).setSelected(false);
                                mAdapter.getList().get(position).setSelected(true);
                                agentName = item.name;
                                agentPhone = item.mobile;
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    // Any Code other than 100 still rebuilds the view, but with an empty list and
                    // just the footer.
                    if (object.optInt("Code") == 100) {//判断获取数据是否成功
                        JSONArray array = object.optJSONArray("Data");
                        if (array != null && !array.toString().equals("[]")) {
                            llTitle.setVisibility(View.VISIBLE);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                int id = obj.optInt("id");
                                String im_uuid = obj.optString("im_uuid");
                                String name = obj.optString("name");
                                String photo = obj.optString("photo");
                                // The label prefixes are stored in the bean fields, so agentPhone
                                // carries the "联系电话：" prefix when it is shown in the success
                                // toast.
                                String mobile = "联系电话：" + obj.optString("mobile");
                                String store = "所在门店：" + obj.optString("store_name");
                                AgentBean bean = new AgentBean(id, name, photo, mobile, store, im_uuid, false);
                                AgentdataList.add(bean);
                            }
                        }
                    }
                    // The adapter is new on every load, so the footer is inflated and added again
                    // each time. Any earlier radio choice on screen is lost, but type keeps its
                    // last value.
                    mAdapter.notifyDataSetChanged();
                    initFootView();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "经纪人列表加载失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 判断显示VIP 经纪人
     */
    private void initbrokerdataVip(){
        // No network call: the list holds only the VIP agent, and its click handler follows the
        // same single-selection rule as the loaded list.
        AgentdataList = new ArrayList<>();
        AgentdataList.add(XinYiApp.VIP_BEAN);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AgentAdapter(getActivity(), AgentdataList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AgentBean>() {
            @Override
            public void onClick(int position, AgentBean item) {
                if (!mAdapter.getList().get(position).isSelected()) {
                    mAdapter.getList().get(mAdapter.getPrePos()).setSelected(false);
                    mAdapter.getList().get(position).setSelected(true);
                    agentName = item.name;
                    agentPhone = item.mobile;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter.notifyDataSetChanged();
        initFootView();
    }

    private void initFootView(){
        // The RecyclerView is passed as parent only to resolve layout params. attachToRoot is
        // false because the adapter adds the footer itself.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_choose_need_agent_bottom_view, mRecyclerView,false);
        mAdapter.addFooterView(footerView);

        mRadioButtonOne   = (RadioButton)footerView.findViewById(R.id.rb_one);
        mRadioButtonTwo   = (RadioButton)footerView.findViewById(R.id.rb_two);
        mRadioButtonThree = (RadioButton)footerView.findViewById(R.id.rb_three);
        mBtnSubmit        = (StateButton)footerView.findViewById(R.id.btn_submit);
        et_other          = (EditText)footerView.findViewById(R.id.et_other);

        // The three listeners act as one radio group: checking one unchecks the other two and sets
        // type to 1, 2 or 3. An uncheck event leaves type as it is.
        mRadioButtonOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type =1;
                    mRadioButtonTwo.setChecked(false);
                    mRadioButtonThree.setChecked(false);
                }
            }
        });

        mRadioButtonTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type =2;
                    mRadioButtonOne.setChecked(false);
                    mRadioButtonThree.setChecked(false);
                }
            }
        });

        mRadioButtonThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    type =3;
                    mRadioButtonOne.setChecked(false);
                    mRadioButtonTwo.setChecked(false);
                }
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否选择了经纪人，如何没选择不让提交
                int getagent = 0;
                // First pass only counts selected agents to decide whether the post may go ahead.
                for(int i=0;i<AgentdataList.size();i++){
                    if(AgentdataList.get(i).isSelected()){
                        getagent ++;
                    }
                }
                if(getagent !=0){
                    int agent_id=0;
                    // If several agents were somehow selected, the id of the last one in list
                    // order is sent. The value 0 is only a starting value.
                    for(int i=0;i<AgentdataList.size();i++){
                        if(AgentdataList.get(i).isSelected()){
                            agent_id = AgentdataList.get(i).id;
                        }
                    }
                    if(type ==0){  //未选择任何选项
                        Toast.makeText(getActivity(), "请选择联系时间", Toast.LENGTH_SHORT).show();
                    }else if(type ==3){  //选择的是其他时间
                        // Only "other time" (type 3) requires the free-text field. For types 1 and
                        // 2 its text is still sent, possibly as an empty quoted string.
                        if(et_other.getText().toString().equals("")){
                            Toast.makeText(getActivity(), "请输入其他时间", Toast.LENGTH_SHORT).show();
                        }else {
                            // The dialog is kept in a field so both the failure and the response
                            // callbacks can close it.
                            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "需求发布中..");
                            // Example: strs "{k:v", agent 12, type 3, text "周末" gives
                            // "{k:v,agent_id:12,contact_time:3,contact_other:\"周末\"}".
                            // JSONObject.quote escapes quotes and backslashes in the user's text.
                            String json = strs + ",agent_id:" + agent_id + ",contact_time:" + type + ",contact_other:" + JSONObject.quote(et_other.getText().toString()) + "}";
                            submitdata(json);
                        }
                    }else {

                        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "需求发布中..");
                        String json = strs + ",agent_id:" + agent_id + ",contact_time:" + type + ",contact_other:" + JSONObject.quote(et_other.getText().toString()) + "}";
                        submitdata(json);
                    }
                }else {
                    Toast.makeText(getActivity(), "请选择经纪人", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 提交数据
     */
    private void submitdata(final String json) {
        Log.e("-----发布需求-json-----", json);
        DataUtils.EncryptionOther("", json);
        HttpUtils.doPostdata("https://api.agency.example/api/demand/sub", json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure closes the loading dialog and keeps the screen open so the user
                // can retry.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        Toast.makeText(activity, "发布失败，请检查网络！", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read off the UI thread. The loading dialog is closed before parsing,
                // so it goes away even when the reply is not valid JSON.
                final String retjson = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                    }
                });
                try {
                    final JSONObject obj = new JSONObject(retjson);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("-----发布需求结果-----", retjson);
                            // A Data value of 1, 2 or 3 counts as success and shows the custom
                            // toast for 8000 ms. Any other value, including a missing Data field
                            // (optInt gives 0), shows "发布失败！".
                            if (obj.optInt("Data") == 1 || obj.optInt("Data") == 2 || obj.optInt("Data") == 3) {

                                String toot = "您好，我们已经收到您的找房需求，" +
                                        "\n 置业顾问：" + agentName +
                                        "\n" + agentPhone +
                                        "\n将尽快与您电话联系，请保持手机通畅。";
                                new ToastUtil(activity, toot, 8000).show();

                            } else {
                                Toast.makeText(activity, "发布失败！", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    // The same check is repeated on this network thread, so a failed post returns
                    // here and neither navigates away nor finishes the activity.
                    if (!(obj.optInt("Data") == 1 || obj.optInt("Data") == 2 || obj.optInt("Data") == 3)) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "发布失败！", Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
                // Reached only on success. Demand type 1 goes to the second-hand listing with
                // strs, and any other type goes to the renting page.
                if (mDemand != null) {
                    if (mDemand.getDemand_type() == 1) {
                        JumpUtils.toSecondHandFromNeed(activity, strs, mDemand, "经纪人列表");
                    } else {
                        JumpUtils.toRentingHomeActivity(activity, mDemand, "经纪人列表");
                    }
                }
                activity.finish();
            }
        });

    }


    /**
     * Stores the arguments in static fields before the container creates the fragment, because
     * initView and submit read them from there. The type argument is stored in types.
     */
    public static void lanuch(Activity activity,DemandBean demandBean, String json, int type, int did, int pid) {
        strs = json;
        mDemand = demandBean;
        types = type;
        did_ = did;
        pid_ = pid;
        ActivityFragmentContainer.launch(activity, FragmentChooseNeedAgent.class, "选择经纪人", -1, null);
    }
}
