/*
 * A house search screen: the user picks one of three categories (second-hand, renting, estate),
 * types a keyword, and either taps a suggested neighbourhood name or presses the keyboard search
 * key to open a map or list activity with that keyword. While the box is empty it shows two lists:
 * saved searches fetched from the server (getdata then initdata) and a local search history per
 * category (getSearchList). The history lists are kept oldest first in memory, persisted through
 * ListDataSave, and shown newest first. search_type is the shared selector that decides which
 * history list, which server list and which target activity are used, and handover changes it and
 * refreshes both lists. OkHttp replies arrive off the UI thread and are posted back with
 * runOnUiThread, after a check that the fragment is still attached.
 */
package v.xinyi.ui.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.MapActivity;
import v.xinyi.ui.R;
import v.xinyi.ui.adapter.ChooseAreaAdapter;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.ListDataSave;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.BaseBean;
import v.xinyi.ui.bean.SearchBean;
import v.xinyi.ui.ui.EstateHomeActivity;
import v.xinyi.ui.ui.RentingHomeActivity;
import v.xinyi.ui.ui.SecondHandHomeActivity;
import v.xinyi.ui.util.SearchAdapter;

//搜索
public class SearchFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    /**
     * Created in initView with the name "search"; the three history lists are read from it and
     * written back to it under the keys hsearchBean, rsearchBean and esearchBean.
     */
    private ListDataSave dataSave;
    private EditText et_search;
    //显示下来选择
    private LinearLayout ll_serchselect;
    //标记下来的显示
    private boolean is_seleted;
    //下面的三个选择按钮
    private TextView tv_secondhand, tv_renting, tv_estate;
    //选择的搜索类型
    private TextView tv_select;
    //空白部分
    private LinearLayout ll_transparent_bg;
    //下面的RecycleView
    private RecyclerView recycleview_choose_house;
    /**
     * Shows the neighbourhood-name suggestions held in mList, and sends a tapped item to
     * searchJump.
     */
    private ChooseAreaAdapter mChooseAreaAdapter;//适配器
    /**
     * Suggestion rows; data() clears it when a request starts, and initindexdata replaces its
     * contents on the UI thread when the reply still matches the box.
     */
    private List<BaseBean> mList;
    /**
     * Holds the box text only while onTextChanged runs; data() reads it synchronously and
     * onTextChanged then sets it back to null.
     */
    String temp;
    private TextView tv_cancel;
    private Context mContext;
    //保存搜索
    private TextView tv_savesearch;
    //搜索出历史
    private TextView tv_searchhistory;

    private RecyclerView recycleview_savesearch;
    private RecyclerView recycleview_search_history;
    /**
     * Saved searches from the server that back searchAdapter; it is emptied before each fetch and
     * refilled by initdata.
     */
    private List<SearchBean> searchBeanlsit = new ArrayList<>();
    private SearchAdapter searchAdapter;
    private SearchAdapter searchdownAdapter;
    private UrlUtils url =new UrlUtils();
    /**
     * Base address for the savesearch list and delete endpoints.
     */
    private String urlhead="http://api.realty.example/api/";

    /**
     * 1 second-hand, 2 renting, 3 estate; it is the type parameter of the saved-search request,
     * picks the history list and key, and picks the activity that searchJump opens.
     */
    private int search_type = 1;
    /**
     * Raw value from the launching intent; only 1, 2 or 3 change search_type, so any other value
     * leaves the default of 1.
     */
    private int type = 0;
    //标记  true 时跳转页面为地图上面，
    //标记false 时跳转页面为列表上面
    private Boolean is_map = false;

    /**
     * History lists, oldest entry first; initView replaces these empty lists with the stored ones,
     * and searchJump appends to the end and drops index 0 once eleven entries are present.
     */
    private List<SearchBean> HsearchBeans=new ArrayList<>();
    private List<SearchBean> RsearchBeans=new ArrayList<>();
    private List<SearchBean> EsearchBeans=new ArrayList<>();


    /**
     * type:1二手房   2租房   3小区
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        //初始化
        Bundle bundle = getActivity().getIntent().getExtras();
        // The context is needed to open the ListDataSave store, so it is read before the store is
        // created.
        mContext = getContext();
        dataSave = new ListDataSave(mContext,"search");
        // All three lists must be loaded here, before getSearchList runs at the end of initView,
        // or the first history view would be empty.
        HsearchBeans=dataSave.getDataList("hsearchBean", SearchBean.class);
        RsearchBeans=dataSave.getDataList("rsearchBean",SearchBean.class);
        EsearchBeans=dataSave.getDataList("esearchBean",SearchBean.class);
        //界面赋值
        //保存搜索
        tv_savesearch = (TextView) findViewById(R.id.tv_savesearch);
        //历史搜索
        tv_searchhistory = (TextView) findViewById(R.id.tv_searchhistory);
        //空白背景
        ll_transparent_bg = (LinearLayout) findViewById(R.id.ll_transparent_bg);
        // Tapping the dimmed background toggles the category dropdown and hides the background
        // again.
        ll_transparent_bg.setOnClickListener(this);
        //选择筛选
        tv_select = (TextView) findViewById(R.id.tv_select);
        //取消按钮
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        //选择的时候的点击事件
        tv_select.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_secondhand = (TextView) findViewById(R.id.tv_secondhand);
        tv_renting = (TextView) findViewById(R.id.tv_renting);
        tv_estate = (TextView) findViewById(R.id.tv_estate);
        tv_secondhand.setOnClickListener(this);
        tv_renting.setOnClickListener(this);
        tv_estate.setOnClickListener(this);
        //下来选择
        //搜索界面输入框
        et_search = (EditText) findViewById(R.id.et_search);
        // The fragment is its own TextWatcher; onTextChanged switches between the history views
        // and the suggestion list.
        et_search.addTextChangedListener(this);
        ll_serchselect = (LinearLayout) findViewById(R.id.ll_serchselect);
        // The dropdown starts hidden, and is_visibility flips the dropdown relative to this flag,
        // so the flag and the view must stay in step.
        is_seleted = false;

        //下来选择区域
        mList = new ArrayList<>();
        recycleview_choose_house = (RecyclerView) findViewById(R.id.recycleview_choose_house);
        recycleview_choose_house.setLayoutManager(new LinearLayoutManager(mActivity));
        // The id argument of a tapped suggestion becomes the box text, and setText fires
        // onTextChanged, so a new suggestion request is also sent before searchJump reads the box.
        mChooseAreaAdapter = new ChooseAreaAdapter(mActivity, mList, new ChooseAreaAdapter.ItemOnClick() {
            @Override
            public void onClick(String id, String name) {
                //下来点击事件
                et_search.setText(id);
                searchJump();
            }
        });
        recycleview_choose_house.setAdapter(mChooseAreaAdapter);
        // Suggestions stay hidden until the first character is typed.
        recycleview_choose_house.setVisibility(View.GONE);

        //正常检索事件
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard search action is handled: the keyboard is hidden and the
                // search runs. Returning false for any other action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchJump();
                    return true;
                }
                return false;
            }
        });
        //根据bundle中的type修改搜索类型
        if (bundle != null) {
            // A missing key reads as 0 or false, which leaves search_type at 1 and list mode.
            type = bundle.getInt("search_type");
            is_map = bundle.getBoolean("is_map");
            // The label set here ("租房") lacks the inner space that handover uses ("租 房"); only
            // search_type affects behaviour.
            if (type == 1) {
                //二手房
                tv_select.setText("二手房");
                search_type = 1;
            } else if (type == 2) {
                //租房
                tv_select.setText("租房");
                search_type = 2;
            } else if (type == 3) {
                //小区
                tv_select.setText("小区");
                search_type = 3;
            }
        }
        //保存搜索RecyclerView
        recycleview_savesearch = (RecyclerView) findViewById(R.id.recycleview_savesearch);
        //设置布局管理器
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getActivity());
        // Scrolling is turned off on this manager, as it is for the history list below.
        manager.setScrollEnabled(false);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recycleview_savesearch.setLayoutManager(manager);
        //创建适配器，并且设置
        searchAdapter = new SearchAdapter(getActivity(), searchBeanlsit, getActivity());
        //适配器点击事件
        searchAdapter.setOnClickListener(new SearchAdapter.OnClickListener() {
            @Override
            public void deleteBtnClicked(final SearchBean bean, int position) {
                //删除保存搜索
                String deltejson = "{id:" + bean.id + "}";
                // A failed request is ignored: no message is shown and the list keeps the entry.
                HttpUtils.doDelete(urlhead + "savesearch/delete", deltejson, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the OkHttp thread, because only the parsed result is
                        // needed on the UI thread.
                        final String retjson = response.body().string();
                        Log.i("-----删除搜索-----", retjson);
                        // The reply can arrive after the fragment has left its activity; then it
                        // is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject rjson = new JSONObject(retjson);
                                    // Code 100 is treated as success and a non-zero Data as a real
                                    // delete. The list is then cleared and fetched again rather
                                    // than edited in place.
                                    if (rjson.optInt("Code") == 100) {
                                        //判断是否删除成功
                                        if (rjson.optInt("Data") != 0) {
                                            Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                                            searchBeanlsit.clear();
                                            getdata();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        });
        recycleview_savesearch.setAdapter(searchAdapter);
        if (DataUtils.TOKEN_ACCESSKEY!="0"){
            getdata();
        }
        //搜索历史
        recycleview_search_history = (RecyclerView) findViewById(R.id.recycleview_search_history);
        //设置布局管理器
        CustomLinearLayoutManager manager1 = new CustomLinearLayoutManager(getActivity());
        manager1.setOrientation(OrientationHelper.VERTICAL);
        manager1.setScrollEnabled(false);
        recycleview_search_history.setLayoutManager(manager1);
        //创建适配器，并且设置
        searchdownAdapter = new SearchAdapter(getActivity(), searchdownBeanlsit, getActivity());
        recycleview_search_history.setAdapter(searchdownAdapter);
        searchdownAdapter.setOnClickListener(new SearchAdapter.OnClickListener() {
            @Override
            public void deleteBtnClicked(SearchBean bean, int position) {
                // The clicked history entry itself is removed. Only the list for the current
                // search_type is changed and written back before the view is rebuilt.
                if (search_type==1){
                    // Matching is by reference. getSearchList puts the same objects into the shown
                    // list, so the tapped bean is the instance stored here.
                    for (int i=0;i<HsearchBeans.size();i++){
                        if (HsearchBeans.get(i)==bean){
                            HsearchBeans.remove(i);
                            break;
                        }
                    }
                    // The whole list is written back, so the store reflects the removal at once.
                    dataSave.setDataList("hsearchBean",HsearchBeans);
                }else if(search_type==2){
                    for (int i=0;i<RsearchBeans.size();i++){
                        if (RsearchBeans.get(i)==bean){
                            RsearchBeans.remove(i);
                            break;
                        }
                    }
                    dataSave.setDataList("rsearchBean",RsearchBeans);
                }else if(search_type==3){
                    for(int i=0;i<EsearchBeans.size();i++){
                        if(EsearchBeans.get(i)==bean){
                            EsearchBeans.remove(i);
                            break;
                        }
                    }
                    dataSave.setDataList("esearchBean",EsearchBeans);
                }
                Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                getSearchList();
            }
        });
        // Fills the history view for the category that was chosen from the intent.
        getSearchList();
    }

    /*
    本地获取数据刷新recycleview
     */
    private List<SearchBean> searchdownBeanlsit = new ArrayList<>();
    /**
     * The shown list is emptied at once, then refilled on the UI thread from the history of the
     * current search_type, newest first. When that history is empty, the header is hidden instead.
     */
    private void getSearchList() {
        searchdownBeanlsit.clear();
        // No refill happens when the fragment is detached, and the shown list stays empty.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (search_type==1){
                    //刷新二手房页面
                    if (HsearchBeans.size()>0){
                        tv_searchhistory.setVisibility(View.VISIBLE);
                        // Walks from size down to 1 and reads i-1, which reverses the order: a
                        // history of [a, b, c] is shown as [c, b, a].
                        for (int i=HsearchBeans.size();i>0;i--){
                            searchdownBeanlsit.add(HsearchBeans.get(i-1));
                        }
                        searchdownAdapter.notifyDataSetChanged();
                    }else {
                        tv_searchhistory.setVisibility(View.GONE);
                    }
                }else if(search_type==2){
                    //刷新到租房界面
                    if(RsearchBeans.size()>0){
                        tv_searchhistory.setVisibility(View.VISIBLE);
                        for (int i=RsearchBeans.size();i>0;i--){
                            searchdownBeanlsit.add(RsearchBeans.get(i-1));
                        }
                        searchdownAdapter.notifyDataSetChanged();
                    }else {
                        tv_searchhistory.setVisibility(View.GONE);
                    }
                }else if (search_type==3){
                    //小区界面刷新
                    if (EsearchBeans.size()>0){
                        tv_searchhistory.setVisibility(View.VISIBLE);
                        for (int i=EsearchBeans.size();i>0;i--){
                            searchdownBeanlsit.add(EsearchBeans.get(i-1));
                        }
                        searchdownAdapter.notifyDataSetChanged();
                    }else {
                        tv_searchhistory.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /*
    获取保存搜索列表
     */
    private void getdata() {
        // Emptied before the request, so rows from the previous category never mix with the reply.
        searchBeanlsit.clear();
        // The type parameter is search_type, so the saved list matches the selected category.
        // Failures are ignored.
        HttpUtils.doGet(urlhead + "savesearch/getlist?type=" + search_type, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                initdata(retjson);
            }
        });
    }

    /**
     * Text that is not valid JSON leaves the view unchanged. Otherwise each row of Data.List
     * becomes a SearchBean with 1 as its first argument, whereas searchJump builds local history
     * entries with 2.
     */
    private void initdata(String json) {
        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object == null) {
            return;
        }
        // Data is read on the network thread, and the UI work then uses it through a final
        // reference.
        final JSONObject objs = object.optJSONObject("Data");
        if (getActivity() == null) {
            return;
        }
        // A final copy is needed because the Runnable cannot capture the reassigned local
        // variable.
        final JSONObject finalObject = object;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalObject != null) {
                    if (finalObject.optInt("Code") == 100) {
                        if (objs != null) {
                            JSONArray array = objs.optJSONArray("List");
                            // An absent or empty List hides the "saved search" header, as does a
                            // missing Data or a Code other than 100.
                            if (array != null && !array.toString().equals("[]")) {
                                tv_savesearch.setVisibility(View.VISIBLE);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = array.optJSONObject(i);
                                    int id = json.optInt("id");
                                    int type = json.optInt("type");
                                    String search=json.optString("search_txt");
                                    String jsonstr=json.optString("search_param");
                                    searchBeanlsit.add(new SearchBean(1, id, type,search,jsonstr));
                                }

                            } else {
                                tv_savesearch.setVisibility(View.GONE);
                            }
                        } else {
                            tv_savesearch.setVisibility(View.GONE);
                        }
                    } else {
                        tv_savesearch.setVisibility(View.GONE);
                    }
                    // Runs in every branch, so the adapter redraws whatever initdata has added to
                    // searchBeanlsit.
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Views registered in initView are dispatched by id; any other id does nothing.
        switch (view.getId()) {
            //选择  显示隐藏事件
            case R.id.tv_select:
                // Toggles the dropdown and shows the dimmed background behind it.
                is_visibility("");
                ll_transparent_bg.setVisibility(View.VISIBLE);
                break;
            //空白处点击事件
            case R.id.ll_transparent_bg:
                is_visibility("");
                ll_transparent_bg.setVisibility(View.GONE);
                break;
            case R.id.tv_secondhand:
                //搜索二手房
                handover(1);
                break;
            case R.id.tv_renting:
                //搜索租房
                handover(2);
                break;
            case R.id.tv_estate:
                //搜索小区
                handover(3);
                break;
            case R.id.tv_cancel:
                //取消按钮点击事件，销毁碎片
                finishFragment();
                break;
        }
    }

    /*
     * @param which 1二手房
     *              2租房
     *              3小区
     */
    private void handover(int which) {
        // Picking a category closes the dropdown through the same toggle, hides the background and
        // sets search_type. Both lists are then reloaded for that category.
        if (which == 1) {
            //切换二手房
            is_visibility("二手房");
            ll_transparent_bg.setVisibility(View.GONE);
            search_type = 1;
        } else if (which == 2) {
            //切换租房
            is_visibility("租 房");
            ll_transparent_bg.setVisibility(View.GONE);
            search_type = 2;
        } else if (which == 3) {
            //切换小区
            is_visibility("小 区");
            ll_transparent_bg.setVisibility(View.GONE);
            search_type = 3;
        }
        //切换之后在刷新数据
        getdata();
        getSearchList();
    }

    /**
     * 输入框下来选择相关
     *
     * @param text
     */
    private void is_visibility(String text) {
        // Toggles the dropdown whatever text is passed; passing text also relabels the selector.
        if (is_seleted) {
            is_seleted = false;
            ll_serchselect.setVisibility(View.GONE);
        } else {
            is_seleted = true;
            ll_serchselect.setVisibility(View.VISIBLE);
        }
        if (text != "") {
            tv_select.setText(text);
        }
    }

    /*当前时间戳（秒），补足10位*/
    public String getTime() {
        // Seconds since the epoch, zero-padded to ten digits: 12345 seconds gives "0000012345".
        // This is the time stored with each history entry.
        Long time = System.currentTimeMillis() / 1000;
        return String.format("%010d", time);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //在输入框变化时
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The text is read from the box rather than the callback argument, and it holds the same
        // contents.
        temp = et_search.getText().toString();
        //在输入框变化时
        if (temp == null || temp.length() == 0) {
            //搜索框内容为null时显示保存的搜索
            recycleview_savesearch.setVisibility(View.VISIBLE);
            // An empty box brings back the saved and history lists and hides suggestions.
            tv_searchhistory.setVisibility(View.VISIBLE);
            recycleview_search_history.setVisibility(View.VISIBLE);
            recycleview_choose_house.setVisibility(View.GONE);
        } else {
            //输入内容时
            recycleview_savesearch.setVisibility(View.GONE);
            tv_searchhistory.setVisibility(View.GONE);
            recycleview_search_history.setVisibility(View.GONE);
            recycleview_choose_house.setVisibility(View.VISIBLE);
            // Runs only for non-empty text, while temp still holds it.
            data();
        }
        // Cleared so that temp means anything only during this callback.
        temp = null;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //在输入框变化之后

    }

    private void data() {
        // Old suggestions are discarded before the new request is sent.
        mList.clear();
        //对输入内容编码后再拼接到请求参数中
        String keyword;
        try {
            // The keyword is URL-encoded so that spaces, '&' or non-ASCII text cannot break the
            // query. UTF-8 is supported on every Java platform, so the fallback is not expected to
            // run.
            keyword = URLEncoder.encode(temp, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            keyword = temp;
        }
        // Suggestions are limited to the city in DataUtils.TOKEN_CITY.
        String url = "http://api.realty.example/api/Neighbourhood/GetNeighbourhoodsByNameAndBieming?neighbourhoodname=" + keyword + "&cityid=" + DataUtils.TOKEN_CITY;
        // The raw text is kept so that initindexdata can match the reply to what the box holds
        // when it arrives.
        final String typed = temp;
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the error is only logged, and the suggestion list keeps whatever it
                // already shows.
                Log.e("-------测试------", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                //解析返回数据
                initindexdata(str, typed);
            }
        });

    }

    /**
     * Parses the reply on the OkHttp thread into a new list, so mList is touched only on the UI
     * thread. For Data [{"name":"A"}, {}] the result is [A]. A Code other than 100 yields an empty
     * result, which still clears the shown suggestions.
     */
    private void initindexdata(String json, final String typed) {

        try {
            JSONObject object = new JSONObject(json);
            // Missing keys read as defaults, so the list is still refreshed; items without a
            // name are skipped.
            final List<BaseBean> result = new ArrayList<>();
            if (object.optInt("Code") == 100) {
                JSONArray jsonArray = object.optJSONArray("Data");
                if (jsonArray != null && !jsonArray.equals("[]")) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject == null || !jsonObject.has("name")) {
                            continue;
                        }
                        String name = jsonObject.getString("name");
                        result.add(new BaseBean(0, name));
                    }
                }
            }
            // OkHttp calls back on a worker thread, so the list is replaced and the adapter is
            // notified on the UI thread, unless the box no longer holds the text of this reply.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stale replies are dropped: a reply for "ab" that arrives after the box has
                    // become "abc" leaves the list alone.
                    if (!typed.equals(et_search.getText().toString())) {
                        return;
                    }
                    mList.clear();
                    mList.addAll(result);
                    Log.e("", mList.size() + "");
                    mChooseAreaAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {
            // Invalid JSON or any other failure is logged, and the suggestions are left as they
            // were.
            Log.e("-------测试------", ex.toString());
        }
    }

    /**
     * 搜索跳转到指定界面
     */
    private void searchJump() {
        //点击搜索之后


        //搜索完成之后判断是添加到具体哪个搜索界面
        if (!et_search.getText().toString().equals("")) {
            // Each branch appends a history entry, persists it, refreshes the history view and
            // opens the target screen. An empty box only shows a toast.
            if (search_type == 1) {
                //二手房
                //保存搜索到二手房
                if(HsearchBeans.size()==11){
                    //防止缓存太多，太费机型
                    HsearchBeans.remove(0);
                }
                // The entry is appended after the possible removal at index 0, so a full list of
                // eleven stays at eleven.
                HsearchBeans.add(new SearchBean(2,1,et_search.getText().toString(),getTime()));
                // The list is persisted before the new activity starts, so the history survives
                // even if this fragment is destroyed.
                dataSave.setDataList("hsearchBean",HsearchBeans);
                //刷新界面
                getSearchList();
                //跳转到具体的界面
                if (is_map) {
                    //直接跳转到地图上
                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    // The map screen reads the keyword under search_content; the list screens use
                    // the key search.
                    Bundle myBundle = new Bundle();
                    //把搜索内容传过去
                    myBundle.putString("search_content", et_search.getText().toString());
                    intent.putExtras(myBundle);
                    startActivity(intent);
                } else {
                    //跳转到二手好列表上面
                    Intent intent = new Intent(getActivity(), SecondHandHomeActivity.class);
                    Bundle myBundle = new Bundle();
                    //把搜索内容传过去
                    myBundle.putString("search", et_search.getText().toString());
                    intent.putExtras(myBundle);
                    startActivity(intent);
                }
            } else if (search_type == 2) {
                //租房
                if(RsearchBeans.size()==11){
                    RsearchBeans.remove(0);
                }
                // The category value 2 inside the entry matches the renting branch.
                RsearchBeans.add(new SearchBean(2,2,et_search.getText().toString(),getTime()));
                dataSave.setDataList("rsearchBean",RsearchBeans);
                getSearchList();
                if (is_map) {
                    //直接跳转到地图上
                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    Bundle myBundle = new Bundle();
                    //把搜索内容传过去
                    myBundle.putString("search_content", et_search.getText().toString());
                    intent.putExtras(myBundle);
                    startActivity(intent);
                } else {
                    //跳转到租房列表上面
                    Intent intent = new Intent(getActivity(), RentingHomeActivity.class);
                    Bundle myBundle = new Bundle();
                    //把搜索内容传过去
                    myBundle.putString("search", et_search.getText().toString());
                    intent.putExtras(myBundle);
                    startActivity(intent);
                }
            } else if (search_type == 3) {
                //小区
                if (EsearchBeans.size()==11){
                    // Same cap as the other categories: at eleven entries the oldest is dropped
                    // first.
                    EsearchBeans.remove(0);
                }
                // Estate searches open the estate list in both modes, because this branch never
                // reads is_map.
                EsearchBeans.add(new SearchBean(2,3,et_search.getText().toString(),getTime()));
                dataSave.setDataList("esearchBean",EsearchBeans);
                getSearchList();
                //跳转到小区的列表上
                Intent intent = new Intent(getActivity(), EstateHomeActivity.class);
                Bundle myBundle = new Bundle();
                //把搜索内容传过去
                myBundle.putString("search", et_search.getText().toString());
                intent.putExtras(myBundle);
                startActivity(intent);

            }
        } else {
            // A search with an empty box saves nothing and opens nothing.
            Toast.makeText(mActivity, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
        }
    }
}
