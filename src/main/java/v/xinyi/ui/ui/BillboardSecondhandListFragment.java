/*
 * Shows one top-ten second-hand housing list in a RecyclerView, chosen by the "position" argument
 * set in newInstance. lazyLoad requests the lists for the current DataUtils city and platform ids
 * and passes the response body to initdata. On the main thread, initdata builds a fresh adapter,
 * parses the JSON, fills secondhandBeanList and switches between the list and the no-data layout.
 * initView must already have looked up both views, since initdata uses them. Tapping a row opens
 * the second-hand detail screen for that item's id.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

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
import v.xinyi.ui.base.util.JsonUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.util.SecondHomeAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class BillboardSecondhandListFragment extends BaseFragment {
    private RecyclerView recycleview;
    private LinearLayout ll_nodata;
    private SecondHomeAdapter secondHomeAdapter;
    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.realty-app.example/api/";
    JsonUtils jsonutil = new JsonUtils();

    //新建list并初始化
    private List<SecondhandBean> secondhandBeanList = new ArrayList<>();

    /**
     * position is read back in initdata as an index into the four list names, so only 0 to 3 are
     * valid. Any other value makes that array access throw ArrayIndexOutOfBoundsException, which
     * is not a JSONException and so is not caught there.
     */
    public static BillboardSecondhandListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position",position);
        BillboardSecondhandListFragment fragment = new BillboardSecondhandListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_billboard_list;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // City and platform ids are read from DataUtils statics each time lazyLoad runs, so a
        // changed city takes effect on the next load.
        String urls = urlhead + "handhouse/TopTen?did=" + DataUtils.CITY_ID + "&pid=" + DataUtils.PLAT_ID;
        HttpUtils.doGet(urls, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged; the views keep whatever they showed before.
                Log.e("-----请求失败-----", e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read inside the callback; initdata then posts all view work to the
                // UI thread with runOnUiThread.
                final String str = response.body().string();
                initdata(str);
            }
        });
    }

    private void initdata(String str) {
        // Each response starts from a new empty list, so rows from an earlier load are not kept;
        // the adapter built below wraps this new list.
        secondhandBeanList = new ArrayList<>();
        // If the fragment is no longer attached there is no activity to post to, and the response
        // is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化adapter，把上下文和list传递进去
                secondHomeAdapter = new SecondHomeAdapter(getActivity(), secondhandBeanList);
                //设置接口回调方法
                secondHomeAdapter.setShowLable(true);
                secondHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                    @Override
                    public void onClick(int position, SecondhandBean item) {
                        JumpUtils.toSecondHandDetailActivity(getActivity(), item.getId(),"二手房列表");
                    }
                });
                recycleview.setAdapter(secondHomeAdapter);
                // Index i of this array names the Data member read for position i; for example,
                // position 2 reads Data.ImList.List.
                String[] fields = {"ViewList","CollectList","ImList","ShareList"};
                try {
                    JSONObject responseObject = new JSONObject(str);
                    int Code = responseObject.optInt("Code");
                    // Only Code 100 is handled; any other code leaves the new, empty adapter in
                    // place without touching either view's visibility.
                    if (Code == 100) {
                        JSONObject jostring = responseObject.optJSONObject("Data");
                        JSONObject jsObject = new JSONObject();

                        if (jostring != null) {
                            JSONObject jsonObject = jostring.optJSONObject(fields[getArguments().getInt("position")]);
                            JSONArray jsonArray = jsonObject == null ? null : jsonObject.optJSONArray("List");
                            // A missing list object, a missing List array or an empty array "[]"
                            // shows ll_nodata and hides the list.
                            if (jsonArray != null && !jsonArray.toString().equals("[]")) {
                                ll_nodata.setVisibility(View.GONE);
                                recycleview.setVisibility(View.VISIBLE);
                                for (int i = 0; i <jsonArray.length() ; i++) {
                                    JSONObject dataObject = jsonArray.optJSONObject(i);
                                    int id = dataObject.optInt("id");
                                    String name1 = dataObject.optString("name");
                                    String main_pic = dataObject.optString("main_pic");
                                    String house_type = dataObject.optString("house_type");
                                    Double housing_area = dataObject.optDouble("housing_area");
                                    int orientation = dataObject.optInt("orientation");
                                    Double price = dataObject.optDouble("total_price");
                                    // optDouble gives NaN for a missing key, and casting NaN to
                                    // int gives 0; a present value is truncated, so 35210.9
                                    // becomes 35210.
                                    int average_price = (int) dataObject.optDouble("average_price");
                                    String neighbourhood_name = dataObject.optString("neighbourhood_name");
                                    int status1 = (int) dataObject.optDouble("status");
                                    List<String> mlist = new ArrayList<>();
                                    JSONArray ext_param1 = dataObject.optJSONArray("ext_param1");
                                    if (ext_param1 != null){
                                        for (int j = 0; j < ext_param1.length(); j++) {
                                            JSONObject jsonObject1 = ext_param1.optJSONObject(j);
                                            mlist.add(jsonObject1.optString("tag_name"));
                                        }
                                    }
                                    // Each row becomes one SecondhandBean whose tag names come
                                    // from ext_param1 in order; an absent ext_param1 gives an
                                    // empty tag list.
                                    secondhandBeanList.add(new SecondhandBean(1, 0, id, name1, main_pic, house_type, housing_area, orientation, price, average_price, 0, neighbourhood_name, mlist, status1));
                                }
                            }else {
                                ll_nodata.setVisibility(View.VISIBLE);
                                recycleview.setVisibility(View.GONE);
                            }

                        }
                        // Also runs when Data is null, in which case the list is empty and neither
                        // view's visibility has been changed.
                        secondHomeAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recycleview = findViewById(R.id.recycleview);
        ll_nodata = findViewById(R.id.ll_nodata);
        //设置recycleview的layoutmanager
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An adapter over the initial empty list is attached straight away, so the RecyclerView
        // has one before lazyLoad's response replaces it.
        secondHomeAdapter = new SecondHomeAdapter(getActivity(), secondhandBeanList);
        secondHomeAdapter.setShowLable(true);
        secondHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
            @Override
            public void onClick(int position, SecondhandBean item) {
                JumpUtils.toSecondHandDetailActivity(getActivity(), item.getId(),"二手房列表");

            }
        });
        recycleview.setAdapter(secondHomeAdapter);
        secondHomeAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

}
