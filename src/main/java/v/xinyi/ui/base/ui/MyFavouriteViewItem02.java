/*
 * Loads paged lists of saved listings from a server into a pull-to-refresh recycler view, with an
 * edit mode for deleting selected rows in one batch. initView builds the shared row list and
 * adapter, then calls one of three loaders, chosen by the position argument. Each loader moves the
 * page counter, sends a GET, and posts to the UI thread. There it reinstalls the refresh and
 * load-more listener, turns the JSON rows into beans appended to the list, and notifies the
 * adapter. EventBus events switch edit mode on or off, and the first tab also shows a dialog that
 * can clear records by customer id.
 */
package v.xinyi.ui.base.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.MyFavouriteAdapter02;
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
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * One instance serves one tab. The position argument set in newInstance decides which endpoint,
 * bean type and delete type code the instance uses.
 */
public class MyFavouriteViewItem02 extends BaseBindFragment {

    @BindView(R.id.checkbox)
    AppCompatCheckBox mCheckBox;
    @BindView(R.id.btn_remove)
    StateButton mBtnRemove;
    @BindView(R.id.list2)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_select_all)
    View ll_select_all;
    @BindView(R.id.ll_empty)
    View ll_empty;
    @BindView(R.id.empty_msg)
    TextView empty_msg;
    @BindView(R.id.sl_layout)
    ScrollView sl_layout;

    /**
     * Row list handed to the adapter in initView. The loaders clear it or append to it in place
     * and then call notifyDataSetChanged, so it must exist before any loader runs.
     */
    private List<MyFavouriteBean> data;
    public MyFavouriteAdapter02 mAdapter99;
    private UrlUtils url =new UrlUtils();
    /**
     * Base for the list and delete endpoints. The rental loader and onCustomer spell the same host
     * out in full.
     */
    private String urlhead = "http://api.listing.example/api/";
    JsonUtils jsonutil = new JsonUtils();

    /**
     * True while the next request is a load-more page. False means a fresh load that clears the
     * list and restarts at page 1.
     */
    private boolean isload = false;
    /**
     * Sent as the page size. onLoadMore separately treats a batch whose length is a nonzero
     * multiple of 10 as a sign that more pages exist, so that check and this value have to move
     * together.
     */
    private int pagesize = 10;
    /**
     * Page number last requested, starting at 1. Loaders increment it before a load-more, and
     * showLoadFailed rolls it back.
     */
    private int page = 0;
    private int current_page = 1;
    private int total_page = 0;
    /**
     * Becomes true once any response in this instance has held rows. onSelectAll then keeps the
     * empty view hidden when edit mode is left.
     */
    private boolean p_1 = false;
    private boolean p_2 = false;
    private boolean p_3 = false;
    private boolean p_4 = false;
    /**
     * Makes the position-0 tab show the onCustomer dialog only on the first initView of this
     * instance.
     */
    boolean t00 = true;

    /**
     * Stores the tab position in the arguments bundle, which initView, the remove button and
     * onSelectAll read back. Positions 0, 1 and 2 select the house, rental and neighbourhood
     * lists.
     */
    public static MyFavouriteViewItem02 newInstance(int position) {
        Bundle args = new Bundle();
        MyFavouriteViewItem02 fragment = new MyFavouriteViewItem02();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared onFailure handler for the three loaders. It returns quietly if the fragment is no
     * longer attached to an activity.
     */
    private void showLoadFailed() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed load-more undoes the page increment, so the next attempt asks for the
                // same page. For example, page 3 fails, page drops back to 2, and the next
                // onLoadMore moves it to 3 again.
                if (isload) {
                    page --;
                }
                Toast.makeText(getActivity(), "网络请求失败", 0).show();
            }
        });
    }

    /**
     * Loads house rows (bean type 1), either the first page or the next one, depending on isload.
     * Its success path is repeated almost line for line by getRentData and getNeighbourhoodData.
     */
    private void getHouseData(String myurl) {
        // A fresh load empties the list before the request goes out, so a refresh never mixes old
        // rows with new ones.
        if (isload) {
            page ++;
        } else {
            data.clear();
            page = 1;
        }

        // With page 2 this requests myurl?page=2&pagesize=10.
        HttpUtils.doGet(myurl + "?page="+ page + "&pagesize=" + pagesize, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for the parser.
                String retjson = response.body().string();
                // Here the JSON is parsed before the attached check, while the other two loaders
                // parse inside the UI runnable.
                final JSONArray jsonarr = jsonutil.getJsonDataListarr(getActivity(), retjson);
                if (getActivity() == null) {
                    return;
                }
                // Views and the adapter are touched only inside runOnUiThread, because Android
                // views may be changed only on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!isload) {
                            current_page = 1;
                        }

                        mRecyclerView.setRefreshProgressStyle(22);
                        mRecyclerView.setLoadingMoreProgressStyle(25);
                        // The listener is replaced on every response. Each new instance captures
                        // that response's jsonarr, so onLoadMore always judges from the latest
                        // batch.
                        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                // After 500 ms, a refresh clears the rows and resets isload so
                                // getHouseData restarts at page 1. refreshComplete only stops the
                                // spinner and does not wait for the new request.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        data.clear();
                                        mAdapter99.notifyDataSetChanged();
                                        isload = false;
                                        getHouseData(urlhead+"VHandHouseVisit/getlist");
                                        mRecyclerView.refreshComplete();
                                    }
                                }, 500);
                            }

                            @Override
                            public void onLoadMore() {
                                // isload is set before the delayed call, so getHouseData
                                // increments page instead of clearing the list.
                                isload = true;
                                current_page ++;
                                // A full batch suggests more pages. With 10 rows, 10 % 10 == 0, so
                                // the next page is fetched and loading is marked complete. With 4
                                // rows, or none, the else branch runs.
                                if (jsonarr != null && jsonarr.length() != 0 && jsonarr.length()%10 == 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getHouseData(urlhead+"VHandHouseVisit/getlist");
                                            mRecyclerView.loadMoreComplete();
                                            mAdapter99.notifyDataSetChanged();
                                        }
                                    }, 500);
                                } else {
                                    // A short last batch still triggers a request, but
                                    // setNoMore(true) tells the view no further load-more is
                                    // expected.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getHouseData(urlhead+"VHandHouseVisit/getlist");
                                            mRecyclerView.setNoMore(true);
                                            mAdapter99.notifyDataSetChanged();
                                        }
                                    }, 500);
                                }
                            }
                        });
                        // A null result or an empty JSON array counts as no rows.
                        if (jsonarr != null && !jsonarr.toString().equals("[]")) {
                            p_1 = true;
                            ((ActivityFragmentContainer)getActivity()).setEdit("编辑");
                            for (int i=0; i<jsonarr.length(); i++) {
                                JSONObject jobj = jsonarr.optJSONObject(i);
                                int id = jobj.optInt("id");
                                int collect_id = jobj.optInt("collect_id");
                                String name = jobj.optString("name");
                                String main_pic =jobj.optString("main_pic");
                                String house_type = jobj.optString("house_type");
                                // optDouble followed by an int cast drops the fraction, so 89.7
                                // becomes 89. A missing key gives NaN, which the cast turns into
                                // 0.
                                int housing_area = (int)jobj.optDouble("housing_area");
                                int orientation = jobj.optInt("orientation");
                                int status = jobj.optInt("status");
                                int total_price = (int)jobj.optDouble("total_price");
                                int average_price = (int)jobj.optDouble("average_price");
                                String neighbourhood_name = jobj.optString("neighbourhood_name");
                                List<String> tagsdata = new ArrayList<>();
                                JSONArray tagsarr = jobj.optJSONArray("tag_list");
                                // tag_list is optional. A row without it gets an empty tag list
                                // rather than null.
                                if (tagsarr != null) {
                                    for (int j=0;j<tagsarr.length(); j++) {
                                        tagsdata.add(tagsarr.optJSONObject(j).optString("tag_name"));
                                    }
                                }

                                // Type 1 marks a house row, and the rental price slot is passed as
                                // 0. The false argument is the initial value of the bean's boolean
                                // field.
                                data.add(new MyFavouriteBean(id, 1, collect_id, false,
                                        name, main_pic, house_type, housing_area, orientation, total_price, average_price, 0, neighbourhood_name, tagsdata, status));
                            }
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            // The empty view appears only when the first page is empty. An empty
                            // load-more page leaves the rows already shown.
                            if (!isload) {
                                ll_empty.setVisibility(View.VISIBLE);
                                empty_msg.setText("暂无收藏记录哦");
                            }
                        }
                        // The adapter is notified whether or not rows were added, so a cleared
                        // list is redrawn as empty.
                        mAdapter99.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Rental version of the loader (bean type 2). It keeps the same page and isload rules, parses
     * the body on the UI thread, and builds beans with a single rental price.
     */
    public void getRentData(String myurl) {
        if (isload) {
            page ++;
        } else {
            data.clear();
            page = 1;
        }

        HttpUtils.doGet(myurl + "?page="+ page + "&pagesize=" + pagesize, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body string is final so the UI runnable below can use it.
                final String retjson = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!isload) {
                            current_page = 1;
                        }
                        mRecyclerView.setRefreshProgressStyle(22);
                        mRecyclerView.setLoadingMoreProgressStyle(25);

                        // Parsed on the main thread, after the attached check, so getActivity() is
                        // non-null when passed to the parser.
                        final JSONArray jsonarr = jsonutil.getJsonDataListarr(getActivity(), retjson);
                        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        data.clear();
                                        mAdapter99.notifyDataSetChanged();
                                        isload = false;
                                        // The refresh reloads the rental endpoint from page 1,
                                        // because isload was just cleared.
                                        getRentData("http://api.listing.example/api/vrentalvisit/getlist");
                                        mRecyclerView.refreshComplete();
                                    }
                                }, 500);
                            }

                            @Override
                            public void onLoadMore() {
                                isload = true;
                                current_page ++;
                                // The same full-batch rule applies: a nonzero multiple of 10 rows
                                // keeps load-more open, and anything else ends it after one more
                                // request.
                                if (jsonarr != null && jsonarr.length() != 0 && jsonarr.length()%10 == 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getRentData("http://api.listing.example/api/vrentalvisit/getlist");
                                            mRecyclerView.loadMoreComplete();
                                            mAdapter99.notifyDataSetChanged();
                                        }
                                    }, 500);
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getRentData("http://api.listing.example/api/vrentalvisit/getlist");
                                            mRecyclerView.setNoMore(true);
                                            mAdapter99.notifyDataSetChanged();
                                        }
                                    }, 500);
                                }
                            }
                        });
                        // Rows are added only for a non-empty array. Otherwise the empty-state
                        // rule below applies.
                        if (jsonarr != null && !jsonarr.toString().equals("[]")) {
                            p_1 = true;
                            ((ActivityFragmentContainer)getActivity()).setEdit("编辑");
                            for (int i=0; i<jsonarr.length(); i++) {
                                JSONObject jobj = jsonarr.optJSONObject(i);
                                int id = jobj.optInt("id");
                                int collect_id = jobj.optInt("collect_id");
                                String name = jobj.optString("name");
                                String main_pic =jobj.optString("main_pic");
                                String house_type = jobj.optString("house_type");
                                int housing_area = (int)jobj.optDouble("housing_area");
                                int orientation = jobj.optInt("orientation");
                                int status = jobj.optInt("status");
                                // Rental rows carry only rental_price, truncated to int like the
                                // other numeric fields.
                                int rental_price = (int)jobj.optDouble("rental_price");
                                String neighbourhood_name = jobj.optString("neighbourhood_name");
                                List<String> tagsdata = new ArrayList<>();
                                JSONArray tagsarr = jobj.optJSONArray("tag_list");
                                if (tagsarr != null) {
                                    for (int j=0;j<tagsarr.length(); j++) {
                                        tagsdata.add(tagsarr.optJSONObject(j).optString("tag_name"));
                                    }
                                }
                                // Type 2 marks a rental row. The total and average price slots are
                                // 0, and the rental price takes the third price slot.
                                data.add(new MyFavouriteBean(id, 2, collect_id, false,
                                        name, main_pic, house_type, housing_area, orientation, 0, 0, rental_price, neighbourhood_name, tagsdata, status));
                            }
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            // As in the other loaders, only an empty first page shows the empty
                            // message.
                            if (!isload) {
                                ll_empty.setVisibility(View.VISIBLE);
                                empty_msg.setText("暂无收藏记录哦");
                            }
                        }
                        mAdapter99.notifyDataSetChanged();
                    }
                });
            }
        });
    }
    /**
     * Neighbourhood version of the loader (bean type 3). The paging and listener logic are
     * unchanged, but rows map to the bean's other constructor, with district, plate, build year
     * and listing counts.
     */
    private void getNeighbourhoodData(String myurl) {
        if (isload) {
            page ++;
        } else {
            data.clear();
            page = 1;
        }

        HttpUtils.doGet(myurl + "?page="+ page + "&pagesize=" + pagesize, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed();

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

                        if (!isload) {
                            current_page = 1;
                        }
                        mRecyclerView.setRefreshProgressStyle(22);
                        mRecyclerView.setLoadingMoreProgressStyle(25);

                        // Like the rental loader, this parses on the UI thread after the attached
                        // check.
                        final JSONArray jsonarr = jsonutil.getJsonDataListarr(getActivity(), retjson);
                        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                            @Override
                            public void onRefresh() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        data.clear();
                                        mAdapter99.notifyDataSetChanged();
                                        isload = false;
                                        // Refresh restarts the neighbourhood list at page 1.
                                        getNeighbourhoodData(urlhead+"VNeighbourhoodvisit/getlist");
                                        mRecyclerView.refreshComplete();
                                    }
                                }, 500);
                            }

                            @Override
                            public void onLoadMore() {
                                isload = true;
                                current_page ++;
                                // The same 10-row rule decides between loadMoreComplete and
                                // setNoMore.
                                if (jsonarr != null && jsonarr.length() != 0 && jsonarr.length()%10 == 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getNeighbourhoodData(urlhead+"VNeighbourhoodvisit/getlist");
                                            mRecyclerView.loadMoreComplete();
                                            mAdapter99.notifyDataSetChanged();
                                        }
                                    }, 500);
                                } else {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getNeighbourhoodData(urlhead+"VNeighbourhoodvisit/getlist");
                                            mRecyclerView.setNoMore(true);
                                            mAdapter99.notifyDataSetChanged();
                                        }
                                    }, 500);
                                }
                            }
                        });
                        if (jsonarr != null && !jsonarr.toString().equals("[]")) {
                            p_1 = true;
                            ((ActivityFragmentContainer)getActivity()).setEdit("编辑");
                            for (int i=0; i<jsonarr.length(); i++) {
                                JSONObject jobj = jsonarr.optJSONObject(i);
                                int id = jobj.optInt("id");
                                int collect_id = jobj.optInt("collect_id");
                                // The row name comes from neighbourhood_name here, not from name
                                // as in the other two loaders.
                                String name = jobj.optString("neighbourhood_name");
                                String main_pic =jobj.optString("main_pic");
                                String district_name = jobj.optString("district_name");
                                String plate_name = jobj.optString("plate_name");
                                // optInt reads average_price directly, while sell_num and rent_num
                                // go through optDouble and a cast. A missing key gives 0 either
                                // way.
                                int average_price = jobj.optInt("average_price");
                                int build_begin_year = jobj.optInt("build_begin_year");
                                int sell_num = (int)jobj.optDouble("sell_num");
                                int status = jobj.optInt("status");
                                int rent_num = (int)jobj.optDouble("rent_num");
                                // Type 3 marks a neighbourhood row and uses the constructor that
                                // takes district and plate instead of house type and prices.
                                data.add(new MyFavouriteBean(id, 3, collect_id, false,
                                        name, main_pic, district_name, plate_name, build_begin_year, average_price, sell_num, rent_num, status));
                            }
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            if (!isload) {
                                ll_empty.setVisibility(View.VISIBLE);
                                empty_msg.setText("暂无收藏记录哦");
                            }
                        }
                        mAdapter99.notifyDataSetChanged();
                    }
                });
            }
        });
    }
    /**
     * Sets up the list view, adapter, click handlers and edit controls, then starts the first load
     * for this tab. The loaders depend on data and mAdapter99, which are created here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        mRecyclerView.setVisibility(View.VISIBLE);
        sl_layout.setVisibility(View.GONE);
        // data must exist before any loader runs, since each one clears it or appends to it.
        data = new ArrayList<>();

        CustomLinearLayoutManager layoutManager  = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter99 = new MyFavouriteAdapter02(getContext(), getActivity(), data);
        // Row clicks open a detail screen for the row's id, passing a fixed source label.
        mAdapter99.setOnItemClickListener(new OnRecyclerViewItemClickListener<MyFavouriteBean>() {
            @Override
            public void onClick(int pos, MyFavouriteBean item) {
                // The row's kind picks its detail page, as the adapter does for the row's words.
                if (item.type == 2) {
                    JumpUtils.toRentingDetailActivity(getActivity(), item.id, "我的收藏");
                } else if (item.type == 3) {
                    JumpUtils.toEstateDetailActivity(getActivity(), item.id, "我的收藏");
                } else if (DataUtils.IS_SELETED) {
                    JumpUtils.toSecondHandDetailActivity(getActivity(), item.id, "我的收藏");
                }else{
                    JumpUtils.toSecondHandDetailActivity(getActivity(), item.id, "我的收藏");
                }
            }
        });
        // Adapter callback that keeps the select-all checkbox in line with the rows' selection
        // state.
        mAdapter99.setOnClickListener(new MyFavouriteAdapter02.OnClickListener() {
            @Override
            public void check_all(int bType) {
                // bType 1 unchecks the box and sets mode 2, and any other value checks it and sets
                // mode 1. If setChecked changes the box, the checkbox listener also fires with the
                // same mode.
                if(bType == 1){
                    mCheckBox.setChecked(false);
                    mAdapter99.setSelectMode(2);
                }else{
                    mCheckBox.setChecked(true);
                    mAdapter99.setSelectMode(1);
                }
            }
        });

        // Positions other than 0, 1 and 2 start no load and attach no adapter.
        if (getArguments().getInt("position") == 0) {
            getHouseData(urlhead+"VHandHouseVisit/getlist");
            mRecyclerView.setAdapter(mAdapter99);
            // t00 is cleared after the first call, so a later initView on this instance does not
            // show the dialog again. onCustomer(2) sends type 2 if its button is tapped.
            if(t00){
                Log.i("有内容么---","" + data.size() + "/");
                onCustomer(2);
                t00 = false;
            }
        } else if (getArguments().getInt("position") == 1) {
            getRentData("http://api.listing.example/api/vrentalvisit/getlist");
            mRecyclerView.setAdapter(mAdapter99);
        } else if (getArguments().getInt("position") == 2){
            getNeighbourhoodData(urlhead+"VNeighbourhoodvisit/getlist");
            mRecyclerView.setAdapter(mAdapter99);
        }
        // Registration here is paired with unregister in onDestroyView. It has to stay paired, or
        // the bus will hold this fragment or fail on a second register.
        EventBus.getDefault().register(this);

        // Checked means mode 1 and unchecked means mode 2, the same mapping check_all uses.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mAdapter99.setSelectMode(b ? 1 : 2);
            }
        });



        // Deletes the selected rows on the server, then leaves edit mode. Edit mode ends even when
        // nothing was selected or the request later fails.
        mBtnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String burl = "";
                String url2 = "";
                // The adapter supplies the rows to delete. Their ids become the request's id list.
                List<MyFavouriteBean> removeMyfavourite = mAdapter99.removeData();
                // With an empty selection no request is sent, but the edit-mode reset below still
                // runs.
                if (removeMyfavourite.size() != 0) {
                    String sitem = "";
                    // Ids are joined with a trailing comma. For ids 7 and 12 this gives "7,12,".
                    for(int i=0; i<removeMyfavourite.size(); i++){
                        sitem = sitem + removeMyfavourite.get(i).id + ",";
                    }
                    // Each tab sends its own type code: position 0 sends 1, position 1 sends 3,
                    // and position 2 sends 5. The path is the same in all three cases.
                    if (getArguments().getInt("position") == 0) {
                        burl = "handhouse/DateClear?id=";
                        url2 = "1";
                    }else if (getArguments().getInt("position") == 1) {
                        burl = "handhouse/DateClear?id=";
                        url2 = "3";
                    }else if (getArguments().getInt("position") == 2) {
                        burl = "handhouse/DateClear?id=";
                        url2 = "5";
                    }

                    // substring drops the trailing comma, so "7,12," is sent as id=7,12 with the
                    // tab's type.
                    HttpUtils.doGet(urlhead + burl + sitem.substring(0,sitem.length()-1) + "&type=" + url2, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("-----删除-----", e.toString());
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),"删除失败",0).show();
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String result = response.body().string();
                            Log.e("------删除----", result);
                            // The delete counts as successful only when the HTTP status is 2xx and
                            // JsonUtils.isCode100 accepts the body.
                            final boolean success = response.isSuccessful() && JsonUtils.isCode100(result);
                            if (success) {
                                // The update flag is set before the attached check, so it is
                                // recorded even if the fragment has left its activity.
                                DataUtils.IS_UPDATE = true;
                            }
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),success ? "删除成功" : "删除失败",0).show();
                                }
                            });
                        }
                    });
                }
                // Posting ShowSelectAllEvent(false) also reaches this fragment's onSelectAll,
                // which hides the select-all bar and sets edit mode 0 while the fragment is
                // visible.
                DataUtils.IS_SELETED = false;
                EventBus.getDefault().post(new ShowSelectAllEvent(false));
                ((ActivityFragmentContainer)getActivity()).setEdit("编辑");

            }
        });
    }

    /**
     * Shows a full-width dialog near the top of the screen that closes itself after 2 seconds. Its
     * button sends a clear request for the current customer with the given type and, on success,
     * reloads the house list.
     */
    public void onCustomer(final int type){
        AlertDialog.Builder builderssj = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);

        View view01 = View.inflate(getActivity(), R.layout.customer_dialog, null);
        builderssj.setView(view01);
        builderssj.setCancelable(true);
        TextView tvCd01 = (TextView) view01.findViewById(R.id.tv_cd01);
        final AlertDialog dialog02 = builderssj.create();

        Window wzsy = dialog02.getWindow();
        // The dialog is pinned to the top and stretched full width, over a transparent background,
        // so only the inflated layout shows.
        wzsy.setGravity(Gravity.TOP);
        wzsy.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wzsy.setBackgroundDrawableResource(android.R.color.transparent);
        dialog02.show();
        Display display2 = getActivity().getWindowManager().getDefaultDisplay();   // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p02 = dialog02.getWindow().getAttributes();  // 获取对话框当前的参数值
        // After show(), the window width is set to the display width and the dialog is pushed 150
        // pixels down from the top gravity.
        p02.width = display2.getWidth();
        p02.y = 150;
        dialog02.getWindow().setAttributes(p02);
        // The task dismisses the dialog after 2000 ms and then cancels the Timer, so the timer's
        // thread ends after its single run.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                dialog02.dismiss();
                timer.cancel();
            }
        };
        timer.schedule(task, 2000);

        tvCd01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlmm = "http://api.listing.example/api/";
                // The type argument is passed through unchanged. From initView it is 2, so the
                // request ends with &type=2.
                HttpUtils.doGet(urlmm+"handhouse/DateClear?customer_id="+DataUtils.customer_id+"&type="+type, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("-----删除customer_id-m--", e.toString());
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(),"删除失败",0).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.e("-----删除customer_id-m--", result);
                        // Unlike the batch delete, success here depends only on
                        // JsonUtils.isCode100, not on the HTTP status.
                        final boolean success = JsonUtils.isCode100(result);
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(),success ? "删除成功" : "删除失败",0).show();
                                // On failure only the toast shows and the current list stays as it
                                // is.
                                if (!success) {
                                    return;
                                }
                                // Repeats the refresh sequence: clear, reset isload, and reload
                                // the house endpoint from page 1.
                                data.clear();
                                mAdapter99.notifyDataSetChanged();
                                isload = false;
                                getHouseData(urlhead+"VHandHouseVisit/getlist");
                                mRecyclerView.refreshComplete();
                            }
                        });
                    }
                });
                // The dialog closes as soon as the request is sent, without waiting for the reply.
                dialog02.dismiss();
            }
        });
    }

    /**
     * Receives the edit-mode toggle from the bus. Every registered instance gets the event, so the
     * isVisible check lets only the shown tab react.
     */
    @Subscribe
    public void onSelectAll(ShowSelectAllEvent event) {
        if (isVisible() && mAdapter99 != null) {
            // Showing turns on adapter edit mode 1 and the select-all bar, and hides the empty
            // view if this tab has never loaded rows.
            if (event.isShow()) {
                mAdapter99.setEditMode(1);
                ll_select_all.setVisibility(View.VISIBLE);
                if (!p_1) {
                    ll_empty.setVisibility(View.GONE);
                }
            }
            else {
                // Leaving edit mode unchecks select-all. The checkbox listener then sets select
                // mode 2 before edit mode 0 is applied.
                mCheckBox.setChecked(event.isShow());
                mAdapter99.setEditMode(0);
                ll_select_all.setVisibility(View.GONE);
                getArguments().getInt("position");
                // The empty view returns only if no response in this instance ever held rows.
                if (!p_1) {
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Unregisters the bus subscriber registered in initView, so events stop reaching a fragment
     * whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Layout holding the recycler view, select-all bar, empty view and scroll view that the bound
     * fields refer to.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager_item;
    }
}
