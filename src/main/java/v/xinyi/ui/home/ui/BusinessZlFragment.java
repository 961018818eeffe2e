/*
 * Shows a paged list of commercial rental listings, loading each page with a GET built from
 * BusinessHouseFragment.ZLURLStr plus a page number. A parent BusinessHouseFragment, when present,
 * gets this fragment as its condition listener, so a change of filters calls changeCond and
 * requests again. Responses are parsed on the network thread into SecondhandBean lists and passed
 * to MyHandler on the main thread. Message 201 means nothing to show; 200 carries a page, or marks
 * a failed later page. The handler reaches this fragment through a static WeakHashMap entry
 * written in onAttach, and it makes every change to beanList and to which of the loading, empty
 * and list views is visible.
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

public class BusinessZlFragment extends Fragment implements BusinessHouseFragment.ConditionChangeInterface
{
    private Context mContext;
    private XRecyclerView recyclerView;
    private SecondHomeAdapter secondHomeAdapter;
    /**
     * For each message, MyHandler shows exactly one of these two views or recyclerView.
     */
    private View ll_no_data, ll_loading;

    //根据传递过来的参数进行url拼接
    private String            mUrl        = "";
    /**
     * currentPage is the last page asked for; totalPage comes from the server's Count; pagesize is
     * used only in that computation.
     */
    private int               currentPage = 1, totalPage = 1, pagesize = 10;
    private List<SecondhandBean> beanList    = new ArrayList<SecondhandBean>();
    /**
     * isFresh is true for a first-page load and false during load-more; it decides how MyHandler
     * ends the load.
     */
    private        boolean                isFresh     = true, isInit = true;

    /**
     * Holds the latest attached instance under one fixed key, for MyHandler's constructor to read.
     */
    private static WeakHashMap<String, BusinessZlFragment> weakHashMap = new WeakHashMap<>();
    private MyHandler myHandler;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
        // Must come before new MyHandler(), whose constructor reads this entry; in the reverse
        // order the handler would get a previous instance or null.
        weakHashMap.put("BusinessZlFragment", this);
        // Built with no Looper argument, so it uses the looper of the thread running onAttach, the
        // main thread.
        myHandler = new MyHandler();
        // Without a parent BusinessHouseFragment nothing is registered, and filter changes never
        // reach changeCond.
        BusinessHouseFragment fragment = (BusinessHouseFragment) getParentFragment();
        if (fragment != null)
        {
            fragment.setConditionChangeInterface(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_zl, container, false);

        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        ll_no_data = view.findViewById(R.id.ll_no_data);
        ll_loading = view.findViewById(R.id.ll_loading);

        //设置布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(25);

        secondHomeAdapter = new SecondHomeAdapter(mContext, beanList);
        secondHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>()
        {
            @Override
            public void onClick(int position, SecondhandBean obj)
            {
                //跳转房源详情
                // 使用了此类进行按钮的重复点击处理
                if (OnClickUtils.isFastClick())
                {
                    // Passes the id string set in requestData, the decimal form of the listing's
                    // numeric id.
                    JumpUtils.toSecondHandDetailActivity(getActivity(), obj.getIdStr(), false, false, true, "商用租赁列表");
                }
            }
        });
        recyclerView.setAdapter(secondHomeAdapter);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setPullRefreshEnabled(false);

        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                currentPage = 1;
                isFresh = true;
                requestData(currentPage);
            }

            @Override
            public void onLoadMore()
            {
                // The page is advanced before the request; MyHandler steps it back if that page
                // fails.
                isFresh = false;
                currentPage++;
                requestData(currentPage);
            }
        });

        // Until the first handler message, only the loading view shows.
        ll_no_data.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        ll_loading.setVisibility(View.VISIBLE);

        requestData(currentPage);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Only logs visibility changes; no reload happens here.
        super.onHiddenChanged(hidden);
        Log.e("Business", "onHiddenChanged() 租赁 hidden = " + hidden);
        if (!hidden)
        {
            Log.e("Business", "onHiddenChanged() 租赁 可见");
        }
    }

    @Override
    public void changeCond(boolean reset)
    {
        // Without reset, the current page is requested again. beanList is cleared only when that
        // page is 1, so a later page's rows are appended again. A reset ends as a refresh, which
        // lets load-more run again.
        if (reset)
        {
            currentPage = 1;
            isFresh = true;
        }
        requestData(currentPage);
    }

    //网络请求 根据不同的参数 请求不同的UR
    private void requestData(final int page)
    {
        Log.e("Business", "租赁ZLURLStr:" + BusinessHouseFragment.ZLURLStr);
        // An empty ZLURLStr falls back to the default search address; otherwise "&" or "?" is
        // added, depending on whether a query already exists. For ZLURLStr "x?a=1" and page 2 the
        // request is "x?a=1&page=2".
        if (TextUtils.isEmpty(BusinessHouseFragment.ZLURLStr))
        {
            mUrl = "http://api.realty.example/api/handhouse/SeachRentInfo?";
        }
        else
        {
            if (BusinessHouseFragment.ZLURLStr.contains("?"))
            {
                mUrl = BusinessHouseFragment.ZLURLStr + "&";
            }
            else
            {
                mUrl = BusinessHouseFragment.ZLURLStr + "?";
            }
        }
        Log.e("Business", "租赁fragment:" + mUrl + "page=" + page);
        HttpUtils.doGet(mUrl + "page=" + page, new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                Log.e("Business", "商用列表 请求 失败:" + e.getMessage());
                // A failed first page shows the empty view; a failed later page sends 200 with no
                // list, which rolls currentPage back.
                myHandler.sendEmptyMessage(page == 1 ? 201 : 200);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                Log.e("Business", "商用列表 请求 成功");
                String jsonStr = response.body().string();
                // An empty body, or a body without a Data object, sends no message, so the views
                // stay as they were.
                if (!TextUtils.isEmpty(jsonStr))
                {
                    try
                    {
                        JSONObject datajson = new JSONObject(jsonStr).optJSONObject("Data");
                        if (null != datajson)
                        {
                            //房屋信息
                            JSONArray dataArray = datajson.optJSONArray("List");
                            // Recomputed on every reply from Count and the page size of 10, for
                            // the no-more check.
                            totalPage = DataUtils.DataPaging(datajson.optInt("Count"), pagesize);
                            // Page 1 replaces the list; later pages append to it, on the main thread.
                            List<SecondhandBean> pageList = new ArrayList<SecondhandBean>();
                            // Only an empty first page means no data. An empty later page falls
                            // through, and with "[]" it sends 200 with an empty list that appends
                            // nothing.
                            if ((null == dataArray || dataArray.toString().equals("[]")) && page == 1)
                            {
                                myHandler.sendEmptyMessage(201);
                            }
                            else
                            {
                                for (int i = 0; i < dataArray.length(); i++)
                                {
                                    JSONObject data = dataArray.optJSONObject(i);
                                    // Numeric fields read as doubles are truncated to int, so 12.0
                                    // and 12.7 both give 12.
                                    int id = (int) data.optDouble("id");
                                    String name = data.optString("name");//小区名
                                    String mainPic = data.optString("main_pic");//照片链接地址
                                    String houseType = data.optString("house_type");// 几房几厅
                                    Double housing_area = data.optDouble("housing_area");//面积
                                    int orientation = data.optInt("orientation");//朝向
                                    Double totalPrice = data.optDouble("total_price");//总价
                                    int average_price = (int) data.optDouble("average_price");//均价
                                    String neighbourhood_name = data.optString("neighbourhood_name");//位置
                                    int status = (int) data.optDouble("status");//状态
                                    String vr_url = data.optString("VR_url");//VR链接
                                    String vr = data.optString("SincerityLabel");
                                    List<String> tagList = new ArrayList<String>();
                                    // Each element of ext_param1 contributes its tag_name; a
                                    // missing array leaves the tags empty.
                                    JSONArray tag = data.optJSONArray("ext_param1");
                                    if (null != tag)
                                    {
                                        for (int j = 0; j < tag.length(); j++)
                                        {
                                            JSONObject tagObj = tag.optJSONObject(j);
                                            tagList.add(tagObj.optString("tag_name"));
                                        }
                                    }
                                    int houseType1 = data.optInt("ext_param2");
                                    SecondhandBean myFollowBean = new SecondhandBean(6,
                                            houseType1,
                                            id, name, mainPic,
                                            houseType,
                                            housing_area, orientation,
                                            totalPrice, average_price,
                                            0, neighbourhood_name,
                                            tagList, status, "", "",
                                            vr_url);

                                    myFollowBean.setIdStr(String.valueOf(id));

                                    // The label flag is true unless the SincerityLabel text is
                                    // empty, "0" or "null"; "1" gives true.
                                    myFollowBean.setSincerityLabel(!TextUtils.isEmpty(vr) && !vr.equals("0") && !vr.equals("null"));

                                    pageList.add(myFollowBean);
                                }
                                // arg1 carries the page number, so the handler can tell a first
                                // page from a later one.
                                myHandler.obtainMessage(200, page, 0, pageList).sendToTarget();
                            }

                        }
                    }
                    catch (Exception e)
                    {
                        // Any parse error is reported like a network failure for the same page.
                        myHandler.sendEmptyMessage(page == 1 ? 201 : 200);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread and uses the fragment captured at construction, that is, whichever
     * instance was in weakHashMap when onAttach created this handler.
     */
    static class MyHandler extends Handler
    {
        private BusinessZlFragment fragment;

        public MyHandler()
        {
            fragment = weakHashMap.get("BusinessZlFragment");
        }

        @Override
        public void handleMessage(Message msg)
        {
            // 201 empties the list and shows the no-data view; every other code is treated as a
            // page result.
            if (msg.what == 201)
            {
                Log.e("Business", "201");
                //当不存在
                fragment.beanList.clear();
                fragment.secondHomeAdapter.notifyDataSetChanged();
                fragment.ll_no_data.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.ll_loading.setVisibility(View.GONE);
            }
            else
            {
                Log.e("Business", "200");
                if (msg.obj != null)
                {
                    // Uses the page recorded in the message, not currentPage, to decide whether to
                    // clear.
                    if (msg.arg1 == 1)
                    {
                        fragment.beanList.clear();
                    }
                    fragment.beanList.addAll((List<SecondhandBean>) msg.obj);
                }
                else if (!fragment.isFresh)
                {
                    // A failed load-more steps the page back, so the next one asks for it again.
                    fragment.currentPage--;
                }
                fragment.ll_no_data.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.ll_loading.setVisibility(View.GONE);
                // A first-page load ends the refresh state whether or not it brought rows.
                if (fragment.isFresh)
                {
                    fragment.recyclerView.refreshComplete();
                }
                else
                {
                    // On load-more, reaching or passing totalPage switches the list to its
                    // no-more state instead of just ending the load.
                    if (fragment.currentPage >= fragment.totalPage)
                    {
                        // Example: with totalPage 3, a load-more at currentPage 3 lands here,
                        // while at currentPage 2 loadMoreComplete runs instead.
                        fragment.recyclerView.setNoMore(true);
                    }
                    else
                    {
                        fragment.recyclerView.loadMoreComplete();
                    }
                }
                if (fragment != null)
                {
                    // Clears the recycled views, then notifies the adapter that beanList has
                    // changed.
                    fragment.recyclerView.getRecycledViewPool().clear();
                    fragment.secondHomeAdapter.notifyDataSetChanged();
                }
            }

            super.handleMessage(msg);
        }
    }
}
