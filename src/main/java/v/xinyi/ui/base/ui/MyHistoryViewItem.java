/*
 * A paged history list: the "position" argument picks one of three kinds, fetched from three
 * server endpoints. Positions 0 and 1 fill the shared secondhandBeanList shown through
 * MyHistoryAdapter; position 2 fills estateBeanList shown through EstateHouseAdapter. initView
 * builds the adapter and its click handler, then calls getData, which sends a paged GET, parses
 * the JSON array on the UI thread, appends beans and notifies the adapter. Each response installs
 * a new XRecyclerView loading listener whose refresh and load-more handlers call getData again
 * with the same type. Paging state is shared through the isload and page fields.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.JsonUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.bean.EstateBean;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.util.EstateHouseAdapter;
import v.xinyi.ui.util.MyHistoryAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class MyHistoryViewItem extends BaseBindFragment {
    @BindView(R.id.list2)
    XRecyclerView mRecyclerView;
    /**
     * ll_empty and empty_msg make up the empty-state view; getData shows it when a fresh load
     * returns no rows, or when a type 1 fresh load fails.
     */
    @BindView(R.id.ll_empty)
    View ll_empty;
    /**
     * Hidden in initView so that only the RecyclerView is visible in this layout.
     */
    @BindView(R.id.sl_layout)
    ScrollView sl_layout;
    @BindView(R.id.empty_msg)
    TextView empty_msg;
    /**
     * Assigned only for positions 0 and 1, which both use it with secondhandBeanList; it is never
     * assigned for position 2, which uses estateAdapter.
     */
    private MyHistoryAdapter myhistoryAdapter;
    private EstateHouseAdapter estateAdapter;
    /**
     * Passed to the adapter at construction; rows change only by clearing or adding here and then
     * calling notifyDataSetChanged on the adapter.
     */
    private List<SecondhandBean> secondhandBeanList = new ArrayList<>();
    private List<EstateBean> estateBeanList = new ArrayList<>();
    JsonUtils jsonutil = new JsonUtils();
    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.realty-app.example/api/";
    /**
     * Mode flag read by the next getData call: false means a fresh load (list cleared, page reset
     * to 1), true means load-more (page advanced, list kept). It starts false, so the first call
     * from initView loads page 1; the loading listener callbacks set it.
     */
    private boolean isload = false;
    /**
     * Sent as the pagesize query parameter; the load-more check below tests for a multiple of the
     * literal 10 rather than this field.
     */
    private int pagesize = 10;
    /**
     * Page number sent in the request. It is 0 until the first load sets it to 1. Each load-more
     * adds one (1 -> 2), and a failed type 1 load-more takes it back (2 -> 1), so the next attempt
     * asks for page 2 again.
     */
    private int page = 0;
    /**
     * Reset to 1 by each fresh-load response and incremented by each load-more; request URLs are
     * built from page instead.
     */
    private int current_page = 1;
    private int total_page = 0;
    /**
     * The position stored here is read by initView: 0 builds the list for getData(1), 1 for
     * getData(2) and 2 for getData(3).
     */
    public static MyHistoryViewItem newInstance(int position){
        Bundle bundle = new Bundle();
        MyHistoryViewItem testViewItem = new MyHistoryViewItem();
        bundle.putInt("position", position);
        testViewItem.setArguments(bundle);
        return testViewItem;
    }
    /**
     * Each type maps to one endpoint: 1 and 2 write into secondhandBeanList, 3 writes into
     * estateBeanList. Any other type sends nothing. All three branches follow the same sequence:
     * adjust page, send the request, then handle the response on the UI thread.
     */
    private void getData(final int type){
        // Page must be chosen before the URL is built. A fresh load clears the old rows so that
        // page 1 replaces them instead of being appended after them.
        if (type == 1){
            if(isload){
                page++;
            }else{
                secondhandBeanList.clear();
                page = 1;
            }
            // Both callbacks use runOnUiThread before touching views or the bound lists, so list
            // changes and adapter notifications happen on the main thread.
            HttpUtils.doGet(urlhead+"VHandHouseVisit/getlist?page="+page+"&pagesize="+pagesize,new Callback() {
                // A failed load-more steps the page back; any other failed request shows the
                // empty-state view.
                @Override
                public void onFailure(Call call, IOException e) {
                    // A detached fragment has no activity; the response is dropped rather than
                    // touching views that are gone.
                    if (getActivity() == null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isload){
                                page--;
                            }else{
                                ll_empty.setVisibility(View.VISIBLE);
                                empty_msg.setText("加载失败");
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string on the callback thread, before the activity
                    // check, so the UI-thread runnable only parses an in-memory string.
                    final String json = response.body().string();
                    if (getActivity() == null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isload == false){
                                current_page = 1;
                            }
                            // These two calls repeat on every response; the values passed are the
                            // library's progress-style codes.
                            mRecyclerView.setRefreshProgressStyle(22);
                            mRecyclerView.setLoadingMoreProgressStyle(25);
                            // The parse can yield null, which the listener check and the row loop
                            // below both test for.
                            JSONArray jsonDataListarr = jsonutil.getJsonDataListarr(getActivity(), json);
                            // A final copy lets the listener below capture this response's array,
                            // so the next load-more decides from the size of the most recent page.
                            final JSONArray jsonarr = jsonDataListarr;
                            // The listener is replaced on every response, so its captured jsonarr
                            // always refers to the latest page.
                            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    // After a 500 ms delay the rows are cleared and the adapter is
                                    // notified before the new request, so old rows vanish at once.
                                    // refreshComplete runs right after getData starts, not when
                                    // its response arrives.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            secondhandBeanList.clear();
                                            myhistoryAdapter.notifyDataSetChanged();
                                            isload = false;
                                            getData(1);
                                            mRecyclerView.refreshComplete();
                                        }
                                    }, 500);
                                }
                                @Override
                                public void onLoadMore() {
                                    // isload must be true before getData runs so that it
                                    // increments page and keeps the existing rows.
                                    isload=true;
                                    current_page++;
                                    // A page counts as full when it is non-empty and its length is
                                    // a multiple of 10. Example: 10 rows -> request the next page
                                    // and call loadMoreComplete. 7 rows or 0 rows -> the next page
                                    // is still requested, but setNoMore(true) marks the end of the
                                    // list.
                                    if (jsonarr != null && jsonarr.length() != 0 && jsonarr.length()%10==0) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getData(1);
                                                mRecyclerView.loadMoreComplete();
                                                myhistoryAdapter.notifyDataSetChanged();
                                            }
                                        }, 300);
                                    }else {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getData(1);
                                                mRecyclerView.setNoMore(true);
                                                myhistoryAdapter.notifyDataSetChanged();
                                            }
                                        }, 300);
                                    }
                                }
                            });

                            // An empty array prints as "[]", so this test catches both null and
                            // empty results. Only a fresh load shows the empty state; an empty
                            // load-more page leaves the current rows unchanged.
                            if (jsonDataListarr!=null && !jsonDataListarr.toString().equals("[]")){
                                for (int i = 0; i < jsonDataListarr.length(); i++) {
                                    JSONObject jsonobj = jsonDataListarr.optJSONObject(i);
                                    // The opt getters never throw on missing keys. optInt and
                                    // optString give 0 and "", and optDouble gives NaN, which the
                                    // (int) casts below turn into 0. Example: a total_price of
                                    // 235.6 becomes 235.
                                    int id = jsonobj.optInt("house_id");
                                    String name = jsonobj.optString("name");
                                    String main_pic = jsonobj.optString("main_pic");
                                    String shape = jsonobj.optString("house_type");
                                    // Kept as a boxed Double, so a missing housing_area is passed
                                    // on as NaN rather than 0.
                                    Double square_metre = jsonobj.optDouble("housing_area");
                                    int direction = jsonobj.optInt("orientation");
                                    int price = (int) jsonobj.optDouble("total_price");
                                    int monoprice = (int) jsonobj.optDouble("average_price");
                                    int status = jsonobj.optInt("status");
                                    String village_name = jsonobj.optString("neighbourhood_name");
                                    List<String> tags = new ArrayList<>();
                                    // Tags are collected from the tag_name of each object in
                                    // tag_list; a missing tag_list leaves the list empty.
                                    JSONArray jsonarray = jsonobj.optJSONArray("tag_list");
                                    if (jsonarray != null) {
                                        for (int pos = 0; pos < jsonarray.length(); pos++) {
                                            JSONObject jsonObject = jsonarray.optJSONObject(pos);
                                            tags.add(jsonObject.optString("tag_name"));
                                        }
                                    }
                                    String ring_name = jsonobj.optString("ext_param3");
                                    String building_name = jsonobj.optString("ext_param4");
                                    String vr_url = jsonobj.optString("VR_url");
                                    // The first argument 1 separates these rows from the rental
                                    // rows, which pass 2. The rental branch fills the monthly slot
                                    // and leaves the two price slots at 0.
                                    secondhandBeanList.add(new SecondhandBean(1, 0, id, name, main_pic, shape, square_metre
                                            , direction, price, monoprice, 0, village_name, tags, status
                                            , ring_name, building_name, vr_url));
                                }
                            }else if(isload==false){
                                ll_empty.setVisibility(View.VISIBLE);
                                empty_msg.setText("暂无浏览记录哦");
                            }
                            // The adapter is notified even when nothing was added, so a list
                            // cleared by a fresh load shows as empty.
                            myhistoryAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });

        }else if (type == 2){
            // Type 2 shares secondhandBeanList and myhistoryAdapter with type 1, with the same
            // page logic.
            if(isload){
                page++;
            }else{
                secondhandBeanList.clear();
                page = 1;
            }
            // The onFailure here is empty, so a failed request leaves the page number and the
            // views as they were.
            HttpUtils.doGet(urlhead+"vrentalvisit/getlist?page="+page+"&pagesize="+pagesize,new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String retjson = response.body().string();
                    // Rows are parsed and the view is changed only while the fragment still has an
                    // activity.
                    if (getActivity() != null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(isload == false){
                                    current_page = 1;
                                }
                                mRecyclerView.setRefreshProgressStyle(22);
                                mRecyclerView.setLoadingMoreProgressStyle(25);
                                JSONArray jsonDataListarr = jsonutil.getJsonDataListarr(getActivity(), retjson);
                                final JSONArray jsonarr = jsonDataListarr;
                                mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                secondhandBeanList.clear();
                                                myhistoryAdapter.notifyDataSetChanged();
                                                isload = false;
                                                getData(2);
                                                mRecyclerView.refreshComplete();//执行完毕刷新完成
                                            }
                                        }, 500);
                                    }
                                    @Override
                                    public void onLoadMore() {
                                        isload=true;
                                        current_page++;
                                        if (jsonarr != null && jsonarr.length() != 0 && jsonarr.length()%10==0) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getData(2);
                                                    mRecyclerView.loadMoreComplete();
                                                    myhistoryAdapter.notifyDataSetChanged();
                                                }
                                            }, 500);
                                        }else {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getData(2);
                                                    mRecyclerView.setNoMore(true);
                                                    myhistoryAdapter.notifyDataSetChanged();
                                                }
                                            }, 500);
                                        }
                                    }
                                });
                                if (jsonDataListarr!=null && !jsonDataListarr.toString().equals("[]")){
                                    for (int i = 0; i < jsonDataListarr.length(); i++) {
                                        JSONObject jsonobj = jsonDataListarr.optJSONObject(i);
                                        // Rental rows are keyed by rental_id, whereas second-hand
                                        // rows use house_id.
                                        int id = jsonobj.optInt("rental_id");
                                        String name = jsonobj.optString("name");
                                        String main_pic = jsonobj.optString("main_pic");
                                        String shape = jsonobj.optString("house_type");
                                        Double square_metre = jsonobj.optDouble("housing_area");
                                        int direction = jsonobj.optInt("orientation");
                                        // The rent is truncated to whole units, e.g. 3500.8
                                        // becomes 3500. It is passed in the monthly slot; the two
                                        // price slots get 0.0 and 0.
                                        int monthly = (int) jsonobj.optDouble("rental_price");
                                        String village_name = jsonobj.optString("neighbourhood_name");
                                        // status goes through optDouble and a cast, so a missing
                                        // value becomes 0 (NaN cast to int). Only rows with status
                                        // 1 respond to clicks.
                                        int status = (int) jsonobj.optDouble("status");
                                        List<String> tags = new ArrayList<>();
                                        JSONArray jsonarray = jsonobj.optJSONArray("tag_list");
                                        if (jsonarray != null) {
                                            for (int pos = 0; pos < jsonarray.length(); pos++) {
                                                JSONObject jsonObject = jsonarray.optJSONObject(pos);
                                                tags.add(jsonObject.optString("tag_name"));
                                            }
                                        }
                                        String ring_name = jsonobj.optString("ext_param3");
                                        String building_name = jsonobj.optString("ext_param4");
                                        String vr_url = jsonobj.optString("VR_url");
                                        secondhandBeanList.add(new SecondhandBean(2, 0, id, name, main_pic, shape, square_metre
                                                , direction, 0.0, 0, monthly, village_name, tags, status
                                                , ring_name, building_name, vr_url));
                                    }
                                }else if(isload==false) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    empty_msg.setText("暂无浏览记录哦");
                                }

                                myhistoryAdapter.notifyDataSetChanged();
                            }
                        });
                    }else {
                        empty_msg.setText("暂无浏览记录哦");
                    }
                }
            });
        }else if (type ==3){
            // Type 3 has its own list, so a fresh neighbourhood load never clears the second-hand
            // or rental rows.
            if(isload){
                page++;
            }else{
                estateBeanList.clear();
                page = 1;
            }
            // As with type 2, onFailure is empty and a failed request changes nothing.
            HttpUtils.doGet(urlhead+"VNeighbourhoodvisit/getlist?page="+page+"&pagesize="+pagesize,new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String retjson = response.body().string();
                    if (getActivity() == null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isload == false){
                                current_page = 1;
                            }
                            mRecyclerView.setRefreshProgressStyle(22);
                            mRecyclerView.setLoadingMoreProgressStyle(25);
                            // Here the parsed array is final directly; it feeds both the
                            // listener's full-page check and the row loop.
                            final JSONArray jsonarr = jsonutil.getJsonDataListarr(getActivity(), retjson);
                            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            estateBeanList.clear();
                                            estateAdapter.notifyDataSetChanged();
                                            isload = false;
                                            getData(3);
                                            mRecyclerView.refreshComplete();
                                        }
                                    }, 500);
                                }
                                @Override
                                public void onLoadMore() {
                                    isload=true;
                                    current_page++;
                                    // Same full-page rule as type 1, with a 500 ms delay instead
                                    // of 300 ms.
                                    if (jsonarr != null && jsonarr.length() != 0 && jsonarr.length()%10==0) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getData(3);
                                                mRecyclerView.loadMoreComplete();
                                                estateAdapter.notifyDataSetChanged();
                                            }
                                        }, 500);
                                    }else {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getData(3);
                                                mRecyclerView.setNoMore(true);
                                                estateAdapter.notifyDataSetChanged();
                                            }
                                        }, 500);
                                    }
                                }
                            });
                            if (jsonarr!=null && !jsonarr.toString().equals("[]")){
                                for (int i = 0; i < jsonarr.length(); i++) {
                                    JSONObject jsonobj = jsonarr.optJSONObject(i);
                                    int id = jsonobj.optInt("neighbourhood_id");
                                    String name = jsonobj.optString("neighbourhood_name");
                                    String main_pic = jsonobj.optString("main_pic");
                                    String area_name = jsonobj.optString("district_name");
                                    String block_name = jsonobj.optString("plate_name");
                                    // optInt converts a numeric value by truncating, e.g. 51234.7
                                    // becomes 51234.
                                    int monoprice = jsonobj.optInt("average_price");
                                    int build_year = jsonobj.optInt("build_begin_year");
                                    int num_for_sale = (int) jsonobj.optDouble("sell_num");
                                    int num_for_rent = (int) jsonobj.optDouble("rent_num");
                                    int status = (int) jsonobj.optDouble("status");
                                    // The EstateBean constructor takes build_year before
                                    // monoprice, which is the reverse of the order these values
                                    // are read above.
                                    estateBeanList.add(new EstateBean(id,name,main_pic,area_name,block_name,build_year
                                            ,monoprice,num_for_sale,num_for_rent,status));
                                }
                            }else if(isload==false){
                                ll_empty.setVisibility(View.VISIBLE);
                                empty_msg.setText("暂无浏览记录哦");
                            }
                            estateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });

        }
    }
    /**
     * getData runs before setAdapter, but its rows are added later on the UI thread once the
     * response arrives. By then the adapter is attached, so the notify reaches the list.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list is shown and the scroll layout hidden before super.initView runs.
        mRecyclerView.setVisibility(View.VISIBLE);
        sl_layout.setVisibility(View.GONE);
        super.initView(savedInstanceState);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // getArguments must hold "position", as newInstance sets it. Any value other than 0, 1 or
        // 2 creates no adapter and loads nothing.
        if (getArguments().getInt("position") == 0){
            myhistoryAdapter = new MyHistoryAdapter(getContext(),secondhandBeanList);
            myhistoryAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                @Override
                public void onClick(int p, SecondhandBean data) {
                    // Only rows with status 1 open a detail screen; clicks on any other status do
                    // nothing.
                    if (data.getStatus()==1)
                    JumpUtils.toSecondHandDetailActivity(getActivity(),data.getId(),"二手房");
                }
            });
            getData(1);
            mRecyclerView.setAdapter(myhistoryAdapter);

        }else if (getArguments().getInt("position") == 1){
            myhistoryAdapter = new MyHistoryAdapter(getContext(),secondhandBeanList);
            myhistoryAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                @Override
                public void onClick(int p, SecondhandBean data) {
                    if (data.getStatus()==1)
                    JumpUtils.toRentingDetailActivity(getActivity(),data.getId(),"二手房");
                }
            });
            getData(2);
            mRecyclerView.setAdapter(myhistoryAdapter);
        }else if (getArguments().getInt("position") == 2){
            // This branch passes the activity to its adapter, where the other two branches pass
            // getContext().
            estateAdapter = new EstateHouseAdapter(getActivity(),estateBeanList);
            estateAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<EstateBean>() {
                @Override
                public void onClick(int p, EstateBean data) {
                    // EstateBean exposes status and id as fields rather than through getters.
                    if (data.status==1)
                    JumpUtils.toEstateDetailActivity(getActivity(),data.id,"二手房");
                }
            });
            getData(3);
            mRecyclerView.setAdapter(estateAdapter);
        }
    }

    /**
     * This layout must contain the four views bound above (list2, ll_empty, sl_layout and
     * empty_msg).
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager_item;
    }

}
