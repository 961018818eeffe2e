/*
 * Shows one tab of the user's saved requests, where the position argument 0, 1 or 2 chooses the
 * list endpoint, the row type and the delete type. initView registers for EventBus, starts the
 * request and attaches an empty adapter. When the response arrives, initviewdata rebuilds the
 * adapter, listeners and NeedBean rows on the UI thread. ShowSelectAllEvent switches the list in
 * and out of edit mode, and the remove button sends the selected ids to a delete endpoint and then
 * posts the leave-edit event. A separate recommendation path parses a house list into
 * houseBeanList for a horizontal list.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.NeedItemAdapter;
import v.xinyi.ui.base.bean.NeedBean;
import v.xinyi.ui.base.event.ShowSelectAllEvent;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.home.adapter.HomeHouseAdapter;
import v.xinyi.ui.home.bean.HomeHouseBean;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/***
 * 类描述：所有我的需求
 * 类名称：v.xinyi.ui.base.ui.FragmentNeedItem
 */
public class FragmentNeedItem extends BaseBindFragment {

    /**
     * tag
     */
    private static final String TAG = "FragmentNeedItem";
    // data
    private List<HomeHouseBean> houseBeanList = new ArrayList<>();

    /**
     * 实例化对象
     */
    public static FragmentNeedItem newInstance(int position) {
        // The position stored here is read again in lazyLoad, initView, the row parser and the
        // delete handler. Any value other than 0, 1 or 2 makes data() request nothing.
        Bundle args = new Bundle();
        args.putInt("position", position);
        FragmentNeedItem fragment = new FragmentNeedItem();
        fragment.setArguments(args);
        return fragment;
    }

    /***
     * 需求列表
     */
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    /**
     * 推荐布局
     */
    @BindView(R.id.ll_Recommend)
    LinearLayout ll_Recommend;
    /**
     * Shown in place of the list when the response's Data array is missing or empty.
     */
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    /*** 底部布局 */
    @BindView(R.id.ll_select_all)
    View ll_select_all;
    /*** 全选checkbox */
    @BindView(R.id.checkbox)
    AppCompatCheckBox mCheckBox;
    /*** 删除按钮 */
    @BindView(R.id.btn_remove)
    StateButton mBtnRemove;
    @BindView(R.id.ll_empty)
    View ll_empty;
    @BindView(R.id.empty_msg)
    TextView empty_msg;
    /**
     * Publish area, hidden while the list is in edit mode and shown again when edit mode ends.
     */
    @BindView(R.id.ll_send_need)
    LinearLayout ll_send_need;

    /**
     * Horizontal, non-scrolling list that initRecommenddata fills from houseBeanList.
     */
    @BindView(R.id.recycleview_may_like)
    RecyclerView recycleview_may_like;
    /**
     * Hidden on the saved-search tab (position 2). On the other tabs it opens the publish screen.
     */
    @BindView(R.id.btn_publish)
    StateButton btn_publish;



    /**
     * Replaced each time initviewdata runs, so listeners that reach it through this field act on
     * the newest adapter. onSelectAll checks it for null.
     */
    private NeedItemAdapter mAdapter;
    /**
     * Each response replaces this with a new list instead of clearing it, so the adapter built in
     * initView never sees the fetched rows.
     */
    private List<NeedBean> mData;//数据源
    //url
    private UrlUtils url = new UrlUtils();
    /**
     * Prefix for the list and recommendation requests. The delete request in initviewdata spells
     * out its full address separately.
     */
    private String urlhead = "http://api.property.example/api/";
    private HomeHouseAdapter homeHouseAdapter;
    private Handler handler = new Handler();
    private View footerView;

    /**
     * 注销eventbus
     */
    @Override
    public void onDestroyView() {
        // Ends the subscription made in initView, so onSelectAll is not delivered once this
        // fragment's views are gone.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /***
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Triggers a second fetch in addition to the one initView already started. A missing
        // position falls back to tab 0.
        int position = getArguments().getInt("position", 0);
        data(position);
    }

    // 获取数据
    private void getData(String url) {
        // The GET runs off the UI thread. initviewdata moves its own view work onto the UI thread.
        // Failures are ignored, so the list on screen stays as it was.
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp body can be read only once, so the text is taken here and handed on.
                String responseText = response.body().string();
                initviewdata(responseText);
            }
        });
    }

    // 加载数据
    private void initviewdata(String responseText) {
        try {
            JSONObject object = new JSONObject(responseText);
            // A detached fragment has no activity to post UI work to, so the response is dropped.
            if (getActivity() == null) {
                return;
            }
            // FilterLogin judges the response Code. When it returns false, nothing on screen
            // changes.
            boolean flag = DataUtils.FilterLogin(getActivity(), object.optInt("Code"));
            if (flag) {
                JSONArray jsonarr = object.optJSONArray("Data");

                // This method runs on the OkHttp callback thread, but views may only be touched on
                // the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A fresh list, layout manager and adapter replace the ones from initView,
                        // so earlier rows and selections are discarded.
                        mData = new ArrayList<>();
                        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
                        linearLayoutManager.setScrollEnabled(false);
                        mRecyclerView.setLayoutManager(linearLayoutManager);
                        mAdapter = new NeedItemAdapter(getContext(), mData);
                        mRecyclerView.setAdapter(mAdapter);
                        // The adapter reports its edit state here, and the publish area is hidden
                        // while editing.
                        mAdapter.setOnClickListener(new NeedItemAdapter.OnClickListener() {
                            @Override
                            public void isEditClicked(Boolean isEdit) {
                                if (isEdit) {
                                    ll_send_need.setVisibility(View.GONE);
                                } else {
                                    ll_send_need.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        // The host must be an ActivityFragmentContainer or the cast throws. The
                        // host's edit label is reset on every load.
                        ActivityFragmentContainer activity = (ActivityFragmentContainer) getActivity();
                        activity.setEdit("编辑");
                        // An empty JSONArray prints as "[]", so a null or empty Data array counts
                        // as no data.
                        if (jsonarr != null && !jsonarr.toString().equals("[]")) {
                            ll_nodata.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject jsonobj = jsonarr.optJSONObject(i);
                                String area = jsonobj.optString("district_name");
                                String plate = jsonobj.optString("plate_name");
                                // District and plate are joined by a dash, for example "A" and "B"
                                // give "A-B". optString turns missing keys into empty strings, so
                                // the result can be just "-".
                                String position = area + "-" + plate;
                                int demand_id = jsonobj.optInt("id");
                                // Budgets are read as doubles and truncated toward zero, so 150.9
                                // becomes 150. A missing budget is NaN, which the int cast turns
                                // into 0.
                                int price_min = (int) jsonobj.optDouble("budget_min");
                                int price_max = (int) jsonobj.optDouble("budget_max");
                                String house_shape = jsonobj.optString("house_type");


                                String add_time = jsonobj.optString("add_time");
                                // Tabs 0 and 1 build buy and rent rows of type 1 and 2 with
                                // location, budget and house type. Tab 2 builds type 3 rows
                                // holding only the saved search text.
                                if (getArguments().getInt("position", 0) == 0) {
                                    mData.add(new NeedBean(1, demand_id, "买房", "我要买", position, price_min + "", price_max + "", house_shape, add_time));
                                } else if (getArguments().getInt("position", 0) == 1) {
                                    mData.add(new NeedBean(2, demand_id, "租房", "我要租", position, price_min + "", price_max + "", house_shape, add_time));
                                } else if (getArguments().getInt("position", 0) == 2) {
                                    String search_txt = jsonobj.optString("search_txt");
                                    mData.add(new NeedBean(3, demand_id, "搜索", "搜索保存", "", "", "", search_txt, add_time));
                                }
                            }
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        // Checking select-all sends select mode 1 to the adapter, and unchecking
                        // it sends mode 2.
                        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                mAdapter.setSelectMode(isChecked ? 1 : 2);
                            }
                        });
                        mBtnRemove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // removeData hands back the beans to delete. The ids sent to the
                                // server come only from this list, so an empty selection skips the
                                // request.
                                List<NeedBean> needBeanList = mAdapter.removeData();
                                // Each id is followed by a comma, and the last one is dropped by
                                // substring below. For example, ids 5 and 9 give "5,9".
                                String ids = "";
                                if (needBeanList.size() != 0) {
                                    //拼接ids
                                    for (int i = 0; i < needBeanList.size(); i++) {
                                        ids += needBeanList.get(i).id + ",";
                                    }
                                    // The delete type matches the NeedBean type: tab 0 sends 1,
                                    // tab 1 sends 2, tab 2 sends 3. Any other tab sends an empty
                                    // type.
                                    int position = getArguments().getInt("position", 0);
                                    String type = "";
                                    if (position == 0) {
                                        type = "1";
                                    } else if (position == 1) {
                                        type = "2";
                                    } else if (position == 2) {
                                        type = "3";
                                    }
                                    //删除
                                    HttpUtils.doDelete("http://api.property.example/api/demand/deldemand?ids=" + ids.substring(0, ids.length() - 1) + "&type=" + type, "", new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            Log.e("-----删除-----", e.toString());
                                            // Reload so the list shows what the server still has.
                                            data(getArguments().getInt("position", 0));
                                            final Activity host = getActivity();
                                            if (host == null) {
                                                return;
                                            }
                                            host.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(host, "删除失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            // The body is only logged. The success toast appears
                                            // for any reply that arrives.
                                            Log.e("------删除----", response.body().string());
                                            final Activity host = getActivity();
                                            if (host == null) {
                                                return;
                                            }
                                            host.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(host, "删除成功", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    });
                                }

                                // Edit mode is left after every click, whether or not anything was
                                // selected. The shared flag is cleared, and the false event makes
                                // onSelectAll uncheck select-all, hide the bar and show the
                                // publish area.
                                DataUtils.IS_SELETED = false;
                                EventBus.getDefault().post(new ShowSelectAllEvent(false));
                                ActivityFragmentContainer activity = (ActivityFragmentContainer) getActivity();
                                activity.setEdit("编辑");
                            }
                        });

                    }
                });

            }
        } catch (JSONException e) {
            // A malformed body is only logged, and the screen keeps its previous content.
            e.printStackTrace();
        }
    }

    // 获取数据
    private void data(int position) {
        // Every tab requests page 1 with 10 items.
        switch (position) {
            // 买房
            case 0:
                getData(urlhead + "demand/handhouse?page=1&pagesize=10");
                break;
            // 租房
            case 1:
                getData(urlhead + "demand/rent?page=1&pagesize=10");
                break;
            // 搜索
            case 2:
                getData(urlhead + "demand/search?page=1&pagesize=10");
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before any data arrives so ShowSelectAllEvent can reach onSelectAll.
        EventBus.getDefault().register(this);
        //插入数据
        mData = new ArrayList<>();
        // The response's view work is queued on the main thread, so it cannot run before this
        // method finishes setting up the list.
        data(getArguments().getInt("position", 0));
        //初始化布局
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NeedItemAdapter(getContext(), mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new NeedItemAdapter.OnClickListener() {
            @Override
            public void isEditClicked(Boolean isEdit) {
                if (isEdit) {
                    ll_send_need.setVisibility(View.GONE);
                } else {
                    ll_send_need.setVisibility(View.VISIBLE);
                }
            }
        });
        // Saved searches (tab 2) have nothing to publish.
        if (getArguments().getInt("position", 0) == 2) {
            btn_publish.setVisibility(View.GONE);
        } else {
            btn_publish.setVisibility(View.VISIBLE);
        }
        ll_send_need.setVisibility(View.VISIBLE);

        int position = getArguments().getInt("position");
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentPublishNeed.lanuch(getActivity());
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAdapter.setSelectMode(isChecked ? 1 : 2);
            }
        });
        // This handler only removes the selected rows in the adapter. initviewdata replaces it
        // with one that also sends the delete request.
        mBtnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.removeData();
            }
        });
    }

    // 获取相关推荐
    private void getRecommenddata(String url) {
        // The url argument is a path appended to urlhead. Failures are ignored.
        HttpUtils.doGet(urlhead + url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                initRecommenddata(responseText);
            }
        });
    }

    // 填充推荐相关的数据
    private void initRecommenddata(final String responseText) {
        // A detached fragment drops the response, since there is no activity to run UI work on.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // houseBeanList is appended to and never cleared here, so items from earlier
                    // calls stay ahead of new ones.
                    homeHouseAdapter = new HomeHouseAdapter(getActivity(), houseBeanList);
                    CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
                    linearLayoutManager.setScrollEnabled(false);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    homeHouseAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HomeHouseBean>() {
                        @Override
                        public void onClick(int position, HomeHouseBean data) {
                            // 前往详情页面
                            JumpUtils.toSecondHandDetailActivity(getActivity(), data.id, "找房需求");
                        }
                    });
                    recycleview_may_like.setLayoutManager(linearLayoutManager);
                    JSONObject jsobj = new JSONObject(responseText);
                    int code = jsobj.optInt("Code");
                    // Only Code 100 adds items and shows ll_Recommend. Any other code, or a
                    // missing or empty List, leaves the section's visibility unchanged.
                    if (code == 100) {
                        JSONObject jsobjData = jsobj.optJSONObject("Data");
                        JSONArray jsObjList = jsobjData.optJSONArray("List");
                        if (jsObjList != null && !jsObjList.toString().equals("[]")) {
                            ll_Recommend.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsObjList.length(); i++) {
                                JSONObject item = jsObjList.optJSONObject(i);
                                int id = item.optInt("id");
                                String name = item.optString("name");
                                String mainPic = item.optString("main_pic");

                                // 出售总价
                                Double total_price = item.optDouble("total_price");
                                // 租金
                                Double rental_price = item.optDouble("rental_price");
                                // 均价
                                int averageprice = item.optInt("average_price");
                                String household = item.optString("house_type");
                                // 朝向
                                int orientation = item.optInt("orientation");
                                // 建筑面积
                                int housingArea = item.optInt("housing_area");
                                // The rent tab (1) builds type 2 items with the rent price and a
                                // zero average price. Every other tab builds type 1 items with the
                                // total price and the average price.
                                if (getArguments().getInt("position") == 1) {
                                    houseBeanList.add(new HomeHouseBean(id, 2, rental_price, 0, housingArea, orientation, name, household, mainPic));
                                } else {
                                    houseBeanList.add(new HomeHouseBean(id, 1, total_price, averageprice, housingArea, orientation, name, household, mainPic));
                                }
                            }
                        }
                    }
                    // Set after the loop, so the adapter starts with the filled list without a
                    // separate notify. It is set even when the code is not 100.
                    recycleview_may_like.setAdapter(homeHouseAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe
    public void onSelectAll(ShowSelectAllEvent showSelectAllEvent) {
        // Every registered instance receives the event, so only a visible fragment whose adapter
        // exists reacts.
        if (isVisible() && mAdapter != null) {
            if (showSelectAllEvent.isShow()) {
                // Entering edit mode shows the select-all bar and hides the publish area.
                mAdapter.setEditMode(1);
                ll_select_all.setVisibility(View.VISIBLE);
                ll_send_need.setVisibility(View.GONE);
            } else {
                // Unchecking select-all, when it was checked, fires its listener, which sends
                // select mode 2 before edit mode returns to 0.
                mCheckBox.setChecked(showSelectAllEvent.isShow());
                mAdapter.setEditMode(0);
                ll_select_all.setVisibility(View.GONE);
                ll_send_need.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置布局距离顶部的边距
     *
     * @param v
     * @param y
     */
    public static void setLayoutY(View v, int y) {
        // Copies v's current margins and sets the top margin to y. The bottom margin becomes the
        // copied height plus y, so a 40px-high view with y of 10 gets top 10 and bottom 50. v must
        // already have layout params.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
        margin.setMargins(margin.leftMargin, y, margin.rightMargin, margin.height + y);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        v.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        // The binding looks up every annotated id in this layout and fails if one is absent.
        return R.layout.fragment_viewpager_item;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any work still queued on the handler when the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
