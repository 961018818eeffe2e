/*
 * Shows a paged list of report entries in one of three categories, picked with tabs. onCreate
 * binds views and sets up the pull-to-refresh list, then requests the customer detail. Only when
 * that answer supplies the phone number does it load the first page, so every list request depends
 * on that call finishing first. The paging state lives in fields that initNetData reads on each
 * request: type, pageIndex, pageSize and phone. Refresh and tab clicks set pageIndex back to 1,
 * and that makes the response handler replace the list instead of appending to it. Network
 * callbacks arrive off the UI thread and switch back with runOnUiThread before touching views or
 * dataList.
 */
package v.xinyi.ui.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.home.adapter.ReportListAdapter;
import v.xinyi.ui.home.bean.ReportListBean;
import v.xinyi.ui.utils.GsonUtils;

public class ReportListActivity extends BaseActivity {
    @BindView(R.id.rv_report)
    XRecyclerView rv_report;
    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.tv_info_title)
    TextView tv_info_title;
    @BindView(R.id.tv_zy)
    TextView tv_zy;
    @BindView(R.id.tv_xs)
    TextView tv_xs;
    @BindView(R.id.tv_dj)
    TextView tv_dj;
    @BindView(R.id.ll_loading)
    View ll_loading;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    private ReportListAdapter adapter;
    /**
     * The adapter gets this same list object, so rows are changed in place with clear and addAll
     * and the list is never reassigned.
     */
    private List<ReportListBean.DataDTO> dataList = new ArrayList<>();
    /**
     * The default 2 is the same value the tv_xs tab sets, and pageIndex starts at the first page.
     */
    private int type = 2;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Stays empty until initCusDetail fills it from the detail response, and it is appended to the
     * query as is.
     */
    private String phone = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReportListActivity.class));
    }

    @Override
    protected Fragment getFragment() {
        // Returns no fragment, because this activity sets its own layout in onCreate.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list_layout);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        // Binding must come after setContentView so the views exist, and before initView and
        // initAdapter, which use the bound fields.
        ButterKnife.bind(this);
        initView();
        initAdapter();
        // Starts the chain detail, then phone, then initNetData, so no list request is sent before
        // the phone is known.
        initCusDetail();
    }

    private void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_info_title.setText("报告书");
    }

    /**
     * Shows the loading view, hides the empty view and requests one page built from the current
     * field values.
     */
    private void initNetData() {
        ll_loading.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        // For example, with pageIndex 1, pageSize 10 and type 2 the query is
        // pageindex=1&pagesize=10&type=2 plus the phone.
        HttpUtils.doGet("http://api.company.example/api/Customer/GetThreeBook?pageindex=" + pageIndex + "&pagesize=" + pageSize + "&type=" + type + "&phone=" + phone, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TAG", "onFailure" + e.toString());
                // On failure the loader is hidden and the empty view appears only if no earlier
                // rows remain. Both list indicators are ended so another refresh or load-more can
                // start.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_loading.setVisibility(View.GONE);
                        if (dataList.size() > 0) {
                            ll_no_data.setVisibility(View.GONE);
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                        }
                        rv_report.loadMoreComplete();
                        rv_report.refreshComplete();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread, and an empty body is skipped with no
                // change to the UI.
                String resultStr = response.body().string();
                if (!TextUtils.isEmpty(resultStr)) {
                    try {
                        ReportListBean reportListBean = GsonUtils.parseJson(resultStr, ReportListBean.class);
                        if (reportListBean != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ll_loading.setVisibility(View.GONE);
                                    Integer code = reportListBean.getCode();
                                    String message = reportListBean.getMessage() == null ? "" : reportListBean.getMessage();
                                    // Only code 100 changes the list. Any other code shows the
                                    // server message, or an empty string when it is null, as a
                                    // toast.
                                    if (code == 100) {
                                        // Page 1 replaces the contents, and later pages append.
                                        // For example, a refresh after three pages of 10 clears 30
                                        // rows and then adds the first 10.
                                        if (pageIndex == 1) {
                                            dataList.clear();
                                        }
                                        List<ReportListBean.DataDTO> dataList1 = reportListBean.getData();
                                        dataList.addAll(dataList1);
                                        adapter.notifyDataSetChanged();
                                        // The empty view is shown only when the whole list, not
                                        // just this page, has no rows.
                                        if (dataList.size() == 0) {
                                            ll_no_data.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        Toast.makeText(ReportListActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                    rv_report.loadMoreComplete();
                                    rv_report.refreshComplete();
                                }
                            });
                        } else {
                            // A null parse result goes through onFailure with the raw text as its
                            // message, which reuses that method's UI reset.
                            onFailure(call, new IOException(resultStr));
                        }
                    } catch (Exception e) {
                        // A parse exception is only printed, so the loader and the list indicators
                        // are left as they were.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void initCusDetail() {
        // The answer gives the phone number that scopes the list request, and initNetData is
        // started from here.
        HttpUtils.doGet("http://api.company.example/api/customer/detail", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----异常-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("Code");
                    // DataUtils.FilterLogin decides from the Code value whether to go on. The
                    // phone is read and the list loaded only when it returns true.
                    if (DataUtils.FilterLogin(ReportListActivity.this, code)) {
                        JSONObject data = object.optJSONObject("Data");
                        // phone is written on the network thread and then read by initNetData once
                        // that is posted to the UI thread.
                        phone = data.optString("mobile");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initNetData();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new ReportListAdapter(this, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_report.setLayoutManager(layoutManager);
        // The refresh and load-more progress styles are set both before and after setAdapter, with
        // the same values each time.
        rv_report.setRefreshProgressStyle(22);
        rv_report.setLoadingMoreProgressStyle(25);
        rv_report.setAdapter(adapter);
        rv_report.setRefreshProgressStyle(22);
        rv_report.setLoadingMoreProgressStyle(25);
        // Refresh goes back to page 1, and load-more increments before requesting. For example,
        // after pages 1 and 2, load-more asks for page 3 and appends it.
        rv_report.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                initNetData();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                initNetData();
            }
        });
    }


    /**
     * Each tab sets its type (tv_zy 0, tv_xs 2, tv_dj 1) and goes back to page 1. It gives only
     * the clicked tab the selected background, then reloads so the first page replaces the old
     * rows.
     */
    @OnClick({R.id.tv_zy, R.id.tv_xs, R.id.tv_dj})
    public void onViewClicked(View view) {
        Drawable selBg = ContextCompat.getDrawable(this, R.drawable.shape_report_sel_bg);
        // Unselected tabs get a drawable made from the transparent color resource.
        Drawable unSelBg = ContextCompat.getDrawable(this, R.color.transparent);
        switch (view.getId()) {
            case R.id.tv_zy:
                type = 0;
                pageIndex = 1;
                tv_zy.setBackground(selBg);
                tv_xs.setBackground(unSelBg);
                tv_dj.setBackground(unSelBg);
                initNetData();
                break;
            case R.id.tv_xs:
                type = 2;
                pageIndex = 1;
                tv_zy.setBackground(unSelBg);
                tv_xs.setBackground(selBg);
                tv_dj.setBackground(unSelBg);
                initNetData();
                break;
            case R.id.tv_dj:
                type = 1;
                pageIndex = 1;
                tv_zy.setBackground(unSelBg);
                tv_xs.setBackground(unSelBg);
                tv_dj.setBackground(selBg);
                initNetData();
                break;
        }
    }
}
