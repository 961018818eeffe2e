/*
 * Shows a paged list of recommended second-hand homes from a server, with a two-level area filter
 * above it. initView wires the views and starts two GET requests: one fetches districts with their
 * plates, which region() turns into the left and right filter lists on the UI thread, and the
 * other fetches page 1 of homes. Picking an area writes the chosen ids to the static
 * DataUtils.CITY_ID and PLAT_ID and calls rv_house.refresh(), and each home request sends those
 * ids as query parameters. Home replies are parsed on the network callback thread and handed to
 * the handler, the only place beanList is changed; failPage posts its work to the same handler.
 */
package v.xinyi.ui.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.OnClickUtils;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.bean.AreaLeftBean;
import v.xinyi.ui.bean.AreaRightBean;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.util.AreaLeftSelectAdapter;
import v.xinyi.ui.util.AreaRightSelectAdapter;
import v.xinyi.ui.util.SecondHomeAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * Serves as the click listener for every control registered with this, and onClick switches on the
 * view id.
 */
public class BillboardRecomFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_back;
    private FragmentManager fragmentManager;
    private TextView tv_area;
    private LinearLayout ll_area;
    private View ll_no_data, ll_loading;

    private RecyclerView recycleView_area_left;
    private RecyclerView recycleView_area_right;
    private AreaLeftSelectAdapter areaLeftSelectAdapter;
    private AreaRightSelectAdapter areaRightSelectAdapter;
    private List<AreaLeftBean> areaLeftBeanList = new ArrayList<>();
    private List<AreaRightBean> areaRightBeanList = new ArrayList<>();
    private View bottom_view_area;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recom;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // cityid is 0 when the preference is absent. The area ids are static, so they are reset
        // here, and the first page request is unfiltered even if an earlier screen left a choice
        // in them.
        SharedPreferences sp=getActivity().getSharedPreferences("city", Activity.MODE_PRIVATE);
        cityid=sp.getInt("city_val",0);
        DataUtils.CITY_ID = 0;
        DataUtils.PLAT_ID = 0;

        fragmentManager = getChildFragmentManager();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_area = (TextView) findViewById(R.id.tv_area);
        iv_back.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        // the ranking boards (BillboardHomeFragment) open from here, on this screen's back stack
        findViewById(R.id.tv_top_ten).setOnClickListener(this);
        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        ll_no_data = findViewById(R.id.ll_no_data);
        ll_loading = findViewById(R.id.ll_loading);


        //左边选择列表数据
        recycleView_area_left = (RecyclerView) findViewById(R.id.recycleview_aera_left);
        recycleView_area_left.setLayoutManager(new LinearLayoutManager(getActivity()));
        // areaLeftBeanList is empty until region() fills it, and region() also replaces this
        // adapter and its listener.
        areaLeftSelectAdapter = new AreaLeftSelectAdapter(getActivity(), areaLeftBeanList);
        recycleView_area_left.setAdapter(areaLeftSelectAdapter);


        recycleView_area_right = (RecyclerView) findViewById(R.id.recycleview_aera_right);
        recycleView_area_right.setLayoutManager(new LinearLayoutManager(getActivity()));
        areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
        recycleView_area_right.setAdapter(areaRightSelectAdapter);

        bottom_view_area = findViewById(R.id.bottom_view_area);
        bottom_view_area.setOnClickListener(this);
        rv_house = (XRecyclerView) findViewById(R.id.rv_house);

        // Only moves the selection mark. Once the districts arrive, region() attaches a new
        // adapter with its own listener, so this one works only until then.
        areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
            @Override
            public void onClick(int position, AreaLeftBean s) {
                for (int i = 0; i < areaLeftBeanList.size(); i++) {
                    areaLeftBeanList.get(i).setSelect(false);
                }
                s.setSelect(true);
                areaLeftSelectAdapter.notifyDataSetChanged();
            }
        });

        // Same single-selection rule for plates. This adapter is also replaced each time a
        // district is picked in region().
        areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {
            @Override
            public void onClick(int position, AreaRightBean s) {
                for (int i = 0; i < areaRightBeanList.size(); i++) {
                    areaRightBeanList.get(i).setSelect(false);
                }
                s.setSelect(true);
                areaRightSelectAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_house.setLayoutManager(linearLayoutManager);
        rv_house.setRefreshProgressStyle(22);
        rv_house.setLoadingMoreProgressStyle(25);
        homeAdapter = new SecondHomeAdapter(getActivity(), beanList);
        homeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
            @Override
            public void onClick(int position, SecondhandBean o) {
                // Taps for which OnClickUtils.isFastClick() returns false are dropped.
                if (!OnClickUtils.isFastClick()) {
                    return;
                }
                JumpUtils.toSecondHandDetailActivity(getActivity(), o.getId(),TAG);
            }
        });

        rv_house.setAdapter(homeAdapter);
        rv_house.setRefreshProgressStyle(22);
        rv_house.setLoadingMoreProgressStyle(25);
        rv_house.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 1, so the handler clears beanList before adding
                // the new page. isFresh makes the end of loading call refreshComplete rather than
                // loadMoreComplete.
                currentPage = 1;
                isFresh = true;
                requestHouse(currentPage);
            }

            @Override
            public void onLoadMore() {
                isFresh = false;
                // currentPage is advanced before the request. If the page fails or comes back
                // empty, failPage or message 201 steps it back, so the next load more asks for the
                // same page again.
                currentPage++;
                requestHouse(currentPage);
            }
        });

        // Both requests start at once and may finish in either order. The house request uses the
        // ids that were just reset to 0.
        initAreas();
        requestHouse(currentPage);

    }

    private int cityid = 1;
    private String area_ids = "";
    private int idx = 0;
    /**
     * Both endpoints append their path and query directly to this base, so it must end with a
     * slash.
     */
    private String urlhead = "http://api.realty.example/api/";

    /**
     * 获取区域信息
     */
    private void initAreas() {
        // The city comes from DataUtils.TOKEN_CITY. The callback runs off the main thread, so
        // region() moves to the UI thread before touching views. A failure is ignored, and the
        // area panel stays empty.
        HttpUtils.doGet(urlhead + "vareas/getlist?cityid=" + DataUtils.TOKEN_CITY, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String myres = response.body().string();
                if (myres != "" && myres != null) {
                    JSONObject jsonres = null;
                    try {
                        jsonres = new JSONObject(myres);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only a Code of 100 counts as success. optInt gives 0 when Code is missing,
                    // so such a reply is dropped as well.
                    if (jsonres != null && jsonres.optInt("Code") == 100) {
                        region(jsonres.optJSONArray("Data"));
                    }
                }
            }
        });
    }

    /**
     * Used as the log tag and passed to JumpUtils with every detail jump.
     */
    private String TAG = "店长力荐";
    private int currentPage = 1;
    private List<SecondhandBean> beanList = new ArrayList<>();
    /**
     * Used only to turn Count into totalPage. The URL carries no page size, so the last-page check
     * lines up with the server only if the server also uses 10 per page.
     */
    private int pagesize = 10;
    private SecondHomeAdapter homeAdapter;
    private XRecyclerView rv_house;
    /**
     * Set by the loading listener and false for the first request from initView. It is read when
     * loading ends to choose between refreshComplete and loadMoreComplete.
     */
    private boolean isFresh = false;

    /**
     * Written on the network thread for each reply and read by the handler to decide whether load
     * more has reached the end.
     */
    private int totalPage = 0;

    /**
     * The parameter shadows the field, so the page-1 check in the callback uses the page that was
     * requested. List and view changes go through handler messages 200 and 201, never directly from
     * the callback.
     */
    private void requestHouse(int currentPage) {
        // Hidden again by failPage or by the handler once a reply has been handled.
        ll_loading.setVisibility(View.VISIBLE);
        Log.e("recommend", urlhead + "HandHouse/ManagerRecSearch_App?page=" + currentPage + "" +
                "&did=" + DataUtils.CITY_ID + "&pid=" + DataUtils.PLAT_ID);
        // did and pid carry the area panel's choice. They are 0 when nothing is picked or when the
        // district 不限 is chosen.
        HttpUtils.doGet(urlhead + "HandHouse/ManagerRecSearch_App?page=" + currentPage + "" +
                "&did=" + DataUtils.CITY_ID + "&pid=" + DataUtils.PLAT_ID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "BillboardRecomFragment.class.getSimpleName()" + e.toString());
                failPage(currentPage);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body. An empty body makes the callback return without
                // sending any message.
                String myres = response.body().string();

                if (!TextUtils.isEmpty(myres)) {
                    try {
                        JSONObject res = new JSONObject(myres);
                        JSONObject data = res.optJSONObject("Data");
                        if (data == null) {
                            failPage(currentPage);
                            return;
                        }
                        JSONArray arr = data.optJSONArray("List");


                        // Recomputed from Count on every reply, so the end-of-list check follows
                        // the latest Count.
                        totalPage = DataUtils.DataPaging(data.optInt("Count"), pagesize);

                        // The page's homes reach beanList on the main thread, with message 200 or 201
                        // and the page in arg1; page 1, even an empty one, first empties beanList.
                        List<SecondhandBean> page = new ArrayList<>();

                        // Message 201 shows the no-data view and hides the list for page 1; a later
                        // empty page keeps the list and ends loading more.
                        if (arr == null || arr.toString().equals("[]")) {
                            handler.obtainMessage(201, currentPage, 0).sendToTarget();
                        } else {
                            // Every entry and every ext_param1 element must be a JSON object.
                            // Otherwise the exception ends parsing in the catch below, which ends
                            // the loading without changing the list.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject jsonObject = arr.optJSONObject(i);
                                // id, average_price and status are read as doubles and then
                                // truncated. A decimal such as 12.9 becomes 12, and a missing key
                                // gives NaN, which casts to 0.
                                int id = (int) jsonObject.optDouble("id");
                                String name = jsonObject.optString("name");
                                String main_pic = jsonObject.optString("main_pic");
                                String house_type = jsonObject.optString("house_type");
                                // Missing area or price values come through as NaN rather than
                                // null.
                                Double housing_area = jsonObject.optDouble("housing_area");
                                int orientation = jsonObject.optInt("orientation");
                                Double total_price = jsonObject.optDouble("total_price");
                                int average_price = (int) jsonObject.optDouble("average_price");
                                String neighbourhood_name = jsonObject.optString("neighbourhood_name");
                                int status = (int) jsonObject.optDouble("status");
                                String VR_url = jsonObject.optString("VR_url");
                                String SincerityLabel = jsonObject.optString("SincerityLabel");
                                List<String> ext_param1 = new ArrayList<>();
                                JSONArray ext_param1Array = jsonObject.optJSONArray("ext_param1");
                                if (ext_param1Array != null) {
                                    for (int j = 0; j < ext_param1Array.length(); j++) {
                                        // Only each tag's tag_name is kept, in array order.
                                        ext_param1.add(ext_param1Array.optJSONObject(j).optString("tag_name"));
                                    }
                                }
                                int ext_param2 = jsonObject.optInt("ext_param2");
                                String ext_param3 = jsonObject.optString("ext_param3");
                                String user_name = jsonObject.optString("ext_param4");

                                SecondhandBean bean = new SecondhandBean(1, ext_param2, id, name,
                                        main_pic, house_type, housing_area, orientation, total_price,
                                        average_price, 0, neighbourhood_name, ext_param1,
                                        status, ext_param3, user_name, VR_url);
                                bean.setRecommend(true);
                                // optString turns a JSON null into the text "null", so that text
                                // counts as no label, just like "" and "0".
                                bean.setSincerityLabel(!TextUtils.isEmpty(SincerityLabel) && !SincerityLabel.equals("0") && !SincerityLabel.equals("null"));

                                page.add(bean);

                            }

                            // The page is built on the network thread and handed over only in
                            // msg.obj, so beanList changes only on the handler's thread.
                            handler.obtainMessage(200, currentPage, 0, page).sendToTarget();
                        }
                    } catch (Exception e) {
                        failPage(currentPage);
                    }
                }
            }

        });
    }

    /**
     * Ends the loading of a page that brought no list, so the same page is requested next time.
     */
    private void failPage(final int page) {
        // Posting keeps the page rollback and view changes on the handler's thread, in order
        // behind any messages already queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Page 1 stays as is. A failed page 3, for example, sets currentPage back to 2, so
                // the next load more asks for page 3 again.
                if (page > 1) {
                    currentPage = page - 1;
                }
                ll_loading.setVisibility(View.GONE);
                if (isFresh) {
                    rv_house.refreshComplete();
                } else {
                    rv_house.loadMoreComplete();
                }
            }
        });
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment. arg1 carries the page the message is for.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A reply for page 1 replaces the list. Replies for later pages append to it.
            if (msg.arg1 == 1) {
                beanList.clear();
            }
            if (msg.obj != null) {
                beanList.addAll((List<SecondhandBean>) msg.obj);
            }
            // An empty later page keeps the shown list and rolls currentPage back. For example, if
            // page 4 is empty, currentPage becomes 3 and no more loads are offered.
            if (msg.what == 201 && msg.arg1 > 1) {
                currentPage = msg.arg1 - 1;
                ll_loading.setVisibility(View.GONE);
                rv_house.setNoMore(true);
            } else if (msg.what == 201) {
                ll_no_data.setVisibility(View.VISIBLE);
                ll_loading.setVisibility(View.GONE);
                rv_house.setVisibility(View.GONE);
            } else {
                ll_no_data.setVisibility(View.GONE);
                ll_loading.setVisibility(View.GONE);
                rv_house.setVisibility(View.VISIBLE);
                if (isFresh) {
                    rv_house.refreshComplete();
                } else {
                    // After a load more, reaching totalPage ends the list rather than offering
                    // another load. With totalPage 3, the reply for page 3 calls setNoMore(true).
                    if (currentPage == totalPage) {
                        rv_house.setNoMore(true);
                    } else {
                        rv_house.loadMoreComplete();
                    }
                }

                // Only message 200 refreshes the adapter, because message 201 adds no homes.
                homeAdapter.notifyDataSetChanged();
            }

        }
    };

    /***
     * 加载区域信息
     */
    private void region(final JSONArray regionarr) {
        if (regionarr == null || regionarr.equals("[]")) {
            return;
        }
        // A reply that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {//加载区域列表
                // Rebuilds the left adapter over the same areaLeftBeanList, replacing the adapter
                // and listener from initView.
                recycleView_area_left.setLayoutManager(new LinearLayoutManager(getActivity()));
                areaLeftSelectAdapter = new AreaLeftSelectAdapter(getActivity(), areaLeftBeanList);
                areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                    @Override
                    public void onClick(int position, AreaLeftBean areaLeftBean) {
                        // The picked district id selects its plates from regionarr further down.
                        int id = areaLeftBean.id;
                        for (int i = 0; i < areaLeftBeanList.size(); i++) {
                            areaLeftBeanList.get(i).setSelect(false);
                        }
                        // Picking 不限 on the left clears both ids and reloads at once. Any other
                        // district only updates the label and fills the right list, and the homes
                        // reload when a plate is picked.
                        if (areaLeftBean.content.equals("不限")) {
                            DataUtils.CITY_ID = 0;
                            DataUtils.PLAT_ID = 0;
                            ll_area.setVisibility(View.GONE);
                            rv_house.refresh();
                            tv_area.setText("区域");//将区域文字显示成默认区域
                        } else {
                            tv_area.setText(areaLeftBean.content);//显示选中的区域
                        }
                        areaLeftBean.setSelect(true);
                        areaLeftSelectAdapter.notifyDataSetChanged();

                        // Each district pick creates a fresh list and adapter, so plates from the
                        // previous district never remain. The plate listener below reads the
                        // field, which now points at this new list.
                        areaRightBeanList = new ArrayList<AreaRightBean>();
                        recycleView_area_right.setLayoutManager(new LinearLayoutManager(getActivity()));
                        areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
                        areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {

                            @Override
                            public void onClick(int position, AreaRightBean areaRightBean) {
                                int id = areaRightBean.id;
                                for (int i = 0; i < areaRightBeanList.size(); i++) {
                                    areaRightBeanList.get(i).setSelect(false);
                                }

                                areaRightBean.setSelect(true);
                                areaRightSelectAdapter.notifyDataSetChanged();
                                // The district id is the one captured when this plate list was
                                // built. When the plate is 不限, the label falls back to the
                                // district name, but the ids are set the same way.
                                area_ids = "aid*" + areaLeftBean.id + "||pid*" + areaRightBean.id;
                                DataUtils.CITY_ID = areaLeftBean.id;
                                DataUtils.PLAT_ID = areaRightBean.id;
                                ll_area.setVisibility(View.GONE);
                                if (areaRightBean.content.equals("不限")) {
                                    tv_area.setText(areaLeftBean.content);
                                } else {
                                    tv_area.setText(areaRightBean.content);
                                }

                                rv_house.refresh();
                            }
                        });
                        recycleView_area_right.setAdapter(areaRightSelectAdapter);
                        // Finds the first district whose district_id matches the pick, copies its
                        // plates and stops. If nothing matches, the right list stays empty.
                        for (int i = 0; i < regionarr.length(); i++) {
                            JSONObject j = regionarr.optJSONObject(i);
                            int areaid = j.optInt("district_id");
                            if (id == areaid) {
                                JSONArray arr = j.optJSONArray("list");
                                if (arr == null || arr.equals("[]")) {
                                    continue;
                                }
                                for (int f = 0; f < arr.length(); f++) {
                                    JSONObject jj = arr.optJSONObject(f);
                                    int id_plate = jj.optInt("plate_id");
                                    String content = jj.optString("plate_name");
                                    boolean ck = jj.optBoolean("ck");
                                    areaRightBeanList.add(new AreaRightBean(id_plate, content, ck));
                                }
                                areaRightSelectAdapter.notifyDataSetChanged();
                                break;
                            } else {
                                continue;
                            }
                        }
                        areaRightSelectAdapter.notifyDataSetChanged();
                    }
                });

                recycleView_area_left.setAdapter(areaLeftSelectAdapter);

                // Districts are added in the order the server sent them, each with its ck flag as
                // the initial selection state.
                for (int i = 0; i < regionarr.length(); i++) {
                    JSONObject j = regionarr.optJSONObject(i);
                    int id = j.optInt("district_id");
                    String content = j.optString("district_name");
                    boolean ck = j.optBoolean("ck");
                    areaLeftBeanList.add(new AreaLeftBean(id, content, ck));
                }
                areaLeftSelectAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected boolean needToolBar() {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishFragment();
                break;
            case R.id.tv_area:
                // Opening or closing the area panel always hides the no-data view first.
                ll_no_data.setVisibility(View.GONE);
                if (ll_area.getVisibility() == View.VISIBLE) {
                    ll_area.setVisibility(View.GONE);
                } else {
                    ll_area.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_top_ten:
                turnNextFragment(new BillboardHomeFragment());
                break;
        }
    }


}
