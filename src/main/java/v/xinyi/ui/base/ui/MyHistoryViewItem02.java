/*
 * Shows one tab of the user's visit history (second-hand listings, rentals or estates), chosen by
 * the position passed to newInstance. initView maps position 0, 1 or 2 to type 1, 2 or 3, builds
 * the matching adapter over one of the two bean lists and calls getData, which requests one page
 * from the matching getlist path. Each response is handled on the UI thread: its rows are parsed
 * into beans and appended to the list, and a new refresh and load-more listener is installed, so
 * every later page request starts from the latest response. The shared fields isload and page
 * decide whether a request replaces the list or extends it.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.bean.EstateBean;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.util.EstateHouseAdapter;
import v.xinyi.ui.util.MyHistoryAdapter02;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * 浏览记录各类型的子fragment
 */
public class MyHistoryViewItem02 extends BaseBindFragment {

    /**
     * Rows for types 1 and 2, shown through MyHistoryAdapter02; one fragment fills it for just one
     * of those types, because initView and the listeners it installs call getData with a single
     * type.
     */
    private List<SecondhandBean> secondhandBeanList = new ArrayList<>();
    /**
     * Rows for type 3, shown through EstateHouseAdapter and cleared or extended only by the type 3
     * branch of getData.
     */
    private List<EstateBean> estateBeanList = new ArrayList<>();
    /**
     * Created in initView for positions 0 and 1 before the first getData call, because the
     * response handler and the listeners call notifyDataSetChanged on it.
     */
    private MyHistoryAdapter02 myhistoryAdapter;
    /**
     * Created in initView only for position 2; the type 1 and type 2 paths never touch it.
     */
    private EstateHouseAdapter estateAdapter;
    /**
     * Use this factory rather than the constructor: initView reads the "position" argument and
     * needs getArguments() to be non-null. Position 0 shows second-hand homes, 1 rentals and 2
     * estates; any other value leaves the recycler with no adapter and sends no request.
     */
    public static MyHistoryViewItem02 newInstance(int position) {
        Bundle args = new Bundle();
        MyHistoryViewItem02 fragment = new MyHistoryViewItem02();
        args.putInt("position",position);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The annotated views below are assigned by MyHistoryViewItem02_ViewBinding from the inflated
     * layout by id and set back to null by its unbind, so they may be used only between those two
     * calls.
     */
    @BindView(R.id.list2)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    View ll_empty;
    @BindView(R.id.empty_msg)
    TextView empty_msg;
    @BindView(R.id.sl_layout)
    ScrollView sl_layout;
    @BindView(R.id.ll_select_all)
    View ll_select_all;
    @BindView(R.id.checkbox)
    AppCompatCheckBox mCheckBox;
    @BindView(R.id.btn_remove)
    StateButton mBtnRemove;
    @BindView(R.id.iv_sort)
    View iv_sort;
    /**
     * Pulls the row array out of each response body; the handlers below treat a null result or an
     * empty array as a page with no rows.
     */
    JsonUtils jsonutil = new JsonUtils();
    private UrlUtils url = new UrlUtils();
    /**
     * Prefix of the three getlist request paths built in getData.
     */
    private String urlhead = "http://api.house-listing.example/api/";
    /**
     * Set to true by onLoadMore and to false by onRefresh before they call getData; getData and
     * the response handlers read it to choose between appending and replacing.
     */
    private boolean isload = false;//判断是否是刷新或加载操作
    /**
     * The load-more checks compare the last page's length with a literal 10, so they agree with
     * this value only while it stays 10.
     */
    private int pagesize = 10;//每页最大条数
    /**
     * Page number sent with each request: reset to 1 for a first load or refresh and raised by one
     * before each load-more, so after two load-mores it is 3.
     */
    private int page = 0;//加载更多后的页数
    private int current_page = 1;//当前页数
    private int total_page = 0;//总页数
    private boolean p_1 = false;
    private boolean p_2 = false;
    private boolean p_3 = false;
    private boolean p_4 = false;

    /**
     * The layout must contain every id looked up by the binding class, or binding fails when the
     * view is created.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager_item;
    }

    /**
     * Starts one asynchronous page request for type 1 (second-hand), 2 (rental) or 3 (estate) and
     * returns at once; any other type does nothing. Paging state changes before the request is
     * sent, and the rows arrive later through the Callback.
     */
    private void getData(int type){
        if (type == 1){
            // Load-more moves to the next page and keeps the rows already shown; a first load or
            // refresh empties the list and starts again from page 1.
            if(isload){
                page = page+1;
            }else{
                secondhandBeanList.clear();
                page = 1;
            }//二手房
            // With page=2 and pagesize=10 the request ends in "getlist?page=2&pagesize=10".
            // A failed request shows a message; a failed load-more steps the page back.
            HttpUtils.doGet(urlhead +"VHandHouseVisit/getlist?page="+page+"&pagesize="+pagesize, new Callback() {
                // The Callback runs off the main thread, so all its UI work is posted to the
                // activity.
                @Override
                public void onFailure(Call call, IOException e) {
                    // The fragment may be detached by the time the request fails; with no activity
                    // there is nowhere to post the toast.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stepping back lets the next attempt ask for the same page again: if
                            // page 3 fails, page returns to 2 and the next load-more requests 3
                            // once more.
                            if (isload) {page = page - 1;}
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here on the callback thread, because reading it inside the
                    // UI runnable would do network I/O on the main thread; it can be read only
                    // once.
                    final String retjson = response.body().string();
                    if (getActivity() == null) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    // List and view changes happen on the UI thread, as RecyclerView adapters and
                    // views require.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!isload){current_page = 1;}
                            mRecyclerView.setRefreshProgressStyle(22);
                            mRecyclerView.setLoadingMoreProgressStyle(25);
                            final JSONArray jsonarr = jsonutil.getJsonDataListarr(getActivity(), retjson);
                            // The listener is replaced on every response, so onLoadMore always
                            // sees jsonarr from the latest page, which decides whether more pages
                            // are expected.
                            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    // After 500 ms the list is emptied and redrawn, isload is
                                    // cleared so getData restarts at page 1, and the refresh
                                    // spinner stops; the new rows appear later when that request's
                                    // response arrives.
                                    new Handler().postDelayed(new Runnable() {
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
                                    isload = true;
                                    current_page = current_page + 1;
                                    // A latest page that is null, or whose length is a multiple of
                                    // 10, counts as full: 10 rows keeps load-more open, while 7
                                    // rows (7 % 10 = 7) still requests the next page but then
                                    // calls setNoMore(true).
                                    if (jsonarr == null || jsonarr.length() % 10 == 0) {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                // getData only starts the request, so this notify
                                                // redraws the current rows; the new page is drawn by
                                                // the notify at the end of its own response.
                                                getData(1);
                                                mRecyclerView.loadMoreComplete();
                                                myhistoryAdapter.notifyDataSetChanged();
                                            }
                                        }, 300);
                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                getData(1);
                                                mRecyclerView.setNoMore(true);
                                                myhistoryAdapter.notifyDataSetChanged();
                                            }
                                        }, 300);

                                    }
                                }
                            });
                            JSONArray jsonarray = jsonarr;
                            // Null or an empty array means no rows; the empty message appears only
                            // on a first load or refresh, so an empty later page leaves the rows
                            // already shown.
                            if (jsonarray != null && !jsonarray.toString().equals("[]")) {
                                ll_empty.setVisibility(View.GONE);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject obj = jsonarray.optJSONObject(i);
                                    int house_id = obj.optInt("house_id");
                                    String name = obj.optString("name");
                                    String main_pic = obj.optString("main_pic");
                                    String house_type = obj.optString("house_type");
                                    // housing_area is kept as a Double without a cast, so it stays
                                    // NaN when the field is missing or not numeric.
                                    Double housing_area = obj.optDouble("housing_area");
                                    int orientation = obj.optInt("orientation");
                                    // optDouble returns NaN for a missing or non-numeric value and
                                    // the int cast turns NaN into 0; a present value is truncated,
                                    // so 352.9 becomes 352.
                                    int total_price = (int)obj.optDouble("total_price");
                                    int average_price = (int)obj.optDouble("average_price");
                                    int status2 = obj.optInt("status");
                                    String neighbourhood_name = obj.optString("neighbourhood_name");
                                    List<String> tag_list = new ArrayList<>();
                                    // Each tag_list entry is an object whose tag_name is
                                    // collected; when tag_list is absent the bean gets an empty
                                    // tag list.
                                    JSONArray jatag = obj.optJSONArray("tag_list");
                                    if(jatag != null){
                                        for(int j = 0;j<jatag.length();j++){
                                            tag_list.add(jatag.optJSONObject(j).optString("tag_name"));
                                        }
                                    }
                                    String ext_param3 = obj.optString("ext_param3");
                                    String ext_param4 = obj.optString("ext_param4");
                                    String VR_url = obj.optString("VR_url");
                                    // This call passes 1 as its first argument, puts total_price
                                    // and average_price in argument positions 9 and 10, and passes
                                    // 0 in position 11.
                                    secondhandBeanList.add(new SecondhandBean(1, 0, house_id, name, main_pic, house_type, housing_area, orientation, total_price, average_price, 0, neighbourhood_name, tag_list, status2, ext_param3, ext_param4, VR_url));
                                }
                            } else {
                                if (!isload) {ll_empty.setVisibility(View.VISIBLE);empty_msg.setText("暂无浏览记录哦");}
                            }
                            // Redraws after either outcome, including when the list was cleared
                            // and nothing came back.
                            myhistoryAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }else if (type == 2){
            // Same paging rule as type 1, on the same secondhandBeanList.
            if(isload){
                page = page+1;
            }else{
                secondhandBeanList.clear();
                page = 1;
            }//租房
            // Rentals come from the vrentalvisit path with the same page and pagesize parameters.
            HttpUtils.doGet(urlhead +"vrentalvisit/getlist?page="+page+"&pagesize="+pagesize, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String retjson = response.body().string();
                    if (getActivity() == null) {
                        empty_msg.setText("暂无浏览记录哦");
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isload){current_page = 1;}
                                mRecyclerView.setRefreshProgressStyle(22);
                                mRecyclerView.setLoadingMoreProgressStyle(25);
                                // The listener logic matches type 1, except that both load-more
                                // branches wait 500 ms instead of 300 ms.
                                final JSONArray jsonarr = jsonutil.getJsonDataListarr(getActivity(), retjson);
                                mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                                    @Override
                                    public void onRefresh() {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                secondhandBeanList.clear();
                                                myhistoryAdapter.notifyDataSetChanged();
                                                isload = false;
                                                getData(2);
                                                mRecyclerView.refreshComplete();
                                            }
                                        }, 500);
                                    }

                                    @Override
                                    public void onLoadMore() {
                                        isload = true;
                                        current_page = current_page + 1;
                                        if (jsonarr == null || jsonarr.length() % 10 == 0) {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    getData(2);
                                                    mRecyclerView.loadMoreComplete();
                                                    myhistoryAdapter.notifyDataSetChanged();
                                                }
                                            }, 500);
                                        } else {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    getData(2);
                                                    mRecyclerView.setNoMore(true);
                                                    myhistoryAdapter.notifyDataSetChanged();
                                                }
                                            }, 500);

                                        }
                                    }
                                });
                                JSONArray jsonarray = jsonarr;
                                // Same rule as type 1: null or an empty array adds no rows, and
                                // the empty message is shown only when isload is false.
                                if (jsonarray != null && !jsonarray.toString().equals("[]")) {
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        JSONObject obj = jsonarray.optJSONObject(i);
                                        int rental_id = obj.optInt("rental_id");
                                        String name = obj.optString("name");
                                        String main_pic = obj.optString("main_pic");
                                        String house_type = obj.optString("house_type");
                                        Double housing_area = obj.optDouble("housing_area");
                                        int orientation = obj.optInt("orientation");
                                        // rental_price and status are read as doubles and
                                        // truncated, so 4500.0 becomes 4500 and a missing value
                                        // becomes 0.
                                        int rental_price = (int) obj.optDouble("rental_price");
                                        String neighbourhood_name = obj.optString("neighbourhood_name");
                                        int status2 = (int) obj.optDouble("status");
                                        List<String> tag_list = new ArrayList<String>();
                                        JSONArray jatag = obj.optJSONArray("tag_list");
                                        if(jatag != null){
                                            for(int j = 0;j<jatag.length();j++){
                                                tag_list.add(jatag.optJSONObject(j).optString("tag_name"));
                                            }
                                        }
                                        String ext_param3 = obj.optString("ext_param3");
                                        String ext_param4 = obj.optString("ext_param4");
                                        String VR_url = obj.optString("VR_url");
                                        // This call passes 2 as its first argument, zeros in
                                        // argument positions 9 and 10, and rental_price in
                                        // position 11, the reverse of the type 1 call.
                                        secondhandBeanList.add(new SecondhandBean(2, 0, rental_id, name, main_pic, house_type, housing_area, orientation, 0.0, 0, rental_price, neighbourhood_name, tag_list, status2, ext_param3, ext_param4, VR_url));
                                    }

                                } else {
                                    if (!isload) {ll_empty.setVisibility(View.VISIBLE);empty_msg.setText("暂无浏览记录哦");}
                                }
                                myhistoryAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        }else if (type == 3){
            // Estates keep their own list, so only estateBeanList is cleared here.
            if(isload){
                page = page+1;
            }else{
                estateBeanList.clear();
                page = 1;
            }//楼盘
            // Estates come from the VNeighbourhoodvisit path with the same paging parameters.
            HttpUtils.doGet(urlhead +"VNeighbourhoodvisit/getlist?page="+page+"&pagesize="+pagesize, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String retjson = response.body().string();
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!isload){current_page = 1;}
                            mRecyclerView.setRefreshProgressStyle(22);
                            mRecyclerView.setLoadingMoreProgressStyle(25);
                            // The listener below mirrors type 1 but redraws through estateAdapter
                            // and waits 500 ms in both load-more branches.
                            final JSONArray jsonarr = jsonutil.getJsonDataListarr(getActivity(), retjson);
                            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                                @Override
                                public void onRefresh() {
                                    new Handler().postDelayed(new Runnable() {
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
                                    isload = true;
                                    current_page = current_page + 1;
                                    if (jsonarr == null || jsonarr.length() % 10 == 0) {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                getData(3);
                                                mRecyclerView.loadMoreComplete();
                                                estateAdapter.notifyDataSetChanged();
                                            }
                                        }, 500);
                                    } else {
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                getData(3);
                                                mRecyclerView.setNoMore(true);
                                                estateAdapter.notifyDataSetChanged();
                                            }
                                        }, 500);

                                    }
                                }
                            });
                            JSONArray jsonarray = jsonarr;
                            if (jsonarray != null && !jsonarray.toString().equals("[]")) {
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject obj = jsonarray.optJSONObject(i);
                                    int neighbourhood_id = obj.optInt("neighbourhood_id");
                                    // The row's display name comes from neighbourhood_name here,
                                    // not from a name field as in the other two types.
                                    String name = obj.optString("neighbourhood_name");
                                    String main_pic = obj.optString("main_pic");
                                    String district_name = obj.optString("district_name");
                                    String plate_name = obj.optString("plate_name");
                                    // optInt also accepts a double and truncates it, so 28000.6
                                    // gives 28000; sell_num, rent_num and status go through
                                    // optDouble and a cast, and a missing value gives 0.
                                    int average_price = obj.optInt("average_price");
                                    int build_begin_year = obj.optInt("build_begin_year");
                                    int sell_num = (int)obj.optDouble("sell_num");
                                    int rent_num =(int) obj.optDouble("rent_num");
                                    int status2 = (int) obj.optDouble("status");
                                    // The constructor takes build_begin_year before average_price,
                                    // the reverse of the order in which they were read.
                                    estateBeanList.add(new EstateBean(neighbourhood_id, name, main_pic,district_name, plate_name, build_begin_year, average_price, sell_num, rent_num, status2));
                                }
                            } else {
                                // An empty response shows the empty message only on a first load
                                // or refresh.
                                if (!isload) {ll_empty.setVisibility(View.VISIBLE);empty_msg.setText("暂无浏览记录哦");}
                            }
                            estateAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This tab uses the recycler, so the ScrollView from the same layout is hidden.
        mRecyclerView.setVisibility(View.VISIBLE);
        sl_layout.setVisibility(View.GONE);
        super.initView(savedInstanceState);
        CustomLinearLayoutManager recyclerLayout01 = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(recyclerLayout01);
        // Each branch sets its adapter after getData starts; this works because the response
        // runnable is queued to the UI thread and runs only after initView returns.
        if(getArguments().getInt("position") == 0){//二手房
            myhistoryAdapter = new MyHistoryAdapter02(getContext(), secondhandBeanList);
            myhistoryAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                @Override
                public void onClick(int position, SecondhandBean bean) {
                    // Only rows whose status is 1 open the second-hand detail screen; taps on
                    // other rows do nothing.
                    if(bean.getStatus() == 1){
                        JumpUtils.toSecondHandDetailActivity(getActivity(), bean.getId(), "我的浏览");
                    }
                }
            });
            getData(1);
            mRecyclerView.setAdapter(myhistoryAdapter);
        }else if(getArguments().getInt("position") == 1){//租房
            myhistoryAdapter = new MyHistoryAdapter02(getContext(), secondhandBeanList);
            myhistoryAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                @Override
                public void onClick(int position, SecondhandBean bean) {
                    // Rentals follow the same status 1 rule but open the renting detail screen.
                    if(bean.getStatus() == 1){
                        JumpUtils.toRentingDetailActivity(getActivity(), bean.getId(), "我的浏览");
                    }
                }
            });
            getData(2);
            mRecyclerView.setAdapter(myhistoryAdapter);
        }else if(getArguments().getInt("position") == 2){//楼盘
            estateAdapter = new EstateHouseAdapter(getActivity(), estateBeanList);
            estateAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<EstateBean>() {
                @Override
                public void onClick(int position, EstateBean bean) {
                    // Estates likewise open the estate detail screen only when status is 1.
                    if(bean.status==1)
                        JumpUtils.toEstateDetailActivity(getActivity(),bean.id,"我的浏览");
                }
            });
            getData(3);
            mRecyclerView.setAdapter(estateAdapter);
        }
    }
}
