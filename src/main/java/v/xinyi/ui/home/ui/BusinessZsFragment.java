/*
 * Loads a paged list of commercial building listings over HTTP and shows it in an XRecyclerView,
 * switching between a loading view, an empty view and the list. requestData builds the URL from
 * the parent's static ZSURLStr and parses the JSON "Data" array off the main thread, then posts a
 * code to MyHandler: 200 with the parsed page (arg1 is the page number), 201 for an empty or
 * failed first page, and 202 for an empty or failed later page. The parent BusinessHouseFragment
 * calls changeCond when its filter conditions change. MyHandler finds this fragment through the
 * static weakHashMap, so onAttach must store the instance before it builds the handler.
 */
package v.xinyi.ui.home.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.Call;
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

public class BusinessZsFragment extends Fragment implements BusinessHouseFragment.ConditionChangeInterface {

    /**
     * The context this instance is attached to.
     */
    private Context mContext;
    /**
     * Shared across instances under the single key "zs_fragment"; each onAttach overwrites it, and
     * MyHandler's constructor reads it, so a new handler binds to the most recently attached
     * fragment.
     */
    private static WeakHashMap<String, BusinessZsFragment> weakHashMap = new WeakHashMap<>();
    private XRecyclerView recyclerView;
    private String mUrl = "";
    private List<SecondhandBean> beanList = new ArrayList<>();
    private SecondHomeAdapter secondHomeAdapter;
    private View ll_no_data;
    private View ll_loading;
    private MyHandler myHandler;
    /**
     * Read by MyHandler on a 200 result: true ends a refresh, false takes the load-more branch
     * that may call setNoMore.
     */
    private boolean isFresh = true; // 是刷新还是加载更多
    /**
     * Advanced by onLoadMore before its request is sent, and reset to 1 by onRefresh or by
     * changeCond(true).
     */
    private int currentPage = 1; // 当前页
    private int totalPage = 1;  // 总页数
    private int pagesize = 10; // 每页数量


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Must come before new MyHandler(), because the handler's constructor fetches the fragment
        // from this map.
        weakHashMap.put("zs_fragment", this);
        myHandler = new MyHandler();

        Log.e("Business", "onAttach() 注册接口");

        // Registers this fragment with the parent so condition changes there arrive in changeCond;
        // when there is no parent fragment, nothing is registered.
        BusinessHouseFragment parentFragment = (BusinessHouseFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.setConditionChangeInterface(this);
            Log.e("Business", "onAttach() 注册接口 成功");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_zs, container, false);

        recyclerView = (XRecyclerView) inflate.findViewById(R.id.recyclerView);
        ll_no_data = inflate.findViewById(R.id.ll_no_data);
        ll_loading = inflate.findViewById(R.id.ll_loading);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setRefreshProgressStyle(22);
        // Pull-to-refresh is off and only load-more is enabled; a reset to page 1 comes through
        // changeCond(true).
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(25);


        // The adapter is given beanList itself, so MyHandler's clear and addAll on that list,
        // followed by notifyDataSetChanged, are what update the rows.
        secondHomeAdapter = new SecondHomeAdapter(mContext, beanList);
        // 隐藏标签
        secondHomeAdapter.setShowLable(false);

        secondHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
            @Override
            public void onClick(int position, SecondhandBean secondhandBean) {
                // The detail screen opens only when OnClickUtils.isFastClick() returns true, using
                // the tapped item's id string.
                if (OnClickUtils.isFastClick()) {
                    JumpUtils.toSecondHandDetailActivity(getActivity(), secondhandBean.getIdStr(), true, false, false, "商用租赁列表");
                }
            }
        });
        recyclerView.setAdapter(secondHomeAdapter);


        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 在这里请求数据
                currentPage = 1;
                isFresh = true;
                requestData(currentPage);

            }

            @Override
            public void onLoadMore() {
                // 在这里请求数据
                isFresh = false;
                // Pre-increment: with currentPage at 1, this requests page 2 and leaves
                // currentPage at 2 before any response arrives.
                requestData(++currentPage);
            }
        });

        // The loading view stays until the handler gets 200 or 201. A failed or unparsable
        // first page sends 201.
        ll_no_data.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        ll_loading.setVisibility(View.VISIBLE);

        // The first load always asks for page 1, so its outcome is either the list (200) or the
        // empty view (201).
        requestData(currentPage);


        return inflate;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("Business", "onHiddenChanged() 招商 hidden = " + hidden);
        if (!hidden) {
            Log.e("Business","onHiddenChanged() 招商 可见");
        }
    }

    @Override
    public void changeCond(boolean isClear) {
        if (isClear) {
            currentPage = 1;
            isFresh = true;
        }
        requestData(currentPage);
    }

    /**
     * Builds the request URL. If ZSURLStr is empty, a fixed default endpoint is used; otherwise
     * "&" or "?" is appended depending on whether a query already exists. For example, "x?type=1"
     * becomes "x?type=1&page=2" for page 2.
     */
    private void requestData(int page) {
        Log.e("Business", "招商ZSURLStr:"+ BusinessHouseFragment.ZSURLStr);
        if (TextUtils.isEmpty(BusinessHouseFragment.ZSURLStr)) {
            mUrl = "http://api.realty.example/api/handhouse/GetBuildingsList?";
        } else {
            if (BusinessHouseFragment.ZSURLStr.contains("?")) {
                mUrl = BusinessHouseFragment.ZSURLStr + "&";
            } else {
                mUrl = BusinessHouseFragment.ZSURLStr + "?";
            }
        }
        Log.e("Business","招商fragment:"+mUrl+"page="+page);
        HttpUtils.doGet(mUrl + "page=" + page, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("Business", "商用列表 请求 失败:" + e.getMessage());
                // The page number picks the code: page 1 shows the empty view (201), and any later
                // page stops further loading (202).
                myHandler.sendEmptyMessage(page == 1 ? 201 : 202);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("Business", "商用列表 请求 成功");
                // The body can be read only once. An empty body, or a response without a "Data"
                // array, posts no message and leaves the views unchanged.
                String jsonData = response.body().string();
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        JSONArray jsonArray = jsonObject.optJSONArray("Data");
                        if (jsonArray != null) {

                            // Page 1 replaces the list instead of appending to it. MyHandler
                            // applies the parsed entries on the main thread.
                            List<SecondhandBean> pageList = new ArrayList<>();

                            // A later page with no entries returns here, and MyHandler treats 202
                            // as no more data.
                            if (page > 1 && jsonArray.length() == 0) {
                                myHandler.sendEmptyMessage(202);
                                return;
                            }

                            // Only page 1 reaches this branch with an empty array, because later
                            // empty pages returned above.
                            if ((jsonArray == null || jsonArray.toString().equals("[]")) &&  page == 1) {
                                myHandler.sendEmptyMessage(201);
                                return;
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jb = jsonArray.optJSONObject(i);
                                String id = jb.optString("ID");
                                String buildName = jb.optString("BuildName");
                                // AvgPrice is truncated toward zero, so 12345.8 becomes 12345. A
                                // missing key gives NaN from optDouble, which casts to 0.
                                int agentPrice = (int) jb.optDouble("AvgPrice");
                                String image = jb.optString("BuildImage");
                                // Boxed Double holding NaN when the key is missing.
                                Double CoordinateDimension = jb.optDouble("CoordinateDimension");
                                String addres = jb.optString("BuildAddress");

                                ArrayList<String> imageList = new ArrayList<>();
                                // Only the id, name, image, coordinate, price and address come
                                // from the JSON; the remaining constructor arguments are fixed
                                // values, and the image list is empty.
                                SecondhandBean bean = new SecondhandBean(5, 0, id, buildName, image,
                                        "", CoordinateDimension, 0, 0.0, agentPrice, 0, addres, imageList, 0, "", "", "");
                                bean.setHot_line(jb.optString("Mobile"));
                                pageList.add(bean);

                            }
                            // arg1 carries the page number so the handler can tell page 1, which
                            // replaces the list, from a later page, which appends.
                            myHandler.obtainMessage(200, page, 0, pageList).sendToTarget();

                        }
                    } catch (Exception e) {
                        // A JSON parse error is mapped by page the same way as a network failure.
                        myHandler.sendEmptyMessage(page == 1 ? 201 : 202);
                    }
                }

            }
        });

    }

    /**
     * Runs on the thread that created it; it is created in onAttach and holds the fragment it
     * found in weakHashMap at that moment. Every branch dereferences that fragment.
     */
    static class MyHandler extends Handler {
        private BusinessZsFragment fragment;

        public MyHandler() {
            this.fragment = weakHashMap.get("zs_fragment");
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 201) {
                Log.e("Business", "201");
                // An empty or failed first page clears any rows still shown and swaps the list for
                // the no-data view.
                fragment.beanList.clear();
                fragment.secondHomeAdapter.notifyDataSetChanged();
                fragment.ll_no_data.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.ll_loading.setVisibility(View.GONE);
            } else if (msg.what == 200) {
                Log.e("Business", "200");
                // Page 1 replaces the current rows; every later page is appended after them.
                if (msg.arg1 == 1) {
                    fragment.beanList.clear();
                }
                fragment.beanList.addAll((List<SecondhandBean>) msg.obj);
                fragment.ll_no_data.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.ll_loading.setVisibility(View.GONE);

                // Refresh mode only ends the refresh indicator. Load-more mode marks the end when
                // currentPage equals totalPage and otherwise ends the load-more indicator.
                if (fragment.isFresh) {
                    fragment.recyclerView.refreshComplete();
                } else {
                    if (fragment.currentPage == fragment.totalPage) {
                        fragment.recyclerView.setNoMore(true);
                    } else {
                        fragment.recyclerView.loadMoreComplete();
                    }
                }
                if (fragment != null) {
                    // Drops the pooled item views before the full rebind, so each row is rebuilt
                    // from the new list contents.
                    fragment.recyclerView.getRecycledViewPool().clear();
                    fragment.secondHomeAdapter.notifyDataSetChanged();
                }
            } else {
                // Code 202, whether from an empty later page or from a failure, marks the list as
                // having no more data.
                fragment.recyclerView.setNoMore(true);
            }
            super.handleMessage(msg);
        }
    }
}
