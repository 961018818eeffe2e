/*
 * Shows a paged, filterable list of residential estates that can be narrowed by area, average
 * price, building age and estate type. initView wires the views and starts two independent
 * requests: initDatas fetches the filter options, which region, averageprice, houseage and
 * estatetype turn into four drop-down panels, and initData fetches the first page of results. Taps
 * in the panels only mark beans until Selete folds every group, together with area_ids and the
 * server-sent keys, into params. The search, map and save-search actions all read params. Paging
 * state and the jsonarrs hand-off are shared between HTTP callback threads and main-thread
 * handlers that append later pages, and EventBus keeps an unread marker current between onStart
 * and onStop.
 */
package v.xinyi.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.MapActivity;
import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.bean.AreaLeftBean;
import v.xinyi.ui.bean.AreaRightBean;
import v.xinyi.ui.bean.EstateBean;
import v.xinyi.ui.bean.HouseTypeSelectBean;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.joker.OtherUitl;
import v.xinyi.ui.util.AreaLeftSelectAdapter;
import v.xinyi.ui.util.AreaRightSelectAdapter;
import v.xinyi.ui.util.EstateHouseAdapter;
import v.xinyi.ui.util.EventBusBean;
import v.xinyi.ui.util.HouseTypeSelectAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.dialog.DialogUtil;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * 全部小区--列表
 */
public class EstateHomeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_estate_home;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    private TextView tv_search;
    private LinearLayout ll_search, ll_save_search;
    private ImageView iv_back, iv_sort, iv_map, iv_back_chat;
    private RelativeLayout ll_select_area, ll_select_price, ll_select_house_age, ll_select_type;
    private ImageView iv_select_area, iv_select_price, iv_select_house_age, iv_select_type;
    private TextView tv_select_area, tv_select_price, tv_select_house_age, tv_select_type;
    /**
     * The three tab lists hold each filter tab's panel, label and arrow in the same order: area,
     * price, house age, type. Index i in showSelectView means the same tab in all three. Despite
     * its name, ll_select_list holds the panels ll_area, ll_price, ll_house_age and
     * ll_estate_type.
     */
    private List<LinearLayout> ll_select_list = new ArrayList<>();
    private List<TextView> tv_select_list = new ArrayList<>();
    private List<ImageView> iv_select_list = new ArrayList<>();
    /**
     * Red marker shown whenever the unread count, read from IMtool in onStart or delivered by an
     * EventNumber event, is non-zero.
     */
    private TextView round_red_01;

    private ImageView iv_load;
    private TextView tv_load;
    private XRecyclerView recycleview_estate;

    /**
     * Backing list shared with estateAdapter. A first-page load clears it and refills it, and each
     * load-more appends to it, so the adapter never needs a new list, only a notification.
     */
    private List<EstateBean> estateBeanList = new ArrayList<>();
    private EstateHouseAdapter estateAdapter;


    //选择
    private LinearLayout ll_area;
    private RecyclerView recycleview_aera_left, recycleview_aera_right;
    /**
     * The right-hand list is replaced by a new list, with a new adapter around it, each time a
     * district's plates are built. Listeners therefore always read the current field rather than a
     * held reference.
     */
    private List<AreaLeftBean> areaLeftBeanList = new ArrayList<>();
    private List<AreaRightBean> areaRightBeanList = new ArrayList<>();
    private AreaLeftSelectAdapter areaLeftSelectAdapter;
    private AreaRightSelectAdapter areaRightSelectAdapter;
    private View bottom_view_area;


    private LinearLayout ll_price;
    private RecyclerView recycleview_average_price;
    /**
     * The three HouseTypeSelectBean lists are filled from the filter reply, then only have their
     * select flags flipped by the panel click handlers. Selete and the confirm buttons read those
     * flags.
     */
    private List<HouseTypeSelectBean> average_priceBeanList = new ArrayList<>();
    private HouseTypeSelectAdapter average_priceAdapter;
    private TextView tv_average_price_sure;
    private View bottom_view_average_price;


    private LinearLayout ll_house_age;
    private RecyclerView recycleview_house_age;
    private List<HouseTypeSelectBean> house_ageBeanList = new ArrayList<>();
    private HouseTypeSelectAdapter house_ageAdapter;
    private TextView tv_house_age_sure;
    private View bottom_view_house_age;


    private LinearLayout ll_estate_type;
    private RecyclerView recycleview_type;
    private List<HouseTypeSelectBean> estate_typeBeanList = new ArrayList<>();
    private HouseTypeSelectAdapter estate_typeAdapter;
    private TextView tv_type_sure;
    private View bottom_view_type;


    //接口请求
    private UrlUtils url = new UrlUtils();
    /**
     * Prefix for the filter request and both search requests. The save-search post writes its own
     * full address instead.
     */
    private String urlhead = "http://api.estate.example/api/";

    /**
     * Area filter in the form aid*<district id>||pid*<plate id>. It stays empty until a district
     * or plate is tapped, and Selete puts it ahead of the other groups in params.
     */
    private String area_ids = "";
    private DataUtils dataUtils = new DataUtils();
    /**
     * Page size passed to DataUtils.DataPaging together with the reply's Count to derive
     * total_page.
     */
    private int pagesize = 10;
    /**
     * Page last requested. initlistdata resets it to 1, and onLoadMore raises it before every
     * next-page request.
     */
    private int current_page = 1;
    /**
     * Page count from the last first-page reply. onLoadMore compares current_page with it to
     * choose between a normal load-more finish and setNoMore.
     */
    private int total_page = 0;
    /**
     * Filter string built by Selete as p= followed by the filters. It is empty before the first
     * Selete, and the save-search branch strips its first two characters to get the bare filters
     * back.
     */
    private String params = "";
    /**
     * Sort part written by the sort dialog as its two results joined with &. It is passed to
     * DataUtils along with params on every search request.
     */
    private String params_sort = "";
    /**
     * Saved-search filter from the launching intent's save_search extra. It is sent as p to the
     * filter request, passed to DataUtils for both search requests, and used for the map when
     * params is still empty.
     */
    private String savesearch = "";
    /**
     * Text search from the intent's search extra. It is shown in tv_search and appended as s= to
     * both search requests.
     */
    private String search = "";
    /**
     * Names found while parsing the filter reply. Each holds the last checked entry in its group
     * other than 不限, so the matching tab can show it as its label.
     */
    private String temp_area = "";
    private String temp_house_age = "";
    private String temp_price = "";
    private String temp_house_type = "";

    /**
     * Group keys read from each filter group's val field. Selete writes each key before * ahead of
     * that group's chosen ids.
     */
    private String filtrate_average_price = "";
    private String filtrate_house_age = "";
    private String filtrate_type = "";

    /**
     * Hand-off for one next page. onLoadMore sets it to null, the HTTP callback stores the parsed
     * List or an empty array, and the main-thread pollers wait until it is non-null. It is
     * volatile because the callback thread writes it and a main-thread Handler reads it.
     */
    private volatile JSONArray jsonarrs;

    /**
     * Reads the intent extras and wires every view and listener. It then closes all filter panels
     * with showSelectView(-1) and starts the result and filter requests. Both requests answer on
     * callback threads, so their handlers post any view work back through runOnUiThread.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        // Extras come from the host activity's intent, not from fragment arguments. A missing
        // save_search value becomes an empty string before OtherUitl.searchString sees it.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            savesearch = bundle.getString("save_search");
            if (savesearch == null) {
                savesearch = "";
            }

        }
        savesearch = OtherUitl.searchString(savesearch);

        // Without extras, search starts as an empty string. Either way it passes through
        // OtherUitl.searchString, like savesearch.
        search = bundle != null ? bundle.getString("search") : "";
        search = OtherUitl.searchString(search);

        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_save_search = (LinearLayout) findViewById(R.id.ll_save_search);
        ll_save_search.setOnClickListener(this);
        // The save-search row stays visible only when search text arrived with the intent;
        // otherwise it is removed from layout with GONE.
        if (search != "" && search != null) {
            tv_search.setText(search);
        } else {
            ll_save_search.setVisibility(View.GONE);
        }


        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);

        iv_back.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        iv_sort = (ImageView) findViewById(R.id.iv_sort);
        iv_sort.setOnClickListener(this);

        iv_map = (ImageView) findViewById(R.id.iv_map);
        iv_map.setOnClickListener(this);

        // The chat icon's click goes through onClick, which sends signed-out users to the login
        // screen first.
        iv_back_chat = (ImageView) findViewById(R.id.iv_back_chat);
        iv_back_chat.setOnClickListener(this);//聊天


        //筛选栏
        ll_select_area = (RelativeLayout) findViewById(R.id.ll_select_area);
        tv_select_area = (TextView) findViewById(R.id.tv_select_area);
        iv_select_area = (ImageView) findViewById(R.id.iv_select_area);
        ll_select_price = (RelativeLayout) findViewById(R.id.ll_select_price);
        tv_select_price = (TextView) findViewById(R.id.tv_select_price);
        iv_select_price = (ImageView) findViewById(R.id.iv_select_price);
        ll_select_house_age = (RelativeLayout) findViewById(R.id.ll_select_house_age);
        tv_select_house_age = (TextView) findViewById(R.id.tv_select_house_age);
        iv_select_house_age = (ImageView) findViewById(R.id.iv_select_house_age);
        ll_select_type = (RelativeLayout) findViewById(R.id.ll_select_type);
        tv_select_type = (TextView) findViewById(R.id.tv_select_type);
        iv_select_type = (ImageView) findViewById(R.id.iv_select_type);

        // The unread marker is found here but only set in onStart and setNumber.
        round_red_01 = (TextView) findViewById(R.id.round_red_01);

        // Labels and arrows are added in tab order so that they line up with the panels added to
        // ll_select_list further down.
        tv_select_list.add(tv_select_area);
        tv_select_list.add(tv_select_price);
        tv_select_list.add(tv_select_house_age);
        tv_select_list.add(tv_select_type);

        iv_select_list.add(iv_select_area);
        iv_select_list.add(iv_select_price);
        iv_select_list.add(iv_select_house_age);
        iv_select_list.add(iv_select_type);

        ll_select_area.setOnClickListener(this);
        ll_select_price.setOnClickListener(this);
        ll_select_house_age.setOnClickListener(this);
        ll_select_type.setOnClickListener(this);


        //下拉加载更多

        iv_load = (ImageView) findViewById(R.id.iv_load);
        // These footer views are only touched by initlistdata. There, a Count of 0 changes the
        // text, and a Count of 1 or 2 hides both views.
        tv_load = (TextView) findViewById(R.id.tv_load);


        //列表
        recycleview_estate = (XRecyclerView) findViewById(R.id.recycleview_estate);
        // This first adapter starts empty. initlistdata later installs a new layout manager and a
        // new adapter over the same estateBeanList, holding the first page.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview_estate.setLayoutManager(layoutmanager);
        estateAdapter = new EstateHouseAdapter(getActivity(), estateBeanList);
        // A tapped estate opens its detail screen by id. The same listener is set again on each
        // adapter that initlistdata creates.
        estateAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<EstateBean>() {
            @Override
            public void onClick(int position, EstateBean estateBean) {

                //小区详情页
                JumpUtils.toEstateDetailActivity(getActivity(), estateBean.id, "小区列表");

            }
        });
        recycleview_estate.setAdapter(estateAdapter);


        //选区域

        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        // The two area columns get their layout managers and adapters only in region, once the
        // filter reply arrives.
        recycleview_aera_left = (RecyclerView) findViewById(R.id.recycleview_aera_left);
        recycleview_aera_right = (RecyclerView) findViewById(R.id.recycleview_aera_right);
        bottom_view_area = findViewById(R.id.bottom_view_area);

        //均价
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        recycleview_average_price = (RecyclerView) findViewById(R.id.recycleview_average_price);

        // The price, age and type option lists each use a CustomLinearLayoutManager with scrolling
        // turned off.
        CustomLinearLayoutManager linearlayoutmanager_price = new CustomLinearLayoutManager(getActivity());
        linearlayoutmanager_price.setScrollEnabled(false);

        recycleview_average_price.setLayoutManager(linearlayoutmanager_price);
        average_priceAdapter = new HouseTypeSelectAdapter(getActivity(), average_priceBeanList);
        recycleview_average_price.setAdapter(average_priceAdapter);


        // Keeps the 不限 entry exclusive. Tapping it selects it and clears every other entry.
        // Tapping any other entry clears 不限 and toggles the tapped entry; if that leaves nothing
        // selected, 不限 is selected again. Example: entries 不限, A and B with only A selected;
        // tapping A clears it, the selected count is 0, so 不限 turns back on. These taps only mark
        // beans; the filter is applied when the confirm button runs Selete.
        average_priceAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean houseTypeSelectBean) {


                if (houseTypeSelectBean.getTypeName().equals("不限")) {
                    houseTypeSelectBean.setSelect(true);
                    for (int i = 0; i < average_priceBeanList.size(); i++) {
                        if (!average_priceBeanList.get(i).getTypeName().equals("不限")) {
                            average_priceBeanList.get(i).setSelect(false);
                        }
                    }
                } else {
                    for (int i = 0; i < average_priceBeanList.size(); i++) {
                        //判断list，如果有不限 就设置成false
                        if (average_priceBeanList.get(i).getTypeName().equals("不限")) {
                            average_priceBeanList.get(i).setSelect(false);
                        }
                    }

                    //改变点击后的状态
                    if (houseTypeSelectBean.isSelect) {
                        houseTypeSelectBean.setSelect(false);
                        int isSelectSize = 0;
                        for (int i = 0; i < average_priceBeanList.size(); i++) {
                            if (average_priceBeanList.get(i).isSelect) {
                                isSelectSize++;
                            }
                        }

                        //判断list，如果全部没选择 就设置不限true
                        if (isSelectSize == 0) {
                            for (int i = 0; i < average_priceBeanList.size(); i++) {
                                if (average_priceBeanList.get(i).getTypeName().equals("不限")) {
                                    average_priceBeanList.get(i).setSelect(true);
                                }
                            }
                        }
                    } else {
                        houseTypeSelectBean.setSelect(true);
                    }
                }
                average_priceAdapter.notifyDataSetChanged();
            }
        });


        // The confirm button applies every filter group through Selete and then relabels the price
        // tab in onClick.
        tv_average_price_sure = (TextView) findViewById(R.id.tv_average_price_sure);
        bottom_view_average_price = findViewById(R.id.bottom_view_average_price);
        tv_average_price_sure.setOnClickListener(this);


        // 房龄
        ll_house_age = (LinearLayout) findViewById(R.id.ll_house_age);
        recycleview_house_age = (RecyclerView) findViewById(R.id.recycleview_house_age);

        CustomLinearLayoutManager linearlayoutmanager = new CustomLinearLayoutManager(getActivity());
        linearlayoutmanager.setScrollEnabled(false);

        recycleview_house_age.setLayoutManager(linearlayoutmanager);
        house_ageAdapter = new HouseTypeSelectAdapter(getActivity(), house_ageBeanList);
        recycleview_house_age.setAdapter(house_ageAdapter);
        // Same exclusive-不限 rule as the price list, applied to house_ageBeanList and followed by a
        // notification of house_ageAdapter.
        house_ageAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean houseTypeSelectBean) {

                if (houseTypeSelectBean.getTypeName().equals("不限")) {
                    houseTypeSelectBean.setSelect(true);
                    for (int i = 0; i < house_ageBeanList.size(); i++) {
                        if (!house_ageBeanList.get(i).getTypeName().equals("不限")) {
                            house_ageBeanList.get(i).setSelect(false);
                        }
                    }
                } else {
                    for (int i = 0; i < house_ageBeanList.size(); i++) {
                        //判断list，如果有不限 就设置成false
                        if (house_ageBeanList.get(i).getTypeName().equals("不限")) {
                            house_ageBeanList.get(i).setSelect(false);
                        }
                    }

                    //改变点击后的状态
                    if (houseTypeSelectBean.isSelect) {
                        houseTypeSelectBean.setSelect(false);
                        int isSelectSize = 0;
                        for (int i = 0; i < house_ageBeanList.size(); i++) {
                            if (house_ageBeanList.get(i).isSelect) {
                                isSelectSize++;
                            }
                        }

                        //判断list，如果全部没选择 就设置不限true
                        if (isSelectSize == 0) {
                            for (int i = 0; i < house_ageBeanList.size(); i++) {
                                if (house_ageBeanList.get(i).getTypeName().equals("不限")) {
                                    house_ageBeanList.get(i).setSelect(true);
                                }
                            }
                        }
                    } else {
                        houseTypeSelectBean.setSelect(true);
                    }
                }
                house_ageAdapter.notifyDataSetChanged();

            }
        });
        // Confirming applies all groups and relabels the age tab, with 房龄 as the fallback label.
        tv_house_age_sure = (TextView) findViewById(R.id.tv_house_age_sure);
        bottom_view_house_age = findViewById(R.id.bottom_view_house_age);

        tv_house_age_sure.setOnClickListener(this);


        //类型
        ll_estate_type = (LinearLayout) findViewById(R.id.ll_estate_type);
        recycleview_type = (RecyclerView) findViewById(R.id.recycleview_type);
        recycleview_type.setLayoutManager(new LinearLayoutManager(getActivity()));
        CustomLinearLayoutManager linearlayoutmanager_type = new CustomLinearLayoutManager(getActivity());
        linearlayoutmanager_type.setScrollEnabled(false);

        recycleview_type.setLayoutManager(linearlayoutmanager_type);

        estate_typeAdapter = new HouseTypeSelectAdapter(getActivity(), estate_typeBeanList);
        recycleview_type.setAdapter(estate_typeAdapter);
        // Same exclusive-不限 rule again, applied to estate_typeBeanList.
        estate_typeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean houseTypeSelectBean) {

                if (houseTypeSelectBean.getTypeName().equals("不限")) {
                    houseTypeSelectBean.setSelect(true);
                    for (int i = 0; i < estate_typeBeanList.size(); i++) {
                        if (!estate_typeBeanList.get(i).getTypeName().equals("不限")) {
                            estate_typeBeanList.get(i).setSelect(false);
                        }
                    }
                } else {
                    for (int i = 0; i < estate_typeBeanList.size(); i++) {
                        //判断list，如果有不限 就设置成false
                        if (estate_typeBeanList.get(i).getTypeName().equals("不限")) {
                            estate_typeBeanList.get(i).setSelect(false);
                        }
                    }

                    //改变点击后的状态
                    if (houseTypeSelectBean.isSelect) {
                        houseTypeSelectBean.setSelect(false);
                        int isSelectSize = 0;
                        for (int i = 0; i < estate_typeBeanList.size(); i++) {
                            if (estate_typeBeanList.get(i).isSelect) {
                                isSelectSize++;
                            }
                        }

                        //判断list，如果全部没选择 就设置不限true
                        if (isSelectSize == 0) {
                            for (int i = 0; i < estate_typeBeanList.size(); i++) {
                                if (estate_typeBeanList.get(i).getTypeName().equals("不限")) {
                                    estate_typeBeanList.get(i).setSelect(true);
                                }
                            }
                        }
                    } else {
                        houseTypeSelectBean.setSelect(true);
                    }
                }
                estate_typeAdapter.notifyDataSetChanged();
            }
        });
        // Confirming applies all groups and relabels the type tab, with 类型 as the fallback label.
        tv_type_sure = (TextView) findViewById(R.id.tv_type_sure);
        bottom_view_type = findViewById(R.id.bottom_view_type);
        tv_type_sure.setOnClickListener(this);

        //下面透明区域，点击收起筛选
        bottom_view_area.setOnClickListener(this);
        bottom_view_average_price.setOnClickListener(this);
        bottom_view_house_age.setOnClickListener(this);
        bottom_view_type.setOnClickListener(this);


        // Panels are added last, after all four exist, in the same tab order as the label and
        // arrow lists. showSelectView loops over indexes 0 to 3, so all three lists must hold four
        // entries before it is called.
        ll_select_list.add(ll_area);
        ll_select_list.add(ll_price);
        ll_select_list.add(ll_house_age);
        ll_select_list.add(ll_estate_type);

        showSelectView(-1);


        // initData loads the first page of results and initDatas loads the filter options. The two
        // requests are independent, and neither callback waits for the other.
        initData();
        initDatas();
    }


    //获取筛选条件
    private void initDatas() {
        // Requests the filter options for the saved search, sent as p. A failed request is
        // ignored, so the four panels stay empty. A reply is read as a string and handed to
        // initmoredata on the callback thread.
        HttpUtils.doGet(urlhead + "Neighbourhood/NeighbourhoodFilter?p=" + savesearch, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonstr = response.body().string();
                initmoredata(jsonstr);
            }
        });
    }

    /**
     * Parses the filter reply. Only when Code equals 100 and the fragment is still attached does
     * it hand the AreaList array and the AverageList, HouseAgeList and HouseTypeList objects to
     * the four builders on the main thread. Text that is not JSON leaves jsonobject null and
     * returns; any other Code is dropped without notice.
     */
    private void initmoredata(String str) {

        if (str != "" && str != null) {
            JSONObject jsonobject = null;
            try {
                jsonobject = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonobject == null) {
                return;
            }
            int code = jsonobject.optInt("Code");

            if (code == 100) {

                // getActivity() returns null once the fragment is detached, and there would then
                // be no activity to post the panel build to.
                if (getActivity()==null){
                    return;
                }

                final JSONObject finalJsonobject = jsonobject;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //解析初始化 分类信息
                        JSONObject data_obj = finalJsonobject.optJSONObject("Data");
                        // Data holds the four groups under fixed keys. optJSONObject and
                        // optJSONArray give null for a missing key, and each builder checks for
                        // null before reading.
                        JSONArray area_arr = data_obj.optJSONArray("AreaList");//区域/板块

                        JSONObject aver_obj = data_obj.optJSONObject("AverageList");
                        JSONObject hou_obj = data_obj.optJSONObject("HouseAgeList");
                        JSONObject typ_obj = data_obj.optJSONObject("HouseTypeList");


                        // region posts its whole build, and the other three post their tab relabel
                        // and adapter notification. Those posted parts therefore run after this
                        // runnable returns.
                        region(area_arr);
                        averageprice(aver_obj);
                        houseage(hou_obj);
                        estatetype(typ_obj);

                    }
                });
            }


        }
    }

    //区域
    private void region(final JSONArray arrs) {

        if (arrs == null || arrs.equals("[]")) {
            return;
        }
        if(getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recycleview_aera_left.setLayoutManager(new LinearLayoutManager(getActivity()));
                areaLeftSelectAdapter = new AreaLeftSelectAdapter(getActivity(), areaLeftBeanList);
                areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                    @Override
                    public void onClick(int position, AreaLeftBean areaLeftBean) {

                        // District selection is single: every district is cleared and only the
                        // tapped one is marked.
                        int district_id = areaLeftBean.id;

                        for (int i = 0; i < areaLeftBeanList.size(); i++) {
                            areaLeftBeanList.get(i).setSelect(false);
                        }
                        areaLeftBean.setSelect(true);


                        // The 不限 district applies at once with both ids 0, so area_ids becomes
                        // aid*0||pid*0, and the tab label goes back to 区域. showSelectView(0) then
                        // toggles the open area panel shut. The right column is still rebuilt
                        // below for this district.
                        if (areaLeftBean.content.equals("不限")) {//左边不限，右边也不限
                            area_ids = "aid*" + 0 + "||" + "pid*" + 0;
                            Selete();
                            tv_select_area.setText("区域");
                            showSelectView(0);
                        }


                        areaLeftSelectAdapter.notifyDataSetChanged();

                        // A new list and adapter replace the right column on every district tap,
                        // so plates from an earlier district never remain. The plate listener
                        // captures areaLeftBean to build area_ids.
                        areaRightBeanList = new ArrayList<>();

                        recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));

                        areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
                        areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {
                            @Override
                            public void onClick(int position, AreaRightBean areaRightBean) {

                                // Plates are single-select. Example: district 3 with plate 7 gives
                                // area_ids aid*3||pid*7. The panel is hidden directly rather than
                                // through showSelectView, and the tab shows the plate name, or the
                                // district name when the plate is 不限.
                                for (int i = 0; i < areaRightBeanList.size(); i++) {
                                    areaRightBeanList.get(i).setSelect(false);
                                }
                                areaRightBean.setSelect(true);
                                areaRightSelectAdapter.notifyDataSetChanged();
                                area_ids = "aid*" + areaLeftBean.id + "||" + "pid*" + areaRightBean.id;
                                ll_area.setVisibility(View.GONE);
                                Selete();

                                if (areaRightBean.content.equals("不限")) {
                                    tv_select_area.setText(areaLeftBean.content);

                                } else {
                                    tv_select_area.setText(areaRightBean.content);
                                }

                                iv_select_area.setImageResource(R.mipmap.icon_select_no_down);
                            }
                        });
                        recycleview_aera_right.setAdapter(areaRightSelectAdapter);

                        // The tapped district is looked up again in the raw array by district_id.
                        // The loop stops at the first match that has a plate list.
                        for (int i = 0; i < arrs.length(); i++) {

                            JSONObject json = arrs.optJSONObject(i);

                            if (district_id == json.optInt("district_id")) {

                                JSONArray jsonarr = json.optJSONArray("list");

                                if (jsonarr != null && !jsonarr.equals("[]")) {

                                    for (int j = 0; j < jsonarr.length(); j++) {

                                        JSONObject jsonobj = jsonarr.optJSONObject(j);
                                        int plateId = jsonobj.optInt("plate_id");
                                        String plateName = jsonobj.optString("plate_name");
                                        // The plate's ck from the reply becomes its initial
                                        // selected state in the right column.
                                        boolean isSelect = jsonobj.optBoolean("ck");


                                        areaRightBeanList.add(new AreaRightBean(plateId, plateName, isSelect));
                                    }

                                    areaRightSelectAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        areaRightSelectAdapter.notifyDataSetChanged();

                    }
                });
                recycleview_aera_left.setAdapter(areaLeftSelectAdapter);


                // Fills the left column in reply order. For a district whose ck is set and whose
                // name is not 不限, the right column is prepared now, with a plate listener that
                // captures this loop's district_id and district_name.
                for (int i = 0; i < arrs.length(); i++) {
                    JSONObject json = arrs.optJSONObject(i);
                    int district_id = json.optInt("district_id");
                    String district_name = json.optString("district_name");
                    boolean ck = json.optBoolean("ck");

                    if (ck) {
                        if (!district_name.equals("不限")) {

                            // Each pre-checked district replaces the right list again. If several
                            // carry ck, the right column ends up holding the plates of the last
                            // one.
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
                                    //选好地区
                                    area_ids = "aid*" + district_id + "||" + "pid*" + areaRightBean.id;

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

                            // Finds the same district again by id to read its plates. This
                            // reassigns the outer loop's json variable, whose values were already
                            // read above.
                            for (int y = 0; y < arrs.length(); y++) {
                                json = arrs.optJSONObject(y);
                                if (district_id == json.optInt("district_id")) {

                                    JSONArray jsonarr = json.optJSONArray("list");

                                    if (jsonarr != null && !jsonarr.equals("[]")) {

                                        // ischeck becomes 1 if any plate is checked. temp_area
                                        // then holds the last checked plate's name, or the
                                        // district name when that plate is 不限.
                                        int ischeck = 0;

                                        for (int j = 0; j < jsonarr.length(); j++) {

                                            JSONObject jsonobj = jsonarr.optJSONObject(j);
                                            int plateId = jsonobj.optInt("plate_id");
                                            String plateName = jsonobj.optString("plate_name");
                                            boolean isSelect = jsonobj.optBoolean("ck");

                                            if (isSelect) {

                                                if (!plateName.equals("不限")) {
                                                    temp_area = plateName;
                                                } else {
                                                    temp_area = district_name;
                                                }
                                                ischeck = 1;
                                            }

                                            areaRightBeanList.add(new AreaRightBean(plateId, plateName, isSelect));


                                        }

                                        if(getActivity()==null){
                                            return;
                                        }
                                        final  int finalIs = ischeck;
                                        // The label change is posted once more, so it runs after
                                        // this whole build. It shows temp_area in green only when
                                        // a checked plate was found.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (finalIs == 1) {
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
                            areaRightSelectAdapter.notifyDataSetChanged();
                        }

                    }
                    // Every district is added to the left list, checked or not, after its plates
                    // have been handled.
                    areaLeftBeanList.add(new AreaLeftBean(district_id, district_name, ck));

                }
                // The left adapter learns about all districts only here, after the loop, so the
                // column fills in a single update.
                areaLeftSelectAdapter.notifyDataSetChanged();

            }
        });

    }

    //均价
    private void averageprice(JSONObject jsonobj) {

        if (jsonobj != null) {
            JSONArray arrs = jsonobj.optJSONArray("list");
            filtrate_average_price = jsonobj.optString("val");

            if (arrs == null || arrs.equals("[]")) {
                return;
            }

            int pricecheck = 0;
            for (int i = 0; i < arrs.length(); i++) {
                JSONObject json_child = arrs.optJSONObject(i);
                int id = json_child.optInt("id");
                String name = json_child.optString("name");
                boolean ischeck = json_child.optBoolean("ck");

                if (ischeck) {
                    if (!name.equals("不限")) {
                        pricecheck++;
                        temp_price = name;
                    }
                }


                // Every item is added, 不限 included, with ck as its selected state, so the panel
                // opens showing the server's picks.
                average_priceBeanList.add(new HouseTypeSelectBean(id, name, ischeck));
            }
            if(getActivity()==null){
                return;
            }
            // The count is copied into a final local so the posted runnable can read it. The
            // runnable also notifies the adapter, because the beans were added off the adapter's
            // update path.
            final  int finalIs = pricecheck;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (finalIs == 1) {
                        tv_select_price.setText(temp_price);
                        tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                    } else if (finalIs > 1) {
                        tv_select_price.setText("多选");
                        tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                    }
                    average_priceAdapter.notifyDataSetChanged();
                }
            });

        }


    }

    //房龄
    private void houseage(JSONObject jsonobj) {
        if (jsonobj != null) {
            JSONArray arrs = jsonobj.optJSONArray("list");
            filtrate_house_age = jsonobj.optString("val");

            if (arrs == null || arrs.equals("[]")) {
                return;
            }
            int ageCheak = 0;
            for (int i = 0; i < arrs.length(); i++) {
                JSONObject json_child = arrs.optJSONObject(i);
                int id = json_child.optInt("id");
                String name = json_child.optString("name");
                boolean ischeck = json_child.optBoolean("ck");
                if (ischeck) {
                    // Only checked entries other than 不限 count toward the label. A lone checked 不限
                    // leaves the age tab as it is.
                    if (!name.equals("不限")) {
                        ageCheak++;
                        temp_house_age = name;
                    }
                }

                house_ageBeanList.add(new HouseTypeSelectBean(id, name, ischeck));
            }
            if(getActivity()==null){
                return;
            }
            final  int finalIs = ageCheak;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (finalIs == 1) {
                        tv_select_house_age.setText(temp_house_age);
                        tv_select_house_age.setTextColor(getResources().getColor(R.color.green_28aa35));
                    } else if (finalIs > 1) {
                        tv_select_house_age.setText("多选");
                        tv_select_house_age.setTextColor(getResources().getColor(R.color.green_28aa35));
                    }
                    house_ageAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    //类型
    private void estatetype(JSONObject jsonobj) {
        if (jsonobj != null) {
            JSONArray arrs = jsonobj.optJSONArray("list");
            filtrate_type = jsonobj.optString("val");

            if (arrs == null || arrs.equals("[]")) {
                return;
            }
            int typecheck = 0;
            for (int i = 0; i < arrs.length(); i++) {
                JSONObject json_child = arrs.optJSONObject(i);
                int id = json_child.optInt("id");
                String name = json_child.optString("name");
                boolean ischeck = json_child.optBoolean("ck");
                if (ischeck) {
                    // Only checked entries other than 不限 count toward the label, and
                    // temp_house_type keeps the last one.
                    if (!name.equals("不限")) {
                        typecheck++;
                        temp_house_type = name;
                    }
                }


                estate_typeBeanList.add(new HouseTypeSelectBean(id, name, ischeck));
            }
            if(getActivity()==null){
                return;
            }
            final  int finalIs = typecheck;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (finalIs == 1) {
                        tv_select_type.setText(temp_house_type);
                        tv_select_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                    } else if (finalIs > 1) {
                        tv_select_type.setText("多选");
                        tv_select_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                    }
                    estate_typeAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    //填充页面 刚刚进入加载第一页的数据
    private void initData() {

        String concat = dataUtils.Search(params, params_sort, savesearch);
        if (search != null && search != "") {
            concat += (concat == "" ? "?" : "&") + "s=" + search;
        }

        Log.e("请求链接", urlhead + "Neighbourhood/Search" +concat);
        HttpUtils.doGet(urlhead + "Neighbourhood/Search" + concat, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        iv_sort.setVisibility(View.VISIBLE);
                        iv_map.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonstr = response.body().string();
                initlistdata(jsonstr);
            }
        });
    }

    //填充后续页面
    private void initDatapage() {

        String concat = dataUtils.SearchPage(params, params_sort, savesearch);
        if (search != null && search != "") {
            concat += "&s=" + search;
        }
        Log.e("请求链接", urlhead + "Neighbourhood/Search?page=" + current_page + concat);


        HttpUtils.doGet(urlhead + "Neighbourhood/Search?page=" + current_page + concat, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                jsonarrs = new JSONArray();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonstr = response.body().string();
                initlistpagedata(jsonstr);
                if (jsonarrs == null) {
                    jsonarrs = new JSONArray();
                }
            }
        });
    }

    /**
     * Copies Data.List into jsonarrs without checking Code. A reply with no Data or no List leaves
     * jsonarrs unchanged, and text that is not JSON is only logged; the caller then fills in an
     * empty array.
     */
    private void initlistpagedata(String s) {
        try {
            JSONObject json = new JSONObject(s);
            JSONObject obj = json.optJSONObject("Data");

            if (obj != null) {
                JSONArray jsonarr = obj.optJSONArray("List");

                if (jsonarr != null) {
                    jsonarrs = jsonarr;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }





    /**
     * Applies a first-page reply when Code equals 100 and Data is present. It resets paging, then
     * on the main thread replaces the list's layout manager and adapter, installs the refresh and
     * load-more listener, fills estateBeanList with the page, and shows the sort and map icons
     * again. Text that is not JSON is only logged, and any other Code changes nothing.
     */
    private void initlistdata(String str) {
        try {
            JSONObject jsonobject = new JSONObject(str);
            int code = jsonobject.optInt("Code");
            if (code == 100) {
                JSONObject obj = jsonobject.optJSONObject("Data");

                if (obj != null) {
                    current_page = 1;//填充第一页
                    // total_page comes from DataUtils.DataPaging with the server's Count and the
                    // page size of 10. current_page is reset first, so the next load-more asks for
                    // page 2.
                    total_page = dataUtils.DataPaging(obj.optInt("Count"), pagesize);
                    final JSONArray jsonarr = obj.optJSONArray("List");
                    if (jsonarr == null || jsonarr.equals("[]")) {
                        return;
                    }


                    // The posted block needs the activity for toasts, resources and the new layout
                    // manager, so a reply after detaching is dropped.
                    if(getActivity()==null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // After the count toast: a Count of 0 changes the footer text, a Count
                            // of 1 or 2 hides both footer views, and larger counts leave them as
                            // they were.
                            Toast.makeText(getActivity(), "获取到" + obj.optInt("Count") + "个小区", Toast.LENGTH_SHORT).show();
                            if (obj.optInt("Count") == 0) {
                                tv_load.setText("没有更多了");
                            } else if (obj.optInt("Count") <= 2) {

                                iv_load.setVisibility(View.GONE);
                                tv_load.setVisibility(View.GONE);
                            }
                            // The list is cleared before the page is added, so a refresh or a new
                            // filter replaces the results rather than extending them.
                            estateBeanList.clear();


                            // A new layout manager and adapter are made on every first-page load.
                            // The adapter still wraps the same estateBeanList field.
                            LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
                            layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
                            recycleview_estate.setLayoutManager(layoutmanager);
                            estateAdapter = new EstateHouseAdapter(getActivity(), estateBeanList);
                            estateAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<EstateBean>() {
                                @Override
                                public void onClick(int position, EstateBean estateBean) {
                                    //小区的详情页面
                                    JumpUtils.toEstateDetailActivity(getActivity(), estateBean.id, "小区列表");
                                }
                            });
                            recycleview_estate.setRefreshProgressStyle(22);
                            recycleview_estate.setLoadingMoreProgressStyle(25);


                            // The loading listener is set again on each first-page load and
                            // replaces the previous one. Both of its callbacks read the shared
                            // paging fields.
                            recycleview_estate.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    //下拉刷新
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            estateBeanList.clear();
                                            estateAdapter.notifyDataSetChanged();
                                            initData();
                                            recycleview_estate.refreshComplete();
                                        }
                                    }, 1000);
                                    iv_sort.setVisibility(View.GONE);
                                    iv_map.setVisibility(View.GONE);

                                }

                                @Override
                                public void onLoadMore() {
                                    // The page number is increased before the request is sent.
                                    // initDatapage only stores the reply in jsonarrs. The delayed
                                    // blocks below wait until the reply has been stored in
                                    // jsonarrs, then append it.
                                    jsonarrs = null;
                                    current_page++;
                                    initDatapage();//加载下一页到jsonarrs中

                                    // Example with total_page 3: the first pull requests page 2,
                                    // and since 2 < 3 the page is appended and the footer resets
                                    // for more. The next pull requests page 3; 3 < 3 fails, so the
                                    // page is appended and setNoMore(true) ends loading.
                                    if (current_page < total_page) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The poller re-posts itself every 500 ms until
                                                // initDatapage's callback has stored a non-null
                                                // jsonarrs, which is an empty array after a failure.
                                                if (jsonarrs == null) {
                                                    new Handler().postDelayed(this, 500);
                                                    return;
                                                }
                                                recycleview_estate.loadMoreComplete();

                                                if (jsonarrs != null && !jsonarrs.equals("[]")) {
                                                    for (int i = 0; i < jsonarrs.length(); i++) {

                                                        JSONObject obj = jsonarrs.optJSONObject(i);
                                                        int id = obj.optInt("id");
                                                        String name = obj.optString("neighbourhood_name");
                                                        String main_pic = obj.optString("main_pic");
                                                        String district_name = obj.optString("district_name");
                                                        String plate_name = obj.optString("plate_name");
                                                        int average_price = obj.optInt("average_price");
                                                        int build_begin_year = obj.optInt("build_begin_year");
                                                        // sell_num and rent_num are read as doubles and cut
                                                        // to int, so 3.9 becomes 3. A missing field gives
                                                        // NaN from optDouble, which casts to 0.
                                                        int sell_num = (int) obj.optDouble("sell_num");
                                                        int rent_num = (int) obj.optDouble("rent_num");
                                                        int status = obj.optInt("status");
                                                        estateBeanList.add(new EstateBean(id, name, main_pic, district_name, plate_name, build_begin_year, average_price, sell_num, rent_num, status));
                                                    }

                                                }


                                                recycleview_estate.loadMoreComplete();
                                                estateAdapter.notifyDataSetChanged();

                                            }
                                        }, 500);
                                    }
                                    //应该显示没有更多了。
                                    else {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Same wait as the branch above, but on the last
                                                // page loading ends with setNoMore(true) instead of
                                                // loadMoreComplete.
                                                if (jsonarrs == null) {
                                                    new Handler().postDelayed(this, 500);
                                                    return;
                                                }
                                                if (jsonarrs != null && !jsonarrs.equals("[]")) {
                                                    for (int i = 0; i < jsonarrs.length(); i++) {

                                                        JSONObject obj = jsonarrs.optJSONObject(i);
                                                        int id = obj.optInt("id");
                                                        String name = obj.optString("neighbourhood_name");
                                                        String main_pic = obj.optString("main_pic");
                                                        String district_name = obj.optString("district_name");
                                                        String plate_name = obj.optString("plate_name");
                                                        int average_price = obj.optInt("average_price");
                                                        int build_begin_year = obj.optInt("build_begin_year");
                                                        int sell_num = (int) obj.optDouble("sell_num");
                                                        int rent_num = (int) obj.optDouble("rent_num");
                                                        int status = obj.optInt("status");
                                                        estateBeanList.add(new EstateBean(id, name, main_pic, district_name, plate_name, build_begin_year, average_price, sell_num, rent_num, status));
                                                    }

                                                }


                                                recycleview_estate.setNoMore(true);
                                                estateAdapter.notifyDataSetChanged();

                                            }
                                        }, 500);
                                    }

                                    //没有更多时需要以NoMore结束，同时有更多需要还原变成Footer
                                }
                            });
                            // Page one is added to the cleared list before the adapter is
                            // attached, so setAdapter shows it straight away.
                            for (int i = 0; i < jsonarr.length(); i++) {

                                JSONObject obj = jsonarr.optJSONObject(i);
                                int id = obj.optInt("id");
                                String name = obj.optString("neighbourhood_name");
                                String main_pic = obj.optString("main_pic");
                                String district_name = obj.optString("district_name");
                                String plate_name = obj.optString("plate_name");
                                int average_price = obj.optInt("average_price");
                                int build_begin_year = obj.optInt("build_begin_year");
                                int sell_num = (int) obj.optDouble("sell_num");
                                int rent_num = (int) obj.optDouble("rent_num");
                                int status = obj.optInt("status");
                                estateBeanList.add(new EstateBean(id, name, main_pic, district_name, plate_name, build_begin_year, average_price, sell_num, rent_num, status));

                            }
                            recycleview_estate.setAdapter(estateAdapter);

                            // The icons come back only after a page has been shown. onRefresh
                            // hides them and the initData failure path also restores them.
                            iv_sort.setVisibility(View.VISIBLE);
                            iv_map.setVisibility(View.VISIBLE);

                        }
                    });

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_area:
                showSelectView(0);
                break;
            case R.id.ll_select_price:
                showSelectView(1);

                break;
            case R.id.ll_select_house_age:
                showSelectView(2);

                break;
            case R.id.ll_select_type:
                showSelectView(3);

                break;
            case R.id.iv_back:
                // Closing goes through BaseFragment.finishFragment.
                super.finishFragment();
                break;
            case R.id.iv_back_chat: {
                // When DataUtils.TOKEN_ACCESSKEY equals "0", the login screen opens instead.
                // Otherwise MainActivity is brought up with FLAG_ACTIVITY_CLEAR_TOP and type 1 in
                // its extras.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                    break;
                }

                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.ll_search:
                // The search screen gets 3 and the 小区列表 source label, the same values this list
                // uses elsewhere for estate searches and detail jumps.
                JumpUtils.toSearchActivity(getActivity(), 3, "小区列表");
                break;
            case R.id.iv_sort:


                DialogUtil.showEstateSelectDialog(getActivity(), new DialogUtil.OnDialogCallBackListener() {
                    @Override
                    public void clickSure(Object area, Object price) {

                        // The dialog's two results are joined with & into params_sort. The refresh
                        // that follows lets the next first-page request carry the new sort
                        // together with the current params.
                        params_sort = area.toString() + "&" + price;
                        recycleview_estate.refresh();
                        //刷新以后就到了第一页面了。
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case R.id.iv_map: {

                Intent intent = new Intent(getActivity(), MapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);

                // The map gets the current filter string, or the saved search when no filter has
                // been applied yet.
                if(params=="" && savesearch !=""){
                    bundle.putString("search", savesearch);
                }else{
                    bundle.putString("search", params);
                }

                // The search text goes along as search_content whenever the label is not empty.
                if (tv_search.getText() != "") {
                    bundle.putString("search_content", tv_search.getText().toString());
                }

                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.ll_save_search:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                    break;
                }


                // params has the form p=<filters>, so substring(2) drops the p=. Example: params
                // p=aid*3||pid*7 gives searchParam aid*3||pid*7. Before any Selete, params is
                // empty, so the toast stops the save.
                String searchParam = "";
                if (params != "") {
                    searchParam = params.substring(2, params.length());
                }

                if (searchParam.equals("")) {
                    Toast.makeText(mActivity, "筛选条件不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }


                // 用户输入作为JSON字符串转义后再拼接
                HttpUtils.doPostdata("http://api.estate.example/api/savesearch/add",
                        "{search_txt:" + JSONObject.quote(search) + ",search_param:" + JSONObject.quote(searchParam) + ",type:3}", new Callback() {
                            // A failed save is only logged. A reply is parsed on the main thread,
                            // where success is shown only when Code equals 100 and Data is
                            // non-zero; any other Code shows the server's Message in the toast.
                            @Override
                            public void onFailure(Call call, IOException e) {

                                Log.e("-----保存搜索-----", e.toString());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {

                                final String retjson = response.body().string();

                                Log.i("-----保存搜索-----", retjson);

                                // The toast needs the activity, so a reply that arrives after the
                                // fragment detaches is only logged.
                                if (getActivity() == null) {
                                    return;
                                }

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            JSONObject obj = new JSONObject(retjson);
                                            int code = obj.optInt("Code");
                                            if (code == 100) {
                                                int data = obj.optInt("Data");
                                                if (data != 0) {
                                                    Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                String message = obj.optString("Message");
                                                Toast.makeText(mActivity, "保存失败," + message, Toast.LENGTH_SHORT).show();

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });

                            }
                        });

                break;

            case R.id.bottom_view_area:
            case R.id.bottom_view_average_price:
            case R.id.bottom_view_house_age:
            case R.id.bottom_view_type:

                // All four see-through areas share one action: close every panel and leave the
                // filters unchanged.
                showSelectView(-1);
                break;
            case R.id.tv_average_price_sure:
                // Applies all groups, closes the panels, then relabels the price tab from the
                // beans. One chosen name other than 不限 is shown as is, two or more show 多选, and
                // none restores 均价 in gray. Example: bands A and B chosen; after A the label is A,
                // and after B the count is 2, so it becomes 多选.
                Selete();
                showSelectView(-1);

                int priceSureSize = 0;
                for (int i = 0; i < average_priceBeanList.size(); i++) {
                    if (average_priceBeanList.get(i).isSelect) {
                        if (!average_priceBeanList.get(i).getTypeName().equals("不限")) {
                            priceSureSize++;
                            tv_select_price.setText(average_priceBeanList.get(i).typeName);
                            if (priceSureSize > 1) {
                                tv_select_price.setText("多选");
                            }

                            tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }

                    }
                }
                if (priceSureSize == 0) {

                    tv_select_price.setText("均价");
                    tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));

                }

                break;
            case R.id.tv_house_age_sure:
                // Same relabel rule for the age tab, falling back to 房龄 in gray when only 不限 or
                // nothing is selected.
                Selete();

                showSelectView(-1);

                int age_sureSize = 0;
                for (int i = 0; i < house_ageBeanList.size(); i++) {
                    if (house_ageBeanList.get(i).isSelect) {
                        if (!house_ageBeanList.get(i).getTypeName().equals("不限")) {
                            age_sureSize++;
                            tv_select_house_age.setText(house_ageBeanList.get(i).typeName);
                            if (age_sureSize > 1) {
                                tv_select_house_age.setText("多选");
                            }

                            tv_select_house_age.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }

                    }
                }
                if (age_sureSize == 0) {

                    tv_select_house_age.setText("房龄");
                    tv_select_house_age.setTextColor(getResources().getColor(R.color.gray_666666));

                }

                break;
            case R.id.tv_type_sure:
                // Same relabel rule for the type tab, falling back to 类型 in gray.
                Selete();
                showSelectView(-1);

                int type_sureSize = 0;
                for (int i = 0; i < estate_typeBeanList.size(); i++) {
                    if (estate_typeBeanList.get(i).isSelect) {
                        if (!estate_typeBeanList.get(i).getTypeName().equals("不限")) {
                            type_sureSize++;
                            tv_select_type.setText(estate_typeBeanList.get(i).typeName);
                            if (type_sureSize > 1) {
                                tv_select_type.setText("多选");
                            }

                            tv_select_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }

                    }
                }
                if (type_sureSize == 0) {

                    tv_select_type.setText("类型");
                    tv_select_type.setTextColor(getResources().getColor(R.color.gray_666666));

                }
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds params from every filter at once and asks the list to refresh. Each group adds
     * key*id,id for its selected beans with a non-zero id, groups are joined with ||, and area_ids
     * goes first. Example: price key P with ids 2 and 5, age key A with id 4, no type, and
     * area_ids aid*3||pid*7. strtemp becomes P*2,5, then P*2,5||A*4, then
     * aid*3||pid*7||P*2,5||A*4, and params is p= followed by that. With nothing chosen, params is
     * just p=.
     */
    private void Selete() {

        String strtemp = "";
        String temp_filtrate_average_price = "";
        int ischeck = 0;

        for (int i = 0; i < average_priceBeanList.size(); i++) {
            // Beans whose id is 0 never enter the filter, even when marked selected.
            if (average_priceBeanList.get(i).isSelect && average_priceBeanList.get(i).getId() != 0) {
                ischeck++;
                temp_filtrate_average_price += average_priceBeanList.get(i).getId() + ",";
            }
        }

        if (ischeck != 0) {
            // The substring drops the trailing comma left by the loop. It only runs when at least
            // one id was added, so the string is never empty here.
            strtemp = filtrate_average_price + "*" + temp_filtrate_average_price.substring(0, temp_filtrate_average_price.length() - 1);
        }

        String temp_filtrate_house_age = "";


        int isagecheck = 0;
        for (int i = 0; i < house_ageBeanList.size(); i++) {
            if (house_ageBeanList.get(i).isSelect && house_ageBeanList.get(i).getId() != 0) {
                isagecheck++;
                temp_filtrate_house_age += house_ageBeanList.get(i).getId() + ",";
            }
        }

        if (isagecheck != 0) {
            // || is placed only between groups, so a group that comes first starts strtemp without
            // a separator.
            strtemp += strtemp == "" ? "" : "||";
            strtemp += filtrate_house_age + "*" + temp_filtrate_house_age.substring(0, temp_filtrate_house_age.length() - 1);
        }


        String temp_filtrate_type = "";
        int istypecheck = 0;
        for (int i = 0; i < estate_typeBeanList.size(); i++) {
            if (estate_typeBeanList.get(i).isSelect && estate_typeBeanList.get(i).getId() != 0) {
                istypecheck++;
                temp_filtrate_type += estate_typeBeanList.get(i).getId() + ",";
            }
        }
        if (istypecheck != 0) {
            strtemp += strtemp == "" ? "" : "||";
            strtemp += filtrate_type + "*" + temp_filtrate_type.substring(0, temp_filtrate_type.length() - 1);

        }

        // area_ids is placed before the other groups, with || between them when both are present.
        if (area_ids != "") {
            strtemp = strtemp == "" ? area_ids : area_ids + "||" + strtemp;
        }


        if (tv_search.getText().toString() == "") {
            ll_save_search.setVisibility(View.GONE);
        }
        // params is rebuilt whole on every call, so an earlier filter never lingers once its beans
        // are cleared.
        params = "p=" + strtemp;
        recycleview_estate.refresh();
    }

    /**
     * Toggles panel pos and closes the other three; pos -1 matches no index, so every panel
     * closes. An opened tab turns green and shows an up arrow. A closed tab gets a down arrow and
     * goes gray only while its label is still the default title (区域, 均价, 房龄 or 类型), so a tab
     * showing a chosen value stays green.
     */
    private void showSelectView(int pos) {

        for (int i = 0; i < 4; i++) {

            if (pos == i) {
                // Tapping the tab of an already open panel closes it, so each tab label works as
                // an open/close switch.
                if (ll_select_list.get(i).getVisibility() == View.VISIBLE) {
                    ll_select_list.get(i).setVisibility(View.GONE);
                    iv_select_list.get(i).setImageResource(R.mipmap.icon_select_no_down);

                    if (tv_select_list.get(i).getText().equals("区域"))
                        tv_select_area.setTextColor(getResources().getColor(R.color.gray_666666));

                    if (tv_select_list.get(i).getText().equals("均价"))
                        tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));
                    if (tv_select_list.get(i).getText().equals("房龄"))
                        tv_select_house_age.setTextColor(getResources().getColor(R.color.gray_666666));
                    if (tv_select_list.get(i).getText().equals("类型"))
                        tv_select_type.setTextColor(getResources().getColor(R.color.gray_666666));


                } else {
                    ll_select_list.get(i).setVisibility(View.VISIBLE);
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.green_28aa35));
                    iv_select_list.get(i).setImageResource(R.mipmap.icon_select_yes_up);
                }

            } else {
                // Every other panel is closed whatever its state, so at most one panel is open
                // after any call.
                ll_select_list.get(i).setVisibility(View.GONE);
                iv_select_list.get(i).setImageResource(R.mipmap.icon_select_no_down);

                if (tv_select_list.get(i).getText().equals("区域"))
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));

                if (tv_select_list.get(i).getText().equals("均价"))
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));

                if (tv_select_list.get(i).getText().equals("房龄"))
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));

                if (tv_select_list.get(i).getText().equals("类型"))
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
            }
        }
    }

    /**
     * EventBus delivers this on the main thread because of ThreadMode.MAIN, so the marker can be
     * changed directly. A count of zero hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNumber(EventBusBean.EventNumber numberevent) {
        if (numberevent.number == 0) {
            round_red_01.setVisibility(View.GONE);
        } else {
            round_red_01.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop. The current IMtool count is read
        // at once, so the marker is correct before any new event arrives.
        EventBus.getDefault().register(this);
        int number = IMtool.getInstance(getClass()).MSG_NUMBER;
        if (number == 0) {
            round_red_01.setVisibility(View.GONE);
        } else {
            round_red_01.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onStop() {
        // Unregistering here matches the register in onStart, so events stop while the fragment is
        // stopped and a later onStart can register again.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
