/*
 * Shows the detail page for one rental listing. initView binds the views, routes clicks to
 * onClick, sets up the map and the scroll-driven title bar, then reads the listing id from the
 * inherited bundle and calls getdata. The detail response reaches initdata, which moves to the UI
 * thread and fills the banner, tags, price rows, facility grid, broker block, community block and
 * 720 WebView. It also stores ids, phone, share text and record numbers in fields that onClick
 * reads later. A separate broker-list request fills the broker section when no broker is bound,
 * map lifecycle calls are forwarded, and EventBus stays registered between onStart and onStop to
 * update unread badges.
 */
package v.xinyi.ui.ui;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import v.xinyi.ui.util.FacilityAdapter;
import v.xinyi.ui.util.SecondBrokerAdapter;
import v.xinyi.ui.utils.BitmapUtils;
import v.xinyi.ui.utils.DisplayUtils;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.ShareUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import v.xinyi.ui.widget.view.MyScrollView;

public class RentingDetailFragment
        extends BaseFragment
        implements View.OnClickListener, AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener {


    @Override
    protected int getLayoutId(){
        return R.layout.fragment_renting_detail;
    }

    /**
     * Returns false because this page supplies its own two top bars, ll_top_bar and
     * ll_top_tran_bar, which the scroll listener in initView switches between.
     */
    @Override
    protected boolean needToolBar() {
        return false;
    }

    Banner banner;
    private TextView detail_tag_center;
    private TextView detail_tag_left;
    private TextView detail_tag_right;
    private TextView detail_title;
    private LinearLayout ll_estate;
    /**
     * Used in initdata to turn the numeric orientation, decoration, floor and housing-type codes
     * from the response into the text shown in the detail rows and in the estates and price_detail
     * summaries.
     */
    private DataUtils dataUtils = new DataUtils();
    private View broker_line;

    private CheckBox detail_collect_button;
    private TextView tv_renting_price;

    private TextView tv_house_type;
    private TextView tv_area;
    private TextView tv_house_sn;
    private TextView tv_more_broker;
    private TextView tv_pay_type;
    private TextView tv_decoration;
    private TextView tv_direction;
    private TextView tv_floor;
    private TextView tv_architecture_time;
    private TextView tv_type_house;
    private TextView tv_community;
    private LinearLayout detail_house_ba_linear;
    private TextView detail_house_ba;
    /**
     * Record number from the response. City "3" shows it in tv_hangzhou_house_sn, city "1" shows
     * it in detail_house_ba, and an empty value or the literal text "null" counts as absent.
     */
    private String onlineRecordNum;
    private TextView tv_hangzhou_house_sn;
    /**
     * For city "1", this value is loaded by Glide as the image in the verification popup, and it
     * decides whether tv_erweima is shown. Empty or "null" in any letter case counts as missing.
     */
    private String OnlineRecordID;
    private ImageView iv_qcode;
    private LinearLayout ll_top_bar;
    private LinearLayout ll_top_tran_bar;

    private Dialog mWeiboDialog;

    private ImageView iv_share_black;
    private ImageView iv_share_white;
    private ImageView iv_back_black;
    private ImageView iv_back_white;
    private ImageView iv_video_img;
    private ImageView iv_white_chat;
    private ImageView iv_back_chat;
    private LinearLayout iv_phone;
    private LinearLayout owner_evaluation;
    private TextView owner_evaluation_content;
    private TextView round_red_02;
    private TextView round_red_03;

    private TextView tv_title_top;

    private LinearLayout ll_borker_true;
    private LinearLayout ll_borker_false;
    private CircleImageView borker_photo;
    private TextView borker_name;
    private ExpandableTextView expandableText;
    private MyScrollView scrollView;

    /**
     * The map view must receive the fragment's onCreate, onResume, onPause, onSaveInstanceState
     * and onDestroy calls, which this class forwards. aMap is taken from it in initmap.
     */
    TextureMapView mMapView = null;
    AMap aMap = null;

    private RecyclerView recycleview_may_like;
    private RecyclerView recycleview_broker;
    private RecyclerView facility_Recycler_view;

    private LinearLayout lay_may_like;

    private TextView community_detail_yjg;
    private TextView community_more_yjg;
    private TextView broker_exchange;
    private TextView community_name;
    private TextView community_addr;
    private TextView community_average_price;

    private HomeHouseAdapter homeHouseAdapter;
    private SecondBrokerAdapter secondBrokerAdapter;

    private FacilityAdapter mFacilityAdapter;

    /**
     * Backing list for the recommendation adapter. initRecommenddata appends to it and no code in
     * this class clears it, so repeated responses accumulate items.
     */
    private List<HomeHouseBean> houseBeanList = new ArrayList<>();
    /**
     * Replaced with a new list on every broker response in initbrokerdata, so swapping pages
     * replaces the shown brokers instead of adding to them.
     */
    private List<BrokerBean> brokerBeanList = new ArrayList<>();
    /**
     * Picture addresses collected from ext_param8 in initdata. Copies of this list go to the
     * banner and to the full-screen image viewer.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Eight facility items in a fixed order, bed through hotcool. selectMatchingSettings relies on
     * these list indexes to switch icons.
     */
    private List<FacilityAdapter.mItem> mList;
    /**
     * Listing position from the detail response. It is passed to the map look-house screen when
     * the community name is tapped, and it is null until data arrives.
     */
    private LatLng mLatLng;
    private TextView tv_line;

    private LinearLayout ll_no_phone;
    private LinearLayout broker_ll;
    /**
     * Popup holding the record QR image. It is rebuilt on every tap of detail_house_ba_linear and
     * dismissed by tapping its image or its background.
     */
    private PopupWindow pw_qrcode;
    private ImageView imageView_qrcode;
    private LinearLayout ll_no_bargaining;
    private LinearLayout ll_bargaining;
    private LinearLayout ll_no_im;
    private LinearLayout ll_im;
    private LinearLayout ll_im_two;
    private UiSettings mUiSettings;
    private LinearLayout broker_detail;
    private LinearLayout ll_vr;
    private TextView tv_720_btn;
    private TextView tv_pic_btn;
    private WebView mWebView;

    private UrlUtils url = new UrlUtils();
    /**
     * Base for the detail, recommendation and broker-list requests. collect and CallPhone() build
     * their full addresses themselves instead of using this field.
     */
    private String urlhead = "http://api.housing.example/api/";
    /**
     * Page number for the broker list. It starts at 1 and the broker_exchange button cycles it
     * through 1, 2 and 3.
     */
    private int pagesize = 1;

    /**
     * Read from the broker object in ext_param1. True shows the single bound-broker block, and
     * false requests and shows the broker list instead.
     */
    private boolean isbindingbroker = false;
    private int broker_id = 0;
    /**
     * Holds "voip_no,ext_no" once data arrives and stays empty before that. onClick refuses to
     * call when the value is empty or starts with a comma.
     */
    private String phone = "";
    private View detail_house_hangzhou01;
    private View detail_house_hangzhou02;
    private String sn;
    private String price_detail;
    private String share_title;
    private String share_content;
    private String share_pic;
    private String share_price;
    /**
     * Listing id from the response. It is used by the bargaining and report screens, the share
     * path, the call statistics request and the broker swap.
     */
    private int house_id;
    /**
     * District and plate ids, passed to MapPeripheryActivity. They stay 0 if that screen is opened
     * before data arrives.
     */
    private int did;
    private int pid;
    /**
     * Summary of neighbourhood, orientation, area and rent, sent to the bargaining and report
     * screens. It stays empty when the response has no ext_param4 object.
     */
    private String estates = "";
    private MapContainer map_layout;
    private TextView aMap_more;
    /**
     * Read from ext_param10. For city "3", BitmapUtils.getQrCode renders it in the record popup,
     * and an empty value makes the tap show a toast instead.
     */
    private String byte64str = "";
    /**
     * Starting camera position, used before the response arrives. initdata overwrites both values,
     * and they are what the periphery screen receives.
     */
    private double lat = 31.22;
    private double lng = 121.48;
    private int neighbourhood_id = 0;
    private View tv_report;
    private View tv_erweima;
    private View tv_hanzhou_houseID;

    /**
     * Listing code, used for the video list, the report screen and the 720 page address.
     */
    private String entrust_no;
    private int estateid;

    private String url720;
    private MapContainer vr_layout;
    /**
     * Starts at 1, which keeps the video icon hidden. initdata shows iv_video_img only when the
     * response sets this value to 0.
     */
    private int ext_islittleVR = 1;

    /**
     * Broker IM id, name and photo from ext_param1. They go into the bundle handed to
     * CallPhone.mCallPhone when im_uuid is not empty.
     */
    private String im_uuid = "";
    private String borker_name_im = "";
    private String borker_pic = "";

    /**
     * Read from the bundle's "LIKE" flag in initView, defaulting to true when the key is absent.
     */
    private boolean showLike = true;


    @Override
    protected void initView(final Bundle savedInstanceState) {

        // The loading dialog is created first. It is closed on whichever path ends loading: a
        // missing bundle, a failed request, or the start of initdata.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在加载中...");

        iv_share_black = (ImageView) findViewById(R.id.iv_share_black);
        iv_share_white = (ImageView) findViewById(R.id.iv_share_white);

        iv_phone = (LinearLayout) findViewById(R.id.iv_phone);
        tv_report = findViewById(R.id.tv_report);
        // Each registered view calls this fragment's onClick, which switches on the view id. Views
        // bound without a listener here only display data.
        tv_report.setOnClickListener(this);

        iv_share_black.setOnClickListener(this);
        iv_share_white.setOnClickListener(this);
        iv_phone.setOnClickListener(this);

        ll_estate = (LinearLayout) findViewById(R.id.ll_estate);

        detail_collect_button = (CheckBox) findViewById(R.id.detail_collect_button);
        detail_collect_button.setOnClickListener(this);

        scrollView = (MyScrollView) findViewById(R.id.myscrollview);

        ll_top_bar = (LinearLayout) findViewById(R.id.ll_renting_top_bar);
        ll_top_tran_bar = (LinearLayout) findViewById(R.id.ll_top_tran_bar);
        iv_back_white = (ImageView) findViewById(R.id.iv_back_white);
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_video_img = (ImageView) findViewById(R.id.iv_video_img);
        iv_back_white.setOnClickListener(this);
        iv_back_black.setOnClickListener(this);
        iv_video_img.setOnClickListener(this);

        map_layout = (MapContainer) findViewById(R.id.map_layout);
        vr_layout = (MapContainer) findViewById(R.id.vr_layout);
        tv_more_broker = (TextView) findViewById(R.id.tv_more_broker);
        tv_more_broker.setOnClickListener(this);

        tv_erweima = findViewById(R.id.tv_erweima);

        tv_720_btn = (TextView) findViewById(R.id.tv_720_btn);
        tv_pic_btn = (TextView) findViewById(R.id.tv_pic_btn);
        ll_vr = (LinearLayout) findViewById(R.id.ll_vr);
        tv_720_btn.setOnClickListener(this);
        tv_pic_btn.setOnClickListener(this);

        ll_no_bargaining = (LinearLayout) findViewById(R.id.ll_no_bargaining);
        ll_bargaining = (LinearLayout) findViewById(R.id.ll_bargaining);
        ll_no_phone = (LinearLayout) findViewById(R.id.ll_no_phone);
        ll_no_im = (LinearLayout) findViewById(R.id.ll_no_im);
        ll_im = (LinearLayout) findViewById(R.id.ll_im);
        ll_im_two = (LinearLayout) findViewById(R.id.ll_im_two);
        iv_white_chat = (ImageView) findViewById(R.id.iv_white_chat);
        iv_back_chat = (ImageView) findViewById(R.id.iv_back_chat);

        owner_evaluation = (LinearLayout) findViewById(R.id.owner_evaluation);
        owner_evaluation_content = (TextView) findViewById(R.id.owner_evaluation_content);

        round_red_02 = (TextView) findViewById(R.id.round_red_02);
        round_red_03 = (TextView) findViewById(R.id.round_red_03);

        ll_no_bargaining.setOnClickListener(this);
        ll_bargaining.setOnClickListener(this);
        ll_no_phone.setOnClickListener(this);
        ll_no_im.setOnClickListener(this);
        ll_im.setOnClickListener(this);
        ll_im_two.setOnClickListener(this);
        iv_white_chat.setOnClickListener(this);
        iv_back_chat.setOnClickListener(this);

        tv_title_top = (TextView) findViewById(R.id.tv_title_top);

        lay_may_like = (LinearLayout) findViewById(R.id.lay_may_like);
        ll_borker_true = (LinearLayout) findViewById(R.id.ll_borker_true);
        ll_borker_false = (LinearLayout) findViewById(R.id.ll_borker_false);
        borker_photo = (CircleImageView) findViewById(R.id.borker_photo);
        borker_name = (TextView) findViewById(R.id.borker_name);
        expandableText = (ExpandableTextView) findViewById(R.id.expandableText);

        banner = (Banner) findViewById(R.id.banner);
        detail_title = (TextView) findViewById(R.id.detail_title);
        detail_tag_left = (TextView) findViewById(R.id.detail_tag_left);
        detail_tag_center = (TextView) findViewById(R.id.detail_tag_center);
        detail_tag_right = (TextView) findViewById(R.id.detail_tag_right);
        tv_renting_price = (TextView) findViewById(R.id.tv_renting_price);
        tv_house_type = (TextView) findViewById(R.id.tv_house_type);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_house_sn = (TextView) findViewById(R.id.tv_house_sn);
        tv_decoration = (TextView) findViewById(R.id.tv_decoration);
        tv_direction = (TextView) findViewById(R.id.tv_direction);
        tv_floor = (TextView) findViewById(R.id.tv_floor);
        tv_architecture_time = (TextView) findViewById(R.id.tv_architecture_time);
        tv_type_house = (TextView) findViewById(R.id.tv_type_house);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_community = (TextView) findViewById(R.id.tv_community);

        detail_house_ba_linear = (LinearLayout) findViewById(R.id.detail_house_ba_linear);
        detail_house_hangzhou01 = findViewById(R.id.detail_house_hangzhou01);
        detail_house_hangzhou02 = findViewById(R.id.detail_house_hangzhou02);
        detail_house_ba_linear.setOnClickListener(this);
        tv_hangzhou_house_sn = (TextView) findViewById(R.id.tv_hangzhou_house_sn);
        detail_house_ba = (TextView) findViewById(R.id.detail_house_ba);
        iv_qcode = (ImageView) findViewById(R.id.iv_qcode);
        tv_hanzhou_houseID = findViewById(R.id.tv_hanzhou_houseID);

        community_detail_yjg = (TextView) findViewById(R.id.community_detail_yjg);
        community_detail_yjg.setOnClickListener(this);
        community_more_yjg = (TextView) findViewById(R.id.community_more_yjg);
        community_more_yjg.setOnClickListener(this);
        broker_exchange = (TextView) findViewById(R.id.broker_exchange);
        broker_exchange.setOnClickListener(this);
        community_name = (TextView) findViewById(R.id.community_name);
        community_name.setOnClickListener(this);
        community_addr = (TextView) findViewById(R.id.community_addr);
        community_average_price = (TextView) findViewById(R.id.community_average_price);

        recycleview_may_like = (RecyclerView) findViewById(R.id.recycleview_may_like);

        tv_line = (TextView) findViewById(R.id.tv_line);
        broker_ll = (LinearLayout) findViewById(R.id.broker_ll);
        recycleview_broker = (RecyclerView) findViewById(R.id.recycleview_broker);

        aMap_more = (TextView) findViewById(R.id.aMap_more);
        aMap_more.setOnClickListener(this);

        broker_line = findViewById(R.id.broker_line);
        broker_detail = (LinearLayout) findViewById(R.id.broker_detail);
        broker_detail.setOnClickListener(this);

        map_layout.setScrollView(scrollView);
        vr_layout.setScrollView(scrollView);

        mMapView = (TextureMapView) findViewById(R.id.map);
        // The map view's onCreate is forwarded before initmap runs, because initmap reads the map
        // from this view.
        mMapView.onCreate(savedInstanceState);

        initmap();

        facility_Recycler_view = (RecyclerView) findViewById(R.id.facility_Recycler_view);
        // Four columns hold the eight facility items from selectMatchingSettings in two rows.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 4);
        facility_Recycler_view.setLayoutManager(manager);

        // Fade distance for the title bar: 51dp converted to pixels.
        final int des = DisplayUtils.dip2px(51);

        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Up to 700px of scroll, the transparent bar shows. Past 700px, the solid bar
                // shows, and its background alpha rises across the next des pixels. For example,
                // with des at 153, a scrollY of 776 gives 76*255/153 = 126, and any scrollY past
                // 853 gives the full 255. mutate() keeps this alpha change from reaching other
                // users of the same drawable.
                if (scrollY > 700) {
                    ll_top_bar.setVisibility(View.VISIBLE);
                    ll_top_tran_bar.setVisibility(View.GONE);
                    if (scrollY - 700 <= des) {
                        int alpha = (scrollY - 700) * 255 / des;
                        ll_top_bar.getBackground().mutate().setAlpha(alpha);
                    } else {
                        ll_top_bar.getBackground().mutate().setAlpha(255);
                    }
                } else {
                    ll_top_bar.setVisibility(View.GONE);
                    ll_top_tran_bar.setVisibility(View.VISIBLE);
                }
                // The divider under the bar appears only once scrolling passes 740px, a little
                // after the solid bar starts.
                if (scrollY > 740) {
                    tv_line.setVisibility(View.VISIBLE);
                } else {
                    tv_line.setVisibility(View.GONE);
                }
            }
        });


        // The inherited bundle must carry the listing id under "id". Without a bundle, no request
        // is made, the dialog closes and a toast reports that no detail data was received.
        if (bundle != null) {
            showLike = bundle.getBoolean("LIKE", true);
            getdata(bundle.getInt("id"));
        } else {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            Toast.makeText(getActivity(), "未获取到详情数据！", Toast.LENGTH_SHORT).show();
        }

        // The recommendation section is hidden from the start, so recycleview_may_like is not
        // visible whatever it holds.
        lay_may_like.setVisibility(View.GONE);

        // City "3" shows the record row and the first of the two detail_house_hangzhou views.
        // Other cities hide the row here.
        if (DataUtils.TOKEN_CITY.equals("3")) {
            detail_house_ba_linear.setVisibility(View.VISIBLE);
            detail_house_hangzhou01.setVisibility(View.VISIBLE);
            detail_house_hangzhou02.setVisibility(View.GONE);
        } else {
            detail_house_ba_linear.setVisibility(View.GONE);
        }
    }

    private void initmap() {

        aMap = mMapView.getMap();

        // Zooms to level 17, routes marker clicks to onMarkerClick, then centers on the default
        // lat and lng. initdata re-centers once the listing position is known.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        aMap.setOnMarkerClickListener(this);

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));

        amapstyle();

    }

    private void amapstyle() {
        // Only the zoom buttons are hidden. The other UI settings keep their defaults.
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
    }

    /**
     * The parameter pid hides the field of the same name, and only the listing id is sent. A
     * failure only closes the dialog, leaving the page empty, while a response body is read as a
     * string and passed to initdata.
     */
    private void getdata(int pid) {
        HttpUtils.doGet(urlhead + "Rental/detail?id=" + pid, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                initdata(result);
            }
        });
    }


    private void initdata(final String retjson) {
        // The dialog is closed before the detached check, so it closes even when the fragment is
        // gone. All view work is then posted to the UI thread, because the views may only be
        // touched there.
        WeiboDialogUtils.closeDialog(mWeiboDialog);

        Log.i("-----租房详情-----", retjson);

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(retjson);
                    // Only Code 100 is parsed. Any other code leaves every view as laid out, with
                    // no message to the user.
                    if (jsonObject.optInt("Code") == 100) {
                        JSONObject object = jsonObject.optJSONObject("Data");

                        // Kept for the community-name tap, which opens the map screen on this
                        // neighbourhood.
                        neighbourhood_id = object.optInt("neighbourhood_id");
                        mLatLng = new LatLng(object.optDouble("lat"), object.optDouble("lng"));

                        ext_islittleVR = object.optInt("ext_islittleVR");

                        // A value of 0 shows the video icon that opens CaseVideoListActivity. Any
                        // other value hides it.
                        if (ext_islittleVR == 0) {
                            iv_video_img.setVisibility(View.VISIBLE);
                        } else {
                            iv_video_img.setVisibility(View.GONE);
                        }

                        // has_720 of 0 hides the 720 button. Any other value leaves the button's
                        // laid-out visibility unchanged.
                        int vr = object.optInt("has_720");
                        if (vr == 0) {
                            tv_720_btn.setVisibility(View.GONE);
                        }
                        // Lets the content draw under the status bar. This is applied each time a
                        // successful response is handled.
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        JSONArray picarray = object.optJSONArray("ext_param8");
                        // The array is treated as empty when its text is "[]". In that case no
                        // pictures are added and the banner gets the default picture as its
                        // background.
                        if (picarray != null && !picarray.toString().equals("[]")) {
                            for (int i = 0; i < picarray.length(); i++) {
                                JSONObject housepic = picarray.optJSONObject(i);
                                images.add(housepic.optString("pic"));
                            }
                        } else {
                            banner.setBackgroundResource(R.mipmap.defaultpic);
                        }

                        // The banner gets a copy of images, turns every 3000 ms and uses style 2.
                        // A tap opens the picture viewer.
                        banner.setImages(new ArrayList<>(images))
                                .setDelayTime(3000)
                                .setBannerStyle(2)
                                .setImageLoader(new GlideImageLoader())
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        Intent intent = new Intent(getActivity(), CaseDetailImageActivity.class);
                                        // The viewer receives its own copy of the picture list
                                        // plus the tapped position, so it can open on the same
                                        // picture.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("imgs", new ArrayList<>(images));
                                        intent.putExtra("position", position);
                                        getActivity().startActivity(intent);
                                    }
                                })
                                .start();

                        String mFacility = object.optString("MatchingSettings");
                        // Builds the facility grid from MatchingSettings, a string of
                        // pipe-separated facility keys.
                        selectMatchingSettings(mFacility);

                        // ext_param1 holds the broker. When it is absent, the broker fields keep
                        // their defaults: phone stays empty, so the call buttons only toast, and
                        // broker_id stays 0.
                        JSONObject jsonObject1 = object.optJSONObject("ext_param1");
                        if (jsonObject1 != null) {
                            isbindingbroker = jsonObject1.optBoolean("ext_param1");
                            broker_id = jsonObject1.optInt("id");

                            im_uuid = jsonObject1.optString("im_uuid");
                            borker_name_im = jsonObject1.optString("name");

                            borker_name.setText(jsonObject1.optString("name"));
                            String originPhoto = jsonObject1.optString("photo");
                            borker_pic = originPhoto;

                            // The broker photo is loaded only when the photo address is not empty.
                            // Otherwise the laid-out image stays.
                            if (!originPhoto.equals("")) {
                                TypeTool.peopleImage(getContext(), originPhoto, borker_photo);
                            }
                            // For example, voip_no "4001" and ext_no "23" give "4001,23". An empty
                            // voip_no gives ",23", which onClick rejects as no phone.
                            phone = jsonObject1.optString("voip_no") + ',' + jsonObject1.optString("ext_no");
                            // A bound broker hides the list, its divider and the more-brokers
                            // link. An unbound one requests the broker list for this listing id
                            // and shows that section.
                            if (isbindingbroker) {
                                broker_ll.setVisibility(View.GONE);
                                broker_line.setVisibility(View.GONE);
                                recycleview_broker.setVisibility(View.GONE);
                                ll_borker_true.setVisibility(View.VISIBLE);
                                tv_more_broker.setVisibility(View.GONE);
                            } else {
                                getbrokerlist(object.optInt("id"));
                                broker_ll.setVisibility(View.VISIBLE);
                                broker_line.setVisibility(View.VISIBLE);
                                ll_borker_false.setVisibility(View.VISIBLE);
                                ll_borker_true.setVisibility(View.GONE);
                                tv_more_broker.setVisibility(View.VISIBLE);
                            }

                        }


                        // Stored again in the lat and lng fields so that the periphery screen
                        // opens on the listing instead of on the defaults.
                        lat = object.optDouble("lat");
                        lng = object.optDouble("lng");
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));

                        final int id = object.optInt("id");
                        int dis = object.optInt("district_id");
                        // district_id and plate_id are kept in did and pid for the periphery
                        // screen.
                        did = object.optInt("district_id");
                        int pro_id = object.optInt("plate_id");
                        pid = object.optInt("plate_id");
                        entrust_no = object.optString("entrust_no");
                        tv_title_top.setText(object.optString("name"));

                        //房源标题
                        detail_title.setText(object.optString("name"));
                        //分享文字
                        share_title = object.optString("house_type") + " " + object.optInt("housing_area") + "㎡";
                        // This assignment replaces the house-type and area text set just above, so
                        // share_title ends up holding the neighbourhood name. That is what share()
                        // sends and what the call bundle puts under house_detail.
                        share_title = object.optString("neighbourhood_name");
                        share_content = object.optString("name");
                        share_pic = object.optString("main_pic");
                        // For example, a rental_price of 3500 becomes "3500" followed by the
                        // per-month suffix. The call bundle sends this as house_price.
                        share_price = object.optInt("rental_price") + "元/月";

                        JSONArray taglist = object.optJSONArray("ext_param3");
                        // Tag 0 goes to the left view and tag 1 to the center view, while every
                        // later tag overwrites the right view, so the last one wins. With four
                        // tags, the right view shows the fourth. Views with no tag keep their
                        // laid-out visibility.
                        if (taglist != null && !taglist.equals("[]")) {
                            for (int i = 0; i < taglist.length(); i++) {
                                JSONObject tag = taglist.optJSONObject(i);
                                if (i == 0) {
                                    detail_tag_left.setVisibility(View.VISIBLE);
                                    detail_tag_left.setText(tag.optString("tag_name"));
                                } else if (i == 1) {
                                    detail_tag_center.setVisibility(View.VISIBLE);
                                    detail_tag_center.setText(tag.optString("tag_name"));
                                } else {
                                    detail_tag_right.setVisibility(View.VISIBLE);
                                    detail_tag_right.setText(tag.optString("tag_name"));
                                }
                            }
                        }
                        house_id = object.optInt("id");
                        // A one-line summary of name, orientation, area and rent, built from the
                        // same fields as estates but starting with the listing name.
                        price_detail = object.optString("name")
                                + " " + dataUtils.setOrientation(object.optInt("orientation")) + " " +
                                +object.optInt("housing_area") + "㎡ " + "租金"
                                + object.optInt("rental_price") + "元/月";
                        //租金
                        tv_renting_price.setText(object.optInt("rental_price") + "元/月");
                        //户型
                        tv_house_type.setText(object.optString("house_type"));
                        //面积
                        tv_area.setText(object.optInt("housing_area") + "㎡");
                        //房源编号
                        tv_house_sn.setText(object.optString("entrust_no"));
                        // sn is the key used to toggle the collection and is sent in the call
                        // bundle as house_sn.
                        sn = object.optString("sn");

                        // The 720 page address is built from entrust_no. initWebView adds and
                        // loads the page right away, whether or not has_720 hid the button.
                        url720 = object.optString("entrust_no");

                        initWebView(url720);

                        //装修
                        if (TextUtils.isEmpty(dataUtils.setDecoration(object.optInt("decoration")))) {
                            // When setDecoration returns empty text for the code, the row shows a
                            // fixed fallback label instead.
                            tv_decoration.setText("其他");
                        } else {
                            tv_decoration.setText(dataUtils.setDecoration(object.optInt("decoration")));
                        }

                        //朝向
                        tv_direction.setText(dataUtils.setOrientation(object.optInt("orientation")));
                        //楼层
                        tv_floor.setText(dataUtils.setFloortype(object.optInt("floor_area")) + "/" + object.optInt("total_floor") + "层");
                        //建筑年代
                        tv_architecture_time.setText(object.optString("build_year") + "年");
                        //房屋类型
                        tv_type_house.setText(dataUtils.setHouseType(object.optInt("housing_type_id")));
                        //付款方式
                        tv_pay_type.setText("押" + object.optInt("pledge_num") + "付" + object.optInt("pay_num"));
                        //小区
                        tv_community.setText(object.optString("neighbourhood_name"));
                        //房源描述
                        expandableText.setText(Html.fromHtml(object.optString("detail")));

                        //收藏
                        int is_collect = object.optInt("ext_param6");

                        // Holds the data that BitmapUtils.getQrCode renders for city "3" in the
                        // record popup.
                        byte64str = object.optString("ext_param10");

                        onlineRecordNum = object.optString("OnlineRecordNum");
                        OnlineRecordID = object.optString("OnlineRecordID");

                        Log.i("==9996RentingDetai","TOKEN_CITY= " + DataUtils.TOKEN_CITY + " onlineRecordNum= " + onlineRecordNum + " OnlineRecordID= " + OnlineRecordID);

                        // City "3" shows the record number only when it is present and is not the
                        // text "null" in any letter case. Otherwise the laid-out text stays.
                        if (DataUtils.TOKEN_CITY.equals("3") && !TextUtils.isEmpty(onlineRecordNum) && !onlineRecordNum.toLowerCase().equals("null")) {
                            tv_hangzhou_house_sn.setText(onlineRecordNum);
                        }

                        // City "1" always writes the record number into detail_house_ba, and shows
                        // the QR entry only when OnlineRecordID is present and not "null".
                        if (DataUtils.TOKEN_CITY.equals("1")) {
                            detail_house_ba.setText(onlineRecordNum);
                            if(TextUtils.isEmpty(OnlineRecordID) || OnlineRecordID.toLowerCase().equals("null")){
                                tv_erweima.setVisibility(View.GONE);
                            }else{
                                tv_erweima.setVisibility(View.VISIBLE);
                            }
                        }

                        // ext_param6 equal to 1 means this listing is already collected. Any other
                        // value shows it as not collected.
                        if (is_collect == 1) {
                            detail_collect_button.setChecked(true);
                        } else {
                            detail_collect_button.setChecked(false);
                        }


                        JSONObject estate = object.optJSONObject("ext_param4");
                        // When estateid is nonzero, the estate section is shown. The community
                        // name, average price and address come from this object. For example, an
                        // average_price of 52000 is shown as 52000 followed by the
                        // per-square-metre suffix.
                        if (estate != null) {
                            estate.optInt("id");
                            estateid = estate.optInt("id");

                            if(estateid != 0){
                                ll_estate.setVisibility(View.VISIBLE);
                            }
                            estates = estate.optString("neighbourhood_name") + " " + dataUtils.setOrientation(object.optInt("orientation")) + " " +
                                    +object.optInt("housing_area") + "㎡ " + "租金"
                                    + object.optInt("rental_price") + "元/月";
                            community_name.setText(estate.optString("neighbourhood_name"));
                            community_average_price.setText(estate.optInt("average_price") + "元/㎡");
                            community_addr.setText(estate.optString("addr"));
                        }
                        // When estate data exists, the title becomes "neighbourhood - listing
                        // name", replacing the plain name set earlier.
                        if (estate != null) {
                            detail_title.setText(estate.optString("neighbourhood_name") + " - " + object.optString("name"));
                        }


                        String evaluation = object.optString("own_evaluation");
                        // optString never returns null here, so the check that matters is for "",
                        // "null" or "NULL". Any of these hides the owner evaluation block.
                        if (evaluation == null || evaluation.equals("") || evaluation.equals("null") || evaluation.equals("NULL")){
                            owner_evaluation.setVisibility(View.GONE);
                        }else{
                            owner_evaluation.setVisibility(View.VISIBLE);
                            owner_evaluation_content.setText(evaluation);
                        }

                    }

                } catch (JSONException e) {
                    // Only the JSONObject constructor in this block can throw, because the rest
                    // uses opt getters. A malformed body is therefore only printed and leaves the
                    // views unchanged.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds the eight facility items with their default "_o" icons, binds the adapter, and then
     * switches the icon to "_n" for each facility named in the string. For example, "bed|tv"
     * switches items 0 and 2. Unknown keys, repeated keys and empty pieces from "||" change
     * nothing.
     */
    private void selectMatchingSettings(String string) {

       // A new list and adapter are made on each call, so a second response does not keep icons
       // switched by the first.
       mList = new ArrayList<>();

        mList.add(new FacilityAdapter.mItem("bed",R.mipmap.bed_o));
        mList.add(new FacilityAdapter.mItem("wifi",R.mipmap.wifi_o));
        mList.add(new FacilityAdapter.mItem("tv",R.mipmap.tv_o));
        mList.add(new FacilityAdapter.mItem("icebox",R.mipmap.icebox_o));
        mList.add(new FacilityAdapter.mItem("washer",R.mipmap.washer_o));
        mList.add(new FacilityAdapter.mItem("aircool",R.mipmap.aircool_o));
        mList.add(new FacilityAdapter.mItem("hotwater",R.mipmap.hotwater_o));
        mList.add(new FacilityAdapter.mItem("hotcool",R.mipmap.hotcool_o));

        mFacilityAdapter = new FacilityAdapter(mActivity, mList);
        facility_Recycler_view.setAdapter(mFacilityAdapter);

        // A null or empty string leaves all eight items on their default icons.
        if (string != null && !string.equals("")){

            // split treats its argument as a regular expression, so the pipe has to be escaped.
            // Trailing empty pieces are dropped, so "bed|" yields only "bed".
            String[] strings = string.split("\\|");

            for (String s : strings) {
                if(s == null || s.equals("")){
                    continue;
                }else{
                    switch (s){
                        case "bed":
                            mList.get(0).setImgId(R.mipmap.bed_n);
                            break;
                        case "wifi":
                            mList.get(1).setImgId(R.mipmap.wifi_n);
                            break;
                        case "tv":
                            mList.get(2).setImgId(R.mipmap.tv_n);
                            break;
                        case "icebox":
                            mList.get(3).setImgId(R.mipmap.icebox_n);
                            break;
                        case "washer":
                            mList.get(4).setImgId(R.mipmap.washer_n);
                            break;
                        case "aircool":
                            mList.get(5).setImgId(R.mipmap.aircool_n);
                            break;
                        case "hotwater":
                            mList.get(6).setImgId(R.mipmap.hotwater_n);
                            break;
                        case "hotcool":
                            mList.get(7).setImgId(R.mipmap.hotcool_n);
                            break;
                    }
                }

            }

        }


    }

    //为你推荐过滤
    private void Recommendfilter(int horseid, int disid, int proid, int pos) {
        // For example, arguments 5, 9, 3 and 7 give
        // "?pageSize=8&RentalId=5&NeibourhoodId=9&PlateId=3&DistrictId=7&pos=2". The second
        // argument goes to NeibourhoodId and the fourth to DistrictId.
        String aa = "?pageSize=8&RentalId=" + horseid + "&NeibourhoodId=" + disid + "&PlateId=" + proid + "&DistrictId=" + pos + "&pos=" + 2;
        getRecommenddata(aa);
    }

    private void getRecommenddata(String filter) {
        // A failed request is ignored and the recommendation list keeps whatever it held.
        HttpUtils.doGet(urlhead + "Rental/GetRecommendList" + filter, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                initRecommenddata(result);
            }
        });
    }

    private void initRecommenddata(final String retjson) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new adapter over the shared houseBeanList is created on every response. It
                    // lays out horizontally, and a tap opens another rental detail through
                    // JumpUtils.
                    homeHouseAdapter = new HomeHouseAdapter(getActivity(), houseBeanList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycleview_may_like.setLayoutManager(linearLayoutManager);
                    recycleview_may_like.setAdapter(homeHouseAdapter);
                    homeHouseAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HomeHouseBean>() {
                        @Override
                        public void onClick(int vh, HomeHouseBean data) {
                            JumpUtils.toRentingDetailActivity(getActivity(), data.id, "租房列表");
                        }
                    });
                    JSONObject jsonObject = new JSONObject(retjson);
                    if (jsonObject.optInt("Code") == 100) {
                        JSONObject object = jsonObject.optJSONObject("Data");
                        JSONArray Array = object.optJSONArray("List");
                        // Each list entry becomes a HomeHouseBean, with the literal 2 as its
                        // second argument and 0 as its fourth. Entries are appended to the items
                        // already in houseBeanList.
                        if (Array != null && !Array.equals("[]")) {
                            for (int i = 0; i < Array.length(); i++) {
                                JSONObject jsonObject1 = Array.optJSONObject(i);
                                int id = jsonObject1.optInt("id");
                                String name = jsonObject1.optString("name");
                                String main_pic = jsonObject1.optString("main_pic");
                                Double rental_price = jsonObject1.optDouble("rental_price");
                                String house_type = jsonObject1.optString("house_type");
                                int orientation = jsonObject1.optInt("orientation");
                                int housing_area = jsonObject1.optInt("housing_area");
                                houseBeanList.add(new HomeHouseBean(id, 2, rental_price, 0, housing_area, orientation, name, house_type, main_pic));
                            }
                        }

                    }
                    // Runs for any Code, so a failed response still rebinds the adapter to the
                    // list as it stands.
                    homeHouseAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    //    经纪人列表查询
    private void getbrokerlist(int houseid) {
        // Sends the page number, the current broker_id as aid and the listing id as hid. A failed
        // request is ignored, so the shown list stays as it was.
        HttpUtils.doGet(urlhead + "Rental/GetRecommendAgentList?page=" + pagesize + "&aid=" + broker_id + "&hid=" + houseid, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                initbrokerdata(result);
            }
        });
    }

    private void initbrokerdata(final String retjson) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(retjson);
                    // A fresh list and adapter on every response make each swap replace the
                    // brokers. The layout manager has its own scrolling disabled.
                    brokerBeanList = new ArrayList<>();
                    secondBrokerAdapter = new SecondBrokerAdapter(getActivity(), getActivity(), brokerBeanList);
                    CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity());
                    linearLayoutManager.setScrollEnabled(false);
                    recycleview_broker.setLayoutManager(linearLayoutManager);
                    recycleview_broker.setAdapter(secondBrokerAdapter);

                    secondBrokerAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<BrokerBean>() {
                        @Override
                        public void onClick(int vh, BrokerBean data) {
                            JumpUtils.toBrokerDetailActivity(getActivity(), data.id, "租房详情");
                        }
                    });

                    // Only Code 100 adds brokers. Any other code leaves the new list empty, so the
                    // section shows no brokers.
                    if (jsonObject.optInt("Code") == 100) {

                        JSONArray jsonArray = jsonObject.optJSONArray("Data");

                        if (jsonArray != null && !jsonArray.equals("[]")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);

                                int id = jsonObject1.optInt("id");
                                String im_uuid = jsonObject1.optString("im_uuid");
                                String name = jsonObject1.optString("name");
                                String photo = jsonObject1.optString("photo");
                                String qrcode = jsonObject1.optString("QualityCodeFile");
                                int city_id = jsonObject1.optInt("city_id");


                                // Broker numbers in this list are joined with '-', for example
                                // "4001-23", unlike the comma used for the page's own phone field.
                                String phone = jsonObject1.optString("voip_no") + '-' + jsonObject1.optString("ext_no");
                                JSONArray jsonArray1 = jsonObject1.optJSONArray("tag_list");
                                JSONArray jsonArray2 = jsonObject1.optJSONArray("comment_tag_list");

                                List<String> tag = new ArrayList<>();
                                List<String> comment_tag = new ArrayList<>();
                                // Collects the tag_name of each entry in tag_list and in
                                // comment_tag_list into separate string lists for the BrokerBean.
                                if (jsonArray1 != null && !jsonArray1.equals("[]")) {
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject tag_list = jsonArray1.optJSONObject(j);
                                        tag.add(tag_list.optString("tag_name"));
                                    }
                                }
                                if (jsonArray2 != null && !jsonArray2.equals("[]")) {
                                    for (int j = 0; j < jsonArray2.length(); j++) {
                                        JSONObject tag_list = jsonArray2.optJSONObject(j);
                                        comment_tag.add(tag_list.optString("tag_name"));
                                    }
                                }

                                brokerBeanList.add(new BrokerBean(id, im_uuid, name, photo, phone, tag, comment_tag, qrcode, city_id));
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

    @Override
    public void onClick(View v) {
        // Stays null for a call when im_uuid is empty, so CallPhone.mCallPhone receives no IM
        // bundle in that case.
        Bundle bundle = null;
        switch (v.getId()) {

            case R.id.iv_video_img:
                // Opens the video list for this listing's entrust_no. It is reachable only when
                // ext_islittleVR was 0.
                CaseVideoListActivity.start(getActivity(),entrust_no,"租房详情");
                break;

            case R.id.iv_share_black:
            case R.id.iv_share_white:
                shareDialog();
                break;

            case R.id.iv_back_black:
            case R.id.iv_back_white:
                finishFragment();
                break;
            // A tap on the popup image closes the record popup. The null check covers taps before
            // any popup was built.
            case R.id.my_code_image:
                if (pw_qrcode != null)
                    pw_qrcode.dismiss();
                break;

            case R.id.iv_back_chat:
            case R.id.iv_white_chat:
                // When TOKEN_ACCESSKEY compares equal to "0", the login screen opens and nothing
                // else happens. Otherwise MainActivity is brought forward with CLEAR_TOP and given
                // "type" 1.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                    break;
                }

                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                bundle = new Bundle();
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.iv_phone:
            case R.id.ll_no_phone: //电话
                // Blocks the call when there is no broker data or no voip_no. The toast says the
                // broker left no number.
                if (phone.equals("") || phone.startsWith(",")) {
                    Toast.makeText(mActivity, "经纪人未预留手机号！", Toast.LENGTH_SHORT).show();
                    break;
                }

                // With an IM id, the bundle carries the broker's details and this listing's sn,
                // id, picture, name, price and share title, so that CallPhone.mCallPhone can offer
                // chat as well.
                if (!TextUtils.isEmpty(im_uuid)) {
                    bundle = new Bundle();
                    bundle.putString("im_uuid", im_uuid);
                    bundle.putString("name", borker_name_im);
                    bundle.putInt("broker_id", broker_id);
                    bundle.putString("phone", phone);
                    bundle.putString("pic", borker_pic);
                    bundle.putBoolean("house_im", true);
                    bundle.putBoolean("no_chat", true);
                    bundle.putString("house_sn", sn);
                    bundle.putInt("house_id", house_id);
                    bundle.putInt("type", 2);
                    bundle.putString("house_pic", share_pic);
                    bundle.putString("house_name", share_content);
                    bundle.putString("house_price", share_price);
                    bundle.putString("house_detail", share_title );

                }

                CallPhone.mCallPhone(getActivity(), phone, bundle);
                // After the call is handed off, a statistics request for this listing is sent. Its
                // result is only logged.
                CallPhone();
                break;

            case R.id.ll_bargaining: //议价
            case R.id.ll_no_bargaining:
                // After the same login check, the bargaining screen receives the estates summary,
                // the listing id and type 2.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                    break;
                }
                Intent intent1 = new Intent(getActivity(), BargainingActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("detail", estates);
                bundle1.putInt("houseid", house_id);
                bundle1.putInt("type", 2);
                intent1.putExtras(bundle1);
                startActivity(intent1);

                break;

            case R.id.ll_im:
            case R.id.ll_im_two: //对话
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                    break;
                }
                // Opens the broker's chat applet, passing broker_id as text. Before data arrives,
                // that text is "0".
                JumpUtils.toBrokerWechatApplet(getActivity(), broker_id + "", "租房详情");


                break;

            case R.id.detail_collect_button:
                // A CheckBox has already toggled itself before onClick runs. When login is needed
                // it is forced back to unchecked. Otherwise collect sends the toggle for this sn.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    detail_collect_button.setChecked(false);
                    FragmentAccountLogin.lanuch(getActivity());
                    break;
                }

                collect(sn);

                break;

            case R.id.tv_report: //举报
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                    break;
                }
                // The report screen receives the estates summary, entrust_no, the listing id and
                // type 1.
                Intent intent2 = new Intent(getActivity(), ReportActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("detail", estates);
                bundle2.putString("entrust_no", entrust_no);
                bundle2.putInt("houseid", house_id);
                bundle2.putInt("type", 1);
                intent2.putExtras(bundle2);
                startActivity(intent2);

                break;
            case R.id.broker_detail: //询问经纪人
                JumpUtils.toBrokerDetailActivity(getActivity(), broker_id, "租房详情");
                break;

            case R.id.aMap_more: //周边配套
                // Before data arrives these are the default coordinates and 0 ids. After that,
                // they are the listing's own position, district and plate.
                Intent intent3 = new Intent(getActivity(), MapPeripheryActivity.class);
                intent3.putExtra("lat", lat);
                intent3.putExtra("lng", lng);
                intent3.putExtra("did", did);
                intent3.putExtra("pid", pid);
                startActivity(intent3);
                break;

            case R.id.tv_720_btn:
                // Opens the same VR page that initWebView embeds, built from url720 and titled
                // "720VR".
                JumpUtils.to720WebViewActivity(getActivity(),"http://app.housing.example:9191/VRInfo/" + url720 + "/index.html","720VR","租房详情");
                break;

            case R.id.community_detail_yjg: //小区房源
                // Opens the list of houses in this estate, with type 2. estateid is 0 when the
                // response had no estate data.
                startActivity(new Intent(getActivity(), EstateHouseActivity.class).putExtra("nid", estateid).putExtra("type", 2));
                break;
            case R.id.community_more_yjg: //小区详情
                JumpUtils.toEstateDetailActivity(getActivity(), estateid, "租房详情");
                break;

            case R.id.broker_exchange:
                // Cycles the broker page 1 → 2 → 3 → 1 and requests that page for the current
                // listing.
                if (pagesize == 1) {
                    pagesize = 2;
                } else if (pagesize == 2) {
                    pagesize = 3;
                } else if (pagesize == 3) {
                    pagesize = 1;
                }
                getbrokerlist(house_id);
                break;

            case R.id.community_name: //小区名
                // Opens the map look-house screen on this neighbourhood, using mLatLng and
                // neighbourhood_id as set by initdata.
                JumpUtils.toMaplookhousegActivity(getActivity(), "", 1, mLatLng, neighbourhood_id, "租房详情");
                break;


            case R.id.detail_house_ba_linear:
                Log.i("----房源03编码" + DataUtils.TOKEN_CITY + "二维码", onlineRecordNum + "  =  " + OnlineRecordID);
                Log.i("----房源03编码租房", byte64str);

                // City "1" shows the record image loaded from OnlineRecordID. City "3" renders
                // byte64str with BitmapUtils. Any other city does nothing.
                if (DataUtils.TOKEN_CITY.equals("1")) {

                    // With no usable record id, a long toast says the listing has no verification
                    // info, and onClick returns without building the popup.
                    if (TextUtils.isEmpty(OnlineRecordID) || OnlineRecordID.toLowerCase().equals("null")) {
                        Toast.makeText(getActivity(), "该房源没有核验信息!", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // A fresh full-screen popup is built each time. Both its image and its
                    // background dismiss it, the image through this fragment's my_code_image case.
                    pw_qrcode = new PopupWindow();
                    View view1 = View.inflate(getActivity(), R.layout.image_view, null);
                    pw_qrcode.setContentView(view1);
                    pw_qrcode.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                    pw_qrcode.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                    imageView_qrcode = (ImageView) view1.findViewById(R.id.my_code_image);
                    imageView_qrcode.setOnClickListener(this);
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw_qrcode.dismiss();
                        }
                    });

                    // If the image fails to load, the placeholder picture is shown instead.
                    Glide.with(getActivity()).load(OnlineRecordID).asBitmap().error(R.mipmap.pic_image_detail_place_holder).into(imageView_qrcode);

                    // Shown at the bottom of the tapped view's window. Because the popup fills the
                    // screen, it covers the whole page.
                    pw_qrcode.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    break;


                } else if (DataUtils.TOKEN_CITY.equals("3")) {
                    // An empty byte64str shows a toast asking to try later, and no popup is built.
                    if (TextUtils.isEmpty(byte64str)) {
                        Toast.makeText(getActivity(), "房源编码为空，稍后再试。", Toast.LENGTH_LONG).show();
                        return;
                    }

                    pw_qrcode = new PopupWindow();

                    View view1 = View.inflate(getActivity(), R.layout.image_view, null);
                    pw_qrcode.setContentView(view1);
                    pw_qrcode.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                    pw_qrcode.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                    imageView_qrcode = (ImageView) view1.findViewById(R.id.my_code_image);
                    imageView_qrcode.setOnClickListener(this);
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw_qrcode.dismiss();
                        }
                    });

                    // The QR image is produced locally from byte64str instead of being loaded from
                    // an address as in the city "1" branch.
                    BitmapUtils.getQrCode(getActivity(), byte64str, imageView_qrcode);

                    View view = v;
                    pw_qrcode.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    break;
                } else {
                    break;
                }

            case R.id.tv_more_broker: //更多经纪人
                JumpUtils.toBrokerHomeActivity(getActivity(), "租房详情");
                break;

            case R.id.tv_pic_btn:
                // Switches back from the VR view to the picture banner and shows the 720 button
                // again. Any has_720 hiding is overridden here.
                banner.setVisibility(View.VISIBLE);
                vr_layout.setVisibility(View.GONE);
                tv_720_btn.setVisibility(View.VISIBLE);
                tv_pic_btn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends a PUT that toggles collection for the given sn, with an empty body. By this point the
     * checkbox already shows the intended state, so success only toasts that state, while a failed
     * request or a non-100 code calls revertChecked on the checkbox.
     */
    private void collect(final String cSn) {
        String url = "http://api.housing.example/api/Rental/ToggleCollect?houseSn=" + cSn;
        final String ret = "";
        HttpUtils.doPut(url, ret, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("-----收藏-----", e.toString());
                revertChecked(detail_collect_button);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i("-----收藏-----", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("Code") == 100) {
                        // The success toast is posted only while the fragment is still attached to
                        // an activity.
                        if (getActivity()==null){
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The toast depends on the checkbox's current state: checked
                                // reports that the listing was collected, and unchecked reports
                                // that collection was cancelled.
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
                    // An unparsable body is only printed, and the checkbox keeps its toggled
                    // state.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Statistics request sent after each call attempt. It carries only house_id, and its outcome
     * is just logged.
     */
    private void CallPhone() {
        String url = "http://api.housing.example/api/Call/Rent?id=" + house_id;
        HttpUtils.doGet(url, new Callback() {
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


    //需要重写生命周期
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the fragment's own teardown. mMapView is non-null here
        // because initView always assigns it.
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // IS_UPDATE is set on every resume, and the map is resumed with the fragment as the map
        // view requires.
        DataUtils.IS_UPDATE = true;
        //在activity执行onResume时，执行mMapView.onResume (),实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时，执行mMapView.onPause (),实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map's state goes into the same bundle that initView passes to mMapView.onCreate when
        // the fragment is recreated.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时，执行mMapView.onSaveInstanceState (outState)
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMyLocationChange(Location location) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker handling in place.
        return false;
    }

    //分享
    private void shareDialog() {
        // Each of the four dialog targets calls share with its own platform constant.
        ShareDialog dialog = new ShareDialog(getActivity(), false) {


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
        };
        dialog.show();
    }

    private void share(SHARE_MEDIA wxShare) {

        // For example, a house_id of 42 gives
        // "/pages/houseDetails/houseDetails?houseId=42&FYclass=zf". Every target shares this
        // applet page with share_title and share_pic through ShareUtils.shareWeChatApplet.
        String homes = "/pages/houseDetails/houseDetails?houseId=" + house_id + "&FYclass=zf";

        ShareUtils.shareWeChatApplet(getActivity(), share_title, homes, share_pic);
    }


    //720全景
    private void initWebView(final String string) {

        // A new WebView is created and added to ll_vr on every call. It runs JavaScript, fits the
        // page to a wide viewport, disables zoom and fixes text scaling at 100 percent.
        mWebView = new WebView(getActivity());
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_vr.addView(mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript脚本
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setTextZoom(100);

        mWebView.setWebViewClient(new CustomWebViewClient());
        // Loads the VR page built from the listing code, the same address the 720 button opens.
        mWebView.loadUrl("http://app.housing.example:9191/VRInfo/"+string+"/index.html");
    }

    private final class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Links inside the VR page load in this same view. Returning true stops them from
            // leaving it, and the view's background is made transparent first.
            mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // On a certificate error the load is cancelled instead of proceeding, so an https page
            // with a bad certificate stays blank.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            sslErrorHandler.cancel();
        }
    }

    /**
     * Called on the main thread for each unread-count event. A count of 0 hides both red badges,
     * and any other count shows them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNumber(EventBusBean.EventNumber eventNumber) {
        if (eventNumber.number == 0) {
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
        // Registration pairs with the unregister in onStop. Because events sent while stopped are
        // missed, the badges are set from IMtool's current MSG_NUMBER here.
        EventBus.getDefault().register(this);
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
        // Unregisters before the fragment stops, so setNumber is not called on a stopped page.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
