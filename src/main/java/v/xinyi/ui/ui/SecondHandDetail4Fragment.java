/*
 * Shows one sale or rental listing as a scrolling detail page. initView binds the views and reads
 * the listing id from the hosting activity's intent and the isZL flag from the fragment arguments;
 * getdata then fetches the detail JSON, and initdata fills the banner, prices, broker card,
 * neighbourhood block, map centre and a VR WebView on the UI thread. More requests hang off that
 * result: the recommended-broker list when no broker is bound, and the collect toggle, call
 * statistics and broker paging fired from onClick. Fields such as house_id, broker_id, phone, sn,
 * estates and the share texts are written by initdata and read later by click handlers, so those
 * handlers see their defaults until the detail response has arrived. The comparison list lives in
 * the proportions SharedPreferences as a comma-separated id string, and the map view and the
 * EventBus subscription follow the fragment lifecycle.
 */
package v.xinyi.ui.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.location.Location;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

import v.xinyi.ui.MapPeripheryActivity;
import v.xinyi.ui.R;
import v.xinyi.ui.ReportActivity;
import v.xinyi.ui.base.Banner.Banner;
import v.xinyi.ui.base.Banner.listener.OnBannerListener;
import v.xinyi.ui.base.Banner.loader.GlideImageLoader;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.ui.ActivityWebView;
import v.xinyi.ui.base.ui.BargainingActivity;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.MapContainer;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.ExpandableTextView;
import v.xinyi.ui.base.widget.ShareDialog;
import v.xinyi.ui.bean.BrokerBean;
import v.xinyi.ui.home.adapter.HomeHouseAdapter;
import v.xinyi.ui.home.bean.HomeHouseBean;
import v.xinyi.ui.home.ui.EstateHouseActivity;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.ui.util.CaseDetailImageActivity;
import v.xinyi.ui.util.CallPhone;
import v.xinyi.ui.util.EventBusBean;
import v.xinyi.ui.util.SecondBrokerAdapter;
import v.xinyi.ui.utils.BitmapUtils;
import v.xinyi.ui.utils.DisplayUtils;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.ShareUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import v.xinyi.ui.widget.view.MyScrollView;

/**
 * 二手房详情 界面设计稿No House type
 */

public class SecondHandDetail4Fragment extends BaseFragment implements View.OnClickListener,
        AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener {

    private LinearLayout ll_top_bar, ll_top_tran_bar;
    private MyScrollView scrollView;
    private TextView tv_title_top;
    /**
     * Comparison icon; switched to the add_comparison_n drawable once this listing's id is in the
     * stored comparison list, either by isComparison after loading or by the ll_proportion click.
     */
    private ImageView ll_proportion_img;
    /**
     * tv_original_price is drawn struck through (set in initView) and hidden for rentals and
     * whenever the original price equals the total price.
     */
    private TextView tv_original_price, tv_720_btn, tv_pic_btn, tv_720_vr_btn;
    private LinearLayout ll_estate, ll_im, ll_im_two, ll_no_im, ll_no_phone, ll_no_bargaining;
    private LinearLayout ll_vr;
    private RelativeLayout logo_720;
    private TextView detail_title;
    private TextView detail_tag_left;
    private TextView detail_tag_center;
    private TextView detail_tag_right;
    /**
     * Its checked state is first taken from the ext_param6 flag of the detail response; later
     * clicks send the toggle to collect().
     */
    private CheckBox detail_collect_button;
    private TextView community_name;
    private TextView community_average_price;
    private TextView community_addr;
    private ImageView houseloan_calculator;
    private ImageView expenses_calculator;
    private ImageView false_report;
    private TextView broker_exchange;
    private TextView aMap_more, community_more_yjg;
    private CircleImageView borker_photo;
    private TextView borker_name;

    /**
     * Shows total_price for a sale and rental_price for a rental, each followed by the unit chosen
     * in initdata.
     */
    private TextView current_price;
    private TextView tv_line;
    private TextView detail_house_type;

    private TextView detail_house_area;
    private TextView detail_house_sn;
    private LinearLayout detail_house_ba_linear;
    private TextView detail_house_ba, house_num_hangzhou, tv_hangzhou_house_sn, community_detail_yjg;
    private LinearLayout ll_proportion;
    private TextView detail_house_unitprice;

    private TextView detail_orientation, detail_downpayment, detail_monthly_pay, detail_decoration, detail_architecture_time;

    private TextView detail_type_house;
    private TextView detail_floor;
    private TextView detail_metro;
    /**
     * HTML description from the detail field, rendered through Html.fromHtml.
     */
    ExpandableTextView expandableText;

    private HomeHouseAdapter homeHouseAdapter;
    private List<HomeHouseBean> houseBeanList = new ArrayList<>();

    private List<BrokerBean> brokerBeanList = new ArrayList<>();

    private RecyclerView recycleview_may_like, recycleview_broker;

    private SecondBrokerAdapter secondBrokerAdapter;

    private LinearLayout ll_borker_true, ll_borker_false, ll_broker_detail_a;

    /**
     * Id of the broker bound to the listing, read from the ext_param1 object; it stays 0 when the
     * response carries no broker object, and that 0 is then what the broker-list request, the
     * broker page and the WeChat applet jump receive.
     */
    private int broker_id = 0;
    /**
     * Broker name and photo URL kept only so the phone click can put them in the chat bundle
     * passed to CallPhone.
     */
    private String borker_name_im = "", borker_pic = "";
    /**
     * Chat id of the bound broker; when it is empty the phone click passes a null bundle, so the
     * call goes out without any chat or house data attached.
     */
    private String im_uuid = "";

    /**
     * Filled by initdata: share_title and share_pic feed the mini-program share, and all four go
     * into the call bundle as house name, price, picture and detail.
     */
    private String share_title, share_content, share_price, share_pic;

    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.realty.example/api/";
    private DataUtils dataUtils = new DataUtils();
    /**
     * Loading dialog created at the start of initView; it is closed when there are no extras, when
     * the detail request fails, or as the first step of initdata.
     */
    private Dialog mWeiboDialog;
    /**
     * Page number sent to the recommended-broker list; the broker_exchange click cycles it 1, 2, 3
     * and back to 1 before refetching.
     */
    private int pagesize = 1;

    /**
     * Read from the nested ext_param1 flag inside the broker object; true shows only the bound
     * broker, false starts getbrokerlist and shows the recommended list.
     */
    private boolean isbindingbroker = false;
    private int house_id;
    /**
     * estates is a one-line summary passed to the bargaining and report screens; it is only built
     * when the response has a neighbourhood object, otherwise those screens get an empty string.
     */
    private String estates = "", entrust_no;

    private ImageView iv_compare_white, iv_compare_black, iv_bargaining;

    private LinearLayout ll_phone, lay_may_like;
    private TextView tv_beianhao;
    private ImageView iv_qcode;
    private ImageView iv_share_white;
    private ImageView iv_share_black;
    private ImageView house_img_3d;

    /**
     * Main picture first, then the ext_param8 gallery, so banner position 0 is always the main
     * picture, and that slot doubles as the VR entry when IS_VR is set.
     */
    private List<String> images = new ArrayList<>();
    Banner banner;
    /**
     * District and plate ids from the detail response, forwarded to the periphery map screen.
     */
    private int did, pid;
    /**
     * Text of ext_param10, turned into a QR image by BitmapUtils when the city token is "3".
     */
    private String qCodeStr;
    TextureMapView mMapView = null;
    AMap aMap = null;
    private UiSettings mUiSettings;
    /**
     * proportion is the stored comparison string read once in initView and passed as is to the
     * compare screen; ids_proportion is this listing's id as text, matched against the
     * comma-separated entries.
     */
    private String proportion, ids_proportion;
    /**
     * Broker voip_no and ext_no joined by a comma; it stays empty without a broker object, and the
     * phone click refuses both the empty value and one that starts with a comma.
     */
    private String phone = "";
    private LatLng mLatLng;
    private int estateid, neighbourhood_id;
    private TextView owner_evaluation_content;
    private ImageView iv_back_chat, iv_back_white, iv_back_black, iv_white_chat;
    private TextView round_red_02, round_red_03;
    private TextView tv_more_broker;
    /**
     * onlineRecordNum is shown as the record number; OnlineRecordID is loaded as a QR image URL
     * when the city token is "1".
     */
    private String onlineRecordNum;
    private String OnlineRecordID;
    private Context mContext;
    private LinearLayout broker_ll;
    private View broker_line, tv_erweima, detail_house_hangzhou01, detail_house_hangzhou02;
    private String sn;
    private PopupWindow pw_qrcode;
    /**
     * houseId is the id extra from the activity intent; url720 holds the entrust_no that keys the
     * 720 page; VR_url is the VR3D address from the detail.
     */
    private String houseId = "", url720, VR_url;
    /**
     * Set once a usable VR_url arrives and never cleared; it makes the 720 logo appear on banner
     * page 0 and makes a tap on that page open the VR viewer instead of the image gallery.
     */
    private boolean IS_VR = false;
    private MapContainer map_layout, vr_layout;
    private LinearLayout owner_evaluation;
    private String price_detail = "";
    /**
     * Rental mode, read from the isZL argument; it picks the Rental endpoint, the currency unit,
     * the rental price field, the share class and hides the comparison controls.
     */
    private boolean isZuLin;
    private ImageView iv_icon;


    /**
     * Map centre used before the detail arrives; initdata replaces it with the response's lat and
     * lng, and aMap_more hands the current pair to the periphery screen.
     */
    private double lat = 31.220, lng = 121.480;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_secondhand_detail_no_house_type;
    }

    @Override
    protected boolean needToolBar() {
        // The page draws its own transparent and solid top bars, so the base toolbar is switched
        // off.
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Kept so the adapters built inside network callbacks have a context.
        mContext = getActivity();
        // Every path below has to close this dialog: the no-extras branch, the request failure and
        // initdata.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在加载中...");
        // The listing id comes from the hosting activity's intent, not from the fragment
        // arguments; a null bundle means no request is made.
        Bundle bundle1 = getActivity().getIntent().getExtras();
        if (bundle1 != null) {
            houseId = bundle1.getString("id");
        }
        // Snapshot of the comparison list taken once; the compare button later passes this same
        // string on.
        proportion = getActivity().getSharedPreferences("proportions", Context.MODE_PRIVATE).getString("houseids", "");

        mMapView = findViewById(R.id.map);
        // AMap needs onCreate forwarded before getMap is called in initmap; onResume, onPause,
        // onSaveInstanceState and onDestroy are forwarded further down for the same map view.
        mMapView.onCreate(savedInstanceState);

        initmap();

        ll_estate = findViewById(R.id.ll_estate);
        ll_proportion = findViewById(R.id.ll_proportion);
        ll_proportion.setOnClickListener(this);
        scrollView = findViewById(R.id.myscrollview);
        lay_may_like = findViewById(R.id.lay_may_like);
        ll_top_bar = findViewById(R.id.ll_second_top_bar);
        ll_top_tran_bar = findViewById(R.id.ll_top_tran_bar);
        tv_720_btn = findViewById(R.id.tv_720_btn);
        tv_720_vr_btn = findViewById(R.id.tv_720_vr_btn);
        tv_pic_btn = findViewById(R.id.tv_pic_btn);
        ll_vr = findViewById(R.id.ll_vr);
        ll_no_bargaining = findViewById(R.id.ll_no_bargaining);
        ll_im = findViewById(R.id.ll_im);
        ll_im_two = findViewById(R.id.ll_im_two);
        ll_no_phone = findViewById(R.id.ll_no_phone);
        ll_no_im = findViewById(R.id.ll_no_im);
        iv_white_chat = findViewById(R.id.iv_white_chat);
        iv_back_chat = findViewById(R.id.iv_back_chat);
        tv_more_broker = findViewById(R.id.tv_more_broker);
        map_layout = findViewById(R.id.map_layout);
        vr_layout = findViewById(R.id.vr_layout);
        iv_icon = findViewById(R.id.iv_icon);
        logo_720 = findViewById(R.id.logo_720);

        ll_proportion_img = findViewById(R.id.ll_proportion_img);
        house_img_3d = findViewById(R.id.house_img_3d);
        round_red_02 = findViewById(R.id.round_red_02);
        round_red_03 = findViewById(R.id.round_red_03);

        tv_erweima = findViewById(R.id.tv_erweima);
        owner_evaluation = findViewById(R.id.owner_evaluation);
        owner_evaluation_content = findViewById(R.id.owner_evaluation_content);

        tv_hangzhou_house_sn = findViewById(R.id.tv_hangzhou_house_sn);
        tv_hangzhou_house_sn.setOnClickListener(this);
        iv_qcode = findViewById(R.id.iv_qcode);
        iv_qcode.setOnClickListener(this);

        ll_no_bargaining.setOnClickListener(this);
        ll_no_phone.setOnClickListener(this);
        ll_no_im.setOnClickListener(this);
        ll_im.setOnClickListener(this);
        ll_im_two.setOnClickListener(this);


        iv_white_chat.setOnClickListener(this);
        iv_back_chat.setOnClickListener(this);
        tv_more_broker.setOnClickListener(this);

        house_num_hangzhou = findViewById(R.id.house_num_hangzhou);
        iv_back_white = findViewById(R.id.iv_back_white);
        iv_back_black = findViewById(R.id.iv_back_black);

        community_detail_yjg = findViewById(R.id.community_detail_yjg);
        community_detail_yjg.setOnClickListener(this);
        community_more_yjg = findViewById(R.id.community_more_yjg);
        community_more_yjg.setOnClickListener(this);

        broker_ll = findViewById(R.id.broker_ll);
        broker_line = findViewById(R.id.broker_line);

        iv_back_white.setOnClickListener(this);
        iv_back_black.setOnClickListener(this);
        iv_bargaining = findViewById(R.id.iv_bargaining);
        iv_bargaining.setOnClickListener(this);
        tv_720_btn.setOnClickListener(this);
        tv_720_vr_btn.setOnClickListener(this);
        tv_pic_btn.setOnClickListener(this);


        // The recommended-listings section starts hidden, and nothing in initView makes it
        // visible.
        lay_may_like.setVisibility(View.GONE);
        // Plays the 3D badge as an animated GIF through Glide's asGif.
        Glide.with(getActivity()).load(R.mipmap.house_img_3d).asGif().into(house_img_3d);

        banner = (Banner) findViewById(R.id.banner);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The 720 logo belongs only to the first slide, and only once IS_VR is set; any
                // other page hides it.
                if (position == 0 && IS_VR) {
                    logo_720.setVisibility(View.VISIBLE);
                } else {
                    logo_720.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // isZL must be read before getdata runs, because the endpoint choice in getdata and the
        // units in initdata both depend on it.
        isZuLin = getArguments().getBoolean("isZL");

        // Binds the detail views before the request starts and before the city-token block at the
        // end of this method, since both that block and initdata use them without null checks.
        newinitview();
        if (bundle1 != null) {
            // The response comes back through the callback and lands in initdata; the rest of
            // initView keeps running in the meantime.
            getdata(houseId);
        } else {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            Toast.makeText(getActivity(), "未获取到详情数据！", Toast.LENGTH_SHORT).show();
        }

        // The recycler views are bound after the request is sent; they are used only when the
        // detail or broker callbacks arrive.
        recycleview_may_like = findViewById(R.id.recycleview_may_like);
        recycleview_broker = findViewById(R.id.recycleview_broker);


        // Fade distance for the solid top bar, 51dp in pixels.
        int des = DisplayUtils.dip2px(51f);

        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Past 700px of scroll the solid bar replaces the transparent one and fades in
                // over des pixels; above 700 + des it stays fully opaque.
                if (scrollY > 700) {
                    ll_top_bar.setVisibility(View.VISIBLE);
                    ll_top_tran_bar.setVisibility(View.GONE);
                    tv_line.setVisibility(View.VISIBLE);
                    int slop = scrollY - 700;
                    if (slop <= des) {
                        // Example: if 51dp is 153px and scrollY is 776, slop is 76 and alpha is 76
                        // * 255 / 153 = 126 with integer division; mutate() keeps the alpha change
                        // on this background's own drawable state.
                        int smoothAlpha = slop * 255 / des;
                        ll_top_bar.getBackground().mutate().setAlpha(smoothAlpha);
                    } else {
                        ll_top_bar.getBackground().mutate().setAlpha(255);
                    }
                } else {
                    ll_top_bar.setVisibility(View.GONE);
                    ll_top_tran_bar.setVisibility(View.VISIBLE);
                    tv_line.setVisibility(View.GONE);
                }
            }
        });
        tv_original_price = findViewById(R.id.tv_original_price);
        // Strike-through plus anti-aliasing marks the pre-reduction price.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        tv_original_price.getPaint().setAntiAlias(true);// 抗锯齿
        iv_compare_black = findViewById(R.id.iv_compare_black);
        iv_compare_white = findViewById(R.id.iv_compare_white);
        iv_compare_black.setOnClickListener(this);
        iv_compare_white.setOnClickListener(this);

        ll_phone = findViewById(R.id.ll_phone);
        ll_phone.setOnClickListener(this);

        map_layout.setScrollView(scrollView);
        vr_layout.setScrollView(scrollView);

        // Rentals get no comparison buttons or add-to-comparison row; sale listings show all
        // three.
        if (isZuLin) {
            iv_compare_black.setVisibility(View.GONE);
            iv_compare_white.setVisibility(View.GONE);
            ll_proportion.setVisibility(View.GONE);
        } else {
            iv_compare_black.setVisibility(View.VISIBLE);
            iv_compare_white.setVisibility(View.VISIBLE);
            ll_proportion.setVisibility(View.VISIBLE);
        }

        // City token "3" shows the record row with the hangzhou01 variant; token "1" shows the
        // hangzhou02 variant and the row only for sales; any other token hides the row.
        if (DataUtils.TOKEN_CITY.equals("3")) {
            detail_house_ba_linear.setVisibility(View.VISIBLE);

            detail_house_hangzhou01.setVisibility(View.VISIBLE);
            detail_house_hangzhou02.setVisibility(View.GONE);
        } else if (DataUtils.TOKEN_CITY.equals("1")) {

            detail_house_hangzhou01.setVisibility(View.GONE);
            detail_house_hangzhou02.setVisibility(View.VISIBLE);

            if (!isZuLin) {
                detail_house_ba_linear.setVisibility(View.VISIBLE);
            } else {
                detail_house_ba_linear.setVisibility(View.GONE);
            }

        } else {
            detail_house_ba_linear.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the sale or rental detail endpoint from isZuLin and appends the listing id; success
     * goes to initdata and failure to a toast.
     */
    private void getdata(String s) {
        String Url;

        if (!isZuLin) {
            Url = urlhead + "HandHouse/detail?id=";
        } else {
            Url = urlhead + "Rental/detail?id=";
        }
        okhttp3.Callback callback = new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.e("", "");
                // The dialog is closed even if the fragment has lost its activity; the toast is
                // posted to the UI thread only while an activity is still attached.
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "未获取到详情数据！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is read on the callback thread; initdata switches to the UI thread
                // itself before touching views.
                String retjson = response.body().string();
                initdata(retjson);
            }
        };
        HttpUtils.doGet(Url + s, callback);
    }

    /**
     * Sets zoom 17 and centres on the default lat and lng until initdata moves the camera to the
     * listing.
     */
    private void initmap() {
        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setOnMarkerClickListener(this);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        amapstyle();
    }

    private void amapstyle() {
        // Only the on-screen zoom buttons are hidden; other map settings keep their defaults.
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);// 设置缩放按钮是否显示,默认显示
    }

    /**
     * 地图推荐房源搜索请求
     */
    private void Recommendfilter(int id, int nid, int pid, int did) {
        // Example: Recommendfilter(5, 7, 3, 2) builds
        // "?pageSize=8&HandHouseId=5&NeibourhoodId=7&PlateId=3&DistrictId=2&pos=2".
        String filterurl = "?pageSize=8&HandHouseId=" + id + "&NeibourhoodId=" + nid + "&PlateId=" + pid + "&DistrictId=" + did + "&pos=2";
        getRecommenddata(filterurl);
    }

    private void getRecommenddata(String filterurl) {
        // Failures are ignored, so the recommendation list keeps whatever it already showed.
        HttpUtils.doGet(urlhead + "HandHouse/GetRecommendList" + filterurl, new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String retjson = response.body().string();
                initRecommenddata(retjson);
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }
        });
    }

    /**
     * Builds a new adapter over the shared houseBeanList each time and appends the parsed houses
     * to that list without clearing it first.
     */
    private void initRecommenddata(String retjson) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The adapter and layout manager are attached before parsing, so the list has
                    // an adapter even when the JSON turns out to be malformed.
                    homeHouseAdapter = new HomeHouseAdapter(mContext, houseBeanList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    homeHouseAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HomeHouseBean>() {
                        @Override
                        public void onClick(int position, HomeHouseBean data) {
                            // Tapping a recommended house opens its own second-hand detail screen
                            // by id.
                            JumpUtils.toSecondHandDetailActivity(getActivity(), data.id, "商用买卖列表");
                        }
                    });
                    recycleview_may_like.setLayoutManager(layoutManager);
                    recycleview_may_like.setAdapter(homeHouseAdapter);
                    JSONObject jsonObject = new JSONObject(retjson);
                    int code = jsonObject.optInt("Code");
                    // Only Code 100 is parsed; any other code leaves the list as it was and only
                    // refreshes the adapter.
                    if (code == 100) {
                        JSONObject data = jsonObject.optJSONObject("Data");
                        JSONArray list = data.optJSONArray("List");
                        // A missing List skips the loop; an empty array runs it zero times.
                        if (list == null || list.equals("[]")) {
                        } else {
                            for (int i1 = 0; i1 < list.length(); i1++) {
                                JSONObject houseBean = list.optJSONObject(i1);
                                int id = houseBean.optInt("id");
                                String name = houseBean.optString("name");
                                String main_pic = houseBean.optString("main_pic");
                                Double total_price = houseBean.optDouble("total_price");
                                int average_price = houseBean.optInt("average_price");
                                String house_type = houseBean.optString("house_type");
                                int orientation = houseBean.optInt("orientation");
                                int housing_area = houseBean.optInt("housing_area");
                                // Each entry is wrapped as a HomeHouseBean with the fixed type
                                // value 1.
                                houseBeanList.add(new HomeHouseBean(id, 1, total_price, average_price, housing_area, orientation, name, house_type, main_pic));
                            }
                        }
                    }
                    homeHouseAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests one page of recommended brokers for this house. Example: pagesize 2, broker_id 0,
     * house 88 gives page=2, aid=0, hid=88; failures are ignored.
     */
    private void getbrokerlist(int house_id) {
        okhttp3.Callback callback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                initbrokerdata(retjson);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        };
        HttpUtils.doGet(urlhead + "HandHouse/GetRecommendAgentList?page=" + pagesize + "&aid=" + broker_id + "&hid=" + house_id, callback);
    }

    private void initdata(String retjson) {
        // Closed before anything else, so the dialog goes away even when the fragment has lost its
        // activity or the code is not 100.
        WeiboDialogUtils.closeDialog(mWeiboDialog);
        Log.i("-----详情-----", retjson);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(retjson);
                    int code = jsonObject.optInt("Code");
                    // Any code other than 100 leaves every view and field at its default.
                    if (code == 100) {
                        JSONObject data = jsonObject.optJSONObject("Data");
                        // mLatLng feeds the community_name jump; until this runs it is null.
                        mLatLng = new LatLng(data.optDouble("lat"), data.optDouble("lng"));

                        VR_url = data.optString("VR_url");
                        // The main picture is added before the gallery so that it becomes banner
                        // page 0.
                        images.add(data.optString("main_pic"));

                        // An empty VR_url or the literal text "null" counts as no VR.
                        if (VR_url == null || VR_url.equals("") || VR_url.equals("null")) {
                            logo_720.setVisibility(View.GONE);
                        } else {
                            logo_720.setVisibility(View.VISIBLE);
                            IS_VR = true;
                        }

                        neighbourhood_id = data.optInt("neighbourhood_id");

                        // A has_720 of 0 hides the 720 button; any other value shows it.
                        if (data.optInt("has_720") == 0) {
                            tv_720_btn.setVisibility(View.GONE);
                        } else {
                            tv_720_btn.setVisibility(View.VISIBLE);
                        }

                        qCodeStr = data.optString("ext_param10");
                        JSONArray pic_list = data.optJSONArray("ext_param8");

                        // Without a gallery the banner gets the default background, but it still
                        // shows main_pic as its only image.
                        if (pic_list == null || pic_list.toString().equals("[]")) {
                            banner.setBackgroundResource(R.mipmap.defaultpic);
                        } else {
                            for (int i = 0; i < pic_list.length(); i++) {
                                JSONObject pic = pic_list.optJSONObject(i);
                                images.add(pic.optString("pic"));
                            }
                        }
                        // The banner gets its own copy of images, rotates every 3500 ms, and
                        // start() is called after the listener is attached.
                        banner.setImages(new ArrayList<>(images)).setDelayTime(3500).setBannerStyle(2).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {

                                // With VR, page 0 opens the VR viewer; every other tap opens the
                                // full-screen gallery at that index.
                                if (IS_VR && position == 0) {
                                    goVr();
                                } else {
                                    Intent intent = new Intent(getActivity(), CaseDetailImageActivity.class);
                                    // FLAG_ACTIVITY_NEW_TASK plus a fresh copy of images and the
                                    // tapped position go to the image viewer.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("imgs", new ArrayList<>(images));
                                    intent.putExtra("position", position);
                                    getActivity().startActivity(intent);
                                }
                            }
                        }).start();

                        // The broker object holds the bound flag, chat id, name, photo and phone
                        // parts; everything in this block is skipped when it is absent.
                        JSONObject ext_param1 = data.optJSONObject("ext_param1");  //经纪人
                        if (ext_param1 != null) {
                            isbindingbroker = ext_param1.optBoolean("ext_param1");
                            broker_id = ext_param1.optInt("id");
                            im_uuid = ext_param1.optString("im_uuid");
                            borker_name_im = ext_param1.optString("name");
                            borker_name.setText(ext_param1.optString("name"));
                            String photo = ext_param1.optString("photo");
                            borker_pic = photo;
                            // The photo is only loaded when the response has one; otherwise the
                            // view keeps its layout default.
                            if (!photo.equals("")) {
                                TypeTool.peopleImage(getContext(), photo, borker_photo);
                            }
                            String voip_no = ext_param1.optString("voip_no");
                            String ext_no = ext_param1.optString("ext_no");
                            // Example: voip_no "4001" and ext_no "23" give "4001,23"; a missing
                            // voip_no gives ",23", which the phone click refuses.
                            phone = voip_no + "," + ext_no;

                            if (isbindingbroker) {
                                ll_broker_detail_a.setVisibility(View.VISIBLE);
                                broker_ll.setVisibility(View.GONE);
                                broker_line.setVisibility(View.GONE);
                                recycleview_broker.setVisibility(View.GONE);
                                ll_borker_true.setVisibility(View.VISIBLE);
                                tv_more_broker.setVisibility(View.GONE);
                            } else {
                                // Uses the id from the response directly, because house_id is only
                                // assigned further down in this method.
                                getbrokerlist(data.optInt("id"));
                                broker_ll.setVisibility(View.VISIBLE);
                                broker_line.setVisibility(View.VISIBLE);
                                ll_borker_false.setVisibility(View.VISIBLE);
                                tv_more_broker.setVisibility(View.VISIBLE);
                            }
                            // Whichever branch ran, the bound-broker card ends up visible and the
                            // no-broker panel hidden.
                            ll_broker_detail_a.setVisibility(View.VISIBLE);
                            ll_borker_true.setVisibility(View.VISIBLE);
                            ll_borker_false.setVisibility(View.GONE);
                        }

                        // Rentals are priced in yuan, sales in units of ten thousand yuan; this
                        // unit is appended to every price shown below.
                        String danwei = "元";
                        if (isZuLin) {
                            danwei = "元";
                        } else {
                            danwei = "万";
                        }

                        // house_id, did and pid are read by click handlers and the share path;
                        // before this point they are 0.
                        house_id = data.optInt("id");
                        did = data.optInt("district_id");
                        pid = data.optInt("plate_id");
                        share_title = data.optString("house_type") + " " + data.optDouble("housing_area") + "㎡";
                        // share_title ends up as the neighbourhood name, and that text is what
                        // share() and the call bundle receive.
                        share_title = data.optString("neighbourhood_name");
                        share_content = data.optString("name");
                        // Example: an original_price of 320 on a sale gives "320.0万", since the
                        // double is printed with its decimal.
                        share_price = data.optDouble("original_price") + danwei;
                        share_pic = data.optString("main_pic");
                        // The id as text is what the comparison check and the add-to-comparison
                        // click match against.
                        ids_proportion = data.optInt("id") + "";

                        lat = data.optDouble("lat");
                        lng = data.optDouble("lng");


                        // Moves only the centre; the zoom of 17 set in initmap stays.
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));


                        tv_title_top.setText(data.optString("name"));

                        // Up to three tag slots: index 0 goes left, index 1 centre, and every
                        // later index overwrites right, so with four tags the right slot shows the
                        // fourth.
                        JSONArray ext_param3 = data.optJSONArray("ext_param3");
                        if (ext_param3 == null || ext_param3.equals("[]")) {
                        } else {
                            for (int i = 0; i < ext_param3.length(); i++) {
                                if (i == 0) {
                                    detail_tag_left.setVisibility(View.VISIBLE);
                                    detail_tag_left.setText(ext_param3.optJSONObject(i).optString("tag_name"));
                                } else if (i == 1) {
                                    detail_tag_center.setVisibility(View.VISIBLE);
                                    detail_tag_center.setText(ext_param3.optJSONObject(i).optString("tag_name"));
                                } else {
                                    detail_tag_right.setVisibility(View.VISIBLE);
                                    detail_tag_right.setText(ext_param3.optJSONObject(i).optString("tag_name"));
                                }
                            }
                        }
                        // price_detail joins name, orientation label, area and total price, e.g.
                        // "Name South 89.0㎡ 总价300.0万".
                        price_detail = data.optString("name") + " " + dataUtils.setOrientation(data.optInt("orientation")) + " " + data.optDouble("housing_area") + "㎡ 总价" + data.optDouble("total_price") + "万";
                        // Rentals show rental_price with the plain icon and no struck-through
                        // price.
                        if (isZuLin) {
                            iv_icon.setVisibility(View.VISIBLE);
                            tv_original_price.setVisibility(View.GONE);
                            current_price.setText(data.optDouble("rental_price") + danwei);
                        } else {
                            tv_original_price.setText(data.optDouble("original_price") + danwei);
                            current_price.setText(data.optDouble("total_price") + danwei);

                            // Equal prices show the icon and hide the struck price; e.g. original
                            // 320.0 and total 300.0 leave "320.0万" visible with a line through it.
                            if (data.optDouble("original_price") == data.optDouble("total_price")) {
                                iv_icon.setVisibility(View.VISIBLE);
                                tv_original_price.setVisibility(View.GONE);
                            } else {
                                iv_icon.setVisibility(View.GONE);
                                tv_original_price.setVisibility(View.VISIBLE);

                            }
                        }

                        detail_house_type.setText(data.optString("house_type"));
                        detail_house_area.setText(data.optDouble("housing_area") + "㎡");

                        detail_house_sn.setText(data.optString("entrust_no"));
                        // Both record fields are kept for the city-token blocks below and for the
                        // QR popup in onClick.
                        onlineRecordNum = data.optString("OnlineRecordNum");
                        OnlineRecordID = data.optString("OnlineRecordID");

                        Log.i("==9997SecondHandDetail", "TOKEN_CITY= " + DataUtils.TOKEN_CITY + " onlineRecordNum= " + onlineRecordNum + " OnlineRecordID= " + OnlineRecordID);

                        if (DataUtils.TOKEN_CITY.equals("3")) {
                            // Token "3" shows the record number only when it is non-empty and not
                            // the text "null", in any case.
                            if (!TextUtils.isEmpty(onlineRecordNum) && !onlineRecordNum.toLowerCase().equals("null"))
                                house_num_hangzhou.setText(onlineRecordNum);
                        }
                        // Token "1" always writes the record number and shows the QR hint only
                        // when OnlineRecordID is usable.
                        if (DataUtils.TOKEN_CITY.equals("1")) {

                            detail_house_ba.setText(onlineRecordNum);
                            if (TextUtils.isEmpty(OnlineRecordID) || OnlineRecordID.toLowerCase().equals("null")) {
                                tv_erweima.setVisibility(View.GONE);
                            } else {
                                tv_erweima.setVisibility(View.VISIBLE);
                            }
                        }

                        // The 720 page is keyed by entrust_no, so initWebView and the 720 button
                        // both build their address from it.
                        url720 = data.optString("entrust_no");
                        initWebView(url720);
                        sn = data.optString("sn");
                        entrust_no = data.optString("entrust_no");
                        detail_house_unitprice.setText(data.optInt("average_price") + "元/㎡");
                        detail_orientation.setText(dataUtils.setOrientation(data.optInt("orientation")));
                        detail_downpayment.setText(data.optDouble("preferred_reference") + danwei);
                        // The monthly payment is printed as a bare integer without a unit.
                        detail_monthly_pay.setText(data.optInt("refer_monthly") + "");

                        // An empty decoration label from DataUtils falls back to the fixed "other"
                        // text.
                        if (TextUtils.isEmpty(dataUtils.setDecoration(data.optInt("decoration")))) {
                            detail_decoration.setText("其他");
                        } else {
                            detail_decoration.setText(dataUtils.setDecoration(data.optInt("decoration")));
                        }
                        detail_architecture_time.setText(data.optString("build_year") + "年");
                        detail_type_house.setText(dataUtils.setHouseType(data.optInt("housing_type_id")));
                        // Example: the floor label from setFloortype, then "/" and total_floor,
                        // e.g. "Middle/18层".
                        detail_floor.setText(dataUtils.setFloortype(data.optInt("floor_area")) + "/" + data.optInt("total_floor") + "层");
                        detail_metro.setText(data.optString("subways"));
                        expandableText.setText(Html.fromHtml(data.optString("detail")));
                        // Only the value 1 marks the listing as collected; any other value leaves
                        // the box unchecked.
                        if (data.optInt("ext_param6") == 1) {
                            detail_collect_button.setChecked(true);
                        } else {
                            detail_collect_button.setChecked(false);
                        }

                        // The neighbourhood object drives the estate row, the community block and
                        // the estates summary.
                        JSONObject neighbourhood = data.optJSONObject("ext_param4");  //小区

                        if (neighbourhood == null) {
                        } else {
                            estateid = neighbourhood.optInt("id");
                            // The estate row is shown only for a non-zero neighbourhood id; it is
                            // never hidden here.
                            if (estateid != 0) {
                                ll_estate.setVisibility(View.VISIBLE);
                            }
                            // Example: "Garden South 89.0㎡ 总价300.0万", passed on to the bargaining
                            // and report screens.
                            estates = neighbourhood.optString("neighbourhood_name") + " " + dataUtils.setOrientation(data.optInt("orientation")) + " " + data.optDouble("housing_area") + "㎡ 总价" + data.optDouble("total_price") + "万";
                            community_name.setText(neighbourhood.optString("neighbourhood_name"));
                            community_average_price.setText(neighbourhood.optDouble("average_price") + "元/㎡");
                            community_addr.setText(neighbourhood.optString("addr"));
                        }


                        String ename = neighbourhood == null ? "" : neighbourhood.optString("neighbourhood_name");
                        if (ename == null)
                            ename = "";

                        // Example: neighbourhood "Garden" and name "Unit 3" give "Garden - Unit
                        // 3"; without a neighbourhood only "Unit 3" is shown.
                        detail_title.setText((ename.equals("") ? "" : ename + " - ") + (data.optString("name") == null ? "" : data.optString("name")));


                        String own_evaluation = data.optString("own_evaluation");
                        // optString gives the text "null" for a JSON null, so "null", "NULL" and
                        // empty all hide the evaluation block.
                        if (own_evaluation == null || own_evaluation.equals("") || own_evaluation.equals("null") || own_evaluation.equals("NULL")) {
                            owner_evaluation.setVisibility(View.GONE);
                        } else {
                            owner_evaluation.setVisibility(View.VISIBLE);
                            owner_evaluation_content.setText(own_evaluation);
                        }

                        // Must run after ids_proportion is set above, since it matches that id
                        // against the stored list.
                        isComparison();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a fresh broker list and adapter on every response, so each page replaces the previous
     * one instead of adding to it.
     */
    private void initbrokerdata(String retjson) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(retjson);
                    brokerBeanList = new ArrayList<>();

                    secondBrokerAdapter = new SecondBrokerAdapter(getActivity(), getActivity(), brokerBeanList);
                    CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getActivity());
                    // Scrolling is switched off on the broker list's layout manager.
                    manager.setScrollEnabled(false);
                    recycleview_broker.setLayoutManager(manager);
                    if (secondBrokerAdapter != null) {
                        recycleview_broker.setAdapter(secondBrokerAdapter);
                    }

                    int code = jsonObject.optInt("Code");
                    if (code == 100) {
                        // Only Code 100 with a Data array fills the list; anything else leaves it
                        // empty and still refreshes the adapter.
                        JSONArray Data = jsonObject.optJSONArray("Data");
                        if (Data == null || Data.equals("[]")) {
                        } else {
                            for (int i1 = 0; i1 < Data.length(); i1++) {
                                JSONObject broker = Data.optJSONObject(i1);
                                int id = broker.optInt("id");
                                String im_uuid = broker.optString("im_uuid");
                                String name = broker.optString("name");
                                String pic = broker.optString("photo");
                                // Broker phones here are joined with "-", unlike the comma used
                                // for the bound broker's phone.
                                String phone = broker.optString("voip_no") + "-" + broker.optString("ext_no");
                                String vip_no = broker.optString("ext_param8");
                                String qrcode = broker.optString("QualityCodeFile");
                                int city_id = broker.optInt("city_id");

                                List<String> brokerPhoto = new ArrayList<>();
                                List<String> brokerType = new ArrayList<>();
                                JSONArray tag_list = broker.optJSONArray("tag_list");
                                JSONArray comment_tag_list = broker.optJSONArray("comment_tag_list");
                                // tag_list fills brokerType and comment_tag_list fills
                                // brokerPhoto; a missing array adds nothing.
                                if (tag_list == null || tag_list.equals("[]")) {
                                } else {
                                    for (int i2 = 0; i2 < tag_list.length(); i2++) {
                                        JSONObject tag = tag_list.optJSONObject(i2);
                                        brokerType.add(tag.optString("tag_name"));
                                    }
                                }

                                if (comment_tag_list == null || comment_tag_list.equals("[]")) {
                                } else {
                                    for (int i2 = 0; i2 < comment_tag_list.length(); i2++) {
                                        JSONObject tag = comment_tag_list.optJSONObject(i2);
                                        brokerPhoto.add(tag.optString("tag_name"));
                                    }
                                }
                                // The city id and the QualityCodeFile value go into each
                                // BrokerBean along with the tags.
                                brokerBeanList.add(new BrokerBean(id, im_uuid, name, pic, phone, brokerType, brokerPhoto, vip_no, qrcode, city_id));
                            }
                        }
                    }
                    secondBrokerAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the detail and broker views and registers their click handlers; initView calls it
     * before getdata and before its city-token block, both of which need these views.
     */
    private void newinitview() {
        iv_share_white = findViewById(R.id.iv_share);
        iv_share_white.setOnClickListener(this);
        iv_share_black = findViewById(R.id.iv_share_black);
        iv_share_black.setOnClickListener(this);
        detail_title = findViewById(R.id.detail_title);
        tv_title_top = findViewById(R.id.tv_title_top);
        tv_line = findViewById(R.id.tv_line);
        detail_tag_left = findViewById(R.id.detail_tag_left);
        detail_tag_center = findViewById(R.id.detail_tag_center);
        detail_tag_right = findViewById(R.id.detail_tag_right);
        detail_collect_button = findViewById(R.id.detail_collect_button);
        detail_collect_button.setOnClickListener(this);

        current_price = findViewById(R.id.current_price);
        detail_house_type = findViewById(R.id.detail_house_type);
        detail_house_area = findViewById(R.id.detail_house_area);
        detail_house_sn = findViewById(R.id.detail_house_sn);


        detail_house_ba_linear = findViewById(R.id.detail_house_ba_linear);
        detail_house_ba = findViewById(R.id.detail_house_ba);
        detail_house_unitprice = findViewById(R.id.detail_house_unitprice);
        detail_orientation = findViewById(R.id.detail_orientation);
        detail_downpayment = findViewById(R.id.detail_downpayment);
        detail_monthly_pay = findViewById(R.id.detail_monthly_pay);
        detail_decoration = findViewById(R.id.detail_decoration);
        detail_architecture_time = findViewById(R.id.detail_architecture_time);
        detail_type_house = findViewById(R.id.detail_type_house);
        detail_floor = findViewById(R.id.detail_floor);
        detail_metro = findViewById(R.id.detail_metro);
        houseloan_calculator = findViewById(R.id.houseloan_calculator);
        expenses_calculator = findViewById(R.id.expenses_calculator);
        false_report = findViewById(R.id.false_report);
        expandableText = findViewById(R.id.expandableText);
        broker_exchange = findViewById(R.id.broker_exchange);
        community_name = findViewById(R.id.community_name);
        community_addr = findViewById(R.id.community_addr);
        community_average_price = findViewById(R.id.community_average_price);
        aMap_more = findViewById(R.id.aMap_more);
        aMap_more.setOnClickListener(this);
        community_name.setOnClickListener(this);
        houseloan_calculator.setOnClickListener(this);
        expenses_calculator.setOnClickListener(this);
        false_report.setOnClickListener(this);
        broker_exchange.setOnClickListener(this);

        ll_borker_true = findViewById(R.id.ll_borker_true);
        ll_borker_false = findViewById(R.id.ll_borker_false);
        ll_broker_detail_a = findViewById(R.id.ll_broker_detail_a);
        borker_photo = findViewById(R.id.borker_photo);
        borker_name = findViewById(R.id.borker_name);
        ll_broker_detail_a.setOnClickListener(this);
        detail_house_ba_linear = findViewById(R.id.detail_house_ba_linear);
        detail_house_hangzhou01 = findViewById(R.id.detail_house_hangzhou01);
        detail_house_hangzhou02 = findViewById(R.id.detail_house_hangzhou02);

        // Tapping the record row opens the city-specific QR popup handled in onClick.
        detail_house_ba_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Click handlers read fields filled by initdata, so before the response arrives they work
        // with 0 ids, empty strings and the default coordinates.
        switch (v.getId()) {
            case R.id.community_detail_yjg:
                // The estate house list gets estateid as nid together with type 1.
                startActivity(new Intent(getActivity(), EstateHouseActivity.class).putExtra("nid", estateid).putExtra("type", 1));
                break;
            case R.id.community_more_yjg:
                JumpUtils.toEstateDetailActivity(getActivity(), estateid, "商用买卖列表");
                break;
            case R.id.logo_720:
                goVr();
                break;
            case R.id.iv_share:
            case R.id.iv_share_black:
                shareDialog();
                break;
            case R.id.community_name:
                // mLatLng is still null if the detail has not loaded.
                JumpUtils.toMaplookhousegActivity(getActivity(), "", 0, mLatLng, neighbourhood_id, "商用买卖列表");
                break;
            case R.id.iv_back_white:
            case R.id.iv_back_black:
                finishFragment();
                break;
            case R.id.broker_exchange:
                // Cycles 1 to 2 to 3 and back to 1, then refetches that page for the current
                // house.
                if (pagesize == 1) {
                    pagesize = 2;
                } else if (pagesize == 2) {
                    pagesize = 3;
                } else if (pagesize == 3) {
                    pagesize = 1;
                }
                getbrokerlist(house_id);
                break;
            case R.id.aMap_more:
                // Hands over the current centre and the district and plate ids.
                Intent intent = new Intent(getActivity(), MapPeripheryActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("did", did);
                intent.putExtra("pid", pid);
                startActivity(intent);
                break;
            case R.id.detail_house_ba_linear:
                Log.i("----房源02编码" + DataUtils.TOKEN_CITY + "二维码", onlineRecordNum + "  =  " + OnlineRecordID);
                // Token "1": the QR image is downloaded from OnlineRecordID; without a usable
                // value only a toast is shown.
                if (DataUtils.TOKEN_CITY.equals("1")) {
                    if (!TextUtils.isEmpty(OnlineRecordID) && !OnlineRecordID.toLowerCase().equals("null")) {
                        pw_qrcode = new PopupWindow();
                        View v11 = View.inflate(getActivity(), R.layout.image_view, null);
                        pw_qrcode.setContentView(v11);
                        // A full-screen popup; tapping the background or the image dismisses it.
                        pw_qrcode.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        pw_qrcode.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        ImageView my_code_image = v11.findViewById(R.id.my_code_image);
                        my_code_image.setOnClickListener(this);
                        v11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pw_qrcode.dismiss();
                            }
                        });
                        // Glide loads the URL as a bitmap and shows the placeholder drawable if
                        // loading fails.
                        Glide.with(getActivity()).load(OnlineRecordID).asBitmap().error(R.mipmap.pic_image_detail_place_holder).into(my_code_image);
                        pw_qrcode.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    } else {
                        Toast.makeText(getActivity(), "该房源没有核验信息!", Toast.LENGTH_LONG).show();
                    }
                } else if (DataUtils.TOKEN_CITY.equals("3")) {
                    // Token "3": the QR image is generated locally from qCodeStr instead of being
                    // downloaded.
                    if (!TextUtils.isEmpty(qCodeStr)) {
                        pw_qrcode = new PopupWindow();
                        View v11 = View.inflate(getActivity(), R.layout.image_view, null);
                        pw_qrcode.setContentView(v11);
                        pw_qrcode.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        pw_qrcode.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        ImageView my_code_image = v11.findViewById(R.id.my_code_image);
                        my_code_image.setOnClickListener(this);
                        v11.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pw_qrcode.dismiss();
                            }
                        });
                        BitmapUtils.getQrCode(getActivity(), qCodeStr, my_code_image);
                        View view11 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_secondhand_detail, null);
                        pw_qrcode.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    } else {
                        Toast.makeText(getActivity(), "房源编码为空，稍后再试。", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.my_code_image:
                // Reached only from the popup image, so pw_qrcode has already been built.
                pw_qrcode.dismiss();
                break;
            case R.id.ll_im_two:
            case R.id.ll_im:
                // An access key of "0" means not logged in and sends the user to the login screen;
                // the same check guards chat, collect, bargaining and reporting.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    // Opens the broker's WeChat applet with the broker id as text.
                    JumpUtils.toBrokerWechatApplet(getActivity(), broker_id + "", "");
                }
                break;
            case R.id.iv_back_chat:
            case R.id.iv_white_chat:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    Intent intent1 = new Intent(getActivity(), MainActivity.class);
                    // CLEAR_TOP with type 1 brings an existing MainActivity forward with that
                    // type.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_more_broker:
                JumpUtils.toBrokerHomeActivity(getActivity(), "商用买卖列表");
                break;
            case R.id.detail_collect_button:
                // A CheckBox has already toggled by the time onClick runs, so a logged-out user is
                // forced back to unchecked, and a logged-in one sends the toggle.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    detail_collect_button.setChecked(false);
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    collect(sn);
                }
                break;
            case R.id.iv_bargaining:
            case R.id.ll_no_bargaining:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    Intent intent1 = new Intent(getActivity(), BargainingActivity.class);
                    Bundle bundle = new Bundle();
                    // The bargaining screen gets the estates summary, house id and type 1.
                    bundle.putString("detail", estates);
                    bundle.putInt("houseid", house_id);
                    bundle.putInt("type", 1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_pic_btn:
                // Swaps back from the VR layout to the picture banner and exchanges which button
                // is visible.
                banner.setVisibility(View.VISIBLE);
                vr_layout.setVisibility(View.GONE);
                tv_720_btn.setVisibility(View.VISIBLE);
                tv_pic_btn.setVisibility(View.GONE);
                break;
            case R.id.tv_720_btn:
                // Opens the 720 page keyed by url720, the entrust_no from the detail.
                JumpUtils.to720WebViewActivity(getActivity(), "http://app.realty.example:9191/VRInfo/" + url720 + "/index.html", "720VR", "商用买卖列表");
                break;
            case R.id.ll_no_phone:
            case R.id.ll_phone:
                // The phone must be non-empty and must not start with a comma, i.e. voip_no was
                // present.
                if (!phone.equals("") && !phone.startsWith(",")) {
                    Bundle bundle = null;
                    // The chat and house bundle is only built when the broker has an IM id;
                    // otherwise a null bundle goes along with the call.
                    if (!TextUtils.isEmpty(im_uuid)) {
                        bundle = new Bundle();
                        bundle.putString("im_uuid", im_uuid);
                        bundle.putInt("broker_id", broker_id);
                        bundle.putString("name", borker_name_im);
                        bundle.putString("phone", phone);
                        bundle.putString("pic", borker_pic);
                        bundle.putBoolean("house_im", true);
                        bundle.putBoolean("no_chat", true);
                        bundle.putString("house_sn", sn);
                        bundle.putInt("house_id", house_id);
                        bundle.putInt("type", 1);
                        bundle.putString("house_pic", share_pic);
                        bundle.putString("house_name", share_content);
                        bundle.putString("house_price", share_price);
                        bundle.putString("house_detail", share_title);
                    }
                    CallPhone.mCallPhone(getActivity(), phone, bundle);
                    // After the call is handed off, a statistics request is sent for this house.
                    CallPhone();
                } else {
                    Toast.makeText(mActivity, "经纪人未预留手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_compare_black:
            case R.id.iv_compare_white:
                // Passes the comparison string read in initView.
                JumpUtils.toHouseCompareActivity(getActivity(), proportion, "商用买卖列表");
                break;
            case R.id.ll_broker_detail_a:
                JumpUtils.toBrokerDetailActivity(getActivity(), broker_id, "商用买卖列表");
                break;
            case R.id.houseloan_calculator:
                Intent intent_01 = new Intent(getActivity(), ActivityWebView.class);
                // Both calculators open the same web activity; type 1 and type 2 choose between
                // them.
                intent_01.putExtra("is_calculator", true);
                intent_01.putExtra("type", 1);
                getActivity().startActivity(intent_01);
                break;
            case R.id.expenses_calculator:
                Intent intent_02 = new Intent(getActivity(), ActivityWebView.class);
                intent_02.putExtra("is_calculator", true);
                intent_02.putExtra("type", 2);
                getActivity().startActivity(intent_02);
                break;
            case R.id.false_report:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    Intent intent_03 = new Intent(getActivity(), ReportActivity.class);
                    Bundle bundle1 = new Bundle();
                    // The report screen gets the summary, entrust_no, house id and type 1.
                    bundle1.putString("detail", estates);
                    bundle1.putString("entrust_no", entrust_no);
                    bundle1.putInt("houseid", house_id);
                    bundle1.putInt("type", 1);
                    intent_03.putExtras(bundle1);
                    startActivity(intent_03);
                }
                break;
            case R.id.ll_proportion:
                // Entries are stored as "id," pieces; split drops the trailing empty piece, so
                // houses.length is the number of stored ids.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("proportions", Context.MODE_PRIVATE);
                String str = sharedPreferences.getString("houseids", "");

                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (str != "") {
                    String[] houses = str.split(",");
                    boolean coms = false;

                    // Checks every stored id; a match only triggers a toast and adds nothing.
                    for (int i = 0; i < houses.length; i++) {
                        if (houses[i].equals(ids_proportion)) {
                            coms = true;
                        }
                    }

                    if (coms) {
                        Toast.makeText(getActivity(), "当前二手房已在对比中", Toast.LENGTH_SHORT).show();
                    } else {
                        // Trace: "12," splits into one id, so "34," is appended and the value
                        // becomes "12,34,".
                        if (houses.length == 1) {
                            Toast.makeText(getActivity(), "添加对比成功", Toast.LENGTH_SHORT).show();

                            editor.putString("houseids", str + ids_proportion + ",").commit();
                            ll_proportion_img.setImageDrawable(getResources().getDrawable(R.mipmap.add_comparison_n));


                        }
                        // Trace: "12,34," has two ids, so "56" is appended without a comma, giving
                        // "12,34,56"; the break leaves the switch right away.
                        if (houses.length == 2) {
                            Toast.makeText(getActivity(), "添加对比成功", Toast.LENGTH_SHORT).show();
                            editor.putString("houseids", str + ids_proportion).commit();
                            ll_proportion_img.setImageDrawable(getResources().getDrawable(R.mipmap.add_comparison_n));
                            break;

                        }
                        // Three stored ids: a toast says only three listings can be compared, and
                        // nothing is written.
                        if (houses.length == 3) {
                            Toast.makeText(getActivity(), "目前只支持对比3套房源", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Empty store: the first id is written with its trailing comma, e.g. "12,".
                    Toast.makeText(getActivity(), "添加对比成功", Toast.LENGTH_SHORT).show();
                    editor.putString("houseids", ids_proportion + ",").commit();
                    ll_proportion_img.setImageDrawable(getResources().getDrawable(R.mipmap.add_comparison_n));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same emptiness test as initdata: empty or the literal "null" shows a toast; otherwise the
     * VR3D page opens.
     */
    private void goVr() {
        if (VR_url == null || VR_url.equals("") || VR_url.equals("null")) {
            Toast.makeText(getActivity(), "没有VR3D,按需求来改显示隐藏", Toast.LENGTH_SHORT).show();
        } else {
            JumpUtils.to720WebViewActivity(getActivity(), VR_url, "VR3D", "商用买卖列表");
        }
    }

    /**
     * Only ever switches the icon to its added state; with no match, or an empty store, the icon
     * keeps its layout default.
     */
    private void isComparison() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("proportions", Context.MODE_PRIVATE);
        String str = sharedPreferences.getString("houseids", "");

        boolean coms = false;

        if (str != "") {
            String[] houses = str.split(",");
            for (int i = 0; i < houses.length; i++) {
                if (houses[i].equals(ids_proportion)) {
                    coms = true;
                }
            }
            if (coms) {
                ll_proportion_img.setImageDrawable(getResources().getDrawable(R.mipmap.add_comparison_n));
            }
        }
    }


    /**
     * Sends a PUT with only the house sn; the request carries no on or off value, and the checkbox
     * state only decides which toast is shown.
     */
    private void collect(String sn) {
        okhttp3.Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("-----收藏-----", e.toString());
                // A network failure hands the button to revertChecked.
                revertChecked(detail_collect_button);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                Log.i("-----收藏-----", retjson);

                try {
                    JSONObject jsonObject = new JSONObject(retjson);
                    int code = jsonObject.optInt("Code");
                    // On Code 100 the toast matches the box's current state; any other code hands
                    // the button to revertChecked.
                    if (code == 100) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {  //切换到主线程
                            @Override
                            public void run() {
                                if (detail_collect_button.isChecked()) {
                                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        revertChecked(detail_collect_button);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        HttpUtils.doPut("http://api.realty.example/api/HandHouse/ToggleCollect?houseSn=" + sn, "", callback);
    }

    /**
     * Reports a call on this house; the reply and any failure are only logged.
     */
    private void CallPhone() {
        okhttp3.Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----电话统计-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                Log.i("-----电话统计-----", retjson);
            }
        };
        HttpUtils.doGet("http://api.realty.example/api/Call/HandHouse?id=" + house_id, callback);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards destruction to the map view, as AMap requires.
        mMapView.onDestroy();
        // mWebView only exists once initdata has run, hence the null check; it is blanked, its
        // history cleared, detached from its parent, destroyed and then dropped.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared DataUtils.IS_UPDATE flag on every resume, then resumes the map view.
        DataUtils.IS_UPDATE = true;
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMyLocationChange(Location location) {
    }


    private void shareDialog() {
        // All four share targets in the dialog call share with their own SHARE_MEDIA value.
        ShareDialog shareDialog = new ShareDialog(getActivity(), false) {
            @Override
            public void Friends() {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void weixin() {
                share(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void microblog() {
                share(SHARE_MEDIA.SINA);
            }

            @Override
            public void qq() {
                share(SHARE_MEDIA.QQ);
            }
        };
        shareDialog.show();
    }


    private void share(SHARE_MEDIA media_type) {
        // Rentals share with class "zf" and sales with "es".
        String FYclass = "";
        if (isZuLin) {
            FYclass = "zf";
        } else {
            FYclass = "es";
        }
        // Example: house_id 1024 on a sale gives
        // "/pages/houseDetails/houseDetails?houseId=1024&FYclass=es", shared as a WeChat
        // mini-program page with share_title and share_pic.
        String path = "/pages/houseDetails/houseDetails?houseId=" + house_id + "&FYclass=" + FYclass;
        ShareUtils.shareWeChatApplet(getActivity(), share_title, path, share_pic);
    }


    /**
     * Created by initWebView and torn down in onDestroy.
     */
    private WebView mWebView;

    /**
     * Each call creates a new WebView, adds it to ll_vr and loads the VR page keyed by the given
     * entrust_no; initdata calls it once per detail response.
     */
    private void initWebView(String url) {
        mWebView = new WebView(getActivity());
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ll_vr.addView(mWebView);
        // Scripts and script-opened windows are allowed for the VR page; wide viewport with
        // overview mode fits the page to the view width.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().
                setUseWideViewPort(true);
        mWebView.getSettings().

                setSupportZoom(false);
//控制缩放功能开关
        mWebView.getSettings().

                setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
//解决自适应问题(保证布局)
        mWebView.getSettings().

                setTextZoom(100);
//设置 WebView 字体大小百分比
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.loadUrl("http://app.realty.example:9191/VRInfo/" + url + "/index.html");
    }


    /**
     * Keeps every navigation inside this WebView.
     */
    private final class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {    //webview 重定向，加载url
            // The background turns transparent at the first redirect, and returning true after
            // loadUrl stops the system from handing the URL to another app.
            mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's own default marker handling in place.
        return false;
    }

    /**
     * Called on the main thread with the unread count; zero hides both red badges and anything
     * else shows them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNumber(EventBusBean.EventNumber number) {
        if (number.number == 0) {
            round_red_02.setVisibility(View.GONE);
            round_red_03.setVisibility(View.GONE);
        } else {
            round_red_02.setVisibility(View.VISIBLE);
            round_red_03.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 注册
        EventBus.getDefault().register(this);
        // Reads the current count right away, so the badges are correct before any event arrives.
        if (IMtool.getInstance(getClass()).MSG_NUMBER == 0) {
            round_red_02.setVisibility(View.GONE);
            round_red_03.setVisibility(View.GONE);
        } else {
            round_red_02.setVisibility(View.VISIBLE);
            round_red_03.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // 取消注册
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
