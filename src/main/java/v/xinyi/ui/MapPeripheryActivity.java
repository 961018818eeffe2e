/*
 * Shows a map of facilities around one point and lets the user switch between seven categories
 * from a row of tabs. The store tab loads points from a backend over HTTP through getmap and
 * initmapdata, and draws them as labelled markers. The other six tabs run an AMap POI search
 * within 500 m of lat/lng, and onPoiSearched draws the results as icon markers. Every switch
 * clears the map first, and idx and res_img_id carry the selected tab and its marker icon from the
 * click handler to the marker drawing. initmap must run before any loading, because every path
 * draws through aMap.
 */
package v.xinyi.ui;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jaeger.library.StatusBarUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.bean.aMapBean;

/**
 * 商圈之-便利设施
 */
public class MapPeripheryActivity extends AppCompatActivity implements View.OnClickListener, AMap.OnMyLocationChangeListener,AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener {
    private static final String TAG = MapPeripheryActivity.class.getSimpleName();
    /**
     * Set in initmap from the MapView and null until then, so nothing that draws may run before
     * initmap.
     */
    AMap aMap = null;


    @BindView(R.id.map)
    MapView map;

    /**
     * Number of the selected tab, 1 for stores through 7 for entertainment, as used by
     * onViewClicked and setStyle. It starts at 0 even though onCreate already shows stores, so
     * setStyle(0) matches no case and store() is what greys the store tab.
     */
    private int idx = 0;
    /**
     * Default centre, kept unless the starting extras carry a non-zero lat or lng; every POI
     * search is centred on this point.
     */
    private double lat = 31.22;
    private double lng = 121.48;
    private UiSettings mUiSettings;




    @BindView(R.id.iv_store)
    ImageView   ivStore;
    @BindView(R.id.tv_store)
    TextView    tvStore;
    @BindView(R.id.iv_school)
    ImageView   ivSchool;
    @BindView(R.id.tv_school)
    TextView    tvSchool;
    @BindView(R.id.iv_market)
    ImageView   ivMarket;
    @BindView(R.id.tv_market)
    TextView    tvMarket;
    @BindView(R.id.iv_hospital)
    ImageView   ivHospital;
    @BindView(R.id.tv_hospital)
    TextView    tvHospital;
    @BindView(R.id.iv_traffic)
    ImageView   ivTraffic;
    @BindView(R.id.tv_traffic)
    TextView    tvTraffic;
    @BindView(R.id.iv_bank)
    ImageView   ivBank;
    @BindView(R.id.tv_bank)
    TextView    tvBank;
    @BindView(R.id.iv_entertainment)
    ImageView   ivEntertainment;
    @BindView(R.id.tv_entertainment)
    TextView    tvEntertainment;

    /**
     * Sent as query parameters of the store request; both are 0 when the extras lack them, since
     * Bundle.getInt defaults to 0.
     */
    private int did = 0;
    private int pid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_periphery);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        ButterKnife.bind(this);
        map = (MapView) this.findViewById(R.id.map);
        map.onCreate(savedInstanceState);// 此方法必须重写
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            did = bundle.getInt("did");
            pid = bundle.getInt("pid");
            // Bundle.getDouble returns 0.0 for a missing key, so the zero test keeps the default
            // for absent values; an exact 0 coordinate is treated as absent too.
            if (bundle.getDouble("lat") != 0)
                lat = bundle.getDouble("lat");
            if (bundle.getDouble("lng") != 0)
                lng = bundle.getDouble("lng");
        }
        // Order matters: initmap sets aMap, which getmap then clears and draws on.
        initmap();
        getmap();
    }

    /**
     * Loads the store tab: clears the map, highlights the store tab and requests stores for did
     * and pid, and initmapdata parses the reply. A failed request is only logged, so the map stays
     * empty.
     */
    private void getmap() {
        aMap.clear();
        res_img_id = R.mipmap.mendian_white;
        ivStore.setImageResource(R.mipmap.mendian_green);
        tvStore.setTextColor(getResources().getColor(R.color.green_28aa35));
        HttpUtils.doGet("http://api.store.example/api/Map/GetStore?did=" + did + "&pid=" + pid, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----" + TAG + ":--地图-区域-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp body can be read only once, so the whole string is taken here and
                // handed on to the UI thread, which also clears the map.
                final String responseBody = response.body().string();
                // The map is only touched on the UI thread; runOnUiThread runs the parsing there,
                // whatever thread delivers the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initmapdata(responseBody);
                    }
                });
            }
        });
    }

    /**
     * Scratch views shared by both marker builders. Each call inflates them again, and the icon is
     * a bitmap snapshot of the view, so later overwrites do not change markers already added.
     */
    private View view_marker;
    private TextView tv_name;
    private TextView tv_price;
    private TextView tv_left;
    private TextView tv_right;

    /**
     * Builds one store marker from a bean whose lat1 is the latitude and lat2 the longitude, and
     * shows only the name; the count, left and right labels are hidden. The marker title carries
     * re.id as text.
     */
    private void setGreenMarker(aMapBean re) {
        view_marker = View.inflate(this, R.layout.layout_map_rectangle_green, null);
        tv_name = (TextView) view_marker.findViewById(R.id.tv_map_name);
        tv_price = (TextView) view_marker.findViewById(R.id.tv_map_price);

        tv_left = (TextView) view_marker.findViewById(R.id.tv_left);
        tv_right = (TextView) view_marker.findViewById(R.id.tv_right);

        tv_name.setText(re.tv_name_prt);
        tv_price.setText(re.tv_count + "");
        tv_left.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        tv_price.setVisibility(View.GONE);

        MarkerOptions markerOption = new MarkerOptions();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view_marker);
        markerOption.position(new LatLng(re.lat1, re.lat2))
                .icon(bitmapDescriptor)
                .title(re.id + "")
                .perspective(true);
        aMap.addMarker(markerOption);

    }

    /**
     * Expects an object with Code and a Data array of {lat, lng, name}, and draws only when Code
     * is 100. For a Data of three stores, the camera moves to the first one and three markers are
     * added. Other codes are logged, and malformed JSON is printed and ignored, so the map stays
     * as getmap cleared it.
     */
    private void initmapdata(String fromJson) {
        try {
            JSONObject json = new JSONObject(fromJson);
            int code = json.optInt("Code");
            if (code == 100) {
                JSONArray jsonArray = json.optJSONArray("Data");
                if (jsonArray == null || jsonArray.toString().equals("[]")) {
                    Log.i("-----" + TAG + ":--i-----", "数据为空");
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // optDouble yields NaN when the key is missing or not numeric.
                        Double lat = jsonObject.optDouble("lat");
                        Double lng = jsonObject.optDouble("lng");
                        String name = jsonObject.optString("name");
                        if (i == 0) {
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                        }
                        aMapBean aMapBean = new aMapBean();
                        aMapBean.lat1 = lat;
                        aMapBean.lat2 = lng;
                        aMapBean.tv_name_prt = name;
                        setGreenMarker(aMapBean);
                    }
                }

            } else {
                Log.e("-----" + TAG + ":--i-----", "请求失败");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Zoom is set to 17 before centring; the category searches set the same zoom again after
     * clearing the map.
     */
    private void initmap() {
        aMap = map.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setOnMarkerClickListener(this);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
    }

    /**
     * Clears the map and starts an asynchronous POI search by category type, with an empty keyword
     * and city, inside a 500 m radius of lat/lng. The results arrive in onPoiSearched.
     */
    private void search(String info) {
        aMap.clear();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        PoiSearch.Query query = new PoiSearch.Query("", info, "");//keyword，type，citycode
        PoiSearch poiSearch = new PoiSearch(this, query);//上下文，查询信息
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 500));//中心点坐标，范围
        poiSearch.setOnPoiSearchListener(this);//设置监听
        poiSearch.searchPOIAsyn();//异步查询
    }

    private ImageView marker_img;

    @Override
    public void onClick(View v) {

    }
    /**
     * A tab acts only when it is not already selected. The other tabs grey the store tab with
     * store(), start the search, grey the previously selected tab with setStyle(idx) before idx is
     * overwritten, and then record the new tab, its marker icon and its green highlight. For
     * example, moving from hospital (4) to bank (6) greys the hospital tab and sets idx to 6.
     */
    @OnClick({R.id.ll_store, R.id.ll_school, R.id.ll_market, R.id.ll_hospital, R.id.ll_traffic, R.id.ll_bank, R.id.ll_entertainment, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_store:
                if (idx != 1) {
                    getmap();
                    // getmap sets the store tab's green highlight itself, so only the old tab is
                    // greyed here.
                    setStyle(idx);
                    idx = 1;
                }
                break;
            case R.id.ll_school:
                if (idx != 2) {
                    store();
                    search("科教文化服务");
                    setStyle(idx);
                    idx = 2;
                    // res_img_id is read when onPoiSearched draws the markers, so it names the
                    // icon for the results of the search just started.
                    res_img_id = R.mipmap.xuexiao_white;
                    ivSchool.setImageResource(R.mipmap.xuexiao_green);
                    tvSchool.setTextColor(getResources().getColor(R.color.green_28aa35));
                }
                break;
            case R.id.ll_market:
                if (idx != 3) {
                    store();
                    search("农副产品市场");
                    setStyle(idx);
                    idx = 3;
                    res_img_id = R.mipmap.shucai_white;
                    ivMarket.setImageResource(R.mipmap.shucai_green);
                    tvMarket.setTextColor(getResources().getColor(R.color.green_28aa35));
                }
                break;
            case R.id.ll_hospital:
                if (idx != 4) {
                    store();
                    search("医院");
                    setStyle(idx);
                    idx = 4;
                    res_img_id = R.mipmap.yiyuan_white;
                    ivHospital.setImageResource(R.mipmap.yiyuan_green);
                    tvHospital.setTextColor(getResources().getColor(R.color.green_28aa35));
                }
                break;
            case R.id.ll_traffic:
                if (idx != 5) {
                    store();
                    search("交通设施服务");
                    setStyle(idx);
                    idx = 5;
                    res_img_id = R.mipmap.jiaoton_white;
                    ivTraffic.setImageResource(R.mipmap.jiaoton_green);
                    tvTraffic.setTextColor(getResources().getColor(R.color.green_28aa35));
                }
                break;
            case R.id.ll_bank:
                if (idx != 6) {
                    store();
                    search("银行");
                    setStyle(idx);
                    idx = 6;
                    res_img_id = R.mipmap.bank_white;
                    ivBank.setImageResource(R.mipmap.bank_green);
                    tvBank.setTextColor(getResources().getColor(R.color.green_28aa35));
                }
                break;
            case R.id.ll_entertainment:
                if (idx != 7) {
                    store();
                    search("娱乐场所");
                    setStyle(idx);
                    idx = 7;
                    res_img_id = R.mipmap.yule_white;
                    ivEntertainment.setImageResource(R.mipmap.yule_green);
                    tvEntertainment.setTextColor(getResources().getColor(R.color.green_28aa35));
                }
                break;
        }
    }

    /**
     * Greys the store tab every time, because the store tab is highlighted on launch while idx is
     * still 0, and setStyle would not reset it.
     */
    private void store() {
        ivStore.setImageResource(R.mipmap.mendian_gray);
        tvStore.setTextColor(getResources().getColor(R.color.gray_b3b3b3));
    }

    /**
     * Resets one tab to its grey icon and text by number; 0, or any value outside 1 to 7, changes
     * nothing.
     */
    private void setStyle(int idx) {
        switch (idx) {
            case 1:
                ivStore.setImageResource(R.mipmap.mendian_gray);
                tvStore.setTextColor(getResources().getColor(R.color.gray_b3b3b3));
                break;
            case 2:
                ivSchool.setImageResource(R.mipmap.xuexiao_gray);
                tvSchool.setTextColor(getResources().getColor(R.color.gray_b3b3b3));
                break;
            case 3:
                ivMarket.setImageResource(R.mipmap.shucai_gray);
                tvMarket.setTextColor(getResources().getColor(R.color.gray_b3b3b3));
                break;
            case 4:
                ivHospital.setImageResource(R.mipmap.yiyuan_gray);
                tvHospital.setTextColor(getResources().getColor(R.color.gray_b3b3b3));
                break;
            case 5:
                ivTraffic.setImageResource(R.mipmap.jiaoton_gray);
                tvTraffic.setTextColor(getResources().getColor(R.color.gray_b3b3b3));
                break;
            case 6:
                ivBank.setImageResource(R.mipmap.bank_gray);
                tvBank.setTextColor(getResources().getColor(R.color.gray_b3b3b3));
                break;
            case 7:
                ivEntertainment.setImageResource(R.mipmap.yule_gray);
                tvEntertainment.setTextColor(getResources().getColor(R.color.gray_b3b3b3));
                break;
        }
    }

    /**
     * 设置地图上的mark
     */
    private void setMapMarker(Double lat, Double lng) {
        // The icon follows the most recently selected tab, through res_img_id.
        view_marker = View.inflate(this, R.layout.layout_map_periphery, null);
        marker_img = (ImageView) view_marker.findViewById(R.id.marker_img);

        marker_img.setImageResource(res_img_id);
        MarkerOptions markerOption = new MarkerOptions();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view_marker);
        markerOption.position(new LatLng(lat, lng)).icon(bitmapDescriptor).perspective(true);
        aMap.addMarker(markerOption);
    }


    /**
     * 1000 is the AMap success code, and only then is the result read: a failed search brings
     * none. Any other code adds nothing and leaves the map cleared. The camera is recentred on
     * the second result only, so with fewer than two results it does not move.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i == 1000) {
            poiResult.getPois();
            for (int j = 0; j < poiResult.getPois().size(); j++) {
                if (j == 1) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(poiResult.getPois().get(j).getLatLonPoint().getLatitude(), poiResult.getPois().get(j).getLatLonPoint().getLongitude())));
                }
                // Every POI returned gets a marker, including the first one, which does not move
                // the camera.
                setMapMarker(poiResult.getPois().get(j).getLatLonPoint().getLatitude(), poiResult.getPois().get(j).getLatLonPoint().getLongitude());
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Each lifecycle callback is passed on to the MapView, which needs it to manage its own
     * rendering and state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();//必须重写
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    /**
     * Lets the MapView save its state in the same bundle that onCreate later hands back to
     * map.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    /**
     * Logs the provider of each location update.
     */
    @Override
    public void onMyLocationChange(Location location) {
        Log.i("", location.getProvider());
        location.getProvider();
    }

    /**
     * Returns false, so marker taps are not reported as consumed.
     */
    @Override
    public boolean onMarkerClick(Marker markerOption) {
        return false;
    }

    /**
     * Marker icon resource for the current category. getmap and each search tab set it, and
     * setMapMarker reads it.
     */
    private int res_img_id;
}
