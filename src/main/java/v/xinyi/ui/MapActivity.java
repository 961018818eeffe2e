/*
 * Drives a map screen that shows property counts as markers on three zoom-dependent levels
 * (district, plate, neighbourhood), for either second-hand (type 1) or rental (type 2) data, plus
 * a listing panel for a tapped neighbourhood. Camera zoom changes, marker taps and filter
 * confirmations all end in getmap(), whose JSON reply initmapdata() parses into mMapdatas before
 * setMarker() draws it. current_grade and zoom_grade record the level, so the camera listener and
 * the tap handler agree on what is shown. The filter panels are filled from a HouseFilter request
 * and edited through four adapters. toast() then turns them into the "p=" string kept in params
 * and savesearch, which searchQuery() appends to map and listing requests. Network replies arrive
 * on OkHttp callbacks and are moved to the main thread before any view or map object is touched.
 */
package v.xinyi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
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

import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.OnClickUtils;
import v.xinyi.ui.bean.HouseTypeSelectBean;
import v.xinyi.ui.bean.RentingBean;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.bean.SecondhandMoreBean;
import v.xinyi.ui.bean.aMapBean;
import v.xinyi.ui.home.ui.SearchActivity;
import v.xinyi.ui.joker.OtherUitl;
import v.xinyi.ui.util.HouseTypeSelectAdapter;
import v.xinyi.ui.util.MyTestAdapter;
import v.xinyi.ui.util.RentingHomeAdapter;
import v.xinyi.ui.util.SecondHomeAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * Registered as the click listener for the header buttons, filter tabs, backdrops and confirm
 * buttons, as the AMap marker-click and map-click listener, and as the touch listener of the four
 * price fields; the fields below are the state these callbacks share.
 */
public class MapActivity extends Activity implements View.OnClickListener, AMap.OnMyLocationChangeListener,
        AMap.OnMarkerClickListener, View.OnTouchListener, AMap.OnMapClickListener {
    private static final String TAG = "MapActivity";
    private UiSettings mUiSettings;

    /**
     * Entries of the level now on the map, replaced by a new list whenever the level or the filter
     * changes; onMarkerClick() looks tapped ids up here, so it has to match the drawn markers.
     */
    private List<aMapBean> mMapdatas;
    private List<aMapBean> mMapdatasId;
    /**
     * Sent as cid only by the marker-tap requests; it is never reassigned, so those requests send
     * cid 1 like the ones that write it literally.
     */
    private static int cityId = 1;

    private RelativeLayout ll_select_price, ll_rent_price, ll_select_house_type, ll_select_more;

    private EditText mMinPrice, mMaxPrice, mMinPrice2, mMaxPrice2;
    private ImageView iv_search, local, map_list, Periphery;
    private LatLng latLng;
    private MyTestAdapter myTestAdapter;
    private ImageView iv_back, iv_select_price, iv_rent_price, iv_select_house_type, iv_select_more;
    private TextView tv_name, tv_secondhand, tv_estate, tv_district_count, tv_avg;
    private TextView tv_select_price, tv_select_house_type, tv_select_more, tv_rent_price, tv_district_name,
            tv_price_sure, tv_price_two_sure, tv_house_type_sure, tv_more_sure, tv_price;
    private View view_marker;
    private RecyclerView recycleview_second, recycleview_totalprice, recycleview_house_type, recycleview_more,
            recycleview_rentprice;
    private LinearLayout ll_list, ll_local, ll_more_two;

    private SecondHomeAdapter secondHomeAdapter;
    private List<SecondhandBean> secondhandBeanList = new ArrayList<>();

    private List<LinearLayout> ll_select_list = new ArrayList<>();
    private List<TextView> tv_select_list = new ArrayList<>();
    private List<ImageView> iv_select_list = new ArrayList<>();

    private HouseTypeSelectAdapter priceSelectAdapter;
    private List<HouseTypeSelectBean> priceSelectBeanList = new ArrayList<>();

    private HouseTypeSelectAdapter rentpriceAdapter;

    private List<HouseTypeSelectBean> rentpriceBeanList = new ArrayList<>();

    private HouseTypeSelectAdapter houseTypeSelectAdapter;
    private List<HouseTypeSelectBean> houseTypeSelectBeanList = new ArrayList<>();

    private View bottom_view_price, bottom_view_price_two, bottom_view_house_type;
    private LinearLayout ll_price, ll_price_two, ll_house_type;

    MapView mMapView = null;
    private int is_list = 1;
    /**
     * 1 selects second-hand data and 2 rental data; it goes into every map URL and decides which
     * price list, listing URL and list adapter are used.
     */
    private int type = 1;
    /**
     * Raw list holding at most the id of the last bigArea; initmapdata() compares incoming pid
     * values against it through hashCode, which for an Integer is its value.
     */
    private List id01 = new ArrayList<>();
    /**
     * Integer part of the last zoom the camera listener handled, starting at the 12 initmap()
     * zooms to; onMarkerClick() and toast() set it before moving the camera so the listener sees
     * no band change.
     */
    private int zoom_grade = 12;
    /**
     * Marker level on the map: 1 district, 2 plate, 3 neighbourhood; onCreate() sets 1 before
     * anything is loaded.
     */
    private int current_grade = 0;
    private int plate_id = 0;
    AMap aMap = null;
    /**
     * Map handle of the highlighted red neighbourhood marker, kept so a later tap can remove it;
     * green markers are not kept.
     */
    Marker red_marker = null;
    /**
     * Id of the highlighted neighbourhood, 0 when none; onMarkerClick() compares taps with it to
     * toggle the highlight.
     */
    private int red_marker_id = 0;
    /**
     * Data of the highlighted neighbourhood, used to redraw it green when another one is tapped.
     */
    private aMapBean redmarker;
    int ids = 0;
    /**
     * Mirrors type (1 or 2) for the list and search screens opened from the header.
     */
    private int is_seleted_cade = 1;
    /**
     * Last filter string built by toast(), either "p=..." or empty; the list button cuts off its
     * first two characters.
     */
    private String params = "";
    /**
     * Filter part of map requests: "&" plus the intent's search when a type was passed, then
     * replaced by params on each toast() call, which is why searchQuery() checks for a leading
     * "p=".
     */
    private String savesearch = "";
    //主页面传过来的搜索 （不可删除）
    private String search = "";
    //搜索的小区
    private String search_content = "";

    /**
     * Type from the launching intent; 0 when absent, which keeps type 1 and lets the first
     * getdistrict request go out.
     */
    private int temp_type = 0;
    /**
     * Name of the last checked entry met while loading each filter, shown on its tab when exactly
     * one entry is checked; temp_price is shared by the total and rent lists.
     */
    private String temp_housetype = "";
    private String temp_price = "";
    private String temp_more = "";

    /**
     * Server-supplied "val" keys of the total price, rent and house type filters; toast() writes
     * each one in front of "*" and the chosen ids.
     */
    private String filtrate_total_price = "";
    private String filtrate_rent_price = "";
    private String filtrate_house_type = "";
    private int cityid = 1;

    /**
     * Groups of the "more" panel, built once by more() and shared with myTestAdapter, which marks
     * tags selected in place.
     */
    private List<SecondhandMoreBean> SecondhandMoreBean = new ArrayList<>();
    private String area_ids = "";
    private List<RentingBean> rentingBeanList = new ArrayList<>();

    /**
     * Price bounds typed in the two price panels, copied from the fields when a panel is confirmed
     * and cleared on a type switch; toast() sends an empty bound as "0".
     */
    private String minString = "";
    private String maxString = "";
    private String minString2 = "";
    private String maxString2 = "";
    /**
     * Top-level entry (pid not above 0) with the highest count in a map reply; setMarker() centers
     * on it. Neither this nor bigArea01 is cleared between replies.
     */
    private aMapBean bigArea;
    /**
     * Child entry whose pid equals the id kept in id01; once set, setMarker() centers on it
     * instead of bigArea.
     */
    private aMapBean bigArea01;

    private RentingHomeAdapter rentingHomeAdapter;

    /**
     * Target coordinates and marked neighbourhood id from the launching intent; specified() uses
     * the coordinates and setMapMarkerData() the id.
     */
    Double lat, lng;
    int houseId = 0;

    /**
     * Set by specified() when the intent gave a target; while it is set, initmapdata() no longer
     * moves the camera to a reply entry, so the view stays on that target.
     */
    LatLng mLatLng=null;

    /**
     * Order matters here: initmap() needs mMapView created first, the intent must be read before
     * initview() because initselete() puts search into the filter request, and onChangeBg() needs
     * the views bound in initview().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        // latLng has to be set before initmap() centers the camera on it.
        latlng();

        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.map);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        ll_local = (LinearLayout) findViewById(R.id.ll_local);
        tv_district_name = (TextView) findViewById(R.id.tv_district_name);
        tv_district_count = (TextView) findViewById(R.id.tv_district_count);
        tv_avg = (TextView) findViewById(R.id.tv_avg);

        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        // Starts at district level, matching the zoom 12 set in initmap() and the getdistrict
        // request sent below.
        current_grade = 1;

        mMapdatas = new ArrayList<aMapBean>();
        initmap();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when no type is passed, which leaves search, savesearch and
            // search_content empty.
            temp_type = bundle.getInt("type");
            if (temp_type != 0) {
                String search_params = bundle.getString("search");
                // savesearch gets a leading "&" so it can follow other query parameters, while
                // search stays bare because the HouseFilter URL ends in "?".
                savesearch = "&" + OtherUitl.searchString(search_params);
                search = OtherUitl.searchString(bundle.getString("search"));

                // The "s=" part is added to each map request through search_content, including
                // those built with searchQuery().
                if (bundle.getString("search_content") != null) {
                    search_content = "&s=" + OtherUitl.searchString(bundle.getString("search_content"));
                }

            }
            // getDouble and getInt return 0 for missing keys, so specified() leaves the camera
            // alone and no marker matches a real id as houseId unless the intent supplies them.
            lat = bundle.getDouble("latitude");
            lng = bundle.getDouble("longitude");
            houseId = bundle.getInt("id");
        }
        initview();
        // This first request uses type 1 and is skipped when the intent carries type 1 or 2, because
        // onChangeBg below switches to it, rebuilds savesearch through toast() and requests the districts.
        if (temp_type != 1 && temp_type != 2)
            getmap("http://api.houses.example/api/map/getdistrict?type=" + type
                    + "&cid=1" + search_content + savesearch);

        if (temp_type != 0) {
            // For 1 and 2, onChangeBg() sets type again and reloads the filters and districts for
            // it.
            type = temp_type;
            if (temp_type == 1) {
                onChangeBg(0);
            } else if (temp_type == 2) {
                onChangeBg(1);
            }
        }
    }

    /**
     * Runs on every start, including a return from screens opened here, so the camera goes back to
     * the intent's target each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        specified();
    }

    /**
     * Both coordinates must be positive; zoom 17 lies in the 16–18 band that the camera listener
     * in initmap() maps to neighbourhood markers.
     */
    private void specified() {
        if (lat > 0 && lng > 0) {
            mLatLng = new LatLng(lat, lng);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        }
    }

    /**
     * Chooses the default center from DataUtils.TOKEN_CITY; any value other than "1", "2" and "3"
     * falls back to the same point as "1". toast() calls it again, so each filter change recenters
     * here.
     */
    private void latlng() {
        if (DataUtils.TOKEN_CITY.equals("1")) {
            latLng = new LatLng(31.220000, 121.480000);
        } else if (DataUtils.TOKEN_CITY.equals("2")) {
            latLng = new LatLng(31.303070, 120.597011);
        } else if (DataUtils.TOKEN_CITY.equals("3")) {
            latLng = new LatLng(30.253582, 120.212062);
        } else {
            latLng = new LatLng(31.220000, 121.480000);
        }
    }

    /**
     * Binds the header buttons and the four price fields, then builds the filter panels through
     * initselete(); the price fields get touch listeners so onTouch() can clear list choices once
     * a bound is typed.
     */
    private void initview() {
        tv_secondhand = (TextView) findViewById(R.id.tv_secondhand);
        tv_estate = (TextView) findViewById(R.id.tv_estate);
        Periphery = (ImageView) findViewById(R.id.Periphery);
        local = (ImageView) findViewById(R.id.local_img);
        map_list = (ImageView) findViewById(R.id.list_img);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        tv_secondhand.setOnClickListener(this);
        tv_estate.setOnClickListener(this);
        Periphery.setOnClickListener(this);
        local.setOnClickListener(this);
        map_list.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        mMinPrice = (EditText) findViewById(R.id.mMinPrice);
        mMaxPrice = (EditText) findViewById(R.id.mMaxPrice);
        mMinPrice2 = (EditText) findViewById(R.id.mMinPrice2);
        mMaxPrice2 = (EditText) findViewById(R.id.mMaxPrice2);
        mMinPrice.setOnTouchListener(this);
        mMaxPrice.setOnTouchListener(this);
        mMinPrice2.setOnTouchListener(this);
        mMaxPrice2.setOnTouchListener(this);

        // cityid is 0 when no city value was stored.
        SharedPreferences city = this.getSharedPreferences("city", Context.MODE_PRIVATE);
        cityid = city.getInt("city_val", 0);

        initselete();

    }

    /**
     * Builds the four filter panels and their adapters. Position k in tv_select_list,
     * iv_select_list and ll_select_list must name the same tab (0 total price, 1 rent, 2 house
     * type, 3 more), because showSelectView() walks all three with one index.
     */
    private void initselete() {
        ll_select_price = (RelativeLayout) findViewById(R.id.ll_select_price);
        tv_select_price = (TextView) findViewById(R.id.tv_select_price);
        iv_select_price = (ImageView) findViewById(R.id.iv_select_price);

        ll_rent_price = (RelativeLayout) findViewById(R.id.ll_rent_price);
        tv_rent_price = (TextView) findViewById(R.id.tv_rent_price);
        iv_rent_price = (ImageView) findViewById(R.id.iv_rent_price);

        ll_select_house_type = (RelativeLayout) findViewById(R.id.ll_select_house_type);
        tv_select_house_type = (TextView) findViewById(R.id.tv_select_house_type);
        iv_select_house_type = (ImageView) findViewById(R.id.iv_select_house_type);

        ll_select_more = (RelativeLayout) findViewById(R.id.ll_select_more);
        tv_select_more = (TextView) findViewById(R.id.tv_select_more);
        iv_select_more = (ImageView) findViewById(R.id.iv_select_more);

        tv_select_list.add(tv_select_price);
        tv_select_list.add(tv_rent_price);
        tv_select_list.add(tv_select_house_type);
        tv_select_list.add(tv_select_more);

        iv_select_list.add(iv_select_price);
        iv_select_list.add(iv_rent_price);
        iv_select_list.add(iv_select_house_type);
        iv_select_list.add(iv_select_more);

        ll_select_price.setOnClickListener(this);
        ll_rent_price.setOnClickListener(this);
        ll_select_house_type.setOnClickListener(this);
        ll_select_more.setOnClickListener(this);
        //二手房列表
        recycleview_second = (RecyclerView) findViewById(R.id.recycleview_second);

        //价格
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        recycleview_totalprice = (RecyclerView) findViewById(R.id.recycleview_totalprice);
        // Scrolling is switched off through CustomLinearLayoutManager for the total price, rent
        // and more lists.
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setScrollEnabled(false);
        recycleview_totalprice.setLayoutManager(manager);
        priceSelectAdapter = new HouseTypeSelectAdapter(this, priceSelectBeanList);
        recycleview_totalprice.setAdapter(priceSelectAdapter);

        // Picking an entry clears the typed bounds, so a list choice and a typed range do not
        // stand together. 不限 excludes every other entry; any other entry toggles and clears 不限,
        // and when the last one is turned off 不限 is selected again. Example with 不限, A and B and
        // only A on: tapping A turns it off, the count is 0, so 不限 comes back on.
        priceSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean bean) {
                mMinPrice.setText("");
                mMaxPrice.setText("");
                if (bean.getTypeName().equals("不限")) {
                    bean.setSelect(true);
                    for (int i = 0; i < priceSelectBeanList.size(); i++) {
                        if (!priceSelectBeanList.get(i).getTypeName().equals("不限"))
                            priceSelectBeanList.get(i).setSelect(false);
                    }
                } else {
                    for (int i = 0; i < priceSelectBeanList.size(); i++) {
                        if (priceSelectBeanList.get(i).getTypeName().equals("不限"))
                            priceSelectBeanList.get(i).setSelect(false);
                    }
                    if (bean.isSelect) {
                        bean.setSelect(false);
                        // Counted after 不限 was cleared above, so only real entries count.
                        int select_cont = 0;
                        for (int i = 0; i < priceSelectBeanList.size(); i++) {
                            if (priceSelectBeanList.get(i).isSelect) {
                                select_cont++;
                            }
                        }
                        if (select_cont == 0) {
                            for (int i = 0; i < priceSelectBeanList.size(); i++) {
                                if (priceSelectBeanList.get(i).getTypeName().equals("不限"))
                                    priceSelectBeanList.get(i).setSelect(true);
                            }
                        }
                    } else {
                        bean.setSelect(true);
                    }
                }
                // Only the list is redrawn; the tab label and the map change when tv_price_sure is
                // pressed.
                priceSelectAdapter.notifyDataSetChanged();

            }
        });

        tv_price_sure = (TextView) findViewById(R.id.tv_price_sure);
        bottom_view_price = findViewById(R.id.bottom_view_price);


        ll_price_two = (LinearLayout) findViewById(R.id.ll_price_two);
        recycleview_rentprice = (RecyclerView) findViewById(R.id.recycleview_rentprice);
        CustomLinearLayoutManager manager1 = new CustomLinearLayoutManager(this);
        manager1.setScrollEnabled(false);
        recycleview_rentprice.setLayoutManager(manager1);
        rentpriceAdapter = new HouseTypeSelectAdapter(this, rentpriceBeanList);
        recycleview_rentprice.setAdapter(rentpriceAdapter);

        // Same rules as the total price list, applied to the rent list and its two bound fields.
        rentpriceAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean bean) {
                mMinPrice2.setText("");
                mMaxPrice2.setText("");
                if (bean.getTypeName().equals("不限")) {
                    bean.setSelect(true);
                    for (int i = 0; i < rentpriceBeanList.size(); i++) {
                        if (!rentpriceBeanList.get(i).getTypeName().equals("不限"))
                            rentpriceBeanList.get(i).setSelect(false);
                    }
                } else {
                    for (int i = 0; i < rentpriceBeanList.size(); i++) {
                        if (rentpriceBeanList.get(i).getTypeName().equals("不限"))
                            rentpriceBeanList.get(i).setSelect(false);
                    }
                    if (bean.isSelect) {
                        bean.setSelect(false);
                        int select_cont = 0;
                        for (int i = 0; i < rentpriceBeanList.size(); i++) {
                            if (rentpriceBeanList.get(i).isSelect) {
                                select_cont++;
                            }
                        }
                        if (select_cont == 0) {
                            for (int i = 0; i < rentpriceBeanList.size(); i++) {
                                if (rentpriceBeanList.get(i).getTypeName().equals("不限"))
                                    rentpriceBeanList.get(i).setSelect(true);
                            }
                        }
                    } else {
                        bean.setSelect(true);
                    }
                }
                rentpriceAdapter.notifyDataSetChanged();
            }
        });

        tv_price_two_sure = (TextView) findViewById(R.id.tv_price_two_sure);
        bottom_view_price_two = findViewById(R.id.bottom_view_price_two);

        //户型
        ll_house_type = (LinearLayout) findViewById(R.id.ll_house_type);
        recycleview_house_type = (RecyclerView) findViewById(R.id.recycleview_house_type);
        // Unlike the other three panels, this list keeps a standard LinearLayoutManager with
        // scrolling enabled.
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        recycleview_house_type.setLayoutManager(manager2);
        houseTypeSelectAdapter = new HouseTypeSelectAdapter(this, houseTypeSelectBeanList);
        recycleview_house_type.setAdapter(houseTypeSelectAdapter);

        // Same exclusive 不限 rule as the price lists, but there are no typed bounds to clear.
        houseTypeSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean bean) {
                if (bean.getTypeName().equals("不限")) {
                    bean.setSelect(true);
                    for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                        if (!houseTypeSelectBeanList.get(i).getTypeName().equals("不限"))
                            houseTypeSelectBeanList.get(i).setSelect(false);
                    }
                } else {
                    for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                        if (houseTypeSelectBeanList.get(i).getTypeName().equals("不限"))
                            houseTypeSelectBeanList.get(i).setSelect(false);
                    }
                    if (bean.isSelect) {
                        bean.setSelect(false);
                        int select_cont = 0;
                        for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                            if (houseTypeSelectBeanList.get(i).isSelect) {
                                select_cont++;
                            }
                        }
                        if (select_cont == 0) {
                            for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                                if (houseTypeSelectBeanList.get(i).getTypeName().equals("不限"))
                                    houseTypeSelectBeanList.get(i).setSelect(true);
                            }
                        }
                    } else {
                        bean.setSelect(true);
                    }
                }

                houseTypeSelectAdapter.notifyDataSetChanged();
            }
        });

        tv_house_type_sure = (TextView) findViewById(R.id.tv_house_type_sure);
        bottom_view_house_type = findViewById(R.id.bottom_view_house_type);

        //更多
        ll_more_two = (LinearLayout) findViewById(R.id.ll_more_two);
        tv_more_sure = (TextView) findViewById(R.id.tv_more_sure);
        // Each confirm button and each backdrop goes to onClick(); confirming rebuilds the filter
        // and reloads districts, a backdrop only closes the panels.
        tv_more_sure.setOnClickListener(this);
        tv_price_sure.setOnClickListener(this);
        tv_price_two_sure.setOnClickListener(this);
        bottom_view_price.setOnClickListener(this);
        bottom_view_price_two.setOnClickListener(this);
        bottom_view_house_type.setOnClickListener(this);
        tv_house_type_sure.setOnClickListener(this);
        ll_select_list.add(ll_price);
        ll_select_list.add(ll_price_two);
        ll_select_list.add(ll_house_type);
        ll_select_list.add(ll_more_two);

        recycleview_more = (RecyclerView) findViewById(R.id.recycleview_more);
        // Every panel starts closed.
        showSelectView(-1);
        // The second-hand filter set loads first because type starts at 1; onChangeBg() loads the
        // set of the type it switches to.
        String get_all = "http://api.houses.example/api/handhouse/HouseFilter?" + search;
        initDatas(get_all);

        CustomLinearLayoutManager manager3 = new CustomLinearLayoutManager(this);
        manager3.setScrollEnabled(false);
        recycleview_more.setLayoutManager(manager3);
        // myTestAdapter is created after the filter request is sent; more() calls
        // notifyDataSetChanged on it when the reply is handled on the main thread.
        myTestAdapter = new MyTestAdapter(this, SecondhandMoreBean);
        recycleview_more.setAdapter(myTestAdapter);


    }


    /**
     * 初始化地图,显示中间区域
     */
    private void initmap() {
        // No neighbourhood is highlighted on a fresh map.
        redmarker = null;

        //初始化地图控制器对象
        aMap = mMapView.getMap();
        // Zoom to zoom_grade first, then center on latLng from latlng(); marker and map taps go to
        // this activity's handlers.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom_grade));
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//设置默认缩放按钮是否显示，默认显示

        //获取放大水平
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The old band has to be read before zoom_grade is overwritten just below.
                int old_zoom = zoom_grade;
                //当屏幕放大级别不相等时，做出响应
                if (zoom_grade != (int) cameraPosition.zoom) {
                    zoom_grade = (int) cameraPosition.zoom;

                    if (zoom_grade == 10 || zoom_grade == 11 || zoom_grade == 12 || zoom_grade == 13) {

                        if (old_zoom != 10 && old_zoom != 11 && old_zoom != 12 && old_zoom != 13) {
                            //先清除当前所有Marker点
                            current_grade = 1;
                            // Markers and their data are both dropped before the request, so
                            // mMapdatas and the drawn markers stay in step.
                            aMap.clear();
                            mMapdatas = new ArrayList<aMapBean>();
                            // 发送网络请求，显示城区级数据
                            LogUtils.i("地图请求===99999所有城市  " + search_content + " / " + savesearch);

                            // For example, type 1 with savesearch "p=a*3" gives "...type=1&cid=1&p=a*3".
                            getmap("http://api.houses.example/api/map/getdistrict?type="
                                    + type + "&cid=1" + searchQuery());
                        }

                    } else if (zoom_grade == 14 || zoom_grade == 15) {
                        if (old_zoom != 14 && old_zoom != 15) {
                            //先清除当前所有Marker点(已细化到版块)
                            current_grade = 2;
                            aMap.clear();
                            mMapdatas = new ArrayList<aMapBean>();
                            // The plate request below sends did=0, whereas a district tap in
                            // onMarkerClick() sends the tapped id.
                            LogUtils.i("地图请求===99999所有版块  " + search_content + " / " + savesearch);
                            //  发送网络请求，显示版块级数据
                            getmap("http://api.houses.example/api/map/getplate?type=" + type + "&cid=1" +
                                    "&did=0" + searchQuery());
                        }

                    } else if (zoom_grade == 16 || zoom_grade == 17 || zoom_grade == 18) {
                        if (old_zoom != 16 && old_zoom != 17 && old_zoom != 18) {
                            //先清除当前所有Marker点(已细化到社区/小区)
                            current_grade = 3;
                            aMap.clear();
                            mMapdatas = new ArrayList<aMapBean>();
                            // Both did and pid are 0 in the request below; a plate tap sends the
                            // plate id as pid.
                            LogUtils.i("地图请求===99999所有小区  " + search_content + " / " + savesearch);
                            //  发送网络请求，显示小区级数据
                            getmap("http://api.houses.example/api/map/getneigh?type=" + type + "&cid=1" + "&did=0&pid=0" + searchQuery());

                        }
                    }
                }
            }
        });
    }

    /**
     * 访问网络获取显示区域以及对应的marker信息
     *
     * @param url
     */
    /**
     * The filters for a map request: search_content, then savesearch. savesearch as rebuilt by
     * toast() holds "p=..." with no leading ampersand, so one goes before it.
     */
    private String searchQuery() {
        // With both parts empty the result is ""; with search_content "&s=x" and savesearch
        // "p=a*1" it is "&s=x&p=a*1".
        return search_content + (savesearch.startsWith("p=") ? "&" : "") + savesearch;
    }

    /**
     * Requests one level's markers. A failure only logs, leaving the map as it is. The body is
     * read on the callback thread and initmapdata() is posted to the main thread because it draws
     * on aMap and changes mMapdatas, which the main-thread handlers read.
     */
    private void getmap(String url) {
        HttpUtils.doGet(url, new Callback() {

            @Override
            public void onFailure(Call arg0, IOException e) {
                LogUtils.e("--地图-区域-----" + e.toString());
            }

            @Override
            public void onResponse(Call arg0, Response response) throws IOException {
                final String data = response.body().string();
                //解析多种样式数据
                MapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initmapdata(data);
                    }
                });
            }
        });
    }

    /**
     * 解析json数据，实例化视图
     *
     * @param json
     */
    private void initmapdata(String json) {
        // Parses a reply shaped {Code, Data:[{id, pid, name, count, lat, lng, avg}]}, adds each
        // entry to mMapdatas, picks the entries to center on and draws the markers through
        // setMarker(). Only Code 100 counts as success; another code, an empty array or bad JSON
        // draws nothing.
        LogUtils.e("初始化数据  " + json);
        try {
            JSONObject object = new JSONObject(json);
            int code = object.optInt("Code");
            if (code == 100) {//判断是否请求成功
                JSONArray array = object.optJSONArray("Data");
                if (array != null && !array.toString().equals("[]")) {
                    int count = 0;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        // Below district level, and only while no intent target is set, the camera
                        // moves to the entry at index 1 and keeps the current zoom; a reply with a
                        // single entry causes no move.
                        if (i == 1) {
                            if (current_grade != 1 && mLatLng==null)
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(obj.optDouble("lat"),
                                        obj.optDouble("lng")), zoom_grade));
                        }
                        int id = obj.optInt("id");
                        int pid = obj.optInt("pid");
                        String tv_name_prt = obj.optString("name");
                        String tv_count = obj.optString("count");
                        // The count stays text for the marker label and is parsed here only for
                        // the comparison below.
                        int count2 =Integer.parseInt(tv_count);
                        Double lat1 = obj.optDouble("lat");
                        // lat2 holds the longitude read from "lng".
                        Double lat2 = obj.optDouble("lng");
                        Double avg = obj.optDouble("avg");

                        aMapBean aMap_bean = new aMapBean(id, pid, tv_name_prt, tv_count, lat1, lat2, avg);

                        mMapdatas.add(aMap_bean);
                        // count rises only with top-level entries, so bigArea ends as the
                        // top-level entry with the largest count; top-level counts 5 then 9 make
                        // the second one bigArea with count 9. A child entry (pid above 0) whose
                        // count beats the current maximum becomes bigArea01 when its pid equals
                        // the id kept in id01.
                        if (count2> count ) {
                            //bigArea用于移动中心点
                            if(pid>0){
                                for(int a=0;a<id01.size();a++){
                                    if(pid==id01.get(a).hashCode()){
                                        bigArea01 = aMap_bean;
                                    }
                                }
                            }else{
                                bigArea = aMap_bean;
                                count = count2;
                            }
                        }
                    }
                    LogUtils.w("房源数量最大地区：" + bigArea.toString());

                    setMarker();


                } else {
                    LogUtils.i("数据为空");
                }

            } else {
                LogUtils.e("请求失败  " + object.optInt("Code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 循环遍历设置添加标注点
     */
    private void setMarker() {
        //当bigArea不为空时，设置地图加载中心点

        if (bigArea != null && DataUtils.TOKEN_CITY.equals("1")) {
            // Recentering happens only for city "1". Without bigArea01, id01 is reset to bigArea's
            // id so child entries of a later reply can match it; once bigArea01 is set it is used
            // in every later reply, since nothing clears it.
            LogUtils.w("bigArea 不为空！开始移动中心点");
            if (bigArea01 != null) {
                LogUtils.e("bigArea01()---------------",bigArea01.toString());
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(bigArea01.lat1, bigArea01.lat2)));
            }else {
                id01.clear();
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(bigArea.lat1, bigArea.lat2)));
                id01.add(bigArea.id);
            }
        }
        //循环遍历好的集合，实例化marker
        if (mMapdatas.size() != 0) {
            // Entries with count "0" get no marker but stay in mMapdatas.
            for (int i = 0; i < mMapdatas.size(); i++) {
                if (mMapdatas != null && !mMapdatas.get(i).tv_count.equals("0")) {
                    setMapMarkerData(mMapdatas.get(i).id, mMapdatas.get(i).tv_name_prt, mMapdatas.get(i).tv_count,
                            mMapdatas.get(i).lat1, mMapdatas.get(i).lat2);
                }
            }
        }
    }

    /**
     * Draws one marker from a view inflated per call: a round badge above neighbourhood level, a
     * green rectangle at it. The parameter shadows the field of the same name; the field is
     * written through this only when the id equals houseId, the intent's id, which is drawn red
     * instead before returning early.
     */
    private void setMapMarkerData(int red_marker_id, String tv_name_prt, String tv_count, Double lat1, Double lat2) {

        //给视图设置样式
        if (current_grade != 3) {
            view_marker = View.inflate(this, R.layout.layout_map_roundness, null);
        } else {
            //特指定位
            if (red_marker_id == houseId) {
                aMapBean aMapBean_filter = null;
                // If ids repeat in mMapdatas, the last matching entry is used.
                for (aMapBean aMapBean : mMapdatas) {
                    if (aMapBean.id == red_marker_id) {
                        aMapBean_filter = aMapBean;
                    }
                }
                if (aMapBean_filter != null) {
                    this.red_marker_id = red_marker_id;
                    redmarker = aMapBean_filter;
                    setRedMarker(aMapBean_filter);
                }
                return;
            }

            view_marker = View.inflate(this, R.layout.layout_map_rectangle_green, null);
        }

        // tv_name and tv_price are fields reused as scratch for whichever marker view was inflated
        // last.
        tv_name = (TextView) view_marker.findViewById(R.id.tv_map_name);
        tv_price = (TextView) view_marker.findViewById(R.id.tv_map_price);
        tv_name.setText(tv_name_prt);
        tv_price.setText(tv_count + "");
        MarkerOptions markerOption = new MarkerOptions();
        //将获得的view通过BitmapDescriptorFactory.fromView(view)，转换成一个兑现bitmapview.
        BitmapDescriptor bitmapView = BitmapDescriptorFactory.fromView(view_marker);

        // The title holds the id as text; onMarkerClick() parses it back with Integer.parseInt, so
        // it has to stay numeric.
        markerOption.position(new LatLng(lat1, lat2))
                .icon(bitmapView)
                .title(red_marker_id + "")
                .perspective(true);

        //添加Marker点
        aMap.addMarker(markerOption);

    }

    /**
     * 设置绿色
     *
     * @param aMapBean
     */
    private void setGreenMarker(aMapBean aMapBean) {
        //将View转换成BitmapDescriptor类型
        view_marker = View.inflate(this, R.layout.layout_map_rectangle_green, null);
        // Same layout as an unhighlighted neighbourhood in setMapMarkerData(), used to restore a
        // marker after its highlight is taken away; the new marker handle is not kept.
        tv_name = (TextView) view_marker.findViewById(R.id.tv_map_name);
        tv_price = (TextView) view_marker.findViewById(R.id.tv_map_price);
        tv_name.setText(aMapBean.tv_name_prt);
        tv_price.setText(aMapBean.tv_count + "");

        MarkerOptions markerOption = new MarkerOptions();
        //将获得的view通过BitmapDescriptorFactory.fromView(view)，转换成一个兑现bitmapview.
        BitmapDescriptor bitmapView = BitmapDescriptorFactory.fromView(view_marker);

        markerOption.position(new LatLng(aMapBean.lat1, aMapBean.lat2))
                .icon(bitmapView)
                .title(aMapBean.id + "")
                .perspective(true);
        //添加Marker点
        aMap.addMarker(markerOption);

    }

    /**
     * 设置红色
     *
     * @param aMapBean
     */
    private void setRedMarker(aMapBean aMapBean) {

        //将View转换成BitmapDescriptor类型
        view_marker = View.inflate(this, R.layout.layout_map_rectangle_red, null);
        // Unlike the green version, the new marker is stored in red_marker so a later tap can
        // remove it.
        tv_name = (TextView) view_marker.findViewById(R.id.tv_map_name);
        tv_price = (TextView) view_marker.findViewById(R.id.tv_map_price);
        tv_name.setText(aMapBean.tv_name_prt);
        tv_price.setText(aMapBean.tv_count + "");

        MarkerOptions markerOption = new MarkerOptions();
        //将获得的view通过BitmapDescriptorFactory.fromView(view)，转换成一个兑现bitmapview.
        BitmapDescriptor bitmapView = BitmapDescriptorFactory.fromView(view_marker);

        markerOption.position(new LatLng(aMapBean.lat1, aMapBean.lat2))
                .icon(bitmapView)
                .title(aMapBean.id + "")
                .perspective(true);
        //添加Marker点
        red_marker = aMap.addMarker(markerOption);
    }

    /**
     * 地图标注点击监听
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // The title is the entry id written when the marker was drawn.
        int id = Integer.parseInt(marker.getTitle());
        LogUtils.e("标注点击监听onMarkerClick-----------" + id);

        //地图等级： 1为城市，2为版块，3为小区
        if (current_grade == 1) {//城市
            LogUtils.e("标注点击监听    城市");
            //清除集合
            mMapdatas.clear();
            aMap.clear();
            //开启网络请求,获取版块视图数据
            current_grade = 2;
            // zoom_grade is set before moveCamera, so the camera listener sees 14 as no change and
            // sends no second plate request; plate_id keeps the tapped district.
            zoom_grade = 14;
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            // The city-level tap passes the tapped district as did, the plate-level tap the tapped
            // plate as pid; cid comes from the static cityId, which is 1.
            getmap("http://api.houses.example/api/map/getplate?type=" + type + "&cid=" + cityId + "&did=" + id + searchQuery());
            plate_id = id;
        } else if (current_grade == 2) {//版块
            LogUtils.e("标注点击监听    板块");
            //清除集合和地图
            mMapdatas.clear();
            aMap.clear();
            current_grade = 3;
            // 17 is set first for the same reason; the camera then shows the neighbourhoods of the
            // tapped plate.
            zoom_grade = 17;
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            //开启网络请求,获取小区视图数据
            getmap("http://api.houses.example/api/map/getneigh?type=" + type + "&cid=" + cityId + "&did=0&pid=" + id + searchQuery());
        } else if (current_grade == 3) {//小区
            // Tapping toggles the red highlight. Example: with 7 red, tapping 9 removes red 7,
            // redraws 7 green, draws 9 red, removes the tapped green 9 and shows the listing
            // panel; tapping 9 again turns it green, hides the panel and sets red_marker_id to 0.
            if (mMapdatas.size() != 0) {
                //判断id ,设置红色
                for (int i = 0; i < mMapdatas.size(); i++) {

                    if (mMapdatas.get(i).id == id) {
                        if (redmarker != null) {
                            red_marker.remove();
                        }

                        if (red_marker_id == mMapdatas.get(i).id) {
                            ll_list.setVisibility(View.GONE);
                            ll_local.setVisibility(View.VISIBLE);
                            setGreenMarker(mMapdatas.get(i));
                            marker.remove();
                            red_marker_id = 0;
                        } else {
                            // The old highlight is redrawn green only while its bean is in the
                            // current data; after a reload the list holds new beans and the old
                            // markers are gone.
                            if (red_marker_id != 0 && mMapdatas.contains(redmarker)) {
                                setGreenMarker(redmarker);
                            }
                            red_marker_id = mMapdatas.get(i).id;
                            redmarker = mMapdatas.get(i);
                            setRedMarker(mMapdatas.get(i));
                            marker.remove();
                            // The average is shown with a per-square-metre unit.
                            tv_avg.setText(mMapdatas.get(i).avg.toString() + "元/㎡");
                            ll_list.setVisibility(View.VISIBLE);
                            ll_local.setVisibility(View.GONE);
                        }

                        // Name and count are shown, and the listing request below runs on both
                        // toggle branches, also when the highlight was just removed.
                        tv_district_name.setText(mMapdatas.get(i).tv_name_prt);
                        tv_district_count.setText(mMapdatas.get(i).tv_count);

                        //防止错位问题，重新放大
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mMapdatas.get(i).lat1, mMapdatas.get(i).lat2), 17));
                        //请求底部内容
                        getestatedata(id);
                        break;
                    }
                }

            }
        }
        //返回true,只响应当前监听，设置为false监听多次
        return true;
    }

    /**
     * Loads one neighbourhood's listings for the bottom panel. The list of the current type is
     * emptied before the request and refilled in initlistdata(); for a type other than 1 or 2 the
     * bare base URL is requested. The reply goes to initlistdata() on the callback thread.
     */
    private void getestatedata(int id) {
        String url = "http://api.houses.example/api/";


        if (type == 1) {
            secondhandBeanList.clear();
            // Integer.parseInt(String.valueOf(id)) yields id unchanged; searchQuery() adds the
            // active filters.
            url = "http://api.houses.example/api/map/GetHandHouse?nId=" + Integer.parseInt(String.valueOf(id))
                    + searchQuery();
        } else if (type == 2) {
            rentingBeanList.clear();
            url = "http://api.houses.example/api/map/GetRental?nId=" + Integer.parseInt(String.valueOf(id))
                    + searchQuery();
        }

        HttpUtils.doGet(url, new Callback() {

            @Override
            public void onFailure(Call arg0, IOException e) {

                LogUtils.e("----------", e.toString());
            }

            @Override
            public void onResponse(Call arg0, Response arg1) throws IOException {
                String json = arg1.body().string();
                //将数据传到解析数据方法进行解析
                initlistdata(json);
            }
        });
    }

    /**
     * 解析json数据，实例化视图
     */
    private void initlistdata(String json) {
        // Expects {Data:{List:[...]}}; nothing happens when either is missing or the JSON is bad.
        // The adapter is rebuilt on each reply and the list filled on the main thread; type is
        // read when that block runs, not when the request was made.
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.optJSONObject("Data");
            if (data != null) {
                final JSONArray array = data.optJSONArray("List");
                //判断json数据中某一个参数的值是否有数据，没有则不显示此标题
                if (array != null) {
                    if (MapActivity.this == null) {
                        return;
                    }
                    MapActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            LinearLayoutManager layout = new LinearLayoutManager(MapActivity.this);
                            layout.setOrientation(LinearLayoutManager.VERTICAL);
                            recycleview_second.setLayoutManager(layout);

                            if (type == 1) {
                                secondHomeAdapter = new SecondHomeAdapter(MapActivity.this, secondhandBeanList);
                                secondHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                                    @Override
                                    public void onClick(int position, SecondhandBean bean) {

                                        // 房源点击事件，跳转详情页
                                        if (OnClickUtils.isFastClick()) {
                                            JumpUtils.toSecondHandDetailActivity(MapActivity.this,
                                                    bean.getId(), "地图找房");
                                        }
                                    }
                                });

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    //解析服务器返回数据给对应的键
                                    int id = (int) obj.optDouble("id");
                                    String name = obj.optString("name");
                                    String main_pic = obj.optString("main_pic");
                                    String house_type = obj.optString("house_type");
                                    Double housing_area = obj.optDouble("housing_area");
                                    int orientation = obj.optInt("orientation");
                                    Double total_price = obj.optDouble("total_price");
                                    int average_price = (int) obj.optDouble("average_price");
                                    String tv_neigh = obj.optString("neighbourhood_name");
                                    // The "status" value goes into the bean's de_price_percent
                                    // argument.
                                    int de_price_percent = (int) obj.optDouble("status");

                                    //获取数据中包含的集合数据
                                    List<String> tag_ids = new ArrayList<>();
                                    // Tags come from the tag_name of each object in ext_param1,
                                    // the floor from ext_param2.
                                    JSONArray tar_ids_array = obj.optJSONArray("ext_param1");
                                    if (tar_ids_array != null) {
                                        for (int j = 0; j < tar_ids_array.length(); j++) {
                                            tag_ids.add(tar_ids_array.optJSONObject(j).optString("tag_name"));
                                        }
                                    }
                                    //获取楼层
                                    int floor = obj.optInt("ext_param2");
                                    secondhandBeanList.add(new SecondhandBean(1, floor, id, name,
                                            main_pic, house_type, housing_area, orientation, total_price,
                                            average_price, 0, tv_neigh, tag_ids, de_price_percent));
                                }
                                recycleview_second.setAdapter(secondHomeAdapter);
                            } else if (type == 2) {
                                rentingHomeAdapter = new RentingHomeAdapter(MapActivity.this, rentingBeanList);

                                rentingHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<RentingBean>() {
                                    @Override
                                    public void onClick(int position, RentingBean bean) {
                                        JumpUtils.toRentingDetailActivity(MapActivity.this, bean.getId(), "地图找房");

                                    }
                                });

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    //解析服务器返回数据给对应的键
                                    int id = obj.optInt("id");
                                    String name = obj.optString("name");
                                    String main_pic = obj.optString("main_pic");
                                    String house_type = obj.optString("house_type");
                                    Double housing_area = obj.optDouble("housing_area");
                                    int orientation = obj.optInt("orientation");
                                    int rental_price = (int) obj.optDouble("rental_price");
                                    String tv_neigh = obj.optString("neighbourhood_name");

                                    List<String> tag_ids = new ArrayList<>();
                                    JSONArray tar_ids_array = obj.optJSONArray("ext_param1");
                                    if (tar_ids_array != null) {
                                        for (int j = 0; j < tar_ids_array.length(); j++) {
                                            tag_ids.add(tar_ids_array.optJSONObject(j).optString("tag_name"));
                                        }
                                    }

                                    rentingBeanList.add(new RentingBean(id, name,
                                            main_pic, house_type, housing_area, orientation, rental_price,
                                            tv_neigh, tag_ids));
                                }
                                recycleview_second.setAdapter(rentingHomeAdapter);
                            }


                        }
                    });
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取数据
     */
    private void initDatas(String url) {
        // Loads the options of the filter panels; a failed request is ignored, so the panels keep
        // their previous options.
        HttpUtils.doGet(url, new Callback() {

            @Override
            public void onResponse(Call arg0, Response arg1) throws IOException {
                String json = arg1.body().string();
                initmoredata(json);

            }

            @Override
            public void onFailure(Call arg0, IOException arg1) {

            }
        });

    }

    /**
     * 解析条件数据
     *
     * @param json
     */
    private void initmoredata(String json) {
        if (json == "" || json == null) {
            return;
        }
        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //解析失败时不再处理
        if (object == null) {
            return;
        }
        // Only Code 100 fills the panels.
        int code = object.optInt("Code");
        //判断是否请求成功
        if (code == 100) {

            if (MapActivity.this == null) {
                return;
            }
            // The helpers run on the main thread because they replace lists bound to adapters and
            // change tab labels.
            final JSONObject finalJson = object;
            MapActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    //解析筛选条件数据
                    JSONObject data = finalJson.optJSONObject("Data");


                    //判断身份型
                    if (type == 1) {
                        //总价筛选
                        JSONObject total_price = data.optJSONObject("TotalList");
                        totalprice(total_price);

                    } else {
                        // Both types read "TotalList"; type at the time the reply is handled
                        // decides whether it fills the total price or the rent list.
                        JSONObject rent_price = data.optJSONObject("TotalList");
                        initrentdata(rent_price);
                    }

                    //户型筛选
                    JSONObject house_type = data.optJSONObject("HouseTypeList");
                    housetype(house_type);

                    //更多
                    JSONObject more_data = data.optJSONObject("MoreList");
                    more(more_data);

                }
            });
        }
    }

    /**
     * Refills the total price list from {val, list:[{id, name, ck}]} and keeps val as the key
     * toast() writes before the chosen ids. Entries with ck true and a name other than 不限 are
     * counted: one sets the tab to that name, more than one to 多选, none leaves the label as it is.
     */
    private void totalprice(JSONObject total_price) {
        priceSelectBeanList.clear();
        if (total_price != null) {
            JSONArray price_array = total_price.optJSONArray("list");
            filtrate_total_price = total_price.optString("val");
            //判断json数据中某一个参数的值是否有数据，没有则不显示此标题
            if (price_array != null && !price_array.equals("[]")) {
                int temp_check = 0;
                for (int i = 0; i < price_array.length(); i++) {
                    JSONObject obj = price_array.optJSONObject(i);
                    int id = obj.optInt("id");
                    String name = obj.optString("name");
                    boolean ck = obj.optBoolean("ck");
                    if (ck && !name.equals("不限")) {
                        temp_check++;
                        temp_price = name;
                    }
                    priceSelectBeanList.add(new HouseTypeSelectBean(id, name, ck));
                }

                if (MapActivity.this == null) {
                    return;
                }
                final int finalTemp_check = temp_check;
                // Called from the main-thread block in initmoredata(), so runOnUiThread runs this
                // at once.
                MapActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (finalTemp_check == 1) {
                            tv_select_price.setText(temp_price);
                            tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                        } else if (finalTemp_check > 1) {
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
     * Same steps as totalprice() for the rent list and its tab; it shares temp_price with
     * totalprice().
     */
    private void initrentdata(JSONObject rent_price) {
        rentpriceBeanList.clear();

        if (rent_price != null) {
            JSONArray rent_array = rent_price.optJSONArray("list");
            filtrate_rent_price = rent_price.optString("val");
            //判断json数据中某一个参数的值是否有数据，没有则不显示此标题
            if (rent_array != null && !rent_array.equals("[]")) {
                int temp_check = 0;
                for (int i = 0; i < rent_array.length(); i++) {
                    JSONObject obj = rent_array.optJSONObject(i);
                    int id = obj.optInt("id");
                    String name = obj.optString("name");
                    boolean ck = obj.optBoolean("ck");
                    if (ck && !name.equals("不限")) {
                        temp_check++;
                        temp_price = name;
                    }
                    rentpriceBeanList.add(new HouseTypeSelectBean(id, name, ck));
                }

                if (MapActivity.this == null) {
                    return;
                }
                final int finalTemp_check = temp_check;
                MapActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (finalTemp_check == 1) {
                            tv_rent_price.setText(temp_price);
                            tv_rent_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                        } else if (finalTemp_check > 1) {
                            tv_rent_price.setText("多选");
                            tv_rent_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                        rentpriceAdapter.notifyDataSetChanged();
                    }
                });

            }
        }
    }

    /**
     * Same pattern for the house type list; filtrate_house_type keeps the val key used by toast().
     */
    private void housetype(JSONObject house_type) {
        houseTypeSelectBeanList.clear();
        if (house_type != null) {
            JSONArray housearray = house_type.optJSONArray("list");
            filtrate_house_type = house_type.optString("val");
            //判断json数据中某一个参数的值是否有数据，没有则不显示此标题
            if (housearray != null && !housearray.equals("[]")) {
                int temp_check = 0;
                for (int i = 0; i < housearray.length(); i++) {
                    JSONObject obj = housearray.optJSONObject(i);
                    int id = obj.optInt("id");
                    String name = obj.optString("name");
                    boolean ck = obj.optBoolean("ck");

                    if (ck && !name.equals("不限")) {
                        temp_check++;
                        temp_housetype = name;
                    }
                    houseTypeSelectBeanList.add(new HouseTypeSelectBean(id, name, ck));
                }

                if (MapActivity.this == null) {
                    return;
                }
                final int finalTemp_check = temp_check;
                MapActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (finalTemp_check == 1) {
                            tv_select_house_type.setText(temp_housetype);
                            tv_select_house_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                        } else if (finalTemp_check > 1) {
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
     * Set by the first more() call; later calls only clear selections.
     */
    private boolean is_more = false;

    /**
     * On the first call builds one SecondhandMoreBean per fixed key of MoreList, each with its
     * type, title, val and tags; later calls, such as after a type switch, keep those groups and
     * clear every tag through morereset(). temp_check runs across all groups, so the label block
     * posted last reflects the total count.
     */
    private void more(JSONObject more_data) {
        if (!is_more) {
            is_more = true;
            //装载所有集合
            String[] more_array = new String[]{"housing_area", "orientation", "house_tags", "floor", "decoration"};
            if (more_data != null) {
                int temp_check = 0;
                for (int i = 0; i < more_array.length; i++) {
                    String sonArray = more_array[i];
                    //判断json数据中某一个参数的值是否有数据，没有则不显示此标题
                    JSONObject object = more_data.optJSONObject(sonArray);
                    // This local type is the group's own value and hides the activity's type
                    // field.
                    int type = object.optInt("type");
                    String title = object.optString("title");
                    String val = object.optString("val");

                    List<SecondhandMoreBean.tag> bean_tag_list = new ArrayList<>();
                    JSONArray tag_array = object.optJSONArray("list");
                    if (tag_array != null && !tag_array.equals("[]")) {
                        for (int j = 0; j < tag_array.length(); j++) {
                            JSONObject obj = tag_array.optJSONObject(j);
                            bean_tag_list.add(new SecondhandMoreBean.tag(obj.optInt("id"), obj.optString("name"), obj.optBoolean("ck")));
                            if (obj.optBoolean("ck")) {
                                temp_check++;
                                temp_more = obj.optString("name");
                            }
                        }

                        if (MapActivity.this == null) {
                            return;
                        }
                        final int finalTemp_check = temp_check;
                        MapActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (finalTemp_check == 1) {
                                    tv_select_more.setText(temp_more);
                                    tv_select_more.setTextColor(getResources().getColor(R.color.green_28aa35));
                                } else if (finalTemp_check > 1) {
                                    tv_select_more.setText("多选");
                                    tv_select_more.setTextColor(getResources().getColor(R.color.green_28aa35));
                                }
                            }
                        });
                    }
                    SecondhandMoreBean.add(new SecondhandMoreBean(type, title, val, bean_tag_list));
                }
                myTestAdapter.notifyDataSetChanged();
            }
        } else {
            morereset();
        }
    }

    /**
     * Unselects every tag in every group and redraws; the groups and their val keys stay as first
     * loaded.
     */
    private void morereset() {
        for (int i = 0; i < SecondhandMoreBean.size(); i++) {
            for (int j = 0; j < SecondhandMoreBean.get(i).tag_list.size(); j++) {
                SecondhandMoreBean.get(i).tag_list.get(j).setIs_seletede(false);
            }
        }
        myTestAdapter.notifyDataSetChanged();
    }

    /**
     * 判断身份切换时，所有状态以及数据的改变
     *
     * @param i
     */
    private void onChangeBg(int i) {


        // Switching between second-hand (0, type 1) and rental (1, type 2) returns to district
        // level through toast(), which also reloads the districts.
        mMapdatas.clear();


        // Index 0 shows the total price tab and loads second-hand filters; 1 shows the rent tab
        // and rental filters. toast() runs before the labels and typed bounds below are reset and
        // before the new filter lists arrive, so its district request is built from the selections
        // present at the switch.
        if (i == 0) {
            type = 1;
            is_seleted_cade = 1;
            tv_secondhand.setBackgroundResource(R.drawable.shape_round_green_small_solid);
            tv_secondhand.setTextColor(getResources().getColor(R.color.white));
            tv_estate.setBackgroundResource(R.drawable.shape_round_green_small_stroke);
            tv_estate.setTextColor(getResources().getColor(R.color.green_28aa35));
            ll_select_price.setVisibility(View.VISIBLE);
            ll_rent_price.setVisibility(View.GONE);
            String get_all = "http://api.houses.example/api/handhouse/HouseFilter?" + search;
            initDatas(get_all);
            toast();
        } else {
            type = 2;
            is_seleted_cade = 2;

            tv_secondhand.setBackgroundResource(R.drawable.shape_round_green_small_stroke);
            tv_secondhand.setTextColor(getResources().getColor(R.color.green_28aa35));
            tv_estate.setBackgroundResource(R.drawable.shape_round_green_small_solid);
            tv_estate.setTextColor(getResources().getColor(R.color.white));
            ll_rent_price.setVisibility(View.VISIBLE);
            ll_select_price.setVisibility(View.GONE);

            String get_all = "http://api.houses.example/api/rental/HouseFilter?" + search;
            initDatas(get_all);

            toast();
        }
        // Closes every panel and puts each tab label back to its default caption in gray.
        showSelectView(-1);
        tv_select_house_type.setText("户型");
        tv_select_house_type.setTextColor(getResources().getColor(R.color.gray_666666));
        tv_rent_price.setText("租金");
        tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));
        tv_select_price.setText("总价");
        tv_rent_price.setTextColor(getResources().getColor(R.color.gray_666666));
        tv_select_more.setText("更多");
        tv_select_more.setTextColor(getResources().getColor(R.color.gray_666666));

        // Clearing both the fields and the stored bounds keeps toast() from sending old bounds on
        // the next confirm.
        mMinPrice.setText("");
        mMaxPrice.setText("");
        mMinPrice2.setText("");
        mMaxPrice2.setText("");

        minString = "";
        maxString = "";
        minString2 = "";
        maxString2 = "";
    }

    /**
     * 获取中心点经纬度
     */
    public LatLng getMapCenterPoint() {

        // Takes the view's position plus half its size as the screen point and asks the map
        // projection for its coordinates; x 0, y 100, width 1080 and height 1600 give the point
        // (540, 900).
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();

        // 获取地图的中心点坐标
        int x = (int) (mMapView.getX() + (right - left) / 2);
        int y = (int) (mMapView.getY() + (bottom - top) / 2);
        LatLng point = aMap.getProjection().fromScreenLocation(
                new Point(x, y));
        return point;
    }

    @Override
    public void onClick(View v) {
        // Confirm buttons call toast() before updating their tab label, so the map reload starts
        // before the label changes.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_secondhand:
                // Switching only when the type differs avoids reloading filters and districts for
                // the active type.
                if (type != 1) {
                    onChangeBg(0);
                }
                break;
            case R.id.tv_estate:
                if (type != 2) {
                    onChangeBg(1);
                }
                break;
            case R.id.Periphery:
                // The periphery screen gets the current screen center with did and pid 0.
                LatLng latLng = getMapCenterPoint();
                Intent peripheryIntent = new Intent(MapActivity.this, MapPeripheryActivity.class);
                peripheryIntent.putExtra("lat", latLng.latitude);
                peripheryIntent.putExtra("lng", latLng.longitude);
                peripheryIntent.putExtra("did", 0);
                peripheryIntent.putExtra("pid", 0);
                startActivity(peripheryIntent);

                break;

            case R.id.local_img:
                MyLocationStyle myLocationStyle;
                myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
                myLocationStyle.myLocationType(1);//设置定位蓝点模式
                aMap.setMyLocationStyle(myLocationStyle);
                aMap.setMyLocationEnabled(true); //设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
                break;
            case R.id.list_img:
                String search_params = "";
                // params is "p=..." or empty; substring(2) drops the "p=", so "p=a*1" becomes
                // "a*1".
                if (params != "") {
                    search_params = params.substring(2, params.length());
                }
                if (is_seleted_cade == 1) {
                    JumpUtils.toSecondHandHomeActivity(this, search_params, "地图找房");

                } else if (is_seleted_cade == 2) {
                    JumpUtils.toRentingHomeActivity(this, search_params, "地图找房");

                }
                break;
            case R.id.iv_search:
                Intent intent = new Intent(this, SearchActivity.class);
                Bundle bundle = new Bundle();
                // The search screen gets the active type and a flag that it was opened from the
                // map.
                bundle.putInt("search_type", is_seleted_cade);
                bundle.putBoolean("is_map", true);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.ll_select_price:
                // Opening a tab hides the listing panel; showSelectView() toggles the chosen panel
                // and closes the others.
                ll_list.setVisibility(View.GONE);
                ll_local.setVisibility(View.VISIBLE);
                showSelectView(0);

                break;
            case R.id.ll_rent_price:
                ll_list.setVisibility(View.GONE);
                ll_local.setVisibility(View.VISIBLE);
                showSelectView(1);
                break;
            case R.id.ll_select_house_type:
                ll_list.setVisibility(View.GONE);
                ll_local.setVisibility(View.VISIBLE);
                showSelectView(2);

                break;
            case R.id.ll_select_more:
                ll_list.setVisibility(View.GONE);
                ll_local.setVisibility(View.VISIBLE);
                showSelectView(3);

                break;
            case R.id.bottom_view_price:
            case R.id.bottom_view_price_two:
            case R.id.bottom_view_house_type:
            case R.id.bottom_view_area:
                // Tapping outside a panel closes all of them without changing the filter.
                showSelectView(-1);
                break;
            case R.id.tv_price_sure:
                // The typed bounds are stored before toast() so they go into the request.
                minString = mMinPrice.getText().toString();
                maxString = mMaxPrice.getText().toString();
                toast();
                showSelectView(-1);
                int temp_check = 0;
                // Each selected entry other than 不限 writes its name, and from the second one on
                // the label becomes 多选.
                for (int i = 0; i < priceSelectBeanList.size(); i++) {
                    if (priceSelectBeanList.get(i).isSelect && !priceSelectBeanList.get(i).getTypeName().equals("不限")) {
                        temp_check++;
                        tv_select_price.setText(priceSelectBeanList.get(i).typeName);
                        if (temp_check > 1) {
                            tv_select_price.setText("多选");
                        }
                        tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                    }
                }
                // Without typed bounds the list result stands, or the default caption returns when
                // nothing is selected.
                if (minString.equals("") && maxString.equals("")) {
                    if (temp_check == 0) {
                        tv_select_price.setText("总价");
                        tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    break;
                }
                // Typed bounds override the list label: min "200" with max "" gives "200万以上";
                // "100" and "300" give "100-300万".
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


                break;
            case R.id.tv_price_two_sure:
                // Same steps for the rent panel with its own bounds; the labels use the same
                // units.
                minString2 = mMinPrice2.getText().toString();
                maxString2 = mMaxPrice2.getText().toString();
                toast();
                showSelectView(-1);
                int temp_check2 = 0;
                for (int i = 0; i < rentpriceBeanList.size(); i++) {
                    if (rentpriceBeanList.get(i).isSelect && !rentpriceBeanList.get(i).getTypeName().equals("不限")) {
                        temp_check2++;
                        tv_rent_price.setText(rentpriceBeanList.get(i).typeName);
                        if (temp_check2 > 1) {
                            tv_rent_price.setText("多选");
                        }
                        tv_rent_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                    }
                }
                if (minString2.equals("") && maxString2.equals("")) {
                    if (temp_check2 == 0) {
                        tv_rent_price.setText("租金");
                        tv_rent_price.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    break;
                }
                if (minString2.equals("")) {
                    tv_rent_price.setText(maxString2 + "万以下");
                }
                if (maxString2.equals("")) {
                    tv_rent_price.setText(minString2 + "万以上");
                }
                if (!minString2.equals("") && !maxString2.equals("")) {
                    tv_rent_price.setText(minString2 + "-" + maxString2 + "万");
                }
                tv_rent_price.setTextColor(getResources().getColor(R.color.green_28aa35));

                break;
            case R.id.tv_house_type_sure:
                // House type has no typed bounds, so only the list selection sets the label.
                toast();
                showSelectView(-1);

                int temp_check3 = 0;
                for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                    if (houseTypeSelectBeanList.get(i).isSelect && !houseTypeSelectBeanList.get(i).getTypeName().equals("不限")) {
                        temp_check3++;
                        tv_select_house_type.setText(houseTypeSelectBeanList.get(i).typeName);
                        if (temp_check3 > 1) {
                            tv_select_house_type.setText("多选");
                        }
                        tv_select_house_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                    }
                }
                if (temp_check3 == 0) {
                    tv_select_house_type.setText("户型");
                    tv_select_house_type.setTextColor(getResources().getColor(R.color.gray_666666));
                }
                break;
            case R.id.tv_more_sure:
                toast();
                showSelectView(-1);
                // Selections are counted across all groups of the more panel from each tag's
                // is_seletede flag.
                int temp_check4 = 0;
                for (int i = 0; i < SecondhandMoreBean.size(); i++) {
                    for (int j = 0; j < SecondhandMoreBean.get(i).tag_list.size(); j++) {
                        if (SecondhandMoreBean.get(i).tag_list.get(j).is_seletede) {
                            temp_check4++;
                            tv_select_more.setText(SecondhandMoreBean.get(i).tag_list.get(j).tagname);
                            if (temp_check4 > 1) {
                                tv_select_more.setText("多选");
                            }
                            tv_select_more.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                    }
                }
                if (temp_check4 == 0) {
                    tv_select_more.setText("更多");
                    tv_select_more.setTextColor(getResources().getColor(R.color.gray_666666));
                }


                break;
        }
    }

    /**
     * 拼接参数
     */
    private void toast() {
        // Turns every filter into one string and reloads districts with it. Each part is key*ids
        // with ids joined by commas, and parts are joined by "||"; price and house type entries
        // with id 0 are skipped. Example: price key P with 3 and 5 and house type key H with 2
        // give "P*3,5||H*2", stored as "p=P*3,5||H*2".
        String filtrate = "";
        String price_temp = "";
        if (type == 1) {
            int price_count = 0;
            for (int i = 0; i < priceSelectBeanList.size(); i++) {
                if (priceSelectBeanList.get(i).isSelect) {
                    if (priceSelectBeanList.get(i).getId() != 0) {
                        price_count++;
                        price_temp = price_temp + priceSelectBeanList.get(i).getId() + ",";
                    }
                }
            }
            if (price_count != 0) {
                filtrate = filtrate_total_price + "*" + price_temp.substring(0, price_temp.length() - 1);
            }
            // A typed range is written as key*min,max|1, with a missing bound sent as 0; max "300"
            // alone gives "P*0,300|1". It is appended directly after any list part.
            if (!minString.equals("") || !maxString.equals("")) {
                price_temp = minString.equals("") ? "0" : minString;
                String price_temp2 = maxString.equals("") ? "0" : maxString;
                filtrate = filtrate + filtrate_total_price + "*" + price_temp + "," + price_temp2 + "|1";
            }
        } else if (type == 2) {
            int price_count = 0;
            for (int i = 0; i < rentpriceBeanList.size(); i++) {
                if (rentpriceBeanList.get(i).isSelect) {
                    if (rentpriceBeanList.get(i).getId() != 0) {
                        price_count++;
                        price_temp = price_temp + rentpriceBeanList.get(i).getId() + ",";
                    }
                }
            }
            if (price_count != 0) {
                filtrate = filtrate_rent_price + "*" + price_temp.substring(0, price_temp.length() - 1);
            }
            if (!minString2.equals("") || !maxString2.equals("")) {
                price_temp = minString2.equals("") ? "0" : minString2;
                String price_temp2 = maxString2.equals("") ? "0" : maxString2;
                filtrate = filtrate + filtrate_rent_price + "*" + price_temp + "," + price_temp2 + "|1";
            }
        }


        // House type ids follow the price part, with "||" put in only when something is already
        // there.
        String temp2 = "";
        int leng_count = 0;
        for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
            if (!houseTypeSelectBeanList.get(i).isSelect) {
                continue;
            } else {
                if (houseTypeSelectBeanList.get(i).getId() != 0) {
                    leng_count++;
                    temp2 = temp2 + houseTypeSelectBeanList.get(i).getId() + ",";
                }
            }
        }
        if (leng_count != 0) {
            if (filtrate != "") {
                filtrate = filtrate + "||";
            }
            filtrate = filtrate + filtrate_house_type + "*" + temp2.substring(0, temp2.length() - 1);
        }


        // Groups accumulate in more_temp: temp3 starts from it, so a group with selections extends
        // the whole string and one without leaves it unchanged. Example: group A with tag 1, B
        // with none, C with 4 and 6 give "A*1||C*4,6||", and the trailing "||" is cut below.
        String more_temp = "";
        for (int i = 0; i < SecondhandMoreBean.size(); i++) {
            String temp3 = more_temp + SecondhandMoreBean.get(i).val + "*";
            int leg_count2 = 0;
            for (int j = 0; j < SecondhandMoreBean.get(i).tag_list.size(); j++) {
                if (SecondhandMoreBean.get(i).tag_list.get(j).is_seletede) {
                    leg_count2++;
                    temp3 = temp3 + SecondhandMoreBean.get(i).tag_list.get(j).id + ",";
                }
            }
            if (leg_count2 != 0) {
                more_temp = temp3.substring(0, temp3.length() - 1) + "||";
            }
        }
        if (more_temp != "") {
            if (filtrate != "") {
                filtrate = filtrate + "||";
            }
            filtrate = filtrate + more_temp.substring(0, more_temp.length() - 2);
        }
        // When area_ids is set it goes in front of all other parts.
        if (area_ids != "") {
            if (filtrate != "") {
                filtrate = area_ids + "||" + filtrate;
            } else {
                filtrate = area_ids;
            }
        }

        // The same string is kept in params for the list screen and in savesearch for
        // searchQuery().
        if (filtrate != "")
            params = "p=" + filtrate;
        else
            params = "";
        savesearch = params;
        // A new filter, like a switch of type, returns to district level. zoom_grade is set to 12
        // before the camera animates, so the camera listener sees no band change.
        current_grade = 1;
        zoom_grade = 12;
        // Recenters on the default point for DataUtils.TOKEN_CITY.
        latlng();
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom_grade));
        // The listing panel is hidden because the markers it belongs to are cleared below.
        ll_list.setVisibility(View.GONE);
        ll_local.setVisibility(View.VISIBLE);
        //清除地图
        if (aMap != null)
            aMap.clear();

        //重置集合
        mMapdatas = new ArrayList<aMapBean>();

        // 发送网络请求，显示城区级数据
        LogUtils.i("地图请求===99999切换  " + search_content + " / " + savesearch);

        getmap("http://api.houses.example/api/map/getdistrict?type="
                + type + "&cid=1" + searchQuery());
    }

    /**
     * Takes 0–3 to toggle one panel (0 total price, 1 rent, 2 house type, 3 more) and closes every
     * other; any other value, such as -1, closes all. A closing tab turns gray only while its
     * label is still the default caption, so a tab showing a chosen filter stays green. Example: 2
     * with the house type panel open closes it and grays "户型" if nothing was chosen.
     */
    private void showSelectView(int i) {
        for (int k = 0; k < 4; k++) {
            if (i == k) {
                if (ll_select_list.get(k).getVisibility() == View.VISIBLE) {
                    ll_select_list.get(k).setVisibility(View.GONE);
                    iv_select_list.get(k).setImageResource(R.mipmap.icon_select_no_down);
                    if (tv_select_list.get(k).getText().equals("总价")) {
                        tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    if (tv_select_list.get(k).getText().equals("租金")) {
                        tv_rent_price.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    if (tv_select_list.get(k).getText().equals("户型")) {
                        tv_select_house_type.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    if (tv_select_list.get(k).getText().equals("更多")) {
                        tv_select_more.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                } else {
                    ll_select_list.get(k).setVisibility(View.VISIBLE);
                    tv_select_list.get(k).setTextColor(getResources().getColor(R.color.green_28aa35));
                    iv_select_list.get(k).setImageResource(R.mipmap.icon_select_yes_up);
                }
            } else {
                ll_select_list.get(k).setVisibility(View.GONE);
                iv_select_list.get(k).setImageResource(R.mipmap.icon_select_no_down);
                if (tv_select_list.get(k).getText().equals("总价")) {
                    tv_select_list.get(k).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if (tv_select_list.get(k).getText().equals("租金")) {
                    tv_select_list.get(k).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if (tv_select_list.get(k).getText().equals("户型")) {
                    tv_select_list.get(k).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if (tv_select_list.get(k).getText().equals("更多")) {
                    tv_select_list.get(k).setTextColor(getResources().getColor(R.color.gray_666666));
                }
            }
        }
    }


    /**
     * The four lifecycle overrides below pass each call to mMapView after the activity's own
     * handling, which the AMap MapView needs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the map state lets mMapView.onCreate(savedInstanceState) in onCreate() restore
        // it.
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * Only logs the provider of a location fix; the location itself is not used.
     */
    @Override
    public void onMyLocationChange(Location location) {
        LogUtils.i(" 定位后的回调数据 " + location.getProvider());
        location.getProvider();
    }




    /**
     * A tap on an empty spot hides the listing panel; the red highlight and ll_local stay as they
     * are.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        ll_list.setVisibility(View.GONE);
    }

    /**
     * Touching a bound field unselects every entry of its list, 不限 included, so typed bounds
     * replace list choices. It runs for each touch event and returns false, so the field still
     * takes focus and input.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.mMinPrice || v.getId() == R.id.mMaxPrice) {
            for (int i = 0; i < priceSelectBeanList.size(); i++) {
                priceSelectBeanList.get(i).setSelect(false);
            }
            priceSelectAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.mMinPrice2 || v.getId() == R.id.mMaxPrice2) {
            for (int i = 0; i < rentpriceBeanList.size(); i++) {
                rentpriceBeanList.get(i).setSelect(false);
            }
            rentpriceAdapter.notifyDataSetChanged();
        }
        return false;
    }
}
