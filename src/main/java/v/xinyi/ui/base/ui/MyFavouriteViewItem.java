/*
 * Shows one tab of saved items as a paged list with pull-to-refresh and load-more. The fragment's
 * position argument (0 to 3) picks one of four loaders, each with its own endpoint and
 * JSON-to-bean mapping, producing beans of type 1 to 4. Each loader builds a paged GET URL and
 * reads the reply on the OkHttp thread. It then fills the list it shares with MyFavouriteAdapter
 * on the UI thread and installs refresh and load-more handlers that call the same loader again.
 * The fields isload, page and data carry paging state between calls, so isload must be set before
 * a loader runs. An EventBus event switches edit mode, where selected rows are deleted in one
 * batch request; the sort icon opens a filter dialog whose result is added to the query.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.MyFavouriteAdapter;
import v.xinyi.ui.base.bean.MyFavouriteBean;
import v.xinyi.ui.base.event.ShowSelectAllEvent;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.JsonUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.dialog.DialogUtil;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * 我的收藏 item
 *
 */
public class MyFavouriteViewItem extends BaseBindFragment {
    @BindView(R.id.list2)
    XRecyclerView mRecyclerView;
    @BindView(R.id.checkbox)
    AppCompatCheckBox mCheckBox;
    @BindView(R.id.btn_remove)
    StateButton mBtnRemove;
    @BindView(R.id.ll_empty)
    View ll_empty;
    @BindView(R.id.empty_msg)
    TextView empty_msg;
    @BindView(R.id.ll_select_all)
    View ll_select_all;
    @BindView(R.id.iv_sort)
    View iv_sort;

    /**
     * Hidden in initView so that the recycler list is the only content shown.
     */
    @BindView(R.id.sl_layout)
    ScrollView sl_layout;

    private MyFavouriteAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so loaders only mutate it and call
     * notifyDataSetChanged; replacing the reference would detach it from the adapter.
     */
    private List<MyFavouriteBean> data;

    private UrlUtils url = new UrlUtils();
    /**
     * Base address for most endpoints; the rental loader and the delete request spell the same
     * host out in full.
     */
    private String urlhead = "http://api.app.example/api/";
    JsonUtils jsonutil = new JsonUtils();
    /**
     * Mode flag read by every loader: true means append the next page, false means clear data and
     * start again at page 1. Callers set it before calling a loader.
     */
    private boolean isload = false;
    /**
     * Sent with every request. onLoadMore tests row counts against a literal 10, which matches
     * this value.
     */
    private int pagesize = 10;
    /**
     * Page number of the most recent request, 1-based. A loader increments it on load-more, and
     * showLoadFailed rolls it back when that request fails.
     */
    private int page = 0;
    private int current_page = 1;
    private int total_page = 0;
    /**
     * Becomes true once any tab load returns rows and is never reset here. onSelectAll uses it to
     * decide whether the empty panel may be shown again.
     */
    private boolean flag1 = false;
    private boolean flag2 = false;
    private boolean flag3 = false;
    private boolean flag4 = false;

    /**
     * The position stored here is read again by initView, the delete button, showDeleteFailed, the
     * sort click and onSelectAll to pick the endpoint and behaviour for this tab.
     */
    public static MyFavouriteViewItem newInstance(int position) {
        Bundle bundle = new Bundle();
        MyFavouriteViewItem fragment = new MyFavouriteViewItem();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shared failure path for all four loaders. It returns at once when the fragment is detached,
     * because getActivity() is then null and the UI thread cannot be reached.
     */
    private void showLoadFailed() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                mAdapter.notifyDataSetChanged();
                // A failed load-more undoes the loader's page increment, so the next attempt asks
                // for the same page: if page 3 fails, page goes back to 2. A failed fresh load
                // shows the empty panel with the network error text instead.
                if (isload) {
                    page--;
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    empty_msg.setText("网络异常，请稍后重试");
                }
                Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads saved houses as type 1 beans. getRentData, getNeighbourhoodData and getNewsData follow
     * the same steps: adjust paging, send a GET, then on the UI thread reinstall the loading
     * listener and append the parsed rows.
     */
    private void getHouseData(String getListUrl) {
        if (isload) {
            page++;
        } else {
            data.clear();
            page = 1;
        }
        // Paging parameters join any query already present: a plain ".../getlist" at page 2
        // becomes ".../getlist?page=2&pagesize=10", while a URL that already has a sort query gets
        // "&page=2&pagesize=10" added.
        String UrlInfo = getListUrl + (getListUrl.contains("?") ? "&" : "?") + "page=" + page + "&pagesize=" + pagesize;
        HttpUtils.doGet(UrlInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed();
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // In this loader only, the body is parsed on the OkHttp callback thread, before
                // the detach check. The other three loaders parse on the UI thread.
                final JSONArray jsonarr = jsonutil.getJsonDataListarr(getActivity(), response.body().string());
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isload) {
                            current_page = 1;
                        }
                        mRecyclerView.setRefreshProgressStyle(22);
                        mRecyclerView.setLoadingMoreProgressStyle(25);
                        // The listener is replaced on every response, so onLoadMore always tests
                        // the jsonarr of the most recent page and not of the first.
                        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                // After a 500 ms delay on the main thread, refresh empties the
                                // list at once and resets isload so the loader restarts at page 1.
                                // It dismisses the refresh indicator right after sending the
                                // request, not when the reply arrives.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        data.clear();
                                        mAdapter.notifyDataSetChanged();
                                        isload = false;
                                        getHouseData(urlhead + "VHandHouseCollect/getlist");
                                        mRecyclerView.refreshComplete();
                                    }
                                }, 500);
                            }

                            @Override
                            public void onLoadMore() {
                                isload = true;
                                current_page++;
                                // The last page's size decides whether more rows may exist. A full
                                // page of 10 (or 20) keeps load-more enabled; 7 rows, an empty
                                // array or a null parse end it with setNoMore. Both branches still
                                // request the next page.
                                if (jsonarr != null && jsonarr.length() != 0 && jsonarr.length() % 10 == 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getHouseData(urlhead + "VHandHouseCollect/getlist");
                                            mRecyclerView.loadMoreComplete();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getHouseData(urlhead + "VHandHouseCollect/getlist");
                                            mRecyclerView.setNoMore(true);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                }
                            }
                        });
                        // A null parse or an empty array counts as no data. On load-more the rows
                        // already shown stay, and only a fresh load switches to the empty panel.
                        if (jsonarr != null && !jsonarr.toString().equals("[]")) {
                            flag1 = true;
                            ll_empty.setVisibility(View.GONE);
                            ((ActivityFragmentContainer) getActivity()).setEdit("编辑");
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject json = jsonarr.optJSONObject(i);
                                int id = json.optInt("id");
                                int collect_id = json.optInt("collect_id");
                                String name = json.optString("name");
                                String img_url = json.optString("main_pic");
                                String apartment = json.optString("house_type");
                                // optDouble returns NaN for a missing key and (int) NaN is 0, so
                                // an absent area becomes 0; a present 89.7 is truncated to 89. The
                                // price fields below convert the same way.
                                int square = (int) json.optDouble("housing_area");
                                int forward = json.optInt("orientation");
                                int hot = json.optInt("status");
                                int price = (int) json.optDouble("total_price");
                                int unit_price = (int) json.optDouble("average_price");
                                String estate_name = json.optString("neighbourhood_name");
                                List<String> tags = new ArrayList<>();
                                JSONArray jsonarr2 = json.optJSONArray("tag_list");
                                if (jsonarr2 != null) {
                                    for (int j = 0; j < jsonarr2.length(); j++) {
                                        JSONObject json2 = jsonarr2.optJSONObject(j);
                                        String tag_name = json2.optString("tag_name");
                                        tags.add(tag_name);
                                    }
                                }
                                // Type 1 rows put total and average price in the two price slots
                                // and 0 in the third slot. Rental rows do the reverse: 0 in the
                                // first two and the rental price in the third.
                                data.add(new MyFavouriteBean(id, 1, collect_id, false, name, img_url, apartment, square, forward, price, unit_price, 0, estate_name, tags, hot));
                            }
                            iv_sort.setVisibility(View.VISIBLE);
                        } else {
                            if (!isload) {
                                ll_empty.setVisibility(View.VISIBLE);
                                empty_msg.setText("暂无收藏记录哦");
                            }
                        }
                        // Runs in every case, because a fresh load cleared data before sending the
                        // request without telling the adapter.
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Loads saved rentals as type 2 beans, using the same paging and listener flow as getHouseData
     * but with a fixed full URL.
     */
    private void getRentData(String getListUrl) {
        if (isload) {
            page++;
        } else {
            data.clear();
            page = 1;
        }
        String UrlInfo = getListUrl + (getListUrl.contains("?") ? "&" : "?") + "page=" + page + "&pagesize=" + pagesize;
        HttpUtils.doGet(UrlInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String retjson = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isload) {
                            current_page = 1;
                        }
                        mRecyclerView.setRefreshProgressStyle(22);
                        mRecyclerView.setLoadingMoreProgressStyle(25);
                        // Parsed here on the main thread, after the detach check, so a reply that
                        // arrives after detaching is never parsed.
                        final JSONArray jsonarr = jsonutil.getJsonDataListarr(getActivity(), retjson);
                        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        data.clear();
                                        mAdapter.notifyDataSetChanged();
                                        isload = false;
                                        getRentData("http://api.app.example/api/vrentalcollect/getlist");
                                        mRecyclerView.refreshComplete();
                                    }
                                }, 500);
                            }

                            @Override
                            public void onLoadMore() {
                                isload = true;
                                current_page++;
                                if (jsonarr != null && jsonarr.length() != 0 && jsonarr.length() % 10 == 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getRentData("http://api.app.example/api/vrentalcollect/getlist");
                                            mRecyclerView.loadMoreComplete();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getRentData("http://api.app.example/api/vrentalcollect/getlist");
                                            mRecyclerView.setNoMore(true);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                }
                            }
                        });
                        if (jsonarr != null && !jsonarr.toString().equals("[]")) {
                            flag1 = true;
                            ll_empty.setVisibility(View.GONE);
                            ((ActivityFragmentContainer) getActivity()).setEdit("编辑");
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject json = jsonarr.optJSONObject(i);
                                int id = json.optInt("id");
                                int collect_id = json.optInt("collect_id");
                                String name = json.optString("name");
                                String img_url = json.optString("main_pic");
                                String apartment = json.optString("house_type");
                                int square = (int) json.optDouble("housing_area");
                                int forward = json.optInt("orientation");
                                int hot = json.optInt("status");
                                // Rental rows read a single rental_price instead of total and
                                // average prices.
                                int price = (int) json.optDouble("rental_price");
                                String estate_name = json.optString("neighbourhood_name");
                                List<String> tags = new ArrayList<>();
                                JSONArray jsonarr2 = json.optJSONArray("tag_list");
                                if (jsonarr2 != null) {
                                    for (int j = 0; j < jsonarr2.length(); j++) {
                                        JSONObject json2 = jsonarr2.optJSONObject(j);
                                        String tag_name = json2.optString("tag_name");
                                        tags.add(tag_name);
                                    }
                                }
                                data.add(new MyFavouriteBean(id, 2, collect_id, false, name, img_url, apartment, square, forward, 0, 0, price, estate_name, tags, hot));
                            }
                            iv_sort.setVisibility(View.VISIBLE);
                        } else {
                            if (!isload) {
                                ll_empty.setVisibility(View.VISIBLE);
                                empty_msg.setText("暂无收藏记录哦");
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Loads saved neighbourhoods as type 3 beans, using the same paging and listener flow as
     * getHouseData.
     */
    private void getNeighbourhoodData(String getListUrl) {
        if (isload) {
            page++;
        } else {
            data.clear();
            page = 1;
        }
        String UrlInfo = getListUrl + (getListUrl.contains("?") ? "&" : "?") + "page=" + page + "&pagesize=" + pagesize;
        HttpUtils.doGet(UrlInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String retjson = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isload) {
                            current_page = 1;
                        }
                        mRecyclerView.setRefreshProgressStyle(22);
                        mRecyclerView.setLoadingMoreProgressStyle(25);
                        final JSONArray jsonarr = jsonutil.getJsonDataListarr(getActivity(), retjson);
                        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        data.clear();
                                        mAdapter.notifyDataSetChanged();
                                        isload = false;
                                        getNeighbourhoodData(urlhead + "VNeighbourhoodcollect/getlist");
                                        mRecyclerView.refreshComplete();
                                    }
                                }, 500);
                            }

                            @Override
                            public void onLoadMore() {
                                isload = true;
                                current_page++;
                                if (jsonarr != null && jsonarr.length() != 0 && jsonarr.length() % 10 == 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getNeighbourhoodData(urlhead + "VNeighbourhoodcollect/getlist");
                                            mRecyclerView.loadMoreComplete();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getNeighbourhoodData(urlhead + "VNeighbourhoodcollect/getlist");
                                            mRecyclerView.setNoMore(true);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                }
                            }
                        });
                        if (jsonarr != null && !jsonarr.toString().equals("[]")) {
                            flag1 = true;
                            ll_empty.setVisibility(View.GONE);
                            ((ActivityFragmentContainer) getActivity()).setEdit("编辑");
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject json = jsonarr.optJSONObject(i);
                                // For this kind of row the item id comes from neighbourhood_id,
                                // and the shown name is neighbourhood_name.
                                int id = json.optInt("neighbourhood_id");
                                int collect_id = json.optInt("collect_id");
                                String name = json.optString("neighbourhood_name");
                                String img_url = json.optString("main_pic");
                                String area = json.optString("district_name");
                                String plate = json.optString("plate_name");
                                int unit_price = json.optInt("average_price");
                                int builddiate = json.optInt("build_begin_year");
                                int rent_quantity = (int) json.optDouble("sell_num");  //转让
                                int hot = json.optInt("status");
                                int unrent_quantity = (int) json.optDouble("rent_num");//出租
                                // Type 3 uses the shorter constructor: district and plate names,
                                // build year, average price and the two counts, with no tags.
                                data.add(new MyFavouriteBean(id, 3, collect_id, false, name, img_url, area, plate, builddiate, unit_price, rent_quantity, unrent_quantity, hot));
                            }
                            iv_sort.setVisibility(View.VISIBLE);
                        } else {
                            if (!isload) {
                                ll_empty.setVisibility(View.VISIBLE);
                                empty_msg.setText("暂无收藏记录哦");
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Loads saved news as type 4 beans. The URL always gets "?page=", so the URL passed in must
     * carry no query. No sort dialog exists for this tab.
     */
    private void getNewsData(String getListUrl) {
        if (isload) {
            page++;
        } else {
            data.clear();
            page = 1;
        }
        // With page 1 this yields ".../vnewscollect/getlist?page=1&pagesize=10".
        String UrlInfo = getListUrl + "?page=" + page + "&pagesize=" + pagesize;
        HttpUtils.doGet(UrlInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String retjson = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // The sort icon stays hidden on the news tab, here and again in
                        // onSelectAll when edit mode ends.
                        iv_sort.setVisibility(View.GONE);
                        mRecyclerView.setRefreshProgressStyle(22);
                        mRecyclerView.setLoadingMoreProgressStyle(25);
                        final JSONArray jsonarr = jsonutil.getJsonDataListarr(getActivity(), retjson);
                        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        data.clear();
                                        mAdapter.notifyDataSetChanged();
                                        isload = false;
                                        getNewsData(urlhead + "vnewscollect/getlist");
                                        mRecyclerView.refreshComplete();
                                    }
                                }, 500);
                            }

                            @Override
                            public void onLoadMore() {
                                isload = true;
                                current_page++;
                                if (jsonarr != null && jsonarr.length() != 0 && jsonarr.length() % 10 == 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getNewsData(urlhead + "vnewscollect/getlist");
                                            mRecyclerView.loadMoreComplete();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getNewsData(urlhead + "vnewscollect/getlist");
                                            mRecyclerView.setNoMore(true);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }, 500);
                                }
                            }
                        });
                        if (jsonarr != null && !jsonarr.toString().equals("[]")) {
                            flag1 = true;
                            ll_empty.setVisibility(View.GONE);
                            ((ActivityFragmentContainer) getActivity()).setEdit("编辑");
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject json = jsonarr.optJSONObject(i);
                                // The detail id comes from news_id, while collect_id comes from
                                // the row's own id. The batch delete sends collect_id.
                                int id = json.optInt("news_id");
                                int collect_id = json.optInt("id");
                                String name = json.optString("title");
                                // The reply gives a relative picture path, so the image host is
                                // put in front of it.
                                String img_url = "http://img.app.example/" + json.optString("pic_url");
                                String date = json.optString("add_time");
                                List<String> tags = new ArrayList<>();
                                JSONArray jsonarr2 = json.optJSONArray("ext_param1");
                                if (jsonarr2 != null) {
                                    for (int j = 0; j < jsonarr2.length(); j++) {
                                        JSONObject json2 = jsonarr2.optJSONObject(j);
                                        String label_name = json2.optString("label_name");
                                        tags.add(label_name);
                                    }
                                }
                                // The seven-argument constructor has no status slot, so status is
                                // set on the bean after it is built.
                                MyFavouriteBean bean = new MyFavouriteBean(id, 4, collect_id, name, img_url, date, tags);
                                bean.status = json.optInt("status");
                                data.add(bean);
                            }
                        } else {
                            if (!isload) {
                                ll_empty.setVisibility(View.VISIBLE);
                                empty_msg.setText("暂无收藏记录哦");
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Wires the list, adapter, checkbox, delete button and EventBus, then starts the first load
     * for this tab.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView.setVisibility(View.VISIBLE);
        sl_layout.setVisibility(View.GONE);
        data = new ArrayList<>();
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        // The adapter gets the same data list the loaders fill; the item-click and check_all
        // callbacks set below drive navigation and the select-all checkbox.
        mAdapter = new MyFavouriteAdapter(getContext(), getActivity(), data);
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<MyFavouriteBean>() {
            @Override
            public void onClick(int position, MyFavouriteBean data) {
                // The row's kind picks its detail page, as the adapter does for the row's words.
                if (data.type == 2) {
                    JumpUtils.toRentingDetailActivity(getActivity(), data.id, "我的收藏");
                } else if (data.type == 3) {
                    JumpUtils.toEstateDetailActivity(getActivity(), data.id, "我的收藏");
                } else if (data.type == 4) {
                    JumpUtils.toNewsDetailActivity(getActivity(), data.id, "我的收藏");
                } else if(DataUtils.IS_SELETED) {
                    JumpUtils.toSecondHandDetailActivity(getActivity(), data.id, "我的收藏");
                } else {
                    JumpUtils.toSecondHandDetailActivity(getActivity(), data.id, "我的收藏");
                }
            }
        });
        // The adapter reports select-all changes through check_all. Index 1 unchecks the box and
        // sets select mode 2; any other index checks it and sets mode 1.
        mAdapter.setOnClickListener(new MyFavouriteAdapter.OnClickListener() {
            @Override
            public void check_all(int index) {
                if (index == 1) {
                    mCheckBox.setChecked(false);
                    mAdapter.setSelectMode(2);
                } else {
                    mCheckBox.setChecked(true);
                    mAdapter.setSelectMode(1);
                }

            }
        });
        // The request is asynchronous and its result is posted to the main thread, so setting the
        // adapter right after starting the load still happens before any rows arrive. A position
        // outside 0 to 3 loads nothing and attaches no adapter.
        if (getArguments().getInt("position") == 0) {
            getHouseData(urlhead + "VHandHouseCollect/getlist");
            mRecyclerView.setAdapter(mAdapter);
        } else if (getArguments().getInt("position") == 1) {
            getRentData("http://api.app.example/api/vrentalcollect/getlist");
            mRecyclerView.setAdapter(mAdapter);
        } else if (getArguments().getInt("position") == 2) {
            getNeighbourhoodData(urlhead + "VNeighbourhoodcollect/getlist");
            mRecyclerView.setAdapter(mAdapter);
        } else if (getArguments().getInt("position") == 3) {
            getNewsData(urlhead + "vnewscollect/getlist");
            mRecyclerView.setAdapter(mAdapter);
        }
        // Registration lets onSelectAll receive ShowSelectAllEvent; onDestroyView undoes it.
        EventBus.getDefault().register(this);
        // Checked maps to select mode 1 and unchecked to mode 2, the same mapping check_all uses.
        // setChecked calls from check_all and onSelectAll fire this listener too whenever they
        // change the state.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mAdapter.setSelectMode(b ? 1 : 2);
            }
        });
        mBtnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // removeData returns the beans to delete. When it is empty no request is sent, but
                // edit mode still ends below.
                List<MyFavouriteBean> temp = mAdapter.removeData();
                if (temp.size() != 0) {
                    String ids = "";
                    // Collect ids are joined with a trailing comma that is cut off below: ids 12
                    // and 15 give "12,15," and then "12,15". Reaching this point needs at least
                    // one bean, so the substring never sees an empty string.
                    for (int i = 0; i < temp.size(); i++) {
                        ids = ids + temp.get(i).collect_id + ",";
                    }
                    String tempurl = "";
                    if (getArguments().getInt("position") == 0) {
                        tempurl = "VhandHouseCollect/BatchDelete?ids=";
                    } else if (getArguments().getInt("position") == 1) {
                        tempurl = "VRentalCollect/BatchDelete?ids=";
                    } else if (getArguments().getInt("position") == 2) {
                        tempurl = "VNeighbourhoodcollect/BatchDelete?ids=";
                    } else if (getArguments().getInt("position") == 3) {
                        tempurl = "vnewscollect/BatchDelete?ids=";
                    }
                    // For the rental tab with ids 12 and 15 this gives
                    // ".../api/VRentalCollect/BatchDelete?ids=12,15".
                    final String UrlInfo = "http://api.app.example/api/" + tempurl + ids.substring(0, ids.length() - 1);
                    // The ids travel in the query string, and the request body is an empty string.
                    HttpUtils.doDelete(UrlInfo, "", new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("-----删除-----", e.toString());
                            showDeleteFailed();
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            String result = response.body().string();
                            Log.e("------删除----", result);
                            // An HTTP error status and a body that JsonUtils.isCode100 rejects
                            // both count as a failed delete.
                            if (!response.isSuccessful() || !JsonUtils.isCode100(result)) {
                                showDeleteFailed();
                                return;
                            }
                            // Set on a successful server reply, before the detach check, so the flag is
                            // raised even if this fragment is already gone.
                            DataUtils.IS_UPDATE = true;
                            // the fragment may already be detached when the response arrives
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    });
                }
                // Runs right after the request is sent, without waiting for its reply. EventBus
                // delivers the post to onSelectAll on this thread, which hides the select-all bar
                // and leaves edit mode.
                DataUtils.IS_SELETED = false;
                EventBus.getDefault().post(new ShowSelectAllEvent(false));
                ((ActivityFragmentContainer) getActivity()).setEdit("编辑");
            }
        });
    }

    /**
     * Runs after any failed delete. It reloads the current tab from page 1, so rows the adapter
     * already removed locally come back from the server.
     */
    private void showDeleteFailed() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                // Clearing isload makes the loader clear data and restart at page 1 rather than
                // append.
                isload = false;
                int position = getArguments().getInt("position");
                if (position == 0) {
                    getHouseData(urlhead + "VHandHouseCollect/getlist");
                } else if (position == 1) {
                    getRentData("http://api.app.example/api/vrentalcollect/getlist");
                } else if (position == 2) {
                    getNeighbourhoodData(urlhead + "VNeighbourhoodcollect/getlist");
                } else if (position == 3) {
                    getNewsData(urlhead + "vnewscollect/getlist");
                }
            }
        });
    }

    /**
     * Opens a filter dialog for positions 0 to 2. Confirming restarts that tab's list from page 1
     * with the dialog's two values in the query.
     */
    @OnClick(R.id.iv_sort)
    public void onClick(View view) {
        if (getArguments().getInt("position") == 0) {
            DialogUtil.showSecondSelectDialog(getActivity(), new DialogUtil.OnDialogCallBackListener() {

                @Override
                public void clickSure(Object data1, Object data2) {
                    data.clear();
                    isload = false;
                    // The two dialog results follow a "?" joined by "&". The loader then finds a
                    // "?" and appends "&page=1&pagesize=10".
                    getHouseData(urlhead + "VHandHouseCollect/getlist?" + data1.toString() + "&" + data2.toString());
                }

                @Override
                public void cancel() {

                }


            });
        } else if (getArguments().getInt("position") == 1) {
            DialogUtil.showRentingSelectDialog(getActivity(), new DialogUtil.OnDialogCallBackListener() {

                @Override
                public void clickSure(Object data1, Object data2) {
                    data.clear();
                    isload = false;
                    getRentData("http://api.app.example/api/vrentalcollect/getlist?" + data1.toString() + "&" + data2.toString());
                }

                @Override
                public void cancel() {

                }


            });
        }
        // Checked separately from the chain above. Position 3 matches neither, so tapping the icon
        // on the news tab does nothing.
        if (getArguments().getInt("position") == 2) {
            DialogUtil.showEstateSelectDialog(getActivity(), new DialogUtil.OnDialogCallBackListener() {

                @Override
                public void clickSure(Object data1, Object data2) {
                    data.clear();
                    isload = false;
                    getNeighbourhoodData(urlhead + "VNeighbourhoodcollect/getlist?" + data1.toString() + "&" + data2.toString());
                }

                @Override
                public void cancel() {

                }


            });
        }

    }

    /**
     * EventBus 订阅：切换编辑/全选模式
     *
     * @param event 是否显示全选栏
     */
    @Subscribe
    public void onSelectAll(ShowSelectAllEvent event) {
        // Every registered instance of this fragment receives the event, and only the visible one
        // reacts. mAdapter is checked as well, because it is created in initView.
        if (!isVisible()) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        // Entering edit mode shows the select-all bar and hides the sort icon. If nothing has ever
        // loaded, the empty panel is hidden so the bar is not covered.
        if (event.isShow()) {
            mAdapter.setEditMode(1);
            ll_select_all.setVisibility(View.VISIBLE);
            iv_sort.setVisibility(View.GONE);
            if (!flag1) {
                ll_empty.setVisibility(View.GONE);
            }

        } else {
            // Unchecking first fires the checkbox listener, which sets select mode 2 if the box
            // was checked, before edit mode is turned off.
            mCheckBox.setChecked(event.isShow());
            mAdapter.setEditMode(0);
            ll_select_all.setVisibility(View.GONE);
            // The news tab never shows the sort icon, so it is restored only for the other three
            // tabs.
            if (getArguments().getInt("position") != 3) {
                iv_sort.setVisibility(View.VISIBLE);
            }
            // Without any loaded rows, the empty panel returns when edit mode ends.
            if (!flag1) {
                ll_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager_item;
    }

    /**
     * Matches the register call in initView, so a later initView can register this fragment again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
