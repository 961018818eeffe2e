/*
 * Shows a sale price comparison for one house: onCreate reads the "house_sn" extra, and
 * requestData fetches the comparison over HTTP. The response callback parses the JSON into the
 * activity's fields. After each group of fields is filled, it posts a message to the static
 * handler, whose handleMessage calls the matching method that writes those fields into the views.
 * The fields are therefore shared state: the callback writes them, and only the message-driven
 * methods read them. The handler reaches the activity through the static weak reference set in
 * onCreate.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.HorizontalBarSecondView;
import v.xinyi.ui.base.widget.HorizontalBarView;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.utils.LogUtils;

public class SellCompareActivity extends Activity {
    /**
     * Message codes; each one selects one of the four view-updating methods in handleMessage.
     */
    private static final int MSG_UPDATE_CHART = 1;
    private static final int MSG_PRICE_COMPARE = 2;
    private static final int MSG_MY_HOUSE = 3;
    private static final int MSG_SAME_REGION_COMPARE = 4;
    /**
     * Static so the static handler can reach the activity; reassigned on each onCreate, so it
     * points at the most recently created instance.
     */
    private static WeakReference<SellCompareActivity> weakReference;
    @BindView(R.id.tv_info_title)
    TextView tv_info_title;
    @BindView(R.id.chart)
    HorizontalBarView chart;
    @BindView(R.id.tv_same_house_num)
    TextView tv_same_house_num;
    @BindView(R.id.tv_high_count)
    TextView tv_high_count;
    @BindView(R.id.tv_less_count)
    TextView tv_less_count;
    @BindView(R.id.xq_name)
    TextView xq_name;
    @BindView(R.id.tv_house_type)
    TextView tv_house_type;
    @BindView(R.id.tv_house_area)
    TextView tv_house_area;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.barView)
    HorizontalBarSecondView barView;
    private int houseCount;
    private int lesscount;
    private int greatercount;
    private String neighbourhood_name,house_type,housing_area;
    private int total_price;
    /**
     * Holds three values in a fixed order, paired by index with the three names set in
     * showSameHoseType.
     */
    private List<Integer> prices = new ArrayList<>();
    /**
     * Chooses which suffix myHouse shows; it is set from the response before MSG_MY_HOUSE is
     * posted.
     */
    private boolean ishigh = false;
    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.company.example/api/";
    private List<SecondhandBean> beans;
    private String house_sn;
    /**
     * Holds no reference to the activity except through weakReference, so a queued message has no
     * strong path to the activity.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SellCompareActivity activity = weakReference.get();
            // The activity may have been collected between posting and handling, and the message
            // is then dropped.
            if (activity == null) {
                return;
            }
            if (msg.what == MSG_UPDATE_CHART){
                LogUtils.w("handler");
                activity.showSameHoseType();
            }
            else if(msg.what == MSG_PRICE_COMPARE){
                activity.priceCompareNum();
            }
            else if(msg.what == MSG_MY_HOUSE){
                activity.myHouse();
            }else if (msg.what == MSG_SAME_REGION_COMPARE){
                activity.showSameQuSameHouse();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_compare);
        StatusBarUtil.setColor(SellCompareActivity.this, getResources().getColor(R.color.lucency));//设置状态栏颜色
        ButterKnife.bind(this);
        // Set before requestData so the handler can resolve the activity when the first response
        // message arrives.
        weakReference = new WeakReference<>(this);
        tv_info_title.setText("售价比较");
        house_sn = getIntent().getStringExtra("house_sn");
        LogUtils.w("SellCompareActivity:house_sn=" + house_sn);
        requestData();
    }

    private void requestData() {
        // house_sn is appended as is; if the extra is missing, string concatenation inserts the
        // text null.
        String params = "appointmententrust/GetContrast?house_sn="+house_sn;
        HttpUtils.doGet(urlhead + params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    LogUtils.w("SellCompareActivity: requestData onResponse");
                    JSONObject allJson = new JSONObject(response.body().string());
                    int code = allJson.optInt("Code");
                    // Only code 100 is processed; any other code, or a missing Data object, leaves
                    // the screen without updates.
                    if (code == 100) {
                        JSONObject dataJson = allJson.optJSONObject("Data");
                        if (dataJson != null) {
                            double averageprice = dataJson.optDouble("averageprice");
                            double nPrice = dataJson.optDouble("NP");
                            double pAP = dataJson.optDouble("PAP");
                            // Example: averageprice 5200 and NP 4800 give ishigh true; equal
                            // values give false.
                            if (averageprice > nPrice) {
                                ishigh = true;
                            } else ishigh = false;
                            prices.clear();
                            // The casts truncate toward zero, so 4999.9 becomes 4999; a missing
                            // key makes optDouble return NaN, which casts to 0.
                            prices.add((int) averageprice);
                            prices.add((int) nPrice);
                            prices.add((int)pAP );
                            // Posted as soon as prices is filled, so the chart can update while
                            // parsing continues; messages already posted are still handled even if
                            // a later step throws.
                            handler.sendEmptyMessage(MSG_UPDATE_CHART);
                            houseCount = dataJson.optInt("HouseCount");
                            // Unlike optInt, getInt throws when the key is missing or not numeric,
                            // which jumps to the catch and skips every message not yet posted.
                            lesscount = dataJson.getInt("lesscount");
                            greatercount = dataJson.getInt("greatercount");
                            handler.sendEmptyMessage(MSG_PRICE_COMPARE);
                            JSONObject houseinfoJson = dataJson.optJSONObject("houseinfo");
                            house_type = houseinfoJson.optString("house_type");
                            housing_area = houseinfoJson.optString("housing_area");
                            neighbourhood_name = houseinfoJson.optString("neighbourhood_name");
                            total_price = houseinfoJson.optInt("total_price");
                            handler.sendEmptyMessage(MSG_MY_HOUSE);
                            JSONArray jsonArray = dataJson.optJSONArray("houselist");
                            beans = new ArrayList<>();
                            // Each entry must have all five keys, because getInt, getDouble and
                            // getString throw on a missing one; the entries parsed so far are then
                            // not shown, since MSG_SAME_REGION_COMPARE is never posted.
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                SecondhandBean bean = new SecondhandBean();
                                bean.setTotal_price(object.getInt("total_price"));
                                bean.setAverage_price(object.getInt("average_price"));
                                bean.setHousing_area(object.getDouble("housing_area"));
                                bean.setHouse_type( (object.getString("house_type")));
                                bean.setNeighbourhood(object.getString("neighbourhood_name"));
                                beans.add(bean);
                            }
                            handler.sendEmptyMessage(MSG_SAME_REGION_COMPARE);
                        }

                    }

                } catch (Exception e) {

                }
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 绘制同户型的柱状图
     */
    private void showSameHoseType() {
        // Three vertical lines, one for each of the three bars named below.
        chart.setVerticalLineNum(3);
        List<String> respectName = new ArrayList<>();
        respectName.add("我的房源");
        respectName.add("小区同户型房源");
        respectName.add("周边同户型房源");
        chart.setRespectName(respectName);
        // Passes the shared prices list itself, so its order must match respectName.
        chart.setRespectTargetNum(prices);//这里绘制柱状图
    }

    /**
     * 设置同区房源
     */
    private void showSameQuSameHouse() {
        // beans is fully built before MSG_SAME_REGION_COMPARE is posted.
        barView.setHouseData(beans);
    }

    /**
     * 绘制我的房屋
     */
    private void myHouse() {
        xq_name.setText(neighbourhood_name);
        tv_house_type.setText(house_type);
        tv_house_area.setText(housing_area + "平");
        String s1 = String.valueOf(total_price) + "万" + "偏高";
        String s2 = String.valueOf(total_price) + "万" + "偏低";
        // The span covers the last two characters, the high or low suffix: total_price 350 gives
        // "350万偏高", which has length 6, so the span runs from 4 to 6.
        tv_total_money.setText(ishigh ? getSpannableString(s1, s1.length() - 2, s1.length()) : getSpannableString(s2, s2.length() - 2, s2.length()));

    }

    /**
     * 绘制对比信息
     */
    private void priceCompareNum() {
        // Shrinks the single character at index 1 to 60% size.
        tv_same_house_num.setText(getSpannableString(String.valueOf(houseCount) + "套", 1, 2));
        tv_less_count.setText(getSpannableString(String.valueOf(lesscount) + "套", 1, 2));
        tv_high_count.setText(getSpannableString(String.valueOf(greatercount) + "套", 1, 2));
    }

    @NonNull
    private SpannableString getSpannableString(String msg, int start, int end) {
        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(new RelativeSizeSpan(0.6F), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
