/*
 * Shows one second-hand listing in full and handles every action on it. initView binds the views,
 * sets up the map and starts a seconds counter, then fetches the listing whose id is in the host
 * activity's extras. initdata applies the detail JSON on the UI thread: banner, broker card,
 * prices, record number, community block and VR WebView. It then starts the same-community and
 * nearby-community requests, while brokers and recommendations load through their own OkHttp
 * callbacks. onClick routes the taps. It reads house_id, sn, broker_id, estateid and phone, which
 * initdata fills, so taps carry real values only once the detail has arrived.
 */
package v.xinyi.ui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.location.Location;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import v.xinyi.ui.base.util.ToastUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.ExpandableTextView;
import v.xinyi.ui.base.widget.ShareDialog;
import v.xinyi.ui.bean.BrokerBean;
import v.xinyi.ui.bean.EstateBean;
import v.xinyi.ui.bean.GetCustomerVisitNumBean;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.home.adapter.HomeHouseAdapter;
import v.xinyi.ui.home.bean.HomeHouseBean;
import v.xinyi.ui.home.ui.EstateHouseActivity;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.ui.util.CaseDetailImageActivity;
import v.xinyi.ui.util.CallPhone;
import v.xinyi.ui.util.EstateHouseAdapter;
import v.xinyi.ui.util.EventBusBean;
import v.xinyi.ui.util.SecondBrokerAdapter;
import v.xinyi.ui.util.SecondHomeAdapter;
import v.xinyi.ui.utils.BitmapUtils;
import v.xinyi.ui.utils.DevUtils;
import v.xinyi.ui.utils.DisplayUtils;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.utils.ShareUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import v.xinyi.ui.widget.view.MyScrollView;

/**
 * Serves as the click listener for nearly every control it binds, and as the map's location and
 * marker listener. The location callback is empty, and the marker callback does not consume the
 * click.
 */
public class SecondHandDetailFragment extends BaseFragment implements View.OnClickListener, AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener {
    private TextView tv_title_top;
    private TextView tv_line;
    /**
     * Set to the host activity in initView, and used for the adapters and toasts created inside
     * the network callbacks.
     */
    private Context mContext;

    /**
     * Filled from the detail field of the same name. In city "1" it is the image source that Glide
     * loads into the QR popup, and the text "null" in any case counts as absent.
     */
    private String OnlineRecordID;
    //停留计时(秒)
    private int mCount = 0;
    /**
     * Opaque top bar, shown once the page is scrolled past 700 px. ll_top_tran_bar is the
     * see-through bar shown above that point, and exactly one of the two is visible.
     */
    private LinearLayout ll_top_bar;
    private LinearLayout ll_top_tran_bar;
    private RecyclerView recycleview_may_like;
    private RecyclerView recycleview_community;
    private RecyclerView recycleview_house_same_country;
    private RecyclerView recycleview_broker;
    private TextView tv_more_broker;
    private ImageView house_img_3d;
    private ImageView iv_icon;
    private CheckBox detail_collect_button;
    private TextView current_price;

    /**
     * Recommendation rows. initRecommenddata only appends to this list, so a second response would
     * be added after the first.
     */
    private List<HomeHouseBean> houseBeanList = new ArrayList<>();
    /**
     * Replaced by a new list on every broker response, so changing the broker page shows only the
     * rows of the new page.
     */
    private List<BrokerBean> brokerBeanList = new ArrayList<>();
    /**
     * Same-community listings, appended by getHouseSameCommunity on the UI thread.
     */
    private List<SecondhandBean> houseSameCountryList = new ArrayList<>();
    /**
     * Nearby communities, appended by initCommunitydata on the UI thread.
     */
    private List<EstateBean> aroundCommunityList = new ArrayList<>();
    private HomeHouseAdapter homeHouseAdapter;
    private SecondBrokerAdapter secondBrokerAdapter;
    private SecondHomeAdapter houseSameCountryAdapter;
    private EstateHouseAdapter aroundCommunityAdapter;
    //经济人id
    private int broker_id = 0;
    /**
     * Name of the broker from ext_param1, put in the IM Bundle that goes with a call.
     */
    private String borker_name_im = "";
    private String borker_pic = "";
    /**
     * Broker IM id. When it is empty, the call tap passes no Bundle to CallPhone.
     */
    private String im_uuid = "";
    private UrlUtils url = new UrlUtils();
    /**
     * Created anew on each tap of the record row. Both the image and the full-screen background
     * dismiss it.
     */
    private PopupWindow pw_qrcode;
    /**
     * Base address for most requests here. A few methods write their address out in full instead.
     */
    private String urlhead = "http://api.housing.example/api/";
    /**
     * Turns the numeric orientation, decoration, house type and floor codes of the detail into
     * display text.
     */
    private DataUtils dataUtils = new DataUtils();
    /**
     * Page of recommended brokers. The exchange button cycles it through 1, 2 and 3, and it starts
     * at 1, so the first fetch asks for page 1.
     */
    private int pagesize = 1;

    /**
     * Shown in city "1" only when OnlineRecordID is present.
     */
    private View tv_erweima;
    private ImageView iv_back_white;
    private ImageView iv_back_black;
    private ImageView iv_compare_white;
    private ImageView iv_compare_black;
    private ImageView iv_share_white;
    private ImageView iv_share_black;
    /**
     * Holds the online record number in city "3". detail_house_ba holds it in city "1".
     */
    private TextView house_num_hangzhou;
    private TextView detail_house_ba;
    private LinearLayout detail_house_ba_linear;
    /**
     * Row layout for city "3". detail_house_hangzhou02 is the layout for city "1", and initView
     * shows one or the other.
     */
    private View detail_house_hangzhou01;
    private View detail_house_hangzhou02;

    private TextView detail_title;
    private TextView detail_tag_left;
    private TextView detail_tag_center;
    private TextView detail_tag_right;
    private TextView detail_house_type;
    private TextView detail_house_area;
    private TextView detail_house_sn;
    private TextView detail_house_unitprice;
    private TextView detail_orientation;
    private TextView detail_downpayment;
    private TextView detail_monthly_pay;
    private TextView detail_decoration;
    private TextView detail_architecture_time;
    private TextView detail_type_house;
    private TextView detail_floor;
    private TextView detail_metro;
    private ImageView houseloan_calculator;
    private ImageView expenses_calculator;
    private ImageView false_report;
    private ExpandableTextView expandableText;
    private TextView broker_exchange;
    private TextView community_name;
    private TextView community_addr;
    private TextView community_average_price;
    private EditText shdd_et_sjh;
    /**
     * Keeps every page the VR view navigates to inside mWebView, clearing the background to
     * transparent first. onPageFinished adds nothing beyond the base class.
     */
    private final class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
            // Loading the address here and returning true tells WebView that the app has handled
            // the navigation itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时拒绝加载
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * ll_borker_true holds the single broker card. ll_borker_false holds the recommended-broker
     * layout, and initdata ends with the first shown and the second hidden.
     */
    private LinearLayout ll_borker_true;
    private LinearLayout ll_borker_false;
    private LinearLayout ll_broker_detail_a;
    private CircleImageView borker_photo;
    private TextView borker_name;

    /**
     * Numeric id of the listing from the detail. It is used by the broker list, call count,
     * report, bargain screen and share path, and stays 0 until the detail arrives.
     */
    private int house_id;
    /**
     * String form of house_id, as stored in the compare list. The membership checks match entries
     * against it exactly.
     */
    private String ids_proportion;
    /**
     * share_title, share_content, share_price and share_pic come from initdata. They are also sent
     * in the IM Bundle when a call starts.
     */
    private String share_title;
    private String share_content;
    private String share_price;
    private String share_pic;
    private RelativeLayout logo_720;
    private MapContainer map_layout;
    private MapContainer vr_layout;
    /**
     * Community id from ext_param4. It stays 0 when that object is absent or has no id, and both
     * community requests then send 0.
     */
    private int estateid;
    /*720*/
    private LinearLayout ll_vr;
    /**
     * Holds entrust_no. It is the path segment of both the embedded VR page and the full-screen
     * 720 page.
     */
    private String url720;
    private WebView mWebView;
    private TextView tv_720_btn;
    private TextView tv_720_vr_btn;
    private TextView tv_pic_btn;
    /*领先顾问*/
    private String phone = "";
    /**
     * Entrust number from the detail, passed to the video list and the report screen.
     */
    private String entrust_no;
    private TextView aMap_more;
    private LinearLayout ll_no_bargaining;
    private LinearLayout ll_no_phone;
    private LinearLayout ll_no_im;
    private LinearLayout ll_im;
    private LinearLayout ll_phone;
    private TextView community_detail_yjg;
    private TextView community_more_yjg;
    private View ask_agent;
    /**
     * Dispatches taps by view id. Several actions first compare TOKEN_ACCESSKEY with "0"; on a
     * match they open the login screen instead. Ids not listed here fall to default and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_proportion:
                //对比
                SharedPreferences r = getActivity().getSharedPreferences("proportions", Activity.MODE_PRIVATE);
                // houseids holds up to three listing ids joined by commas. For example it is "12,"
                // after one add, "12,34," after two and "12,34,56" after three.
                String ids = r.getString("houseids", "");
                SharedPreferences.Editor edit = r.edit();
                // The empty-string branch below starts a new list.
                if (ids != "") {
                    // split drops trailing empty strings, so "12,34," gives two entries, not
                    // three.
                    String[] split = ids.split(",");
                    boolean is_exist = false;
                    // Checks every entry, so a listing already in the list is refused whatever its
                    // position.
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].equals(ids_proportion)) {
                            is_exist = true;
                        }
                    }
                    if (is_exist) {
                        Toast.makeText(getActivity(), "当前二手房已在对比中", Toast.LENGTH_SHORT).show();
                    } else {
                        // Worked case: "12," splits to one entry, so 34 is appended with a
                        // trailing comma, giving "12,34,". The next add sees two entries and
                        // appends 56 without a comma, giving "12,34,56". That string then splits
                        // to three entries, which hits the limit below.
                        if (split.length == 1) {
                            Toast.makeText(getActivity(), "添加对比成功", Toast.LENGTH_SHORT).show();
                            // commit() writes to storage before it returns. The icon then switches
                            // to its added state.
                            edit.putString("houseids", ids + ids_proportion + ",").commit();
                            ll_proportion_img.setImageDrawable(getResources().getDrawable(R.mipmap.add_comparison_n));
                        }
                        if (split.length == 2) {
                            Toast.makeText(getActivity(), "添加对比成功", Toast.LENGTH_SHORT).show();
                            edit.putString("houseids", ids + ids_proportion).commit();
                            ll_proportion_img.setImageDrawable(getResources().getDrawable(R.mipmap.add_comparison_n));
                        }
                        if (split.length == 3) {
                            // Three entries is the limit. The toast says only three listings can
                            // be compared, and nothing is written.
                            Toast.makeText(getActivity(), "目前只支持对比3套房源", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "添加对比成功", Toast.LENGTH_SHORT).show();
                    // With no stored ids, the list starts as this id followed by a comma.
                    edit.putString("houseids", ids_proportion + ",").commit();
                    ll_proportion_img.setImageDrawable(getResources().getDrawable(R.mipmap.add_comparison_n));
                }
                break;
            case R.id.iv_video_img:
                // Opens the video list for this entrust number, with the source page name as the
                // last argument.
                CaseVideoListActivity.start(getActivity(), entrust_no,"二手房详情");
                break;


            //返回
            case R.id.iv_back_white:
            case R.id.iv_back_black:
                // Sends the seconds spent here before the fragment is closed. setLeavepage also
                // stops the counter.
                setLeavepage();
                finishFragment();
                break;
            //分享
            case R.id.iv_share:
            case R.id.iv_share_black:
                shareDialog();
                break;
            //对比
            case R.id.iv_compare_white:
            case R.id.iv_compare_black:
                // Passes proportion, the compare ids read from preferences in initView.
                JumpUtils.toHouseCompareActivity(getActivity(),proportion,"二手房详情");
                break;
            //收藏
            case R.id.detail_collect_button:
                // The CheckBox has already toggled itself by the time onClick runs. It is forced
                // back to unchecked before the login screen opens.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    detail_collect_button.setChecked(false);
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    // collect sends sn. Its result handler reads the checkbox's new state to
                    // choose the toast.
                    collect(sn);
                }
                break;
            //房贷计算器
            case R.id.houseloan_calculator:
                Intent houseloan_calculator = new Intent(getActivity(), ActivityWebView.class);
                // The calculator kind goes in the type extra: 1 here for the loan calculator, 2
                // below for the fees calculator.
                houseloan_calculator.putExtra("is_calculator",true);
                houseloan_calculator.putExtra("type",1);
                getActivity().startActivity(houseloan_calculator);
                break;
            //费用计算器
            case R.id.expenses_calculator:
                Intent expenses_calculator = new Intent(getActivity(), ActivityWebView.class);
                expenses_calculator.putExtra("is_calculator",true);
                expenses_calculator.putExtra("type",2);
                getActivity().startActivity(expenses_calculator);
                break;
            //更换经济人
            case R.id.broker_exchange:
                // Cycles 1 → 2 → 3 → 1 and then refetches. For example, a third tap moves from
                // page 3 back to page 1.
                if (pagesize == 1) {
                    pagesize = 2;
                } else if (pagesize == 2) {
                    pagesize = 3;
                } else if (pagesize == 3) {
                    pagesize = 1;
                }
                // Uses house_id, which is 0 before the detail has arrived.
                getbrokerlist(house_id);
                break;
            case R.id.false_report:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), ReportActivity.class);
                    Bundle b = new Bundle();
                    // estates is the community summary built in initdata. It is empty when the
                    // detail had no community.
                    b.putString("detail", estates);
                    b.putString("entrust_no", entrust_no);
                    b.putInt("houseid", house_id);
                    b.putInt("type", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
                break;
            //地图找房
            case R.id.community_name:
                // Opens map search centred on mLatLng for neighbourhood_id. Both are filled by
                // initdata, and mLatLng is null before then.
                JumpUtils.toMaplookhousegActivity(getActivity(),"",0,mLatLng,neighbourhood_id,"二手房详情");
                break;
            case R.id.community_detail_yjg:
                // Opens the house list of community estateid, with type 1.
                startActivity(new Intent(getActivity(), EstateHouseActivity.class).putExtra("nid", estateid).putExtra("type", 1));
                break;
            case R.id.community_more_yjg:
                JumpUtils.toEstateDetailActivity(getActivity(),estateid,"二手房详情");
                break;
            case R.id.detail_house_ba_linear:
                // Logs the city and both record fields before choosing which popup to show.
                Log.i("----房源01编码" + DataUtils.TOKEN_CITY + "二维码", onlineRecordNum + "  =  " + OnlineRecordID);
                // Only cities "1" and "3" get a popup. Any other TOKEN_CITY does nothing here,
                // matching the row that initView hides for those cities.
                if (DataUtils.TOKEN_CITY.equals("1")) {
                    // The text "null" in any case is treated as empty, since optString gives that
                    // text for a JSON null.
                    if (!TextUtils.isEmpty(OnlineRecordID) && !OnlineRecordID.toLowerCase().equals("null")) {
                    pw_qrcode = new PopupWindow();
                    View view = View.inflate(getActivity(), R.layout.image_view, null);
                    pw_qrcode.setContentView(view);
                    pw_qrcode.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    pw_qrcode.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    ImageView iv_qcode = (ImageView) view.findViewById(R.id.my_code_image);
                    // Tapping the image reaches the my_code_image case of this switch. Tapping the
                    // surrounding view goes through the listener below. Both dismiss the popup.
                    iv_qcode.setOnClickListener(SecondHandDetailFragment.this);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pw_qrcode.dismiss();
                        }
                    });
                    // Glide loads OnlineRecordID as a bitmap and shows the placeholder if loading
                    // fails.
                    Glide.with(getActivity())
                            .load(OnlineRecordID)
                            .asBitmap()
                            .error(R.mipmap.pic_image_detail_place_holder)
                            .into(iv_qcode);
                    // Shown full screen, anchored to the tapped row at the bottom.
                    pw_qrcode.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                        Toast.makeText(getActivity(), "该房源没有核验信息!", Toast.LENGTH_SHORT).show();
                }
                    } else if (DataUtils.TOKEN_CITY.equals("3")) {
                        // City "3" draws the code from byte64str (ext_param10) instead of loading
                        // an image. With no value the user is told to try again and no popup
                        // opens.
                        if (TextUtils.isEmpty(byte64str)) {
                            Toast.makeText(getActivity(),"房源编码为空，稍后再试。",Toast.LENGTH_SHORT).show();
                            return;
                        }

                        pw_qrcode = new PopupWindow();
                    View view = View.inflate(getActivity(), R.layout.image_view, null);
                    pw_qrcode.setContentView(view);
                    pw_qrcode.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    pw_qrcode.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    ImageView iv_qcode = (ImageView) view.findViewById(R.id.my_code_image);
                    iv_qcode.setOnClickListener(SecondHandDetailFragment.this);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pw_qrcode.dismiss();
                        }
                    });
                    // BitmapUtils turns byte64str into the QR image inside iv_qcode.
                    BitmapUtils.getQrCode(getActivity(),byte64str,iv_qcode);
                    View vi = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_secondhand_detail, null);
                    pw_qrcode.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.my_code_image:
                // pw_qrcode is always set here, because the image exists only inside a popup that
                // was built from it.
                pw_qrcode.dismiss();
                break;
            case R.id.ll_broker_detail_a:
                // Opens the detail page of the broker from ext_param1.
                JumpUtils.toBrokerDetailActivity(getActivity(), broker_id, "二手房详情");
                break;
            case R.id.ll_no_phone:
            case R.id.ll_phone:
                // phone is voip_no and ext_no joined by a comma, so a missing voip_no makes it
                // start with "," and it is refused. For example "123,45" passes and ",45" does
                // not.
                if (!phone.equals("") && !phone.startsWith(",")) {
                    Bundle b = null;
                    // The IM and house Bundle is built only when the broker has an im_uuid.
                    // Otherwise CallPhone gets null.
                    if (!TextUtils.isEmpty(im_uuid)) {
                        b = new Bundle();
                        b.putString("im_uuid", im_uuid);
                        b.putInt("broker_id", broker_id);
                        b.putString("name", borker_name_im);
                        b.putString("phone", phone);
                        b.putString("pic", borker_pic);
                        b.putBoolean("house_im", true);
                        b.putBoolean("no_chat",true);
                        b.putString("house_sn", sn);
                        b.putInt("house_id", house_id);
                        b.putInt("type", 1);
                        b.putString("house_pic", share_pic);
                        b.putString("house_name", share_content);
                        b.putString("house_price", share_price);
                        b.putString("house_detail", share_title);
                    }
                    CallPhone.mCallPhone(getActivity(), phone, b);
                    // Records the call with the server once dialling has been started.
                    CallPhone();
                } else {
                    Toast.makeText(mActivity, "经纪人未预留手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_more_broker:
                JumpUtils.toBrokerHomeActivity(getActivity(),"二手房详情");
                break;
            case R.id.logo_720:
                // The 720 badge on the first banner image goes to the VR3D page.
                goVr();
                break;
            case R.id.tv_720_btn:
                // Opens the 720 page for url720 (the entrust number) in its own activity.
                JumpUtils.to720WebViewActivity(getActivity(),"http://app.housing.example:9191/VRInfo/" + url720 + "/index.html","720VR","二手房详情");
                break;
            case R.id.tv_pic_btn:
                // Returns from VR to the photos: the banner is shown, vr_layout is hidden, and the
                // two buttons swap.
                banner.setVisibility(View.VISIBLE);
                vr_layout.setVisibility(View.GONE);
                tv_720_btn.setVisibility(View.VISIBLE);
                tv_pic_btn.setVisibility(View.GONE);
                break;
            // Bargaining needs a login. It sends the community summary and house id, with type 1.
            case R.id.iv_bargaining://砍价
            case R.id.ll_no_bargaining:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), BargainingActivity.class);
                    Bundle b = new Bundle();
                    b.putString("detail", estates);
                    b.putInt("houseid", house_id);
                    b.putInt("type", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
                break;
            case R.id.ll_im_two:
            case R.id.ll_im:
            case R.id.ask_agent:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    // Opens the broker's applet chat by broker_id, which is 0 if the detail had no
                    // broker.
                    JumpUtils.toBrokerWechatApplet(getActivity(),broker_id+"","二手房详情");
                }
                break;
            case R.id.iv_white_chat:
            case R.id.iv_back_chat:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {

                    // CLEAR_TOP returns to an existing MainActivity and drops the screens above
                    // it. The extras carry type 1.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle b = new Bundle();
                    b.putInt("type", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
                break;
            case R.id.aMap_more:
                // Opens the surroundings map with lat, lng, district (did) and plate (pid). Before
                // the detail arrives these are the initial coordinates and 0.
                Intent intent = new Intent(getActivity(), MapPeripheryActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("did", did);
                intent.putExtra("pid", pid);
                startActivity(intent);
                break;
            case R.id.tv_remind_update:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    // Not logged in: the reminder flag and label are reset before the login screen
                    // opens.
                    isremind = false;
                    updateRemind();
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    remind(sn);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the seconds counter and sends mCount, with the device UUID, in a fire-and-forget GET.
     * Failures are ignored. For example, leaving after 42 seconds sends t=42.
     */
    private void setLeavepage() {
        mHander.removeCallbacks(mCounter);
        String leavepage = "http://api.housing.example/api/HandHouse/Leavepage?cookie_uid=" + DevUtils.getUUID02()
                + "&url=" + "二手房详情" + "&url_preve=" + "二手房列表" + "&t=" + mCount + "&equipment=" + "app_android";
        Log.i("当前计数值请求-----", leavepage);
        HttpUtils.doGet(leavepage,
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once, so it is read here just to be logged.
                        Log.i("当前计数值结果-----", response.body().string());
                    }
                });
    }

    private void goVr() {
        // A real VR address is needed. An empty value or the text "null" shows a toast instead.
        if (VR_url != null && !VR_url.equals("") && !VR_url.equals("null")) {
            JumpUtils.to720WebViewActivity(getActivity(),VR_url,"VR3D","二手房详情");
        } else {
            Toast.makeText(getActivity(), "没有VR3D,按需求来改显示隐藏", Toast.LENGTH_SHORT).show();
        }
    }

    //是否绑定经纪人
    private boolean isbindingbroker = false;
    /**
     * Community summary in the form "name orientation area㎡ 总价 total万", built in initdata and sent
     * with reports and bargain requests.
     */
    private String estates = "";
    private String price_detail = "";
    /**
     * Banner images: main_pic first, then each ext_param8 pic. The banner and the full-screen
     * viewer each get a copy of this list.
     */
    private List<String> images = new ArrayList<>();

    /**
     * Record number from the detail. It is shown in city "3" when present, and always in city "1".
     */
    private String onlineRecordNum;

    //房源降价
    private void updateRemind() {
        // Labels the reminder button from isremind: true shows the cancel text, false shows the
        // subscribe text.
        if (isremind) {
            tv_remind_update.setText("取消房源降价通知");
        } else {
            tv_remind_update.setText("房源降价立即通知我");
        }
    }

    //收藏
    private void collect(String houseSn) {
        // PUTs the toggle for houseSn with an empty body. Code 100 keeps the checkbox as the user
        // left it and shows a matching toast. A network failure or any other code calls
        // revertChecked.
        HttpUtils.doPut(urlhead + "HandHouse/ToggleCollect?houseSn=" + houseSn, "",
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("-----收藏-----", e.toString());
                        revertChecked(detail_collect_button);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String retjson = response.body().string();
                        Log.i("-----收藏-----", retjson);
                        try {
                            JSONObject jb = new JSONObject(retjson);
                            int code = jb.optInt("Code");
                            if (code == 100) {
                                // The fragment may have detached before the response arrives, and
                                // then nothing is shown.
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A CheckBox has already toggled itself by the time
                                        // onClick runs, so this reads the new state. On a network
                                        // failure or a code other than 100 the checkbox is turned back.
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

    //房源降价
    private boolean isremind = false;

    /**
     * Sends the same ToggleCollect PUT as collect. Only on code 100 is isremind flipped and the
     * label redrawn on the UI thread, so any other outcome leaves both unchanged.
     */
    private void remind(String houseSn) {
        HttpUtils.doPut(urlhead + "HandHouse/ToggleCollect?houseSn=" + houseSn, "",
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("-----收藏-----", e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String retjson = response.body().string();
                        Log.i("-----收藏-----", retjson);
                        try {
                            JSONObject jb = new JSONObject(retjson);
                            int code = jb.optInt("Code");
                            if (code == 100) {
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Reads isremind before the flip: false means a reminder
                                        // has just been added.
                                        if (!isremind) {
                                            Toast.makeText(getActivity(), "提醒添加成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity(), "取消提醒成功", Toast.LENGTH_SHORT).show();
                                        }
                                        isremind = !isremind;
                                        updateRemind();
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //电话统计
    private void CallPhone() {
        // GET with house_id to count the call. The reply is only logged.
        HttpUtils.doGet(urlhead + "Call/HandHouse?id=" + house_id,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("-----电话统计-----", e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String retjson = response.body().string();
                        Log.i("-----电话统计-----", retjson);
                    }
                });
    }

    /**
     * Needs each lifecycle call forwarded to it, and this fragment does so: onCreate in initView,
     * then onResume, onPause, onSaveInstanceState and onDestroy.
     */
    private TextureMapView mMapView = null;
    private AMap aMap = null;
    /**
     * Loading dialog created in initView. It is closed when the detail request ends, whether it
     * succeeded or failed.
     */
    private Dialog mWeiboDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_secondhand_detail;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    /**
     * Returning false does not consume the marker click.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    private UiSettings mUiSettings;

    /**
     * Listing position from the detail, used for map search. It is null until initdata runs.
     */
    private LatLng mLatLng;

    /**
     * Map centre before the detail arrives. initdata replaces both with the listing's lat and lng.
     */
    private double lat = 31.22;
    private double lng = 121.48;

    /**
     * Binds views and listeners, sets up the map, starts the detail request and starts the seconds
     * counter. Responses reach the UI through runOnUiThread from OkHttp threads, so they run only
     * after this method returns. Every view bound here, including those bound after getdata, is
     * ready by then.
     */
    @Override
    protected void initView(Bundle bundle) {

        mContext = getActivity();
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "正在加载中...");
        // Listing id from the host activity's extras. Bundle.getInt gives 0 when the key is
        // absent, so houseId becomes "0".
        Bundle bundle1 = (getActivity().getIntent()).getExtras();
        houseId = bundle1.getInt("id") + "";
        SharedPreferences r = getActivity().getSharedPreferences("proportions", Activity.MODE_PRIVATE);
        // Snapshot of the compare ids, later passed to the compare screen.
        proportion = r.getString("houseids", "");
        mMapView = (TextureMapView) findViewById(R.id.map);
        // The map view must get onCreate with the saved state before initmap calls getMap.
        mMapView.onCreate(bundle);
        ll_estate = (LinearLayout) findViewById(R.id.ll_estate);
        iv_video_img = (ImageView) findViewById(R.id.iv_video_img);
        ll_proportion = (LinearLayout) findViewById(R.id.ll_proportion);
        ll_proportion.setOnClickListener(this);
        initmap();
        scrollView = (MyScrollView) findViewById(R.id.myscrollview);
        ll_top_bar = (LinearLayout) findViewById(R.id.ll_second_top_bar);
        ll_top_tran_bar = (LinearLayout) findViewById(R.id.ll_top_tran_bar);

        tv_720_btn = (TextView) findViewById(R.id.tv_720_btn);
        tv_720_vr_btn = (TextView) findViewById(R.id.tv_720_vr_btn);
        tv_pic_btn = (TextView) findViewById(R.id.tv_pic_btn);
        ll_vr = (LinearLayout) findViewById(R.id.ll_vr);
        ll_no_bargaining = (LinearLayout) findViewById(R.id.ll_no_bargaining);
        ll_im = (LinearLayout) findViewById(R.id.ll_im);
        ask_agent = findViewById(R.id.ask_agent);
        ask_agent.setOnClickListener(this);
        ll_im_two = (LinearLayout) findViewById(R.id.ll_im_two);
        ll_no_phone = (LinearLayout) findViewById(R.id.ll_no_phone);
        ll_no_im = (LinearLayout) findViewById(R.id.ll_no_im);
        iv_white_chat = (ImageView) findViewById(R.id.iv_white_chat);
        iv_back_chat = (ImageView) findViewById(R.id.iv_back_chat);
        tv_more_broker = (TextView) findViewById(R.id.tv_more_broker);
        map_layout = (MapContainer) findViewById(R.id.map_layout);
        vr_layout = (MapContainer) findViewById(R.id.vr_layout);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        logo_720 = (RelativeLayout) findViewById(R.id.logo_720);
        ll_proportion_img = (ImageView) findViewById(R.id.ll_proportion_img);
        house_img_3d = (ImageView) findViewById(R.id.house_img_3d);
        round_red_02 = (TextView) findViewById(R.id.round_red_02);
        round_red_03 = (TextView) findViewById(R.id.round_red_03);
        house_num_hangzhou = (TextView) findViewById(R.id.house_num_hangzhou);
        tv_normal_houseID = findViewById(R.id.tv_normal_houseID);
        tv_hanzhou_houseID = findViewById(R.id.tv_hanzhou_houseID);
        iv_qcode = (ImageView) findViewById(R.id.iv_qcode);
        detail_house_ba_linear = (LinearLayout) findViewById(R.id.detail_house_ba_linear);
        detail_house_hangzhou01 = findViewById(R.id.detail_house_hangzhou01);
        detail_house_hangzhou02 = findViewById(R.id.detail_house_hangzhou02);
        tv_erweima = findViewById(R.id.tv_erweima);
        detail_house_ba_linear.setOnClickListener(this);
        owner_evaluation = (LinearLayout) findViewById(R.id.owner_evaluation);
        owner_evaluation_content = (TextView) findViewById(R.id.owner_evaluation_content);
        tv_remind_update = (TextView) findViewById(R.id.tv_remind_update);
        tv_remind_update.setOnClickListener(this);
        ll_no_bargaining.setOnClickListener(this);
        ll_no_phone.setOnClickListener(this);
        ll_no_im.setOnClickListener(this);
        ll_im.setOnClickListener(this);
        ll_im_two.setOnClickListener(this);
        iv_white_chat.setOnClickListener(this);
        iv_back_chat.setOnClickListener(this);
        tv_more_broker.setOnClickListener(this);

        iv_back_white = (ImageView) findViewById(R.id.iv_back_white);
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        community_detail_yjg = (TextView) findViewById(R.id.community_detail_yjg);
        community_detail_yjg.setOnClickListener(this);
        community_more_yjg = (TextView) findViewById(R.id.community_more_yjg);
        community_more_yjg.setOnClickListener(this);
        broker_ll = (LinearLayout) findViewById(R.id.broker_ll);
        broker_line = findViewById(R.id.broker_line);
        iv_back_white.setOnClickListener(this);
        iv_back_black.setOnClickListener(this);

        iv_bargaining = (ImageView) findViewById(R.id.iv_bargaining);
        iv_bargaining.setOnClickListener(this);
        tv_720_btn.setOnClickListener(this);
        tv_720_vr_btn.setOnClickListener(this);
        tv_pic_btn.setOnClickListener(this);
        iv_video_img.setOnClickListener(this);
        // The 3D badge is loaded as an animated GIF.
        Glide.with(getActivity()).load(R.mipmap.house_img_3d).asGif().into(house_img_3d);
        // Record row: city "3" shows the hangzhou01 layout, city "1" shows hangzhou02, and other
        // cities hide the row.
        if (DataUtils.TOKEN_CITY.equals("3")) {
            detail_house_ba_linear.setVisibility(View.VISIBLE);
            detail_house_hangzhou01.setVisibility(View.VISIBLE);
            detail_house_hangzhou02.setVisibility(View.GONE);
        } else if (DataUtils.TOKEN_CITY.equals("1")) {
            detail_house_ba_linear.setVisibility(View.VISIBLE);
            detail_house_hangzhou01.setVisibility(View.GONE);
            detail_house_hangzhou02.setVisibility(View.VISIBLE);
        } else {
            detail_house_ba_linear.setVisibility(View.GONE);
        }
        banner = (Banner) findViewById(R.id.banner);
        // Page listener that keeps the 720 badge in step with the current banner page.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The 720 badge belongs to the first image, which is main_pic, so it shows only on
                // page 0 and only when IS_VR.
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
        // newinitview binds the views that initdata writes to, so it must run before the detail
        // can be applied.
        newinitview();
        // The detail is fetched only when extras exist. Otherwise the loading dialog is closed and
        // a toast shown.
        if (bundle1 != null) {
            getdata(houseId);
        } else {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            Toast.makeText(getActivity(), "未获取到详情数据！", Toast.LENGTH_SHORT).show();
        }

        recycleview_house_same_country = (RecyclerView) findViewById(R.id.recycleview_house_same_country);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleview_house_same_country.setLayoutManager(layoutManager);
        // The adapters are bound to the shared lists here. The request handlers later attach them
        // and append to the lists.
        houseSameCountryAdapter = new SecondHomeAdapter(getActivity(), houseSameCountryList);

        recycleview_community = (RecyclerView) findViewById(R.id.recycleview_community);
        aroundCommunityAdapter = new EstateHouseAdapter(getActivity(), aroundCommunityList);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        recycleview_community.setLayoutManager(layoutManager1);

        recycleview_may_like = (RecyclerView) findViewById(R.id.recycleview_may_like);
        recycleview_broker = (RecyclerView) findViewById(R.id.recycleview_broker);

        //滚动超过700后顶栏渐显
        int limit = DisplayUtils.dip2px(51);
        // Past 700 px the opaque bar's alpha rises as (GY-700)*255/limit, where limit is 51dp in
        // px. For example, with limit 153 px, GY 776 gives 76*255/153 = 126, and from GY 853 on
        // the alpha stays 255.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int GY) {
                if (GY > 700) {
                    ll_top_bar.setVisibility(View.VISIBLE);
                    ll_top_tran_bar.setVisibility(View.GONE);
                    tv_line.setVisibility(View.VISIBLE);
                    float h = GY - 700;
                    int a;
                    if (h <= limit) {
                        a = (int) (h * 255) / limit;
                        // mutate() gives this background its own state, so the alpha change does
                        // not reach other views sharing the same drawable.
                        ll_top_bar.getBackground().mutate().setAlpha(a);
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
        tv_original_price = (TextView) findViewById(R.id.tv_original_price);
        // The original price is drawn struck through and anti-aliased. initdata shows it only when
        // it differs from the current price.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_original_price.getPaint().setAntiAlias(true);
        iv_compare_black = (ImageView) findViewById(R.id.iv_compare_black);
        iv_compare_white = (ImageView) findViewById(R.id.iv_compare_white);
        iv_compare_black.setOnClickListener(this);
        iv_compare_white.setOnClickListener(this);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_phone.setOnClickListener(this);
        map_layout.setScrollView(scrollView);
        vr_layout.setScrollView(scrollView);
        // Starts the one-second counter whose total setLeavepage reports.
        mHander.post(mCounter);
    }

    /**
     * GETs the detail for id. On failure, if still attached, it closes the dialog and shows a
     * toast on the UI thread. On success the body goes to initdata.
     */
    private void getdata(String id) {
        HttpUtils.doGet(urlhead + "HandHouse/detail?id=" + id, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("", "");
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        Toast.makeText(mContext, "未获取到详情数据！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                initdata(retjson);
            }
        });
    }

    /**
     * Builds the query for eight recommendations near this house, community, plate and district,
     * with pos=2, and passes it to getRecommenddata.
     */
    private void Recommendfilter(int handHouseId, int neibourhoodId, int plateId, int districtId) {
        getRecommenddata("?pageSize=8&HandHouseId=" + handHouseId + "&NeibourhoodId=" + neibourhoodId
                + "&PlateId=" + plateId + "&DistrictId=" + districtId + "&pos=2");
    }

    /**
     * Appends param to the recommendation address. Failures are silent.
     */
    private void getRecommenddata(String param) {
        HttpUtils.doGet(urlhead + "HandHouse/GetRecommendList" + param,
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String retjson = response.body().string();
                        initRecommenddata(retjson);
                    }
                });
    }

    /**
     * On the UI thread, attaches a new horizontal adapter over houseBeanList, parses Data.List
     * into HomeHouseBean rows and notifies. The adapter is attached before parsing, so the
     * RecyclerView has it even when Code is not 100. Tapping a row opens that listing's detail.
     */
    private void initRecommenddata(final String retjson) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        homeHouseAdapter = new HomeHouseAdapter(mContext, houseBeanList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        homeHouseAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HomeHouseBean>() {
                            @Override
                            public void onClick(int position, HomeHouseBean bean) {
                                JumpUtils.toSecondHandDetailActivity(getActivity(), bean.id, "二手房详情");
                            }
                        });
                        recycleview_may_like.setLayoutManager(layoutManager);
                        recycleview_may_like.setAdapter(homeHouseAdapter);

                        JSONObject jb = new JSONObject(retjson);
                        int code = jb.optInt("Code");
                        if (code == 100) {
                            JSONArray list = jb.optJSONObject("Data").optJSONArray("List");
                            if (list != null && !list.equals("[]")) {
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject object = list.optJSONObject(i);
                                    int id = object.optInt("id");
                                    String name = object.optString("name");
                                    String main_pic = object.optString("main_pic");
                                    Double total_price = object.optDouble("total_price");
                                    int average_price = object.optInt("average_price");
                                    String house_type = object.optString("house_type");
                                    int orientation = object.optInt("orientation");
                                    int housing_area = object.optInt("housing_area");
                                    houseBeanList.add(new HomeHouseBean(id, 1, total_price, average_price, housing_area,
                                            orientation, name, house_type, main_pic));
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
    }

    /**
     * ext_param10 from the detail, which BitmapUtils turns into the city "3" QR image. When it is
     * empty the popup is refused.
     */
    private String byte64str;

    /**
     * Parses the detail on the UI thread and fills the screen. Nothing is applied unless Code is
     * 100. Near the end, estateid and ids_proportion are set before the community requests and the
     * compare check that read them.
     */
    private void initdata(final String retjson) {
        // The dialog is closed before the JSON is checked, so it goes away even when the code is
        // bad.
        WeiboDialogUtils.closeDialog(mWeiboDialog);
        Log.i("-----详情-----", retjson);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jb = new JSONObject(retjson);
                    int code = jb.optInt("Code");
                    if (code == 100) {
                        JSONObject data = jb.optJSONObject("Data");
                        double optDouble = data.optDouble("lat");
                        double optDouble1 = data.optDouble("lng");
                        // Kept for map search. lat and lng below get the same values for the map
                        // camera.
                        mLatLng = new LatLng(optDouble, optDouble1);
                        VR_url = data.optString("VR_url");
                        // main_pic goes in first, so index 0 of the banner is always the main
                        // picture.
                        images.add(data.optString("main_pic"));
                        // An empty VR_url or the text "null" counts as absent. A real one shows
                        // the badge and sets IS_VR, which the banner listeners read.
                        if (VR_url != null && !VR_url.equals("") && !VR_url.equals("null")) {
                            logo_720.setVisibility(View.VISIBLE);
                            IS_VR = true;
                        } else {
                            logo_720.setVisibility(View.GONE);
                        }
                        neighbourhood_id = data.optInt("neighbourhood_id");
                        // A value of 0 shows the video icon, and any other value hides it.
                        ext_islittleVR = data.optInt("ext_islittleVR");
                        if (ext_islittleVR == 0) {
                            iv_video_img.setVisibility(View.VISIBLE);
                        } else {
                            iv_video_img.setVisibility(View.GONE);
                        }
                        // has_720 set to 0 hides the 720 button, and any other value shows it.
                        if (data.optInt("has_720") == 0) {
                            tv_720_btn.setVisibility(View.GONE);
                        } else {
                            tv_720_btn.setVisibility(View.VISIBLE);
                        }
                        JSONArray ext_param8 = data.optJSONArray("ext_param8");
                        // With no extra pictures the banner gets a default background, but
                        // main_pic is still in images.
                        if (ext_param8 != null && !ext_param8.toString().equals("[]")) {
                            for (int i = 0; i < ext_param8.length(); i++) {
                                JSONObject obj = ext_param8.optJSONObject(i);
                                images.add(obj.optString("pic"));
                            }
                        } else {
                            banner.setBackgroundResource(R.mipmap.defaultpic);
                        }

                        // The banner gets a copy of images and turns pages every 3500 ms.
                        banner.setImages(new ArrayList<String>(images))
                                .setDelayTime(3500)
                                .setBannerStyle(2)
                                .setImageLoader(new GlideImageLoader())
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // Index 0 opens VR when IS_VR. Any other index opens the
                                        // full-screen viewer at the tapped position, over a copy
                                        // of images.
                                        if (IS_VR && position == 0) {
                                            goVr();
                                        } else {
                                            Intent it = new Intent(getActivity(),CaseDetailImageActivity.class);
                                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            it.putExtra("imgs", new ArrayList<String>(images));
                                            it.putExtra("position",position);
                                            getActivity().startActivity(it);
                                        }

                                    }
                                }).start();

                        JSONObject ext_param1 = data.optJSONObject("ext_param1");
                        if (ext_param1 != null) {
                            // The flag sits inside ext_param1 under the same key. True shows only
                            // the bound broker; false also fetches the recommended list.
                            isbindingbroker = ext_param1.optBoolean("ext_param1");
                            broker_id = ext_param1.optInt("id");
                            im_uuid = ext_param1.optString("im_uuid");
                            borker_name_im = ext_param1.optString("name");
                            borker_name.setText(ext_param1.optString("name"));
                            String photo = ext_param1.optString("photo");
                            borker_pic = photo;
                            // The photo is loaded only when the text is non-empty.
                            if (!photo.equals("")) {
                                TypeTool.peopleImage(getContext(), photo, borker_photo);
                            }
                            // The number and extension are joined with a comma here, while the
                            // broker list joins them with a hyphen. Once ext_param1 is present
                            // phone is at least ",", which the check in onClick reads as no number.
                            phone = ext_param1.optString("voip_no") + "," + ext_param1.optString("ext_no");
                            // Bound broker: the card is shown and the whole recommended-broker
                            // section is hidden.
                            if (isbindingbroker) {
                                ll_broker_detail_a.setVisibility(View.VISIBLE);
                                broker_ll.setVisibility(View.GONE);
                                broker_line.setVisibility(View.GONE);
                                recycleview_broker.setVisibility(View.GONE);
                                ll_borker_true.setVisibility(View.VISIBLE);
                                tv_more_broker.setVisibility(View.GONE);
                            } else {
                                // Not bound: fetches recommended brokers for this house, using
                                // pagesize and the broker_id just read.
                                getbrokerlist(data.optInt("id"));
                                broker_ll.setVisibility(View.VISIBLE);
                                broker_line.setVisibility(View.VISIBLE);
                                ll_borker_false.setVisibility(View.VISIBLE);
                                tv_more_broker.setVisibility(View.VISIBLE);
                            }
                            // Whichever branch ran, the broker card and ll_borker_true end up
                            // visible and ll_borker_false hidden.
                            ll_broker_detail_a.setVisibility(View.VISIBLE);
                            ll_borker_true.setVisibility(View.VISIBLE);
                            ll_borker_false.setVisibility(View.GONE);
                        }
                        house_id = data.optInt("id");
                        did = data.optInt("district_id");
                        pid = data.optInt("plate_id");
                        // The second assignment replaces the first, so share_title ends up holding
                        // the neighbourhood name.
                        share_title = data.optString("house_type") + " " + data.optDouble("housing_area") + "㎡";
                        share_title = data.optString("neighbourhood_name");
                        share_content = data.optString("name");
                        // The share price uses original_price followed by 万.
                        share_price = data.optDouble("original_price") + "万";
                        share_pic = data.optString("main_pic");
                        ids_proportion = data.optInt("id") + "";
                        lat = data.optDouble("lat");
                        lng = data.optDouble("lng");
                        // Recentres the map on the listing. The zoom of 17 set in initmap stays.
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
                        tv_title_top.setText(data.optString("name"));
                        JSONArray ext_param3 = data.optJSONArray("ext_param3");
                        // Tag 0 goes to the left label and tag 1 to the centre one. Each later tag
                        // overwrites the right label, so with four tags the right label shows the
                        // fourth.
                        if (ext_param3 != null && !ext_param3.equals("[]")) {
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
                        // Text summary of name, orientation, area and total price.
                        price_detail = data.optString("name") + " " + dataUtils.setOrientation(data.optInt("orientation"))
                                + " " + data.optDouble("housing_area") + "㎡ 总价" + data.optDouble("total_price") + "万";
                        tv_original_price.setText(data.optDouble("original_price") + "万");
                        // Trims a zero fraction. For example 350.0 gives "350" and prints 350万,
                        // while 350.5 keeps its decimals. Only a single "0" after the point is
                        // dropped.
                        String price = data.optDouble("total_price") + "";
                        String[] prices = price.split("\\.");
                        if (prices.length == 2) {
                            if (prices[1].equals("0")) {
                                price = prices[0];
                            }
                        }
                        Log.i("-------二手房详情总价", price);
                        current_price.setText(price + "万");
                        // Exact double comparison. When original and total are equal, iv_icon
                        // shows and the struck-through price hides; otherwise the old price shows
                        // struck out.
                        if (data.optDouble("original_price") == data.optDouble("total_price")) {
                            iv_icon.setVisibility(View.VISIBLE);
                            tv_original_price.setVisibility(View.GONE);
                        } else {
                            iv_icon.setVisibility(View.GONE);
                            tv_original_price.setVisibility(View.VISIBLE);
                        }
                        detail_house_type.setText(data.optString("house_type"));
                        detail_house_area.setText(data.optDouble("housing_area") + "㎡");
                        //房源编号
                        detail_house_sn.setText(data.optString("entrust_no"));
                        // Both record fields are kept for the record-row tap. Which one is shown
                        // depends on TOKEN_CITY below.
                        onlineRecordNum = data.optString("OnlineRecordNum");
                        OnlineRecordID = data.optString("OnlineRecordID");
                        Log.i("==9998SecondHandDetail", "TOKEN_CITY= " + DataUtils.TOKEN_CITY + " onlineRecordNum= " + onlineRecordNum+" OnlineRecordID= " + OnlineRecordID);
                        // City "3" shows the record number only when it is present.
                        if (DataUtils.TOKEN_CITY.equals("3")) {
                            if (!TextUtils.isEmpty(onlineRecordNum) && !onlineRecordNum.toLowerCase().equals("null")) {
                                house_num_hangzhou.setText(onlineRecordNum);
                            }
                        }
                        // City "1" always writes the number, and shows the QR hint only when
                        // OnlineRecordID is present.
                        if (DataUtils.TOKEN_CITY.equals("1")) {
                            detail_house_ba.setText(onlineRecordNum);
                            if (TextUtils.isEmpty(OnlineRecordID) || OnlineRecordID.toLowerCase().equals("null")) {
                                tv_erweima.setVisibility(View.GONE);
                            } else {
                                tv_erweima.setVisibility(View.VISIBLE);
                            }
                        }
                        // url720 and entrust_no both hold entrust_no. initWebView adds a new
                        // WebView to ll_vr on each call.
                        url720 = data.optString("entrust_no");
                        initWebView(url720);
                        sn = data.optString("sn");
                        entrust_no = data.optString("entrust_no");
                        detail_house_unitprice.setText(data.optInt("average_price") + "元/㎡");
                        detail_orientation.setText(dataUtils.setOrientation(data.optInt("orientation")));
                        detail_downpayment.setText(data.optDouble("preferred_reference") + "万");
                        detail_monthly_pay.setText(data.optInt("refer_monthly") + "");
                        detail_decoration.setText(dataUtils.setDecoration(data.optInt("decoration")));
                        detail_architecture_time.setText(data.optString("build_year") + "年");
                        detail_type_house.setText(dataUtils.setHouseType(data.optInt("housing_type_id")));
                        // The floor text reads "<floor label>/<total floors>层".
                        detail_floor.setText(dataUtils.setFloortype(data.optInt("floor_area")) + "/" + data.optInt("total_floor") + "层");
                        detail_metro.setText(data.optString("subways"));
                        // The description arrives as HTML and is rendered through Html.fromHtml.
                        expandableText.setText(Html.fromHtml(data.optString("detail")));

                        int ext_param6 = data.optInt("ext_param6");
                        byte64str = data.optString("ext_param10");

                        // ext_param6 equal to 1 seeds both the favourite checkbox and isremind.
                        // Any other value clears both, so both buttons start from one server flag.
                        if (ext_param6 == 1) {
                            detail_collect_button.setChecked(true);
                            isremind = true;
                        } else {
                            detail_collect_button.setChecked(false);
                            isremind = false;
                        }
                        updateRemind();
                        // Community data comes from ext_param4, held in a local named ext_param5.
                        JSONObject ext_param5 = data.optJSONObject("ext_param4");
                        if (ext_param5 != null) {
                            ext_param5.optInt("id");
                            estateid = ext_param5.optInt("id");
                            // ll_estate is made visible only here, and only when the id is
                            // non-zero.
                            if (estateid != 0) {
                                ll_estate.setVisibility(View.VISIBLE);
                            }
                            estates = ext_param5.optString("neighbourhood_name") + " " + dataUtils.setOrientation(data.optInt("orientation"))
                                    + " " + data.optDouble("housing_area") + "㎡ 总价" + data.optDouble("total_price") + "万";
                            community_name.setText(ext_param5.optString("neighbourhood_name"));
                            community_average_price.setText(ext_param5.optDouble("average_price") + "元/㎡");
                            community_addr.setText(ext_param5.optString("addr"));
                        }

                        // detail_title reads "community - name", or just the name when there is no
                        // community.
                        String estatess = (null == ext_param5 ? "" : ext_param5.optString("neighbourhood_name"));
                        if (estatess == null) {
                            estatess = "";
                        }
                        detail_title.setText((estatess.equals("") ? "" : estatess + " - ") + (data.optString("name") == null ? "" : data.optString("name")));
                        String own_evaluation = data.optString("own_evaluation");
                        // An empty value or the text null or NULL hides the owner's evaluation.
                        if (own_evaluation == null || own_evaluation.equals("") || own_evaluation.equals("null") || own_evaluation.equals("NULL")) {
                            owner_evaluation.setVisibility(View.GONE);
                        } else {
                            owner_evaluation.setVisibility(View.VISIBLE);
                            owner_evaluation_content.setText(own_evaluation);
                        }
                        // These run last, so they see the estateid and ids_proportion from this
                        // response.
                        getHouseSameCommunity();
                        getCommunityRecommenddata();
                        isComparison();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Field form of the record QR image, bound in initView. The popups use their own local
     * iv_qcode.
     */
    private ImageView iv_qcode;
    private View tv_normal_houseID, tv_hanzhou_houseID;

    /**
     * Dialog asking for a phone number. type is passed through to setInsertCustomerObtain. The
     * first button sends status 2 with whatever was typed and closes. The second sends status 1
     * only for exactly 11 characters; otherwise it shows a toast and stays open. For example,
     * "1380000" is refused and any 11-character entry goes through.
     */
    public void setCustomerVisitNumDialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        View showView = View.inflate(getActivity(), R.layout.second_hand_datail_dialog, null);
        builder.setView(showView);
        builder.setCancelable(true);
        shdd_et_sjh = (EditText) showView.findViewById(R.id.shdd_et_sjh);
        TextView shdd_tv_byl = (TextView) showView.findViewById(R.id.shdd_tv_byl);
        TextView shdd_tv_qd = (TextView) showView.findViewById(R.id.shdd_tv_qd);
        AlertDialog dlg = builder.create();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.show();
        shdd_tv_byl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = shdd_et_sjh.getText().toString().trim();
                setInsertCustomerObtain(2, mobile, type);
                dlg.dismiss();
            }
        });
        shdd_tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //核对电话号码
                mobile = shdd_et_sjh.getText().toString().trim();
                // Only the length is checked, not the characters.
                LogUtils.i("房源详情电话号码长度  " + mobile.length());
                if (!mobile.equals("") && mobile.length() == 11) {
                    setInsertCustomerObtain(1, mobile, type);
                    dlg.dismiss();
                } else {
                    ToastUtils.showShort(getActivity(), "请输入手机号码");
                }
            }
        });
    }

    /**
     * Last number typed into the contact dialog.
     */
    String mobile = "";

    /**
     * Asks the server whether to show the contact dialog for this house and the IM account. A Data
     * value of 1 or 2 opens it with that value as type; other values do nothing. Failures are
     * silent.
     */
    private void GetCustomerVisit(int id, String sn, int neighbourhood_id) {

        // The map is only serialised for the log. The query string carries the same values.
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("sn", sn);
        param.put("neighbourhood_id", neighbourhood_id);
        param.put("customer_moblie", DataUtils.imAccount);
        param.put("local_uid", "");
        LogUtils.i("房源详情是否弹出入参 " + new Gson().toJson(param));
        HttpUtils.doGet("http://api.housing.example/api/HandHouse/GetCustomerVisitNum?id=" + id
                        + "&sn=" + sn
                        + "&neighbourhood_id=" + neighbourhood_id
                        + "&customer_moblie=" + DataUtils.imAccount
                        + "&local_uid=",
                new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String retjson = response.body().string();
                        LogUtils.i("房源详情是否弹出 " + retjson);
                        GetCustomerVisitNumBean getCustomerVisitNumBean = new Gson().fromJson(retjson, GetCustomerVisitNumBean.class);
                        if (getCustomerVisitNumBean.getData() == 1) {
                            // The OkHttp thread has no Looper, so one is prepared before the
                            // dialog is built there. loop() then keeps this thread serving that
                            // looper and does not return while it runs.
                            Looper.prepare();
                            setCustomerVisitNumDialog(1);
                            Looper.loop();
                        } else if (getCustomerVisitNumBean.getData() == 2) {
                            Looper.prepare();
                            setCustomerVisitNumDialog(2);
                            Looper.loop();
                        }
                    }
                });

    }

    /**
     * Sends the typed mobile, houseId as relation_id, type and status as a GET. The cookie is sent
     * empty, and failures are silent.
     */
    private void setInsertCustomerObtain(int status, String mobile, int type) {
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("cookie", "");
        param.put("relation_id", houseId);
        param.put("type", type);
        param.put("status", status);
        LogUtils.i("房源详情留下联系方式 " + new Gson().toJson(param));
        HttpUtils.doGet("http://api.housing.example/api/HandHouse/InsertCustomerObtain?mobile=" + mobile
                        + "&cookie=" + ""
                        + "&relation_id=" + houseId
                        + "&type=" + type
                        + "&status=" + status,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String retjson = response.body().string();
                        LogUtils.i("房源详情是否弹出 " + retjson);
                        // The reply is logged and parsed into the bean.
                        GetCustomerVisitNumBean getCustomerVisitNumBean = new Gson().fromJson(retjson, GetCustomerVisitNumBean.class);
                    }
                });
    }

    /**
     * GETs one page of recommended brokers: page from pagesize, aid from the current broker_id and
     * hid from the given house. Failures are silent.
     */
    private void getbrokerlist(int hid) {
        HttpUtils.doGet(urlhead + "HandHouse/GetRecommendAgentList?page=" + pagesize + "&aid=" + broker_id + "&hid=" + hid,
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String retjson = response.body().string();
                        initbrokerdata(retjson);
                    }
                });
    }

    /**
     * On the UI thread, replaces the list and adapter on each response, then fills them from Data.
     * The layout manager's own scrolling is turned off.
     */
    private void initbrokerdata(final String retjson) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jb = new JSONObject(retjson);
                    // A new list and a new adapter, so rows from the previous page do not remain.
                    brokerBeanList = new ArrayList<>();
                    secondBrokerAdapter = new SecondBrokerAdapter(getActivity(), getActivity(), brokerBeanList);
                    CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
                    layoutManager.setScrollEnabled(false);
                    recycleview_broker.setLayoutManager(layoutManager);
                    if (secondBrokerAdapter != null) {
                        recycleview_broker.setAdapter(secondBrokerAdapter);
                    }
                    int code = jb.optInt("Code");
                    if (code == 100) {
                        JSONArray data = jb.optJSONArray("Data");
                        if (data != null && !data.equals("[]")) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = data.optJSONObject(i);
                                int id = object.optInt("id");
                                String im_uuid = object.optString("im_uuid");
                                String name = object.optString("name");
                                String photo = object.optString("photo");
                                // Here number and extension are joined with a hyphen, unlike the
                                // comma used for the bound broker.
                                String phone = object.optString("voip_no") + "-" + object.optString("ext_no");
                                String ext_param8 = object.optString("ext_param8");
                                String QualityCodeFile = object.optString("QualityCodeFile");
                                int city_id = object.optInt("city_id");

                                List<String> tags = new ArrayList<>();
                                List<String> comment_tag_lists = new ArrayList<>();

                                JSONArray jsarr = object.optJSONArray("tag_list");
                                JSONArray comarr = object.optJSONArray("comment_tag_list");
                                if (jsarr != null && !jsarr.equals("[]")) {
                                    for (int j = 0; j < jsarr.length(); j++) {
                                        JSONObject optJSONObject = jsarr.optJSONObject(j);
                                        tags.add(optJSONObject.optString("tag_name"));
                                    }
                                }

                                if (comarr != null && !comarr.equals("[]")) {
                                    for (int j = 0; j < comarr.length(); j++) {
                                        JSONObject optJSONObject = comarr.optJSONObject(j);
                                        comment_tag_lists.add(optJSONObject.optString("tag_name"));
                                    }
                                }
                                BrokerBean brokerBean = new BrokerBean(id, im_uuid, name, photo, phone, tags, comment_tag_lists, ext_param8, QualityCodeFile,city_id);
                                brokerBeanList.add(brokerBean);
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
     * Counts seconds on screen. Each run adds one and reposts itself 1000 ms later, so it keeps
     * going until removeCallbacks is called in setLeavepage or onDestroy.
     */
    private Runnable mCounter = new Runnable() {
        @Override
        public void run() {
            mCount++;
            Log.d("当前计数值:", mCount + "");
            mHander.postDelayed(this, 1000);
        }
    };
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it.
     */
    private Handler mHander = new Handler();
    private ImageView iv_bargaining;
    /**
     * String form of the id from the extras, used for the detail request and as relation_id.
     */
    private String houseId = "";
    /**
     * did and pid are the district and plate ids from the detail, passed to the surroundings map.
     */
    private int did;
    private int pid;
    /**
     * Community id from the detail, passed to map search.
     */
    private int neighbourhood_id = 0;
    /**
     * Compare ids read once in initView and passed to the compare screen.
     */
    private String proportion;
    private LinearLayout broker_ll;
    private View broker_line;
    /**
     * Starts at 1, so the video icon stays in its layout state until the detail sets the value.
     */
    private int ext_islittleVR = 1;

    private ImageView iv_white_chat;
    private ImageView iv_back_chat;
    private TextView owner_evaluation_content;
    private LinearLayout owner_evaluation;
    private LinearLayout ll_estate;
    private TextView tv_remind_update;
    private LinearLayout ll_proportion;
    private TextView tv_original_price;
    private ImageView iv_video_img;
    private Banner banner;
    private ImageView ll_proportion_img;
    private TextView round_red_02;
    private TextView round_red_03;
    /**
     * House sn from the detail. It is the key for the favourite and reminder toggles and goes in
     * the IM Bundle.
     */
    private String sn;
    /**
     * VR address from the detail. It stays null until then, and goVr refuses null.
     */
    private String VR_url = null;


    /**
     * EventBus delivers on the main thread. A number of 0 hides both unread dots, and any other
     * number shows them. Events arrive only between onStart and onStop.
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

    /**
     * Shares the listing as an applet page whose path carries house_id and FYclass=es, titled
     * share_title with share_pic as its image.
     */
    private void share(SHARE_MEDIA share_mediaType) {
        String path = "/pages/houseDetails/houseDetails?houseId=" + house_id + "&FYclass=es";
        ShareUtils.shareWeChatApplet(getActivity(),share_title,path,share_pic);
    }

    /**
     * Registers for unread-count events and sets the dots from IMtool's current MSG_NUMBER,
     * covering counts that changed while the fragment was stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (IMtool.getInstance(getClass()).MSG_NUMBER == 0){
            round_red_02.setVisibility(View.GONE);
            round_red_03.setVisibility(View.GONE);
        }else {
            round_red_02.setVisibility(View.VISIBLE);
            round_red_03.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // Balances the register in onStart. EventBus refuses to register the same subscriber
        // twice, so the two calls must stay paired.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * GETs all second-hand houses (type=1) of community estateid. The JSON is parsed on the OkHttp
     * thread; the beans are built on the UI thread and appended to houseSameCountryList.
     */
    private void getHouseSameCommunity() {
        HttpUtils.doGet("http://api.housing.example/api/Neighbourhood/AllHouse?type=1&nid=" + estateid, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("----------", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                try {
                    final JSONObject jsob = new JSONObject(retjson);
                    if (jsob != null && jsob.optInt("Code") == 100) {
                        JSONObject dataobj = jsob.optJSONObject("Data");
                        if (dataobj != null) {
                            final JSONArray jsonarr = dataobj.optJSONArray("List");
                            // The adapter and its click listener are attached only when the list
                            // is non-empty, so an empty community leaves the RecyclerView without
                            // an adapter.
                            if (jsonarr != null && !jsonarr.toString().equals("[]")) {
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        houseSameCountryAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                                            @Override
                                            public void onClick(int position, SecondhandBean bean) {
                                                JumpUtils.toSecondHandDetailActivity(getActivity(),bean.getId(),"二手房详情");
                                            }
                                        });
                                        recycleview_house_same_country.setAdapter(houseSameCountryAdapter);
                                        for (int i = 0; i < jsonarr.length(); i++) {
                                            JSONObject jsobItem = jsonarr.optJSONObject(i);
                                            int id = jsobItem.optInt("id");
                                            String name = jsobItem.optString("name");
                                            String main_pic = jsobItem.optString("main_pic");
                                            String house_type = jsobItem.optString("house_type");
                                            Double housing_area = jsobItem.optDouble("housing_area");
                                            int orientation = jsobItem.optInt("orientation");
                                            Double total_price = jsobItem.optDouble("total_price");
                                            // average_price and status are read as doubles and cut
                                            // to int, so 23456.7 becomes 23456.
                                            int average_price = (int) jsobItem.optDouble("average_price");
                                            String neighbourhood_name = jsobItem.optString("neighbourhood_name");
                                            int status = (int) jsobItem.optDouble("status");

                                            List<String> tags = new ArrayList<>();
                                            JSONArray ext_param1 = jsobItem.optJSONArray("ext_param1");

                                            if (ext_param1 != null) {
                                                for (int j = 0; j < ext_param1.length(); j++) {
                                                    JSONObject optJSONObject = ext_param1.optJSONObject(j);
                                                    tags.add(optJSONObject.optString("tag_name"));
                                                }
                                            }
                                            String house_num = jsobItem.optString("ext_param3");
                                            String floor = jsobItem.optString("ext_param4");
                                            String VR_url = jsobItem.optString("VR_url");

                                            // Built with the neighbourhood name, tags, status,
                                            // house number, floor and VR address of each row.
                                            houseSameCountryList.add(new SecondhandBean(1, 0, id, name, main_pic, house_type, housing_area,
                                                    orientation, total_price.doubleValue(), average_price, 0, neighbourhood_name, tags, status, house_num, floor, VR_url));
                                        }
                                        houseSameCountryAdapter.notifyDataSetChanged();
                                    }
                                });

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * GETs eight communities recommended around estateid. Failures are silent.
     */
    private void getCommunityRecommenddata() {
        HttpUtils.doGet(urlhead + "Neighbourhood/GetRecommendList?pagesize=8&neibourhoodId=" + estateid,
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String retjson = response.body().string();
                        initCommunitydata(retjson);
                    }
                });
    }

    /**
     * On the UI thread, attaches the community adapter with its click listener, then appends each
     * Data.List entry as an EstateBean and notifies. Tapping a row opens that community.
     */
    private void initCommunitydata(final String retjson) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
                    layoutManager.setScrollEnabled(false);
                    recycleview_community.setLayoutManager(layoutManager);
                    aroundCommunityAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<EstateBean>() {
                        @Override
                        public void onClick(int position, EstateBean bean) {
                            JumpUtils.toEstateDetailActivity(getActivity(),bean.id,"二手房详情");
                        }
                    });
                    recycleview_community.setAdapter(aroundCommunityAdapter);

                    JSONObject jb = new JSONObject(retjson);
                    int code = jb.optInt("Code");
                    if (code == 100) {
                        JSONObject data = jb.optJSONObject("Data");
                        if (data != null) {
                            JSONArray list = data.optJSONArray("List");
                            if (list != null && !list.equals("[]")) {
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject object = list.optJSONObject(i);
                                    int id = object.optInt("id");
                                    String neighbourhood_name = object.optString("neighbourhood_name");
                                    String main_pic = object.optString("main_pic");
                                    String district_name = object.optString("district_name");
                                    String plate_name = object.optString("plate_name");
                                    int average_price = object.optInt("average_price");
                                    int build_begin_year = object.optInt("build_begin_year");
                                    // sell_num and rent_num are read as doubles and cut to int.
                                    int sell_num = (int) object.optDouble("sell_num");
                                    int rent_num = (int) object.optDouble("rent_num");
                                    int status = object.optInt("status");
                                    EstateBean estateBean = new EstateBean(id, neighbourhood_name, main_pic, district_name, plate_name, build_begin_year, average_price, sell_num, rent_num, status);
                                    aroundCommunityList.add(estateBean);
                                }
                            }
                        }

                    }
                    aroundCommunityAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets DataUtils.IS_UPDATE each time the fragment resumes.
        DataUtils.IS_UPDATE = true;
        // Forwards the lifecycle so the map resumes drawing.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the map view's state in the same Bundle that initView passes back to its
        // onCreate.
        mMapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the counter so no runnable runs after the fragment is destroyed.
        mHander.removeCallbacks(mCounter);
        mMapView.onDestroy();
        if (mWebView != null) {
            // Loads a blank page and clears the history, then detaches the view from its parent
            // before destroy, since WebView must not be attached when it is destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    //初始化地图
    private void initmap() {
        // Sets zoom 17 and centres on the default lat and lng. initdata moves the camera once the
        // detail arrives.
        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setOnMarkerClickListener(this);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        amapstyle();
    }

    private void amapstyle() {
        mUiSettings = aMap.getUiSettings();
        // Hides the zoom buttons, leaving gesture zoom in place.
        mUiSettings.setZoomControlsEnabled(false);
    }

    /**
     * Set to true once the detail has a real VR_url, and never set back to false.
     */
    private boolean IS_VR = false;

    /**
     * Binds the header, price, attribute, calculator, broker and community views that initdata
     * fills, and sets their click listeners.
     */
    private void newinitview() {
        iv_share_white = (ImageView) findViewById(R.id.iv_share);
        iv_share_white.setOnClickListener(this);
        iv_share_black = (ImageView) findViewById(R.id.iv_share_black);
        iv_share_black.setOnClickListener(this);

        detail_title = (TextView) findViewById(R.id.detail_title);
        tv_title_top = (TextView) findViewById(R.id.tv_title_top);
        tv_line = (TextView) findViewById(R.id.tv_line);
        detail_tag_left = (TextView) findViewById(R.id.detail_tag_left);
        detail_tag_center = (TextView) findViewById(R.id.detail_tag_center);
        detail_tag_right = (TextView) findViewById(R.id.detail_tag_right);

        detail_collect_button = (CheckBox) findViewById(R.id.detail_collect_button);
        detail_collect_button.setOnClickListener(this);

        current_price = (TextView) findViewById(R.id.current_price);
        detail_house_type = (TextView) findViewById(R.id.detail_house_type);
        detail_house_area = (TextView) findViewById(R.id.detail_house_area);
        detail_house_sn = (TextView) findViewById(R.id.detail_house_sn);
        detail_house_ba = (TextView) findViewById(R.id.detail_house_ba);

        detail_house_unitprice = (TextView) findViewById(R.id.detail_house_unitprice);
        detail_orientation = (TextView) findViewById(R.id.detail_orientation);
        detail_downpayment = (TextView) findViewById(R.id.detail_downpayment);
        detail_monthly_pay = (TextView) findViewById(R.id.detail_monthly_pay);
        detail_decoration = (TextView) findViewById(R.id.detail_decoration);
        detail_architecture_time = (TextView) findViewById(R.id.detail_architecture_time);
        detail_type_house = (TextView) findViewById(R.id.detail_type_house);
        detail_floor = (TextView) findViewById(R.id.detail_floor);
        detail_metro = (TextView) findViewById(R.id.detail_metro);
        houseloan_calculator = (ImageView) findViewById(R.id.houseloan_calculator);
        expenses_calculator = (ImageView) findViewById(R.id.expenses_calculator);
        false_report = (ImageView) findViewById(R.id.false_report);
        expandableText = (ExpandableTextView) findViewById(R.id.expandableText);
        broker_exchange = (TextView) findViewById(R.id.broker_exchange);
        community_name = (TextView) findViewById(R.id.community_name);
        community_addr = (TextView) findViewById(R.id.community_addr);
        community_average_price = (TextView) findViewById(R.id.community_average_price);

        aMap_more = (TextView) findViewById(R.id.aMap_more);
        aMap_more.setOnClickListener(this);
        community_name.setOnClickListener(this);
        houseloan_calculator.setOnClickListener(this);
        expenses_calculator.setOnClickListener(this);

        false_report.setOnClickListener(this);

        broker_exchange.setOnClickListener(this);


        ll_borker_true = (LinearLayout) findViewById(R.id.ll_borker_true);
        ll_borker_false = (LinearLayout) findViewById(R.id.ll_borker_false);
        ll_broker_detail_a = (LinearLayout) findViewById(R.id.ll_broker_detail_a);
        borker_photo = (CircleImageView) findViewById(R.id.borker_photo);
        borker_name = (TextView) findViewById(R.id.borker_name);
        ll_broker_detail_a.setOnClickListener(this);
    }

    /**
     * Marks the compare icon as added when ids_proportion is in the stored list. It does not
     * change the icon otherwise.
     */
    private void isComparison() {
        SharedPreferences r = getActivity().getSharedPreferences("proportions", Activity.MODE_PRIVATE);
        String ids = r.getString("houseids", "");
        if (ids != "") {
            String[] split = ids.split(",");
            boolean is_exist = false;
            for (int i = 0; i < split.length; i++) {
                // Each entry must match exactly, so id 3 does not match 34.
                if (split[i].equals(ids_proportion)) {
                    is_exist = true;
                }
            }
            if (is_exist) {
                ll_proportion_img.setImageDrawable(getResources().getDrawable(R.mipmap.add_comparison_n));
            }
        }
    }

    /**
     * Every option of the share dialog goes through share with its media value.
     */
    private void shareDialog() {
        new ShareDialog(getActivity(),false) {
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
     * Creates a WebView that fills ll_vr and loads the VR page for the given id; the parameter
     * named phone carries url720. Navigation stays inside it through CustomWebViewClient.
     */
    private void initWebView(final String phone) {
        mWebView = new WebView(getActivity());
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_vr.addView(mWebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        //缩放操作
        webSettings.setUseWideViewPort(true);
        // Zoom is off and text zoom is fixed at 100 percent, so the system font size does not
        // rescale the VR page.
        webSettings.setSupportZoom(false);// 支持缩放，默认为true。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setTextZoom(100);
        mWebView.setWebViewClient(new CustomWebViewClient());
        // The page address is built from the id, so it changes with each listing's entrust number.
        String url = "http://app.housing.example:9191/VRInfo/" + phone + "/index.html";
        mWebView.loadUrl(url);
    }

    private MyScrollView scrollView;

    /**
     * Second IM entry, bound in initView and routed to the same broker chat as ll_im.
     */
    private LinearLayout ll_im_two;

}
