/*
 * Shows a paged list of commercial properties for sale inside a BusinessHouseFragment parent and
 * reloads it when the parent's filter changes. onAttach puts this fragment into a static map,
 * creates MyHandler (which reads the fragment back from that map) and registers with the parent as
 * its ConditionChangeInterface. requestData builds the URL from the parent's static MMURLStr and
 * fetches one page on OkHttp's thread. It parses the page into SecondhandBean items and posts them
 * to MyHandler, which updates beanList and the loading, empty and list views on the main thread.
 * currentPage, totalPage and isFresh are shared between the loading listener, changeCond, the
 * network callback and the handler.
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
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.OnClickUtils;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.util.SecondHomeAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class BusinessMmFragment extends Fragment implements BusinessHouseFragment.ConditionChangeInterface {
    private View ll_loading;
    private View ll_no_data;
    private XRecyclerView recyclerView;
    private SecondHomeAdapter secondHomeAdapter;
    private String mUrl = "";
    private int currentPage = 1;
    private int totalPage = 1;
    private int pagesize = 10;
    private List<SecondhandBean> beanList = new ArrayList<SecondhandBean>();
    private boolean isFresh = true;
    private MyHandler myHandler;
    private Context mContext;
    private boolean isInit = true;

    /**
     * Holds the fragment under one fixed key, so it keeps at most one entry. MyHandler's
     * constructor reads it, so the put in onAttach must happen before the handler is created.
     */
    private static WeakHashMap<String, BusinessMmFragment> weakHashMap = new WeakHashMap<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // This must come before new MyHandler() below, because the handler takes its fragment from
        // this map when it is constructed.
        weakHashMap.put("BusinessMmFragment", this);
        myHandler = new MyHandler();

        // The parent is null when this fragment is not nested, and then no listener is registered.
        // A parent of any other type makes the cast throw ClassCastException.
        BusinessHouseFragment parentFragment = (BusinessHouseFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.setConditionChangeInterface(this);
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mm, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        ll_no_data = view.findViewById(R.id.ll_no_data);
        ll_loading = view.findViewById(R.id.ll_loading);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(25);

        // The adapter is built over beanList, and MyHandler changes beanList and then calls
        // notifyDataSetChanged so the list redraws.
        secondHomeAdapter = new SecondHomeAdapter(mContext, beanList);
        secondHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
            @Override
            public void onClick(int position, SecondhandBean bean) {
                // The detail screen opens only when isFastClick returns true. The item's id string
                // is the key passed to it.
                if (OnClickUtils.isFastClick()) {
                    //房源点击进入详情
                    JumpUtils.toSecondHandDetailActivity(getActivity(), bean.getIdStr(), false, false, false, "商用买卖列表");
                }
            }
        });
        recyclerView.setAdapter(secondHomeAdapter);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setPullRefreshEnabled(false);//关闭下拉刷新
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                isFresh = true;
                requestData(currentPage);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If the load-more fails, the handler
                // steps currentPage back, so the same page is asked for next time.
                isFresh = false;
                currentPage++;
                requestData(currentPage);
            }
        });
        // Only the loading view shows until the first handler message picks either the empty view
        // or the list.
        ll_no_data.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        ll_loading.setVisibility(View.VISIBLE);

        // On a new fragment currentPage is 1 and isFresh is true, so the first result replaces the
        // list and ends with refreshComplete.
        requestData(currentPage);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs. Showing or hiding the fragment triggers no reload.
        Log.e("Business", "onHiddenChanged() 买卖 hidden = " + hidden);
        if (!hidden) {
            //可见的
            Log.e("Business", "onHiddenChanged() 买卖 可见");
        }
    }

    /**
     * When isChange is true, the page resets to 1 so the callback clears beanList before adding,
     * and the load ends as a refresh, which lets load-more run again. When it is false, the
     * current page is requested again as it stands.
     */
    @Override
    public void changeCond(boolean isChange) {
        if (isChange) {
            currentPage = 1;
            isFresh = true;
        }
        requestData(currentPage);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. onAttach runs on
     * the main thread, so handleMessage can touch views.
     */
    static class MyHandler extends Handler {
        private BusinessMmFragment fragment;

        public MyHandler() {
            // The fragment is looked up once, at construction, and kept for every later message.
            fragment = weakHashMap.get("BusinessMmFragment");
        }

        @Override
        public void handleMessage(Message msg) {
            // 201 is sent when page 1 comes back empty, fails or does not parse. The whole list is
            // cleared and only the no-data view is shown.
            if (msg.what == 201) {
                Log.e("Business", "201");
                fragment.beanList.clear();
                fragment.secondHomeAdapter.notifyDataSetChanged();
                fragment.ll_no_data.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.ll_loading.setVisibility(View.GONE);
            } else {
                Log.e("Business", "200");
                if (msg.obj != null) {
                    // arg1 carries the requested page. Page 1 replaces the list and any later page
                    // appends to it, so a request for page 3 adds its items after the earlier
                    // ones. A plain 200 from sendEmptyMessage has a null obj and arg1 0.
                    if (msg.arg1 == 1) {
                        fragment.beanList.clear();
                    }
                    fragment.beanList.addAll((List<SecondhandBean>) msg.obj);
                } else if (!fragment.isFresh) {
                    // A failed load-more steps the page back, so the next one asks for it again.
                    fragment.currentPage--;
                }
                fragment.ll_no_data.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.ll_loading.setVisibility(View.GONE);
                // isFresh tells a refresh or a new filter apart from a load-more. No-more is set once
                // currentPage reaches or passes totalPage.
                if (fragment.isFresh) {
                    fragment.recyclerView.refreshComplete();
                } else {
                    // For example, with totalPage 3, loading page 3 turns on no-more. Loading page
                    // 2 only ends the load-more spinner.
                    if (fragment.currentPage >= fragment.totalPage) {
                        fragment.recyclerView.setNoMore(true);
                    } else {
                        fragment.recyclerView.loadMoreComplete();
                    }
                }
                if (fragment != null) {
                    // The recycled view pool is emptied before the full redraw, so the reshuffled
                    // items are bound to fresh views.
                    fragment.recyclerView.getRecycledViewPool().clear();
                    fragment.secondHomeAdapter.notifyDataSetChanged();
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * A non-empty MMURLStr gets '&' added if it already holds a '?' and '?' otherwise. For
     * example, "X?a=1" becomes "X?a=1&page=2" and "X" becomes "X?page=2". An empty MMURLStr uses
     * the default search endpoint.
     */
    private void requestData(final int currentPage1) {
        Log.e("Business", "买卖MMURLStr:" + BusinessHouseFragment.MMURLStr);
        if (TextUtils.isEmpty(BusinessHouseFragment.MMURLStr)) {
            //未赋值过
            mUrl = "http://api.housing.example/api/handhouse/SeachHouseInfo?";
        } else {
            //赋值过要拼？
            if (BusinessHouseFragment.MMURLStr.contains("?")) {
                mUrl = BusinessHouseFragment.MMURLStr + "&";
            } else {
                mUrl = BusinessHouseFragment.MMURLStr + "?";
            }
        }

        Log.e("Business", "买卖fragment:" + mUrl + "page=" + currentPage1);
        //获取二手房信息
        String url = mUrl + "page=" + currentPage1 + "";

        // This callback does not touch views. It parses the page and hands it to myHandler, which
        // also ends the loading view on a failure.
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("Business", "商用列表 请求 失败:" + e.getMessage());
                // A failure on page 1 shows the empty view. On a later page a 200 with no list
                // makes the handler step currentPage back.
                myHandler.sendEmptyMessage(currentPage1 == 1 ? 201 : 200);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("Business", "商用列表 请求 成功");
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataJSONObj = jsonObject.optJSONObject("Data");
                    if (dataJSONObj != null) {
                        JSONArray data = dataJSONObj.optJSONArray("List");
                        // Count is the total number of items. totalPage is worked out from it and
                        // pagesize 10 by DataUtils.DataPaging on this background thread, before
                        // the message is posted, so the handler compares against the new value.
                        int totalCount = dataJSONObj.optInt("Count");
                        //totalpage的值
                        totalPage = DataUtils.DataPaging(totalCount, pagesize);
                        //清集合
                        List<SecondhandBean> pageList = new ArrayList<>();
                        // Only page 1 treats an empty result as "no data". On a later page an
                        // empty array posts an empty list, and a missing List makes data.length()
                        // throw, which the catch turns into a 200 with no list.
                        if ((data == null || data.toString().equals("[]")) && currentPage1 == 1) {
                            //集合为空
                            myHandler.sendEmptyMessage(201);
                        } else {
                            JSONObject obj;
                            for (int i = 0; i < data.length(); i++) {
                                obj = data.optJSONObject(i);
                                // id and status are read as doubles and cast, so a JSON value such
                                // as 12.0 still gives 12.
                                int id = (int) obj.optDouble("id");
                                String name = obj.optString("name");
                                String main_pic = obj.optString("main_pic");
                                String house_type = obj.optString("house_type");
                                Double housing_area = obj.optDouble("housing_area");
                                int orientation = obj.optInt("orientation");
                                Double total_price = obj.optDouble("total_price");
                                int average_price = (int) obj.optDouble("average_price");
                                String neighbourhood = obj.optString("neighbourhood_name");
                                int status = (int) obj.optDouble("status");
                                String VR_url = obj.optString("VR_url");
                                String SincerityLabel = obj.optString("SincerityLabel");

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

                                SecondhandBean bean = new SecondhandBean(1, ext_param2, id, name, main_pic, house_type, housing_area, orientation,
                                        total_price, average_price, 0, neighbourhood, label, status, ext_param3, ext_param4, VR_url);
                                bean.setIdStr(String.valueOf(id));
                                // The sincerity flag is true only for a non-empty value other than
                                // "0" and "null". For example, "1" gives true and "0" gives false.
                                bean.setSincerityLabel(!TextUtils.isEmpty(SincerityLabel) && !SincerityLabel.equals("0") && !SincerityLabel.equals("null"));
                                pageList.add(bean);
                            }
                            // The page number goes in arg1, which is how the handler decides
                            // between replacing and appending.
                            myHandler.obtainMessage(200, currentPage1, 0, pageList).sendToTarget();
                        }
                    }
                } catch (Exception e) {
                    // Any parse error is handled like a network failure: the empty view on page 1,
                    // a page step-back otherwise.
                    myHandler.sendEmptyMessage(currentPage1 == 1 ? 201 : 200);
                }
            }
        });
    }
}
