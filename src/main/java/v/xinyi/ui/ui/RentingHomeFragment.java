/*
 * Shows a rental listing with four dropdown filter panels (area, rent, house type, more), a
 * saved-search bar, sorting, a map shortcut and paging. Filter options come from
 * rental/HouseFilter and initmoredata parses them into the panel lists; a confirmed choice goes
 * through Selete, which rebuilds the shared params string and calls refresh on the list so its
 * loading listener reruns initData against rental/Search. initlistdata rebuilds the adapter and
 * listener for each first-page result, while onLoadMore pairs initDatapage with a pendingPage
 * runnable that deliverPage runs on the main thread. Network callbacks hand their UI work to the
 * main thread through runOnUiThread, and most of them drop it when getActivity() is null.
 */
package v.xinyi.ui.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.ui.FragmentNeed;
import v.xinyi.ui.base.ui.FragmentReservationAndCommission;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.JsonUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.bean.AreaLeftBean;
import v.xinyi.ui.bean.AreaRightBean;
import v.xinyi.ui.bean.DemandBean;
import v.xinyi.ui.bean.HouseTypeSelectBean;
import v.xinyi.ui.bean.RentingBean;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.bean.SecondhandMoreBean;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.joker.OtherUitl;
import v.xinyi.ui.util.AreaLeftSelectAdapter;
import v.xinyi.ui.util.AreaRightSelectAdapter;
import v.xinyi.ui.util.EventBusBean;
import v.xinyi.ui.util.HouseTypeSelectAdapter;
import v.xinyi.ui.util.MyTestAdapter;
import v.xinyi.ui.util.RentingHomeAdapter;
import v.xinyi.ui.util.SecondHomeAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.dialog.DialogUtil;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * 租房相关界面
 */
public class RentingHomeFragment extends BaseFragment implements View.OnClickListener,View.OnTouchListener {
    private ImageView iv_back, iv_map,iv_back_chat;

    private LinearLayout ll_demand, ll_agent,ll_map_find, ll_owner;
    private LinearLayout ll_area, ll_price;
    /**
     * Loading row: initlistdata hides iv_load and tv_load once a result with rows arrives, and
     * sets tv_load to 没有更多了 when Count is 0.
     */
    private ImageView iv_load;
    private TextView tv_load;

    /**
     * Custom rent bounds. Their text reaches minString and maxString only when tv_price_sure is
     * tapped, and touching either one clears the preset rent options in onTouch.
     */
    private EditText mMinPrice;
    private EditText mMaxPrice;

    private LinearLayout ll_search;
    private ImageView iv_sort;
    /**
     * Tab headers, labels and arrows in the order area, price, house type, more; each label shows
     * its default text until a filter is chosen and then shows the choice or 多选.
     */
    private RelativeLayout ll_select_area, ll_select_price, ll_select_house_type, ll_select_more;
    private TextView tv_select_area, tv_select_price, tv_select_house_type, tv_select_more;
    private ImageView iv_select_area, iv_select_price, iv_select_house_type, iv_select_more;
    /**
     * Main result list. Its refresh and load-more listener is installed in initlistdata, not in
     * initView.
     */
    private XRecyclerView recycleview_second;
    private RecyclerView recycleview_aera_left, recycleview_aera_right, recycleview_house_type, recycleview_more;
    private RecyclerView recycleview_totalprice;
    private RecyclerView recycleview_guess;
    /**
     * The three tab lists and ll_select_list are filled in the same order (area, price, house
     * type, more), so showSelectView can reach panel, label and arrow of one tab through a single
     * index from 0 to 3.
     */
    private List<LinearLayout> ll_select_list = new ArrayList<>();
    private List<TextView> tv_select_list = new ArrayList<>();
    private List<ImageView> iv_select_list = new ArrayList<>();
    /**
     * rentingBeanList backs rentingHomeAdapter. RecommendBeanList holds FirstPageRecommend results
     * and is copied to the top of rentingBeanList each time initlistdata runs.
     */
    private List<RentingBean> rentingBeanList = new ArrayList<>();
    private List<RentingBean> RecommendBeanList = new ArrayList<>();
    /**
     * Replaced by region() once the filter response arrives, so code must read these fields rather
     * than keep the first instances.
     */
    private AreaLeftSelectAdapter areaLeftSelectAdapter;
    private AreaRightSelectAdapter areaRightSelectAdapter;
    /**
     * Left list holds districts and right list holds the plates of the chosen district. region()
     * assigns a new areaRightBeanList whenever a district is picked, and the click handlers read
     * the field, so they always see the current plates.
     */
    private List<AreaLeftBean> areaLeftBeanList = new ArrayList<>();
    private List<AreaRightBean> areaRightBeanList = new ArrayList<>();
    /**
     * Preset rent and house type options. Entries with id 0 are left out by Selete, and an entry
     * named 不限 acts as the no-filter choice in the click handlers.
     */
    private List<HouseTypeSelectBean> priceSelectBeanList = new ArrayList<>();
    private List<HouseTypeSelectBean> houseTypeSelectBeanList = new ArrayList<>();
    /**
     * Rebuilt by initlistdata for every first-page result, together with its click listener that
     * opens the rental detail page.
     */
    private RentingHomeAdapter rentingHomeAdapter;
    private UrlUtils url = new UrlUtils();
    /**
     * Base of every GET in this screen; the save-search POST spells out its own full address.
     */
    private String urlhead = "http://api.rental.example/api/";
    JsonUtils jsonutil = new JsonUtils();
    /**
     * Groups of the 更多 panel in the order more() reads them, with the 小视频 group from initVideoData
     * last. The field shares its name with the bean class: in type positions such as
     * SecondhandMoreBean.tag or new SecondhandMoreBean(...) the name still means the class,
     * elsewhere it means this list.
     */
    private List<SecondhandMoreBean> SecondhandMoreBean = new ArrayList<>(); //更多筛选
    private MyTestAdapter myTestAdapter;
    private List<RentingBean> RentingBeanList = new ArrayList<>();

    private View ll_load, ll_guess_like;     //猜你喜好 没有数据
    /**
     * Overwritten in initView from the city preferences, where a missing city_val gives 0.
     */
    private int cityid = 1;

    /**
     * Area part of the filter in the form aid*district||pid*plate. Selete puts it first in params,
     * and an empty value means no area was chosen.
     */
    private String area_ids = "";
    private View bottom_view_area;
    private View bottom_view_price;
    private View bottom_view_house_type;
    private DataUtils dataUtils = new DataUtils();
    /**
     * Paging state: initlistdata resets current_page to 1 and derives total_page from Count and
     * pagesize, and onLoadMore raises current_page before asking for the next page.
     */
    private int pagesize = 10;
    private int current_page = 1;
    private int total_page = 0;
    /**
     * params is the filter Selete builds, starting as the empty string and becoming p=... after
     * the first confirm; params_sort comes from the sort dialog. Both go into DataUtils.Search and
     * SearchPage together with savesearch.
     */
    private String params = "";
    private String params_sort = "";
    /**
     * Both come from the launching intent after OtherUitl.searchString. savesearch is sent to
     * HouseFilter and can be handed to the map page; search is appended to the search URL as s=
     * and shown in the save-search bar.
     */
    private String savesearch = "";
    private String search = "";
    //存储给定条件的字段
    private String islittleVR = "";     //小视频 0 有小视频 1 没有
    private HouseTypeSelectAdapter priceSelectAdapter;
    private HouseTypeSelectAdapter houseTypeSelectAdapter;
    private TextView tv_house_type_sure;
    private TextView tv_price_sure;
    private TextView tv_more_sure;
    private TextView tv_search;
    /**
     * Save-search bar; it is hidden when no search term came in and after a successful save.
     */
    private LinearLayout ll_save_search;
    /**
     * Filter posted from the demand page; when set, the first load goes through initDemand instead
     * of initData.
     */
    private DemandBean filterFromNeed;
    private SecondHomeAdapter guessHomeAdapter;     //猜你喜欢的适配器
    /**
     * Unread-message dot, shown or hidden from IMtool in onStart and from EventBus events in
     * setNumber.
     */
    private TextView round_red_01;
    /**
     * Set when the price panel is confirmed and emptied by a preset tap; null before either. Selete tests it with
     * TextUtils.isEmpty.
     */
    private String minString;    //storle min price
    /**
     * Upper custom rent bound, set at the same moments as minString.
     */
    private String maxString;

    /**
     * Labels picked while parsing the filter response and shown on the tabs when the posted UI
     * runnables run. Selete declares locals with the same names as temp_price and temp_housetype,
     * so it never changes these fields.
     */
    private String temp_area = "";      //区数据处理
    private String temp_housetype = "";
    private String temp_price = "";
    private String temp_more = "";
    /**
     * The val keys of TotalList and HouseTypeList. Selete writes them in front of the chosen ids,
     * e.g. a val of h1 with ids 2 and 3 gives h1*2,3.
     */
    private String filtrate_rent_price = "";
    private String filtrate_house_type = "";
    @Override
    protected boolean needToolBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_renting_home;
    }

    /**
     * Guess-you-like rows, filled by initRecommenddata and shown in recycleview_guess.
     */
    private List<SecondhandBean> guessLikeList = new ArrayList<>();     //猜你喜欢

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Extras are read from the hosting activity's intent, not from fragment arguments. A
        // DemandBean under demand makes the first search come from initDemand.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            savesearch = bundle.getString("save_search");
            if (savesearch == null) {
                savesearch = "";
            }
            search = bundle.getString("search");
            savesearch = OtherUitl.searchString(savesearch);    //过滤
            search = OtherUitl.searchString(search);
            filterFromNeed = (DemandBean) bundle.getSerializable("demand");
        }

        // Mode 0 is MODE_PRIVATE; a missing city_val yields 0, replacing the field's start value
        // of 1.
        SharedPreferences preferences = getActivity().getSharedPreferences("city", 0);
        cityid = preferences.getInt("city_val", 0);

        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_save_search = (LinearLayout) findViewById(R.id.ll_save_search);
        ll_save_search.setOnClickListener(this);
        ll_load = findViewById(R.id.ll_load);
        ll_guess_like = findViewById(R.id.ll_guess_like);
        recycleview_guess = (RecyclerView) findViewById(R.id.recycleview_guess);
        // With nested scrolling off, the guess list scrolls together with its parent instead of on
        // its own.
        recycleview_guess.setNestedScrollingEnabled(false);
        ll_guess_like.setVisibility(View.GONE);

        // The save-search bar shows the incoming search term; without one the bar is hidden here.
        if (search != "" && search != null) {                 //判断是否保存搜索
            tv_search.setText(search);
        } else {
            ll_save_search.setVisibility(View.GONE);        //隐藏保存搜索栏
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_map = (ImageView) findViewById(R.id.iv_map);
        iv_back_chat = (ImageView) findViewById(R.id.iv_back_chat);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);

        iv_back.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        iv_map.setOnClickListener(this);
        iv_back_chat.setOnClickListener(this);
        iv_sort = (ImageView) findViewById(R.id.iv_sort);
        iv_sort.setOnClickListener(this);
        ll_select_area = (RelativeLayout) findViewById(R.id.ll_select_area);
        tv_select_area = (TextView) findViewById(R.id.tv_select_area);
        iv_select_area = (ImageView) findViewById(R.id.iv_select_area);
        ll_select_price = (RelativeLayout) findViewById(R.id.ll_select_price);
        tv_select_price = (TextView) findViewById(R.id.tv_select_price);
        iv_select_price = (ImageView) findViewById(R.id.iv_select_price);
        ll_select_house_type = (RelativeLayout) findViewById(R.id.ll_select_house_type);
        tv_select_house_type = (TextView) findViewById(R.id.tv_select_house_type);
        iv_select_house_type = (ImageView) findViewById(R.id.iv_select_house_type);
        ll_select_more = (RelativeLayout) findViewById(R.id.ll_select_more);
        tv_select_more = (TextView) findViewById(R.id.tv_select_more);
        iv_select_more = (ImageView) findViewById(R.id.iv_select_more);

        round_red_01 = (TextView) findViewById(R.id.round_red_01);
        iv_load = (ImageView) findViewById(R.id.iv_load);
        tv_load = (TextView) findViewById(R.id.tv_load);

        // Added in tab order 0 to 3 to line up with ll_select_list, which is filled further down.
        tv_select_list.add(tv_select_area);
        tv_select_list.add(tv_select_price);
        tv_select_list.add(tv_select_house_type);
        tv_select_list.add(tv_select_more);
        iv_select_list.add(iv_select_area);
        iv_select_list.add(iv_select_price);
        iv_select_list.add(iv_select_house_type);
        iv_select_list.add(iv_select_more);
        ll_select_area.setOnClickListener(this);
        ll_select_price.setOnClickListener(this);
        ll_select_house_type.setOnClickListener(this);
        ll_select_more.setOnClickListener(this);

        mMinPrice = (EditText) findViewById(R.id.mMinPrice);
        mMaxPrice = (EditText) findViewById(R.id.mMaxPrice);
        // Both inputs report touches to onTouch, which clears the preset rent options as soon as a
        // custom bound is edited.
        mMinPrice.setOnTouchListener(this);         //给输入框加触摸监听
        mMaxPrice.setOnTouchListener(this);
        recycleview_second = (XRecyclerView) findViewById(R.id.recycleview_renting);
        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        recycleview_aera_left = (RecyclerView) findViewById(R.id.recycleview_aera_left);
        // These adapters and the listeners attached below only hold until region() installs new
        // adapters built on the district data.
        recycleview_aera_left.setLayoutManager(new LinearLayoutManager(getActivity()));
        areaLeftSelectAdapter = new AreaLeftSelectAdapter(getActivity(), areaLeftBeanList);
        recycleview_aera_left.setAdapter(areaLeftSelectAdapter);
        recycleview_aera_right = (RecyclerView) findViewById(R.id.recycleview_aera_right);
        recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));
        areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
        recycleview_aera_right.setAdapter(areaRightSelectAdapter);
        bottom_view_area = findViewById(R.id.bottom_view_area);
        ll_demand = (LinearLayout) findViewById(R.id.ll_demand);
        ll_agent = (LinearLayout) findViewById(R.id.ll_agent);
        ll_map_find = (LinearLayout) findViewById(R.id.ll_map_find);
        ll_owner = (LinearLayout) findViewById(R.id.ll_owner);

        // Publishing a demand and booking both need a login: when DataUtils.TOKEN_ACCESSKEY is "0"
        // the login screen opens instead.
        ll_demand.setOnClickListener(new View.OnClickListener() {  //发布需求
            @Override
            public void onClick(View view) {
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    FragmentNeed.lanuch(getActivity());
                }
            }
        });
        ll_agent.setOnClickListener(new View.OnClickListener() {  //中介专区
            @Override
            public void onClick(View view) {
                // Opens the broker area, passing 租房列表 as the source page name.
                JumpUtils.toBrokerHomeActivity(getActivity(), "租房列表");

            }
        });
        ll_map_find.setOnClickListener(new View.OnClickListener() {   //地图找房
            @Override
            public void onClick(View view) {
                // Opens map search with an empty filter and type 0, unlike the toolbar map icon,
                // which passes the current filter with type 2.
                JumpUtils.toMaplookhousegActivity(getActivity(), "", 0, "租房列表");
            }
        });
        ll_owner.setOnClickListener(new View.OnClickListener() { //买房预约
            @Override
            public void onClick(View view) {
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    FragmentReservationAndCommission.lanuch(getActivity());
                }
            }
        });
        areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
            @Override
            public void onClick(int position, AreaLeftBean areaLeftBean) {
                // Single choice: every district is cleared before the tapped one is marked.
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
                // Single choice among plates, same as the district list.
                for (int i = 0; i < areaRightBeanList.size(); i++) {
                    areaRightBeanList.get(i).setSelect(false);
                }
                areaRightBean.setSelect(true);
                areaRightSelectAdapter.notifyDataSetChanged();
            }
        });

        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        recycleview_totalprice = (RecyclerView) findViewById(R.id.recycleview_totalprice);
        final CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getActivity());
        // The price list does not scroll on its own; CustomLinearLayoutManager has scrolling
        // switched off.
        manager.setScrollEnabled(false);
        recycleview_totalprice.setLayoutManager(manager);
        priceSelectAdapter = new HouseTypeSelectAdapter(getActivity(), priceSelectBeanList);
        recycleview_totalprice.setAdapter(priceSelectAdapter);
        priceSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() { //价格筛选
            @Override
            public void onClick(int position, HouseTypeSelectBean houseTypeSelectBean) {
                // Picking a preset drops any custom range, both in the inputs and in minString and
                // maxString, so a confirm sends either presets or a range.
                mMinPrice.setText("");
                mMaxPrice.setText("");
                minString = "";
                maxString = "";
                // 不限 is exclusive: choosing it clears every other option.
                if (houseTypeSelectBean.getTypeName().equals("不限")) {
                    houseTypeSelectBean.setSelect(true);
                    for (int i = 0; i < priceSelectBeanList.size(); i++) {
                        if (!priceSelectBeanList.get(i).getTypeName().equals("不限")) {
                            priceSelectBeanList.get(i).setSelect(false);
                        }
                    }
                } else {
                    // A real option first clears 不限 and then toggles itself. With only one option
                    // checked, tapping it again leaves count at 0 and 不限 is checked back, so an
                    // empty selection falls back to 不限.
                    for (int i = 0; i < priceSelectBeanList.size(); i++) {
                        if (priceSelectBeanList.get(i).getTypeName().equals("不限")) {
                            priceSelectBeanList.get(i).setSelect(false);
                        }
                    }
                    if (houseTypeSelectBean.isSelect) {
                        houseTypeSelectBean.setSelect(false);
                        int count = 0;
                        for (int i = 0; i < priceSelectBeanList.size(); i++) {
                            if (priceSelectBeanList.get(i).isSelect) {
                                count++;
                            }
                        }
                        if (count == 0) {
                            for (int i = 0; i < priceSelectBeanList.size(); i++) {
                                if (priceSelectBeanList.get(i).getTypeName().equals("不限")) {
                                    priceSelectBeanList.get(i).setSelect(true);
                                }
                            }
                        }
                    } else {
                        houseTypeSelectBean.setSelect(true);
                    }
                }
                // Only the marks change here; nothing is sent until tv_price_sure runs Selete.
                priceSelectAdapter.notifyDataSetChanged();
            }
        });

        ll_house_type = (LinearLayout) findViewById(R.id.ll_house_type);
        recycleview_house_type = (RecyclerView) findViewById(R.id.recycleview_house_type);
        recycleview_house_type.setLayoutManager(new LinearLayoutManager(getActivity()));
        houseTypeSelectAdapter = new HouseTypeSelectAdapter(getActivity(), houseTypeSelectBeanList);
        recycleview_house_type.setAdapter(houseTypeSelectAdapter);
        houseTypeSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {    //户型筛选
            @Override
            public void onClick(int position, HouseTypeSelectBean houseTypeSelectBean) {
                // Same exclusive 不限 and toggle rules as the price list, without touching the
                // custom range.
                if (houseTypeSelectBean.getTypeName().equals("不限")) {
                    houseTypeSelectBean.setSelect(true);
                    for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                        if (!houseTypeSelectBeanList.get(i).getTypeName().equals("不限")) {
                            houseTypeSelectBeanList.get(i).setSelect(false);
                        }
                    }
                } else {
                    for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                        if (houseTypeSelectBeanList.get(i).getTypeName().equals("不限")) {
                            houseTypeSelectBeanList.get(i).setSelect(false);
                        }
                    }
                    if (houseTypeSelectBean.isSelect) {
                        houseTypeSelectBean.setSelect(false);
                        int count = 0;
                        for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                            if (houseTypeSelectBeanList.get(i).isSelect) {
                                count++;
                            }
                        }
                        if (count == 0) {
                            for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                                if (houseTypeSelectBeanList.get(i).getTypeName().equals("不限")) {
                                    houseTypeSelectBeanList.get(i).setSelect(true);
                                }
                            }
                        }
                    } else {
                        houseTypeSelectBean.setSelect(true);
                    }
                }
                houseTypeSelectAdapter.notifyDataSetChanged();
            }
        });

        bottom_view_price = findViewById(R.id.bottom_view_price);
        tv_price_sure = (TextView) findViewById(R.id.tv_price_sure);
        tv_house_type_sure = (TextView) findViewById(R.id.tv_house_type_sure);
        bottom_view_house_type = findViewById(R.id.bottom_view_house_type);

        // Confirm buttons and the shaded areas under the panels all go to onClick, where a confirm
        // applies the filter and a shade tap only closes the panel.
        tv_house_type_sure.setOnClickListener(this);

        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        recycleview_more = (RecyclerView) findViewById(R.id.recycleview_more);
        tv_more_sure = (TextView) findViewById(R.id.tv_more_sure);
        // Like the price list, the more list does not scroll on its own.
        final CustomLinearLayoutManager manager1 = new CustomLinearLayoutManager(getContext());
        manager1.setScrollEnabled(false);
        recycleview_more.setLayoutManager(manager1);
        myTestAdapter = new MyTestAdapter(getContext(), SecondhandMoreBean);
        // MyTestAdapter shows SecondhandMoreBean and marks tag selections in its tags, which
        // Selete and tv_more_sure read back.
        recycleview_more.setAdapter(myTestAdapter);

        tv_more_sure.setOnClickListener(this);

        bottom_view_area.setOnClickListener(this);
        bottom_view_price.setOnClickListener(this);
        tv_price_sure.setOnClickListener(this);
        bottom_view_house_type.setOnClickListener(this);

        // Panels in the same 0 to 3 order as the tab lists; ll_house_type and ll_more are fields
        // declared near Selete.
        ll_select_list.add(ll_area);
        ll_select_list.add(ll_price);
        ll_select_list.add(ll_house_type);
        ll_select_list.add(ll_more);

        // Recommendations load only when the token is not "0" and no saved search was passed in.
        // They fill RecommendBeanList, which initlistdata places at the top of the list, so rows
        // appear only with a first-page result handled after this response.
        if (DataUtils.TOKEN_ACCESSKEY != "0" && savesearch.equals("")) {
            HttpUtils.doGet(urlhead + "Rental/FirstPageRecommend?total=3", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("----------", e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once; it is passed on as a string for parsing.
                    String ret = response.body().string();
                    initRecommendData(ret);
                }
            });
        }
        // Order of start-up: request filter options, close every panel, then run the first search
        // from the posted demand when one came in, otherwise from params, sort and savesearch.
        initDatas();
        showSelectView(-1);
        if (filterFromNeed != null) {
            initDemand();
        } else {
            initData();
        }
    }


    /**
     * 功能描述：发布需求传递过来的数据
     */
    private void initDemand() {
        // This local params hides the field, so the demand filter applies to this one request
        // only; later Selete calls, refreshes and the map icon use the field.
        String params = "";
        if (filterFromNeed != null) {
            Log.e("-----发布需求-json-----", "二手房需求：" + filterFromNeed.getHouse_type());

            // Server filter string: district and plate ids, the price position under h1 and the
            // house type id under h3, joined by ||, e.g. ?p=aid*3||pid*0||h1*2||h3*1.
            params = "?p=aid*"+filterFromNeed.getDistrict_id()+"||pid*"+filterFromNeed.getPlate_id()+"||h1*"+filterFromNeed.getPricePosition()+"||h3*"+filterFromNeed.getHouse_type_id();

            // Area text is split on -. For District-不限 the tab shows the district; for
            // District-Plate it shows the plate.
            String[] arr = filterFromNeed.getArea().trim().split("-");     //截取字符串区域
            if (arr[1].equals("不限")) {
                tv_select_area.setText(arr[0]);
            } else {
                tv_select_area.setText(arr[1]);
            }
            tv_select_price.setText(filterFromNeed.getPrice());
            tv_select_house_type.setText(filterFromNeed.getHouse_type());           //区域价格户型
            tv_select_area.setTextColor(getResources().getColor(R.color.gray_666666));
            tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));
            tv_select_house_type.setTextColor(getResources().getColor(R.color.gray_666666));
        }  //发布需求
        // Unlike initData, no IslittleVR parameter is added; the response is handled by
        // initlistdata like any first page.
        Log.e("demand", "initDemand():" + urlhead + "rental/Search" + params);
        HttpUtils.doGet(urlhead + "rental/Search" + params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("demand", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                initlistdata(result);
            }
        });
    }

    /**
     * 初始化智能找房的推荐数据
     *
     * @param retjson
     */
    private void initRecommendData(String retjson) {
        // Parses Data.List into RentingBean objects on the main thread, so RecommendBeanList is
        // only touched there. rental_price is cut to int, a missing ext_param1 leaves an empty tag
        // list, and items are appended to the list rather than replacing earlier ones.
        try {
            JSONObject jsonobj = new JSONObject(retjson);
            JSONObject jsondata = jsonobj.optJSONObject("Data");
            if (jsondata != null) {
                final JSONArray jsonarr = jsondata.optJSONArray("List");
                if (jsonarr != null) {

                    // A response can arrive after the fragment has left its activity;
                    // getActivity() is then null and the result is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject json = jsonarr.optJSONObject(i);

                                int id = json.optInt("id");
                                String name = json.optString("name");
                                String main_pic = json.optString("main_pic");
                                String house_type = json.optString("house_type");
                                Double housing_area = json.optDouble("housing_area");
                                int orientation = json.optInt("orientation");
                                int rental_price = (int) json.optDouble("rental_price");
                                String neighbourhood_name = json.optString("neighbourhood_name");
                                List<String> ext_param1 = new ArrayList<>();

                                JSONArray ext_param1_arr = json.optJSONArray("ext_param1");
                                if (ext_param1_arr != null) {
                                    for (int j = 0; j < ext_param1_arr.length(); j++) {
                                        JSONObject ext_param1_json = ext_param1_arr.optJSONObject(j);
                                        ext_param1.add(ext_param1_json.optString("tag_name"));
                                    }
                                }


                                RecommendBeanList.add(new RentingBean(id, name, main_pic, house_type, housing_area, orientation, rental_price, neighbourhood_name, ext_param1));
                            }
                        }
                    });
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取筛选新数据 接口
     */
    private void initDatas() {

        // savesearch is sent as p, and the response marks preselected options with ck, which the
        // parsers use to label the tabs. A failed request is ignored and leaves the panels empty.
        HttpUtils.doGet(urlhead + "rental/HouseFilter?p=" + savesearch, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ret = response.body().string();
                initmoredata(ret);
            }
        });

    }

    /**
     * 解析新数据存储数据
     *
     * @param ret
     */
    private void initmoredata(String ret) {
        // Code 100 is the only response treated as success. Any other code, or a body that does
        // not parse, leaves the panels unchanged.
        if (ret != "" && ret != null) {
            JSONObject jsonobject = null;
            try {
                jsonobject = new JSONObject(ret);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonobject == null) {
                return;
            }
            if (jsonobject.optInt("Code") == 100) {
                if (getActivity() == null) {
                    return;
                }
                final JSONObject finalJsonobject = jsonobject;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The four parsers run on the main thread because they fill lists that
                        // attached adapters already display.
                        JSONObject jsondata = finalJsonobject.optJSONObject("Data");
                        JSONArray jsonarea = jsondata.optJSONArray("AreaList");             //区域数据
                        JSONObject jsontotal = jsondata.optJSONObject("TotalList");        //价格
                        JSONObject jsonhouse = jsondata.optJSONObject("HouseTypeList");    //户型数据
                        JSONObject jsonmore = jsondata.optJSONObject("MoreList");        //更多数据
                        // region() posts its own runnable; from the main thread runOnUiThread runs
                        // it at once, so the parsers still run in this order.
                        region(jsonarea);
                        totalprice(jsontotal);
                        housetype(jsonhouse);
                        more(jsonmore);
                    }
                });
            }
        }
    }

    /**
     * 筛选新数据 区域列表
     */
    private void region(final JSONArray jsonArr) {
        // Builds the district list and wires the two-level choice: a district tap loads its plates
        // into a fresh right list, and a plate tap completes the area filter and applies it.
        if (jsonArr != null && !jsonArr.equals("[]")) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The left adapter and its listener are rebuilt here, replacing those created
                    // in initView.
                    recycleview_aera_left.setLayoutManager(new LinearLayoutManager(getActivity()));
                    areaLeftSelectAdapter = new AreaLeftSelectAdapter(getActivity(), areaLeftBeanList);
                    areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                        @Override
                        public void onClick(int position, final AreaLeftBean areaLeftBean) {

                            // search_id picks this district's plates out of the original response
                            // further down.
                            int search_id = areaLeftBean.id;

                            for (int i = 0;
                                 i < areaLeftBeanList.size();
                                 i++) {
                                areaLeftBeanList.get(i).setSelect(false);
                            }
                            areaLeftBean.setSelect(true);
                            // Choosing 不限 clears the area filter at once: area_ids becomes
                            // aid*0||pid*0, Selete reruns the search, the tab returns to 区域 and
                            // showSelectView(0) closes the open area panel.
                            if (areaLeftBean.content.equals("不限")) {
                                area_ids = "aid*0||pid*0";
                                Selete();
                                tv_select_area.setText("区域");
                                showSelectView(0);
                            }
                            areaLeftSelectAdapter.notifyDataSetChanged();
                            // A new list and adapter per district tap drop the previous district's
                            // plates. The plate listener reads the field, so it sees this new
                            // list.
                            areaRightBeanList = new ArrayList<AreaRightBean>();
                            recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));
                            areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
                            areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {         //plate,area
                                @Override
                                public void onClick(int
                                                            position, AreaRightBean areaRightBean) {
                                    for (int i = 0; i < areaRightBeanList.size(); i++) {
                                        areaRightBeanList.get(i).setSelect(false);
                                    }
                                    areaRightBean.setSelect(true);
                                    areaRightSelectAdapter.notifyDataSetChanged();
                                    // For example, district 5 and plate 12 give aid*5||pid*12. A
                                    // plate named 不限 still sends its own id, and the tab then
                                    // shows the district name.
                                    area_ids = "aid*" + areaLeftBean.id + "||pid*" + areaRightBean.id;
                                    ll_area.setVisibility(View.GONE);
                                    Selete();
                                    if (areaRightBean.content.equals("不限")) {
                                        tv_select_area.setText(areaLeftBean.content);
                                    } else {
                                        tv_select_area.setText(areaRightBean.content);
                                    }
                                    // The panel is already closed above, so only the arrow is
                                    // reset; the label colour stays as it was.
                                    iv_select_area.setImageResource(R.mipmap.icon_select_no_down);
                                }
                            });
                            recycleview_aera_right.setAdapter(areaRightSelectAdapter);

                            // Plates come from the entry whose district_id matches the tapped
                            // district; the loop stops at the first match that has a list.
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject json = jsonArr.optJSONObject(i);
                                int id = json.optInt("district_id");
                                if (search_id == id) {
                                    JSONArray jsonarr = json.optJSONArray("list");
                                    if (jsonarr != null && !jsonarr.equals("[]")) {
                                        for (int j = 0; j < jsonarr.length(); j++) {
                                            JSONObject json1 = jsonarr.optJSONObject(j);
                                            int plate_id = json1.optInt("plate_id");
                                            String plate_name = json1.optString("plate_name");
                                            boolean ck = json1.optBoolean("ck");        //select

                                            areaRightBeanList.add(new AreaRightBean(plate_id, plate_name, ck));
                                        }
                                        areaRightSelectAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                            areaRightSelectAdapter.notifyDataSetChanged();
                        }
                    });
                    // The adapter is attached before the rows are added below; the closing
                    // notifyDataSetChanged shows them.
                    recycleview_aera_left.setAdapter(areaLeftSelectAdapter);

                    // A district arriving with ck true, unless it is 不限, also gets its plates
                    // loaded into the right list. When one of those plates is checked the tab
                    // shows that plate, or the district name when the checked plate is 不限.
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject json = jsonArr.optJSONObject(i);
                        final int id = json.optInt("district_id");
                        final String name = json.optString("district_name");
                        boolean ck = json.optBoolean("ck");
                        if (ck) {
                            if (!name.equals("不限")) {
                                areaRightBeanList = new ArrayList<AreaRightBean>();
                                recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));
                                areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
                                areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {         //plate,area
                                    @Override
                                    public void onClick(int position, AreaRightBean areaRightBean) {
                                        for (int i = 0; i < areaRightBeanList.size(); i++) {
                                            areaRightBeanList.get(i).setSelect(false);
                                        }
                                        areaRightBean.setSelect(true);
                                        areaRightSelectAdapter.notifyDataSetChanged();
                                        // Same plate handler as for a tapped district, but closing
                                        // over the preselected district's id and name.
                                        area_ids = "aid*" + id + "||pid*" + areaRightBean.id;
                                        ll_area.setVisibility(View.GONE);
                                        Selete();
                                        if (areaRightBean.content.equals("不限")) {
                                            tv_select_area.setText(name);
                                        } else {
                                            tv_select_area.setText(areaRightBean.content);
                                        }
                                        iv_select_area.setImageResource(R.mipmap.icon_select_no_down);
                                    }
                                });
                                recycleview_aera_right.setAdapter(areaRightSelectAdapter);
                                for (int k = 0; k < jsonArr.length(); k++) {
                                    JSONObject json1 = jsonArr.optJSONObject(k);
                                    int id1 = json1.optInt("district_id");
                                    if (id == id1) {
                                        JSONArray jsonarr = json1.optJSONArray("list");

                                        if (jsonarr != null && !jsonarr.equals("[]")) {
                                            // is records that some plate was checked; temp_area
                                            // keeps the label of the last checked plate and is
                                            // shown once the posted runnable runs.
                                            int is = 0;
                                            for (int j = 0; j < jsonarr.length(); j++) {
                                                JSONObject json2 = jsonarr.optJSONObject(j);
                                                int plate_id = json2.optInt("plate_id");
                                                String plate_name = json2.optString("plate_name");
                                                boolean ck2 = json2.optBoolean("ck");        //select
                                                if (ck2) {
                                                    if (!plate_name.equals("不限")) {
                                                        is = 1;
                                                        temp_area = plate_name;
                                                    } else {
                                                        is = 1;
                                                        temp_area = name;
                                                    }
                                                }
                                                // Every plate is added, checked or not, keeping its
                                                // ck mark as the selection.
                                                areaRightBeanList.add(new AreaRightBean(plate_id, plate_name, ck2));
                                            }
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            final int finalIs = is;
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (finalIs == 1) {
                                                        tv_select_area.setText(temp_area);
                                                        tv_select_area.setTextColor(getResources().getColor(R.color.green_28aa35));
                                                    }
                                                }
                                            });

                                            // The break stops at the first district entry with the
                                            // preselected id.
                                            areaRightSelectAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                                areaRightSelectAdapter.notifyDataSetChanged();
                            }
                        }
                        // Every district, checked or not, goes into the left list in response
                        // order.
                        AreaLeftBean mold = new AreaLeftBean(id, name, ck);
                        areaLeftBeanList.add(mold);
                    }
                    areaLeftSelectAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * 筛选新数据 价格列表
     */
    private void totalprice(JSONObject jsontotal) {
        // val becomes the price key that Selete writes in front of the chosen ids. Checked options
        // other than 不限 are counted to label the tab: one shows its name, two or more show 多选,
        // none keeps the default label.
        if (jsontotal != null) {
            JSONArray jsonarr = jsontotal.optJSONArray("list");
            filtrate_rent_price = jsontotal.optString("val");        //filtrate price
            if (jsonarr != null && !jsonarr.equals("[]")) {
                int is = 0;
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject json = jsonarr.optJSONObject(i);
                    final int id = json.optInt("id");
                    String name = json.optString("name");
                    boolean ck = json.optBoolean("ck");
                    if (ck) {
                        if (!name.equals("不限")) {
                            is++;
                            temp_price = name;
                        }
                    }
                    // Options are appended to priceSelectBeanList with their ck mark as the
                    // initial selection.
                    HouseTypeSelectBean mold = new HouseTypeSelectBean(id, name, ck);
                    priceSelectBeanList.add(mold);
                }
                if (getActivity() == null) {
                    return;
                }
                final int finalIs = is;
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
                        // The adapter is notified on the main thread because the list was filled
                        // before this runnable was posted.
                        priceSelectAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * 筛选新数据 户型列表
     */
    private void housetype(JSONObject jsonhouse) {
        // Same parsing and labelling as totalprice, for house types under filtrate_house_type.
        if (jsonhouse != null) {
            JSONArray jsonarr = jsonhouse.optJSONArray("list");
            filtrate_house_type = jsonhouse.optString("val");        //filtrate house_type
            if (jsonarr != null && !jsonarr.equals("[]")) {
                int is = 0;
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject json = jsonarr.optJSONObject(i);
                    final int id = json.optInt("id");
                    String name = json.optString("name");
                    boolean ck = json.optBoolean("ck");
                    if (ck) {
                        if (!name.equals("不限")) {
                            is++;
                            temp_housetype = name;
                        }
                    }
                    HouseTypeSelectBean mold = new HouseTypeSelectBean(id, name, ck);
                    houseTypeSelectBeanList.add(mold);
                }
                if (getActivity() == null) {
                    return;
                }
                final int finalIs = is;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalIs == 1) {
                            tv_select_house_type.setText(temp_housetype);
                            tv_select_house_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                        } else if (finalIs > 1) {
                            tv_select_house_type.setText("多选");
                            tv_select_house_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                        houseTypeSelectAdapter.notifyDataSetChanged();

                    }
                });
            }
        }
    }

    /**
     * 筛选新数据 更多列表
     */
    private void more(JSONObject jsonmore) {
        // Group keys are read in this fixed order, so SecondhandMoreBean keeps that order before
        // initVideoData adds 小视频.
        String[] types_str = new String[]{"housing_area", "orientation", "house_tags", "floor", "decoration", "household", "fee", "bill"};
        if (jsonmore != null) {
            // is counts checked tags over all groups, not per group. One checked orientation plus
            // one checked floor gives 2, and the tab shows 多选.
            int is = 0;
            for (int k = 0; k < types_str.length; k++) {
                JSONObject jsonobject = jsonmore.optJSONObject(types_str[k]);
                // type, title and val are stored for each group; val is the key Selete writes in
                // front of the chosen tag ids.
                int type = jsonobject.optInt("type");
                String title = jsonobject.optString("title");
                String val = jsonobject.optString("val");
                List<SecondhandMoreBean.tag> tag_list = new ArrayList<>();
                JSONArray jsonarr = jsonobject.optJSONArray("list");
                if (jsonarr != null && !jsonarr.equals("[]")) {
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject json = jsonarr.optJSONObject(i);
                        int id = json.optInt("id");
                        String name = json.optString("name");
                        boolean ck = json.optBoolean("ck");
                        // Every checked tag counts, including one named 不限, unlike the price and
                        // house type parsers.
                        tag_list.add(new SecondhandMoreBean.tag(id, name, ck));
                        if (json.optBoolean("ck")) {
                            is++;
                            temp_more = json.optString("name");
                        }
                    }
                    // Each group with a list posts its own label update carrying the running
                    // count, so the last one posted shows the total.
                    if (getActivity() == null) {
                        return;
                    }
                    final int finalIs = is;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finalIs == 1) {
                                tv_select_more.setText(temp_more);
                                tv_select_more.setTextColor(getResources().getColor(R.color.green_28aa35));
                            } else if (finalIs > 1) {
                                tv_select_more.setText("多选");
                                tv_select_more.setTextColor(getResources().getColor(R.color.green_28aa35));
                            }
                        }
                    });
                }
                // A group is added even when its list is missing, with an empty tag list.
                SecondhandMoreBean.add(new SecondhandMoreBean(type, title, val, tag_list));
            }
            // The 小视频 group goes last, after the server groups, before the adapter is told to
            // redraw.
            initVideoData();
            myTestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a local 小视频 group with the tags 有 and 没有, both unchecked. Selete finds it by title and
     * turns it into islittleVR instead of writing it into p, so its type 9, empty val and tag ids
     * are never sent.
     */
    private void initVideoData() {      //加视频有无
        List<SecondhandMoreBean.tag> b = new ArrayList<>();
        b.add(new SecondhandMoreBean.tag(1, "有", false));
        b.add(new SecondhandMoreBean.tag(2, "没有", false));
        SecondhandMoreBean.add(new SecondhandMoreBean(9, "小视频", "", b));
    }


    /**
     * 初始化数据    无分页条件   data
     */
    private void initData() {
        // DataUtils.Search merges filter, sort and saved search. The search term is then added
        // with ? when nothing came before and with & otherwise.
        String params_total = DataUtils.Search(params, params_sort, savesearch);
        if (search != null && search != "") {
            params_total = params_total + (params_total == "" ? "?" : "&") + "s=" + search;       //搜索
        }
        Log.e("请求链接", urlhead + "rental/Search" + params_total);
        // IslittleVR is always sent, empty when no 小视频 choice is made; with nothing else in the
        // query it opens it with ?, giving rental/Search?IslittleVR=.
        String end = "&IslittleVR=" + islittleVR;
        if (params_total == null || params_total.equals("")) {
            end = "?IslittleVR=" + islittleVR;
        }
        HttpUtils.doGet(urlhead + "rental/Search" + params_total + end, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only failures report to the user; a reply without Data is dropped
                        // silently in initlistdata.
                        Toast.makeText(getActivity(), "网络请求失败，请下拉刷新重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();

                initlistdata(retjson);
            }
        });
    }

    /**
     * 初始化数据   分页条件  add data
     */
    private void initDatapage() {
        // Same request as initData plus page=current_page. The SearchPage output follows the page
        // number directly, and search and IslittleVR always use & because page= already opened the
        // query.
        String params_total = DataUtils.SearchPage(params, params_sort, savesearch);
        if (search != null && search != "") {
            params_total = params_total + "&s=" + search;       //搜索
        }
        Log.e("请求链接", urlhead + "rental/Search?page=" + current_page + params_total);
        String end = "&IslittleVR=" + islittleVR;
        HttpUtils.doGet(urlhead + "rental/Search?page=" + current_page + params_total + end, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure still goes through deliverPage with null, so the pending load-more
                // step runs and ends its loading state without adding rows.
                deliverPage(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();

                initlistpagedata(retjson);
            }
        });
    }

    /**
     * 分页的数据解析
     */
    private void initlistpagedata(String retjson) {
        // Only Data.List is passed on. A missing list or unparsable JSON delivers null, which the
        // pending step treats as a page without rows.
        JSONArray page = null;
        try {
            JSONObject jsonobj = new JSONObject(retjson);
            JSONObject jsondata = jsonobj.optJSONObject("Data");
            if (jsondata != null) {
                final JSONArray jsonarr = jsondata.optJSONArray("List");
                if (jsonarr != null) {
                    page = jsonarr;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deliverPage(page);
    }

    /**
     * Moves a page to the main thread, stores it in jsonarrs and runs pendingPage once.
     * pendingPage is cleared before it runs, so a later delivery finds nothing pending and only
     * replaces jsonarrs.
     */
    private void deliverPage(final JSONArray page) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jsonarrs = page;
                if (pendingPage != null) {
                    Runnable r = pendingPage;
                    pendingPage = null;
                    r.run();
                }
            }
        });
    }

    /**
     * Last page handed over by deliverPage; only the pendingPage runnables built in onLoadMore
     * read it.
     */
    private JSONArray jsonarrs;

    /**
     * Appends the page requested by onLoadMore once its response arrives.
     */
    private Runnable pendingPage;

    /**
     * 数据联调
     *
     * @param retjson
     */
    private void initlistdata(String retjson) {
        // Handles every first-page result: resets paging, then on the main thread rebuilds the
        // adapter, the loading listener and the rows from Data.List, with recommendations placed
        // first.
        try {
            JSONObject jsonobj = new JSONObject(retjson);
            final JSONObject jsondata = jsonobj.optJSONObject("Data");
            if (jsondata != null) {
                Log.e("----------获取筛选数据 ", retjson);
                // A new first page restarts paging at 1. total_page comes from Count through
                // DataUtils.DataPaging with pagesize 10.
                current_page = 1;
                total_page = DataUtils.DataPaging(jsondata.optInt("Count"), pagesize);
                final JSONArray jsonarr = jsondata.optJSONArray("List");
                if (jsonarr != null) {

                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reports the full Count, not the number of rows on this page.
                            Toast.makeText(getActivity(), "获取到" + jsondata.optInt("Count") + "套房源", Toast.LENGTH_SHORT).show();
                            // Count 0 hides the list, the save-search bar, the loading row, sort
                            // and map, and returns before the adapter is rebuilt, so the previous
                            // rows stay attached but hidden.
                            if (jsondata.optInt("Count") == 0) {       //没数据
                                tv_load.setText("没有更多了");
                                if (current_page == 1) {
                                    recycleview_second.setVisibility(View.GONE);        //锁住
                                    ll_save_search.setVisibility(View.GONE);            //隐藏
                                    ll_load.setVisibility(View.GONE);                   //隐藏
                                    iv_sort.setVisibility(View.GONE);
                                    iv_map.setVisibility(View.GONE);
                                    ll_guess_like.setVisibility(View.GONE);             //隐藏猜你喜欢
                                    return;
                                }
                            } else if (jsondata.optInt("Count") <= 2) {           //小于2条数据
                                iv_load.setVisibility(View.GONE);        //隐藏转圈等
                                tv_load.setVisibility(View.GONE);
                                recycleview_second.setVisibility(View.VISIBLE);
                            } else {        //有数据
                                iv_load.setVisibility(View.GONE);        //隐藏转圈等
                                tv_load.setVisibility(View.GONE);
                                recycleview_second.setVisibility(View.VISIBLE);
                            }
                            // Rows are cleared and a new layout manager, adapter and listener are
                            // built for each result, so only what is added below remains.
                            rentingBeanList.clear();
                            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            recycleview_second.setLayoutManager(manager);
                            rentingHomeAdapter = new RentingHomeAdapter(getActivity(), rentingBeanList);
                            // setFrom tells the shared RentingHomeAdapter that this list is the
                            // rental one.
                            rentingHomeAdapter.setFrom("rent");
                            rentingHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<RentingBean>() {
                                @Override
                                public void onClick(int position, RentingBean rentingBean) {
                                    JumpUtils.toRentingDetailActivity(getActivity(), rentingBean.getId(), "租房列表", false);
                                }
                            });

                            // Recommendations go first, then this page's results.
                            if (RecommendBeanList != null) {
                                for (int i = 0; i < RecommendBeanList.size(); i++) {
                                    rentingBeanList.add(RecommendBeanList.get(i));
                                }
                            }
                            recycleview_second.setRefreshProgressStyle(22);
                            recycleview_second.setLoadingMoreProgressStyle(25);
                            recycleview_second.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    // Pull-to-refresh clears the rows and reruns initData after
                                    // one second; refreshComplete is called right after the
                                    // request starts, before its response arrives.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            rentingBeanList.clear();
                                            rentingHomeAdapter.notifyDataSetChanged();
                                            initData();
                                            recycleview_second.refreshComplete();
                                        }
                                    }, 1000);

                                    // Sort and map stay hidden until initlistdata shows them again
                                    // with the new result.
                                    iv_sort.setVisibility(View.GONE);
                                    iv_map.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadMore() {
                                    // current_page is raised before the request, so initDatapage
                                    // asks for the next page.
                                    current_page++;
                                    initDatapage();

                                    // Decided when the request goes out. With total_page 3,
                                    // loading page 2 keeps load-more enabled, while page 3 appends
                                    // its rows and then calls setNoMore(true).
                                    if (current_page < total_page) {
                                        // pendingPage is assigned right after initDatapage starts
                                        // the request; deliverPage reads it inside a runnable it
                                        // posts with runOnUiThread, then runs and clears it.
                                        pendingPage = new Runnable() {
                                            public void run() {
                                                recycleview_second.loadMoreComplete();
                                                if (jsonarrs != null && !jsonarrs.equals("[]")) {
                                                    for (int i = 0; i < jsonarrs.length(); i++) {
                                                        JSONObject json = jsonarrs.optJSONObject(i);

                                                        int id = json.optInt("id");
                                                        String name = json.optString("name");
                                                        String main_pic = json.optString("main_pic");
                                                        String house_type = json.optString("house_type");
                                                        Double housing_area = json.optDouble("housing_area");
                                                        int orientation = json.optInt("orientation");
                                                        int rental_price = (int) json.optDouble("rental_price");
                                                        String neighbourhood_name = json.optString("neighbourhood_name");
                                                        List<String> ext_param1 = new ArrayList<>();

                                                        JSONArray ext_param1_arr = json.optJSONArray("ext_param1");
                                                        if (ext_param1_arr != null) {
                                                            for (int j = 0; j < ext_param1_arr.length(); j++) {
                                                                JSONObject ext_param1_json = ext_param1_arr.optJSONObject(j);
                                                                ext_param1.add(ext_param1_json.optString("tag_name"));
                                                            }
                                                        }
                                                        // ext_islittleVR is read for paged and first-page
                                                        // rows, but not for recommendation rows.
                                                        int ext_islittleVR = json.optInt("ext_islittleVR");

                                                        RentingBean bean = new RentingBean(id, name, main_pic, house_type, housing_area, orientation, rental_price, neighbourhood_name, ext_param1);
                                                        bean.setExt_islittleVR(ext_islittleVR);
                                                        rentingBeanList.add(bean);
                                                    }
                                                }
                                                recycleview_second.loadMoreComplete();
                                                rentingHomeAdapter.notifyDataSetChanged();
                                            }
                                        };
                                    } else {
                                        // Last page: rows are appended like any page, but
                                        // setNoMore(true) replaces loadMoreComplete so no further
                                        // load-more is triggered.
                                        pendingPage = new Runnable() {
                                            public void run() {
                                                if (jsonarrs != null && !jsonarrs.equals("[]")) {
                                                    for (int i = 0; i < jsonarrs.length(); i++) {
                                                        JSONObject json = jsonarrs.optJSONObject(i);

                                                        int id = json.optInt("id");
                                                        String name = json.optString("name");
                                                        String main_pic = json.optString("main_pic");
                                                        String house_type = json.optString("house_type");
                                                        Double housing_area = json.optDouble("housing_area");
                                                        int orientation = json.optInt("orientation");
                                                        int rental_price = (int) json.optDouble("rental_price");
                                                        String neighbourhood_name = json.optString("neighbourhood_name");
                                                        List<String> ext_param1 = new ArrayList<>();

                                                        JSONArray ext_param1_arr = json.optJSONArray("ext_param1");
                                                        if (ext_param1_arr != null) {
                                                            for (int j = 0; j < ext_param1_arr.length(); j++) {
                                                                JSONObject ext_param1_json = ext_param1_arr.optJSONObject(j);
                                                                ext_param1.add(ext_param1_json.optString("tag_name"));
                                                            }
                                                        }
                                                        int ext_islittleVR = json.optInt("ext_islittleVR");

                                                        RentingBean bean = new RentingBean(id, name, main_pic, house_type, housing_area, orientation, rental_price, neighbourhood_name, ext_param1);
                                                        bean.setExt_islittleVR(ext_islittleVR);
                                                        rentingBeanList.add(bean);
                                                    }
                                                }
                                                recycleview_second.setNoMore(true);
                                                rentingHomeAdapter.notifyDataSetChanged();
                                            }
                                        };
                                    }
                                }
                            });

                            // First-page rows are parsed like paged rows; rental_price is cut to
                            // int and a missing ext_param1 gives an empty tag list.
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject json = jsonarr.optJSONObject(i);

                                int id = json.optInt("id");
                                String name = json.optString("name");
                                String main_pic = json.optString("main_pic");
                                String house_type = json.optString("house_type");
                                Double housing_area = json.optDouble("housing_area");
                                int orientation = json.optInt("orientation");
                                int rental_price = (int) json.optDouble("rental_price");
                                String neighbourhood_name = json.optString("neighbourhood_name");
                                List<String> ext_param1 = new ArrayList<>();

                                JSONArray ext_param1_arr = json.optJSONArray("ext_param1");
                                if (ext_param1_arr != null) {
                                    for (int j = 0; j < ext_param1_arr.length(); j++) {
                                        JSONObject ext_param1_json = ext_param1_arr.optJSONObject(j);
                                        ext_param1.add(ext_param1_json.optString("tag_name"));
                                    }
                                }
                                int ext_islittleVR = json.optInt("ext_islittleVR");

                                RentingBean bean = new RentingBean(id, name, main_pic, house_type, housing_area, orientation, rental_price, neighbourhood_name, ext_param1);
                                bean.setExt_islittleVR(ext_islittleVR);
                                rentingBeanList.add(bean);
                            }
                            // The adapter is attached once it holds all rows, then sort and map
                            // are shown again.
                            recycleview_second.setAdapter(rentingHomeAdapter);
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

    /**
     * 获取猜你喜欢数据
     */
    private void guessYouLike() {
        // Requests recommended listings with pageSize=8 and pos=2; a failed request is ignored.
        HttpUtils.doGet(urlhead + "rental/GetRecommendList?pageSize=8&pos=2", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.e("----------获取 猜你喜欢", result);
                initRecommenddata(result);
            }
        });
    }

    /**
     * init recommenrd datas,one liked
     */
    private void initRecommenddata(final String retjson) {
        // Everything runs on the main thread. Adapter and layout manager are set up before
        // parsing, so the list is attached even when the reply has no usable items; rows are
        // SecondhandBean objects and a tap opens the second-hand detail page.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        guessHomeAdapter = new SecondHomeAdapter(getContext(), guessLikeList);
                        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        guessHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                            @Override
                            public void onClick(int position, SecondhandBean o) {
                                JumpUtils.toSecondHandDetailActivity(getActivity(), o.getId(), "租房列表");
                            }
                        });
                        recycleview_guess.setLayoutManager(manager);        //guess you liked
                        recycleview_guess.setAdapter(guessHomeAdapter);
                        JSONObject jsonobject = new JSONObject(retjson);
                        Log.w("guessYouLike", "猜你喜欢?:" + jsonobject);
                        // Only Code 100 adds rows; for any other code the adapter is still
                        // notified and shows what guessLikeList already held.
                        if (jsonobject.optInt("Code") == 100) {
                            JSONObject jsondata = jsonobject.optJSONObject("Data");
                            JSONArray jsonArr = jsondata.optJSONArray("List");
                            if (jsonArr != null && !jsonArr.equals("[]")) {

                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONObject json = jsonArr.optJSONObject(i);
                                    int id = json.optInt("id");
                                    String name = json.optString("name");
                                    String main_pic = json.optString("main_pic");
                                    Double total_price = json.optDouble("total_price");
                                    int average_price = json.optInt("average_price");
                                    String house_type = json.optString("house_type");
                                    int orientation = json.optInt("orientation");
                                    // housing_area is read as an int and then widened, so any
                                    // fraction is dropped.
                                    double housing_area = json.optInt("housing_area");
                                    String neighbourhood_name = json.optString("neighbourhood_name");
                                    int status = (int) json.optDouble("status");
                                    String VR_url = json.optString("VR_url");
                                    int ext_param2 = json.optInt("ext_param2");
                                    String ext_param3 = json.optString("ext_param3");
                                    String ext_param4 = json.optString("ext_param4");
                                    List<String> ext_param1 = new ArrayList<>();
                                    JSONArray ext_param1_arr = json.optJSONArray("ext_param1");     //list_tag
                                    if (ext_param1_arr != null) {
                                        for (int j = 0; j < ext_param1_arr.length(); j++) {
                                            JSONObject ext_param1_json = ext_param1_arr.optJSONObject(j);
                                            ext_param1.add(ext_param1_json.optString("tag_name"));
                                        }
                                    }
                                    guessLikeList.add(new SecondhandBean(6, ext_param2, id, name, main_pic, house_type, Double.valueOf(housing_area), orientation, total_price.doubleValue(), average_price, 0, neighbourhood_name,
                                            ext_param1, status, ext_param3, ext_param4, VR_url));
                                }

                            }
                        }
                        guessHomeAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // One click handler for the tabs, the panel confirm buttons, the shades under the panels
        // and the toolbar icons registered in initView.
        switch (view.getId()) {
            case R.id.iv_back:
                // finishFragment is BaseFragment's way of leaving this screen.
                finishFragment();
                break;
            case R.id.iv_back_chat:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity in the task by
                    // finishing activities above it; the bundle carries type 1 to it.
                    Intent intent = new Intent(getActivity(),MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;

            case R.id.ll_search:
                // Opens search with type 2 and 租房列表 as the source page name.
                JumpUtils.toSearchActivity(getActivity(), 2, "租房列表");
                break;
            case R.id.iv_map:
                // While params still holds its initial empty value and a saved search came in, the
                // map gets savesearch. Otherwise it gets params in its p=... form, which after any
                // confirm is never empty again.
                if(params == "" && savesearch != ""){
                    JumpUtils.toMaplookhousegActivity(getActivity(), savesearch, 2, "租房列表");
                }else{
                    JumpUtils.toMaplookhousegActivity(getActivity(), params, 2, "租房列表");
                }
                break;
            case R.id.iv_sort:
                DialogUtil.showRentingSelectDialog(getActivity(), new DialogUtil.OnDialogCallBackListener() {
                    @Override
                    public void clickSure(Object o, Object price) {

                        // The sort value and price from the dialog are joined with &, e.g. a and b
                        // give a&b; the refresh then reruns the search with the new params_sort.
                        params_sort = o.toString() + "&" + price;
                        recycleview_second.refresh();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.ll_select_area:
                // Tabs only toggle panels; nothing is applied until a confirm button or an area
                // pick runs Selete.
                showSelectView(0);
                break;
            case R.id.ll_select_price:
                showSelectView(1);
                break;
            case R.id.ll_select_house_type:
                showSelectView(2);
                break;
            case R.id.ll_select_more:
                showSelectView(3);
                break;
            case R.id.bottom_view_area:
            case R.id.bottom_view_price:
            case R.id.bottom_view_house_type:
                // A shade tap closes every panel without applying the marks changed in it; they
                // stay marked and are sent with the next Selete.
                showSelectView(-1);
                break;
            case R.id.tv_price_sure:
                // Typed bounds are read only here, so they take effect on confirm.
                minString = mMinPrice.getText().toString();
                maxString = mMaxPrice.getText().toString();
                Selete();
                showSelectView(-1);
                int k = 0;
                // Label from presets: the first checked option's name, replaced by 多选 from the
                // second one on; 不限 is not counted.
                for (int i = 0; i < priceSelectBeanList.size(); i++) {
                    if (priceSelectBeanList.get(i).isSelect) {
                        if (!priceSelectBeanList.get(i).getTypeName().equals("不限")) {
                            k++;
                            tv_select_price.setText(priceSelectBeanList.get(i).typeName);
                            if (k > 1) {
                                tv_select_price.setText("多选");
                            }
                            tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                    }
                }

                // A custom range overrides the preset label. Min empty and max 3000 shows 3000元以下,
                // min 1000 and max empty shows 1000元以上, both filled show 1000-3000元; with neither
                // and no preset the tab returns to 租金.
                if (minString.equals("") && maxString.equals("")) {
                    if (k == 0) {
                        tv_select_price.setText("租金");
                        tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                } else {
                    if (minString.equals("")) {
                        tv_select_price.setText(maxString + "元以下");
                    }
                    if (maxString.equals("")) {
                        tv_select_price.setText(minString + "元以上");
                    }
                    if (!minString.equals("") && !maxString.equals("")) {
                        tv_select_price.setText(minString + "-" + maxString + "元");
                    }

                    tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                }

                break;
            case R.id.tv_more_sure:
                // The label counts every checked tag across all groups, 小视频 included, with 更多 and
                // gray as the fallback when none is checked.
                Selete();
                showSelectView(-1);
                int j = 0;
                for (int i = 0; i < SecondhandMoreBean.size(); i++) {

                    for (int m = 0; m < SecondhandMoreBean.get(i).tag_list.size(); m++) {
                        if (SecondhandMoreBean.get(i).tag_list.get(m).is_seletede) {
                            j++;
                            tv_select_more.setText(SecondhandMoreBean.get(i).tag_list.get(m).tagname);
                            if (j > 1) {
                                tv_select_more.setText("多选");
                            }
                            tv_select_more.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                    }

                }
                if (j == 0) {
                    tv_select_more.setText("更多");
                    tv_select_more.setTextColor(getResources().getColor(R.color.gray_666666));
                }


                break;
            case R.id.tv_house_type_sure:
                // Same labelling as the price confirm, for house types with 户型 as the default.
                Selete();
                showSelectView(-1);
                int s = 0;
                for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                    if (houseTypeSelectBeanList.get(i).isSelect) {
                        if (!houseTypeSelectBeanList.get(i).getTypeName().equals("不限")) {
                            s++;
                            tv_select_house_type.setText(houseTypeSelectBeanList.get(i).typeName);
                            if (s > 1) {
                                tv_select_house_type.setText("多选");
                            }
                            tv_select_house_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                    }
                }
                if (s == 0) {
                    tv_select_house_type.setText("户型");
                    tv_select_house_type.setTextColor(getResources().getColor(R.color.gray_666666));
                }
                break;

            case R.id.ll_save_search:       //租房的保存搜索
                // Saving needs a login; when DataUtils.TOKEN_ACCESSKEY is "0" the login screen
                // opens instead.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());     //登陆界面
                } else {
                    // params without its p= prefix: p=aid*5||pid*12 saves aid*5||pid*12, while p=
                    // left by clearing every filter saves nothing and shows 筛选条件不能为空.
                    String params_save = "";
                    if (params != "") {
                        params_save = params.substring(2, params.length());     //p
                    }
                    if (TextUtils.isEmpty(params_save)) {
                        Toast.makeText(mActivity, "筛选条件不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Both values are escaped with JSONObject.quote; String.valueOf turns a null
                    // search into the text null, and type is fixed at 2.
                    HttpUtils.doPostdata("http://api.rental.example/api/savesearch/add",
                            "{search_txt:" + JSONObject.quote(String.valueOf(search)) + ",search_param:" + JSONObject.quote(params_save) + ",type:2}", new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.e("-----保存搜索-----", e.toString());
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    final String retjson = response.body().string();
                                    Log.i("-----保存搜索-----", retjson);

                                    // The reply can arrive after the fragment has left its
                                    // activity; it is then dropped.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            try {
                                                JSONObject jsonobject = new JSONObject(retjson);
                                                // Saving counts as done only for Code 100 with a
                                                // non-zero Data; the bar is then hidden. Other codes
                                                // show the server's Message.
                                                if (jsonobject.optInt("Code") == 100) {
                                                    if (jsonobject.optInt("Data") != 0) {
                                                        Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                                                        ll_save_search.setVisibility(View.GONE);
                                                    } else {
                                                        Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(mActivity, "保存失败," + jsonobject.optString("Message"), Toast.LENGTH_SHORT).show();
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                }
                            });
                }
                break;
        }
    }

    /**
     * Panels at index 2 and 3 of ll_select_list, assigned in initView.
     */
    private LinearLayout ll_house_type;
    private LinearLayout ll_more;

    /**
     * Rebuilds params from all panels and refreshes the list: area_ids first, then rent, house
     * type and the more groups, each as key*ids joined by ||. Area aid*5||pid*12, rents 2 and 3
     * under h1 and house type 1 under h3 give p=aid*5||pid*12||h1*2,3||h3*1; with nothing chosen
     * params is p=. It also sets islittleVR from the 小视频 group.
     */
    private void Selete() {
        String price = "";
        String more = "";
        int k = 0;
        String temp_price = "";
        for (int i = 0; i < priceSelectBeanList.size(); i++) {
            if (priceSelectBeanList.get(i).isSelect) {
                // Options with id 0 never enter the filter; ids are joined with commas and the
                // trailing comma is cut below.
                if (priceSelectBeanList.get(i).getId() != 0) {
                    k++;
                    temp_price += priceSelectBeanList.get(i).getId() + ",";
                }
            }
        }
        if (k != 0) {
            price = filtrate_rent_price + "*" + temp_price.substring(0, temp_price.length() - 1);
        }

        // A custom range is appended as key*min,max|1 with a missing bound sent as 0, e.g. min
        // 1000 and no max give h1*1000,0|1 for a val of h1.
        if (!TextUtils.isEmpty(minString) || !TextUtils.isEmpty(maxString)) {
            price = price + filtrate_rent_price + "*" + (minString.equals("") ? "0" : minString) + "," + (maxString.equals("") ? "0" : maxString) + "|1";
        }


        int m = 0;
        String temp_housetype = "";
        for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
            if (houseTypeSelectBeanList.get(i).isSelect) {
                if (houseTypeSelectBeanList.get(i).getId() != 0) {
                    m++;
                    temp_housetype += houseTypeSelectBeanList.get(i).getId() + ",";
                }
            }
        }
        if (m != 0) {
            // || is only added when something already precedes it.
            if (price != "") {
                price = price + "||";
            }
            price = price + filtrate_house_type + "*" + temp_housetype.substring(0, temp_housetype.length() - 1);
        }

        for (int i = 0; i < SecondhandMoreBean.size(); i++) {
            SecondhandMoreBean b = SecondhandMoreBean.get(i);        //遍历每一组data
            // 小视频 is matched by title and never written into p: its first tag checked gives 0,
            // otherwise its second gives 1, and neither gives an empty value.
            if (b.title.equals("小视频")) {
                boolean tag1 = b.tag_list.get(0).is_seletede;
                boolean tag2 = b.tag_list.get(1).is_seletede;
                if (tag1 || tag2) {
                    if (tag1) {
                        islittleVR = "0";
                    } else {
                        islittleVR = "1";
                    }
                } else {
                    islittleVR = "";
                }
            } else {
                int j = 0;
                // Each group builds on the text so far: temp_more starts from more, adds val*ids
                // and, when any tag is checked, becomes the new more ending in ||. Groups a and b
                // with tags 3 and 7,8 give a*3||b*7,8||.
                String temp_more = more + SecondhandMoreBean.get(i).val + "*";
                for (int k1 = 0; k1 < SecondhandMoreBean.get(i).tag_list.size(); k1++) {   //遍历每条的每个Item
                    if (SecondhandMoreBean.get(i).tag_list.get(k1).is_seletede) {
                        j++;
                        temp_more += SecondhandMoreBean.get(i).tag_list.get(k1).id + ",";
                    }
                }
                if (j != 0) {
                    more = temp_more.substring(0, temp_more.length() - 1) + "||";
                }
            }
        }
        if (more != "") {
            if (price != "") {
                price = price + "||";       //之前判断price是否为""
            }
            // The final || of more is cut before it is joined.
            price = price + more.substring(0, more.length() - 2);
        }
        // Area goes in front of everything else, or stands alone when no other filter is set.
        if (area_ids != "") {
            if (price != "") {
                price = area_ids + "||" + price;
            } else {
                price = area_ids;
            }
        }
        if (tv_search.getText().toString() == "") {     //非保存搜索
            ll_save_search.setVisibility(View.GONE);
        }
        // From here on params is never the initial empty string again, so the map icon no longer
        // falls back to savesearch.
        params = "p=" + price;
        // refresh() hands the reload to the list's loading listener, which clears rows and calls
        // initData with the new params.
        recycleview_second.refresh();
    }

    /**
     * 标签切换
     *
     * @param index
     */
    private void showSelectView(int index) {
        // An index of -1 closes every panel, and an index whose panel is already open closes it. A
        // label turns gray only while it still shows its default text (区域, 租金, 户型, 更多), so tabs
        // with an active filter stay green.
        for (int i = 0; i < 4; i++) {
            if (index == i) {
                if (ll_select_list.get(i).getVisibility() == View.VISIBLE) {
                    ll_select_list.get(i).setVisibility(View.GONE);
                    iv_select_list.get(i).setImageResource(R.mipmap.icon_select_no_down);
                    if (tv_select_list.get(i).getText().equals("区域")) {
                        tv_select_area.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    if (tv_select_list.get(i).getText().equals("租金")) {
                        tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    if (tv_select_list.get(i).getText().equals("户型")) {
                        tv_select_house_type.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    if (tv_select_list.get(i).getText().equals("更多")) {
                        tv_select_more.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                } else {
                    ll_select_list.get(i).setVisibility(View.VISIBLE);
                    // An opened tab is always green, whatever its label shows.
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.green_28aa35));
                    iv_select_list.get(i).setImageResource(R.mipmap.icon_select_yes_up);
                }
            } else {
                ll_select_list.get(i).setVisibility(View.GONE);
                iv_select_list.get(i).setImageResource(R.mipmap.icon_select_no_down);
                if (tv_select_list.get(i).getText().equals("区域")) {
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if (tv_select_list.get(i).getText().equals("租金")) {
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if (tv_select_list.get(i).getText().equals("户型")) {
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if (tv_select_list.get(i).getText().equals("更多")) {
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNumber(EventBusBean.EventNumber eventNumber) {
        // Unread count arriving over EventBus on the main thread: 0 hides the red dot, any other
        // value shows it.
        if (eventNumber.number == 0) {
            round_red_01.setVisibility(View.GONE);
        } else {
            round_red_01.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started and unregistered in onStop, as EventBus rejects
        // registering the same subscriber twice. The dot is then synced from IMtool, because
        // events sent while stopped were not received.
        EventBus.getDefault().register(this);
        if (IMtool.getInstance(this.getClass()).MSG_NUMBER == 0) {
            round_red_01.setVisibility(View.GONE);
        } else {
            round_red_01.setVisibility(View.VISIBLE);
        }
    }   //注册eventbus

    @Override
    public void onStop() {
        // Unregistered before super.onStop, pairing with the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }     //反注册EventBus


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching either custom bound clears every preset, 不限 included, so a typed range replaces
        // the preset choice.
        if (v.getId() == R.id.mMinPrice || v.getId() == R.id.mMaxPrice) {
            for (int i = 0; i < priceSelectBeanList.size(); i++) {
                priceSelectBeanList.get(i).setSelect(false);
            }
        }
        priceSelectAdapter.notifyDataSetChanged();
        // Returning false lets the input still handle the touch, so it takes focus and opens the
        // keyboard as usual.
        return false;
    }
}
