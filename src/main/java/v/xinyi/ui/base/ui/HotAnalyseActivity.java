/*
 * Shows the heat figures for one house. onCreate reads the house_sn extra and requests the
 * figures, and the OkHttp callback parses the reply into instance fields and a list of
 * SecondhandBean entries. The callback never touches views itself. It sends MSG_VIEW_NUM to a
 * static Handler, which reaches the activity through a static weak reference and then fills the
 * two count labels, the community name and the RecyclerView. Only a reply with Code 100 and a Data
 * object reaches the views.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import v.xinyi.ui.base.adapter.BrowseAdapter;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.utils.LogUtils;

/**
 * 热度分析
 */
public class HotAnalyseActivity extends Activity {

    @BindView(R.id.tv_browse_house_num)
    TextView tv_browse_house_num;
    @BindView(R.id.tv_browse_num)
    TextView tv_browse_num;
    @BindView(R.id.xq_name)
    TextView xq_name;
    @BindView(R.id.rv_browse)
    RecyclerView rv_browse;
    @BindView(R.id.tv_info_title)
    TextView tv_info_title;


    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.realty.example/api/";
    /**
     * Lets the static handler reach the activity without keeping it alive. It is replaced in each
     * onCreate, so with several instances only the latest one is updated.
     */
    private static WeakReference<HotAnalyseActivity> activityWeakReference;
    private String house_sn;

    /**
     * Filled from house_visit and shown in tv_browse_num. seetotal comes from house_see and goes
     * to tv_browse_house_num.
     */
    private int visittotal;
    private int seetotal;
    private String xqName;

    private List<SecondhandBean> mList = new ArrayList<SecondhandBean>();

    private static final int MSG_VIEW_NUM = 0;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that initialises
     * the class. Being static, it holds no reference to any activity.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been collected, in which case the message is dropped.
            HotAnalyseActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_VIEW_NUM:
                    LogUtils.w("HotAnalyseActivity: handler");
                    // For example, house_see 12 and house_visit 30 show as 12次 and 30次.
                    activity.tv_browse_house_num.setText(activity.seetotal + "次");
                    activity.tv_browse_num.setText(activity.visittotal + "次");
                    activity.xq_name.setText(activity.xqName);
                    // A new layout manager and adapter are set on each message, so the list shown
                    // is whatever mList holds at that moment.
                    activity.rv_browse.setLayoutManager(new LinearLayoutManager(activity));
                    activity.rv_browse.setAdapter(new BrowseAdapter(activity, activity.mList));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_analyse);
        //改变系统颜色
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.lucency));
        ButterKnife.bind(this);
        // Set before requestData so that the reference exists when the reply's message arrives.
        activityWeakReference = new WeakReference<HotAnalyseActivity>(this);

        tv_info_title.setText("热度分析");
        // A missing extra gives null, which string concatenation turns into the text null in the
        // request URL.
        house_sn = getIntent().getStringExtra("house_sn");
        LogUtils.w("HotAnalyseActivity:house_sn=" + house_sn);
        requestData();
    }

    private void requestData() {
        HttpUtils.doGet(urlhead + "appointmententrust/HouseholdHeat?house_sn=" + house_sn, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged, and the screen keeps its layout defaults.
                LogUtils.w("HotAnalyseActivity onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.w("HotAnalyseActivity onResponse");
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    LogUtils.w("jsonobject : "+ jsonObject.toString());
                    // Any other code, or a missing Data object, ends here with no message sent.
                    if (jsonObject.optInt("Code") == 100) {
                        JSONObject object = jsonObject.optJSONObject("Data");
                        if (object != null) {
                            JSONArray jsonArray = object.optJSONArray("vlist");
                            visittotal = object.optInt("house_visit");
                            seetotal = object.optInt("house_see");
                            // Cleared first so a repeated reply replaces the entries instead of
                            // adding to them.
                            mList.clear();
                            // If vlist is absent, jsonArray is null and the length call throws.
                            // The catch below then ends the callback without sending a message.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = jsonArray.getJSONObject(i);
                                SecondhandBean bean = new SecondhandBean();
                                bean.setHouse_type(object1.optString("house_type"));
                                bean.setNeighbourhood_name(object1.optString("neighbourhood_name"));
                                bean.setHousing_area(object1.optDouble("housing_area"));
                                bean.setTotal_price(object1.optInt("total_price"));
                                // View and visit counts for each entry come from ext_param1 and
                                // ext_param2 respectively.
                                bean.setView_num(object1.optInt("ext_param1"));
                                bean.setVisit_num(object1.optInt("ext_param2"));
                                bean.setNeighbourhood_name(object1.optString("neighbourhood_name"));
                                mList.add(bean);
                            }
                            // The community label comes from the first entry, or is empty when the
                            // list is empty.
                            xqName = mList.isEmpty() ? "" : mList.get(0).getNeighbourhood_name();
                            handler.sendEmptyMessage(MSG_VIEW_NUM);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void click(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

}
