/*
 * Shows a standalone screen listing commercial new-house projects and opens a project's detail
 * page when an item is clicked. onCreate binds views with ButterKnife, sets the title, wires the
 * adapter and the refresh and load-more listener, then requests page 1. requestHouse only goes to
 * the network for page 1; any later page posts 202, which turns load-more off. Each parsed project
 * becomes a type-5 SecondhandBean with a prefixed image path, hot line and price text. The results
 * are posted to a main-thread handler that fills beanList and switches between the loading, empty
 * and list views.
 */
package v.xinyi.ui.home.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.OnClickUtils;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.util.SecondHomeAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * 商用新房列表页
 */
public class BusinessNewHouseActivity extends Activity {
    private static final String TAG = "new-house";
    /**
     * Server image paths are relative, so this prefix is added to each main_pic to form the URL
     * the adapter loads.
     */
    private static final String IMAGE_PRE = "http://img.housing.example/";
    @BindView(R.id.rv_house)
    XRecyclerView rv_house;
    @BindView(R.id.tv_info_title)
    TextView tv_info_title;
    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.ll_loading)
    View ll_loading;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    private int currentPage = 1;
    /**
     * isFresh starts false, so the first page's result goes through the handler's load-more branch
     * rather than refreshComplete.
     */
    private boolean isFresh = false;
    private SecondHomeAdapter homeAdapter;
    private List<SecondhandBean> beanList = new ArrayList<SecondhandBean>();
    private String urlhead = "http://api.housing.example/api/";
    private int totalPage = 1;
    private int pagesize = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_new_house);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        // Binding must follow setContentView so the view ids can be found in the inflated layout,
        // and it must come before any bound field is used below.
        ButterKnife.bind(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_info_title.setText("新房");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_house.setLayoutManager(linearLayoutManager);
        rv_house.setRefreshProgressStyle(22);
        rv_house.setLoadingMoreProgressStyle(25);

        homeAdapter = new SecondHomeAdapter(this, beanList);
        homeAdapter.setShowLable(false);
        homeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
            @Override
            public void onClick(int position, SecondhandBean bean) {
                if (OnClickUtils.isFastClick()) {
                    //房源点击进入详情
                    JumpUtils.toSecondHandDetailActivity(BusinessNewHouseActivity.this, bean.getIdStr(), false, true, false, "商用买卖列表");
                }
            }
        });
        rv_house.setAdapter(homeAdapter);

        rv_house.setRefreshProgressStyle(22);
        rv_house.setLoadingMoreProgressStyle(25);
        rv_house.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新数据
                currentPage = 1;
                isFresh = true;
                requestHouse(currentPage);
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                currentPage++;
                requestHouse(currentPage);
            }
        });

        requestHouse(currentPage);
    }

    /**
     * 请求新房列表
     */
    private void requestHouse(final int current) {
        // The loading view is shown for every call, including later pages that never reach the
        // network.
        ll_loading.setVisibility(View.VISIBLE);
        // Pages after the first are not fetched. For example, the first load-more raises
        // currentPage to 2, which posts 202, and the handler then sets no-more.
        if (current > 1) {
            handler.sendEmptyMessage(202);
            return;
        }
        Log.e("recommend", urlhead + "HandHouse/NewHosueList?page=" + current + "&pageSize=" + pagesize);
        HttpUtils.doGet(urlhead + "HandHouse/NewHosueList?page=" + current + "&pageSize=" + pagesize, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "BillboardRecomFragment.class.getSimpleName()" + e.toString());
                // 203 hides the loading view and shows a failure toast.
                handler.sendEmptyMessage(203);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject obj;
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray data = jsonObject.optJSONArray("Data");
                    if (data != null) {
                        List<SecondhandBean> newList = new ArrayList<SecondhandBean>();
                        // An empty array posts 201 with the page in arg1, so a page-1 reload also
                        // clears any old items.
                        if (data == null || data.toString().equals("[]")) {
                            //集合为空
                            handler.obtainMessage(201, current, 0).sendToTarget();
                        } else {
                            for (int i = 0; i < data.length(); i++) {
                                obj = data.optJSONObject(i);
                                int id = (int) obj.optDouble("id");//楼盘id
                                String name = obj.optString("name");//楼盘名
                                String main_pic = obj.optString("main_pic");//图片地址
                                String avg_price = obj.optString("avg_price");//参考价格
                                String addr = obj.optString("addr");
                                int status = (int) obj.optDouble("status");
                                List<String> label = new ArrayList<>();
                                JSONArray ext_param1JsonArr = obj.optJSONArray("ext_param1");
                                if (ext_param1JsonArr != null) {
                                    for (int j = 0; j < ext_param1JsonArr.length(); j++) {
                                        JSONObject ext_param1JsonObj = ext_param1JsonArr.optJSONObject(j);
                                        String tag_name = ext_param1JsonObj.optString("tag_name");
                                        label.add(tag_name);
                                    }
                                }
                                int ext_param2 = obj.optInt("ext_param2");
                                String ext_param3 = obj.optString("ext_param3");
                                String ext_param4 = obj.optString("ext_param4");
                                SecondhandBean bean;//type == 5是新房
                                // Fields a new house lacks, such as type text, area and prices,
                                // are passed as zero or empty. The address goes where the sale
                                // list passes the neighbourhood name, and the numeric price is
                                // replaced by the text set below.
                                bean = new SecondhandBean(5, ext_param2, id, name, IMAGE_PRE + main_pic, "", 0d, 0, 0d, 0, 0, addr, label, status, ext_param3, ext_param4, "");
                                bean.setIdStr(String.valueOf(id));//字符串
                                // The project's mobile field is stored as the bean's hot line.
                                bean.setHot_line(obj.optString("mobile"));//热线电话
                                bean.setAverage_price_str(avg_price);//参考价格

                                newList.add(bean);
                            }
                            handler.obtainMessage(200, current, 0, newList).sendToTarget();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    handler.sendEmptyMessage(203);
                }
            }
        });

    }

    /**
     * 201 means an empty list, 200 means data loaded, 203 means the request failed, and any other code (202 from requestHouse)
     * just stops load-more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 201) {
                // Only page 1 clears the old items, so an empty result never drops pages that are
                // already shown.
                if (msg.arg1 == 1) {
                    beanList.clear();
                    homeAdapter.notifyDataSetChanged();
                }
                ll_no_data.setVisibility(View.VISIBLE);
                ll_loading.setVisibility(View.GONE);
                rv_house.setVisibility(View.GONE);
            } else if (msg.what == 200) {
                if (msg.arg1 == 1) {
                    beanList.clear();
                }
                beanList.addAll((List<SecondhandBean>) msg.obj);
                ll_no_data.setVisibility(View.GONE);
                ll_loading.setVisibility(View.GONE);
                rv_house.setVisibility(View.VISIBLE);
                // The load is finished as a refresh only after onRefresh, which set isFresh.
                // Otherwise load-more is ended or turned off by comparing currentPage with
                // totalPage.
                if (isFresh) {
                    rv_house.refreshComplete();
                } else {
                    if (currentPage >= totalPage) {
                        rv_house.setNoMore(true);
                    } else {
                        rv_house.loadMoreComplete();
                    }
                }
                homeAdapter.notifyDataSetChanged();
            } else if (msg.what == 203) {
                ll_loading.setVisibility(View.GONE);
                // On failure the list keeps its old items. Only a pending pull-refresh spinner is
                // stopped.
                if (isFresh) {
                    rv_house.refreshComplete();
                }
                Toast.makeText(BusinessNewHouseActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                rv_house.setNoMore(true);
            }
        }

    };
}
