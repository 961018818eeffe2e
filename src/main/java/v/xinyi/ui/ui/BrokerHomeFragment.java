/*
 * Shows a paged, filterable list of brokers from a search endpoint, with four drop-down panels
 * above it for area, rating, work age and major type. initView wires the views and calls
 * initfilterView. initDatas then fetches the filter options, showSelectView(-1) closes every
 * panel, and initData loads page one. Choosing a filter, sort or search term rewrites one of the
 * query fragments param_filter, params_sort or params_search and calls refresh on the broker list;
 * its onRefresh clears the list and calls initData after 800 ms. Responses arrive on an OkHttp
 * thread and are posted to the UI thread before the bean lists or adapters change, and the shared
 * flag isload decides whether a response appends a page or starts over.
 */
package v.xinyi.ui.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.bean.AreaLeftBean;
import v.xinyi.ui.bean.AreaRightBean;
import v.xinyi.ui.bean.BrokerHomeBean;
import v.xinyi.ui.bean.HouseTypeSelectBean;
import v.xinyi.ui.util.AgaentFilterSelectAdapter;
import v.xinyi.ui.util.AreaLeftSelectAdapter;
import v.xinyi.ui.util.AreaRightSelectAdapter;
import v.xinyi.ui.util.BrokerHomeAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.dialog.DialogUtil;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * The class is its own View.OnClickListener, so one onClick switch serves the back button, the
 * sort icon, the four panel headers and the four dimming bottom views.
 */
public class BrokerHomeFragment extends BaseFragment implements View.OnClickListener {
    private ImageView iv_back, iv_sort;
    private EditText et_search;

    /**
     * Header row for each drop-down. The header is clicked to toggle its panel, its TextView shows
     * either the default label or the chosen value, and its ImageView shows the up or down arrow.
     */
    private LinearLayout ll_select_area, ll_select_evaluate, ll_select_work_age, ll_select_major_type;
    private TextView tv_select_area, tv_select_evaluate, tv_select_work_age, tv_select_major_type;
    private ImageView iv_select_area, iv_select_evaluate, iv_select_work_age, iv_select_major_type;

    private XRecyclerView recycleview_broker;
    private LinearLayout ll_area,llGoodReputation,llAge,llMajor, ll_search;
    private RecyclerView recycleview_aera_left, recycleview_aera_right;
    private RecyclerView recycleviewGoodReputation,recycleviewAge,recycleviewMajor;
    private AreaLeftSelectAdapter areaLeftSelectAdapter;
    private AreaRightSelectAdapter areaRightSelectAdapter;
    private AgaentFilterSelectAdapter goodReputationAdapeter,AgeAdapter,MajorAdapter;


    /**
     * Parallel lists indexed 0 area, 1 rating, 2 work age, 3 major type. initView fills them in
     * that order, and showSelectView walks exactly four indices, so all four lists must be
     * complete before its first call.
     */
    private List<LinearLayout> ll_select_list = new ArrayList<>();
    private List<TextView> tv_select_list = new ArrayList<>();
    private List<ImageView> iv_select_list = new ArrayList<>();
    private BrokerHomeAdapter brokerHomeAdapter;
    private List<BrokerHomeBean> brokerBeanList = new ArrayList<>();
    private List<AreaLeftBean> areaLeftBeanList = new ArrayList<>();
    private List<AreaRightBean> areaRightBeanList = new ArrayList<>();
    /**
     * Option lists for the three single-choice panels. They start empty and are filled by
     * CommentRange, MajorRange and YearRange after the adapters are built in initfilterView, and
     * each fill is followed by notifyDataSetChanged.
     */
    private List<HouseTypeSelectBean> goodReputationBeanList = new ArrayList<>(); // 好评
    private List<HouseTypeSelectBean> AgeBeanList = new ArrayList<>(); //工作年限
    private List<HouseTypeSelectBean> MajorBeanList = new ArrayList<>(); //专业类型


    /**
     * Dimmed areas under each open panel. A click on any of them routes to onClick and closes
     * every panel through showSelectView(-1).
     */
    private View bottom_view_area,bottomGoodReputation,bottomViewAage,bottomViewMajor;

    /**
     * Area part of the filter, in the form aid*<district id>||pid*<plate id>. A zero for both
     * places no area restriction. A district of 12 with a plate of 34 gives aid*12||pid*34.
     * filters() always appends this value last.
     */
    private String area_ids = "aid*0||pid*0";   //地盘的id
    /**
     * Names of options the server marked with ck and that are not 不限. CommentRange, YearRange,
     * MajorRange and region copy them into the header labels when the filter data first load.
     */
    private String temp_area = "", temp_goodreputation = "", temp_age = "", temp_major = "";
    /**
     * Each filtrate_X holds the parameter key the server sends as "val" for that filter. Each
     * filtrate_X_id holds the chosen option id as text, or the empty string when nothing or the 不限
     * entry is chosen. filters() joins them as key*id.
     */
    private String filtrate_goodreputation = "", filtrate_goodreputation_id = "", filtrate_age = "", filtrate_age_id = "",
            filtrate_major = "", filtrate_major_id = "";

    /**
     * When true, the next initData asks for the following page and keeps the current rows. When
     * false, it clears brokerBeanList and asks for page 1. initlistdata reads the flag when its UI
     * runnable runs, not when the request was sent.
     */
    private boolean isload = false;
    /**
     * pagesize is sent with every request and is also used to compute total_page.
     */
    private int pagesize = 10;
    /**
     * page is the number sent in the request. current_page counts load-more steps against
     * total_page, which initlistdata recomputes from the response Count on every non-appending
     * response.
     */
    private int page = 0;
    private int current_page = 1;//首页为第一页
    private int total_page = 0;

    /**
     * Query fragments appended verbatim to the search URL. Each one is empty or begins with "&",
     * so they can be concatenated in any order after pagesize.
     */
    private String params_sort = "";//排序
    private String param_filter = "";
    private String params_search = "";  // 搜索关键字

    /**
     * Builds the rating, work-age and major-type option lists. All three click handlers follow one
     * pattern: single selection, label update, close the panel, rebuild the filter and refresh.
     */
    private void initfilterView() {
        recycleviewGoodReputation = (RecyclerView) findViewById(R.id.recycleview_evaluate);
        recycleviewGoodReputation.setLayoutManager(new LinearLayoutManager(getActivity()));
        goodReputationAdapeter = new AgaentFilterSelectAdapter(getActivity(), goodReputationBeanList);
        goodReputationAdapeter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean houseTypeSelectBean) {
                // Single selection: the clicked row is marked and every other row is cleared. A
                // real option writes its name in green and stores its id. The 不限 entry, which the
                // code treats as no filter, clears the id and restores the gray default label
                // "好评".
                for (int i = 0; i < goodReputationBeanList.size(); i++) {
                    if (i == position) {
                        goodReputationBeanList.get(i).setSelect(true);
                        if (!goodReputationBeanList.get(i).typeName.equals("不限")) {
                            tv_select_evaluate.setText(goodReputationBeanList.get(i).typeName);
                            tv_select_evaluate.setTextColor(getResources().getColor(R.color.green_28aa35));
                            // The id is stored as a string because filters() tests it against the
                            // empty string to decide whether the rating part is included.
                            filtrate_goodreputation_id = "" + goodReputationBeanList.get(i).id;
                        } else {
                            filtrate_goodreputation_id = "";
                            tv_select_evaluate.setText("好评");
                            tv_select_evaluate.setTextColor(getResources().getColor(R.color.gray_666666));
                        }
                    } else {
                        goodReputationBeanList.get(i).setSelect(false);
                    }
                }
                goodReputationAdapeter.notifyDataSetChanged();
                // The rating panel is open while its rows can be clicked, so showSelectView(1)
                // toggles it closed.
                showSelectView(1);
                // param_filter must be rebuilt before refresh, because onRefresh calls initData
                // after its 800 ms delay and initData reads param_filter at that time. isload
                // false makes the request start again at page 1.
                filters();
                isload = false;
                recycleview_broker.refresh();

            }
        });
        recycleviewGoodReputation.setAdapter(goodReputationAdapeter);


        recycleviewAge = (RecyclerView) findViewById(R.id.recycleview_age);
        recycleviewAge.setLayoutManager(new LinearLayoutManager(getActivity()));
        AgeAdapter = new AgaentFilterSelectAdapter(getActivity(), AgeBeanList);
        AgeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean houseTypeSelectBean) {
                // Same single-selection logic as the rating list, for work age at panel index 2.
                // Its default label is "年限".
                for (int i = 0; i < AgeBeanList.size(); i++) {
                    if (i == position) {
                        AgeBeanList.get(i).setSelect(true);
                        if (!AgeBeanList.get(i).typeName.equals("不限")) {
                            tv_select_work_age.setText(AgeBeanList.get(i).typeName);
                            tv_select_work_age.setTextColor(getResources().getColor(R.color.green_28aa35));
                            filtrate_age_id = "" + AgeBeanList.get(i).id;
                        } else {
                            filtrate_age_id = "";
                            tv_select_work_age.setText("年限");
                            tv_select_work_age.setTextColor(getResources().getColor(R.color.gray_666666));
                        }
                    } else {
                        AgeBeanList.get(i).setSelect(false);
                    }
                }
                AgeAdapter.notifyDataSetChanged();
                showSelectView(2);
                filters();
                isload = false;
                recycleview_broker.refresh();

            }
        });
        recycleviewAge.setAdapter(AgeAdapter);

        recycleviewMajor = (RecyclerView) findViewById(R.id.recycleview_major);
        recycleviewMajor.setLayoutManager(new LinearLayoutManager(getActivity()));
        MajorAdapter = new AgaentFilterSelectAdapter(getActivity(), MajorBeanList);
        MajorAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean houseTypeSelectBean) {
                // Same single-selection logic for major type at panel index 3. Its default label
                // is "专业类型".
                for (int i = 0; i < MajorBeanList.size(); i++) {
                    if (i == position) {
                        MajorBeanList.get(i).setSelect(true);
                        if (!MajorBeanList.get(i).typeName.equals("不限")) {
                            tv_select_major_type.setText(MajorBeanList.get(i).typeName);
                            tv_select_major_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                            filtrate_major_id = "" + MajorBeanList.get(i).id;
                        } else {
                            filtrate_major_id = "";
                            tv_select_major_type.setText("专业类型");
                            tv_select_major_type.setTextColor(getResources().getColor(R.color.gray_666666));
                        }
                    } else {
                        MajorBeanList.get(i).setSelect(false);
                    }
                }
                MajorAdapter.notifyDataSetChanged();
                showSelectView(3);
                filters();
                isload = false;
                recycleview_broker.refresh();

            }
        });
        recycleviewMajor.setAdapter(MajorAdapter);




    }

    /**
     * 多条件搜索
     */
    private void filters() {
        // Joins the chosen filters in the fixed order rating, age, major, with "||" only between
        // parts that exist. For example, with a rating key c and id 2, no age, and a major key m
        // and id 5, the result is c*2||m*5.
        String good_reputation_filter = "", age_filter = "", major_filter = "";
        if (filtrate_goodreputation_id != "") {
            good_reputation_filter = filtrate_goodreputation + "*" + filtrate_goodreputation_id;//好评
        }
        if (filtrate_age_id != "") {
            if (good_reputation_filter != "") {
                age_filter = "||" + filtrate_age + "*" + filtrate_age_id; //年限
            } else {
                age_filter = filtrate_age + "*" + filtrate_age_id;
            }
        }
        if (filtrate_major_id != "") {
            if (good_reputation_filter != "" || age_filter != "") {
                major_filter = "||" + filtrate_major + "*" + filtrate_major_id;//专业
            } else {
                major_filter = filtrate_major + "*" + filtrate_major_id;
            }
        }

        param_filter = good_reputation_filter + age_filter + major_filter;

        // The area part is always added, so the request carries a &p= fragment even with no other
        // filter. With none chosen the result is &p=aid*0||pid*0. With the example above it is
        // &p=c*2||m*5||aid*0||pid*0.
        if (!param_filter.equals("")) {
            param_filter = "&p=" + param_filter + "||" + area_ids;
        } else {
            param_filter = "&p=" + area_ids;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Finds and wires every view, then runs the startup sequence at the end of the method.
        iv_back = (ImageView) findViewById(R.id.iv_back);


        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        et_search = (EditText) findViewById(R.id.et_search);
        // Handles the keyboard search action. It hides the soft keyboard and, for non-empty text,
        // rebuilds params_search and triggers a refresh.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_search.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Empty text sends no request and leaves the previous params_search in place.
                    if (!et_search.getText().toString().equals("")) {
                        // 请求数据
                        try {
                            // The keyword is URL-encoded as UTF-8 so spaces and non-ASCII
                            // characters stay intact in the query. Every Java platform must
                            // support UTF-8, so the catch is not expected to run.
                            params_search = "&s=" + URLEncoder.encode(et_search.getText().toString(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        recycleview_broker.refresh();
                    }
                    // Returning true consumes the search action. Any other editor action returns
                    // false and gets default handling.
                    return true;
                }
                return false;
            }
        });


        iv_back.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        iv_sort = (ImageView) findViewById(R.id.iv_sort);
        iv_sort.setOnClickListener(this);
        ll_select_area = (LinearLayout) findViewById(R.id.ll_select_area);

        tv_select_area = (TextView) findViewById(R.id.tv_select_area);
        iv_select_area = (ImageView) findViewById(R.id.iv_select_area);

        ll_select_evaluate = (LinearLayout) findViewById(R.id.ll_select_evaluate);

        tv_select_evaluate = (TextView) findViewById(R.id.tv_select_evaluate);
        iv_select_evaluate = (ImageView) findViewById(R.id.iv_select_evaluate);

        ll_select_work_age = (LinearLayout) findViewById(R.id.ll_select_work_age);

        tv_select_work_age = (TextView) findViewById(R.id.tv_select_work_age);
        iv_select_work_age = (ImageView) findViewById(R.id.iv_select_work_age);

        ll_select_major_type = (LinearLayout) findViewById(R.id.ll_select_major_type);
        tv_select_major_type = (TextView) findViewById(R.id.tv_select_major_type);
        iv_select_major_type = (ImageView) findViewById(R.id.iv_select_major_type);

        // Label and arrow order must match the panel order added to ll_select_list later in this
        // method, because showSelectView uses one index for all three lists.
        tv_select_list.add(tv_select_area);
        tv_select_list.add(tv_select_evaluate);
        tv_select_list.add(tv_select_work_age);
        tv_select_list.add(tv_select_major_type);


        iv_select_list.add(iv_select_area);
        iv_select_list.add(iv_select_evaluate);
        iv_select_list.add(iv_select_work_age);
        iv_select_list.add(iv_select_major_type);

        // Each header click goes to onClick, which maps it to showSelectView with index 0 to 3.
        ll_select_area.setOnClickListener(this);
        ll_select_evaluate.setOnClickListener(this);
        ll_select_work_age.setOnClickListener(this);
        ll_select_major_type.setOnClickListener(this);


        recycleview_broker = (XRecyclerView) findViewById(R.id.recycleview_broker);
        recycleview_broker.setLayoutManager(new LinearLayoutManager(getActivity()));
        brokerHomeAdapter = new BrokerHomeAdapter(getActivity(), brokerBeanList);
        // A row click opens the broker detail screen with the broker id and a source label.
        brokerHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<BrokerHomeBean>() {
            @Override
            public void onClick(int position, BrokerHomeBean brokerHomeBean) {
                JumpUtils.toBrokerDetailActivity(getActivity(), brokerHomeBean.id, "经纪人列表");
            }
        });
        recycleview_broker.setRefreshProgressStyle(22);
        recycleview_broker.setLoadingMoreProgressStyle(25);
        // A new Handler created here runs its delayed runnable on the main thread. After 800 ms,
        // onRefresh clears the rows, resets isload and starts a page-1 request. refreshComplete is
        // called as soon as the request starts, and the rows return later through initlistdata.
        recycleview_broker.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        brokerBeanList.clear();
                        brokerHomeAdapter.notifyDataSetChanged();
                        isload = false;
                        initData();
                        recycleview_broker.refreshComplete();
                    }
                }, 800);
            }

            @Override
            public void onLoadMore() {
                // Trace with total_page 3. After page 1, current_page is 1. The first load-more
                // makes it 2, which is below 3, so the list stays open for more. The second makes
                // it 3, so setNoMore(true) is set. Both branches call initData, which with isload
                // true requests page 2 and then page 3.
                isload = true;
                current_page++;  //增加页数
                if (current_page < total_page) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 加载数据
                            initData();
                            recycleview_broker.loadMoreComplete();
                            brokerHomeAdapter.notifyDataSetChanged();
                        }
                    }, 800);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 加载数据
                            initData();
                            recycleview_broker.setNoMore(true);
                            brokerHomeAdapter.notifyDataSetChanged();
                        }
                    }, 800);
                }
            }
        });
        recycleview_broker.setAdapter(brokerHomeAdapter);

        ll_area = (LinearLayout) findViewById(R.id.ll_area);


        // The area adapters and listeners created here are placeholders. Once the filter data
        // arrive, region() replaces the left adapter, and left clicks then build the right
        // adapter.
        recycleview_aera_left = (RecyclerView) findViewById(R.id.recycleview_aera_left);
        recycleview_aera_left.setLayoutManager(new LinearLayoutManager(getActivity()));
        areaLeftSelectAdapter = new AreaLeftSelectAdapter(getActivity(), areaLeftBeanList);
        recycleview_aera_left.setAdapter(areaLeftSelectAdapter);


        recycleview_aera_right = (RecyclerView) findViewById(R.id.recycleview_aera_right);
        recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));
        areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
        recycleview_aera_right.setAdapter(areaRightSelectAdapter);

        bottom_view_area = findViewById(R.id.bottom_view_area);

        // Placeholder single selection that only updates highlighting and sends no request.
        areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
            @Override
            public void onClick(int position, AreaLeftBean areaLeftBean) {

                for (int i = 0; i < areaLeftBeanList.size(); i++) {
                    areaLeftBeanList.get(i).setSelect(false);
                }
                areaLeftBean.setSelect(true);
                areaLeftSelectAdapter.notifyDataSetChanged();
            }
        });

        areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {
            @Override
            public void onClick(int position, AreaRightBean areaRightBean) {
                for (int i = 0; i < areaRightBeanList.size(); i++) {
                    areaRightBeanList.get(i).setSelect(false);
                }
                areaRightBean.setSelect(true);
                areaRightSelectAdapter.notifyDataSetChanged();
            }
        });

        llGoodReputation = (LinearLayout) findViewById(R.id.ll_evaluate);
        bottomGoodReputation = findViewById(R.id.bottom_view_evaluate);

        llAge = (LinearLayout) findViewById(R.id.ll_work_age);
        bottomViewAage = findViewById(R.id.bottom_view_work_age);

        llMajor = (LinearLayout) findViewById(R.id.ll_major_type);
        bottomViewMajor = findViewById(R.id.bottom_view_major_type);


        //点击下拉框之外的区域时收起
        bottom_view_area.setOnClickListener(this);
        bottomGoodReputation.setOnClickListener(this);
        bottomViewAage.setOnClickListener(this);
        bottomViewMajor.setOnClickListener(this);
        // Panel order 0 area, 1 rating, 2 work age, 3 major type, matching tv_select_list and
        // iv_select_list.
        ll_select_list.add(ll_area);
        ll_select_list.add(llGoodReputation);
        ll_select_list.add(llAge);
        ll_select_list.add(llMajor);

        // Order matters here. The option adapters must exist before initDatas can notify them.
        // showSelectView(-1) needs all four lists filled and hides every panel. initData with
        // isload false loads page 1. filters() has not run yet, so this first request carries no
        // &p= fragment.
        initfilterView();
        initDatas();  // filters
        showSelectView(-1);
        isload = false;
        initData();

    }

    /**
     * Chooses the page first. When appending, page goes up by one (1 to 2 and so on). Otherwise
     * the rows are cleared and page returns to 1. The URL is then assembled from page, pagesize
     * and the three query fragments.
     */
    private void initData() {
        if (isload) {
            page++;
        } else {
            brokerBeanList.clear();
            page = 1;
        }
        String url = "http://api.broker-listings.example/api/Agent/Search" + "?page=" + page + "&pagesize=" + pagesize + params_sort + params_search + param_filter;
        // OkHttp runs these callbacks on a background thread. A failure is only logged, so the
        // screen keeps whatever initData left, which is an empty list on a fresh load.
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("----------", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string and parsed off the UI thread. Only the list
                // updates are posted to the UI thread.
                String str = response.body().string();
                initlistdata(str);


            }
        });
    }

    /**
     * Accepts only a response with Code 100 and a Data object. It returns early when the fragment
     * has no activity, such as after it is detached, because runOnUiThread needs one.
     */
    private void initlistdata(String str) {
        JSONObject jsonobject = null;
        try {
            jsonobject = new JSONObject(str);
            if (jsonobject != null) {
                int code = jsonobject.optInt("Code");
                if (code == 100) {
                    final JSONObject data = jsonobject.optJSONObject("Data");
                    if (data != null) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Bean changes and the Toast run on the UI thread because brokerBeanList
                        // backs the visible adapter.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a fresh load resets paging. current_page returns to 1,
                                // total_page is recomputed from Count and pagesize, and the count
                                // is shown in a Toast. Appended pages keep the existing totals.
                                if (!isload) {
                                    current_page = 1; //首页为第一页
                                    total_page = DataUtils.DataPaging(data.optInt("Count"), pagesize);
                                    Toast.makeText(getActivity(), "获取到"+data.optInt("Count")+"个经纪人", Toast.LENGTH_SHORT).show();
                                }

                                // Each List entry becomes one BrokerHomeBean appended after any
                                // rows already loaded, so an appended page extends the list.
                                JSONArray listarr = data.optJSONArray("List");
                                if (listarr != null) {
                                    if (!listarr.toString().equals("[]")) {
                                        for (int i = 0; i < listarr.length(); i++) {
                                            JSONObject object = listarr.optJSONObject(i);
                                            int id = object.optInt("id");
                                            String photo = object.optString("photo");
                                            String agent_name = object.optString("agent_name");
                                            String job = object.optString("job");
                                            String store_name = object.optString("store_name");
                                            Boolean is = false;
                                            // The credential flag is true only when credential_no
                                            // is a non-empty string. A missing key gives an empty
                                            // string from optString, which leaves the flag false.
                                            if (!object.optString("credential_no").equals("")) {
                                                is = true;
                                            }
                                            int city_id = object.optInt("city_id");
                                            String qualityCodeFile = object.optString("QualityCodeFile");
                                            brokerBeanList.add(new BrokerHomeBean(id, photo, agent_name, job, store_name, is, city_id,qualityCodeFile));
                                        }
                                        brokerHomeAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed body is only printed, and the rows stay as initData left them.
            e.printStackTrace();
        }

    }

    /**
     * Fetches the filter options once at startup. A failure is ignored, which leaves the option
     * panels empty.
     */
    private void initDatas() {
        HttpUtils.doGet("http://api.broker-listings.example/api/Agent/AgentFilter", new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                initmoredata(str);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });


    }

    /**
     * An empty body, a body that fails to parse (jsonobject stays null) or a Code other than 100
     * all do nothing. Otherwise the four option groups are built on the UI thread in the order
     * area, rating, work age, major type.
     */
    private void initmoredata(String str) {
        if (!str.equals("")) {
            JSONObject jsonobject = null;
            try {
                jsonobject = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonobject != null && jsonobject.optInt("Code") == 100) {
                if (getActivity() == null) {
                    return;
                }
                final JSONObject finalJsonobject = jsonobject;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each section of Data feeds one builder: AreaList to region, CommentRange
                        // to the rating list, YearRange to the work-age list and MajorRange to the
                        // major-type list.
                        JSONObject dataobject = finalJsonobject.optJSONObject("Data");
                        JSONArray regionarr = dataobject.optJSONArray("AreaList");//地区
                        region(regionarr);

                        JSONObject tmpobj = dataobject.optJSONObject("CommentRange"); //好评率
                        CommentRange(tmpobj);

                        JSONObject tmpobja = dataobject.optJSONObject("YearRange");//工作年限
                        YearRange(tmpobja);

                        JSONObject tmpobjb = dataobject.optJSONObject("MajorRange");//专业类型
                        MajorRange(tmpobjb);
                    }
                });

            }
        }


    }

    //好评率
    private void CommentRange(JSONObject object) {
        // "val" becomes the rating key that filters() joins with the chosen id. Each entry in list
        // adds one option. If several entries are marked ck, the last one that is not 不限 sets the
        // initial label.
        if (object != null) {
            JSONArray array = object.optJSONArray("list"); //好评率选项
            filtrate_goodreputation = object.optString("val"); //好评的参数
            if (array != null) {
                if (!array.equals("[]")) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject chkobject = array.optJSONObject(i);
                        int id = chkobject.optInt("id");
                        String name = chkobject.optString("name");
                        boolean ck = chkobject.optBoolean("ck");
                        if (ck && !name.equals("不限")) {
                            temp_goodreputation = name;
                        }
                        goodReputationBeanList.add(new HouseTypeSelectBean(id, name, ck));
                    }

                    // This method already runs inside initmoredata's UI runnable, and
                    // Activity.runOnUiThread runs the runnable at once when called on the UI
                    // thread. The label update and notify therefore happen before the method
                    // returns.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //开始显示选中的字段
                            if (temp_goodreputation != "") {
                                tv_select_evaluate.setText(temp_goodreputation);
                                tv_select_evaluate.setTextColor(getResources().getColor(R.color.green_28aa35));
                            }
                            goodReputationAdapeter.notifyDataSetChanged();

                        }
                    });

                }
            }
        }
    }

    //专业类型
    private void MajorRange(JSONObject object) {
        // Same pattern as CommentRange for major type: "val" becomes the major key, and the last
        // checked option that is not 不限 becomes the initial label.
        if (object != null) {
            JSONArray array = object.optJSONArray("list"); //专业
            filtrate_major = object.optString("val"); //专业的参数
            if (array != null) {
                if (!array.equals("[]")) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject chkobject = array.optJSONObject(i);
                        int id = chkobject.optInt("id");
                        String name = chkobject.optString("name");
                        boolean ck = chkobject.optBoolean("ck");
                        if (ck && !name.equals("不限")) {
                            temp_major = name;
                        }

                        MajorBeanList.add(new HouseTypeSelectBean(id, name, ck));
                    }

                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //开始显示选中的字段
                            if (temp_major != "") {
                                tv_select_major_type.setText(temp_major);
                                tv_select_major_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                            }
                            MajorAdapter.notifyDataSetChanged();

                        }
                    });

                }
            }
        }
    }

    //工作年限
    private void YearRange(JSONObject object) {
        // Same pattern for work age: "val" becomes the age key, and the last checked option that
        // is not 不限 becomes the initial label.
        if (object != null) {
            JSONArray array = object.optJSONArray("list"); //工作年限
            filtrate_age = object.optString("val");
            if (array != null) {
                if (!array.equals("[]")) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject chkobject = array.optJSONObject(i);
                        int id = chkobject.optInt("id");
                        String name = chkobject.optString("name");
                        boolean ck = chkobject.optBoolean("ck");
                        if (ck && !name.equals("不限")) {
                            temp_age = name;
                        }

                        AgeBeanList.add(new HouseTypeSelectBean(id, name, ck));
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //开始显示选中的字段
                            if (temp_age != "") {
                                tv_select_work_age.setText(temp_age);
                                tv_select_work_age.setTextColor(getResources().getColor(R.color.green_28aa35));
                            }
                            AgeAdapter.notifyDataSetChanged();

                        }
                    });

                }
            }
        }
    }

    //地区
    private void region(final JSONArray regionarr) {
        // Builds the two-level area picker from AreaList. Districts go in the left list and each
        // district's plates go in the right list. It also restores a district and plate the server
        // marked as checked.
        if (regionarr != null) {
            if (!regionarr.equals("[]")) {
                // 获取 子区域列表
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recycleview_aera_left.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // Replaces the adapter and listener set up in initView. The new adapter
                        // uses the same areaLeftBeanList, which the loop below fills.
                        areaLeftSelectAdapter = new AreaLeftSelectAdapter(getActivity(), areaLeftBeanList);

                        areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                            @Override
                            public void onClick(int position, AreaLeftBean areaLeftBean) {
                                // A left click highlights the district and rebuilds the right list
                                // from that district's plates. A request is sent only when a plate
                                // is chosen, or at once when the district is 不限.
                                int lefid = areaLeftBean.id;
                                for (int i = 0; i < areaLeftBeanList.size(); i++) {
                                    areaLeftBeanList.get(i).setSelect(false);

                                }
                                areaLeftBean.setSelect(true);
                                // Choosing the 不限 district resets area_ids to no restriction and
                                // refreshes at once. Because the area panel is open,
                                // showSelectView(0) toggles it closed.
                                if (areaLeftBean.content.equals("不限")){
                                    area_ids = "aid*0||pid*0";
                                    Selete();
                                    tv_select_area.setText("区域");
                                    showSelectView(0);
                                }
                                areaLeftSelectAdapter.notifyDataSetChanged();
                                // A fresh list and adapter are built on each left click. The
                                // right-click listener reads the areaRightBeanList field at click
                                // time, so it sees this new list.
                                areaRightBeanList = new ArrayList<>();

                                recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));
                                areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);

                                areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {
                                    @Override
                                    public void onClick(int position, AreaRightBean areaRightBean) {
                                        for (int i = 0; i < areaRightBeanList.size(); i++) {
                                            areaRightBeanList.get(i).setSelect(false);
                                        }
                                        areaRightBean.setSelect(true);
                                        areaRightSelectAdapter.notifyDataSetChanged();

                                        // Combines the clicked district and plate ids, for example
                                        // district 12 and plate 34 give aid*12||pid*34. Selete
                                        // then folds this into param_filter and refreshes.
                                        area_ids = "aid*" + areaLeftBean.id + "||pid*" + areaRightBean.id;
                                        ll_area.setVisibility(View.GONE);
                                        Selete();
                                        // A plate of 不限 means the whole district, so the header
                                        // shows the district name instead.
                                        if (areaRightBean.content.equals("不限")) {
                                            tv_select_area.setText(areaLeftBean.content);
                                        } else {
                                            tv_select_area.setText(areaRightBean.content);
                                        }
                                        // The panel was hidden directly rather than through
                                        // showSelectView, so the down arrow is set here by hand.
                                        iv_select_area.setImageResource(R.mipmap.icon_select_no_down);
                                    }
                                });

                                recycleview_aera_right.setAdapter(areaRightSelectAdapter);
                                //显示左边选中地区的右边区域
                                for (int i = 0; i < regionarr.length(); i++) {
                                    JSONObject object = regionarr.optJSONObject(i);
                                    int id = object.optInt("district_id");
                                    if (lefid == id) {
                                        JSONArray listarr = object.optJSONArray("list");
                                        if (listarr != null) {
                                            if (!listarr.equals("[]")) {
                                                for (int j = 0; j < listarr.length(); j++) {
                                                    JSONObject listobject = listarr.optJSONObject(j);
                                                    int plate_id = listobject.optInt("plate_id");
                                                    String plate_name = listobject.optString("plate_name");
                                                    boolean ck = listobject.optBoolean("ck");
                                                    areaRightBeanList.add(new AreaRightBean(plate_id, plate_name, ck));
                                                }
                                                areaRightSelectAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }
                                }

                                areaRightSelectAdapter.notifyDataSetChanged();
                            }
                        });

                        recycleview_aera_left.setAdapter(areaLeftSelectAdapter);

                        // Adds every district to the left list. For the district marked ck (unless
                        // it is 不限), it first prefills the right list with that district's plates
                        // and restores the header label.
                        for (int i = 0; i < regionarr.length(); i++) {
                            JSONObject regionobject = regionarr.optJSONObject(i);
                            final int district_id = regionobject.optInt("district_id");
                            final String district_name = regionobject.optString("district_name");
                            boolean ck = regionobject.optBoolean("ck");

                            if (ck) {
                                //显示右边的匹配区域
                                if (!district_name.equals("不限")) {//是否不限为否
                                    areaRightBeanList = new ArrayList<>();
                                    recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);

                                    areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {
                                        @Override
                                        public void onClick(int position, AreaRightBean areaRightBean) {

                                            for (int i = 0; i < areaRightBeanList.size(); i++) {
                                                areaRightBeanList.get(i).setSelect(false);
                                            }
                                            areaRightBean.setSelect(true);
                                            areaRightSelectAdapter.notifyDataSetChanged();

                                            // district_id and district_name are final loop copies,
                                            // so this listener keeps the district it was built
                                            // for.
                                            area_ids = "aid*" + district_id + "||pid*" + areaRightBean.id;
                                            ll_area.setVisibility(View.GONE);
                                            Selete();
                                            if (areaRightBean.content.equals("不限")) {
                                                tv_select_area.setText(district_name);
                                            } else {
                                                tv_select_area.setText(areaRightBean.content);
                                            }
                                            iv_select_area.setImageResource(R.mipmap.icon_select_no_down);

                                        }
                                    });

                                    recycleview_aera_right.setAdapter(areaRightSelectAdapter);

                                    //显示左边选中地区的右边区域
                                    for (int j = 0; j < regionarr.length(); j++) {

                                        JSONObject regionobjectTmp = regionarr.optJSONObject(j);
                                        if (district_id == regionobjectTmp.optInt("district_id")) {

                                            JSONArray listarr = regionobjectTmp.optJSONArray("list");
                                            if (listarr != null) {

                                                if (!listarr.equals("[]")) {
                                                    // flag records whether any plate is checked.
                                                    // temp_area takes the checked plate's name, or the
                                                    // district name when that plate is 不限. The last
                                                    // checked plate wins.
                                                    boolean flag = false;
                                                    for (int k = 0; k < listarr.length(); k++) {
                                                        JSONObject listobject = listarr.optJSONObject(k);
                                                        int plate_id = listobject.optInt("plate_id");
                                                        String plate_name = listobject.optString("plate_name");
                                                        boolean ck2 = listobject.optBoolean("ck");
                                                        if (ck2) {
                                                            flag = true;
                                                            if (!plate_name.equals("不限")) {
                                                                temp_area = plate_name;
                                                            } else {
                                                                temp_area = district_name;
                                                            }
                                                        }
                                                        areaRightBeanList.add(new AreaRightBean(plate_id, plate_name, ck2));
                                                    }
                                                    if (getActivity() == null) {
                                                        return;
                                                    }

                                                    // The area label changes only when some plate was
                                                    // checked. Otherwise it keeps its default text.
                                                    final boolean finalIs = flag;
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            //设置区域默认选中字段
                                                            if (finalIs) {
                                                                tv_select_area.setText(temp_area);
                                                                tv_select_area.setTextColor(getResources().getColor(R.color.green_28aa35));
                                                            }

                                                        }
                                                    });
                                                    areaRightSelectAdapter.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    areaRightSelectAdapter.notifyDataSetChanged();

                                }
                            }
                            // The district is added after its plates are prefilled, whether or not
                            // it was checked.
                            areaLeftBeanList.add(new AreaLeftBean(district_id, district_name, ck));
                        }
                        areaLeftSelectAdapter.notifyDataSetChanged();
                    }
                });


            }
        }
    }

    /**
     * 选择搜索
     */
    private void Selete() {
        // Rebuilds param_filter from the current selections and area_ids, then refreshes.
        // onRefresh resets isload itself, so the reload always starts at page 1.
        filters();
        recycleview_broker.refresh();
    }

    @Override
    public void onClick(View v) {
        // Routes the clicks of every view registered in initView to one switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finishFragment();
                break;
            case R.id.iv_sort:
                DialogUtil.showBrokerSelectDialog(getActivity(), new DialogUtil.OnDialogCallBackListener() {
                    @Override
                    public void clickSure(Object o, Object content) {
                        // When the first value from the dialog is empty, the previous params_sort
                        // is kept. Otherwise both values are joined as query pairs, so a and b
                        // give &a&b. The list then reloads from page 1.
                        isload = false;
                        if (!o.equals("")) {
                            params_sort = "&" + o.toString() + "&" + content;
                        }
                        recycleview_broker.refresh();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.ll_select_area:
                showSelectView(0);
                break;
            case R.id.ll_select_evaluate:
                showSelectView(1);
                break;
            case R.id.ll_select_work_age:
                showSelectView(2);
                break;
            case R.id.ll_select_major_type:
                showSelectView(3);
                break;
            // Clicking any dimmed area closes all four panels.
            case R.id.bottom_view_area:
            case R.id.bottom_view_evaluate:
            case R.id.bottom_view_work_age:
            case R.id.bottom_view_major_type:
                showSelectView(-1);
                break;
            default:
                break;
        }
    }

    /**
     * An index from 0 to 3 toggles that panel and closes the other three. -1 matches no index and
     * closes all four. A label turns gray only while it still shows its default text, so a header
     * that shows a chosen value stays green.
     */
    private void showSelectView(int index) {
        for (int i = 0; i < 4; i++) {
            if (index == i) {
                // Closing the toggled panel: the arrow points down, and the label goes gray only
                // if it still reads its default text.
                if (ll_select_list.get(i).getVisibility() == View.VISIBLE) {
                    ll_select_list.get(i).setVisibility(View.GONE);
                    iv_select_list.get(i).setImageResource(R.mipmap.icon_select_no_down);
                    if (tv_select_list.get(i).getText().equals("区域")) {
                        tv_select_area.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    if (tv_select_list.get(i).getText().equals("好评")) {
                        tv_select_evaluate.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    if (tv_select_list.get(i).getText().equals("年限")) {
                        tv_select_work_age.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    if (tv_select_list.get(i).getText().equals("专业类型")) {
                        tv_select_major_type.setTextColor(getResources().getColor(R.color.gray_666666));
                    }

                } else {
                    // Opening the panel: it becomes visible, its label turns green whatever it
                    // says and the arrow points up.
                    ll_select_list.get(i).setVisibility(View.VISIBLE);
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.green_28aa35));
                    iv_select_list.get(i).setImageResource(R.mipmap.icon_select_yes_up);
                }
            } else {
                // Every other panel is hidden with a down arrow. Labels that still show their
                // default text are reset to gray.
                ll_select_list.get(i).setVisibility(View.GONE);
                if (tv_select_list.get(i).getText().equals("区域")) {
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if (tv_select_list.get(i).getText().equals("好评")) {
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if (tv_select_list.get(i).getText().equals("年限")) {
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if (tv_select_list.get(i).getText().equals("专业类型")) {
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                iv_select_list.get(i).setImageResource(R.mipmap.icon_select_no_down);
            }
        }


    }

    @Override
    protected int getLayoutId() {
        // Layout that holds every view id looked up in initView.
        return R.layout.fragment_broker_home;
    }

    @Override
    protected boolean needToolBar() {
        // Returns false to the BaseFragment toolbar hook. The layout supplies its own back button,
        // iv_back.
        return false;
    }
}
