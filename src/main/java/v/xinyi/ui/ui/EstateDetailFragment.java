/*
 * Shows the detail screen of one residential estate (neighbourhood). initView binds the views,
 * sets up the map and the scroll-driven top bar, then requests the estate detail by the "id" extra
 * of the host activity's intent. The detail response, parsed on the UI thread in initdata, fills
 * the banner, map centre, facts, broker card, collect and remind state and the secondhand and
 * renting lists. It then starts the recommended-estate request and, when no broker is bound, the
 * recommended-broker request. Fields set there (house_id, sn, lat/lng, phone, share texts) are
 * read later by the single onClick dispatcher, so most actions depend on the detail having loaded.
 * Fragment lifecycle calls are forwarded to the map view, and EventBus registration between
 * onStart and onStop keeps the two red message badges current.
 */
package v.xinyi.ui.ui;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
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
import v.xinyi.ui.base.Banner.Banner;
import v.xinyi.ui.base.Banner.listener.OnBannerListener;
import v.xinyi.ui.base.Banner.loader.GlideImageLoader;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.MapContainer;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.ShareDialog;
import v.xinyi.ui.bean.BrokerBean;
import v.xinyi.ui.bean.EstateBean;
import v.xinyi.ui.bean.RentingBean;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.joker.WebViewSystem;
import v.xinyi.ui.ui.util.CaseDetailImageActivity;
import v.xinyi.ui.util.CallPhone;
import v.xinyi.ui.util.EstateHouseAdapter;
import v.xinyi.ui.util.EventBusBean;
import v.xinyi.ui.util.RentingHomeAdapter;
import v.xinyi.ui.util.SecondBrokerAdapter;
import v.xinyi.ui.util.SecondHomeAdapter;
import v.xinyi.ui.utils.DisplayUtils;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.ShareStrUtils;
import v.xinyi.ui.utils.ShareUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import v.xinyi.ui.widget.view.MyScrollView;

/**
 * Description:         小区详情
 */

public class EstateDetailFragment extends BaseFragment implements View.OnClickListener, AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener {

    /**
     * Backing lists for the four RecyclerView adapters. The secondhand, renting and estate lists
     * are only ever appended to here, so each adapter built over them shows everything added so
     * far; brokerBeanList alone is replaced with a fresh list on every broker response.
     */
    private List<BrokerBean> brokerBeanList = new ArrayList<>();
    private List<SecondhandBean> secondhandBeanList = new ArrayList<>();
    private List<RentingBean> rentingBeanList = new ArrayList<>();
    private List<EstateBean> estateBeanList = new ArrayList<>();
    private Boolean isBanding = false;
    /**
     * Id of the broker object in the detail's ext_param1; stays 0 until the detail loads. It is
     * sent as "aid" in the broker list request and used by the broker card, the chat entry
     * (ll_no_im) and the phone bundle.
     */
    private int broker_id = 0;
    /**
     * Map view whose onCreate, onResume, onPause, onSaveInstanceState and onDestroy are forwarded
     * from this fragment's own lifecycle methods; aMap is the map taken from it in initmap.
     */
    TextureMapView mMapView = null;
    AMap aMap = null;
    private LinearLayout ll_other_01, ll_other_02, ll_other_03, broker_detail, ll_top_bar, ll_top_tran_bar, ll_no_im,
            ll_borker_title, ll_dohandhouse, ll_dorent, ll_renting, ll_secondhand, ll_phone, ll_vr;
    private Dialog mWeiboDialog;
    private RecyclerView recycleview_broker, recycleview_second, recycleview_renting, recycleview_near;
    private TextView tv_moreEstate, aMap_more, estate_name,
            estate_price, estate_sell, estate_rent, estate_district, estate_architecture_time,
            estate_household_count, estate_area, estate_Afforestation_rate, estate_house_type,
            estate_parked_car, estate_property_management, estate_company, estate_addr,
            estate_metro, borker_name, tv_remind_update, tv_line, broker_exchange,
            tv_secondhand, tv_allhouse, tv_top_title, tv_more_broker, tv_renting, round_red_02, round_red_03;
    private ImageView iv_white_chat, iv_back_white, iv_share_white, iv_back_black, iv_share_black, iv_back_chat;
    private CheckBox detail_collect_button;
    /**
     * phone is built in initdata as voip_no + "," + ext_no and stays "" when the detail has no
     * broker object; the other three come from that same broker object and only feed the bundle
     * built on a phone click.
     */
    private String phone = "", im_uuid = "", borker_name_im = "", borker_pic = "";
    private CircleImageView borker_photo;
    private MyScrollView scrollView;//滑动事件
    Banner banner;
    private SecondBrokerAdapter secondBrokerAdapter;
    private SecondHomeAdapter secondHomeAdapter;
    private EstateHouseAdapter estateAdapter;
    private RentingHomeAdapter rentingHomeAdapter;
    /**
     * Also decides which list activity tv_allhouse opens, and is changed only by the two tab
     * clicks, so it starts on the secondhand tab.
     */
    private int house_seleted = 1;//1是二手房，2是出租房
    /**
     * Drives the text of tv_remind_update through updateRemind; seeded from the detail's
     * ext_param3 and flipped only after a successful remind request.
     */
    private boolean isReminded = false;
    /**
     * url720 holds the detail's entrust_no, used as the path segment of the 720 page in both
     * initWebView and the tv_720_btn click; sn holds neighbourhood_sn, sent as "nsn" by collect
     * and remind; the share_* values feed share() and the phone bundle.
     */
    private String url720, sn, share_title, share_content, share_pic, share_price;

    //url
    private UrlUtils url = new UrlUtils();
    /**
     * Base address for the detail, recommend, broker and toggle requests; CallPhone writes its own
     * full address instead.
     */
    private String urlhead = "http://api.realty.example/api/";
    private DataUtils dataUtils = new DataUtils();

    /**
     * pagesize is sent as the "page" parameter of the broker list and cycles 1, 2, 3, 1 on each
     * broker_exchange click; house_id is the detail's "id" and is 0 until initdata sets it.
     */
    private int pagesize = 1, house_id;
    /**
     * Copied from the nested ext_param1 boolean inside the broker object; true means one broker is
     * bound and only the single broker card is shown.
     */
    private boolean isbindingbroker = false;
    /**
     * Picture addresses from the detail's ext_param8; the banner and the full-screen viewer each
     * receive their own copy of this list.
     */
    private List<String> images = new ArrayList<String>();
    /**
     * Map centre used by initmap before the detail arrives; initdata overwrites both with the
     * estate's own lat and lng and recentres the map.
     */
    private double lat = 31.22, lng = 121.48;
    private UiSettings mUiSettings;
    private MapContainer map_layout, vr_layout;

    /**
     * district_id and plate_id from the detail, passed on to MapPeripheryActivity by the aMap_more
     * click.
     */
    private int did = 0, pid = 0;
    /**
     * Brochure file names from the detail; each is appended to a fixed base when its ll_other_0x
     * row is clicked, and an empty value makes that click do nothing.
     */
    private String lsUrl = "", xqUrl = "", xzqUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_estate_detail;
    }

    /**
     * False because the layout carries its own two top bars (ll_top_bar and ll_top_tran_bar) that
     * the scroll listener swaps.
     */
    @Override
    protected boolean needToolBar() {
        return false;
    }

    /**
     * Binds the VR/picture toggles, broker card, chat and share icons, phone row, estate facts and
     * brochure rows, and sets this fragment as click listener on the clickable ones. initView runs
     * it once before and once after the house-tab views are bound; each run finds the same views
     * and sets the same listeners again.
     */
    public void newinitview() {

        // tv_720_btn and tv_pic_btn, like view_line_borker and the two bottom_ views, are fields
        // declared near the end of the class.
        tv_720_btn = (TextView) findViewById(R.id.tv_720_btn);
        tv_pic_btn = (TextView) findViewById(R.id.tv_pic_btn);
        ll_vr = (LinearLayout) findViewById(R.id.ll_vr);
        tv_720_btn.setOnClickListener(this);
        tv_pic_btn.setOnClickListener(this);

        tv_more_broker = (TextView) findViewById(R.id.tv_more_broker);
        tv_more_broker.setOnClickListener(this);

        ll_no_im = (LinearLayout) findViewById(R.id.ll_no_im);
        ll_no_im.setOnClickListener(this);
        iv_white_chat = (ImageView) findViewById(R.id.iv_white_chat);
        iv_back_chat = (ImageView) findViewById(R.id.iv_back_chat);
        iv_share_white = (ImageView) findViewById(R.id.iv_share_white);
        iv_share_black = (ImageView) findViewById(R.id.iv_share_black);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        iv_share_white.setOnClickListener(this);
        iv_share_black.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        iv_white_chat.setOnClickListener(this);
        iv_back_chat.setOnClickListener(this);

        broker_exchange = (TextView) findViewById(R.id.broker_exchange);
        broker_exchange.setOnClickListener(this);
        tv_line = (TextView) findViewById(R.id.tv_line);
        borker_photo = (CircleImageView) findViewById(R.id.borker_photo);
        borker_name = (TextView) findViewById(R.id.borker_name);
        ll_borker_title = (LinearLayout) findViewById(R.id.ll_borker_title);
        view_line_borker = findViewById(R.id.view_line_borker);
        estate_name = (TextView) findViewById(R.id.estate_name);
        estate_price = (TextView) findViewById(R.id.estate_price);
        estate_sell = (TextView) findViewById(R.id.estate_sell);
        estate_rent = (TextView) findViewById(R.id.estate_rent);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_moreEstate = (TextView) findViewById(R.id.tv_moreEstate);
        tv_moreEstate.setOnClickListener(this);

        tv_allhouse = (TextView) findViewById(R.id.tv_allhouse);
        tv_allhouse.setOnClickListener(this);
        ll_other_01 = (LinearLayout) findViewById(R.id.ll_other_01);
        ll_other_02 = (LinearLayout) findViewById(R.id.ll_other_02);
        ll_other_03 = (LinearLayout) findViewById(R.id.ll_other_03);
        ll_other_01.setOnClickListener(this);
        ll_other_02.setOnClickListener(this);
        ll_other_03.setOnClickListener(this);

        estate_district = (TextView) findViewById(R.id.estate_district);
        estate_architecture_time = (TextView) findViewById(R.id.estate_architecture_time);
        estate_household_count = (TextView) findViewById(R.id.estate_household_count);
        estate_area = (TextView) findViewById(R.id.estate_area);
        estate_Afforestation_rate = (TextView) findViewById(R.id.estate_Afforestation_rate);
        estate_house_type = (TextView) findViewById(R.id.estate_house_type);
        estate_parked_car = (TextView) findViewById(R.id.estate_parked_car);
        estate_property_management = (TextView) findViewById(R.id.estate_property_management);
        estate_company = (TextView) findViewById(R.id.estate_company);
        estate_addr = (TextView) findViewById(R.id.estate_addr);
        estate_metro = (TextView) findViewById(R.id.estate_metro);
    }

    /**
     * Order matters here: the dialog is created first because both the no-bundle branch and the
     * detail callbacks close it, and the map view gets onCreate before initmap reads its map. The
     * request is started last, after every view initdata writes to has been bound.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在加载中...");
        // Extras come from the host activity's intent, not from fragment arguments; getInt returns
        // 0 when "id" is absent, so a bundle without it still requests the detail with id 0.
        Bundle bundle = getActivity().getIntent().getExtras();
        banner = (Banner) findViewById(R.id.banner);
        scrollView = (MyScrollView) findViewById(R.id.myscrollview);
        ll_top_bar = (LinearLayout) findViewById(R.id.ll_top_bar);
        ll_top_tran_bar = (LinearLayout) findViewById(R.id.ll_top_tran_bar);
        iv_back_white = (ImageView) findViewById(R.id.iv_back_white);
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_white.setOnClickListener(this);
        iv_back_black.setOnClickListener(this);
        tv_remind_update = (TextView) findViewById(R.id.tv_remind_update);
        tv_remind_update.setOnClickListener(this);
        // Runs before any data, so the button starts with the not-reminded text until initdata
        // reads ext_param3.
        updateRemind(isReminded);
        detail_collect_button = (CheckBox) findViewById(R.id.detail_collect_button);
        detail_collect_button.setOnClickListener(this);
        map_layout = (MapContainer) findViewById(R.id.map_layout);
        vr_layout = (MapContainer) findViewById(R.id.vr_layout);

        newinitview();

        aMap_more = (TextView) findViewById(R.id.aMap_more);
        aMap_more.setOnClickListener(this);
        broker_detail = (LinearLayout) findViewById(R.id.broker_detail);
        broker_detail.setOnClickListener(this);
        mMapView = (TextureMapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

        initmap();

        recycleview_broker = (RecyclerView) findViewById(R.id.recycleview_broker);
        recycleview_second = (RecyclerView) findViewById(R.id.recycleview_second);
        recycleview_renting = (RecyclerView) findViewById(R.id.recycleview_renting);
        recycleview_near = (RecyclerView) findViewById(R.id.recycleview_near_estate);

        // First adapter on the near-estate list, with no click listener; initRecommenddata later
        // replaces it with a new adapter over the same estateBeanList that opens the tapped
        // estate.
        estateAdapter = new EstateHouseAdapter(getActivity(), estateBeanList);
        CustomLinearLayoutManager custom_near = new CustomLinearLayoutManager(getActivity());
        custom_near.setScrollEnabled(false);
        recycleview_near.setLayoutManager(custom_near);
        recycleview_near.setAdapter(estateAdapter);

        // Length in pixels of the fade range of the solid top bar: 51dp converted for the current
        // screen density.
        final int des = DisplayUtils.dip2px(51);


        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Past 700 px of scroll the solid bar replaces the transparent one and fades in
                // over the next des pixels. With des = 153 (51dp at density 3) and scrollY = 776:
                // mi = 76, alpha = 255 * 76 / 153 = 126; multiplying before dividing keeps the
                // integer result from rounding down to 0.
                if (scrollY > 700) {
                    ll_top_bar.setVisibility(View.VISIBLE);
                    ll_top_tran_bar.setVisibility(View.GONE);
                    int mi = scrollY - 700;
                    if (mi <= des) {
                        // mutate() gives this view its own drawable state, so the alpha change
                        // does not spread to other views that share the same background resource.
                        ll_top_bar.getBackground().mutate().setAlpha(255 * mi / des);
                    } else {
                        ll_top_bar.getBackground().mutate().setAlpha(255);
                    }
                } else {
                    ll_top_bar.setVisibility(View.GONE);
                    ll_top_tran_bar.setVisibility(View.VISIBLE);
                }
                // The divider under the solid bar appears only 40 px after the bar itself, once
                // the fade has progressed.
                if (scrollY > 740) {
                    tv_line.setVisibility(View.VISIBLE);
                } else {
                    tv_line.setVisibility(View.GONE);
                }
            }
        });

        ll_secondhand = (LinearLayout) findViewById(R.id.ll_secondhand);
        ll_renting = (LinearLayout) findViewById(R.id.ll_renting);
        tv_secondhand = (TextView) findViewById(R.id.tv_secondhand);
        bottom_secondhand = findViewById(R.id.bottom_secondhand);
        ll_dohandhouse = (LinearLayout) findViewById(R.id.ll_dohandhouse);
        ll_dorent = (LinearLayout) findViewById(R.id.ll_dorent);
        tv_renting = (TextView) findViewById(R.id.tv_renting);
        bottom_renting = findViewById(R.id.bottom_renting);
        round_red_02 = (TextView) findViewById(R.id.round_red_02);
        round_red_03 = (TextView) findViewById(R.id.round_red_03);

        ll_dohandhouse.setOnClickListener(this);
        ll_dorent.setOnClickListener(this);
        ll_secondhand.setOnClickListener(this);
        ll_renting.setOnClickListener(this);

        map_layout.setScrollView(scrollView);
        vr_layout.setScrollView(scrollView);

        newinitview();

        // Without extras no request is made: the dialog is closed and a toast reports that no
        // detail data was received.
        if (bundle != null) {
            getdata(bundle.getInt("id"));
        } else {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            Toast.makeText(getActivity(), "未获取到详情数据！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Zooms to level 17 and centres on the default lat/lng; initdata later moves only the centre,
     * so this zoom level stays.
     */
    private void initmap() {
        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setOnMarkerClickListener(this);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        amapstyle();
    }

    /**
     * Keeps the map's UiSettings in mUiSettings and hides the zoom buttons.
     */
    private void amapstyle() {
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);// 去除缩放按钮
    }

    /**
     * Requests the estate detail for the given id. On failure the dialog is closed and nothing
     * else happens, so the screen keeps its empty views; on success the whole body is read and
     * handed to initdata, which moves its work onto the UI thread itself.
     */
    private void getdata(int id) {


        HttpUtils.doGet(urlhead + "Neighbourhood/Detail?id=" + id, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {


                WeiboDialogUtils.closeDialog(mWeiboDialog);


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                // string() reads the whole body at once; an IOException here propagates out of
                // onResponse, and initdata is then never called, so the dialog stays open.
                String json = response.body().string();


                initdata(json);
            }
        });
    }

    /**
     * Fetches up to 8 recommended estates for house_id, so it must run after initdata has set
     * house_id; it is called from there. A failed request leaves the near list empty without
     * notice.
     */
    private void getRecommenddata() {
        HttpUtils.doGet(urlhead + "Neighbourhood/GetRecommendList?pagesize=8&neibourhoodId=" + house_id, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                initRecommenddata(json);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Installs a new adapter with an item click that opens the tapped estate's detail, then parses
     * the response into estateBeanList and refreshes. All of it runs on the UI thread because it
     * touches the RecyclerView.
     */
    private void initRecommenddata(final String json) {
        // A response that arrives after the fragment has left its activity is dropped, since there
        // is no activity to post to.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    estateAdapter = new EstateHouseAdapter(getActivity(), estateBeanList);
                    CustomLinearLayoutManager custom_near = new CustomLinearLayoutManager(getActivity());
                    custom_near.setScrollEnabled(false);
                    recycleview_near.setLayoutManager(custom_near);
                    estateAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<EstateBean>() {
                        @Override
                        public void onClick(int position, EstateBean data) {
                            JumpUtils.toEstateDetailActivity(getActivity(), data.id, "小区详情");
                        }
                    });
                    recycleview_near.setAdapter(estateAdapter);

                    JSONObject jsonObject = new JSONObject(json);
                    // Code 100 is the success value checked by every handler in this class; any
                    // other code leaves the list as it was, though the adapter is still notified
                    // below.
                    int code = jsonObject.optInt("Code");

                    if (code == 100) {
                        JSONObject objData = jsonObject.optJSONObject("Data");
                        if (objData != null) {
                            JSONArray ListData = objData.optJSONArray("List");
                            if (ListData != null && !ListData.equals("[]")) {
                                for (int i = 0; i < ListData.length(); i++) {
                                    JSONObject dataJson = ListData.optJSONObject(i);
                                    int id = dataJson.optInt("id");
                                    String neibourhood_name = dataJson.optString("neighbourhood_name");
                                    String main_pic = dataJson.optString("main_pic");
                                    String district_name = dataJson.optString("district_name");
                                    String plate_name = dataJson.optString("plate_name");
                                    int average_price = dataJson.optInt("average_price");
                                    int build_begin_year = dataJson.optInt("build_begin_year");
                                    // sell_num and rent_num are read as doubles and cast, so 3.0
                                    // and 3.7 both become 3; a missing key gives NaN, which the
                                    // cast turns into 0.
                                    int sell_num = (int) dataJson.optDouble("sell_num");
                                    int rent_num = (int) dataJson.optDouble("rent_num");
                                    int status = dataJson.optInt("status");

                                    estateBeanList.add(new EstateBean(id, neibourhood_name, main_pic, district_name, plate_name,
                                            build_begin_year, average_price, sell_num, rent_num, status));
                                }
                            }
                        }
                    }
                    estateAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the dialog before anything else, so it is dismissed whatever Code the response
     * carries, then does all parsing and view updates on the UI thread. When Code is not 100 no
     * view is filled at all.
     */
    private void initdata(final String json) {

        WeiboDialogUtils.closeDialog(mWeiboDialog);

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("Code");
                    if (code == 100) {
                        JSONObject RealData = jsonObject.optJSONObject("Data");

                        // Only the button is hidden when has_720 is 0; initWebView below still
                        // adds and loads the VR page into ll_vr.
                        if (RealData.optInt("has_720") == 0) {
                            tv_720_btn.setVisibility(View.GONE);
                        }

                        JSONArray imgArray = RealData.optJSONArray("ext_param8");
                        // Each array entry is an object whose "pic" string is one banner picture;
                        // an absent or empty array leaves images empty and shows the default
                        // picture as the banner background instead.
                        if (imgArray != null && !imgArray.toString().equals("[]")) {
                            for (int i = 0; i < imgArray.length(); i++) {
                                JSONObject objPicpath = imgArray.optJSONObject(i);
                                images.add(objPicpath.optString("pic"));
                            }
                        } else {
                            banner.setBackgroundResource(R.mipmap.defaultpic);
                        }

                        // The banner rotates every 3000 ms over a copy of images. A tap opens
                        // CaseDetailImageActivity with another copy of all pictures plus the
                        // tapped position, so the viewer can start at that picture.
                        banner.setImages(new ArrayList<>(images)).setDelayTime(3000).setBannerStyle(2)
                                .setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                Intent intent = new Intent(getActivity(), CaseDetailImageActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("imgs", new ArrayList<>(images));
                                intent.putExtra("position", position);
                                getActivity().startActivity(intent);
                            }
                        }).start();

                        lsUrl = RealData.optString("lsUrl");
                        xqUrl = RealData.optString("xqUrl");
                        xzqUrl = RealData.optString("xzqUrl");


                        lat = RealData.optDouble("lat");
                        lng = RealData.optDouble("lng");

                        did = RealData.optInt("district_id");
                        pid = RealData.optInt("plate_id");

                        // Recentres on the estate; the zoom set in initmap is kept.
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                        sn = RealData.optString("neighbourhood_sn");
                        house_id = RealData.optInt("id");

                        // Started here because the request needs house_id, which was set just
                        // above.
                        getRecommenddata();
                        // entrust_no becomes the VR path segment; initWebView creates a new
                        // WebView and appends it to ll_vr on every call.
                        url720 = RealData.optString("entrust_no");
                        initWebView(url720);

                        // share_content starts as the estate name but is overwritten with the
                        // address a few steps below, so sharing, the "search" extras and the phone
                        // bundle all carry the address.
                        share_title = RealData.optString("neighbourhood_name");
                        share_content = RealData.optString("neighbourhood_name");
                        share_price = RealData.optInt("average_price") + "元/㎡";
                        share_pic = RealData.optString("main_pic");

                        estate_name.setText(RealData.optString("neighbourhood_name"));
                        tv_top_title.setText(RealData.optString("neighbourhood_name"));
                        estate_price.setText(RealData.optInt("average_price") + "元/㎡");
                        estate_sell.setText(RealData.optInt("sell_num") + "套在售");
                        estate_rent.setText(RealData.optInt("rent_num") + "套在租");
                        estate_district.setText(RealData.optString("district_name"));
                        estate_architecture_time.setText(RealData.optString("build_begin_year") + "年");
                        estate_household_count.setText("约 " + RealData.optInt("house_num") + "户");
                        estate_area.setText("约 " + RealData.optInt("cover_area") + "㎡");
                        estate_Afforestation_rate.setText(RealData.optInt("green_rate") + "%");
                        estate_house_type.setText(DataUtils.setHouseType(RealData.optInt("housing_type_id")));
                        estate_parked_car.setText("约 " + RealData.optString("parking_space_num") + "个");
                        estate_company.setText(RealData.optString("build_company"));
                        estate_property_management.setText(RealData.optString("property_company"));
                        estate_addr.setText(RealData.optString("addr"));
                        // From here share_content holds the address, which the tv_allhouse,
                        // ll_dohandhouse and ll_dorent clicks pass as the "search" extra.
                        share_content = RealData.optString("addr");
                        estate_metro.setText(RealData.optString("near_subway_name"));

                        // ext_param1 is the broker object. A bound broker (its own nested
                        // ext_param1 true) keeps the single broker card and hides the
                        // recommended-broker section; otherwise the card is hidden and the list is
                        // fetched with this broker's id as "aid". Without the object, phone stays
                        // "" and the broker section keeps its layout defaults.
                        JSONObject brokerObject = RealData.optJSONObject("ext_param1");
                        if (brokerObject != null) {
                            isbindingbroker = brokerObject.optBoolean("ext_param1");
                            broker_id = brokerObject.optInt("id");
                            im_uuid = brokerObject.optString("im_uuid");
                            borker_name_im = brokerObject.optString("name");
                            borker_name.setText(brokerObject.optString("name"));


                            String photo = brokerObject.optString("photo");
                            borker_pic = photo;
                            // An empty photo leaves the view's default image in place.
                            if (!photo.equals("")) {
                                TypeTool.peopleImage(getContext(), photo, borker_photo);
                            }
                            // E.g. voip_no "V" and ext_no "E" give "V,E"; a missing voip_no gives
                            // ",E", which the ll_phone click rejects. The recommended-broker list
                            // joins the same two fields with "-" instead.
                            phone = brokerObject.optString("voip_no") + "," + brokerObject.optString("ext_no");
                            if (isbindingbroker) {
                                ll_borker_title.setVisibility(View.GONE);
                                view_line_borker.setVisibility(View.GONE);
                                recycleview_broker.setVisibility(View.GONE);
                                tv_more_broker.setVisibility(View.GONE);
                            } else {
                                broker_detail.setVisibility(View.GONE);
                                getbrokerlist(house_id);
                                ll_borker_title.setVisibility(View.VISIBLE);
                                view_line_borker.setVisibility(View.VISIBLE);
                                recycleview_broker.setVisibility(View.VISIBLE);
                                tv_more_broker.setVisibility(View.VISIBLE);
                            }
                        }

                        // The one ext_param3 flag seeds both the collect checkbox and the remind
                        // state, so both start out the same.
                        if (Boolean.valueOf(RealData.optBoolean("ext_param3"))) {
                            detail_collect_button.setChecked(true);
                            isReminded = true;
                        } else {
                            detail_collect_button.setChecked(false);
                            isReminded = false;
                        }

                        updateRemind(isReminded);

                        // The secondhand list is built only here, once per detail response, with
                        // an item click that opens the tapped listing's detail.
                        secondHomeAdapter = new SecondHomeAdapter(getActivity(), secondhandBeanList);
                        CustomLinearLayoutManager custom_second = new CustomLinearLayoutManager(getActivity());
                        custom_second.setScrollEnabled(false);
                        secondHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                            @Override
                            public void onClick(int position, SecondhandBean data) {
                                JumpUtils.toSecondHandDetailActivity(getActivity(), data.getId(), "小区详情");
                            }
                        });
                        recycleview_second.setLayoutManager(custom_second);
                        recycleview_second.setAdapter(secondHomeAdapter);

                        JSONObject ext_param6 = RealData.optJSONObject("ext_param6");
                        if (ext_param6 != null) {
                            JSONArray listSecondHand = ext_param6.optJSONArray("List");
                            if (listSecondHand != null && !listSecondHand.equals("[]")) {
                                for (int i = 0; i < listSecondHand.length(); i++) {
                                    JSONObject secondHand = listSecondHand.optJSONObject(i);
                                    int id = secondHand.optInt("id");
                                    String name = secondHand.optString("name");
                                    String main_pic = secondHand.optString("main_pic");
                                    String model = secondHand.optString("house_type");
                                    Double area = secondHand.optDouble("housing_area");
                                    int orentation = secondHand.optInt("orientation");
                                    Double total_price = secondHand.optDouble("total_price");
                                    // average_price and status are truncated from doubles, e.g.
                                    // 52345.8 becomes 52345.
                                    int average_price = (int) secondHand.optDouble("average_price");
                                    String neibourhood = secondHand.optString("neighbourhood_name");
                                    int status = (int) secondHand.optDouble("status");
                                    List<String> tag_list = new ArrayList<>();
                                    JSONArray tag_listarray = secondHand.optJSONArray("ext_param1");
                                    if (tag_listarray != null) {
                                        for (int j = 0; j < tag_listarray.length(); j++) {
                                            JSONObject tag_json = tag_listarray.optJSONObject(j);
                                            tag_list.add(tag_json.optString("tag_name"));
                                        }
                                    }
                                    // mainstatus comes from the top-level response, not from the
                                    // item, so every listing gets the same value.
                                    int mainstatus = jsonObject.optInt("ext_param2");
                                    secondhandBeanList.add(new SecondhandBean(1, mainstatus, id, name, main_pic, model, area, orentation, total_price
                                            , average_price, 0, neibourhood, tag_list, status));
                                }
                            }
                        }

                        secondHomeAdapter.notifyDataSetChanged();

                        // The secondhand tab is the one shown first, so the "all houses" link
                        // follows that list's size until a tab is clicked.
                        if (secondhandBeanList.size() == 0) {
                            tv_allhouse.setVisibility(View.GONE);
                        } else {
                            tv_allhouse.setVisibility(View.VISIBLE);
                        }

                        // Same pattern as the secondhand list: one adapter per detail response,
                        // items opening the renting detail.
                        rentingHomeAdapter = new RentingHomeAdapter(getActivity(), rentingBeanList);
                        CustomLinearLayoutManager custom_renting = new CustomLinearLayoutManager(getActivity());
                        custom_renting.setScrollEnabled(false);
                        rentingHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<RentingBean>() {
                            @Override
                            public void onClick(int position, RentingBean data) {
                                JumpUtils.toRentingDetailActivity(getActivity(), data.getId(), "租房列表");
                            }
                        });
                        recycleview_renting.setLayoutManager(custom_renting);
                        recycleview_renting.setAdapter(rentingHomeAdapter);

                        JSONObject ext_param7 = RealData.optJSONObject("ext_param7");
                        if (ext_param7 != null) {
                            JSONArray listRent = ext_param7.optJSONArray("List");
                            if (listRent != null && !listRent.equals("[]")) {
                                for (int i = 0; i < listRent.length(); i++) {
                                    JSONObject rent = listRent.optJSONObject(i);
                                    int id = rent.optInt("id");
                                    String name = rent.optString("name");
                                    String main_pic = rent.optString("main_pic");
                                    String model = rent.optString("house_type");
                                    Double area = rent.optDouble("housing_area");
                                    int orentation = rent.optInt("orientation");
                                    // Rental price is truncated the same way, e.g. 4500.9 becomes
                                    // 4500.
                                    int rental_price = (int) rent.optDouble("rental_price");
                                    String neibourhood = rent.optString("neighbourhood_name");
                                    List<String> tag_list = new ArrayList<>();
                                    JSONArray tag_listarray = rent.optJSONArray("ext_param1");
                                    if (tag_listarray != null) {
                                        for (int j = 0; j < tag_listarray.length(); j++) {
                                            JSONObject tag_json = tag_listarray.optJSONObject(j);
                                            tag_list.add(tag_json.optString("tag_name"));
                                        }
                                    }
                                    rentingBeanList.add(new RentingBean(id, name, main_pic, model, area, orentation, rental_price, neibourhood, tag_list));
                                }
                            }
                        }

                        rentingHomeAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests one page of recommended brokers for estate id, sending pagesize as "page" and the
     * bound broker_id as "aid". It is called from initdata when no broker is bound and again on
     * each broker_exchange click.
     */
    private void getbrokerlist(int id) {
        HttpUtils.doGet(urlhead + "Neighbourhood/GetRecommendAgentList?" + "page=" + pagesize + "&aid=" +
                broker_id + "&nid=" + id, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                initbrokerdata(json);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Unlike the other lists, each response replaces brokerBeanList and the adapter, so a
     * broker_exchange click shows the new page in place of the old one rather than appending to
     * it.
     */
    private void initbrokerdata(final String json) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    brokerBeanList = new ArrayList<>();
                    secondBrokerAdapter = new SecondBrokerAdapter(getActivity(), getActivity(), brokerBeanList);
                    CustomLinearLayoutManager custom_broker = new CustomLinearLayoutManager(getActivity());
                    custom_broker.setScrollEnabled(false);
                    recycleview_broker.setLayoutManager(custom_broker);
                    recycleview_broker.setAdapter(secondBrokerAdapter);
                    secondBrokerAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<BrokerBean>() {
                        @Override
                        public void onClick(int position, BrokerBean data) {
                            JumpUtils.toBrokerDetailActivity(getActivity(), data.id, "小区详情");
                        }
                    });

                    int code = jsonObject.optInt("Code");
                    if (code == 100) {
                        JSONArray brokerArray = jsonObject.optJSONArray("Data");
                        if (brokerArray != null && !brokerArray.equals("[]")) {
                            for (int i = 0; i < brokerArray.length(); i++) {
                                JSONObject broker = brokerArray.optJSONObject(i);
                                int id = broker.optInt("id");
                                String im_uuid = broker.optString("im_uuid");
                                String broker_name = broker.optString("name");
                                String photo = broker.optString("photo");
                                String agency_id = broker.optString("QualityCodeFile");
                                int city_id = broker.optInt("city_id");
                                String phone = broker.optString("voip_no") + "-" + broker.optString("ext_no");
                                List<String> evaluate_list = new ArrayList<>();
                                List<String> goodat_list = new ArrayList<>();
                                // tag_list fills evaluate_list and comment_tag_list fills
                                // goodat_list, matching the order of those two BrokerBean
                                // arguments.
                                JSONArray evaluate_array = broker.optJSONArray("tag_list");
                                JSONArray goodat_array = broker.optJSONArray("comment_tag_list");
                                if (evaluate_array != null && !evaluate_array.equals("[]")) {
                                    for (int j = 0; j < evaluate_array.length(); j++) {
                                        JSONObject JSONobject_evaluate = evaluate_array.optJSONObject(j);
                                        evaluate_list.add(JSONobject_evaluate.optString("tag_name"));
                                    }
                                }
                                if (goodat_array != null && !goodat_array.equals("[]")) {
                                    for (int j = 0; j < goodat_array.length(); j++) {
                                        JSONObject JSONobject_goodat = goodat_array.optJSONObject(j);
                                        goodat_list.add(JSONobject_goodat.optString("tag_name"));
                                    }
                                }
                                brokerBeanList.add(new BrokerBean(id, im_uuid, broker_name, photo, phone, evaluate_list, goodat_list, agency_id, city_id));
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
     * Single click dispatcher for every view registered above; several cases read fields set by
     * initdata, so before the detail loads they send 0, null or empty values.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind_update:
                // A token of "0" is treated as logged out: the remind text is reset and the login
                // screen opens instead of sending the request.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    isReminded = false;
                    updateRemind(isReminded);
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    remind(sn);
                }
                break;
            case R.id.detail_collect_button:
                // A CheckBox toggles itself before its click listener runs, so a logged-out tap is
                // undone by unchecking; for logged-in users collect keeps the new state and
                // reverts it only if the request fails.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    detail_collect_button.setChecked(false);
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    collect(sn);
                }
                break;
            case R.id.iv_back_white:
            case R.id.iv_back_black:
                finishFragment();
                break;
            case R.id.aMap_more:

                // The periphery map receives the estate's position and its district and plate ids.
                Intent intent_Map = new Intent(getActivity(), MapPeripheryActivity.class);
                intent_Map.putExtra("lat", lat);
                intent_Map.putExtra("lng", lng);
                intent_Map.putExtra("did", did);
                intent_Map.putExtra("pid", pid);

                startActivity(intent_Map);

                break;

            case R.id.broker_detail:
                JumpUtils.toBrokerDetailActivity(getActivity(), broker_id, "小区详情");
                break;
            case R.id.broker_exchange:
                // pagesize cycles 1 → 2 → 3 → 1, so the fourth click shows the first page again;
                // any other value would stay unchanged.
                if (pagesize == 1) {
                    pagesize = 2;
                } else if (pagesize == 2) {
                    pagesize = 3;
                } else if (pagesize == 3) {
                    pagesize = 1;
                }
                getbrokerlist(house_id);
                break;
            case R.id.tv_allhouse:
                // Opens the secondhand or renting list for the selected tab, passing share_content
                // (the estate's address after initdata) as the search text.
                if (house_seleted == 1) {
                    startActivity(new Intent(getActivity(), SecondHandHomeActivity.class).putExtra("search", share_content));
                } else if (house_seleted == 2) {
                    startActivity(new Intent(getActivity(), RentingHomeActivity.class).putExtra("search", share_content));
                }
                break;
            case R.id.tv_moreEstate:
                JumpUtils.toEstateHomeActivity(getActivity(), "", "小区详情");
                break;
            // Both tab cases switch which list is visible, move the underline, swap text colours
            // and show the "all houses" link only when the newly shown list has items.
            case R.id.ll_secondhand:
                if (secondhandBeanList.size() == 0) {
                    tv_allhouse.setVisibility(View.GONE);
                } else {
                    tv_allhouse.setVisibility(View.VISIBLE);
                }
                house_seleted = 1;
                recycleview_second.setVisibility(View.VISIBLE);
                recycleview_renting.setVisibility(View.GONE);
                bottom_secondhand.setVisibility(View.VISIBLE);
                bottom_renting.setVisibility(View.INVISIBLE);
                tv_secondhand.setTextColor(getResources().getColor(R.color.green_28aa35));
                tv_renting.setTextColor(getResources().getColor(R.color.black3));
                break;
            case R.id.ll_renting:
                if (rentingBeanList.size() == 0) {
                    tv_allhouse.setVisibility(View.GONE);
                } else {
                    tv_allhouse.setVisibility(View.VISIBLE);
                }
                house_seleted = 2;
                recycleview_second.setVisibility(View.GONE);
                recycleview_renting.setVisibility(View.VISIBLE);
                bottom_secondhand.setVisibility(View.INVISIBLE);
                bottom_renting.setVisibility(View.VISIBLE);
                tv_secondhand.setTextColor(getResources().getColor(R.color.black3));
                tv_renting.setTextColor(getResources().getColor(R.color.green_28aa35));
                break;

            case R.id.tv_more_broker:
                JumpUtils.toBrokerHomeActivity(getActivity(), "小区详情");
                break;
            case R.id.ll_dohandhouse:
                startActivity(new Intent(getActivity(), SecondHandHomeActivity.class).putExtra("search", share_content));
                break;

            case R.id.ll_dorent:
                startActivity(new Intent(getActivity(), RentingHomeActivity.class).putExtra("search", share_content));
                break;

            case R.id.iv_share_white:
            case R.id.iv_share_black:
                shareDialog();
                break;

            case R.id.ll_no_im:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    JumpUtils.toBrokerWechatApplet(getActivity(), broker_id + "", "");
                }
                break;


            case R.id.iv_white_chat:
            case R.id.iv_back_chat:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    // open the message tab of the main screen
                    Intent intent_chat = new Intent(getActivity(), MainActivity.class);
                    intent_chat.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle_chat = new Bundle();
                    bundle_chat.putInt("type", 1);
                    intent_chat.putExtras(bundle_chat);
                    startActivity(intent_chat);
                }
                break;

            case R.id.ll_other_01:
                // Each brochure row opens its file name under the same fixed base in the system
                // browser, and does nothing while the name is empty or null.
                if (lsUrl != null && !lsUrl.equals("")) {
                    WebViewSystem.systemWeb(getActivity(), "http://www.realty.example/img/Brochure/" + lsUrl);
                }
                break;
            case R.id.ll_other_02:
                if (xqUrl != null && !xqUrl.equals("")) {
                    WebViewSystem.systemWeb(getActivity(), "http://www.realty.example/img/Brochure/" + xqUrl);
                }
                break;
            case R.id.ll_other_03:
                if (xzqUrl != null && !xzqUrl.equals("")) {
                    WebViewSystem.systemWeb(getActivity(), "http://www.realty.example/img/Brochure/" + xzqUrl);
                }
                break;
            case R.id.tv_720_btn:

                // Opens the same VR page that initWebView loads inline, built from url720 (the
                // detail's entrust_no).
                JumpUtils.to720WebViewActivity(getActivity(), "http://app.realty.example:9191/VRInfo/" + url720 + "/index.html", "720VR", "小区详情");

                break;
            case R.id.tv_pic_btn:
                // Shows the picture banner in place of the VR container and hides this button,
                // with no way shown here to switch back.
                banner.setVisibility(View.VISIBLE);
                vr_layout.setVisibility(View.GONE);
                tv_pic_btn.setVisibility(View.GONE);
                break;
            case R.id.ll_phone:
                // phone is "" when the detail had no broker object, and starts with the comma when
                // the broker has no voip_no.
                if (!phone.equals("") && !phone.startsWith(",")) {
                    // The chat bundle is built only when the broker has an im_uuid; otherwise
                    // CallPhone.mCallPhone gets null. After handing off the call, CallPhone()
                    // reports it to the server.
                    Bundle bundle = null;
                    if (!"".equals(im_uuid)) {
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
                        bundle.putInt("type", 3);
                        bundle.putString("house_pic", share_pic);
                        bundle.putString("house_name", share_content);
                        bundle.putString("house_price", share_price);
                        bundle.putString("house_detail", share_title);
                    }
                    CallPhone.mCallPhone(getActivity(), phone, bundle);
                    CallPhone();
                } else {
                    Toast.makeText(mActivity, "经纪人未预留手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends the toggle request for this estate's neighbourhood_sn. Because the checkbox has
     * already flipped on click, success shows a toast chosen by its current state, while a failed
     * request or a non-100 Code hands the checkbox to revertChecked.
     */
    private void collect(String sn) {
        HttpUtils.doPut(urlhead + "Neighbourhood/ToggleCollect?nsn=" + sn, "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("-----收藏-----", e.toString());
                revertChecked(detail_collect_button);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.i("-----收藏-----", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("Code");
                    if (code == 100) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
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
        });
    }

    /**
     * Sends the same ToggleCollect request as collect. Only on Code 100 does it flip isReminded
     * and update the button text; a failed request is only logged, so the shown state stays as it
     * was.
     */
    private void remind(String sn) {
        HttpUtils.doPut(urlhead + "Neighbourhood/ToggleCollect?nsn=" + sn, "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("-----收藏-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.i("-----收藏-----", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("Code");
                    if (code == 100) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isReminded) {
                                    Toast.makeText(getActivity(), "提醒添加成功", Toast.LENGTH_SHORT).show();
                                    isReminded = true;
                                } else {
                                    Toast.makeText(getActivity(), "取消提醒成功", Toast.LENGTH_SHORT).show();
                                    isReminded = false;
                                }
                                updateRemind(isReminded);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The parameter shadows the field; the text is chosen from whatever value the caller passes.
     */
    private void updateRemind(boolean isReminded) {
        if (isReminded) {
            tv_remind_update.setText("取消房源上新提醒");
        } else {
            tv_remind_update.setText("小区房源上新提醒");
        }
    }

    /**
     * Reports a phone call for house_id to the server; both the response and any failure are only
     * logged.
     */
    private void CallPhone() {
        HttpUtils.doGet("http://api.realty.example/api/Call/Neighbourhood?id=" + house_id, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----电话统计-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.i("-----电话统计-----", json);
            }
        });
    }

    /**
     * Forwards each fragment lifecycle step to the map view, which it needs alongside onCreate
     * from initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * Opens the share dialog; each of its four callbacks maps to one SHARE_MEDIA target and goes
     * through share().
     */
    private void shareDialog() {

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

    /**
     * The shared link is ShareStrUtils.share_url plus a detail path with house_id, titled with the
     * estate name and described with share_content, which holds the address after initdata.
     */
    private void share(SHARE_MEDIA share_mdeia) {
        String share_url = "neighborhood/detail?id=" + house_id;
        ShareUtils.shareWeb(getActivity(), ShareStrUtils.share_url + share_url, share_title,
                share_content, share_pic, R.mipmap.icon_logo_share, share_mdeia);
    }

    /**
     * Creates a new full-size WebView, appends it to ll_vr and loads the VR page for url720.
     * JavaScript is on, wide viewport with overview mode fits the page to the view width, zoom is
     * off and text zoom is fixed at 100 percent.
     */
    private void initWebView(String url720) {
        mWebView = new WebView(getActivity());
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_vr.addView(mWebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setTextZoom(100);
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.loadUrl("http://app.realty.example:9191/VRInfo/" + url720 + "/index.html");

    }

    /**
     * Keeps every navigation inside the same WebView: shouldOverrideUrlLoading loads the URL
     * itself and returns true, also making the WebView background transparent. The other two
     * overrides only defer to WebViewClient's defaults, which cancel a load on an SSL error.
     */
    private final class CustomWebViewClient extends WebViewClient {
        public CustomWebViewClient() {
            super();
        }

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

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Set by initWebView once the detail arrives; before that it is null.
     */
    private WebView mWebView;

    private TextView tv_720_btn, tv_pic_btn;
    private View view_line_borker, bottom_secondhand, bottom_renting;

    /**
     * Receives unread-message counts on the main thread while registered (onStart to onStop); 0
     * hides both badges, any other number shows them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNumber(EventBusBean.EventNumber mEventNumber) {
        if (mEventNumber.number == 0) {
            round_red_02.setVisibility(View.GONE);
            round_red_03.setVisibility(View.GONE);
        } else {
            round_red_02.setVisibility(View.VISIBLE);
            round_red_03.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers for count events and sets both badges from IMtool's current count, so the badges
     * are right even for changes posted while the fragment was stopped and unregistered.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(EstateDetailFragment.this);// 订阅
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
        // Unregisters before super.onStop(), so no count event reaches the badges after the
        // fragment has stopped.
        EventBus.getDefault().unregister(EstateDetailFragment.this);// 解除订阅
        super.onStop();
    }

    /**
     * Required by AMap.OnMyLocationChangeListener and left empty; this class only sets itself as
     * the marker click listener.
     */
    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Returning false leaves the map's own default marker handling in place.
        return false;
    }
}
