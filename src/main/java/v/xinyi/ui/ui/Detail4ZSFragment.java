/*
 * Loads one property project's details and shows them on a scrolling detail screen with a picture
 * banner, text fields, a map, a list of house-type pictures and an agent block. initView binds the
 * views, then getdata sends an HTTP GET to the new-house endpoint or the building endpoint,
 * depending on the isNewHouse argument. The response is passed to initdata, which switches to the
 * UI thread and hands the "Data" object to setNHDetail or setZSDetail. Clicks route through one
 * onClick switch to report, bargaining, compare, share, call, chat and VR screens. The map's
 * lifecycle is forwarded from the fragment's own callbacks, and an EventBus subscription, live
 * only between onStart and onStop, drives the unread-message badges.
 */
package v.xinyi.ui.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.MapContainer;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.ExpandableTextView;
import v.xinyi.ui.base.widget.ShareDialog;
import v.xinyi.ui.bean.BrokerBean;
import v.xinyi.ui.home.adapter.HomeHouseAdapter;
import v.xinyi.ui.home.adapter.HouseTypeAdapter;
import v.xinyi.ui.home.bean.HomeHouseBean;
import v.xinyi.ui.home.ui.EstateHouseActivity;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.ui.util.CaseDetailImageActivity;
import v.xinyi.ui.util.CallPhone;
import v.xinyi.ui.util.EventBusBean;
import v.xinyi.ui.utils.DisplayUtils;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.ShareStrUtils;
import v.xinyi.ui.utils.ShareUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import v.xinyi.ui.widget.view.MyScrollView;

/**
 * Besides handling clicks, the fragment registers itself as the map's marker-click listener; its
 * location-change and marker-click callbacks do no work of their own.
 */
public class Detail4ZSFragment extends BaseFragment implements View.OnClickListener, AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener {

    /**
     * Prefix for building pictures: getdata copies it into image_pre when isNewHouse is false, and
     * each comma-separated auxiliary picture name is appended to it.
     */
    private static final String ZS_IMAGE_PRE = "http://203.0.113.10:19996/Estate";
    /**
     * Prefix for new-house records: getdata copies it into image_pre for the banner, and
     * setNHDetail also uses it directly for every house-type picture URL.
     */
    private static final String XF_IMAGE_PRE = "http://img.realty.example/";

    /**
     * Stays null unless initWebView runs; onDestroy tears it down only when it is non-null.
     */
    private WebView mWebView;

    /**
     * VR is treated as available only when this is not null, not empty and not the literal text
     * "null", which is the check used in both setZSDetail and goVr.
     */
    private String VR_url = null;
    /**
     * Becomes true in setZSDetail when VR_url passes the check. From then on the first banner page
     * shows the 720 badge and a tap on it goes to goVr.
     */
    private boolean IS_VR = false;

    private Context mContext;
    private boolean isNewHouse;
    private boolean isBusinessZS;
    /**
     * Sent as the id to both estate-detail screens, opened from community_more_yjg and
     * community_detail_yjg.
     */
    private int estateid;//详情id关键字


    private List<HomeHouseBean> houseBeanList = new ArrayList<>();
    private List<BrokerBean> brokerBeanList = new ArrayList<>();

    /**
     * Together with the agent fields below, filled from the response's "agent" object in
     * setZSDetail and passed to the broker detail screen, the WeChat applet and the call bundle.
     */
    private int broker_id = 0;
    private String borker_name_im = "";
    private String borker_pic = "";
    /**
     * When non-empty, a call click builds a bundle of agent and house details. When empty,
     * CallPhone.mCallPhone receives a null bundle.
     */
    private String im_uuid = "";
    private UrlUtils url = new UrlUtils();
    /**
     * Base of all three requests in this class: the detail GET, the call-statistics GET, and both
     * endpoints chosen in getdata.
     */
    private String urlhead = "http://api.realty.example/api/";
    private DataUtils dataUtils = new DataUtils();
    /**
     * Cycled 1 → 2 → 3 → 1 by the broker_exchange click; no other code here changes it.
     */
    private int pagesize = 1;
    private boolean isbindingbroker = false;

    private String entrust_no;
    /**
     * Parsed in initView from the host activity's "id" extra. Used in the report, bargaining,
     * call-statistics and share URLs, and in the call bundle.
     */
    private int house_id;
    private String estates = "";
    private String sn;
    /**
     * Taken from the house's "entrust_no" in setZSDetail and inserted into the 720 page path when
     * tv_720_btn is clicked.
     */
    private String url720;

    /**
     * share_pic, share_title and share_content are null until initdata fills them after a Code 100
     * response. Both the share action and the call bundle read them.
     */
    private String share_pic;
    private String share_title;
    private String share_content;
    private String share_price;

    /**
     * Banner picture URLs, appended to by the detail setters. The banner and the picture viewer
     * each receive a fresh ArrayList copy rather than this list.
     */
    private List<String> images = new ArrayList<>();
    /**
     * The same list object is passed to HouseTypeAdapter's constructor and later to setList, so
     * setNHDetail's additions are what the list shows.
     */
    private List<HomeHouseBean> houseTypeImage = new ArrayList<>();

    /**
     * Set in getdata before the request is sent, so it is already chosen when a setter prefixes
     * auxiliary pictures with it.
     */
    private String image_pre;
    Banner banner;
    ExpandableTextView expandableText;
    private MyScrollView scrollView;
    private HouseTypeAdapter houseTypeAdapter;
    private RecyclerView house_review;

    TextureMapView mMapView = null;
    AMap aMap = null;

    private CircleImageView borker_photo;

    private TextView
            detail_title,
            tv_title_top,
            tv_line,
            detail_tag_left,
            detail_tag_center,
            detail_tag_right,
            detail_house_sn,
            detail_house_ba,
            detail_house_unitprice,
            detail_orientation,
            detail_downpayment,
            detail_monthly_pay,
            detail_decoration,
            detail_architecture_time,
            detail_type_house,
            detail_floor,
            detail_metro,
            aMap_more,
            community_name,
            community_addr,
            community_average_price,
            borker_name,
            community_detail_yjg,
            community_more_yjg,
            round_red_02,
            round_red_03,
            tv_720_btn,
            tv_720_vr_btn,
            tv_pic_btn;

    /**
     * Comma-separated compare ids read from the "proportions" preferences under "houseids" when
     * initView runs, then handed unchanged to the compare screen.
     */
    private String proportion = "";
    /**
     * The id the ll_proportion click adds to the stored compare list.
     */
    private String ids_proportion;

    private ImageView
            iv_compare_white,
            iv_back_white,
            iv_back_black,
            iv_share_white,
            iv_share_black,
            iv_white_chat,
            iv_back_chat,
            iv_compare_black,
            ll_proportion_img,
            iv_bargaining,
            house_img_3d;

    private MapContainer
            map_layout,
            vr_layout;

    private View broker_line;

    private LinearLayout
            ll_estate,
            ll_top_bar,
            ll_top_tran_bar,
            ll_vr,
            ll_borker_false,
            ll_borker_true,
            ll_broker_detail_a,
            ll_no_bargaining,
            ll_im,
            ll_im_two,
            ll_phone,
            ll_no_phone,
            ll_no_im,
            detail_house_ba_linear;

    private RelativeLayout logo_720;

    /**
     * lat and lng are the default map centre used by initmap before any data arrives. The setters
     * replace them with the response's coordinates, and the aMap_more click passes whatever values
     * are current.
     */
    private double lat = 31.22;
    private double lng = 121.48;
    private String houseId = "";
    /**
     * Passed to MapPeripheryActivity; nothing shown here assigns them, so they go out as 0.
     */
    private int did, pid;
    private Dialog mWeiboDialog;//加载等待框

    @Override
    protected int getLayoutId() {
        // Layout resource inflated for this fragment, which holds every view id bound below.
        return R.layout.fragment_zs_detail;
    }

    @Override
    protected boolean needToolBar() {
        // No shared toolbar: the screen switches between its own two top bars, ll_top_bar and
        // ll_top_tran_bar, as the page scrolls.
        return false;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters here. The map is created and positioned first, then views are bound and
        // listeners attached, newinitview binds the remaining fields, and only then is the request
        // sent, because its result writes into those fields.
        mContext = getActivity();
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在加载中...");

        // The id comes from the host activity's intent extras, not from the fragment arguments. It
        // must be an integer string, or parseInt throws a NumberFormatException here.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            houseId = bundle.getString("id");
            house_id = Integer.parseInt(houseId);
        }

        Bundle arguments = getArguments();
        // The fragment must be created with an arguments bundle; a missing flag reads as false,
        // which selects the building endpoint.
        isNewHouse = arguments.getBoolean("isNewHouse");
        isBusinessZS = arguments.getBoolean("isBusinessZS");

        Log.e("detail", "secondhanddetail4zsfragment isBusinessZS=" + isBusinessZS + "   isNewHouse=" + isNewHouse);


        SharedPreferences share = getActivity().getSharedPreferences("proportions", getActivity().MODE_PRIVATE);
        proportion = share.getString("houseids", "");
        mMapView = (TextureMapView) findViewById(R.id.map);
        // onCreate must reach the map view, with the saved state, before initmap calls getMap, so
        // the map exists and can restore itself.
        mMapView.onCreate(savedInstanceState);
        initmap();


        ll_estate = (LinearLayout) findViewById(R.id.ll_estate);
        scrollView = (MyScrollView) findViewById(R.id.myscrollview);
        ll_top_bar = (LinearLayout) findViewById(R.id.ll_second_top_bar);
        ll_top_tran_bar = (LinearLayout) findViewById(R.id.ll_top_tran_bar);
        tv_720_btn = (TextView) findViewById(R.id.tv_720_btn);
        tv_720_vr_btn = (TextView) findViewById(R.id.tv_720_vr_btn);
        tv_pic_btn = (TextView) findViewById(R.id.tv_pic_btn);
        ll_vr = (LinearLayout) findViewById(R.id.ll_vr);
        ll_no_bargaining = (LinearLayout) findViewById(R.id.ll_no_bargaining);
        ll_im = (LinearLayout) findViewById(R.id.ll_im);
        ll_im_two = (LinearLayout) findViewById(R.id.ll_im_two);
        ll_no_phone = (LinearLayout) findViewById(R.id.ll_no_phone);
        ll_no_im = (LinearLayout) findViewById(R.id.ll_no_im);
        iv_white_chat = (ImageView) findViewById(R.id.iv_white_chat);
        iv_back_chat = (ImageView) findViewById(R.id.iv_back_chat);
        map_layout = (MapContainer) findViewById(R.id.map_layout);
        vr_layout = (MapContainer) findViewById(R.id.vr_layout);
        logo_720 = (RelativeLayout) findViewById(R.id.logo_720);
        ll_proportion_img = (ImageView) findViewById(R.id.ll_proportion_img);
        house_img_3d = (ImageView) findViewById(R.id.house_img_3d);
        detail_title = (TextView) findViewById(R.id.detail_title);
        round_red_02 = (TextView) findViewById(R.id.round_red_02);
        round_red_03 = (TextView) findViewById(R.id.round_red_03);
        house_review = (RecyclerView) findViewById(R.id.house_review);
        house_review.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over houseTypeImage, so it shows what setNHDetail adds to that
        // list.
        houseTypeAdapter = new HouseTypeAdapter(getActivity(), houseTypeImage);
        houseTypeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HomeHouseBean>() {
            @Override
            public void onClick(int position, HomeHouseBean item) {
                // A house-type tap opens the picture viewer with a one-element list holding only
                // that item's picture.
                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(item.pic);
                Intent i = new Intent(getActivity(), CaseDetailImageActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("imgs", new ArrayList<>(imgs));
                getActivity().startActivity(i);
            }
        });
        // Nested scrolling is off so the list scrolls with the outer MyScrollView instead of on
        // its own.
        house_review.setNestedScrollingEnabled(false);
        house_review.setAdapter(houseTypeAdapter);

        ll_no_bargaining.setOnClickListener(this);
        ll_no_phone.setOnClickListener(this);
        ll_no_im.setOnClickListener(this);
        ll_im.setOnClickListener(this);
        ll_im_two.setOnClickListener(this);
        iv_white_chat.setOnClickListener(this);
        iv_back_chat.setOnClickListener(this);
        //初始化标题
        iv_back_white = (ImageView) findViewById(R.id.iv_back_white);
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        community_detail_yjg = (TextView) findViewById(R.id.community_detail_yjg);
        community_detail_yjg.setOnClickListener(this);
        community_more_yjg = (TextView) findViewById(R.id.community_more_yjg);
        community_more_yjg.setOnClickListener(this);
        broker_line = findViewById(R.id.broker_line);
        iv_back_white.setOnClickListener(this);
        iv_back_black.setOnClickListener(this);
        iv_bargaining = (ImageView) findViewById(R.id.iv_bargaining);
        iv_bargaining.setOnClickListener(this);
        tv_720_btn.setOnClickListener(this);
        tv_720_vr_btn.setOnClickListener(this);
        tv_pic_btn.setOnClickListener(this);

        // The 3D icon is loaded as an animated GIF from the app's own resources.
        Glide.with(getActivity()).load(R.mipmap.house_img_3d).asGif().into(house_img_3d);

        banner = (Banner) findViewById(R.id.banner);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The 720 badge shows only on the first page, and only when VR is available or the
                // id is "21". This is the same condition setNHDetail uses to send a first-page tap
                // to goVr.
                if ((position == 0) && (IS_VR || houseId.equals("21"))) {
                    logo_720.setVisibility(View.VISIBLE);
                } else {
                    logo_720.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must run before getdata: the detail setters write to views bound there, and initdata
        // reads detail_house_sn and detail_metro back.
        newinitview();

        // Without extras there is no id, so no request is sent; the loading dialog is closed and a
        // toast says no data was received.
        if (bundle != null) {
            getdata(houseId);
        } else {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            Toast.makeText(getActivity(), "未获取到详情数据！", Toast.LENGTH_SHORT).show();
        }

        // Scroll distance in pixels over which the solid bar fades in, for example 153 px on a
        // 3x-density screen.
        final int des = DisplayUtils.dip2px(51);//显示toolbar所需要滚动的高度
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                //设置透明度
                if (scrollY > 700) {
                    ll_top_bar.setVisibility(View.VISIBLE);
                    ll_top_tran_bar.setVisibility(View.GONE);
                    tv_line.setVisibility(View.VISIBLE);
                    int dp = scrollY - 700;
                    //toolbar是否要开启透明度变化
                    if (dp <= des) {
                        // mutate gives this view its own drawable state, so changing the alpha
                        // does not also change other views that share the same background
                        // drawable.
                        ll_top_bar.getBackground().mutate().setAlpha(dp * 255 / des);
                    } else {
                        ll_top_bar.getBackground().mutate().setAlpha(255);//恢复不透明效果
                    }
                } else {
                    ll_top_bar.setVisibility(View.GONE);
                    ll_top_tran_bar.setVisibility(View.VISIBLE);
                    tv_line.setVisibility(View.GONE);
                }
            }
        });


        iv_compare_black = (ImageView) findViewById(R.id.iv_compare_black);
        iv_compare_white = (ImageView) findViewById(R.id.iv_compare_white);
        iv_compare_black.setOnClickListener(this);
        iv_compare_white.setOnClickListener(this);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_phone.setOnClickListener(this);
        map_layout.setScrollView(scrollView);
        vr_layout.setScrollView(scrollView);

    }

    /**
     * Chooses the endpoint and picture prefix from isNewHouse, then sends the GET. OkHttp invokes
     * both callbacks off the main thread, so each one moves UI work onto the UI thread.
     */
    private void getdata(String houseId) {
        String requestUrl;
        if (isNewHouse) {
            requestUrl = urlhead + "HandHouse/GetNewHosue?id=" + houseId;
            image_pre = XF_IMAGE_PRE;
        } else {
            requestUrl = urlhead + "HandHouse/GetBuildingsDetail?id=" + houseId;
            image_pre = ZS_IMAGE_PRE;
        }
        Log.e("BUSINESS", "商用详情" + requestUrl);

        HttpUtils.doGet(requestUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("", "");
                // The fragment may be detached by the time the request fails; returning early
                // avoids a NullPointerException from runOnUiThread.
                final android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        Toast.makeText(activity, "未获取到详情数据！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's background thread, before any switch to the
                // UI thread, because network reads are not allowed on the main thread.
                String json = response.body().string();
                initdata(json);
            }
        });
    }

    private void initmap() {
        aMap = mMapView.getMap();
        // Zooms to level 17 and centres on the default lat and lng until the response supplies the
        // real location.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setOnMarkerClickListener(this);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        amapstyle();
    }

    private UiSettings mUiSettings;//定义一个UiSettings对象

    /**
     * 地图样式
     */
    private void amapstyle() {
        mUiSettings = aMap.getUiSettings();
        // Hides the map's built-in zoom buttons.
        mUiSettings.setZoomControlsEnabled(false);
    }

    /**
     * Holds "voip_no,ext_no" once setZSDetail has run; an empty value means no agent was received.
     */
    private String phone = "";
    private String price_detail = "";

    private void initdata(final String retjson) {

        // The dialog is closed and a detached fragment is checked before any parsing. The JSON
        // itself is parsed inside the Runnable on the UI thread, because the setters touch views.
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
                    // Only Code 100 is applied. Any other code leaves the views as bound, and a
                    // parse error is only printed.
                    if (code == 100) {
                        JSONObject jsonObjectData = jsonObject.optJSONObject("Data");

                        if (isNewHouse) {// 新房
                            setNHDetail(jsonObjectData);
                        } else {
                            setZSDetail(jsonObjectData);
                        }
                        // what the share and the call hand on: the project's name, description and first picture
                        share_title = detail_house_sn.getText().toString();
                        share_content = detail_metro.getText().toString();
                        share_pic = images.isEmpty() ? "" : images.get(0);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Banner pictures come from "auxiliary_pic", a comma-separated list of names. For example,
     * "a.jpg,b.jpg" becomes XF_IMAGE_PRE + "a.jpg" and XF_IMAGE_PRE + "b.jpg". An empty value
     * shows the default background and gives the banner an empty list.
     */
    private void setNHDetail(JSONObject jsonObjectData) {
        String auxiliary_pic = jsonObjectData.optString("auxiliary_pic");
        if (!TextUtils.isEmpty(auxiliary_pic)) {
            String[] split = auxiliary_pic.split(",");
            for (int i = 0; i < split.length; i++) {
                images.add(image_pre + split[i]);
            }
        } else {
            banner.setBackgroundResource(R.mipmap.defaultpic);
        }
        // The banner rotates every 3500 ms and loads pictures through Glide.
        banner.setImages(new ArrayList<>(images))
                //设置轮播时间
                .setDelayTime(3500)
                //设置banner样式
                .setBannerStyle(2)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if ((position == 0) && (IS_VR || houseId.equals("21"))) {
                            goVr();
                        } else {
                            Intent intent = new Intent(getActivity(), CaseDetailImageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The viewer gets a copy of every banner URL plus the tapped index, so
                            // it opens on the same picture.
                            intent.putExtra("imgs", new ArrayList<>(images));
                            intent.putExtra("position", position);
                            getActivity().startActivity(intent);
                        }
                    }
                })
                .start();
        detail_house_sn.setText(jsonObjectData.optString("name"));
        detail_downpayment.setText(jsonObjectData.optString("addr"));//楼盘地址
        detail_decoration.setText(jsonObjectData.optString("mobile"));//楼盘案场电话
        detail_type_house.setText(jsonObjectData.optString("avg_price"));//楼盘均价
        detail_metro.setText(Html.fromHtml(jsonObjectData.optString("supporting")));//楼盘配套
        detail_title.setText(jsonObjectData.optString("neighbourhood_name"));
        lat = jsonObjectData.optDouble("lat");
        lng = jsonObjectData.optDouble("lng");
        // Moves the map from the default centre to the project's coordinates.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        JSONArray ext_param1 = jsonObjectData.optJSONArray("ext_param1");
        // Each house-type entry becomes a bean whose area is cut to a whole number, so 89.6 shows
        // as "约89㎡". The bean is added even when reading the entry throws, leaving its name and
        // picture unset.
        for (int i = 0; i < ext_param1.length(); i++) {
            HomeHouseBean bean = new HomeHouseBean();
            try {
                JSONObject jsonObjectItem = ext_param1.getJSONObject(i);
                String pic_url = jsonObjectItem.optString("pic_url");
                bean.name = "约" + (int) jsonObjectItem.optDouble("housing_area") + "㎡";
                bean.pic = XF_IMAGE_PRE + pic_url;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            houseTypeImage.add(bean);
        }
        // Passes the same list the adapter was built over, so it refreshes with the entries just
        // added.
        houseTypeAdapter.setList(houseTypeImage);
    }


    /**
     * Reads the "house" and "agent" objects. BuildImage is added first, so banner position 0 is
     * the building picture and the auxiliary pictures follow from position 1.
     */
    private void setZSDetail(JSONObject jsonObjectData) {
        JSONObject house = jsonObjectData.optJSONObject("house");
        JSONObject agent = jsonObjectData.optJSONObject("agent");
        images.add(house.optString("BuildImage"));
        if (VR_url != null && !VR_url.equals("") && !VR_url.equals("null")) {
            logo_720.setVisibility(View.VISIBLE);
            IS_VR = true;
        } else {
            logo_720.setVisibility(View.GONE);
        }
        // A has_720 of 0 hides the 720 button; any other value shows it.
        if (house.optInt("has_720") == 0) {
            tv_720_btn.setVisibility(View.GONE);
        } else {
            tv_720_btn.setVisibility(View.VISIBLE);
        }
        url720 = house.optString("entrust_no");
        String auxiliary_pic = house.optString("auxiliary_pic");
        if (!TextUtils.isEmpty(auxiliary_pic)) {
            String[] split = auxiliary_pic.split(",");
            for (int i = 0; i < split.length; i++) {
                images.add(image_pre + split[i]);
            }
        } else {
            banner.setBackgroundResource(R.mipmap.defaultpic);
        }
        banner.setImages(new ArrayList<>(images))
                //设置轮播时间
                .setDelayTime(3500)
                //设置banner样式
                .setBannerStyle(2)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Unlike setNHDetail, only IS_VR sends a first-page tap to goVr here;
                        // every other tap opens the picture viewer at that index.
                        if (IS_VR && position == 0) {
                            goVr();
                        } else {
                            Intent intent = new Intent(getActivity(), CaseDetailImageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("imgs", new ArrayList<>(images));
                            intent.putExtra("position", position);
                            getActivity().startActivity(intent);
                        }
                    }
                })
                .start();
        detail_house_sn.setText(house.optString("BuildName"));//楼盘名称
        detail_downpayment.setText(house.optString("BuildAddress"));//楼盘地址
        detail_decoration.setText(house.optString("Mobile"));//楼盘案场电话
        detail_type_house.setText(house.optString("AvgPrice"));//楼盘均价
        detail_metro.setText(house.optString("EstateOverview"));//楼盘概况
        detail_title.setText(house.optString("BuildName"));
        // With no agent object the broker fields keep their defaults, so phone stays empty and a
        // call click only shows the no-number toast.
        if (agent != null) {
            broker_id = agent.optInt("id");
            im_uuid = agent.optString("im_uuid");
            borker_name_im = agent.optString("name");
            borker_name.setText(agent.optString("name"));
            String photo = agent.optString("photo");
            borker_pic = photo;
            // An empty photo value skips the image load, so the photo view keeps whatever it
            // already shows.
            if (!photo.equals("")) {
                TypeTool.peopleImage(getContext(), photo, borker_photo);
            }
            // phone is "voip_no,ext_no", for example "4001234567,888". It starts with the comma when
            // the agent has no voip_no, and the check on click treats that as no number.
            phone = agent.optString("voip_no") + "," + agent.optString("ext_no");
            if (isbindingbroker) {
                ll_broker_detail_a.setVisibility(View.VISIBLE);
                broker_line.setVisibility(View.GONE);
                ll_borker_true.setVisibility(View.VISIBLE);
            } else {
                broker_line.setVisibility(View.VISIBLE);
                ll_borker_false.setVisibility(View.VISIBLE);
            }
            // Whichever branch ran above, these three lines leave ll_broker_detail_a and
            // ll_borker_true visible and ll_borker_false gone; only broker_line's visibility
            // depends on isbindingbroker.
            ll_broker_detail_a.setVisibility(View.VISIBLE);
            ll_borker_true.setVisibility(View.VISIBLE);
            ll_borker_false.setVisibility(View.GONE);
        }
        // The building endpoint sends coordinates under CoordinateDimension and
        // CoordinateLongitude rather than lat and lng.
        lat = house.optDouble("CoordinateDimension");
        lng = house.optDouble("CoordinateLongitude");
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
    }

    private HomeHouseAdapter homeHouseAdapter;


    /**
     * Binds both share icons, the text fields the setters fill, the map's "more" link and the
     * broker block, and attaches this fragment's click listener to them and to the false-report
     * view.
     */
    private void newinitview() {
        //初始化工具栏
        iv_share_white = (ImageView) findViewById(R.id.iv_share);
        iv_share_white.setOnClickListener(this);
        iv_share_black = (ImageView) findViewById(R.id.iv_share_black);
        iv_share_black.setOnClickListener(this);

        detail_title = (TextView) findViewById(R.id.detail_title);
        tv_title_top = (TextView) findViewById(R.id.tv_title_top);
        tv_line = (TextView) findViewById(R.id.tv_line);
        //楼盘标签
        detail_tag_left = (TextView) findViewById(R.id.detail_tag_left);
        detail_tag_center = (TextView) findViewById(R.id.detail_tag_center);
        detail_tag_right = (TextView) findViewById(R.id.detail_tag_right);

        detail_house_sn = (TextView) findViewById(R.id.detail_house_sn);
        detail_house_ba_linear = (LinearLayout) findViewById(R.id.detail_house_ba_linear);
        detail_house_ba = (TextView) findViewById(R.id.detail_house_ba);
        detail_house_unitprice = (TextView) findViewById(R.id.detail_house_unitprice);//楼盘单价
        detail_orientation = (TextView) findViewById(R.id.detail_orientation);
        detail_downpayment = (TextView) findViewById(R.id.detail_downpayment);//楼盘地址
        detail_monthly_pay = (TextView) findViewById(R.id.detail_monthly_pay);
        detail_decoration = (TextView) findViewById(R.id.detail_decoration);//楼盘案场电话
        detail_architecture_time = (TextView) findViewById(R.id.detail_architecture_time);
        detail_type_house = (TextView) findViewById(R.id.detail_type_house);//楼盘均价
        detail_floor = (TextView) findViewById(R.id.detail_floor);
        detail_metro = (TextView) findViewById(R.id.detail_metro);//楼盘配套
        expandableText = (ExpandableTextView) findViewById(R.id.expandableText);
        community_name = (TextView) findViewById(R.id.community_name);
        community_addr = (TextView) findViewById(R.id.community_addr);
        community_average_price = (TextView) findViewById(R.id.community_average_price);
        aMap_more = (TextView) findViewById(R.id.aMap_more);
        aMap_more.setOnClickListener(this);
        community_name.setOnClickListener(this);
        ll_borker_true = (LinearLayout) findViewById(R.id.ll_borker_true);
        ll_borker_false = (LinearLayout) findViewById(R.id.ll_borker_false);
        ll_broker_detail_a = (LinearLayout) findViewById(R.id.ll_broker_detail_a);
        borker_photo = (CircleImageView) findViewById(R.id.borker_photo);
        borker_name = (TextView) findViewById(R.id.borker_name);
        ll_broker_detail_a.setOnClickListener(this);
        findViewById(R.id.false_report).setOnClickListener(this);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // One switch handles every clicked id. Actions that need a signed-in user first check
        // DataUtils.TOKEN_ACCESSKEY and open the login screen when it is "0".
        switch (v.getId()) {
            case R.id.false_report:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    Intent i = new Intent(getActivity(), ReportActivity.class);
                    Bundle bundle = new Bundle();
                    // The report screen receives estates, which stays empty in the code shown,
                    // plus entrust_no, house_id and type 1.
                    bundle.putString("detail", estates);
                    bundle.putString("entrust_no", entrust_no);
                    bundle.putInt("houseid", house_id);
                    bundle.putInt("type", 1);
                    i.putExtras(bundle);
                    startActivity(i);
                }
                break;
            case R.id.houseloan_calculator:
                // Both calculator cases open ActivityWebView with is_calculator set; they differ
                // only in type, 1 or 2.
                Intent intent4 = new Intent(getActivity(), ActivityWebView.class);
                intent4.putExtra("is_calculator", true);
                intent4.putExtra("type", 1);
                getActivity().startActivity(intent4);
                break;
            case R.id.expenses_calculator:
                Intent intent5 = new Intent(getActivity(), ActivityWebView.class);
                intent5.putExtra("is_calculator", true);
                intent5.putExtra("type", 2);
                getActivity().startActivity(intent5);
                break;
            case R.id.iv_back_white:
            case R.id.iv_back_black://点击了第一个界面中的 返回按钮
                finishFragment();
                break;
            case R.id.community_more_yjg://预计开工所有详情介绍
                JumpUtils.toEstateDetailActivity(getActivity(), estateid, "招商详情");
                break;
            case R.id.tv_more_broker://更多经纪人
                JumpUtils.toBrokerHomeActivity(getActivity(), "招商详情");
                break;
            case R.id.broker_exchange://切换经纪人
                switch (pagesize) {
                    case 1:
                        pagesize = 2;
                        break;
                    case 2:
                        pagesize = 3;
                        break;
                    case 3:
                        pagesize = 1;
                        break;
                }
                break;
            case R.id.aMap_more://更多 周边楼盘的更多
            {
                // Passes the current lat and lng: the response's coordinates after loading, or the
                // default centre before.
                Intent intent = new Intent(getActivity(), MapPeripheryActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("did", did);
                intent.putExtra("pid", pid);
                startActivity(intent);
            }

            break;
            case R.id.iv_compare_black:
            case R.id.iv_compare_white://对比
                JumpUtils.toHouseCompareActivity(getActivity(), proportion, "招商详情");
                break;
            // The stored list grows from "" to "12," then "12,34," then "12,34,56". split drops
            // the trailing empty piece, so the lengths are 1 and then 2, and at 3 a toast reports
            // that only three listings can be compared.
            case R.id.ll_proportion://添加对比
                SharedPreferences share = getActivity().getSharedPreferences("proportions", getActivity().MODE_PRIVATE);
                String houseids = share.getString("houseids", "");
                SharedPreferences.Editor editor = share.edit();
                if (houseids != "") {
                    String[] split = houseids.split(",");
                    boolean value = false;
                    // continue does not leave the loop, so every entry is checked; value ends true
                    // if any entry matches.
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].equals(ids_proportion)) {
                            value = true;
                            continue;
                        }
                    }
                    if (value) {
                        Toast.makeText(getActivity(), "当前二手房已在对比中", Toast.LENGTH_SHORT).show();
                    } else {
                        if (split.length == 1) {
                            Toast.makeText(getActivity(), "添加对比成功", Toast.LENGTH_SHORT).show();
                            editor.putString("houseids", houseids + ids_proportion + ",").commit();
                            ll_proportion_img.setImageDrawable(getResources().getDrawable(R.mipmap.add_comparison_n));
                        }
                        if (split.length == 2) {
                            Toast.makeText(getActivity(), "添加对比成功", Toast.LENGTH_SHORT).show();
                            editor.putString("houseids", houseids + ids_proportion).commit();
                            ll_proportion_img.setImageDrawable(getResources().getDrawable(R.mipmap.add_comparison_n));
                        }
                        if (split.length == 3) {
                            Toast.makeText(getActivity(), "目前只支持对比3套房源", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "添加对比成功", Toast.LENGTH_SHORT).show();
                    editor.putString("houseids", ids_proportion + ",").commit();
                    ll_proportion_img.setImageDrawable(getResources().getDrawable(R.mipmap.add_comparison_n));

                }
                break;
            case R.id.iv_share://分享
            case R.id.iv_share_black:
                shareDialog();
                break;

            case R.id.community_detail_yjg://预计开工详细介绍
                // Opens the estate-house screen for the same estateid as community_more_yjg, with
                // type 1.
                Intent intent = new Intent(getActivity(), EstateHouseActivity.class);
                intent.putExtra("nid", estateid);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_broker_detail_a:
                JumpUtils.toBrokerDetailActivity(getActivity(), broker_id, "招商详情");
                break;
            case R.id.iv_back_chat:
            case R.id.iv_white_chat:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    Intent intent2 = new Intent(getActivity(), MainActivity.class);
                    // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                    // above it; type 1 is handed to it in the extras.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                }
                break;
            case R.id.iv_bargaining:
            case R.id.ll_no_bargaining://议价
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    Intent intent1 = new Intent(getActivity(), BargainingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("detail", estates);
                    bundle.putInt("houseid", house_id);
                    bundle.putInt("type", 1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_no_phone:
            case R.id.ll_phone://拨打电话
                // A phone that is empty or starts with a comma means no voip_no was received, so
                // only a toast is shown.
                if (phone.equals("") || phone.startsWith(","))
                    Toast.makeText(mActivity, "经纪人未预留手机号！", Toast.LENGTH_SHORT).show();
                else {
                    Bundle bundle = null;
                    // The bundle is built only when the agent has an IM id; otherwise a null
                    // bundle is passed along with the number.
                    if (!im_uuid.equals("")) {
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
                        bundle.putString("house_name", share_title);
                        bundle.putString("house_price", share_price);
                        bundle.putString("house_detail", share_content);
                    }
                    CallPhone.mCallPhone(getActivity(), phone, bundle);
                    // After the call is handed off, a statistics request records it for this
                    // house_id.
                    CallPhone();
                }

                break;
            case R.id.ll_im:
            case R.id.ll_im_two:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    // The broker id is sent as a string, so with no agent loaded it is "0".
                    JumpUtils.toBrokerWechatApplet(getActivity(), broker_id + "", "");
                }
                break;
            case R.id.tv_720_btn://720看房
                JumpUtils.to720WebViewActivity(getActivity(), "http://app.realty.example:9191/VRInfo/" + url720 + "/index.html", "720VR", "招商详情");
                break;
            case R.id.logo_720://720看房
                goVr();
                break;
            case R.id.tv_pic_btn:
                // Switches back from the VR layout to the picture banner and swaps which of the
                // two buttons is visible.
                banner.setVisibility(View.VISIBLE);
                vr_layout.setVisibility(View.GONE);
                tv_720_btn.setVisibility(View.VISIBLE);
                tv_pic_btn.setVisibility(View.GONE);
                break;
            default :
                break;
        }
    }

    /**
     * Id "21" opens a fixed VR page. Any other id opens VR_url when it passes the same null, empty
     * and "null" check as setZSDetail, and shows a toast otherwise.
     */
    private void goVr() {
        if (houseId.equals("21")) {
            JumpUtils.to720WebViewActivity(getActivity(), "http://www.realty.example/vr5/index.html?hid=Estate-570230248_5054b085-123f-4b88-b4c9-20fd648c068f&domain=//vrbucket.example/#/pano-view", "VR3D", "招商详情");
        } else {
            if ((VR_url != null) && (!VR_url.equals("")) && (!VR_url.equals("null"))) {
                JumpUtils.to720WebViewActivity(getActivity(), VR_url, "VR3D", "招商详情");
            } else {
                Toast.makeText(getActivity(), "没有VR3D,按需求来改显示隐藏", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 电话统计
     */
    private void CallPhone() {
        // Fire-and-forget GET that logs the result or the failure and never touches the UI.
        HttpUtils.doGet(urlhead + "Call/HandHouse?id=" + house_id, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----电话统计-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i("-----电话统计-----", result);
            }
        });
    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false and handles no marker itself.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view needs its onDestroy forwarded to release its resources.
        mMapView.onDestroy();
        if (mWebView != null) {
            // The WebView is emptied, its history cleared and it is detached from its parent
            // before destroy is called, then the field is nulled so the teardown runs only once.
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
        // DataUtils.IS_UPDATE is set on every resume; the map view needs onResume forwarded to
        // restart drawing.
        DataUtils.IS_UPDATE = true;
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses map rendering while the fragment is not visible.
        mMapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 分享选择框
     */
    private void shareDialog() {

        // Each of the four dialog choices shares the same page to a different platform: WeChat,
        // WeChat Moments, Weibo or QQ.
        new ShareDialog(getActivity()) {
            @Override
            public void weixin() {
                share(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void Friends() {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void microblog() {
                share(SHARE_MEDIA.SINA);
            }

            @Override
            public void qq() {
                share(SHARE_MEDIA.QQ);
            }
        }.show();

    }

    private void share(final SHARE_MEDIA share_media) {
        // Builds the shared page address from ShareStrUtils.share_url and the house id; house_id
        // 42 gives share_url + "handhouse/detail?id=42". Title, text and picture are the values
        // set in initdata.
        String urlT = "handhouse/detail?id=" + house_id;
        ShareUtils.shareWeb(getActivity(), ShareStrUtils.share_url + urlT, share_title, share_content, share_pic, R.mipmap.icon_logo_share, share_media, 0, house_id);
    }


    /**
     * 初始化WebView
     */
    private void initWebView(String id) {
        mWebView = new WebView(getActivity());
        mWebView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        ll_vr.addView(mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true); //支持js
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(false);//不允许缩放
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //自适应网页
        mWebView.getSettings().setTextZoom(100); //与文字大小相关

        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.loadUrl("http://app.realty.example:9191/VRInfo/" + id + "/index.html");


    }

    /**
     * 自定义WebViewClient
     */
    private final class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override  //处理SSL证书问题
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 默认处理会取消加载，不信任无效证书
            super.onReceivedSslError(view, handler, error);
        }
    }


    /**
     * Runs on the main thread for each count event: a count of 0 hides both badges, and any other
     * count shows them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNumber(EventBusBean.EventNumber messageEvent) {
        switch (messageEvent.number) {
            case 0:
                round_red_02.setVisibility(View.GONE);
                round_red_03.setVisibility(View.GONE);
                break;
            default :
                round_red_02.setVisibility(View.VISIBLE);
                round_red_03.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration must stay paired with the unregister in onStop; registering the same
        // subscriber twice makes EventBus throw.
        EventBus.getDefault().register(this);
        // Events only arrive while registered, so the badges are first set from the count IMtool
        // already holds.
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
        // Unregistering before super.onStop means no count event reaches this subscriber after it
        // stops.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


}
