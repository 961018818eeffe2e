/*
 * Shows one ranked rental list from the TopTen endpoint. The "position" argument chooses which
 * section of the response this page displays. initView sets up an empty list first. lazyLoad then
 * requests the data, and initdata parses it on the UI thread into RentingBean items and a fresh
 * adapter. When the chosen section is empty, a no-data view replaces the list.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.RentingBean;
import v.xinyi.ui.util.EstateHomeAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class BillboardEstateListFragment extends BaseFragment {
    private RecyclerView recycleview;
    private EstateHomeAdapter estateHomeAdapter;
    private List<RentingBean> estateBeanList = new ArrayList<>();
    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.estate.example/api/";
    private LinearLayout ll_nodata;

    /**
     * The position must be 0 to 3, because initdata uses it to index the four section names; any
     * other value throws ArrayIndexOutOfBoundsException while parsing.
     */
    public static BillboardEstateListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        BillboardEstateListFragment billboardEstateListFragment = new BillboardEstateListFragment();
        billboardEstateListFragment.setArguments(args);
        return billboardEstateListFragment;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // The city and platform IDs are read from DataUtils at request time, so each lazy load
        // uses the current selection.
        String gettopten = urlhead + "Rental/TopTen?did=" + DataUtils.CITY_ID + "&pid=" + DataUtils.PLAT_ID;
        HttpUtils.doGet(gettopten, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonstr = response.body().string();
                // Parsing and view updates are left to initdata, which switches to the UI thread
                // itself.
                initdata(jsonstr);
            }
        });

    }


    private void initdata(String jsonstr) {
        // Replaces the list that the initView adapter holds, which is why a new adapter is built
        // and attached below.
        estateBeanList = new ArrayList<>();
        // If the fragment has been detached before the response arrives, the result is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                estateHomeAdapter = new EstateHomeAdapter(getActivity(), estateBeanList);
                estateHomeAdapter.setShowLable(true);
                estateHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<RentingBean>() {
                    @Override
                    public void onClick(int position, RentingBean item) {
                        JumpUtils.toRentingDetailActivity(getActivity(), item.getId(), "租房列表");
                    }
                });
                recycleview.setAdapter(estateHomeAdapter);
                // The position picks the JSON key; for example, position 1 reads
                // Data.CollectList.List.
                String[] sel = {"ViewList", "CollectList", "ImList", "ShareList"};
                try {
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    // optInt gives 0 when Code is missing, so a response without it shows nothing
                    // new and leaves the freshly attached empty adapter.
                    int code = jsonObject.optInt("Code");
                    if (code == 100) {
                        JSONObject dataobj = jsonObject.optJSONObject("Data");
                        JSONObject smallobj = new JSONObject();
                        if (dataobj != null) {
                            smallobj = dataobj.optJSONObject(sel[getArguments().getInt("position")]);
                            JSONArray jsonArray = smallobj == null ? null : smallobj.optJSONArray("List");
                            // A missing section, missing List or empty array shows ll_nodata and
                            // hides the RecyclerView.
                            if (jsonArray == null || jsonArray.toString().equals("[]")) {
                                ll_nodata.setVisibility(View.VISIBLE);
                                recycleview.setVisibility(View.GONE);
                            } else {
                                ll_nodata.setVisibility(View.GONE);
                                recycleview.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonobj = jsonArray.optJSONObject(i);
                                    int id = jsonobj.optInt("id");
                                    String name = jsonobj.optString("name");
                                    String main_pic = jsonobj.optString("main_pic");
                                    String house_type = jsonobj.optString("house_type");
                                    // optDouble yields NaN when housing_area is missing or not
                                    // numeric.
                                    Double housing_area = jsonobj.optDouble("housing_area");
                                    int orientation = jsonobj.optInt("orientation");
                                    // The price is truncated toward zero, so 3500.9 becomes 3500;
                                    // a missing value gives NaN, which casts to 0.
                                    int rental_price = (int) jsonobj.optDouble("rental_price");
                                    String neighbourhood_name = jsonobj.optString("neighbourhood_name");
                                    // Each element of ext_param1 contributes its tag_name as a
                                    // label; when the array is missing, the item gets an empty
                                    // label list.
                                    JSONArray lableArray = jsonobj.optJSONArray("ext_param1");
                                    List<String> lablelist = new ArrayList<>();
                                    if (lableArray != null) {
                                        for (int j = 0; j < lableArray.length(); j++) {
                                            JSONObject jsonObject1 = lableArray.optJSONObject(j);
                                            String lable = jsonObject1.optString("tag_name");
                                            lablelist.add(lable);
                                        }
                                    }
                                    RentingBean bean = new RentingBean(id, name, main_pic,
                                            house_type, housing_area, orientation, rental_price,
                                            neighbourhood_name, lablelist);
                                    estateBeanList.add(bean);
                                }
                            }
                        }
                        // The adapter was attached before the loop and shares estateBeanList, so
                        // this notify makes the parsed items appear; it runs only when Code is
                        // 100.
                        estateHomeAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the empty adapter stays on screen.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initView(Bundle bundle) {
        // An empty adapter is attached up front so the RecyclerView has one before the network
        // data arrives.
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(linearLayoutManager);
        //初始化Adapter对象
        estateHomeAdapter = new EstateHomeAdapter(getActivity(), estateBeanList);
        estateHomeAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<RentingBean>() {
            @Override
            public void onClick(int position, RentingBean item) {
                JumpUtils.toRentingDetailActivity(getActivity(), item.getId(), "租房列表");
            }
        });
        //最后给RecycleView设置适配器
        recycleview.setAdapter(estateHomeAdapter);
        estateHomeAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_billboard_list;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }
}
