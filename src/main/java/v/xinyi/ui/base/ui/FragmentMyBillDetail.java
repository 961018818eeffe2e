/*
 * Activity that loads the user's trade list with one GET request and shows it in a non-scrolling
 * RecyclerView, or shows the "no data" panel. The network callback parses the JSON body with Gson
 * on the background thread, then switches to the UI thread to fill mList, build the adapter and
 * attach the click handler. The click handler opens WebViewH5Activity on an H5 page chosen by the
 * item's city code.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.BillItemAdapter;
import v.xinyi.ui.base.bean.BillDetailBean;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;

/*
功能；我的交易界面
 */
public class FragmentMyBillDetail extends Activity {
    ImageView ivBack;
    /**
     * Trade list view, made visible only after a successful load with at least one item.
     */
    RecyclerView mRecyclerView_bill;
    /**
     * Empty-state panel, shown on request failure or on an empty data list.
     */
    LinearLayout llNodata;
    /**
     * Backing list shared with BillItemAdapter and with the click handler; entries are appended,
     * never cleared.
     */
    List<BillDetailBean.DataBean> mList = new ArrayList<>();
    private BillItemAdapter billItemAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("我的交易onCreate", "onCreate");
        setContentView(R.layout.fragment_my_bill);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        mRecyclerView_bill = (RecyclerView) findViewById(R.id.bill_list);
        llNodata = (LinearLayout) findViewById(R.id.ll_nodata);

        // The UrlUtils instance is passed but not read; the request URL is built inline in
        // initdata.
        initdata(new UrlUtils());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /*
           功能：加载我的交易列表
          */
    private void initdata(UrlUtils urlUtils) {
        Log.i("我的交易initdata", "initdata");

        // Runs asynchronously; both callbacks arrive off the main thread, so every view change
        // below goes through runOnUiThread.
        HttpUtils.doGet("http://api.realestate.example/api/" + "MyTrade/GetList_2", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only the network failure is logged; the user sees the empty-state panel.
                Log.i("我的交易GetList_2", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llNodata.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("我的交易onResponse", "/");

                // The body is parsed only when the Response's string form is at least 40
                // characters; otherwise no view is changed and the screen stays as laid out.
                if (response.toString().length() >= 40) {

                    final BillDetailBean house = new Gson().fromJson(response.body().string(), BillDetailBean.class);
                    // Only code 100 is handled; any other code leaves the views untouched,
                    // including the empty-state panel.
                    if (house.getCode() == 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty data list shows the empty-state panel instead of the
                                // list.
                                if (house.getData().size() >= 1) {
                                    List<BillDetailBean.DataBean> data = house.getData();
                                    mList.addAll(data);
                                    // Scrolling is turned off on the layout manager, so the list
                                    // relies on its container for scrolling.
                                    CustomLinearLayoutManager manager = new CustomLinearLayoutManager(FragmentMyBillDetail.this);
                                    manager.setScrollEnabled(false);
                                    mRecyclerView_bill.setLayoutManager(manager);
                                    billItemAdapter = new BillItemAdapter(FragmentMyBillDetail.this, mList, FragmentMyBillDetail.this);
                                    // Must run after billItemAdapter is assigned, because onClick
                                    // installs its listener on that adapter.
                                    onClick(mList);
                                    mRecyclerView_bill.setAdapter(billItemAdapter);
                                    mRecyclerView_bill.setVisibility(View.VISIBLE);
                                    llNodata.setVisibility(View.GONE);
                                } else {
                                    llNodata.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Installs the item-click handler on billItemAdapter; the list parameter shadows the field but
     * is the same mList instance passed in.
     */
    private void onClick(final List<BillDetailBean.DataBean> mList) {
        billItemAdapter.setClickListenner(new BillItemAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Guards against a click arriving while the list is empty; position itself is used
                // as given by the adapter.
                if (mList.size() > 0) {
                    String city = mList.get(position).getCity();
                    Log.w("contract", city + "===" + position);
                    // Each of the three city codes "001", "002" and "003" picks its own H5 path;
                    // any other code makes the click do nothing.
                    if (city.equals("001")) {
                        Intent intent = new Intent(FragmentMyBillDetail.this, WebViewH5Activity.class);
                        // Query carries the order number, customer type and DataUtils.imAccount as
                        // phone, and the fragment "#/login" sets the page's start route.
                        String url = "http://wap2.realestate.example/SHdaishu/index.html?orderNo=" + mList.get(position).getOrderNo() + "&CustomerType=" + mList.get(position).getCustomerType() + "" + "&phone=" + DataUtils.imAccount + "#/login";
                        Log.w("contract", url);
                        intent.putExtra("url", url);
                        // Passed to WebViewH5Activity as "type" = 1, the same value for all three
                        // city branches.
                        intent.putExtra("type", 1);
                        startActivity(intent);

                    } else if (city.equals("002")) {
                        Intent intent = new Intent(FragmentMyBillDetail.this, WebViewH5Activity.class);
                        String url = "http://wap2.realestate.example/SZdaishu/index.html?orderNo=" + mList.get(position).getOrderNo() + "&CustomerType=" + mList.get(position).getCustomerType() + "&phone=" + DataUtils.imAccount + "#/login";
                        Log.w("contract", url);
                        intent.putExtra("url", url);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (city.equals("003")) {
                        Intent intent = new Intent(FragmentMyBillDetail.this, WebViewH5Activity.class);
                        String url = "http://wap2.realestate.example/HZdaishu/index.html?orderNo=" + mList.get(position).getOrderNo() + "&CustomerType=" + mList.get(position).getCustomerType() + "&phone=" + DataUtils.imAccount + "#/login";
                        Log.w("contract", url);
                        intent.putExtra("url", url);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
