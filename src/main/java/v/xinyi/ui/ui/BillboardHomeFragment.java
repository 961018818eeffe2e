/*
 * Shows a listing screen whose child fragment switches between a second-hand listing and an estate
 * listing, with a two-level area picker that drops down over it. initView wires the tabs, the
 * picker and both adapters, then initDatas fetches the district list over HTTP. On success
 * region() moves to the UI thread, fills the left district list and replaces its adapter so that a
 * district tap loads that district's plates into the right list. Picking a plate, or the "不限"
 * district, writes the choice into the static DataUtils.CITY_ID and PLAT_ID and calls
 * onChangeFragment, which recreates the current child fragment and restyles the two tabs according
 * to idx.
 */
package v.xinyi.ui.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import v.xinyi.ui.bean.AreaLeftBean;
import v.xinyi.ui.bean.AreaRightBean;
import v.xinyi.ui.util.AreaLeftSelectAdapter;
import v.xinyi.ui.util.AreaRightSelectAdapter;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class BillboardHomeFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_back;

    private TextView tv_secondhand, tv_estate;

    /**
     * Selects the tab: 0 is the second-hand listing and 1 is the estate listing; onClick sets it
     * and onChangeFragment reads it.
     */
    private int idx = 0;

    private FragmentManager fragmentManager;

    private TextView tv_area;
    private LinearLayout ll_area;

    private RecyclerView recycleview_aera_left, recycleview_aera_right;
    /**
     * Backing list shared with the left adapter; region() appends the district entries to it, and
     * the adapter must be notified after each change.
     */
    private List<AreaLeftBean> areaLeftBeanList = new ArrayList<>();
    private AreaLeftSelectAdapter areaLeftSelectAdapter;

    /**
     * Replaced with a fresh list on each district tap in region(), which is why the right adapter
     * is rebuilt at the same moment to point at the new list.
     */
    private List<AreaRightBean> areaRightBeanList = new ArrayList<>();
    private AreaRightSelectAdapter areaRightSelectAdapter;

    private View bottom_view_area;

    private int cityid = 1;
    /**
     * Set when a plate is picked, for example district 3 with plate 12 gives "aid*3||pid*12".
     */
    private String area_ids = "";

    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.housing.example/api/";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_billboard_home;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SharedPreferences sp = getActivity().getSharedPreferences("city", getActivity().MODE_PRIVATE);
        cityid = sp.getInt("city_val", 0);
        // Both static filter ids start at 0, the same values the "不限" district writes, so the
        // first listing is shown with no area chosen.
        DataUtils.CITY_ID = 0;
        DataUtils.PLAT_ID = 0;

        // The child manager keeps the listing fragments inside this fragment's fl_replace
        // container.
        fragmentManager = getChildFragmentManager();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_secondhand = (TextView) findViewById(R.id.tv_secondhand);
        tv_estate = (TextView) findViewById(R.id.tv_estate);
        tv_area = (TextView) findViewById(R.id.tv_area);

        iv_back.setOnClickListener(this);
        tv_secondhand.setOnClickListener(this);
        tv_estate.setOnClickListener(this);
        tv_area.setOnClickListener(this);

        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        recycleview_aera_left = (RecyclerView) findViewById(R.id.recycleview_aera_left);
        recycleview_aera_left.setLayoutManager(new LinearLayoutManager(getActivity()));
        areaLeftSelectAdapter = new AreaLeftSelectAdapter(getActivity(), areaLeftBeanList);
        recycleview_aera_left.setAdapter(areaLeftSelectAdapter);

        recycleview_aera_right = (RecyclerView) findViewById(R.id.recycleview_aera_right);
        recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));
        areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
        recycleview_aera_right.setAdapter(areaRightSelectAdapter);

        bottom_view_area = findViewById(R.id.bottom_view_area);
        bottom_view_area.setOnClickListener(this);

        //左Item的监听
        areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
            // These single-select listeners serve only until region() replaces the left adapter;
            // the right one is replaced on the first district tap.
            @Override
            public void onClick(int position, AreaLeftBean itemdata) {
                // Every flag is cleared first so that exactly one item stays selected after the
                // tap.
                for (int k = 0; k < areaLeftBeanList.size(); k++) {
                    areaLeftBeanList.get(k).setSelect(false);
                }
                itemdata.setSelect(true);
                areaLeftSelectAdapter.notifyDataSetChanged();
            }
        });
        //右Item的监听
        areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {
            @Override
            public void onClick(int position, AreaRightBean itemdata) {
                for (int k = 0; k < areaRightBeanList.size(); k++) {
                    areaRightBeanList.get(k).setSelect(false);
                }
                itemdata.setSelect(true);
                areaRightSelectAdapter.notifyDataSetChanged();
            }
        });

        //数据加载
        initDatas();
        // With idx still 0 the second-hand listing appears at once, before the area list has
        // arrived.
        onChangeFragment();
    }

    private void initDatas() {
        // A failed request is ignored, so both area lists simply stay empty.
        HttpUtils.doGet(urlhead + "vareas/getlist?cityid=" + DataUtils.TOKEN_CITY, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in result for parsing.
                String result = response.body().string();
                if (result != null && !"".equals(result)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A parse failure leaves jsonObject null, which maps to code 0; only a Code of
                    // 100 passes the Data array on to region().
                    int code = jsonObject == null ? 0 : jsonObject.optInt("Code");
                    if (code == 100) {
                        JSONArray data = jsonObject.optJSONArray("Data");
                        region(data);
                    }
                }
            }
        });
    }

    private void region(final JSONArray regionarr) {
        // A missing Data array returns early and leaves the picker empty.
        if (regionarr == null || regionarr.equals("[]")) {
            return;
        }
        //获取区域列表
        if (getActivity() == null) {
            return;
        }

        // Views and adapters are touched only from the UI thread, so all list building happens
        // inside this Runnable.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recycleview_aera_left.setLayoutManager(new LinearLayoutManager(getActivity()));
                areaLeftSelectAdapter = new AreaLeftSelectAdapter(getActivity(), areaLeftBeanList);
                areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                    @Override
                    public void onClick(int position, final AreaLeftBean itemdata1) {
                        // The tapped district's id is matched against district_id below to find
                        // its plates in regionarr.
                        int id = itemdata1.id;

                        for (int k = 0; k < areaLeftBeanList.size(); k++) {
                            areaLeftBeanList.get(k).setSelect(false);
                        }
                        // The "不限" district clears both filter ids, closes the picker and reloads
                        // the listing at once without waiting for a plate; any other district only
                        // updates the label and waits for a plate tap.
                        if (itemdata1.content.equals("不限")) {
                            DataUtils.CITY_ID = 0;
                            DataUtils.PLAT_ID = 0;

                            ll_area.setVisibility(View.GONE);
                            onChangeFragment();
                            tv_area.setText("区域");
                        } else {
                            tv_area.setText(itemdata1.content);
                        }
                        itemdata1.setSelect(true);
                        areaLeftSelectAdapter.notifyDataSetChanged();
                        // A new list per tap keeps the previous district's plates from piling up;
                        // the old adapter still holds the old list, hence the new adapter.
                        areaRightBeanList = new ArrayList<>();
                        recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));
                        areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
                        areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {
                            @Override
                            public void onClick(int position, AreaRightBean itemdata) {
                                int id = itemdata.id;
                                for (int k = 0; k < areaRightBeanList.size(); k++) {
                                    areaRightBeanList.get(k).setSelect(false);
                                }
                                itemdata.setSelect(true);
                                areaRightSelectAdapter.notifyDataSetChanged();

                                // The district id captured from the outer tap is combined with the
                                // plate id here.
                                area_ids = "aid*" + itemdata1.id + "||pid*" + itemdata.id;

                                DataUtils.CITY_ID = itemdata1.id;
                                DataUtils.PLAT_ID = itemdata.id;

                                ll_area.setVisibility(View.GONE);
                                //处理下-全区
                                if (itemdata.content.equals("不限")) {
                                    tv_area.setText(itemdata1.content);
                                } else {
                                    tv_area.setText(itemdata.content);
                                }
                                onChangeFragment();
                            }
                        });
                        recycleview_aera_right.setAdapter(areaRightSelectAdapter);
                        // Scans the cached district array for the tapped id and copies its plates
                        // into the right list; the first match that has a list stops the scan, and
                        // no match leaves the right list empty.
                        for (int m = 0; m < regionarr.length(); m++) {
                            JSONObject jsonObject1 = regionarr.optJSONObject(m);
                            int district_id = jsonObject1.optInt("district_id");
                            if (id == district_id) {
                                JSONArray plateJson = jsonObject1.optJSONArray("list");
                                if (plateJson != null && !plateJson.equals("[]")) {
                                    for (int j = 0; j < plateJson.length(); j++) {
                                        JSONObject jsonObject2 = plateJson.optJSONObject(j);
                                        int id2 = jsonObject2.optInt("plate_id");
                                        String name2 = jsonObject2.optString("plate_name");
                                        boolean ck2 = jsonObject2.optBoolean("ck");
                                        areaRightBeanList.add(new AreaRightBean(id2, name2, ck2));
                                    }
                                    areaRightSelectAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        // Also notifies when nothing matched, so the right list is redrawn empty.
                        areaRightSelectAdapter.notifyDataSetChanged();
                    }
                });

                recycleview_aera_left.setAdapter(areaLeftSelectAdapter);
                // Districts are added in server order, each keeping its ck flag as its initial
                // selection state.
                for (int i = 0; i < regionarr.length(); i++) {
                    JSONObject jsonObject1 = regionarr.optJSONObject(i);
                    int id = jsonObject1.optInt("district_id");
                    String name = jsonObject1.optString("district_name");
                    boolean ck = jsonObject1.optBoolean("ck");
                    areaLeftBeanList.add(new AreaLeftBean(id, name, ck));
                }
                areaLeftSelectAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * replace() builds a new fragment on every call, so the old listing's state is dropped; an idx
     * other than 0 or 1 changes no fragment but still restyles the tabs.
     */
    private void onChangeFragment() {
        if (idx == 0) {
            fragmentManager.beginTransaction().replace(R.id.fl_replace, new BillboardSecondhandFragment()).commit();
        } else if (idx == 1) {
            fragmentManager.beginTransaction().replace(R.id.fl_replace, new BillboardEstateFragment()).commit();
        }
        onChangeBg(idx);
    }

    /**
     * The active tab gets the solid green shape with white text, the other the green outline with
     * green text; any non-zero idx styles the estate tab as active.
     */
    private void onChangeBg(int idx) {
        if (idx == 0) {
            tv_secondhand.setBackgroundResource(R.drawable.shape_round_green_small_solid);
            tv_secondhand.setTextColor(getResources().getColor(R.color.white));
            tv_estate.setBackgroundResource(R.drawable.shape_round_green_small_stroke);
            tv_estate.setTextColor(getResources().getColor(R.color.green_28aa35));
        } else {
            tv_secondhand.setBackgroundResource(R.drawable.shape_round_green_small_stroke);
            tv_secondhand.setTextColor(getResources().getColor(R.color.green_28aa35));
            tv_estate.setBackgroundResource(R.drawable.shape_round_green_small_solid);
            tv_estate.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * The tabs set idx and reload, tv_area toggles the area picker open or closed, and a click on
     * bottom_view_area only closes it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishFragment();
                break;
            case R.id.tv_secondhand:
                idx = 0;
                onChangeFragment();
                break;
            case R.id.tv_estate:
                idx = 1;
                onChangeFragment();
                break;

            case R.id.tv_area:
                if (ll_area.getVisibility() == View.VISIBLE) {
                    ll_area.setVisibility(View.GONE);
                } else {
                    ll_area.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bottom_view_area:
                ll_area.setVisibility(View.GONE);
                break;

        }
    }
}
