/*
 * Builds the app's home screen as a fragment. initView finds the views and settles the current
 * city, either from a "city" extra on the launching Intent or from continuous AMap location. It
 * then wires click routes, sets up three vertical lists and starts six HTTP loaders. Each loader
 * parses its JSON with Gson on the callback thread and passes the result to the main-thread
 * Handler by message code; the icon loader uses runOnUiThread instead. The static
 * DataUtils.TOKEN_CITY, the city fields and the stored "city_val" preference are shared between
 * setCity, the location listener and the click handlers. A confirmed city-switch dialog re-runs
 * all six loaders.
 */
package v.xinyi.ui.home.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.sunfusheng.marqueeview.MarqueeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.ui.FragmentNeed;
import v.xinyi.ui.base.ui.FragmentReservationAndCommission;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.CityDialog;
import v.xinyi.ui.bean.HomeIconBean;
import v.xinyi.ui.bean.LawConsultBean;
import v.xinyi.ui.bean.NewsModel;
import v.xinyi.ui.bean.RentingBean;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.bean.TopAgentBean;
import v.xinyi.ui.home.bean.Response1;
import v.xinyi.ui.home.bean.ResponseBean;
import v.xinyi.ui.home.bean.ResponseDataBean;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.util.CallPhone;
import v.xinyi.ui.util.RentingHomeAdapter;
import v.xinyi.ui.util.SecondHomeAdapter;
import v.xinyi.ui.util.TopAgentAdapter;
import v.xinyi.ui.utils.DisplayUtils;
import v.xinyi.ui.utils.GsonUtils;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import v.xinyi.ui.widget.view.MyScrollView;

public class HomeFragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * City code derived by datautil.setcity from the Intent city or from the latest located city
     * name. It is compared against code in the location listener and written to the "city_val"
     * preference.
     */
    public int location_code = 0;
    /**
     * City code read from the "city" preferences key "city_val" in initView, defaulting to 0 when
     * nothing is stored. setCity treats 0 the same as 1.
     */
    public int code = 0;
    /**
     * Created and started only by location(), and stopped and destroyed in onDestroy. It stays
     * null when the Intent supplied a city.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Created together with the fragment, so it is ready before location() registers it with the
     * client.
     */
    public AMapLocationListener mLocationListener = new HomeFragment2.MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;
    private LinearLayout ll_top_bar;

    private TextView tv_line;
    private LinearLayout ll_top_bar_white;
    private ImageView iv_top_bar_search;
    private ImageView iv_bar_search;

    private LinearLayout ll_secondhand;
    private LinearLayout ll_renting;
    private View tv_more_rent;
    private LinearLayout ll_map_find;
    private LinearLayout ll_withe_city;
    private LinearLayout ll_owner;
    private LinearLayout ll_agent;
    private LinearLayout ll_bns;
    private LinearLayout ll_bns_new_house;
    private LinearLayout ll_demand;//求房
    private TextView tv_bns_or_estate;
    private LinearLayout test_banner;
    private LinearLayout lay_trade_detail;
    private LinearLayout lay_trade_detail_text;

    private TextView tv_province;
    private TextView city_black;
    private TextView tv_hot;
    private MarqueeView marqueeView;

    private LinearLayout deal_consult;
    private LinearLayout loan_consult;
    private CircleImageView iv_law_consult;
    private CircleImageView iv_deal_consult;
    private ImageView deal_gif;
    private ImageView loan_gif;

    private ImageView iv_bns;
    private ImageView iv_new_house;
    private ImageView iv_owner;
    private ImageView iv_map_find;
    private ImageView iv_zhaofang;
    private ImageView iv_jingjiren;

    private ImageView iv_home_bg;
    private ImageView iv_ershou;
    private ImageView iv_renting;

    private Dialog mWeiboDialog;

    /**
     * City name handed to the city picker in onClick. It is set from the Intent extra or from a
     * located city, and stays "" otherwise.
     */
    private String city = "";

    /**
     * Set to true once the city-switch dialog has been shown. Nothing here resets it, so a
     * fragment instance prompts at most once however many location updates arrive.
     */
    private boolean is_dialog = false;

    private TextView textView2;

    /**
     * 小广告
     */
    private List<NewsModel> newsBeanList = new ArrayList<>();

    /**
     * Message codes, one per loader result. The handler dispatches on msg.what, and each code also
     * fixes the type it casts msg.obj to.
     */
    private static final int REQUEST_SECOND_HOUSE = 111;
    private static final int REQUEST_RENT_HOUSE = 112;
    private static final int REQUEST_TOP_AGENT = 113;
    private static final int REQUEST_NEWS = 114;
    private static final int REQUEST_DEAL_CONSULT = 115;
    private static final int REQUEST_LAW_CONSULT = 116;


    //店长力荐二手房数据
    private List<SecondhandBean> houseBeanList = new ArrayList<>();
    private SecondHomeAdapter homeHouseAdapter;
    private RecyclerView recycleview_home_house;

    //租房数据
    private List<RentingBean> rentInfoList = new ArrayList<>();
    private RentingHomeAdapter homeInfonAdapter;
    private RecyclerView rv_home_rent;

    /**
     * Gson JSON of the consult beans, built in the handler and passed as-is to toConsultActivity
     * by onClick. Each stays null until its response has been handled.
     */
    private String dealJson;
    private String lawJson;

    /**
     * 金牌经纪人数据
     */
    private List<TopAgentBean> topAgentList = new ArrayList<>();
    private TopAgentAdapter topAgentAdapter;
    private RecyclerView rv_top_agent;

    private MyScrollView scrollView;

    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.realestate.example/api/";
    private DataUtils datautil = new DataUtils();
    /**
     * "token" preferences, from which clickPhone reads the stored "tel" value for the call bundle.
     */
    private SharedPreferences settings_token;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the fragment. Loader callbacks post here, so list edits and adapter notifications
     * happen on that thread. The lists are cleared and refilled in place rather than reassigned,
     * because each adapter holds the same list instance it was constructed with.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REQUEST_SECOND_HOUSE) {
                houseBeanList.clear();
                // Unchecked cast: obj must be the List<SecondhandBean> sent by getSecondData with
                // this code.
                houseBeanList.addAll((List<SecondhandBean>) msg.obj);
                homeHouseAdapter.notifyDataSetChanged();
            } else if (msg.what == REQUEST_RENT_HOUSE) {
                rentInfoList.clear();
                rentInfoList.addAll((List<RentingBean>) msg.obj);
                homeInfonAdapter.notifyDataSetChanged();
            } else if (msg.what == REQUEST_NEWS) {
                // REQUEST_NEWS carries no payload. newsBeanList was already refilled by
                // getNewsData before the message was sent.
                marqueeView.startWithList(newsBeanList);
            } else if (msg.what == REQUEST_TOP_AGENT) {
                topAgentList.clear();
                topAgentList.addAll((List<TopAgentBean>) msg.obj);
                topAgentAdapter.notifyDataSetChanged();
            } else if (msg.what == REQUEST_DEAL_CONSULT) {
                // Keeps the bean as JSON for the deal_consult click, shows the bundled animated
                // GIF (the same resource doubles as its error image) and loads the consultant's
                // photo through TypeTool.
                Gson gson = new Gson();
                LawConsultBean consultBean = (LawConsultBean) msg.obj;
                dealJson = gson.toJson(consultBean);
                Glide.with(getActivity()).load(R.mipmap.consult_hehe).asGif().error(R.mipmap.consult_hehe).into(deal_gif);
                TypeTool.peopleImage(getContext(), consultBean.getPhoto(), iv_deal_consult);
            } else if (msg.what == REQUEST_LAW_CONSULT) {
                Gson gson = new Gson();
                LawConsultBean consultBean = (LawConsultBean) msg.obj;
                lawJson = gson.toJson(consultBean);
                TypeTool.peopleImage(getContext(), consultBean.getPhoto(), iv_law_consult);
                Glide.with(getActivity()).load(R.mipmap.consult_hehe).asGif().error(R.mipmap.consult_hehe).into(loan_gif);
            }


        }
    };

    /**
     * Maps a city code to the label on both city TextViews and to DataUtils.TOKEN_CITY. Both
     * trade-detail layouts are made visible first and hidden again only for code 3. Example: code
     * 0 (nothing stored) gives the same result as 1, setting TOKEN_CITY to "1". An unknown code
     * such as 5 only resets visibility and leaves the labels and TOKEN_CITY as they were.
     */
    private void setCity(int city) {
        lay_trade_detail.setVisibility(View.VISIBLE);
        lay_trade_detail_text.setVisibility(View.VISIBLE);
        switch (city) {
            case 1:
            case 0:
                tv_province.setText("上海市");
                city_black.setText("上海市");
                DataUtils.TOKEN_CITY = "1";
                break;

            case 2:
                tv_province.setText("苏州市");
                city_black.setText("苏州市");
                DataUtils.TOKEN_CITY = "2";
                break;

            case 3:
                tv_province.setText("杭州市");
                city_black.setText("杭州市");
                DataUtils.TOKEN_CITY = "3";
                lay_trade_detail.setVisibility(View.GONE);
                lay_trade_detail_text.setVisibility(View.GONE);
            // Case 3 has no break of its own and runs into default, which only breaks, so no
            // further change follows.
            default:
                break;
        }

    }

    /**
     * Starts continuous high-accuracy AMap location. Fixes arrive at mLocationListener. Address
     * data is requested because the listener relies on getCity(), which comes from
     * reverse-geocoded address information.
     */
    private void location() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationOption.setNeedAddress(true);//返回逆地理地址信息
        mLocationOption.setOnceLocation(false);//持续定位
        mLocationOption.setWifiActiveScan(true);//开启wifi扫描
        mLocationOption.setMockEnable(false);//不使用模拟位置
        // The interval is in milliseconds: 3000 * 1000 = 3,000,000 ms, i.e. 50 minutes between
        // fixes after the first one.
        mLocationOption.setInterval(3000 * 1000);//定位间隔

        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Only delegates to BaseFragment.
     */
    @Override
    protected void setOnClickListener(View v, View.OnClickListener listener) {
        super.setOnClickListener(v, listener);
    }

    /**
     * Builds the whole screen. The order matters: the city TextViews and trade-detail layouts must
     * be found before setCity writes to them. The adapters must exist before the loaders run,
     * since the handler notifies them. tv_bns_or_estate is labelled from TOKEN_CITY as setCity
     * left it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), null);
        SharedPreferences settings = getActivity().getSharedPreferences("city", 0);
        settings_token = getActivity().getSharedPreferences("token", 0);
        // Stored code from a previous run; it decides the initial labels and is the baseline the
        // location listener compares against.
        code = settings.getInt("city_val", 0);
        tv_province = (TextView) findViewById(R.id.tv_province);
        city_black = (TextView) findViewById(R.id.city_black);
        marqueeView = (MarqueeView) findViewById(R.id.marqueeView);
        iv_law_consult = (CircleImageView) findViewById(R.id.iv_law_consult);
        iv_deal_consult = (CircleImageView) findViewById(R.id.iv_deal_consult);
        deal_gif = (ImageView) findViewById(R.id.deal_gif);
        loan_gif = (ImageView) findViewById(R.id.loan_gif);
        iv_home_bg = (ImageView) findViewById(R.id.iv_home_bg);
        iv_ershou = (ImageView) findViewById(R.id.iv_ershou);
        iv_renting = (ImageView) findViewById(R.id.iv_renting);
        iv_bns = (ImageView) findViewById(R.id.iv_bns);
        iv_new_house = (ImageView) findViewById(R.id.iv_new_house);
        iv_owner = (ImageView) findViewById(R.id.iv_owner);
        iv_zhaofang = (ImageView) findViewById(R.id.iv_zhaofang);
        iv_jingjiren = (ImageView) findViewById(R.id.iv_jingjiren);
        iv_map_find = (ImageView) findViewById(R.id.iv_map_find);
        lay_trade_detail = (LinearLayout) findViewById(R.id.lay_trade_detail);
        lay_trade_detail_text = (LinearLayout) findViewById(R.id.lay_trade_detail_text);
        findViewById(R.id.more_recog).setOnClickListener(this);
        findViewById(R.id.tv_news_more).setOnClickListener(this);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setOnClickListener(this);

        deal_consult = (LinearLayout) findViewById(R.id.deal_consult);
        deal_consult.setOnClickListener(this);
        loan_consult = (LinearLayout) findViewById(R.id.loan_consult);
        loan_consult.setOnClickListener(this);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                JumpUtils.toNewsDetailActivity(getActivity(), newsBeanList.get(position).getId(), "首页");
            }
        });
        // Applies the stored code before any location or Intent city is known, so the labels and
        // TOKEN_CITY are set immediately.
        setCity(code);
        // A "city" extra on the launching Activity's Intent takes priority. Location starts only
        // when there are no extras or the extra is missing.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle == null) {
            location();
        } else if (bundle != null) {
            String city = bundle.getString("city");
            if (city == null) {
                location();
            } else {
                // In this branch the labels show the raw name, while only the derived code is
                // committed to preferences for the next launch. setCity is not called here, so
                // TOKEN_CITY still reflects the stored code.
                this.city = city;
                tv_province.setText("" + city);
                city_black.setText("" + city);
                location_code = datautil.setcity(city);
                // commit() writes synchronously, so the new code is on disk before initView
                // continues.
                settings.edit().putInt("city_val", location_code).commit();
            }
        }

        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        ll_top_bar = (LinearLayout) findViewById(R.id.ll_top_bar);
        tv_line = (TextView) findViewById(R.id.tv_line);
        ll_top_bar_white = (LinearLayout) findViewById(R.id.ll_top_bar_white);
        iv_top_bar_search = (ImageView) findViewById(R.id.iv_top_bar_search);
        iv_top_bar_search.setOnClickListener(this);
        //店长力荐二手房列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview_home_house = (RecyclerView) findViewById(R.id.recycleview_home_house);
        recycleview_home_house.setLayoutManager(linearLayoutManager);
        // The adapter keeps houseBeanList itself, which the handler refills in place.
        homeHouseAdapter = new SecondHomeAdapter(getActivity(), houseBeanList);
        homeHouseAdapter.setFromHome(true);
        homeHouseAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
            @Override
            public void onClick(int position, SecondhandBean bean) {
                JumpUtils.toSecondHandDetailActivity(getActivity(), bean.getId(), "首页");
            }
        });
        recycleview_home_house.setNestedScrollingEnabled(false);
        recycleview_home_house.setAdapter(homeHouseAdapter);
        //租房
        LinearLayoutManager linearHouseManager = new LinearLayoutManager(getActivity());
        linearHouseManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_home_rent = (RecyclerView) findViewById(R.id.rv_home_rent);
        rv_home_rent.setLayoutManager(linearHouseManager);
        homeInfonAdapter = new RentingHomeAdapter(getActivity(), rentInfoList);
        homeInfonAdapter.setFromHome(true);
        homeInfonAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<RentingBean>() {
            @Override
            public void onClick(int position, RentingBean bean) {
                JumpUtils.toRentingDetailActivity(getActivity(), bean.getId(), "首页");

            }
        });
        rv_home_rent.setNestedScrollingEnabled(false);
        rv_home_rent.setAdapter(homeInfonAdapter);
        //金牌经纪人
        LinearLayoutManager agentManager = new LinearLayoutManager(getActivity());
        agentManager.setOrientation(LinearLayoutManager.VERTICAL);
        topAgentAdapter = new TopAgentAdapter(getActivity(), topAgentList);
        topAgentAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<TopAgentBean>() {
            @Override
            public void onClick(int position, TopAgentBean bean) {
                // 跳转到经纪人详情
                JumpUtils.toBrokerDetailActivity(getActivity(), bean.getId(), "首页");
            }
        });
        // Agent row actions: phone call, message and information card.
        topAgentAdapter.setPhoneAndMessListener(new TopAgentAdapter.PhoneAndMessListener() {
            @Override
            public void clickPhone(TopAgentBean agentBean) {
                // The dial string is the VOIP number and extension joined by a comma, e.g.
                // "4001234567" and "808" give "4001234567,808". Only the VOIP part is checked for
                // emptiness.
                String phone = agentBean.getVoip_no() + "," + agentBean.getExt_no();
                if (!TextUtils.isEmpty(agentBean.getVoip_no())) {
                    // The extra bundle of chat details is built only when the agent has an IM id.
                    // Otherwise null is passed to CallPhone.mCallPhone.
                    android.os.Bundle bundle = null;
                    if (!TextUtils.isEmpty(agentBean.getIm_uuid())) {
                        bundle = new android.os.Bundle();
                        bundle.putInt("broker_id", agentBean.getId());
                        bundle.putString("im_uuid", agentBean.getIm_uuid());
                        bundle.putString("name", agentBean.getAgent_name());
                        bundle.putString("pic", agentBean.getPhoto());
                        bundle.putString("phone", phone);
                        bundle.putBoolean("no_chat", true);
                        bundle.putString("me_tel", settings_token.getString("tel", ""));
                    }
                    CallPhone.mCallPhone(getActivity(), phone, bundle);
                } else {
                    Toast.makeText(mActivity, "该经纪人未预留手机号！", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void clickMessage(TopAgentBean agentBean) {
                // When DataUtils.TOKEN_ACCESSKEY is the same "0" string object (== compares
                // references), the login screen opens. Otherwise the agent's id, as a string, is
                // passed to toBrokerWechatApplet.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    JumpUtils.toBrokerWechatApplet(getActivity(), agentBean.getId() + "", "首页");
                }
            }

            @Override
            public void clickInformation(TopAgentBean agentBean) {
                // Same login gate as clickMessage. A logged-in user is sent to ToBitmapActivity
                // with the agent's quality-code file and city id, but only when the agent has an
                // IM id; otherwise the tap does nothing.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    if (!TextUtils.isEmpty(agentBean.getIm_uuid())) {
                        Intent intent = new Intent(getActivity(), ToBitmapActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("QualityCodeFile", agentBean.getQualityCodeFile());
                        bundle.putInt("City_id", agentBean.getCity_id());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        rv_top_agent = (RecyclerView) findViewById(R.id.rv_top_agent);
        rv_top_agent.setLayoutManager(agentManager);
        rv_top_agent.setNestedScrollingEnabled(false);
        rv_top_agent.setAdapter(topAgentAdapter);
        //加载首页各模块数据
        getSecondData();
        getRentData();
        getHomeIcon();
        getAgentData();
        getNewsData();
        getConsultData();
        // Heights converted from dp to pixels. headerHeight sets the span of the fade-in, and
        // showSearch sets the scroll position after which the top search icon appears.
        final int headerHeight = DisplayUtils.dip2px(52);
        int showSearch = DisplayUtils.dip2px(105);
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Above 300 px the solid top bar replaces the white one, and its background alpha
                // ramps from 0 to 255 over headerHeight pixels. Example: at density 3,
                // headerHeight is 156 px, so scrollY 378 gives dstY 78 and alpha 78 * 255 / 156 =
                // 127. mutate() keeps the alpha change from reaching other views that share the
                // same drawable.
                if (scrollY > 300) {
                    ll_top_bar.setVisibility(View.VISIBLE);
                    ll_top_bar_white.setVisibility(View.GONE);
                    int dstY = scrollY - 300;
                    if (dstY <= headerHeight) {
                        ll_top_bar.getBackground().mutate().setAlpha(dstY * 0xff / headerHeight);
                    } else {
                        ll_top_bar.getBackground().mutate().setAlpha(0xff);
                    }

                    // Checked only inside the above-300 branch. At density 3, showSearch is 315
                    // px, so the icon stays hidden between 300 and 315 px.
                    if (scrollY > showSearch) {
                        iv_top_bar_search.setVisibility(View.VISIBLE);
                    } else {
                        iv_top_bar_search.setVisibility(View.GONE);
                    }

                    // The divider uses a fixed 400 px threshold, not a dp-converted one.
                    if (scrollY > 400) {
                        tv_line.setVisibility(View.VISIBLE);
                    } else {
                        tv_line.setVisibility(View.GONE);
                    }
                } else {
                    ll_top_bar.setVisibility(View.GONE);
                    ll_top_bar_white.setVisibility(View.VISIBLE);
                }

            }
        });
        // Both calls put the page at the top once the lists and listener are attached.
        scrollView.scrollTo(0, 0);
        scrollView.smoothScrollTo(0, 0);

        ll_secondhand = (LinearLayout) findViewById(R.id.ll_secondhand);
        ll_renting = (LinearLayout) findViewById(R.id.ll_renting);
        tv_more_rent = findViewById(R.id.tv_more_rent);
        ll_map_find = (LinearLayout) findViewById(R.id.ll_map_find);
        ll_owner = (LinearLayout) findViewById(R.id.ll_owner);
        ll_agent = (LinearLayout) findViewById(R.id.ll_agent);
        ll_demand = (LinearLayout) findViewById(R.id.ll_demand);
        ll_bns = (LinearLayout) findViewById(R.id.ll_bns);
        ll_bns_new_house = (LinearLayout) findViewById(R.id.ll_bns_new_house);
        tv_bns_or_estate = (TextView) findViewById(R.id.tv_bns_or_estate);
        // TOKEN_CITY "1" labels the tile as business; any other value labels it as estate. The
        // dialog callback and the ll_bns click follow the same rule.
        if (DataUtils.TOKEN_CITY.equals("1")) {
            tv_bns_or_estate.setText("商用");
        } else {
            tv_bns_or_estate.setText("小区");
        }
        test_banner = (LinearLayout) findViewById(R.id.test_banner);
        ll_withe_city = (LinearLayout) findViewById(R.id.ll_withe_city);
        ll_secondhand.setOnClickListener(this);
        ll_renting.setOnClickListener(this);
        tv_more_rent.setOnClickListener(this);
        ll_map_find.setOnClickListener(this);
        ll_owner.setOnClickListener(this);
        test_banner.setOnClickListener(this);
        ll_withe_city.setOnClickListener(this);
        ll_agent.setOnClickListener(this);
        ll_demand.setOnClickListener(this);
        ll_bns.setOnClickListener(this);
        ll_bns_new_house.setOnClickListener(this);
        tv_hot = (TextView) findViewById(R.id.tv_hot);
        tv_hot.setOnClickListener(this);
        iv_bar_search = (ImageView) findViewById(R.id.iv_bar_search);
        iv_bar_search.setOnClickListener(this);
    }


    /**
     * Handles each location fix. On success with a city name, it derives location_code. If that
     * matches the stored code, it adopts the city name and stores the code. Otherwise it may ask
     * the user whether to switch cities. Failed fixes are only logged.
     */
    private class MyAMapLocationListener implements AMapLocationListener {

        public MyAMapLocationListener() {

        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    Log.e("位置：", String.valueOf(aMapLocation.getCity()));
                    if (aMapLocation.getCity() != null) {
                        final SharedPreferences.Editor editor = getActivity().getSharedPreferences("city", 0).edit();
                        location_code = datautil.setcity(aMapLocation.getCity());
                        String location = "当前城市定位到 " + aMapLocation.getCity();
                        // Same code as stored. A name outside the three supported cities makes
                        // city the default name and TOKEN_CITY "1", yet the labels still show the
                        // located name.
                        if (code == location_code) {
                            if (aMapLocation.getCity().equals("上海市") || aMapLocation.getCity().equals("苏州市") || aMapLocation.getCity().equals("杭州市")) {
                                city = aMapLocation.getCity();
                            } else {
                                city = "上海市";
                                DataUtils.TOKEN_CITY = "1";
                            }
                            tv_province.setText(aMapLocation.getCity());
                            city_black.setText(aMapLocation.getCity());
                            editor.putInt("city_val", location_code).commit();
                        } else {
                            /**
                             * 排除第一次定位
                             */
                            if (code != 0 && location_code != 0 && !is_dialog) {
                                is_dialog = true;
                                // The editor was captured as final so the dialog callback can
                                // commit the new code after the user confirms.
                                new CityDialog(getActivity(), location, "") {
                                    @Override
                                    public void callback(boolean type) {
                                        // Confirming applies the new city to the labels and
                                        // TOKEN_CITY, relabels the business/estate tile, reloads
                                        // all six sections for that city and only then stores the
                                        // code. Declining changes nothing, and is_dialog stays
                                        // true.
                                        if (type) {//选择确定
                                            setCity(location_code);
                                            tv_bns_or_estate.setText(DataUtils.TOKEN_CITY.equals("1") ? "商用" : "小区");
                                            getHomeIcon();
                                            getSecondData();
                                            getRentData();
                                            getNewsData();
                                            getAgentData();
                                            getConsultData();
                                            editor.putInt("city_val", location_code).commit();
                                        }
                                    }
                                }.show();
                            }
                        }

                    }


                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    }

    //获取首页数据
    private void getSecondData() {
        // Loads the recommended second-hand houses. Every item is marked as recommended with type
        // 1 before being handed to the handler. A missing data object or an empty list sends no
        // message, so the previous list stays on screen.
        HttpUtils.doGet(urlhead + "handhouse/ManagerRecSearch_3", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("home", "失败。。。");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String str = null;// 请求失败

                try {
                    // An OkHttp response body can be read only once. An IOException leaves str
                    // null, and the empty check then skips parsing.
                    str = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(str)) {
                    Log.w("home店长力荐 ", str);
                    TypeToken<ResponseBean<SecondhandBean>> tt = new TypeToken<ResponseBean<SecondhandBean>>() {
                    };
                    Gson gson = new Gson();
                    ResponseBean<SecondhandBean> responseBean = gson.fromJson(str, tt.getType());
                    List<SecondhandBean> list = responseBean.getData() == null ? null : responseBean.getData().getList();
                    if (list != null && list.size() != 0) {
                        for (SecondhandBean temp : list) {
                            temp.setRecommend(true);
                            temp.setType(1);
                        }
                        Log.w("home", "店长力荐 " + list.size());
                        handler.obtainMessage(REQUEST_SECOND_HOUSE, list).sendToTarget();
                    } else {
                        Log.w("home", "店长力荐  空啊 啊啊 啊啊啊");
                    }
                }

            }
        });
    }

    private void getRentData() {
        // Loads the preferred rentals the same way as getSecondData, but without changing the
        // items.
        HttpUtils.doGet(urlhead + "rental/PreferredR", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("home", "失败。。。");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String str = null;// 请求失败

                try {
                    str = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(str)) {
                    TypeToken<ResponseBean<RentingBean>> tt = new TypeToken<ResponseBean<RentingBean>>() {
                    };
                    Gson gson = new Gson();
                    ResponseBean<RentingBean> responseBean = gson.fromJson(str, tt.getType());
                    List<RentingBean> list = responseBean.getData() == null ? null : responseBean.getData().getList();
                    if (list != null && list.size() != 0) {
                        Log.w("home", "优选租房 " + list.size());
                        handler.obtainMessage(REQUEST_RENT_HOUSE, list).sendToTarget();
                    } else {
                        Log.w("home", "优选租房  空啊 啊啊 啊啊啊");
                    }
                }
            }
        });
    }

    /**
     * Loads the image URLs for the banner and the feature tiles. It switches to the UI thread with
     * runOnUiThread rather than the handler.
     */
    private void getHomeIcon() {
        HttpUtils.doGet(urlhead + "index/GetIndexPic", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("home", "失败。。。");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String str = null;// 请求失败
                try {
                    str = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(str)) {
                    final HomeIconBean iconBean = GsonUtils.parseJson(str, HomeIconBean.class);
                    // The activity is checked on the network thread and again inside the runnable,
                    // because the fragment can detach between posting and running.
                    final android.app.Activity activity = getActivity();
                    if (iconBean != null && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                HomeIconBean.DataDTO data = iconBean.getData();
                                // Each null URL becomes an empty string, and each Glide request
                                // names its own bundled image as the error fallback for that tile.
                                String iv_bg_s = (data.getBanner() == null ? "" : data.getBanner());
                                String iv_ershou_s = (data.getBuyhouse() == null ? "" : data.getBuyhouse());
                                String iv_renting_s = (data.getRental() == null ? "" : data.getRental());
                                String iv_bns_s = (data.getCommercial() == null ? "" : data.getCommercial());
                                String iv_new_house_s = (data.getNewhouse() == null ? "" : data.getNewhouse());
                                String iv_owner_s = (data.getEntrust() == null ? "" : data.getEntrust());
                                String iv_zhaofang_s = (data.getFindroom() == null ? "" : data.getFindroom());
                                String iv_jingjiren_s = (data.getAgent() == null ? "" : data.getAgent());
                                String iv_map_find_s = (data.getMap() == null ? "" : data.getMap());

                                Glide.with(getActivity())
                                        .load(iv_bg_s)
                                        .error(R.mipmap.home_bg_pic_vr)
                                        .into(iv_home_bg);
                                Glide.with(getActivity())
                                        .load(iv_ershou_s)
                                        .error(R.mipmap.icon_ershou)
                                        .into(iv_ershou);
                                Glide.with(getActivity())
                                        .load(iv_renting_s)
                                        .error(R.mipmap.icon_renting)
                                        .into(iv_renting);
                                Glide.with(getActivity())
                                        .load(iv_bns_s)
                                        .error(R.mipmap.bns_icon)
                                        .into(iv_bns);
                                Glide.with(getActivity())
                                        .load(iv_new_house_s)
                                        .error(R.mipmap.new_house_icon)
                                        .into(iv_new_house);
                                Glide.with(getActivity())
                                        .load(iv_owner_s)
                                        .error(R.mipmap.icon_owner)
                                        .into(iv_owner);
                                Glide.with(getActivity())
                                        .load(iv_zhaofang_s)
                                        .error(R.mipmap.demand_0328)
                                        .into(iv_zhaofang);
                                Glide.with(getActivity())
                                        .load(iv_jingjiren_s)
                                        .error(R.mipmap.agent_0328)
                                        .into(iv_jingjiren);
                                Glide.with(getActivity())
                                        .load(iv_map_find_s)
                                        .error(R.mipmap.icon_map_find)
                                        .into(iv_map_find);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Loads the gold-agent list. The raw body is logged before parsing, and an empty list leaves
     * the current agents in place.
     */
    private void getAgentData() {
        HttpUtils.doGet(urlhead + "agent/GAgent_app", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("home", "失败。。。");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String str = null;// 请求失败
                try {
                    str = response.body().string();
                    Log.w("home2", "金牌经纪人 " + str);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(str)) {
                    TypeToken<ResponseBean<TopAgentBean>> tt = new TypeToken<ResponseBean<TopAgentBean>>() {
                    };
                    Gson gson = new Gson();
                    ResponseBean<TopAgentBean> rsb = gson.fromJson(str, tt.getType());
                    List<TopAgentBean> list = rsb.getData() == null ? null : rsb.getData().getList();
                    if (list != null && list.size() != 0) {
                        Log.w("home", "金牌经纪人 " + list.size());
                        handler.obtainMessage(REQUEST_TOP_AGENT, list).sendToTarget();
                    } else {
                        Log.w("home", "金牌经纪人 空啊 啊啊 啊啊啊");
                    }
                }
            }
        });
    }

    /**
     * Loads the scrolling headlines. ResponseDataBean.getData() returns the list directly, unlike
     * ResponseBean, whose list is nested under getData().getList().
     */
    private void getNewsData() {
        HttpUtils.doGet(urlhead + "news/GetIndexRollNews", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("home", "失败。。。");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String str = null;// 请求失败
                try {
                    str = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(str)) {
                    TypeToken<ResponseDataBean<NewsModel>> tt = new TypeToken<ResponseDataBean<NewsModel>>() {
                    };
                    Gson gson = new Gson();
                    ResponseDataBean<NewsModel> rsb = gson.fromJson(str, tt.getType());
                    List<NewsModel> newsList = rsb.getData();
                    if (newsList != null && newsList.size() != 0) {
                        Log.w("home", "小广告 " + newsList.size());
                        // newsBeanList is refilled here on the callback thread, before
                        // REQUEST_NEWS reaches the handler that hands it to the marquee.
                        newsBeanList.clear();
                        newsBeanList.addAll(newsList);
                        handler.sendEmptyMessage(REQUEST_NEWS);
                    } else {
                        Log.w("home", "小广告 空啊 啊啊 啊啊啊");
                    }
                }
            }
        });
    }

    /**
     * Makes two independent requests: type=1 feeds deal_consult through REQUEST_DEAL_CONSULT, and
     * type=2 feeds loan_consult through REQUEST_LAW_CONSULT. Each response carries a single
     * LawConsultBean rather than a list.
     */
    private void getConsultData() {
        HttpUtils.doGet(urlhead + "agent/GetTransactionConsultaction_App?type=1", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("home", "失败。。。");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String str = null;// 请求失败
                try {
                    str = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(str)) {
                    TypeToken<Response1<LawConsultBean>> tt = new TypeToken<Response1<LawConsultBean>>() {
                    };
                    Gson gson = new Gson();
                    Response1<LawConsultBean> rsb = gson.fromJson(str, tt.getType());
                    LawConsultBean consultBean = rsb.getData();
                    if (consultBean == null) {
                        Log.w("home", "交易咨询 空啊 啊啊 啊啊啊");
                    } else {
                        Log.w("home", "交易咨询 ");
                        // A plain Message carries the bean. The handler serializes it back to JSON
                        // for the click route.
                        Message msg = new Message();
                        msg.what = REQUEST_DEAL_CONSULT;
                        msg.obj = consultBean;
                        handler.sendMessage(msg);
                    }
                }
            }
        });

        HttpUtils.doGet(urlhead + "agent/GetTransactionConsultaction_App?type=2", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("home", "失败。。。");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String str = null;// 请求失败
                try {
                    str = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(str)) {
                    TypeToken<Response1<LawConsultBean>> tt = new TypeToken<Response1<LawConsultBean>>() {
                    };
                    Gson gson = new Gson();
                    Response1<LawConsultBean> rsb = gson.fromJson(str, tt.getType());
                    // This second request also guards against Gson returning no object before
                    // reading the data.
                    if (rsb != null) {
                        LawConsultBean consultBean = rsb.getData();
                        if (consultBean == null) {
                            Log.w("home", "贷款咨询 空啊 啊啊 啊啊啊");
                        } else {
                            Log.w("home", "贷款咨询 ");
                            Message msg = new Message();
                            msg.what = REQUEST_LAW_CONSULT;
                            msg.obj = consultBean;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stops and releases the AMap client after the base teardown. The null check covers the case
     * where an Intent city meant location() never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }


    /**
     * Routes each registered view id to a screen, always tagging "首页" as the source. Both search
     * icons open search type 1. The banner and the city row open the city picker with city, which
     * may still be "". The consult tiles pass dealJson or lawJson, which are null until their
     * responses have been handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_secondhand:
                JumpUtils.toSecondHandHomeActivity(getActivity(), "", "首页");
                break;
            case R.id.ll_renting:
            case R.id.tv_more_rent:
                JumpUtils.toRentingHomeActivity(getActivity(), "", "首页");
                break;
            case R.id.tv_hot:
                JumpUtils.toSecondHandHomeActivity(getActivity(), "", "首页");
                break;
            case R.id.ll_map_find:
                JumpUtils.toMaplookhousegActivity(getActivity(), "", 0, "首页");
                break;
            case R.id.ll_owner:
                // Owner entrustment needs a login. When TOKEN_ACCESSKEY is the "0" string object,
                // the login screen opens instead.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    FragmentReservationAndCommission.lanuch(getActivity());
                }

                break;
            case R.id.ll_agent:
                JumpUtils.toBrokerHomeActivity(getActivity(), "首页");
                break;
            case R.id.ll_demand:
                // The demand screen uses the same login gate as ll_owner.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    FragmentNeed.lanuch(getActivity());
                }

                break;
            case R.id.ll_bns:
                // The same tile leads to the business screen for TOKEN_CITY "1" and to the estate
                // screen otherwise, matching its label.
                if (DataUtils.TOKEN_CITY.equals("1")) {
                    JumpUtils.toBusinessActivity(getActivity(), "首页");
                } else {
                    JumpUtils.toEstateHomeActivity(getActivity(), "", "首页");
                }

                break;
            case R.id.ll_bns_new_house:
                JumpUtils.toNewHouseAgentActivity(getActivity(), "首页");
                break;
            case R.id.test_banner:
                JumpUtils.toCityActivity(getActivity(), city, "首页");
                break;
            case R.id.ll_withe_city:
                JumpUtils.toCityActivity(getActivity(), city, "首页");
                break;
            case R.id.iv_bar_search:
                JumpUtils.toSearchActivity(getActivity(), 1, "首页");
                break;
            case R.id.iv_top_bar_search:
                JumpUtils.toSearchActivity(getActivity(), 1, "首页");
                break;
            case R.id.tv_news_more:
                JumpUtils.toNewsHomeActivity(getActivity(), "首页");
                break;
            case R.id.more_recog:
                JumpUtils.toBillboardHomeActivity(getActivity(), "首页");
                break;
            case R.id.deal_consult:
                JumpUtils.toConsultActivity(getActivity(), dealJson, true, "首页");
                break;
            case R.id.loan_consult:
                JumpUtils.toConsultActivity(getActivity(), lawJson, false, "首页");
                break;
            default:
                break;
        }
    }
}
