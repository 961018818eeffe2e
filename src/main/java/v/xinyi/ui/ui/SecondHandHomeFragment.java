/*
 * Shows a pageable list of second-hand house listings under a filter bar with four panels (area,
 * total price, house type and a "more" group), and rebuilds the search query each time a filter is
 * confirmed. initView wires the views, then starts up to three requests: recommended listings
 * (only when logged in without a saved search), the first result page (initDemand when a
 * DemandBean came in, otherwise initData), and the filter options (initDatas). OkHttp callbacks
 * run off the main thread and move onto it through runOnUiThread or a main-looper Handler before
 * they touch views or the bean lists shared with the adapters. Selete turns the selection flags
 * held in the filter bean lists, plus area_ids, into params and then calls refresh() on the list.
 * The list's onRefresh handler clears the rows and re-runs initData, and onLoadMore advances
 * current_page and calls initDatapage, with tst allowing only one page request at a time.
 */
package v.xinyi.ui.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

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
import v.xinyi.ui.base.ui.FragmentNeed;
import v.xinyi.ui.base.ui.FragmentReservationAndCommission;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.OnClickUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.bean.AreaLeftBean;
import v.xinyi.ui.bean.AreaRightBean;
import v.xinyi.ui.bean.DemandBean;
import v.xinyi.ui.bean.HouseTypeSelectBean;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.bean.SecondhandMoreBean;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.joker.OtherUitl;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.util.AreaLeftSelectAdapter;
import v.xinyi.ui.util.AreaRightSelectAdapter;
import v.xinyi.ui.util.CallPhone;
import v.xinyi.ui.util.EventBusBean;
import v.xinyi.ui.util.HouseTypeSelectAdapter;
import v.xinyi.ui.util.MyTestAdapter;
import v.xinyi.ui.util.SecondHomeAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.dialog.DialogUtil;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/*
* 二手房列表
* */
public class SecondHandHomeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Main result list with pull-to-refresh and load-more. Its loading listener is installed in
     * showHouse, and topagentView is attached to it as a header by showAgent.
     */
    private XRecyclerView recycleview_second;
    private LinearLayout ll_save_search;
    /**
     * Inflated once in initView. Its child views are looked up once and filled by showAgent each
     * time a first page arrives with community data.
     */
    private View topagentView;
    private TextView tv_building_name, tv_building_road, tv_more_detail, community_average_price, sell_num, history_sell_num, recently_visit_num;
    private CircleImageView agent_photo;
    private TextView agent_name, agent_im, agent_call;
    private ImageView iv_back_chat;
    private LinearLayout ll_search;
    private RelativeLayout ll_select_area, ll_select_price, ll_select_house_type, ll_select_more;
    private LinearLayout ll_area, ll_demand, ll_agent, ll_map_find, ll_owner;
    private LinearLayout ll_price;
    private LinearLayout ll_house_type;
    private ImageView iv_select_area, iv_select_price, iv_select_house_type, iv_map, iv_sort, iv_select_more, iv_back;
    private TextView tv_select_area, tv_select_price, tv_select_house_type, tv_select_more;
    private String TAG = SecondHandHomeFragment.class.getSimpleName();
    /**
     * ll_select_list, tv_select_list and iv_select_list are parallel lists indexed 0 area, 1
     * price, 2 house type, 3 more. showSelectView relies on all three having the same order, which
     * the add calls in initView set up.
     */
    private List<LinearLayout> ll_select_list = new ArrayList<>();
    private List<TextView> tv_select_list = new ArrayList<>();
    private List<ImageView> iv_select_list = new ArrayList<>();
    private FrameLayout fl_view;
    /**
     * Rows shown by secondHomeAdapter. showHouse clears it and refills it for each first page,
     * onRefresh clears it, and onLoadMoreData appends later pages; each change is followed by
     * notifyDataSetChanged.
     */
    private List<SecondhandBean> secondhandBeanList = new ArrayList<>();
    /**
     * Filled by initRecommendData from the FirstPageRecommend response and only ever added to.
     * showHouse copies its entries to the head of secondhandBeanList before the page rows, so they
     * show above the search results.
     */
    private List<SecondhandBean> RecommendBeanList = new ArrayList<>();
    private RecyclerView recycleview_aera_left, recycleview_totalprice, recycleview_house_type;
    /**
     * The four filter option lists are filled from the HouseFilter response. The isSelect flags on
     * their beans (and is_seletede on the "more" tags) are the selection state that Selete reads.
     */
    private List<AreaLeftBean> areaLeftBeanList = new ArrayList<AreaLeftBean>();
    private List<AreaRightBean> areaRightBeanList = new ArrayList<>();
    private List<HouseTypeSelectBean> priceSelectBeanList = new ArrayList<>();
    private List<HouseTypeSelectBean> houseTypeSelectBeanList = new ArrayList<>();
    private HouseTypeSelectAdapter priceSelectAdapter;
    private RecyclerView recycleview_aera_right;
    private AreaLeftSelectAdapter areaLeftSelectAdapter;
    private AreaRightSelectAdapter areaRightSelectAdapter;
    private HouseTypeSelectAdapter houseTypeSelectAdapter;
    private UrlUtils url = new UrlUtils();
    /**
     * Base address prefixed to every GET in this class. initDemand declares a local of the same
     * name, so it uses this.urlhead for the base.
     */
    private String urlhead = "http://api.realty.example/api/";
    private SecondHomeAdapter secondHomeAdapter;
    private MyTestAdapter myTestAdapter;
    /**
     * Holds one SecondhandMoreBean per "more" group: five come from the server, then initVideoData
     * appends the 小视频 group last. The field has the same name as its class, so in type positions
     * (new, generic arguments) the name means the class, and elsewhere (add, get, size) it means
     * this list.
     */
    private List<SecondhandMoreBean> SecondhandMoreBean = new ArrayList<>();
    /**
     * initView overwrites the initial 1 with the stored city_val, or with 0 when none is stored.
     */
    private int cityid = 1;
    private ImageView iv_load;
    private TextView tv_load;
    /**
     * Area fragment of the query in the form aid*<district>||pid*<plate>. The area click handlers
     * set it, and Selete puts it first in the p value. It stays empty until an area is chosen.
     */
    private String area_ids = "";
    private View bottom_view_area, bottom_view_price, bottom_view_house_type;
    private TextView tv_price_sure, tv_house_type_sure, tv_more_sure;
    private DataUtils dataUtils = new DataUtils();
    /**
     * pagesize feeds DataPaging with the result Count to produce total_page. current_page is reset
     * to 1 for every first page and incremented by onLoadMore. tst is 1 while a load-more may
     * start and 2 while a page request is pending; onLoadMoreData and onRefresh set it back to 1.
     */
    private int pagesize = 10, current_page = 1, total_page = 0, tst = 1;
    /**
     * params holds "p=" plus the filter string built by Selete, params_sort holds the sort dialog
     * result, savesearch holds the saved query from the intent, and search holds the keyword.
     * initData and initDatapage pass the first three to DataUtils.
     */
    private String params = "", params_sort = "", savesearch = "", search = "";
    private LinearLayout ll_load, ll_more_two;
    private EditText mMinPrice;
    private EditText mMaxPrice;
    /**
     * Opened in initView. It is read only when calling the header agent, to pass the stored "tel"
     * value along.
     */
    private SharedPreferences settings_token;
    private RecyclerView recycleview_more;

    private TextView round_red_01;
    private TextView tv_search;
    /**
     * Values from the community header that showAgent fills. They are read by the agent_call,
     * agent_im and tv_more_detail clicks, and stay 0 or null until some response carries a header.
     */
    private int headerAgentID, headerCommunityID;
    private String headerAgentName, headerAgentIM, headerAgentCall, headerAgentPic;
    private RecyclerView recycleview_guess;
    private SecondHomeAdapter guessHomeAdapter;
    private LinearLayout ll_guess_like;
    /**
     * Read from the "demand" intent extra. When present, initDemand replaces initData for the
     * first load only.
     */
    private DemandBean filterFromNeed;
    private String filter;
    private List<SecondhandBean> guessLikeList = new ArrayList<>();

    /*
    *   价格、户型 变化的显示
    * */
    private String temp_area = "", temp_housetype = "", temp_price = "", temp_more = "";
    /**
     * Empty for no filter, otherwise "0" or "1" as set by Selete from the 小视频 group. initData and
     * initDatapage always append it as the IslittleVR query parameter, even when it is empty.
     */
    private String islittleVR = "";
    /**
     * Query keys taken from the "val" fields of TotalList and HouseTypeList. Selete uses them as
     * the key in key*ids segments.
     */
    private String filtrate_total_price = "", filtrate_house_type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_secondhand_home;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    /**
     * Runs once per view creation. It binds the views and listeners, then starts the network
     * requests; all their results arrive later through callbacks.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        // The extras come from the host activity's intent, not from fragment arguments. Without
        // extras, savesearch and search stay empty and filterFromNeed stays null.
        Bundle b = getActivity().getIntent().getExtras();
        if (b != null) {
            savesearch = b.getString("save_search");
            // savesearch gets an empty-string default before OtherUitl.searchString, but search
            // gets none here, so later code checks search for null as well as empty.
            if (savesearch == null) {
                savesearch = "";
            }
            savesearch = OtherUitl.searchString(savesearch);

            search = b.getString("search");
            search = OtherUitl.searchString(search);
            filterFromNeed = (DemandBean) b.getSerializable("demand");
        }
        // Stored in a private preferences file named "city". A missing entry yields 0, which
        // replaces the field's initial value.
        cityid = getActivity().getSharedPreferences("city", Context.MODE_PRIVATE).getInt("city_val", 0);
        settings_token = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);

        recycleview_second = findViewById(R.id.recycleview_second);
        recycleview_guess = findViewById(R.id.recycleview_guess);
        recycleview_guess.setNestedScrollingEnabled(false);
        tv_search = findViewById(R.id.tv_search);
        ll_guess_like = findViewById(R.id.ll_guess_like);
        ll_load = findViewById(R.id.ll_load);
        ll_save_search = findViewById(R.id.ll_save_search);
        ll_save_search.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview_second.setLayoutManager(mLayoutManager);
        // Inflated with the list as parent but with attachToRoot false, so it gets the list's
        // layout params without being added. showAgent adds it as a header only when community
        // data arrives.
        topagentView = LayoutInflater.from(getActivity()).inflate(R.layout.cardview_secondhand_home, recycleview_second, false);
        tv_building_name = topagentView.findViewById(R.id.tv_building_name);
        tv_building_road = topagentView.findViewById(R.id.tv_building_road);
        tv_more_detail = topagentView.findViewById(R.id.tv_more_detail);
        community_average_price = topagentView.findViewById(R.id.community_average_price);
        sell_num = topagentView.findViewById(R.id.sell_num);
        history_sell_num = topagentView.findViewById(R.id.history_sell_num);
        recently_visit_num = topagentView.findViewById(R.id.recently_visit_num);
        agent_photo = topagentView.findViewById(R.id.agent_photo);
        agent_name = topagentView.findViewById(R.id.agent_name);

        agent_im = topagentView.findViewById(R.id.agent_im);
        agent_call = topagentView.findViewById(R.id.agent_call);
        agent_call.setOnClickListener(this);
        agent_im.setOnClickListener(this);
        tv_more_detail.setOnClickListener(this);
        // Starting visibility. The list and the save-search bar are shown and the guess-you-like
        // section is hidden; showHouse changes these once the first page arrives.
        recycleview_second.setVisibility(View.VISIBLE);
        ll_save_search.setVisibility(View.VISIBLE);
        ll_guess_like.setVisibility(View.GONE);


        // The save-search bar stays visible only when a keyword came in with the intent; otherwise
        // it is hidden from the start.
        if (search != "" && search != null) {
            tv_search.setText(search);
        } else {
            ll_save_search.setVisibility(View.GONE);
        }
        round_red_01 = findViewById(R.id.round_red_01);

        fl_view = findViewById(R.id.fl_view);
        // bringToFront moves fl_view to the end of its parent's drawing order, so it draws over
        // its siblings.
        fl_view.bringToFront();
        iv_back = findViewById(R.id.iv_back);
        ll_search = findViewById(R.id.ll_search);
        iv_back.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        iv_sort = findViewById(R.id.iv_sort);
        iv_sort.setOnClickListener(this);
        iv_map = findViewById(R.id.iv_map);
        iv_map.setOnClickListener(this);
        iv_back_chat = findViewById(R.id.iv_back_chat);
        iv_back_chat.setOnClickListener(this);
        iv_load = findViewById(R.id.iv_load);
        tv_load = findViewById(R.id.tv_load);

        /*
        * 筛选条件
        * */
        /*选中选择框的view*/
        ll_select_area = findViewById(R.id.ll_select_area);
        tv_select_area = findViewById(R.id.tv_select_area);
        iv_select_area = findViewById(R.id.iv_select_area);

        ll_select_price = findViewById(R.id.ll_select_price);
        tv_select_price = findViewById(R.id.tv_select_price);
        iv_select_price = findViewById(R.id.iv_select_price);

        ll_select_house_type = findViewById(R.id.ll_select_house_type);
        tv_select_house_type = findViewById(R.id.tv_select_house_type);
        iv_select_house_type = findViewById(R.id.iv_select_house_type);

        ll_select_more = findViewById(R.id.ll_select_more);
        tv_select_more = findViewById(R.id.tv_select_more);
        iv_select_more = findViewById(R.id.iv_select_more);

        // Adds the header labels in the fixed index order 0 area, 1 price, 2 house type, 3 more.
        // The icons below and the panels added later must follow the same order.
        tv_select_list.add(tv_select_area);
        tv_select_list.add(tv_select_price);
        tv_select_list.add(tv_select_house_type);
        tv_select_list.add(tv_select_more);


        iv_select_list.add(iv_select_area);
        iv_select_list.add(iv_select_price);
        iv_select_list.add(iv_select_house_type);
        iv_select_list.add(iv_select_more);

        // Each header row toggles its own panel through showSelectView with its index.
        ll_select_area.setOnClickListener(this);
        ll_select_price.setOnClickListener(this);
        ll_select_house_type.setOnClickListener(this);
        ll_select_more.setOnClickListener(this);


        // 区域view
        ll_area = findViewById(R.id.ll_area);
        // The left list holds districts and the right list holds plates of the district tapped on
        // the left. Both are filled and wired in region once filter options arrive.
        recycleview_aera_left = findViewById(R.id.recycleview_aera_left);
        recycleview_aera_right = findViewById(R.id.recycleview_aera_right);
        bottom_view_area = findViewById(R.id.bottom_view_area);

        mMinPrice = findViewById(R.id.mMinPrice);
        mMaxPrice = (EditText) findViewById(R.id.mMaxPrice);

        // Touching either price field clears every price chip (see onTouch), and tapping a chip
        // clears both fields. Together these keep typed range and chip selection from being set at
        // the same time.
        mMinPrice.setOnTouchListener(this);
        mMaxPrice.setOnTouchListener(this);
        ll_demand = findViewById(R.id.ll_demand);
        ll_agent = findViewById(R.id.ll_agent);
        ll_map_find = findViewById(R.id.ll_map_find);
        ll_owner = findViewById(R.id.ll_owner);
        // A TOKEN_ACCESSKEY value of "0" is treated as logged out here and in onClick, and sends
        // the user to the login screen instead.
        ll_demand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    FragmentNeed.lanuch(getActivity());
                }
            }
        });
        ll_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toBrokerHomeActivity(getActivity(), "二手房列表");
            }
        });
        ll_map_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toMaplookhousegActivity(getActivity(), "", 0, "二手房列表");
            }
        });
        ll_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    FragmentReservationAndCommission.lanuch(getActivity());
                }
            }
        });


        // 价格view
        ll_price = findViewById(R.id.ll_price);
        // The price chip list uses a layout manager with scrolling turned off, so it keeps all
        // chips laid out in the panel.
        recycleview_totalprice = findViewById(R.id.recycleview_totalprice);
        CustomLinearLayoutManager mLayoutManager1 = new CustomLinearLayoutManager(getActivity());
        mLayoutManager1.setScrollEnabled(false);
        recycleview_totalprice.setLayoutManager(mLayoutManager1);
        priceSelectAdapter = new HouseTypeSelectAdapter(getActivity(), priceSelectBeanList);
        recycleview_totalprice.setAdapter(priceSelectAdapter);
        // Selection rules for price chips: "不限" is exclusive, and tapping it selects it and clears
        // all others. Tapping another chip clears "不限" and toggles that chip. If that leaves
        // nothing selected, "不限" is selected again, so at least one chip is always on. For
        // example, with only chip A selected, tapping A turns A off, the count becomes 0, and "不限"
        // comes back.
        priceSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean houseTypeSelectBean) {

                // Any chip tap clears the typed range fields. The minString and maxString fields
                // keep their old values until tv_price_sure reads the fields again.
                mMinPrice.setText("");
                mMaxPrice.setText("");
                if (houseTypeSelectBean.getTypeName().equals("不限")) {
                    houseTypeSelectBean.setSelect(true);
                    for (int i = 0; i < priceSelectBeanList.size(); i++) {
                        if (!priceSelectBeanList.get(i).getTypeName().equals("不限")) {
                            priceSelectBeanList.get(i).setSelect(false);
                        }
                    }
                } else {
                    for (int i = 0; i < priceSelectBeanList.size(); i++) {
                        if (priceSelectBeanList.get(i).getTypeName().equals("不限")) {
                            priceSelectBeanList.get(i).setSelect(false);
                        }
                    }

                    if (houseTypeSelectBean.isSelect) {
                        houseTypeSelectBean.setSelect(false);
                        int selectedCount = 0;
                        for (int i = 0; i < priceSelectBeanList.size(); i++) {
                            if (priceSelectBeanList.get(i).isSelect) {
                                selectedCount++;
                            }
                        }
                        if (selectedCount == 0) {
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
                priceSelectAdapter.notifyDataSetChanged();
            }
        });
        tv_price_sure = findViewById(R.id.tv_price_sure);
        bottom_view_price = findViewById(R.id.bottom_view_price);


        // 户型view
        ll_house_type = findViewById(R.id.ll_house_type);
        // House-type chips follow the same exclusive "不限" rules as the price chips, without the
        // typed range.
        recycleview_house_type = findViewById(R.id.recycleview_house_type);
        recycleview_house_type.setLayoutManager(new LinearLayoutManager(getActivity()));
        houseTypeSelectAdapter = new HouseTypeSelectAdapter(getActivity(), houseTypeSelectBeanList);
        recycleview_house_type.setAdapter(houseTypeSelectAdapter);
        houseTypeSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean houseTypeSelectBean) {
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
                        int selectedCount = 0;
                        for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                            if (houseTypeSelectBeanList.get(i).isSelect) {
                                selectedCount++;
                            }
                        }
                        if (selectedCount == 0) {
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
        tv_house_type_sure = findViewById(R.id.tv_house_type_sure);
        bottom_view_house_type = findViewById(R.id.bottom_view_house_type);

        // 更多view
        ll_more_two = findViewById(R.id.ll_more_two);

        // Confirms the "more" panel. Its chip list, recycleview_more, is set up at the end of
        // initView.
        tv_more_sure = findViewById(R.id.tv_more_sure);
        tv_more_sure.setOnClickListener(this);

        bottom_view_area.setOnClickListener(this);
        tv_price_sure.setOnClickListener(this);
        bottom_view_price.setOnClickListener(this);
        bottom_view_house_type.setOnClickListener(this);
        tv_house_type_sure.setOnClickListener(this);
        // Panel order must match the header label and icon lists, because showSelectView uses one
        // index for all three.
        ll_select_list.add(ll_area);
        ll_select_list.add(ll_price);
        ll_select_list.add(ll_house_type);
        ll_select_list.add(ll_more_two);

        // 更多数据
        recycleview_more = findViewById(R.id.recycleview_more);
        // -1 matches no index, so every panel is hidden, every icon is reset to the down arrow,
        // and any label still showing its default word turns gray.
        showSelectView(-1);
        //判断是否登录，获取推荐数据
        if (DataUtils.TOKEN_ACCESSKEY != "0"&&savesearch.equals("")) {
            // Runs only when logged in and not opened from a saved search, and asks for 3
            // recommended listings. They appear in the list only if they have been parsed before
            // showHouse copies RecommendBeanList.
            Log.e(TAG, "----判断登录、获取推荐数据----" + urlhead + "HandHouse/FirstPageRecommend?total=" + 3);
            HttpUtils.doGet(urlhead + "HandHouse/FirstPageRecommend?total=" + 3, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read on OkHttp's callback thread; initRecommendData parses
                    // it there and moves only the list updates to the main thread.
                    String ret = response.body().string();

                    initRecommendData(ret);
                }
            });
        }
        // A demand passed in from the needs screen takes over the first search; otherwise the
        // query is built from params, params_sort and savesearch.
        if (filterFromNeed != null) {
            initDemand();
        } else {
            initData();
        }
        // Filter options are always fetched, independent of which first-page request ran.
        initDatas();
        // The adapter is created here, after initDatas queued its request, and is still in time.
        // more() calls myTestAdapter.notifyDataSetChanged from a runnable posted to the main
        // thread, and that runnable cannot run before initView returns.
        CustomLinearLayoutManager mManager = new CustomLinearLayoutManager(getContext());
        mManager.setScrollEnabled(false);
        recycleview_more.setLayoutManager(mManager);
        myTestAdapter = new MyTestAdapter(getContext(), SecondhandMoreBean);
        recycleview_more.setAdapter(myTestAdapter);
    }

    /**
     * Parses recommended listings when Code is 100 and Data is an array, and appends them to
     * RecommendBeanList on the main thread. It does nothing if the fragment has lost its activity.
     */
    private void initRecommendData(String ret) {
        Log.d(TAG, "===initRecommenddata===" + ret);
        try {
            JSONObject object = new JSONObject(ret);
            if (object != null) {
                if (object.optInt("Code") == 100) {
                    final JSONArray jsonarr = object.optJSONArray("Data");
                    if (jsonarr != null) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < jsonarr.length(); i++) {
                                    JSONObject jsonobject = jsonarr.optJSONObject(i);
                                    // Reading id through optDouble and casting accepts both 12 and
                                    // 12.0. A missing id gives NaN, and casting NaN to int yields
                                    // 0.
                                    int id = (int) jsonobject.optDouble("id");
                                    String name = jsonobject.optString("name");
                                    String main_pic = jsonobject.optString("main_pic");
                                    String house_type = jsonobject.optString("house_type");
                                    Double housing_area = jsonobject.optDouble("housing_area");
                                    int orientation = jsonobject.optInt("orientation");
                                    Double total_price = jsonobject.optDouble("total_price");
                                    int average_price = (int) jsonobject.optDouble("average_price");
                                    String neighbourhood_name = jsonobject.optString("neighbourhood_name");
                                    int status = (int) jsonobject.optDouble("status");
                                    String vr_url = jsonobject.optString("VR_url");

                                    List<String> list = new ArrayList<String>();
                                    // ext_param1 is an array of tag objects, and only each
                                    // tag_name is kept for display.
                                    JSONArray array = jsonobject.optJSONArray("ext_param1");
                                    if (array != null) {
                                        for (int i1 = 0; i1 < array.length(); i1++) {
                                            JSONObject object1 = array.optJSONObject(i1);
                                            list.add(object1.optString("tag_name"));
                                        }
                                    }

                                    // ext_param2 becomes the published_type argument of
                                    // SecondhandBean.
                                    int published_type = jsonobject.optInt("ext_param2");
                                    RecommendBeanList.add(new SecondhandBean(1, published_type, id, name, main_pic, house_type, housing_area, orientation, total_price.doubleValue(), average_price, 0, neighbourhood_name, list, status, vr_url));
                                }
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the filter options with the saved query as p. The response's ck flags mark which
     * options start out selected. On failure a short toast is shown on the main thread, provided
     * the activity still exists.
     */
    private void initDatas() {
        Log.e(TAG, "----解析筛选条件数据----" + urlhead + "handhouse/HouseFilter?p=" + savesearch);
        HttpUtils.doGet(urlhead + "handhouse/HouseFilter?p=" + savesearch, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.toString());
                final Context ctx = getActivity();
                if (ctx == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ctx, "筛选条件加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ret = response.body().string();
                initmoredata(ret);
            }
        });
    }

    /**
     * Hands the four parts of Data to their parsers on the main thread, in the order area, total
     * price, house type, more. Each parser appends to its own list and updates its header label.
     */
    private void initmoredata(String ret) {
        Log.d(TAG, "EG===initmoredata===" + ret);
        if (ret != "" && ret != null) {
            try {
                final JSONObject finalJsonobject = new JSONObject(ret);
                if (finalJsonobject != null) {
                    if (finalJsonobject.optInt("Code") == 100) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject object = finalJsonobject.optJSONObject("Data");
                                JSONArray Arealist = object.optJSONArray("AreaList");
                                region(Arealist);
                                JSONObject Totallist = object.optJSONObject("TotalList");
                                totalprice(Totallist);

                                JSONObject Housetypelist = object.optJSONObject("HouseTypeList");
                                housetype(Housetypelist);

                                JSONObject Morelist = object.optJSONObject("MoreList");
                                more(Morelist);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the district list and wires both area lists. Area clicks are single-select. A
     * left-side "不限" clears the area filter immediately. A right-side plate sets area_ids, closes
     * the panel and re-runs the search. Afterwards, a district the server marked as checked gets
     * its plates loaded right away.
     */
    private void region(final JSONArray arealist) {
        if (arealist != null && !arealist.equals("[]")) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recycleview_aera_left.setLayoutManager(new LinearLayoutManager(getActivity()));
                    areaLeftSelectAdapter = new AreaLeftSelectAdapter(getActivity(), areaLeftBeanList);
                    areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                        @Override
                        public void onClick(int position, final AreaLeftBean areaLeftBean) {
                            // id is the tapped district, used below to find its plates in the
                            // original AreaList array.
                            int id = areaLeftBean.id;
                            // area left
                            for (int i = 0; i < areaLeftBeanList.size(); i++) {
                                areaLeftBeanList.get(i).setSelect(false);
                            }
                            areaLeftBean.setSelect(true);
                            // "不限" on the left sets both ids to 0, applies the filter and resets
                            // the label. showSelectView(0) then hides the area panel because it is
                            // currently open.
                            if (areaLeftBean.content.equals("不限")) {
                                area_ids = "aid*0||pid*0";
                                Selete();
                                tv_select_area.setText("区域");
                                showSelectView(0);
                            }
                            areaLeftSelectAdapter.notifyDataSetChanged();

                            // area right
                            areaRightBeanList = new ArrayList<>();
                            recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));
                            areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
                            areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {
                                @Override
                                public void onClick(int position, final AreaRightBean areaRightBean) {

                                    for (int i = 0; i < areaRightBeanList.size(); i++) {
                                        areaRightBeanList.get(i).setSelect(false);
                                    }
                                    areaRightBean.setSelect(true);
                                    areaRightSelectAdapter.notifyDataSetChanged();
                                    // Example: district id 3 and plate id 17 give area_ids
                                    // "aid*3||pid*17". Selete then puts this at the front of the p
                                    // value.
                                    area_ids = "aid*" + areaLeftBean.id + "||pid*" + areaRightBean.id;

                                    ll_area.setVisibility(View.GONE);

                                    Selete();
                                    // A plate named "不限" means the whole district, so the label
                                    // shows the district name instead.
                                    if (areaRightBean.content.equals("不限")) {
                                        tv_select_area.setText(areaLeftBean.content);
                                    } else {
                                        tv_select_area.setText(areaRightBean.content);
                                    }
                                    iv_select_area.setImageResource(R.mipmap.icon_select_no_down);
                                }
                            });
                            recycleview_aera_right.setAdapter(areaRightSelectAdapter);

                            // Finds the tapped district's entry in the raw array and copies its
                            // plates. The loop stops at the first match that has a plate array.
                            for (int i = 0; i < arealist.length(); i++) {
                                JSONObject o1 = arealist.optJSONObject(i);
                                int district_id = o1.optInt("district_id");
                                if (id == district_id) {
                                    JSONArray array = o1.optJSONArray("list");
                                    if (array != null && !array.equals("[]")) {
                                        for (int j = 0; j < array.length(); j++) {
                                            JSONObject object = array.optJSONObject(j);
                                            int plate_id = object.optInt("plate_id");
                                            String plate_name = object.optString("plate_name");
                                            boolean ck = object.optBoolean("ck");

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
                    recycleview_aera_left.setAdapter(areaLeftSelectAdapter);

                    // Walks the districts in response order and adds each to the left list after
                    // any right-side setup, so left-list order matches the response.
                    for (int i = 0; i < arealist.length(); i++) {
                        JSONObject ob = arealist.optJSONObject(i);
                        final int district_id = ob.optInt("district_id");
                        final String district_name = ob.optString("district_name");
                        boolean ck = ob.optBoolean("ck");
                        // A district pre-checked by the server, other than "不限", gets its plate
                        // list and click handler built now, so the right list is already filled
                        // when the panel opens.
                        if (ck && !district_name.equals("不限")) {
                            areaRightBeanList = new ArrayList<>();
                            recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));
                            areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
                            areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {
                                @Override
                                public void onClick(int position, final AreaRightBean areaRightBean) {

                                    for (int i = 0; i < areaRightBeanList.size(); i++) {
                                        areaRightBeanList.get(i).setSelect(false);
                                    }
                                    areaRightBean.setSelect(true);
                                    areaRightSelectAdapter.notifyDataSetChanged();
                                    // This handler captures the district id and name from the
                                    // response instead of a tapped bean, because no left tap has
                                    // happened yet.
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

                            for (int i1 = 0; i1 < arealist.length(); i1++) {
                                JSONObject o1 = arealist.optJSONObject(i1);
                                int i_district_id = o1.optInt("district_id");
                                if (district_id == i_district_id) {
                                    JSONArray array = o1.optJSONArray("list");
                                    if (array != null && !array.equals("[]")) {
                                        int is = 0;
                                        for (int j = 0; j < array.length(); j++) {
                                            JSONObject object = array.optJSONObject(j);
                                            int plate_id = object.optInt("plate_id");
                                            String plate_name = object.optString("plate_name");
                                            boolean plateCk = object.optBoolean("ck");

                                            // A checked plate sets the label text: the plate name,
                                            // or the district name when the plate is "不限". is
                                            // records that some plate was checked.
                                            if (plateCk) {
                                                if (!plate_name.equals("不限")) {
                                                    temp_area = plate_name;
                                                } else {
                                                    temp_area = district_name;
                                                }
                                                is = 1;
                                            }
                                            areaRightBeanList.add(new AreaRightBean(plate_id, plate_name, plateCk));
                                        }
                                        if (getActivity() == null) {
                                            return;
                                        }

                                        final int finalIs = is;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The area label turns green with the preset text
                                                // only when a checked plate was found.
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
                        areaLeftBeanList.add(new AreaLeftBean(district_id, district_name, ck));
                    }
                    areaLeftSelectAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Reads the total-price options and the query key stored in filtrate_total_price. The count of
     * checked options, excluding "不限", sets the label: one shows its name and two or more show
     * "多选". Example: checked ids 2 and 3 give is = 2, so the label becomes "多选".
     */
    private void totalprice(final JSONObject total_price) {
        if (total_price != null) {
            JSONArray array = total_price.optJSONArray("list");
            filtrate_total_price = total_price.optString("val");
            if (array != null && !array.equals("[]")) {
                int is = 0;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    int id = object.optInt("id");
                    String name = object.optString("name");
                    boolean ck = object.optBoolean("ck");
                    if (ck && !name.equals("不限")) {
                        is++;
                        temp_price = name;
                    }
                    // Every option, including "不限", becomes a chip, and its ck flag becomes the
                    // chip's initial isSelect.
                    priceSelectBeanList.add(new HouseTypeSelectBean(id, name, ck));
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
                        priceSelectAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Same scheme as totalprice for house types: it fills filtrate_house_type, the chip list and
     * the house-type label.
     */
    private void housetype(final JSONObject housetypelist) {
        if (housetypelist != null) {
            JSONArray array = housetypelist.optJSONArray("list");
            filtrate_house_type = housetypelist.optString("val");
            if (array != null && !array.equals("[]")) {
                int is = 0;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    int id = object.optInt("id");
                    String name = object.optString("name");
                    boolean ck = object.optBoolean("ck");

                    if (ck && !name.equals("不限")) {
                        is++;
                        temp_housetype = name;
                    }
                    houseTypeSelectBeanList.add(new HouseTypeSelectBean(id, name, ck));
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
     * Reads the five "more" groups by fixed key, in that order, into SecondhandMoreBean, then
     * appends the 小视频 group. A group is added even when its tag list is empty.
     */
    private void more(JSONObject morelist) {
        String[] name = {"housing_area", "orientation", "house_tags", "floor", "decoration"};
        if (morelist != null) {
            // is counts checked tags across all groups, not per group. The label therefore shows a
            // single name only when exactly one tag is checked in the whole panel.
            int is = 0;
            for (int j = 0; j < name.length; j++) {
                JSONObject object = morelist.optJSONObject(name[j]);
                int type = object.optInt("type");
                String title = object.optString("title");
                String val = object.optString("val");
                List<SecondhandMoreBean.tag> list = new ArrayList<>();
                JSONArray array = object.optJSONArray("list");
                if (array != null && !array.equals("[]")) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.optJSONObject(i);
                        int id = o.optInt("id");
                        String name1 = o.optString("name");
                        boolean ck = o.optBoolean("ck");
                        list.add(new SecondhandMoreBean.tag(id, name1, ck));

                        if (o.optBoolean("ck")) {
                            is++;
                            // temp_more is read by the posted runnables only after more() returns,
                            // because more() itself runs on the main thread. Every runnable
                            // therefore sees the last checked name, while each carries its own
                            // count. For example, one checked tag in the first group and one in
                            // the third post counts 1 and then 2, so the label ends as "多选".
                            temp_more = o.optString("name");
                        }
                    }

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
                SecondhandMoreBean.add(new SecondhandMoreBean(type, title, val, list));
            }
            // The 小视频 group is appended after the server groups, so it is always the last entry.
            initVideoData();
            myTestAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Adds a client-side group of type 6 titled 小视频 with tag ids 1 and 2 in that order. Selete
     * identifies it by title and reads tag_list positions 0 and 1, so the order must stay as is.
     */
    private void initVideoData() {
        List<SecondhandMoreBean.tag> vidlist = new ArrayList<>();
        vidlist.add(new SecondhandMoreBean.tag(1, "有", false));
        vidlist.add(new SecondhandMoreBean.tag(2, "没有", false));
        SecondhandMoreBean.add(new SecondhandMoreBean(6, "小视频", "", vidlist));
    }


    /**
     * Runs the first search from a DemandBean. The query has the form
     * ?p=aid*<district>||pid*<plate>||h1*<price position>||h3*<house type id>. This filter exists
     * only in this request: params is not set, so later refreshes through initData build their
     * query from params, params_sort and savesearch.
     */
    private void initDemand() {
        String urlhead = "";

        if (filterFromNeed != null) {
            Log.e("-----发布需求-json-----", "二手房需求：" + filterFromNeed.getHouse_type());
            urlhead = "?p=aid*" + filterFromNeed.getDistrict_id() + "||pid*" + filterFromNeed.getPlate_id() + "||h1*" + filterFromNeed.getPricePosition() + "||h3*" + filterFromNeed.getHouse_type_id();

            // Precondition: getArea holds two parts split by "-", otherwise strings[1] throws. If
            // the second part is "不限", the first part is shown; for example "A-不限" shows "A".
            String[] strings = filterFromNeed.getArea().trim().split("-");
            if (strings[1].equals("不限")) {
                tv_select_area.setText(strings[0]);
            } else {
                tv_select_area.setText(strings[1]);
            }
            tv_select_price.setText(filterFromNeed.getPrice());
            tv_select_house_type.setText(filterFromNeed.getHouse_type());

            // The demand's labels are shown in gray, the color the filter bar otherwise uses for
            // unselected headers.
            tv_select_area.setTextColor(getResources().getColor(R.color.gray_666666));
            tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));
            tv_select_house_type.setTextColor(getResources().getColor(R.color.gray_666666));
        }

        Log.e(TAG, "initData():" + this.urlhead + "handhouse/Search_2" + urlhead);
        HttpUtils.doGet(this.urlhead + "handhouse/Search_2" + urlhead, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ret = response.body().string();
                initlistdata(ret);
            }
        });
    }

    /**
     * Builds the first-page query. DataUtils.Search combines params, params_sort and savesearch,
     * the keyword is appended as s, and IslittleVR is always added. The result goes to
     * initlistdata.
     */
    private void initData() {
        String s = dataUtils.Search(params, params_sort, savesearch);

        if (search != null && search != "") {
            s += (s == "" ? "?" : "&") + "s=" + search;
        }
        Log.e(TAG, this.urlhead + "handhouse/Search_2" + s);

        // The equals check picks "?" only when nothing precedes the parameter. For example, an
        // empty s gives ...Search_2?IslittleVR=.
        String vvr = "&IslittleVR=" + islittleVR;
        if (s == null || s.equals("")) {
            vvr = "?IslittleVR=" + islittleVR;
        }
        HttpUtils.doGet(this.urlhead + "handhouse/Search_2" + s + vvr, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ret = response.body().string();
                initlistdata(ret);
            }
        });
    }

    /**
     * Builds the query for page current_page. The URL already starts with ?page=N, so the keyword
     * and IslittleVR are always joined with "&". For example, page 3 with keyword k and no video
     * filter gives ...Search_2?page=3<rest>&s=k&IslittleVR=.
     */
    private void initDatapage() {
        String s = dataUtils.SearchPage(params, params_sort, savesearch);
        if (search != null && search != "") {
            s += "&s=" + search;
        }
        Log.e(TAG, this.urlhead + "handhouse/Search_2?page=" + current_page + s);
        Log.i("-----刷新===  ", this.urlhead + "handhouse/Search_2?page=" + current_page + s);

        String vvr = "&IslittleVR=" + islittleVR;
        HttpUtils.doGet(this.urlhead + "handhouse/Search_2?page=" + current_page + s + vvr, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("-----刷新", "initDatapage/   = " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ret = response.body().string();
                initlistpagedata(ret);
            }
        });
    }

    /**
     * Handles a later page. It does not check Code and leaves the header alone. It keeps the raw
     * List and Neinffo in fields and passes the list to onLoadMoreData.
     */
    private void initlistpagedata(String ret) {
        Log.i("-----刷新", "initDatapage/   = 成功" + ret);
        try {
            JSONObject object = new JSONObject(ret);
            JSONObject data = object.optJSONObject("Data");
            if (data != null) {
                final JSONObject dbListData = data.optJSONObject("DbListData");
                final JSONObject Neinffo = data.optJSONObject("Neinffo");
                JSONArray jsonarr = dbListData.optJSONArray("List");
                if (jsonarr != null) {
                    jsonarrs = jsonarr;
                    onLoadMoreData(jsonarr);
                }
                if (Neinffo != null) {
                    jsonObjectneinffo = Neinffo;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The last page's raw list and community object. onLoadMoreData takes the list as a parameter
     * of the same name, which hides this field inside that method.
     */
    private JSONArray jsonarrs;
    private JSONObject jsonObjectneinffo;

    /**
     * Called on the callback thread; both branches post the row parsing to the main looper.
     * current_page < total_page is checked when the page arrives. For example, with total_page 3,
     * page 2 ends with loadMoreComplete after 500 ms and page 3 ends with setNoMore(true) after
     * 1000 ms.
     */
    private void onLoadMoreData(final JSONArray jsonarrs) {
        if (current_page < total_page) {
            Log.i("-----刷新", "3/  current_page =" + current_page + " total_page =" + total_page + " 1tst=" + tst);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("-----刷新", "3/  jsonarrs1 =" + jsonarrs + "==");
                    if (jsonarrs != null && !jsonarrs.equals("[]")) {
                        for (int i = 0; i < jsonarrs.length(); i++) {
                            JSONObject jsonobject = jsonarrs.optJSONObject(i);
                            int id = (int) jsonobject.optDouble("id");
                            String name = jsonobject.optString("name");
                            String main_pic = jsonobject.optString("main_pic");
                            String house_type = jsonobject.optString("house_type");
                            Double housing_area = jsonobject.optDouble("housing_area");
                            int orientation = jsonobject.optInt("orientation");
                            Double total_price = jsonobject.optDouble("total_price");
                            int average_price = (int) jsonobject.optDouble("average_price");
                            String neighbourhood_name = jsonobject.optString("neighbourhood_name");
                            int status = (int) jsonobject.optDouble("status");
                            String vr_url = jsonobject.optString("VR_url");
                            List<String> list = new ArrayList<String>();
                            JSONArray array = jsonobject.optJSONArray("ext_param1");
                            if (array != null) {
                                for (int i1 = 0; i1 < array.length(); i1++) {
                                    JSONObject object1 = array.optJSONObject(i1);
                                    list.add(object1.optString("tag_name"));
                                }
                            }
                            int published_type = jsonobject.optInt("ext_param2");
                            int islittleVR = jsonobject.optInt("ext_islittleVR");
                            String SincerityLabel = jsonobject.optString("SincerityLabel");
                            String ext_param7 = jsonobject.optString("ext_param7");

                            SecondhandBean secondhandBean = new SecondhandBean(1, published_type, id, name, main_pic, house_type, housing_area, orientation, total_price.doubleValue(), average_price, 0, neighbourhood_name, list, status, vr_url);

                            // ext_param7 and SincerityLabel count as set unless they are empty,
                            // "0" or "null". "null" is what optString gives for a JSON null.
                            secondhandBean.setRecommend(!TextUtils.isEmpty(ext_param7) && !ext_param7.equals("0") && !ext_param7.equals("null"));
                            secondhandBean.setSincerityLabel(!TextUtils.isEmpty(SincerityLabel) && !SincerityLabel.equals("0") && !SincerityLabel.equals("null"));
                            secondhandBean.setExt_islittleVR(islittleVR);
                            secondhandBeanList.add(secondhandBean);
                        }
                        Log.i("-----刷新", "222/  " + current_page + " = " + secondhandBeanList.size());
                        // Reopens the onLoadMore gate once a page's rows have been appended.
                        tst = 1;
                    }
                    recycleview_second.loadMoreComplete();
                    secondHomeAdapter.notifyDataSetChanged();
                }
            }, 500);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (jsonarrs != null && !jsonarrs.equals("[]")) {
                        for (int i = 0; i < jsonarrs.length(); i++) {
                            JSONObject jsonobject = jsonarrs.optJSONObject(i);
                            int id = (int) jsonobject.optDouble("id");
                            String name = jsonobject.optString("name");
                            String main_pic = jsonobject.optString("main_pic");
                            String house_type = jsonobject.optString("house_type");
                            Double housing_area = jsonobject.optDouble("housing_area");
                            int orientation = jsonobject.optInt("orientation");
                            Double total_price = jsonobject.optDouble("total_price");
                            int average_price = (int) jsonobject.optDouble("average_price");
                            String neighbourhood_name = jsonobject.optString("neighbourhood_name");
                            int status = (int) jsonobject.optDouble("status");
                            String vr_url = jsonobject.optString("VR_url");
                            List<String> list = new ArrayList<String>();
                            JSONArray array = jsonobject.optJSONArray("ext_param1");
                            if (array != null) {
                                for (int i1 = 0; i1 < array.length(); i1++) {
                                    JSONObject object1 = array.optJSONObject(i1);
                                    list.add(object1.optString("tag_name"));
                                }
                            }
                            int published_type = jsonobject.optInt("ext_param2");
                            int islittleVR = jsonobject.optInt("ext_islittleVR");
                            String SincerityLabel = jsonobject.optString("SincerityLabel");
                            String ext_param7 = jsonobject.optString("ext_param7");

                            SecondhandBean secondhandBean = new SecondhandBean(1, published_type, id, name, main_pic, house_type, housing_area, orientation, total_price.doubleValue(), average_price, 0, neighbourhood_name, list, status, vr_url);
                            secondhandBean.setRecommend(!TextUtils.isEmpty(ext_param7) && !ext_param7.equals("0") && !ext_param7.equals("null"));
                            secondhandBean.setSincerityLabel(!TextUtils.isEmpty(SincerityLabel) && !SincerityLabel.equals("0") && !SincerityLabel.equals("null"));
                            secondhandBean.setExt_islittleVR(islittleVR);
                            secondhandBeanList.add(secondhandBean);
                        }
                        Log.i("-----刷新", "333/  " + current_page + " = " + secondhandBeanList.size());
                        tst = 1;
                    }
                    recycleview_second.setNoMore(true);
                    secondHomeAdapter.notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    /**
     * Handles the first page. A Code other than 100 shows Message as a toast, but Data is still
     * parsed if present. current_page goes back to 1 and total_page is recomputed from Count. On
     * the main thread it rebuilds header and rows and toasts the listing count.
     */
    private void initlistdata(String ret) {
        Log.i(TAG, "二手房列表数据===" + ret);
        try {
            JSONObject object = new JSONObject(ret);
            if (object.optInt("Code") != 100 && getActivity() != null) {
                final String s1 = object.optString("Message");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), s1, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            JSONObject data = object.optJSONObject("Data");
            if (data != null) {
                current_page = 1;
                final JSONObject dbListData = data.optJSONObject("DbListData");
                final JSONObject Neinffo = data.optJSONObject("Neinffo");
                total_page = dataUtils.DataPaging(dbListData.optInt("Count"), pagesize);
                final JSONArray jsonarr = dbListData.optJSONArray("List");
                if (jsonarr != null) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Removing the header before showAgent adds it again keeps a single
                            // header across refreshes and filter changes; when Neinffo is absent,
                            // no header is shown.
                            recycleview_second.removeHeaderView(topagentView);
                            if (Neinffo != null) {
                                showAgent(Neinffo);
                            }
                            showHouse(dbListData, jsonarr);

                            Toast.makeText(getActivity(), "获取到" + dbListData.optInt("Count") + "套房源", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list adapter and its loading listener for a first page. It is called only from
     * initlistdata right after current_page is set to 1, so an empty result always takes the early
     * return: it hides the list, save bar, loader, sort and map, and builds no adapter.
     */
    private void showHouse(JSONObject dbListData, JSONArray jsonarr) {
        int count = dbListData.optInt("Count");
        if (count == 0) {
            tv_load.setText("没有更多了");
            if (current_page == 1) {
                recycleview_second.setVisibility(View.GONE);
                ll_save_search.setVisibility(View.GONE);
                ll_load.setVisibility(View.GONE);
                iv_sort.setVisibility(View.GONE);
                iv_map.setVisibility(View.GONE);

                ll_guess_like.setVisibility(View.GONE);
                return;
            }
        } else {
            ll_load.setVisibility(View.GONE);
            ll_guess_like.setVisibility(View.GONE);
            recycleview_second.setVisibility(View.VISIBLE);
        }
        secondhandBeanList.clear();
        // A new adapter is built on every first page, over the same cleared secondhandBeanList.
        // Click handling and the recommendation prefix are set up again each time.
        secondHomeAdapter = new SecondHomeAdapter(getContext(), secondhandBeanList);
        secondHomeAdapter.setFrom("second");
        secondHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
            @Override
            public void onClick(int position, SecondhandBean secondhandBeans) {
                // Navigation to the detail screen happens only when OnClickUtils.isFastClick()
                // returns true.
                if (OnClickUtils.isFastClick()) {
                    JumpUtils.toSecondHandDetailActivity(getActivity(), secondhandBeans.getId(), "二手房列表");
                }
            }
        });
        // Recommended listings go first, so page rows are appended after them.
        if (RecommendBeanList != null) {
            for (int i = 0; i < RecommendBeanList.size(); i++) {
                secondhandBeanList.add(RecommendBeanList.get(i));
            }
        }
        recycleview_second.setRefreshProgressStyle(22);
        recycleview_second.setLoadingMoreProgressStyle(25);
        // The listener is reinstalled on each first page. onRefresh waits 1000 ms on the main
        // thread, clears the rows and re-runs initData. refreshComplete runs as soon as that
        // request is queued, and showHouse rebuilds the list when its response arrives.
        recycleview_second.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        secondhandBeanList.clear();
                        secondHomeAdapter.notifyDataSetChanged();
                        initData();
                        recycleview_second.refreshComplete();
                    }
                }, 1000);
                // Sort and map stay hidden until showHouse shows them again after new rows are
                // set.
                iv_sort.setVisibility(View.GONE);
                iv_map.setVisibility(View.GONE);
                tst = 1;
                Log.i("-----刷新", "1/  " + current_page);
            }

            @Override
            public void onLoadMore() {
                // The tst gate lets only one page request run. A second load-more callback before
                // onLoadMoreData finishes sees tst 2 and does nothing, so current_page is not
                // advanced twice.
                if (tst == 1) {
                    tst = 2;
                    current_page++;
                    initDatapage();
                }
            }
        });

        for (int i = 0; i < jsonarr.length(); i++) {
            JSONObject jsonobject = jsonarr.optJSONObject(i);
            int id = (int) jsonobject.optDouble("id");
            String name = jsonobject.optString("name");
            String main_pic = jsonobject.optString("main_pic");
            String house_type = jsonobject.optString("house_type");
            Double housing_area = jsonobject.optDouble("housing_area");
            int orientation = jsonobject.optInt("orientation");
            Double total_price = jsonobject.optDouble("total_price");
            int average_price = (int) jsonobject.optDouble("average_price");
            String neighbourhood_name = jsonobject.optString("neighbourhood_name");
            int status = (int) jsonobject.optDouble("status");
            String vr_url = jsonobject.optString("VR_url");
            String SincerityLabel = jsonobject.optString("SincerityLabel");

            List<String> list = new ArrayList<String>();
            JSONArray array = jsonobject.optJSONArray("ext_param1");
            if (array != null) {
                for (int i1 = 0; i1 < array.length(); i1++) {
                    JSONObject object1 = array.optJSONObject(i1);
                    list.add(object1.optString("tag_name"));
                }
            }
            int published_type = jsonobject.optInt("ext_param2");
            int islittleVR = jsonobject.optInt("ext_islittleVR");

            String ext_param3 = jsonobject.optString("ext_param3");
            String ext_param4 = jsonobject.optString("ext_param4");
            String ext_param7 = jsonobject.optString("ext_param7");

            // Unlike the load-more rows, first-page rows also carry ext_param3 and ext_param4,
            // through the longer SecondhandBean constructor.
            SecondhandBean secondhandBean = new SecondhandBean(1, published_type, id, name, main_pic, house_type, housing_area, orientation, total_price.doubleValue(), average_price, 0, neighbourhood_name, list, status, ext_param3, ext_param4, vr_url);
            secondhandBean.setRecommend(!TextUtils.isEmpty(ext_param7) && !ext_param7.equals("0") && !ext_param7.equals("null"));
            secondhandBean.setSincerityLabel(!TextUtils.isEmpty(SincerityLabel) && !SincerityLabel.equals("0") && !SincerityLabel.equals("null"));
            secondhandBean.setExt_islittleVR(islittleVR);
            secondhandBeanList.add(secondhandBean);
        }
        Log.i("-----刷新", "111/  " + current_page + " = " + secondhandBeanList.size());
        // The adapter is attached only after all rows are in the list, and sort and map become
        // visible again.
        recycleview_second.setAdapter(secondHomeAdapter);
        iv_sort.setVisibility(View.VISIBLE);
        iv_map.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the community header and attaches it to the list. ext_param3 holds the agent block.
     * When that block is missing, the header* agent fields keep the values from an earlier header,
     * or null/0 if there was none.
     */
    private void showAgent(JSONObject neinffo) {
        recycleview_second.setVisibility(View.VISIBLE);
        recycleview_second.addHeaderView(topagentView);
        JSONObject alone_work_userinfo = neinffo.optJSONObject("ext_param3");
        tv_building_name.setText(neinffo.optString("neighbourhood_name"));
        tv_building_road.setText(neinffo.optString("region") + " " + neinffo.optString("near_subway_station"));
        // average_price is cast to int, so 45678.9 is shown as "45678元/㎡".
        community_average_price.setText((int) neinffo.optDouble("average_price") + "元/㎡");
        sell_num.setText(neinffo.optInt("sell_num") + "/套");
        headerCommunityID = neinffo.optInt("id");
        if (alone_work_userinfo != null) {
            recently_visit_num.setText(alone_work_userinfo.optInt("ext_param2") + "/次");
            history_sell_num.setText(alone_work_userinfo.optInt("ext_param4") + "/套");
            headerAgentName = alone_work_userinfo.optString("name");
            agent_name.setText(headerAgentName);
            // The dial string is voip_no and ext_no joined by a comma, and is passed whole to
            // CallPhone by the agent_call click.
            headerAgentCall = alone_work_userinfo.optString("voip_no") + "," + alone_work_userinfo.optString("ext_no");
            headerAgentIM = alone_work_userinfo.optString("im_uuid");
            headerAgentID = alone_work_userinfo.optInt("id");
            headerAgentPic = alone_work_userinfo.optString("photo");
            TypeTool.peopleImage(getContext(), headerAgentPic, agent_photo);
        }
    }

    /**
     * Requests 8 recommended listings with pos=2 and hands the response to initRecommenddata.
     * Failures are ignored.
     */
    private void guessYouLike() {
        HttpUtils.doGet(urlhead + "HandHouse/GetRecommendList?pageSize=" + 8 + "&pos=2", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ret = response.body().string();
                initRecommenddata(ret);
            }
        });
    }

    /**
     * On the main thread, creates a new adapter and layout manager for the guess list, then
     * appends parsed listings to guessLikeList. The list is not cleared first, so each call adds
     * its results to what is already there.
     */
    private void initRecommenddata(final String retjson) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        guessHomeAdapter = new SecondHomeAdapter(getContext(), guessLikeList);
                        LinearLayoutManager mmLayoutManager = new LinearLayoutManager(getActivity());
                        mmLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        guessHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                            @Override
                            public void onClick(int position, SecondhandBean secondhandBeans) {
                                JumpUtils.toSecondHandDetailActivity(getActivity(), secondhandBeans.getId(), "二手房列表");
                            }
                        });
                        recycleview_guess.setLayoutManager(mmLayoutManager);

                        recycleview_guess.setAdapter(guessHomeAdapter);


                        JSONObject object = new JSONObject(retjson);
                        Log.w("guessYouLike", "猜你喜欢?:" + object);
                        if (object.optInt("Code") == 100) {
                            JSONArray jsonarr = object.optJSONObject("Data").optJSONArray("List");
                            if (jsonarr != null && !jsonarr.equals("[]")) {
                                for (int i = 0; i < jsonarr.length(); i++) {
                                    JSONObject jsonobject = jsonarr.optJSONObject(i);
                                    int id = jsonobject.optInt("id");
                                    String name = jsonobject.optString("name");
                                    String main_pic = jsonobject.optString("main_pic");
                                    Double total_price = jsonobject.optDouble("total_price");
                                    int average_price = jsonobject.optInt("average_price");
                                    String house_type = jsonobject.optString("house_type");
                                    int orientation = jsonobject.optInt("orientation");
                                    // housing_area is read with optInt, so 89.6 becomes 89 and
                                    // then 89.0 as a double. The main list keeps fractions because
                                    // it uses optDouble.
                                    double housing_area = jsonobject.optInt("housing_area");
                                    String neighbourhood_name = jsonobject.optString("neighbourhood_name");
                                    int status = (int) jsonobject.optDouble("status");
                                    String vr_url = jsonobject.optString("VR_url");

                                    int published_type = jsonobject.optInt("ext_param2");
                                    String ext_param3 = jsonobject.optString("ext_param3");
                                    String ext_param4 = jsonobject.optString("ext_param4");

                                    List<String> list = new ArrayList<String>();
                                    JSONArray array = jsonobject.optJSONArray("ext_param1");
                                    if (array != null) {
                                        for (int i1 = 0; i1 < array.length(); i1++) {
                                            JSONObject object1 = array.optJSONObject(i1);
                                            list.add(object1.optString("tag_name"));
                                        }
                                    }
                                    guessLikeList.add(new SecondhandBean(1, published_type, id, name, main_pic, house_type, housing_area, orientation, total_price.doubleValue(), average_price, 0, neighbourhood_name, list, status, ext_param3, ext_param4, vr_url));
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

    /**
     * Handles all clicks registered with this fragment: header navigation, opening and confirming
     * filter panels, saving a search, and the header agent actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishFragment();
                break;
            case R.id.iv_back_chat:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    // CLEAR_TOP brings an existing MainActivity to the top instead of stacking
                    // another one. The type extra of 1 goes with it.
                    Intent mainintent = new Intent(getActivity(), MainActivity.class);
                    mainintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bb = new Bundle();
                    bb.putInt("type", 1);
                    mainintent.putExtras(bb);
                    startActivity(mainintent);
                }
                break;
            case R.id.ll_search:
                JumpUtils.toSearchActivity(getActivity(), 1, "二手房列表");
                break;

            case R.id.iv_map:
                Intent intent = new Intent(getActivity(), MapActivity.class);
                Bundle b = new Bundle();
                b.putInt("type", 1);
                // The map gets the saved query when no filter has been built yet, otherwise the
                // current params, plus the keyword shown in the search bar.
                if (params == "" && savesearch != "") {
                    b.putString("search", savesearch);
                } else {
                    b.putString("search", params);
                }
                if (tv_search.getText() != "") {
                    b.putString("search_content", tv_search.getText().toString());
                }
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.iv_sort:
                DialogUtil.showSecondSelectDialog(getActivity(), new DialogUtil.OnDialogCallBackListener() {
                    @Override
                    public void clickSure(Object o, Object o1) {
                        // The sort dialog returns two values that are joined into params_sort as
                        // "<first>&<second>". refresh() then goes through onRefresh, so initData
                        // runs with the new sort.
                        String p = o.toString();
                        String s = String.valueOf(o1);
                        params_sort = p + "&" + s;
                        recycleview_second.refresh();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.ll_save_search:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                    break;
                }
                // params has the form "p=...", and substring(2) drops the "p=". For example
                // "p=aid*3||pid*17" is saved as "aid*3||pid*17". If no filter has been built, the
                // save stops with a toast.
                String par = "";
                if (params != "") {
                    par = params.substring(2, params.length());
                }
                if (par.equals("")) {
                    Toast.makeText(mActivity, "筛选条件不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                JSONObject saveBody = new JSONObject();
                try {
                    saveBody.put("search_txt", String.valueOf(search));
                    saveBody.put("search_param", par);
                    saveBody.put("type", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posts the keyword, the filter string and type 1 as JSON. Success requires Code
                // 100 and a nonzero Data; after that the save bar is hidden.
                HttpUtils.doPostdata("http://api.realty.example/api/savesearch/add", saveBody.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "-----保存搜索-----" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String retjson = response.body().string();
                        Log.i(TAG, "-----保存搜索-----" + retjson);
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject object = new JSONObject(retjson);
                                    if (object.optInt("Code") == 100) {
                                        if (object.optInt("Data") != 0) {
                                            Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
                                            ll_save_search.setVisibility(View.GONE);
                                        } else {
                                            Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mActivity, "保存失败," + object.optString("Message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
                break;
            case R.id.ll_select_area:
                showSelectView(0);
                break;
            case R.id.bottom_view_area:
                showSelectView(-1);
                break;
            case R.id.ll_select_price:
                showSelectView(1);
                break;
            case R.id.ll_select_house_type:
                showSelectView(2);
                break;
            case R.id.ll_select_more:
                //更多
                showSelectView(3);
                break;
            case R.id.bottom_view_price:
                showSelectView(-1);
                break;
            case R.id.tv_price_sure:
                // The fields must be read before Selete, because Selete builds the price segment
                // from minString and maxString.
                minString = mMinPrice.getText().toString();
                maxString = mMaxPrice.getText().toString();
                Selete();
                showSelectView(-1);
                // Each selected chip other than "不限" overwrites the label, and from the second one
                // on the label becomes "多选".
                int a = 0;
                for (int i = 0; i < priceSelectBeanList.size(); i++) {
                    if (priceSelectBeanList.get(i).isSelect) {
                        if (!priceSelectBeanList.get(i).getTypeName().equals("不限")) {
                            a++;
                            tv_select_price.setText(priceSelectBeanList.get(i).typeName);
                            if (a > 1) {
                                tv_select_price.setText("多选");
                            }
                            tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                    }
                }

                // A typed range overrides the chip label. For example, min 100 with an empty max
                // shows "100万以上", an empty min with max 300 shows "300万以下", and both show
                // "100-200万". With no chips and no range the label goes back to "总价" in gray.
                if (minString.equals("") && maxString.equals("")) {
                    if (a == 0) {
                        tv_select_price.setText("总价");
                        tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                } else {
                    if (minString.equals("")) {
                        tv_select_price.setText(maxString + "万以下");
                    }
                    if (maxString.equals("")) {
                        tv_select_price.setText(minString + "万以上");
                    }
                    if (!minString.equals("") && !maxString.equals("")) {
                        tv_select_price.setText(minString + "-" + maxString + "万");
                    }
                    tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                }
                break;
            case R.id.bottom_view_house_type:
                showSelectView(-1);
                break;
            // Same labeling as price: one type shows its name, several show "多选", and none
            // restores "户型" in gray.
            case R.id.tv_house_type_sure:
                Selete();
                showSelectView(-1);
                int a2 = 0;
                for (int i2 = 0; i2 < houseTypeSelectBeanList.size(); i2++) {
                    if (houseTypeSelectBeanList.get(i2).isSelect) {
                        if (!houseTypeSelectBeanList.get(i2).getTypeName().equals("不限")) {
                            a2++;
                            tv_select_house_type.setText(houseTypeSelectBeanList.get(i2).typeName);
                            if (a2 > 1) {
                                tv_select_house_type.setText("多选");
                            }
                            tv_select_house_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                    }
                }

                if (a2 == 0) {
                    tv_select_house_type.setText("户型");
                    tv_select_house_type.setTextColor(getResources().getColor(R.color.gray_666666));
                }
                break;
            case R.id.tv_more_sure:
                Selete();
                showSelectView(-1);
                // Counts selected tags across every "more" group, including the 小视频 group. One tag
                // shows its name, several show "多选", and none restores "更多".
                int a3 = 0;
                for (int i3 = 0; i3 < SecondhandMoreBean.size(); i3++) {
                    for (int j = 0; j < SecondhandMoreBean.get(i3).tag_list.size(); j++) {
                        if (SecondhandMoreBean.get(i3).tag_list.get(j).is_seletede) {
                            a3++;
                            tv_select_more.setText(SecondhandMoreBean.get(i3).tag_list.get(j).tagname);
                            if (a3 > 1) {
                                tv_select_more.setText("多选");
                            }
                            tv_select_more.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                    }
                }
                if (a3 == 0) {
                    tv_select_more.setText("更多");
                    tv_select_more.setTextColor(getResources().getColor(R.color.gray_666666));
                }
                break;
            case R.id.agent_call:
                // A missing agent block, or an agent without voip_no (the call starts with the
                // comma), reaches the toast.
                if (headerAgentCall != null && !headerAgentCall.equals("") && !headerAgentCall.startsWith(",")) {
                    Bundle bd = new Bundle();
                    bd.putInt("broker_id", headerAgentID);
                    bd.putString("im_uuid", headerAgentIM);
                    bd.putString("name", headerAgentName);
                    bd.putString("pic", headerAgentPic);
                    bd.putString("phone", headerAgentCall);
                    bd.putBoolean("no_chat", true);
                    bd.putString("me_tel", settings_token.getString("tel", ""));
                    CallPhone.mCallPhone(getActivity(), headerAgentCall, bd);
                } else {
                    Toast.makeText(mActivity, "该经纪人未预留手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.agent_im:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    // Needs a login, then opens the agent's applet using headerAgentID as a
                    // string; that is 0 until a header has loaded.
                    JumpUtils.toBrokerWechatApplet(getActivity(), headerAgentID + "", "二手房列表");
                }
                break;
            case R.id.tv_more_detail:
                JumpUtils.toEstateDetailActivity(getActivity(), headerCommunityID, "二手房列表");
                break;
            default:
                break;
        }
    }


    /**
     * Snapshots of the typed price range, taken only when the price panel is confirmed. Selete
     * reads these, not the EditTexts.
     */
    private String maxString = "";
    private String minString = "";

    /**
     * Builds the p filter string from all filter state, stores it as params and calls refresh().
     * Segments are joined with "||" and the area comes first. Example: area "aid*3||pid*17" and
     * price key T with chips 2 and 3 give params "p=aid*3||pid*17||T*2,3".
     */
    private void Selete() {
        String s = "";
        String more = "";
        String price = "";
        int a = 0;
        for (int i = 0; i < priceSelectBeanList.size(); i++) {
            if (priceSelectBeanList.get(i).isSelect) {
                // Chips with id 0 add nothing, so a selected entry with id 0 behaves like no price
                // filter.
                if (priceSelectBeanList.get(i).getId() != 0) {
                    a++;
                    price += priceSelectBeanList.get(i).getId() + ",";
                }
            }
        }
        if (a != 0) {
            s += filtrate_total_price + "*" + price.substring(0, price.length() - 1);
        }
        // A missing bound is sent as 0, and the range ends with |1. For example, key T with only
        // max 300 gives T*0,300|1.
        if (!minString.equals("") || !maxString.equals("")) {
            s += filtrate_total_price + "*" + (minString.equals("") ? "0" : minString) + "," + (maxString.equals("") ? "0" : maxString) + "|1";
        }


        String housetype = "";
        int b = 0;
        for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
            if (houseTypeSelectBeanList.get(i).isSelect) {
                if (houseTypeSelectBeanList.get(i).getId() != 0) {
                    b++;
                    housetype += houseTypeSelectBeanList.get(i).getId() + ",";
                }
            }
        }
        if (b != 0) {
            if (s != "") {
                s += "||";
            }
            s += filtrate_house_type + "*" + housetype.substring(0, housetype.length() - 1);
        }

        // Each other group with selected tags adds val*id,id|| to more. Example: group A with ids
        // 1 and 4 and group B with id 2 give "A*1,4||B*2||", and the last "||" is cut below.
        for (int j = 0; j < SecondhandMoreBean.size(); j++) {
            SecondhandMoreBean smb = SecondhandMoreBean.get(j);
            int c = 0;
            if (!smb.title.equals("小视频")) {
                // only kept when at least one tag of this group is selected
                String moreItem = more + smb.val + "*";
                for (int k = 0; k < smb.tag_list.size(); k++) {
                    if (smb.tag_list.get(k).is_seletede) {
                        c++;
                        moreItem += smb.tag_list.get(k).id + ",";
                    }
                }
                if (c != 0) {
                    more = moreItem.substring(0, moreItem.length() - 1) + "||";
                }
            } else {
                // The 小视频 group is not part of p. Position 0 selected gives islittleVR "0",
                // otherwise position 1 gives "1", and neither clears it. initData and initDatapage
                // send it as IslittleVR.
                boolean id1_sel = smb.tag_list.get(0).is_seletede;
                boolean id2_sel = smb.tag_list.get(1).is_seletede;
                if (id1_sel || id2_sel) {
                    if (id1_sel) {
                        islittleVR = "0";
                    } else {
                        islittleVR = "1";
                    }
                } else {
                    islittleVR = "";
                }
            }
        }
        if (more != "") {
            if (s != "") {
                s += "||";
            }
            s += more.substring(0, more.length() - 2);
        }

        // The area fragment goes first, with "||" only when other segments follow.
        if (area_ids != "") {
            if (s != "") {
                s = area_ids + "||" + s;
            } else {
                s = area_ids;
            }
        }
        if (tv_search.getText().toString() == "") {
            ll_save_search.setVisibility(View.GONE);
        }
        params = "p=" + s;
        recycleview_second.refresh();
    }


    /**
     * Passing 0 to 3 toggles that panel and closes the others, and -1 closes all. When a panel
     * closes, its label turns gray only if it still shows its default word (区域, 总价, 户型, 更多); a
     * label showing a chosen value, such as "多选", keeps its color. Opening a panel turns its label
     * green and its icon to the up arrow.
     */
    private void showSelectView(int n) {
        for (int i = 0; i < 4; i++) {
            if (n == i) {
                if (ll_select_list.get(i).getVisibility() == View.VISIBLE) {
                    ll_select_list.get(i).setVisibility(View.GONE);
                    iv_select_list.get(i).setImageResource(R.mipmap.icon_select_no_down);

                    if (tv_select_list.get(i).getText().equals("区域")) {
                        tv_select_area.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    if (tv_select_list.get(i).getText().equals("总价")) {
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
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.green_28aa35));
                    iv_select_list.get(i).setImageResource(R.mipmap.icon_select_yes_up);
                }
            } else {
                ll_select_list.get(i).setVisibility(View.GONE);
                iv_select_list.get(i).setImageResource(R.mipmap.icon_select_no_down);
                if (tv_select_list.get(i).getText().equals("区域")) {
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if (tv_select_list.get(i).getText().equals("总价")) {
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


    // 接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNumber(EventBusBean.EventNumber eventBean) {
        // Delivered on the main thread while registered. A count of 0 hides the red badge and any
        // other count shows it.
        if (eventBean.number == 0) {
            round_red_01.setVisibility(View.GONE);
        } else {
            round_red_01.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so events arrive only while the
        // fragment is started. The badge is then synced from IMtool's current count, because
        // events sent while stopped were not received.
        EventBus.getDefault().register(this);
        if (IMtool.getInstance(getClass()).MSG_NUMBER == 0) {
            round_red_01.setVisibility(View.GONE);
        } else {
            round_red_01.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Any touch on the min or max price field deselects every price chip, including "不限".
     * Returning false leaves the touch to the EditText, so it still gets focus and input.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.mMinPrice:
            case R.id.mMaxPrice:
                for (int i = 0; i < priceSelectBeanList.size(); i++) {
                    priceSelectBeanList.get(i).setSelect(false);
                }
                break;
        }
        priceSelectAdapter.notifyDataSetChanged();
        return false;
    }
}
