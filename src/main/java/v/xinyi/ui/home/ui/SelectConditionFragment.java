/*
 * Shows a four-part filter bar for property listings (area, total price, house type, more) and
 * turns the user's choices into one query string. Once the activity exists, initView binds the
 * views, builds the list adapters and fetches the filter definitions over HTTP. The JSON reply is
 * parsed into the bean lists on the UI thread, and header labels are set from items the server
 * marks with ck. Tapping a header toggles its panel through showSelectView. Confirm buttons and
 * area picks call Selete, which rebuilds the query from every bean list plus area_ids and passes
 * it to the registered SelectParams listener.
 */
package v.xinyi.ui.home.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.bean.AreaLeftBean;
import v.xinyi.ui.bean.AreaRightBean;
import v.xinyi.ui.bean.HouseTypeSelectBean;
import v.xinyi.ui.bean.SecondhandMoreBean;
import v.xinyi.ui.util.AreaLeftSelectAdapter;
import v.xinyi.ui.util.AreaRightSelectAdapter;
import v.xinyi.ui.util.HouseTypeSelectAdapter;
import v.xinyi.ui.util.MyTestAdapter;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class SelectConditionFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * The three lists run in parallel by index: 0 area, 1 price, 2 house type, 3 more.
     * showSelectView and closeSelectView walk i from 0 to 3 across all three, so initView must add
     * to each list in this same order.
     */
    private List<TextView> tv_select_list = new ArrayList<>();
    private List<LinearLayout> ll_select_list = new ArrayList<>();
    private List<ImageView> iv_select_list = new ArrayList<>();

    private View view;
    private TextView tv_select_area, tv_select_price, tv_select_house_type, tv_select_more;
    private LinearLayout ll_area, ll_price, ll_house_type, ll_more_two;
    private ImageView iv_select_area, iv_select_price, iv_select_house_type, iv_select_more;
    private RelativeLayout ll_select_area, ll_select_price, ll_select_house_type, ll_select_more;
    private RecyclerView recycleview_aera_left, recycleview_aera_right, recycleview_totalprice, recycleview_house_type, recycleview_more;
    private EditText mMinPrice, mMaxPrice;
    private AreaLeftSelectAdapter areaLeftSelectAdapter;
    private AreaRightSelectAdapter areaRightSelectAdapter;
    private HouseTypeSelectAdapter houseTypeSelectAdapter;
    private HouseTypeSelectAdapter priceSelectAdapter;
    private MyTestAdapter myTestAdapter;
    private View tv_price_sure, tv_house_type_sure, tv_more_sure;
    /**
     * Backing lists for the adapters. Each adapter is built over the list object, so the parse
     * methods fill these lists in place and then notify. areaRightBeanList is the one exception,
     * because region may replace its reference.
     */
    private List<AreaLeftBean> areaLeftBeanList = new ArrayList<>();
    private List<AreaRightBean> areaRightBeanList = new ArrayList<>();
    private List<HouseTypeSelectBean> priceSelectBeanList = new ArrayList<>();
    private List<HouseTypeSelectBean> houseTypeSelectBeanList = new ArrayList<>();
    private List<SecondhandMoreBean> secondhandMoreBean = new ArrayList<>();
    /**
     * Appended as the p query value of the filter-definition request in initDatas.
     */
    private String savesearch = "";
    /**
     * Area part of the query. A left-side "不限" pick sets it to aid*0||pid*0, and a right-side pick
     * sets it to aid*<district>||pid*<plate>. While it is empty, Selete leaves the area segment
     * out.
     */
    private String area_ids = "";

    /**
     * Each holds the name of the last preselected item found while parsing. The UI-thread
     * runnables read it later to set the matching header text.
     */
    private  String temp_area = "";
    private  String temp_housetype = "";
    private  String temp_price = "";
    private  String temp_more = "";

    private FrameLayout fl_view;
    /**
     * Last query composed by Selete, in the form p=<segments>.
     */
    private String params = "";
    private SelectParams iSelectParams;
    /**
     * The server's "val" strings for the price and house-type groups. Selete writes each one
     * before the '*' of its segment.
     */
    private String filtrate_total_price = "";
    private String filtrate_house_type = "";
    /**
     * Typed price bounds. They are read only when the price confirm button is pressed, but every
     * Selete call uses them, so they apply to all later queries until the next price confirm.
     */
    private String minString = "", maxString = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Log.d("Business", "搜索条件fragment 生命周期方法 onCreateView");
        // The inflated root is kept in the field because onActivityCreated passes it to initView.
        // attachToRoot is false because the fragment machinery attaches the view itself.
        view = inflater.inflate(R.layout.fragment_select_condition, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.d("Business", "搜索条件fragment 生命周期方法 onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // initView runs only here, after the activity exists, because it needs getActivity() for
        // the layout managers and adapters.
        initView(view);
    }

    @Override
    public void onResume() {
        Log.d("Business", "搜索条件fragment 生命周期方法 onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d("Business", "搜索条件fragment 生命周期方法 onPause");
        super.onPause();
    }

    private void initView(View view) {
        tv_select_area = (TextView) view.findViewById(R.id.tv_select_area);
        tv_select_price = (TextView) view.findViewById(R.id.tv_select_price);
        tv_select_house_type = (TextView) view.findViewById(R.id.tv_select_house_type);
        tv_select_more = (TextView) view.findViewById(R.id.tv_select_more);
        // The order of these adds fixes the index each header gets in the parallel lists. The
        // layout and arrow lists below follow the same order.
        tv_select_list.add(tv_select_area);
        tv_select_list.add(tv_select_price);
        tv_select_list.add(tv_select_house_type);
        tv_select_list.add(tv_select_more);

        ll_area = (LinearLayout) view.findViewById(R.id.ll_area);
        ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
        ll_house_type = (LinearLayout) view.findViewById(R.id.ll_house_type);
        ll_more_two = (LinearLayout) view.findViewById(R.id.ll_more_two);
        ll_select_list.add(ll_area);
        ll_select_list.add(ll_price);
        ll_select_list.add(ll_house_type);
        ll_select_list.add(ll_more_two);

        iv_select_area = (ImageView) view.findViewById(R.id.iv_select_area);
        iv_select_price = (ImageView) view.findViewById(R.id.iv_select_price);
        iv_select_house_type = (ImageView) view.findViewById(R.id.iv_select_house_type);
        iv_select_more = (ImageView) view.findViewById(R.id.iv_select_more);
        iv_select_list.add(iv_select_area);
        iv_select_list.add(iv_select_price);
        iv_select_list.add(iv_select_house_type);
        iv_select_list.add(iv_select_more);

        ll_select_area = (RelativeLayout) view.findViewById(R.id.ll_select_area);
        ll_select_price = (RelativeLayout) view.findViewById(R.id.ll_select_price);
        ll_select_house_type = (RelativeLayout) view.findViewById(R.id.ll_select_house_type);
        ll_select_more = (RelativeLayout) view.findViewById(R.id.ll_select_more);

        // All four header containers share this fragment's onClick, which tells them apart by view
        // id.
        ll_select_area.setOnClickListener(this);
        ll_select_price.setOnClickListener(this);
        ll_select_house_type.setOnClickListener(this);
        ll_select_more.setOnClickListener(this);

        recycleview_aera_left = (RecyclerView) view.findViewById(R.id.recycleview_aera_left);
        recycleview_aera_right = (RecyclerView) view.findViewById(R.id.recycleview_aera_right);
        recycleview_totalprice = (RecyclerView) view.findViewById(R.id.recycleview_totalprice);
        recycleview_house_type = (RecyclerView) view.findViewById(R.id.recycleview_house_type);
        recycleview_more = (RecyclerView) view.findViewById(R.id.recycleview_more);
        mMinPrice = (EditText) view.findViewById(R.id.mMinPrice);
        mMaxPrice = (EditText) view.findViewById(R.id.mMaxPrice);
        // onTouch returns false, so these listeners consume nothing and the fields keep their
        // normal focus and typing.
        mMinPrice.setOnTouchListener(this);
        mMaxPrice.setOnTouchListener(this);
        tv_price_sure = view.findViewById(R.id.tv_price_sure);
        tv_house_type_sure = view.findViewById(R.id.tv_house_type_sure);
        tv_more_sure = view.findViewById(R.id.tv_more_sure);
        tv_price_sure.setOnClickListener(this);
        tv_house_type_sure.setOnClickListener(this);
        tv_more_sure.setOnClickListener(this);

        //价钱
        CustomLinearLayoutManager manager=new CustomLinearLayoutManager(getActivity());
        manager.setScrollEnabled(false);
        recycleview_totalprice.setLayoutManager(manager);
        priceSelectAdapter = new HouseTypeSelectAdapter(getActivity(), priceSelectBeanList);
        recycleview_totalprice.setAdapter(priceSelectAdapter);
        // The price list is multi-select with an exclusive "不限" entry. Choosing "不限" clears every
        // other pick. Choosing any other entry clears "不限" and toggles that entry. Any list tap
        // also empties the typed min and max.
        priceSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean houseTypeSelectBean) {
                mMinPrice.setText("");
                mMaxPrice.setText("");
                //选择不限
                if (houseTypeSelectBean.getTypeName().equals("不限")) {
                    houseTypeSelectBean.setSelect(true);
                    for (int i = 0; i < priceSelectBeanList.size(); i++) {
                        if (!priceSelectBeanList.get(i).getTypeName().equals("不限")) {
                            priceSelectBeanList.get(i).setSelect(false);
                        }
                    }
                } else {
                    //选择其他项目
                    for (int i = 0; i < priceSelectBeanList.size(); i++) {
                        if (priceSelectBeanList.get(i).getTypeName().equals("不限")) {
                            priceSelectBeanList.get(i).setSelect(false);
                        }
                    }
                    if (houseTypeSelectBean.isSelect) {
                        houseTypeSelectBean.setSelect(false);
                        // Deselection is counted after the toggle. Example: with "不限", A and B in
                        // the list and only A selected, tapping A leaves zero selected, so "不限" is
                        // turned back on and the list never ends up empty.
                        int isSelect = 0;
                        for (int i = 0; i < priceSelectBeanList.size(); i++) {
                            if (priceSelectBeanList.get(i).isSelect) {
                                isSelect++;
                            }
                        }
                        if (isSelect == 0) {
                            for (int i = 0; i < priceSelectBeanList.size(); i++) {
                                if (priceSelectBeanList.get(i).getTypeName().equals("不限")) {
                                    priceSelectBeanList.get(i).setSelect(true);
                                }
                            }
                        }
                    } else {
                        houseTypeSelectBean.setSelect(true);
                    }
                }
                // A full refresh is used because one tap can change the flags of several rows.
                priceSelectAdapter.notifyDataSetChanged();
            }
        });


        //户型
        recycleview_house_type.setLayoutManager(new LinearLayoutManager(getActivity()));
        houseTypeSelectAdapter = new HouseTypeSelectAdapter(getActivity(), houseTypeSelectBeanList);
        recycleview_house_type.setAdapter(houseTypeSelectAdapter);
        // Same exclusive "不限" rule as the price list, but the typed price fields are left alone.
        houseTypeSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
            @Override
            public void onClick(int position, HouseTypeSelectBean areaRightBean) {
                //选择不限
                if (areaRightBean.getTypeName().equals("不限")) {
                    areaRightBean.setSelect(true);
                    for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                        if (!houseTypeSelectBeanList.get(i).getTypeName().equals("不限")) {
                            houseTypeSelectBeanList.get(i).setSelect(false);
                        }
                    }
                } else {
                    //选择其他项目
                    for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                        if (houseTypeSelectBeanList.get(i).getTypeName().equals("不限")) {
                            houseTypeSelectBeanList.get(i).setSelect(false);
                        }
                    }
                    if (areaRightBean.isSelect) {
                        areaRightBean.setSelect(false);
                        int isSelect = 0;
                        for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                            if (houseTypeSelectBeanList.get(i).isSelect) {
                                isSelect++;
                            }
                        }
                        if (isSelect == 0) {
                            for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                                if (houseTypeSelectBeanList.get(i).getTypeName().equals("不限")) {
                                    houseTypeSelectBeanList.get(i).setSelect(true);
                                }
                            }
                        }
                    } else {
                        areaRightBean.setSelect(true);
                    }
                }
                houseTypeSelectAdapter.notifyDataSetChanged();
            }
        });

        //更多
        CustomLinearLayoutManager linearLayoutManager=new CustomLinearLayoutManager(getActivity());
        linearLayoutManager.setScrollEnabled(false);
        recycleview_more.setLayoutManager(linearLayoutManager);
        // No item listener is set here. Selete and the more-confirm handler read each tag's
        // is_seletede flag directly from secondhandMoreBean.
        myTestAdapter = new MyTestAdapter(getActivity(), secondhandMoreBean);
        recycleview_more.setAdapter(myTestAdapter);

        fl_view=(FrameLayout)view.findViewById(R.id.fl_view);
        // The overlay behind the open panel. Any touch on it closes every panel and hides the
        // overlay. Returning true consumes the touch so views underneath do not get it.
        fl_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeSelectView();
                fl_view.setVisibility(View.GONE);
                return true;
            }
        });


        // Runs last because the parse callbacks call notifyDataSetChanged on the adapters created
        // above.
        initDatas();
    }

    @Override
    public void onClick(View v) {
        // Each header passes the index that matches its place in the parallel lists.
        switch (v.getId()) {
            case R.id.ll_select_area://地区
                showSelectView(0);
                break;
            case R.id.ll_select_price://总价
                showSelectView(1);
                break;
            case R.id.ll_select_house_type://户型
                showSelectView(2);
                break;
            case R.id.ll_select_more://更多
                showSelectView(3);
                break;
            case R.id.tv_price_sure://总价确认
                //判断输入框有无内容
                minString = mMinPrice.getText().toString();
                maxString = mMaxPrice.getText().toString();
                Selete();
                //关闭弹窗
                showSelectView(-1);
                // The header shows the name of a single non-"不限" pick, or "多选" once a second pick
                // is counted. Because the text is set on every match, the last selected name wins
                // when there is only one.
                int totalPriceSelect = 0;
                String cText_totalprice = "";
                for (int i = 0; i < priceSelectBeanList.size(); i++) {
                    if (priceSelectBeanList.get(i).isSelect) {
                        if (!priceSelectBeanList.get(i).getTypeName().equals("不限")) {
                            totalPriceSelect++;
                            cText_totalprice = priceSelectBeanList.get(i).getTypeName();
                            tv_select_price.setText(cText_totalprice);
                            if (totalPriceSelect > 1) {
                                tv_select_price.setText("多选");
                            }
                            tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                    }
                }

                // A typed range replaces the list label. Example: min "100" and max "" gives
                // "100万以上", and both filled gives "100-300万". The gray "总价" caption comes back
                // only when both fields are empty and no list item counted.
                if (!minString.equals("") && !maxString.equals("")) {

                    tv_select_price.setText(minString + "-" + maxString + "万");
                    tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                } else if (minString.equals("")&&!maxString.equals("")) {
                    tv_select_price.setText(maxString + "万以下");
                    tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                }else if (!minString.equals("")&&maxString.equals("")) {
                    tv_select_price.setText(minString + "万以上");
                    tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                }else if (minString.equals("")&&maxString.equals("")) {
                    if (totalPriceSelect == 0) {
                        tv_select_price.setText("总价");
                        tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                }

                break;
            case R.id.tv_house_type_sure://户型确认
                Selete();
                //关闭弹窗
                showSelectView(-1);
                // Same labelling as price, without a typed range. With no real pick, the header
                // returns to the gray "户型" caption.
                int houseTypeSelect = 0;
                String cText_housetype = "";
                for (int i = 0; i < houseTypeSelectBeanList.size(); i++) {
                    if (houseTypeSelectBeanList.get(i).isSelect) {
                        if (!houseTypeSelectBeanList.get(i).getTypeName().equals("不限")) {
                            houseTypeSelect++;
                            cText_housetype = houseTypeSelectBeanList.get(i).getTypeName();
                            tv_select_house_type.setText(cText_housetype);
                            if (houseTypeSelect > 1) {
                                tv_select_house_type.setText("多选");
                            }
                            tv_select_house_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                    }
                }
                if (houseTypeSelect == 0) {
                    tv_select_house_type.setText("户型");
                    tv_select_house_type.setTextColor(getResources().getColor(R.color.gray_666666));
                }
                break;
            case R.id.tv_more_sure://更多确认
                Selete();
                //关闭弹窗
                showSelectView(-1);
                // Counts selected tags across all more groups together. One tag shows its name,
                // two or more in any groups show "多选", and none restores the gray "更多" caption.
                int moreNumber = 0;
                String num_more = "";
                for (int i = 0; i < secondhandMoreBean.size(); i++) {
                    for (int j = 0; j < secondhandMoreBean.get(i).tag_list.size(); j++) {
                        if (secondhandMoreBean.get(i).tag_list.get(j).is_seletede) {
                            moreNumber++;
                            num_more = secondhandMoreBean.get(i).tag_list.get(j).tagname;

                            tv_select_more.setText(num_more);
                            if (moreNumber > 1) {
                                tv_select_more.setText("多选");
                            }
                            tv_select_more.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                    }
                }

                if (moreNumber == 0) {
                    tv_select_more.setText("更多");
                    tv_select_more.setTextColor(getResources().getColor(R.color.gray_666666));
                }
                break;
            default:
                break;
        }
    }

    private void initDatas() {
        Log.e("Business", "----解析筛选条件数据----" + "http://api.homes.example/api/handhouse/HouseFilter?p=" + savesearch);

        // A failed request is ignored, so the bean lists stay empty and the panels show nothing.
        // On success the whole body is read as a string and parsed.
        HttpUtils.doGet("http://api.homes.example/api/handhouse/HouseFilter?p=" + savesearch, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                initmoredata(response.body().string());
            }

        });

    }


    //解析筛选条件数据
    private void initmoredata(String responseData) {
        if(responseData==""||responseData==null){
            return;
        }
        try {
            final JSONObject finalJsonobject = new JSONObject(responseData);
            // Only a reply whose Code is 100 is used. Any other code ends parsing with no change
            // to the UI.
            if(finalJsonobject==null||finalJsonobject.optInt("Code")!=100)return;
            // A detached fragment has no activity, so nothing is posted.
            if(getActivity()==null)return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The four sections are handled in a fixed order on the UI thread. Each parse
                    // method returns early when its part is missing from Data.
                    JSONObject data=finalJsonobject.optJSONObject("Data");
                    region(data.optJSONArray("AreaList"));
                    totalprice(data.optJSONObject("TotalList"));
                    housetype(data.optJSONObject("HouseTypeList"));
                    more(data.optJSONObject("MoreList"));
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the district list on the left. Tapping a district loads its plates into the right
     * list. A district the server marks with ck, other than "不限", gets its plate list built at
     * once, so its preselection shows before any tap.
     */
    private void region(final JSONArray regionarr) {
        if(regionarr==null||regionarr.equals("[]"))return;
        if(getActivity()==null)return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recycleview_aera_left.setLayoutManager(new LinearLayoutManager(getActivity()));
                areaLeftSelectAdapter = new AreaLeftSelectAdapter(getActivity(), areaLeftBeanList);
                // A left tap is single-select. It marks the tapped district, then rebuilds the
                // right list from the district's entry in regionarr.
                areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                    @Override
                    public void onClick(int position, AreaLeftBean areaLeftBean) {
                        // Captured so the right-list listener made on this tap can build area_ids
                        // with the district that was tapped.
                        final int district_id = areaLeftBean.id;
                        for (int i = 0; i < areaLeftBeanList.size(); i++) {
                            areaLeftBeanList.get(i).setSelect(false);
                        }
                        areaLeftBean.setSelect(true);

                        // A left "不限" sends the cleared area query at once, restores the "区域"
                        // caption and toggles the area panel shut. The code below still runs and
                        // builds a right list for it.
                        if (areaLeftBean.content.equals("不限")) {
                            area_ids = "aid*0||pid*0";
                            Selete();
                            tv_select_area.setText("区域");
                            showSelectView(0);
                        }
                        areaLeftSelectAdapter.notifyDataSetChanged();
                        // Each tap empties the shared list and makes a new right adapter over it,
                        // so stale plates from the previous district are dropped.
                        areaRightBeanList.clear();
                        //设置区域
                        recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));
                        areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
                        areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {
                            @Override
                            public void onClick(int pos, AreaRightBean areaRightBean) {
                                for (int j = 0; j < areaRightBeanList.size(); j++) {
                                    areaRightBeanList.get(j).setSelect(false);
                                }
                                areaRightBean.setSelect(true);
                                areaRightSelectAdapter.notifyDataSetChanged();
                                // Example: district 3 and plate 17 give aid*3||pid*17.
                                area_ids = "aid*" + district_id + "||" + "pid*" + areaRightBean.id;//区域数据组合
                                // Only the area panel is hidden here, without going through
                                // showSelectView. The choice is sent right away, with no confirm
                                // button.
                                ll_area.setVisibility(View.GONE);
                                Selete();
                                // A right-side "不限" labels the header with the district name
                                // instead.
                                if (areaRightBean.content.equals("不限")) {
                                    tv_select_area.setText(areaLeftBean.content);

                                } else {
                                    tv_select_area.setText(areaRightBean.content);
                                }
                                iv_select_area.setImageResource(R.mipmap.icon_select_no_down);
                            }
                        });
                        recycleview_aera_right.setAdapter(areaRightSelectAdapter);
                        // Finds the first entry whose district_id matches and loads its "list" of
                        // plates, then stops searching.
                        for (int j = 0; j < regionarr.length(); j++) {
                            JSONObject regionObj = regionarr.optJSONObject(j);
                            if (district_id == regionObj.optInt("district_id")) {
                                JSONArray regiondtArr = regionObj.optJSONArray("list");
                                if (regiondtArr != null && !regiondtArr.equals("[]")) {
                                    for (int k = 0; k < regiondtArr.length(); k++) {
                                        JSONObject regiondtObj = regiondtArr.optJSONObject(k);
                                        int plate_id = regiondtObj.optInt("plate_id");
                                        String plate_name = regiondtObj.optString("plate_name");
                                        boolean ck = regiondtObj.optBoolean("ck");
                                        areaRightBeanList.add(new AreaRightBean(plate_id, plate_name, ck));
                                    }
                                    areaRightSelectAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        areaRightSelectAdapter.notifyDataSetChanged();

                    }
                });
                recycleview_aera_left.setAdapter(areaLeftSelectAdapter);

                // Adds every district, "不限" included, to the left list. The server's ck flag is
                // passed into each bean.
                for (int i = 0; i < regionarr.length(); i++) {
                    JSONObject regionObj = regionarr.optJSONObject(i);
                    final int district_id = regionObj.optInt("district_id");
                    final String district_name = regionObj.optString("district_name");
                    boolean ck = regionObj.optBoolean("ck");
                    if (ck&&!district_name.equals("不限")) {
                        // The field gets a new list object here. Later left taps clear and fill
                        // this new object, because their listener reads the field when the tap
                        // happens.
                        areaRightBeanList = new ArrayList<AreaRightBean>();
                        //设置区域
                        recycleview_aera_right.setLayoutManager(new LinearLayoutManager(getActivity()));
                        areaRightSelectAdapter = new AreaRightSelectAdapter(getActivity(), areaRightBeanList);
                        areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {
                            @Override
                            public void onClick(int pos, AreaRightBean areaRightBean) {
                                for (int j = 0; j < areaRightBeanList.size(); j++) {
                                    areaRightBeanList.get(j).setSelect(false);
                                }
                                areaRightBean.setSelect(true);
                                areaRightSelectAdapter.notifyDataSetChanged();
                                area_ids = "aid*" + district_id + "||" + "pid*" + areaRightBean.id;//区域数据组合
                                ll_area.setVisibility(View.GONE);
                                Selete();
                                if (areaRightBean.content.equals("不限")) {
                                    tv_select_area.setText(district_name);

                                } else {
                                    tv_select_area.setText(areaRightBean.content);
                                }
                                iv_select_area.setImageResource(R.mipmap.icon_select_no_down);
                            }
                        });
                        recycleview_aera_right.setAdapter(areaRightSelectAdapter);
                        for (int j = 0; j < regionarr.length(); j++) {
                            JSONObject regionObj2 = regionarr.optJSONObject(j);
                            if (district_id == regionObj2.optInt("district_id")) {
                                JSONArray regiondtArr = regionObj2.optJSONArray("list");
                                if (regiondtArr != null && !regiondtArr.equals("[]")) {

                                    boolean isSelect=false;

                                    for (int k = 0; k < regiondtArr.length(); k++) {
                                        JSONObject regiondtObj = regiondtArr.optJSONObject(k);
                                        int plate_id = regiondtObj.optInt("plate_id");
                                        String plate_name = regiondtObj.optString("plate_name");
                                        boolean plate_ck = regiondtObj.optBoolean("ck");
                                        // A plate with ck sets temp_area to its name, or to the
                                        // district name when the plate is "不限". The header is then
                                        // changed only if such a plate was found.
                                        if(plate_ck){
                                            if(!plate_name.equals("不限")){
                                                temp_area=plate_name;
                                            }else {
                                                temp_area=district_name;
                                            }
                                            isSelect=true;
                                        }
                                        areaRightBeanList.add(new AreaRightBean(plate_id, plate_name, plate_ck));
                                    }

                                    if(getActivity()==null)return;
                                    final boolean finalIsSelect = isSelect;
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (finalIsSelect) {
                                                tv_select_area.setText(temp_area);
                                                tv_select_area.setTextColor(getResources().getColor(R.color.green_28aa35));
                                            }
                                        }
                                    });
                                    areaRightSelectAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        areaRightSelectAdapter.notifyDataSetChanged();




                    }
                    areaLeftBeanList.add(new AreaLeftBean(district_id, district_name, ck));
                }
                // One refresh after the loop shows all districts together.
                areaLeftSelectAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Stores the group's val, then loads the price options. The count of ck entries other than
     * "不限" picks the header: 1 shows that name in green, more than 1 shows "多选", and 0 leaves the
     * caption as it is. Example: ck only on one range shows that range's name.
     */
    private void totalprice(JSONObject totalprice) {
        if (totalprice == null) return;
        final JSONArray area_list = totalprice.optJSONArray("list");
        // val is stored before the list check, so Selete has the prefix even when the server sends
        // no options.
        filtrate_total_price = totalprice.optString("val");
        if (area_list == null || area_list.equals("[]")) return;
        int temid=0;

        for (int i = 0; i < area_list.length(); i++) {
            JSONObject temobj = area_list.optJSONObject(i);
            int id = temobj.optInt("id");
            String name = temobj.optString("name");
            boolean ck = temobj.optBoolean("ck");
            if(ck){
                if (!name.equals("不限")) {
                    temid++;
                    temp_price=name;
                }
            }
            priceSelectBeanList.add(new HouseTypeSelectBean(id, name, ck));
        }


        if(getActivity()==null)return;
        final int finalTemid = temid;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(finalTemid==1){
                    tv_select_price.setText(temp_price);
                    tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                }else if(finalTemid>1){
                    tv_select_price.setText("多选");
                    tv_select_price.setTextColor(getResources().getColor(R.color.green_28aa35));
                }
                priceSelectAdapter.notifyDataSetChanged();
            }
        });



    }

    /**
     * Same steps as totalprice for the house-type group, using temp_housetype and
     * filtrate_house_type.
     */
    private void housetype(JSONObject housetype) {
        if (housetype == null) return;
        JSONArray area_list = housetype.optJSONArray("list");
        filtrate_house_type = housetype.optString("val");
        if (area_list == null || area_list.equals("[]")) return;
        int temid=0;
        for (int i = 0; i < area_list.length(); i++) {
            JSONObject temobj = area_list.optJSONObject(i);
            int id = temobj.optInt("id");
            String name = temobj.optString("name");
            boolean ck = temobj.optBoolean("ck");
            if(ck){
                if(!name.equals("不限")) {
                    temid++;
                    temp_housetype=name;
                }
            }
            houseTypeSelectBeanList.add(new HouseTypeSelectBean(id, name, ck));
        }


        if(getActivity()==null)return;
        final  int finalTemid = temid;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(finalTemid==1){
                    tv_select_house_type.setText(temp_housetype);
                    tv_select_house_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                }else if(finalTemid>1){
                    tv_select_house_type.setText("多选");
                    tv_select_house_type.setTextColor(getResources().getColor(R.color.green_28aa35));
                }
                houseTypeSelectAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Reads five fixed group keys in this order. Each group becomes one SecondhandMoreBean holding
     * its type, title, val and tags, so the group order in Selete's query follows this array.
     */
    private void more(JSONObject moreList) {

        String[] tarr={"housing_area","orientation","house_tags","floor","decoration"};
        if (moreList == null) return;
        // Counts ck tags across all groups together. Example: one checked orientation and one
        // checked floor reach 2, so the header shows "多选".
        int is_flag=0;
        for(int i=0;i<tarr.length;i++){
            JSONObject cs=moreList.optJSONObject(tarr[i]);
            int type=cs.optInt("type");
            String title=cs.optString("title");
            String val=cs.optString("val");
            List<SecondhandMoreBean.tag> secondhandMoreBeanlist=new ArrayList<SecondhandMoreBean.tag>();
            JSONArray list=cs.optJSONArray("list");
            if(list!=null&&!list.equals("[]")){
                for(int j=0;j<list.length();j++){
                    JSONObject cs2=list.optJSONObject(j);
                    int id=cs2.optInt("id");
                    String name=cs2.optString("name");
                    boolean ck=cs2.optBoolean("ck");
                    secondhandMoreBeanlist.add(new SecondhandMoreBean.tag(id,name,ck));
                    if(cs2.optBoolean("ck")){
                        is_flag++;
                        temp_more=cs2.optString("name");
                    }
                }
                if(getActivity()==null)return;
                final int finalIs_flag = is_flag;
                // A runnable is posted after each group that has a list, carrying the count so
                // far. Posts run in order, so the last one applied reflects every group counted up
                // to it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(finalIs_flag==1){
                            tv_select_more.setText(temp_more);
                            tv_select_more.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }else if(finalIs_flag >1){
                            tv_select_more.setText("多选");
                            tv_select_more.setTextColor(getResources().getColor(R.color.green_28aa35));
                        }
                    }
                });
            }


            // The group is added even when its tag list is empty, so it still holds a place in the
            // adapter.
            secondhandMoreBean.add(new SecondhandMoreBean(type, title, val, secondhandMoreBeanlist));
        }

        myTestAdapter.notifyDataSetChanged();


    }



    /**
     * The listener receives params on every Selete call. When none is set, Selete still builds
     * params but hands it to no one.
     */
    public void setiSelectParams(SelectParams iSelectParams) {
        this.iSelectParams = iSelectParams;
    }

    /**
     * Builds the query from segments joined by "||": area first, then price ids, the typed range,
     * house-type ids and the more groups. Only selected items with a non-zero id count. Example:
     * price val "t" with ids 2 and 5 and min "100" gives t*2,5||t*100,0|1.
     */
    private void  Selete(){

        String totalprice="";
        String more="";

        //总价拼接
        int total_price_size=0;
        String child_totalprice="";
        for(int i=0;i<priceSelectBeanList.size();i++){
            if(priceSelectBeanList.get(i).isSelect&&priceSelectBeanList.get(i).getId()!=0){
                total_price_size++;
                child_totalprice+=priceSelectBeanList.get(i).getId()+",";
            }
        }
        if(total_price_size!=0){
            // The substring drops the comma left after the last id.
            totalprice=filtrate_total_price+"*"+child_totalprice.substring(0,child_totalprice.length()-1);
        }
        //输入价格拼接

        if (!minString.equals("")||!maxString.equals("")){

            // The separator is added only when an earlier segment exists, so the string never
            // starts with "||".
            if(totalprice!=""){
                totalprice+="||";
            }
            // A missing bound is written as "0". Example: only max "300" gives <val>*0,300|1.
            totalprice+=filtrate_total_price+"*"+( minString.equals("")?"0":minString) +","+(maxString.equals("") ? "0":maxString)+"|"+1;


        }

        //户型拼接
        String child_housetype="";
        int house_type_size=0;
        for(int i=0;i<houseTypeSelectBeanList.size();i++){
            if(houseTypeSelectBeanList.get(i).isSelect&&houseTypeSelectBeanList.get(i).getId()!=0){
                house_type_size++;
                child_housetype+=houseTypeSelectBeanList.get(i).getId()+",";
            }
        }

        if(house_type_size!=0){
            if(totalprice!=""){
                totalprice+="||";
            }
            totalprice+=  filtrate_house_type+"*"+ child_housetype.substring(0,child_housetype.length()-1);
        }

        //更多
        for(int i=0;i<secondhandMoreBean.size();i++){
            // child_more starts from the groups collected so far. When this group has selected
            // tags, more becomes that text plus "||". Example: a with tag 3, b with none and c
            // with tags 7 and 8 end as a*3||c*7,8||.
            String child_more=more+secondhandMoreBean.get(i).val+"*";
            int more_tag_size=0;
            for(int j=0;j<secondhandMoreBean.get(i).tag_list.size();j++){
                if(secondhandMoreBean.get(i).tag_list.get(j).is_seletede){
                    more_tag_size++;
                    child_more+=secondhandMoreBean.get(i).tag_list.get(j).id+",";
                }
            }
            // a group only counts when at least one of its tags is selected
            if(more_tag_size!=0){
                more=child_more.substring(0,child_more.length()-1)+"||";
            }
        }
        if(more!=""){
            if(totalprice!=""){
                totalprice+="||";
            }
            // Drops the trailing "||" left by the last counted group.
            totalprice = totalprice +more.substring(0,more.length()-2);
        }


        //搜索条件组合
        if(area_ids!=""){
            if(totalprice!=""){
                totalprice = area_ids + "||"+totalprice;
            }else {
                totalprice=area_ids;
            }
        }
        // Example result: p=aid*3||pid*17||t*2,5.
        params="p="+totalprice;

        if(iSelectParams!=null){
            iSelectParams.getParams(params);
        }


    }
    //关闭所有搜索条件窗口
    private void closeSelectView(){
        // Hides all four panels and resets their arrows. It grays every header, including ones
        // that show a chosen value; the four colour calls repeat on each pass with the same
        // result.
        for (int i = 0; i < 4; i++) {
            ll_select_list.get(i).setVisibility(View.GONE);
            iv_select_list.get(i).setImageResource(R.mipmap.icon_select_no_down);

            tv_select_area.setTextColor(getResources().getColor(R.color.gray_666666));
            tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));
            tv_select_house_type.setTextColor(getResources().getColor(R.color.gray_666666));
            tv_select_more.setTextColor(getResources().getColor(R.color.gray_666666));

        }
    }
    //条件搜索 当前选中的菜单
    private void showSelectView(int pos) {
        // The overlay is shown before any panel, so a touch outside an open panel reaches fl_view
        // and closes it.
        if(fl_view.getVisibility()==View.GONE){
            fl_view.setVisibility(View.VISIBLE);
        }

        // Toggles panel pos and hides every other panel. A header is grayed only while its text is
        // still the default caption, so a header showing a chosen value keeps its color. Example:
        // pos 1 with the price panel open closes it and grays "总价" only if unchanged.
        for (int i = 0; i < 4; i++) {
            if (pos == i) {
                if (ll_select_list.get(i).getVisibility() == View.VISIBLE) {
                    ll_select_list.get(i).setVisibility(View.GONE);
                    iv_select_list.get(i).setImageResource(R.mipmap.icon_select_no_down);

                   if(tv_select_list.get(i).getText().equals("区域")){
                       tv_select_area.setTextColor(getResources().getColor(R.color.gray_666666));
                   }
                    if(tv_select_list.get(i).getText().equals("总价")){
                        tv_select_price.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    if(tv_select_list.get(i).getText().equals("户型")){
                        tv_select_house_type.setTextColor(getResources().getColor(R.color.gray_666666));
                    }
                    if(tv_select_list.get(i).getText().equals("更多")){
                        tv_select_more.setTextColor(getResources().getColor(R.color.gray_666666));
                    }

                } else {
                    // Opening a panel makes its header green and flips the arrow up.
                    ll_select_list.get(i).setVisibility(View.VISIBLE);
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.green_28aa35));
                    iv_select_list.get(i).setImageResource(R.mipmap.icon_select_yes_up);
                }
            } else {
                ll_select_list.get(i).setVisibility(View.GONE);
                iv_select_list.get(i).setImageResource(R.mipmap.icon_select_no_down);
                if(tv_select_list.get(i).getText().equals("区域")){
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if(tv_select_list.get(i).getText().equals("总价")){
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if(tv_select_list.get(i).getText().equals("户型")){
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }
                if(tv_select_list.get(i).getText().equals("更多")){
                    tv_select_list.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
                }

            }
        }
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Callback through which Selete delivers the composed p=... query string. It is
     * package-private, so implementers must live in this package.
     */
    interface SelectParams{
        void getParams(String params);
    }
}
