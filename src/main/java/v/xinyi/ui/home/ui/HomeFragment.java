/*
 * Builds the home screen of a property app. It picks a city, loads home data from the index
 * endpoint, and fills a horizontal house list, a horizontal news list and an ad banner from the
 * reply. The city comes from an Intent extra when one is passed, or else from the code saved in
 * the "city" preferences. A continuous AMap location client may later offer to switch to the
 * located city through a dialog. getindexdata clears the shared lists, sends the request and
 * passes the body to initindexdata, which parses each section and posts adapter and banner updates
 * to the UI thread. The static DataUtils.TOKEN_CITY, set by setCity, decides the label and the
 * target of the business tile.
 */
package v.xinyi.ui.home.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jaeger.library.StatusBarUtil;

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
import v.xinyi.ui.base.Banner.Banner;
import v.xinyi.ui.base.Banner.listener.OnBannerListener;
import v.xinyi.ui.base.Banner.loader.GlideImageLoader;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.ui.ActivityWebView;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.ui.FragmentNeed;
import v.xinyi.ui.base.ui.FragmentReservationAndCommission;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.CityDialog;
import v.xinyi.ui.home.adapter.HomeHouseAdapter;
import v.xinyi.ui.home.adapter.HomeInformationAdapter;
import v.xinyi.ui.home.bean.HomeHouseBean;
import v.xinyi.ui.home.bean.HomeInformationBean;
import v.xinyi.ui.utils.DisplayUtils;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import v.xinyi.ui.widget.view.MyScrollView;

/**
 * Acts as the single click handler for every tile, search icon and city label registered in
 * initView; the scroll view, both lists and the banner use their own listeners.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_hot, tv_news_more, tv_province, city_black, textView2;
    private ImageView iv_bar_search, iv_top_bar_search;

    private LinearLayout ll_secondhand, ll_renting, ll_map_find, ll_owner, ll_agent;
    private LinearLayout ll_demand, ll_bns, ll_bns_new_house, test_banner, ll_withe_city, ll_top_bar, ll_top_bar_white;
    private TextView tv_line, tv_bns_or_estate;
    private RecyclerView recycleview_home_house, recycleview_home_infomation;//house
    private MyScrollView scrollView;
    /**
     * Handed to the adapters by reference, so getindexdata clears these lists and initindexdata
     * refills them in place before the adapters are notified.
     */
    private List<HomeHouseBean> houseBeanList = new ArrayList<>();
    private List<HomeInformationBean> infoBeanList = new ArrayList<>();
    private HomeHouseAdapter homeHouseAdapter;
    private HomeInformationAdapter homeInfonAdapter;
    private UrlUtils url = new UrlUtils();
    /**
     * Base for the home request; getindexdata appends "index/get" to it.
     */
    private String urlhead = "https://api.realty.example/api/";
    private DataUtils datautil = new DataUtils();
    //banner
    Banner banner;
    /**
     * image, banner_title and banner_url gain one entry each per ad, so one index names the same
     * ad in all three; the banner click handler depends on this to pair a position with its title
     * and target.
     */
    private List<String> image = new ArrayList<>();
    private List<String> banner_title = new ArrayList<>();
    private List<banner_bean> banner_url = new ArrayList<>();

    //定位
    public int location_code = 0;//定位获取的城市代码
    /**
     * Loaded from preferences in initView, 0 when nothing was saved, and compared with
     * location_code on each location fix.
     */
    public int code = 0;//本地存储的城市代码0.不存在 1.上海市 2.苏州市 3.杭州市
    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 声明AMapLocationListener 监听器对象
     */
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;
    private String city = "";
    /**
     * Set on the first mismatch prompt and never cleared in this class, so the switch dialog
     * appears at most once per fragment instance even though location keeps running.
     */
    private boolean is_dialog = false;//定位后的弹框

    private Dialog mWeiboDialog;

    //切换城市
    private void setCity(int code_city) {
        // Values outside 0 to 3 match no case and leave both labels and DataUtils.TOKEN_CITY
        // unchanged; 0, meaning nothing stored, falls back to Shanghai with token "1".
        switch (code_city) {
            case 1://上海市
                tv_province.setText("上海市");
                city_black.setText("上海市");
                DataUtils.TOKEN_CITY = "1";
                break;
            case 2://苏州市
                tv_province.setText("苏州市");
                city_black.setText("苏州市");
                DataUtils.TOKEN_CITY = "2";
                break;
            case 3://杭州市
                tv_province.setText("杭州市");
                city_black.setText("杭州市");
                DataUtils.TOKEN_CITY = "3";
                break;
            case 0://默认
                tv_province.setText("上海市");
                city_black.setText("上海市");
                DataUtils.TOKEN_CITY = "1";
                break;
        }
    }

    //定位
    private void location() {
        //初始化client
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        // The listener is attached before startLocation so that every fix from the client reaches
        // MyAMapLocationListener.
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 选择定位模式
        mLocationOption.setNeedAddress(true);
        // Continuous mode with the 3000000 ms interval below gives one fix about every 50 minutes,
        // so onLocationChanged can run several times while the fragment lives; onDestroy stops the
        // client.
        mLocationOption.setOnceLocation(false);// 连续定位
        mLocationOption.setWifiActiveScan(true);//设置是否强制刷新WIFI
        mLocationOption.setMockEnable(false);//设置是否允许模拟位置
        mLocationOption.setInterval(3000000); // 定位时间间隔，单位毫秒

        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), null);
        SharedPreferences preferences = getActivity().getSharedPreferences("city", Context.MODE_PRIVATE);
        // Saved city code, 0 when none was saved; setCity(code) below applies it before any Intent
        // extra or location result can change the labels.
        code = preferences.getInt("city_val", 0);

        tv_province = (TextView) findViewById(R.id.tv_province);
        city_black = (TextView) findViewById(R.id.city_black);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setOnClickListener(this);
        setCity(code);
        // An extra named city wins over location: its name is shown as given, converted with
        // datautil.setcity and saved, and no location client is started. A bundle without that
        // key, or no bundle at all, falls through to location(). The extra path does not call
        // setCity, so the token still comes from the saved code.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {//使用传入的城市
            {
                String city = bundle.getString("city");
                if (city == null) {
                    location();
                } else {
                    tv_province.setText("" + city);
                    city_black.setText("" + city);
                    location_code = datautil.setcity(city);
                    preferences.edit().putInt("city_val", location_code).commit();
                }
            }
        } else {//定位
            location();
        }
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        ll_top_bar = (LinearLayout) findViewById(R.id.ll_top_bar);
        tv_line = (TextView) findViewById(R.id.tv_line);
        ll_top_bar_white = (LinearLayout) findViewById(R.id.ll_top_bar_white);
        iv_top_bar_search = (ImageView) findViewById(R.id.iv_top_bar_search);
        iv_top_bar_search.setOnClickListener(this);
        //推荐小区
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Both lists scroll sideways and share the home data load below.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleview_home_house = (RecyclerView) findViewById(R.id.recycleview_home_house);
        recycleview_home_house.setLayoutManager(linearLayoutManager);
        homeHouseAdapter = new HomeHouseAdapter(getActivity(), houseBeanList);
        homeHouseAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HomeHouseBean>() {
            @Override
            public void onClick(int position, HomeHouseBean data) {
                // A recommended house opens its second-hand detail by the bean's id.
                JumpUtils.toSecondHandDetailActivity(getActivity(), data.id, "首页");
            }
        });
        recycleview_home_house.setAdapter(homeHouseAdapter);
        //房产资讯
        LinearLayoutManager linearLayoutManager_infomation = new LinearLayoutManager(getActivity());
        linearLayoutManager_infomation.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleview_home_infomation = (RecyclerView) findViewById(R.id.recycleview_home_infomation);
        recycleview_home_infomation.setLayoutManager(linearLayoutManager_infomation);
        homeInfonAdapter = new HomeInformationAdapter(getActivity(), infoBeanList);
        homeInfonAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HomeInformationBean>() {
            @Override
            public void onClick(int position, HomeInformationBean data) {
                // A news item opens news detail by its id.
                JumpUtils.toNewsDetailActivity(getActivity(), data.id, "首页");
            }
        });
        recycleview_home_infomation.setAdapter(homeInfonAdapter);

        //更新首页数据
        getindexdata();

        //判断滑动
        final int layer = DisplayUtils.dip2px(52);//滑动渐变的layer
        // Both distances are converted from dp so they scale with screen density; the 300 and 400
        // thresholds in the listener are raw pixels.
        final int show_search_distance = DisplayUtils.dip2px(105);//显示搜索ico的距离
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Below 300 px the white bar shows. Past that point the coloured bar fades in over
                // layer pixels. Example: if layer is 156 px and scrollY is 378, alpha is (378 -
                // 300) * 255 / 156 = 127; from scrollY 456 on, alpha stays 255.
                if (scrollY > 300) {
                    ll_top_bar.setVisibility(View.VISIBLE);
                    ll_top_bar_white.setVisibility(View.GONE);
                    if (scrollY - 300 <= layer) {
                        float scale = (float) (scrollY - 300) * 255 / layer;
                        // mutate gives this view its own drawable state so the alpha change does
                        // not spread to other views that share the same background drawable.
                        ll_top_bar.getBackground().mutate().setAlpha((int) scale);
                    } else {
                        ll_top_bar.getBackground().mutate().setAlpha(255);
                    }
                    // The search icon and the divider are only toggled inside this branch, so they
                    // keep their last state while the coloured bar is hidden.
                    if (scrollY > show_search_distance) {
                        iv_top_bar_search.setVisibility(View.VISIBLE);
                    } else {
                        iv_top_bar_search.setVisibility(View.GONE);
                    }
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
        // Starts the page at the top so the bar state matches scrollY 0.
        scrollView.scrollTo(0, 0);
        scrollView.smoothScrollTo(0, 0);
        ll_secondhand = (LinearLayout) findViewById(R.id.ll_secondhand);
        ll_renting = (LinearLayout) findViewById(R.id.ll_renting);
        ll_map_find = (LinearLayout) findViewById(R.id.ll_map_find);
        ll_owner = (LinearLayout) findViewById(R.id.ll_owner);
        ll_agent = (LinearLayout) findViewById(R.id.ll_agent);
        ll_demand = (LinearLayout) findViewById(R.id.ll_demand);
        ll_bns = (LinearLayout) findViewById(R.id.ll_bns);
        ll_bns_new_house = (LinearLayout) findViewById(R.id.ll_bns_new_house);
        tv_bns_or_estate = (TextView) findViewById(R.id.tv_bns_or_estate);
        // TOKEN_CITY is read once here, after setCity(code). A later switch from the city dialog
        // changes the token but not this label until the view is built again.
        if (DataUtils.TOKEN_CITY.equals("1")) {
            tv_bns_or_estate.setText("商用");
        } else {
            tv_bns_or_estate.setText("小区");
        }
        test_banner = (LinearLayout) findViewById(R.id.test_banner);
        ll_withe_city = (LinearLayout) findViewById(R.id.ll_withe_city);
        ll_secondhand.setOnClickListener(this);
        ll_renting.setOnClickListener(this);
        ll_map_find.setOnClickListener(this);
        ll_owner.setOnClickListener(this);
        test_banner.setOnClickListener(this);
        ll_withe_city.setOnClickListener(this);
        ll_agent.setOnClickListener(this);
        ll_demand.setOnClickListener(this);
        ll_bns.setOnClickListener(this);
        ll_bns_new_house.setOnClickListener(this);

        //热榜前十
        tv_hot = (TextView) findViewById(R.id.tv_hot);
        tv_news_more = (TextView) findViewById(R.id.tv_news_more);
        tv_hot.setOnClickListener(this);
        tv_news_more.setOnClickListener(this);
        iv_bar_search = (ImageView) findViewById(R.id.iv_bar_search);
        iv_bar_search.setOnClickListener(this);
        //banner
        banner = (Banner) findViewById(R.id.banner);
    }

    private void getindexdata() {//获取首页数据
        // The loading dialog is closed in onFailure or as the first step of initindexdata.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "数据加载中...");
        // All five lists are emptied before the request, so a reload, such as after a city switch,
        // replaces the old items rather than appending to them.
        houseBeanList.clear();
        image.clear();
        banner_title.clear();
        banner_url.clear();
        infoBeanList.clear();
        HttpUtils.doGet(urlhead + "index/get", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-------测试------", e.toString());
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body string goes straight to initindexdata, which parses inside this
                // callback and posts only the view work to the UI thread.
                initindexdata(response.body().string());
            }
        });
    }

    private void initindexdata(String response) {
        WeiboDialogUtils.closeDialog(mWeiboDialog);
        // Sections are parsed in this order. Index 2, NewsList, comes last, and the banner is
        // built only when that index is reached, after all three sections have filled their lists.
        String name[] = {"TopTenList", "AdsList", "NewsList"};
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only Code 100 is handled. Any other code, or a missing Data object, leaves the
            // cleared lists in place and notifies no adapter.
            int code = jsonObject.optInt("Code");
            if (code == 100) {
                JSONObject obj_Data = jsonObject.optJSONObject("Data");
                Log.i("---------------", response);
                if (obj_Data != null) {
                    for (int i = 0; i < name.length; i++) {
                        JSONObject jo = obj_Data.optJSONObject(name[i]);
                        // A missing section is read as an empty one.
                        JSONArray obj_list = jo != null ? jo.optJSONArray("List") : null;
                        if (obj_list != null && !obj_list.equals("[]")) {
                            // Each element of the section list becomes one entry in the list that
                            // matches the section name.
                            for (int len_list = 0; len_list < obj_list.length(); len_list++) {
                                JSONObject jo_list = obj_list.optJSONObject(len_list);
                                List<String> house_lable = new ArrayList<>();
                                // The comparison is by reference; it matches because name holds
                                // the same string literals, which Java interns.
                                if (name[i] == "TopTenList") {
                                    List<String> lables = new ArrayList<>();
                                    int id = jo_list.optInt("id");
                                    Double total_price = jo_list.optDouble("total_price");
                                    // The item's name goes into the bean slot this code calls
                                    // unit_price_CH, and house_type goes into label.
                                    String unit_price_CH = jo_list.optString("name");
                                    String label = jo_list.optString("house_type");
                                    String main_pic = jo_list.optString("main_pic");
                                    Double housing_area = jo_list.optDouble("housing_area");
                                    // Area is truncated, not rounded: 89.7 becomes 89. A missing
                                    // housing_area reads as NaN from optDouble, and NaN.intValue()
                                    // gives 0.
                                    int area = housing_area.intValue();
                                    int house_direction = jo_list.optInt("orientation");

                                    houseBeanList.add(new HomeHouseBean(id, 1, total_price, 0, area, house_direction, unit_price_CH, label, main_pic));
                                } else if (name[i] == "AdsList") {
                                    // Picture paths are joined onto the image host, and the same
                                    // ad also adds its title and a banner_bean, so the three lists
                                    // grow together.
                                    image.add("https://img.realty.example/" + jo_list.optString("pic_url"));
                                    banner_title.add(jo_list.optString("title"));
                                    banner_url.add(new banner_bean(jo_list.optString("title"), jo_list.optString("url"), jo_list.optString("app_Id"), jo_list.optString("type")));
                                } else if (name[i] == "NewsList") {
                                    List<String> news_lables = new ArrayList<>();
                                    int id = jo_list.optInt("id");
                                    String title = jo_list.optString("title");
                                    String add_time = jo_list.optString("add_time");
                                    String main_pic = jo_list.optString("pic_url");
                                    // ext_param1 is read as an array of objects whose label_name
                                    // values become the news tags; a missing array gives an empty
                                    // tag list.
                                    JSONArray news_lable = jo_list.optJSONArray("ext_param1");
                                    if (news_lable != null && !news_lable.equals("[]")) {
                                        for (int len_news = 0; len_news < news_lable.length(); len_news++) {
                                            JSONObject news_obj = news_lable.optJSONObject(len_news);
                                            news_lables.add(news_obj.optString("label_name"));
                                        }
                                    }
                                    infoBeanList.add(new HomeInformationBean(id, title, add_time, main_pic, news_lables));
                                }
                            }
                        }
                        // If the fragment is detached at this point, the method stops and drops
                        // the remaining sections.
                        if (getActivity() == null) return;
                        final int finalI = i;
                        // Posted once per section, so the adapters are notified up to three times
                        // per load; each section's items are added before its post.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                homeHouseAdapter.notifyDataSetChanged();
                                homeInfonAdapter.notifyDataSetChanged();
                                // The banner is set up only on the last section's post, when
                                // image, banner_title and banner_url are complete.
                                if (finalI == 2) {
                                    // With no ads the banner is hidden. Otherwise it gets a copy
                                    // of the image list, so a later clear in getindexdata does not
                                    // empty what the banner holds. Its titles come from
                                    // XinYiApp.titles, not from banner_title.
                                    if (image.size() == 0) {//没图隐藏
                                        banner.setVisibility(View.GONE);
                                    } else {
                                        banner.setImages(new ArrayList<String>(image))
                                                .setBannerTitles(XinYiApp.titles)
                                                .setDelayTime(5000)//轮播时间
                                                .setBannerStyle(0)
                                                .setImageLoader(new GlideImageLoader())
                                                .setOnBannerListener(new OnBannerListener() {
                                                    @Override
                                                    public void OnBannerClick(int position) {
                                                        // Ads with a missing, "null" or empty type do
                                                        // nothing on click. Any type other than "4" opens
                                                        // news detail, which needs app_Id to be a whole
                                                        // number, since Integer.parseInt throws otherwise.
                                                        // Type "4" opens a web page only when its url is
                                                        // neither empty nor "null".
                                                        if (banner_url.get(position).getType() != null && !banner_url.get(position).getType().equals("null") && !banner_url.get(position).getType().equals("")) {
                                                            if (!banner_url.get(position).getType().equals("4")) {//跳转到资讯详情
                                                                JumpUtils.toNewsDetailActivity(getActivity(), Integer.parseInt(banner_url.get(position).getApp_Id()), "首页");
                                                            } else {//跳转到专题详情
                                                                if (!banner_url.get(position).getBanner_url().equals("null") && !banner_url.get(position).getBanner_url().equals("") && banner_url.get(position).getBanner_url() != null) {//跳转到html界面
                                                                    Intent intent = new Intent(getActivity(),
                                                                            ActivityWebView.class);
                                                                    // The flag starts the web view as a new task.
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    // The title is taken from banner_title at the same
                                                                    // position, which lines up because both lists are
                                                                    // filled per ad.
                                                                    intent.putExtra("title", banner_title.get(position));
                                                                    intent.putExtra("url", banner_url.get(position).getBanner_url());
                                                                    getActivity().startActivity(intent);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }).start();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed. Sections finished before the error have already been
            // posted; later ones are skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_search:
                JumpUtils.toSearchActivity(getActivity(), 1, "首页");
                break;
            case R.id.iv_top_bar_search:
                JumpUtils.toSearchActivity(getActivity(), 1, "首页");
                break;
            // Both city entries open the city picker with city, which stays empty until a location
            // fix that matches the saved code sets it.
            case R.id.test_banner://跳转到城市选择界面
                JumpUtils.toCityActivity(getActivity(), city, "首页");
                break;
            case R.id.ll_withe_city://跳转到城市选择界面
                JumpUtils.toCityActivity(getActivity(), city, "首页");
                break;
            case R.id.ll_secondhand:
                JumpUtils.toSecondHandHomeActivity(getActivity(), "", "首页");
                break;
            case R.id.ll_renting:
                JumpUtils.toRentingHomeActivity(getActivity(), "", "首页");
                break;
            //地图找房
            case R.id.ll_map_find:
                JumpUtils.toMaplookhousegActivity(getActivity(), "", 0, "首页");
                break;
            //我要卖房
            case R.id.ll_owner:
                // An access key of "0" sends the user to login first; otherwise the sell and
                // commission screen opens. ll_demand follows the same rule for the need screen.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    FragmentReservationAndCommission.lanuch(getActivity());
                }

                break;
            //经纪人
            case R.id.ll_agent:
                JumpUtils.toBrokerHomeActivity(getActivity(), "首页");

                break;
            //我要求租
            case R.id.ll_demand:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    FragmentNeed.lanuch(getActivity());
                }
                break;
            //商办
            case R.id.ll_bns:
                // This uses the same token test as the tile label in initView: city "1" opens
                // business listings, and any other city opens estate listings.
                if (DataUtils.TOKEN_CITY.equals("1")) {
                    JumpUtils.toBusinessActivity(getActivity(), "首页");
                } else {
                    JumpUtils.toEstateHomeActivity(getActivity(), "", "首页");
                }
                break;
            //新房参考
            case R.id.ll_bns_new_house:
                JumpUtils.toBusinessNewHouseActivity(getActivity(), "首页");
                break;
            //热榜top10
            case R.id.tv_hot:
                JumpUtils.toBillboardHomeActivity(getActivity(), "首页");
                break;
            //房产资讯
            case R.id.tv_news_more:
                JumpUtils.toNewsHomeActivity(getActivity(), "首页");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client exists only if location() ran, so the null check covers the Intent-city path,
        // where it is never created.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    /**
     * 定位监听
     */
    private class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Null fixes are ignored, and a non-zero error code is only logged.
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    Log.e("位置：", String.valueOf(location.getCity()));
                    if (location.getCity() != null) {
                        final SharedPreferences.Editor edit = getActivity().getSharedPreferences("city", Context.MODE_PRIVATE).edit();
                        // location_code is the code datautil.setcity gives for the located city
                        // name. When it equals the stored code, the labels show the located name
                        // and the code is saved again.
                        location_code = datautil.setcity(location.getCity());
                        String city_name = "当前城市定位到 " + location.getCity();
                        if (code == location_code) {
                            // For a located city outside the three, city falls back to Shanghai
                            // and the token to "1", but the labels still show the located name.
                            if (location.getCity().equals("上海市") || location.getCity().equals("苏州市") || location.getCity().equals("杭州市")) {
                                city = location.getCity();
                            } else {
                                city = "上海市";
                                DataUtils.TOKEN_CITY = "1";
                            }
                            tv_province.setText(location.getCity());
                            city_black.setText(location.getCity());
                            edit.putInt("city_val", location_code).commit();
                        } else {//存储城市和定位城市不一致弹框：
                            // A mismatch prompts only when both codes are non-zero. For example,
                            // stored 1 and located 2 prompts, while a first launch with code 0
                            // keeps the Shanghai default with no prompt and nothing saved.
                            if (code != 0 && location_code != 0) {
                                if (!is_dialog) {//防多个dialog打开
                                    is_dialog = true;
                                    //弹框：
                                    CityDialog cityDialog = new CityDialog(getActivity(), city_name, "") {
                                        @Override
                                        public void callback(boolean notBind) {
                                            // On confirm, the labels and token switch, the home
                                            // data reloads for the new token, and the new code is
                                            // saved; the field code itself keeps its old value.
                                            if (notBind) {//确认切换，修改缓存
                                                setCity(location_code);
                                                //刷新首页
                                                getindexdata();
                                                edit.putInt("city_val", location_code).commit();
                                            }
                                        }
                                    };
                                    cityDialog.show();
                                }
                            }
                        }
                    }
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    }

    /**
     * Holds per-ad click data kept in step with image and banner_title. Values come from
     * optString, so a missing field arrives as an empty string and a JSON null as the text "null",
     * which is why the click handler checks for both.
     */
    class banner_bean {
        private String title;
        private String banner_url;
        private String app_Id;

        /**
         * The type decides the click target: "4" means a web page, and any other non-empty value
         * means news detail by app_Id.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String type;

        public banner_bean(String title, String banner_url, String app_Id, String type) {
            this.title = title;
            this.banner_url = banner_url;
            this.app_Id = app_Id;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public String getApp_Id() {
            return app_Id;
        }

        public void setApp_Id(String app_Id) {
            this.app_Id = app_Id;
        }
    }
}
