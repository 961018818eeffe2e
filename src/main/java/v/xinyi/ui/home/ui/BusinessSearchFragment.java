/*
 * Provides a search screen for business listings: typing shows server suggestions, an empty box
 * shows local search history, and submitting a term records it in history and passes it to a
 * registered SearchInterface. The history is a list of SearchBean read from and written back to
 * ListDataSave under SP_BUSINESS_SEARCH. searchBeans keeps it oldest first, and getSearchList
 * copies it newest first into the list the history adapter shows. Each text change calls data(),
 * which sends a GET and tags it with currentCallback so that only the latest request's reply
 * reaches initindexdata on the UI thread. Picking a suggestion, tapping a history row or pressing
 * the keyboard search key all end in searchJump.
 */
package v.xinyi.ui.home.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.adapter.ChooseAreaAdapter;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.ListDataSave;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.BaseBean;
import v.xinyi.ui.bean.SearchBean;
import v.xinyi.ui.util.BusinessSearchAdapter;
import v.xinyi.ui.util.SearchAdapter;

public class BusinessSearchFragment extends Fragment implements View.OnClickListener, TextWatcher {

    public static final String BUSINESS_SEARCH_NAME = "business_search_name";
    /**
     * Key under which the search history list is stored in the "search" ListDataSave.
     */
    public static final String SP_BUSINESS_SEARCH = "business_search_Bean";

    private EditText et_search;
    private TextView tv_cancel;

    private LinearLayout ll_transparent_bg;
    private TextView tv_searchhistory;
    private TextView tv_savesearch;

    private ListDataSave dataSave;
    private BusinessSearchAdapter searchdownAdapter;
    private SearchAdapter searchAdapter;

    private List<SearchBean> searchBeanlsit = new ArrayList<>();

    private RecyclerView recycleview_choose_house;
    private RecyclerView recycleview_search_history;

    private ChooseAreaAdapter mChooseAreaAdapter;
    /**
     * Suggestion names shown by mChooseAreaAdapter; data() clears it and initindexdata refills it.
     */
    private List<BaseBean> mList;
    /**
     * The callback of the most recent suggestion request; a reply whose callback no longer matches
     * this one is dropped.
     */
    private Callback currentCallback;


    //定义一个url拼接的url
    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.realty.example/api/";
    private int search_type = 1;

    private Context mContext;

    /**
     * Stored history, oldest entry first, loaded in initView and written back to storage after
     * each add or delete.
     */
    private List<SearchBean> searchBeans = new ArrayList<>();

    /**
     * Newest-first copy of searchBeans that backs the history adapter; getSearchList rebuilds it.
     */
    private List<SearchBean> searchdownBeanlsit = new ArrayList<>();

    /**
     * Receives the submitted term; while it is null, searchJump only records history.
     */
    private SearchInterface searchInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_search, container, false);
        initView(view);
        return view;
    }

    protected void initView(View view) {

        mContext = getActivity();

        // History must be loaded here, before the getSearchList call at the end of initView, which
        // reads searchBeans.
        dataSave = new ListDataSave(mContext, "search");
        searchBeans = dataSave.getDataList(SP_BUSINESS_SEARCH, SearchBean.class);

        tv_savesearch = view.findViewById(R.id.tv_savesearch);

        tv_searchhistory = view.findViewById(R.id.tv_searchhistory);

        ll_transparent_bg = view.findViewById(R.id.ll_transparent_bg);
        ll_transparent_bg.setOnClickListener(this);

        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        et_search = view.findViewById(R.id.et_search);
        et_search.addTextChangedListener(this);

        //显示数据
        mList = new ArrayList<>();
        recycleview_choose_house = view.findViewById(R.id.recycleview_choose_house);
        recycleview_choose_house.setLayoutManager(new LinearLayoutManager(mContext));
        // Tapping a suggestion puts its name in the box and submits it. Setting the text also
        // fires onTextChanged, which starts another suggestion request for that name.
        mChooseAreaAdapter = new ChooseAreaAdapter(mContext, mList, new ChooseAreaAdapter.ItemOnClick() {
            @Override
            public void onClick(String name, String nameId) {

                et_search.setText(name);
                searchJump();

            }
        });
        recycleview_choose_house.setAdapter(mChooseAreaAdapter);
        recycleview_choose_house.setVisibility(View.GONE);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves every
                // other action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏输入法
                    ((InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager
                                    .HIDE_NOT_ALWAYS);
                    searchJump();
                    return true;
                }
                return false;
            }
        });

        String token = DataUtils.TOKEN_ACCESSKEY;

        //增加适配器
        recycleview_search_history = view.findViewById(R.id.recycleview_search_history);
        CustomLinearLayoutManager mLinearLayoutManager = new CustomLinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mLinearLayoutManager.setScrollEnabled(false);
        recycleview_search_history.setLayoutManager(mLinearLayoutManager);
        // The adapter is given searchdownBeanlsit itself, so getSearchList's changes to that list
        // show once notifyDataSetChanged runs.
        searchdownAdapter = new BusinessSearchAdapter(getActivity(), searchdownBeanlsit, getActivity());
        recycleview_search_history.setAdapter(searchdownAdapter);
        searchdownAdapter.setOnClickListener(new BusinessSearchAdapter.OnClickListener() {
            @Override
            public void deleteBtnClicked(SearchBean searchBean, int p) {

                // The clicked entry itself is removed, so other entries stay.
                for (int i = 0; i < searchBeans.size(); i++) {
                    // Matching is by reference: the rows in searchdownBeanlsit are the same
                    // objects as in searchBeans, so an entry with the same text but a different
                    // object is not removed.
                    if (searchBeans.get(i) == searchBean) {
                        searchBeans.remove(i);
                        break;
                    }

                }
                // The shortened list is saved before the display is rebuilt from it.
                dataSave.setDataList(SP_BUSINESS_SEARCH, searchBeans);
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                getSearchList();

            }

            @Override
            public void onClick(String name) {

                et_search.setText(name);
                searchJump();

            }
        });
        getSearchList();

    }

    /**
     * Rebuilds the displayed history in reverse: with stored [a, b, c] the loop runs i = 3, 2, 1
     * and adds c, b, a, so the newest search is on top. The clear runs on the calling thread and
     * the refill on the UI thread; with no history only the header is hidden.
     */
    private void getSearchList() {
        searchdownBeanlsit.clear();
        // Once the fragment is detached there is no activity to post to, so nothing is refilled.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (searchBeans.size() > 0) {
                        tv_searchhistory.setVisibility(View.VISIBLE);
                        for (int i = searchBeans.size(); i > 0; i--) {
                            searchdownBeanlsit.add(searchBeans.get(i - 1));
                        }
                        searchdownAdapter.notifyDataSetChanged();
                    } else {
                        tv_searchhistory.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the overlay only hides it.
            case R.id.ll_transparent_bg:
                ll_transparent_bg.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                finishFragment();
                break;
        }
    }

    //关闭当前fragment
    private void finishFragment() {
        // Leaves through the activity's back handling, then sets BusinessActivity.NOW_TAG to
        // "House".
        getActivity().onBackPressed();
        BusinessActivity.NOW_TAG = "House";
    }

    /**
     * 获取 当前时间戳
     */
    public String getTime() {
        // Seconds since the epoch, zero-padded to ten digits: 5000 ms gives 5 and then
        // "0000000005". This is the time stored with each history entry.
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        String str = String.format("%010d", time);
        return str;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    String temp;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box shows history and hides suggestions; any text does the reverse and requests
        // suggestions for it. temp holds the text only while data() builds its URL, and is then
        // reset.
        temp = et_search.getText().toString();
        if (null == temp || temp.length() == 0) {
            tv_searchhistory.setVisibility(View.VISIBLE);
            recycleview_search_history.setVisibility(View.VISIBLE);
            recycleview_choose_house.setVisibility(View.GONE);
        } else {
            tv_searchhistory.setVisibility(View.GONE);
            recycleview_search_history.setVisibility(View.GONE);
            recycleview_choose_house.setVisibility(View.VISIBLE);
            data();
        }
        temp = null;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void data() {
        // mList is cleared on the calling thread. Only the latest request's results are appended,
        // on the UI thread, and the adapter is notified there.
        mList.clear();
        //请求搜索列表
        int searchType;
        // The flags are checked in order, so iszhaoshang wins if several are set: it maps to type
        // 1, iszulin to 3, and neither to 2.
        if (BusinessHouseFragment.iszhaoshang) {
            searchType = 1;
        } else if (BusinessHouseFragment.iszulin) {
            searchType = 3;
        } else {
            searchType = 2;
        }
        // The term is URL-encoded, so a space becomes %20 in the query.
        String url = urlhead + "/handhouse/SeachHouse?s=" + Uri.encode(temp) + "&type=" + searchType;
        Log.e("Business", "搜索：" + url);
        final Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-------测试------", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the network thread; the activity check drops the reply once
                // the fragment is detached.
                final String aa = response.body().string();
                final Callback self = this;
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Compares with the callback saved by the latest data() call. Typing "a"
                        // then "ab" sends two requests; if the reply for "a" arrives after "ab"
                        // was sent, self is not currentCallback and that reply is ignored.
                        if (self == currentCallback) {
                            initindexdata(aa);
                        }
                    }
                });
            }
        };
        // Set before the request is sent, so even a fast reply is compared against this callback.
        currentCallback = callback;
        HttpUtils.doGet(url, callback);
    }

    /**
     * Appends one BaseBean(0, name) for each element of Data when Code is 100; any other code adds
     * nothing, but the adapter is still notified. A JSON exception is caught and ignored, and in
     * that case no notify happens.
     */
    private void initindexdata(String aa) {
        try {

            JSONObject jo = new JSONObject(aa);
            int code = jo.getInt("Code");
            if (code == 100) {
                JSONArray ja = jo.getJSONArray("Data");
                if (null != ja) {
                    if (!ja.equals("[]")) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jogood = ja.optJSONObject(i);
                            String name = jogood.getString("name");
                            mList.add(new BaseBean(0, name));
                        }
                    }
                }
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("", "" + mList.size());
                    mChooseAreaAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Submits the box's text, and empty text only shows a toast. Otherwise the term is appended to
     * history and saved, the list is redrawn, and then searchInterface is told.
     */
    private void searchJump() {
        if (!et_search.getText().toString().equals("")) {
            // When history holds exactly 11 entries, the oldest (index 0) is dropped first, so the
            // list stays at 11 after the add.
            if (searchBeans.size() == 11) {
                searchBeans.remove(0);
            }
            searchBeans.add(new SearchBean(2, 1, et_search.getText().toString(), getTime()));
            dataSave.setDataList(SP_BUSINESS_SEARCH, searchBeans);
            getSearchList();

            if (searchInterface != null) {
                searchInterface.searchName(et_search.getText().toString());
            }
        } else {
            Toast.makeText(getActivity(), "请输入搜索内容！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback for a submitted search, set through setSearchInterface.
     */
    interface SearchInterface {
        void searchName(String searchName);
    }

    public void setSearchInterface(SearchInterface searchInterface) {
        this.searchInterface = searchInterface;
    }
}
