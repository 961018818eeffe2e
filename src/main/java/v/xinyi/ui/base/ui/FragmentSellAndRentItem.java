/*
 * Each page loads one list of the user's entrusted listings from the server: the sell list for
 * position 0 and the rent list for position 1. getData sends a GET, and initviewdata parses the
 * reply on the OkHttp thread. The list, layout manager and adapter are then rebuilt on the UI
 * thread, or the no-data view is shown. Each item's status code is mapped to a display label.
 * Clicking an item with status 3 opens FragmentMyRequestDetail with the page position plus one.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import v.xinyi.ui.base.adapter.MySellAndRentAdapter;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class FragmentSellAndRentItem extends BaseBindFragment {

    @BindView(R.id.empty_msg)
    TextView empty_msg;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.ll_select_all)
    View ll_select_all;
    @BindView(R.id.ll_empty)
    View ll_empty;

    private MySellAndRentAdapter mAdapter;
    private UrlUtils url = new UrlUtils();
    /**
     * Base URL; initView adds the selllist or rentlist path to it.
     */
    private String urlhead = "http://api.housing.example/api/";
    /**
     * Replaced with a new list on each load, never cleared in place, so every adapter gets its own
     * list.
     */
    private List<SecondhandBean> data = new ArrayList<>();

    /**
     * The position is kept in the arguments. initView loads data only for 0 or 1, and the click
     * handler sends position+1 onward.
     */
    public static FragmentSellAndRentItem newInstance(int position) {
        Bundle bundle = new Bundle();
        FragmentSellAndRentItem fragment = new FragmentSellAndRentItem();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both callbacks run on an OkHttp worker thread. View changes are posted to the UI thread and
     * skipped if the fragment has lost its activity. On a network failure the list is hidden and
     * the no-data view is shown.
     */
    private void getData(String url){
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setVisibility(View.GONE);
                        llNodata.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed here off the main thread; initviewdata posts only
                // the view updates.
                String responseStr = response.body().string();
                initviewdata(responseStr);
            }
        });
    }

    /**
     * Goes ahead only when DataUtils.FilterLogin accepts the "Code" field. A reply that is not
     * valid JSON is only logged, and the views keep their previous state.
     */
    private void initviewdata(final String jsonStr) {
        try {
            JSONObject bodyData = new JSONObject(jsonStr);
            if (DataUtils.FilterLogin(getActivity(),bodyData.optInt("Code"))) {
                final JSONArray jsonarr = bodyData.optJSONArray("Data");
                // A reply that arrives after the fragment leaves its activity is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        data = new ArrayList<>();
                        // A new non-scrolling layout manager is set on each load, the same as in
                        // initView.
                        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
                        linearLayoutManager.setScrollEnabled(false);
                        mRecyclerView.setLayoutManager(linearLayoutManager);
                        // A missing "Data" array and an empty one both show the no-data view.
                        if(jsonarr == null || jsonarr.toString().equals("[]")){
                            mRecyclerView.setVisibility(View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                        }else{
                            mRecyclerView.setVisibility(View.VISIBLE);
                            llNodata.setVisibility(View.GONE);

                            for (int i = 0;i <jsonarr.length();i++){
                                JSONObject item = jsonarr.optJSONObject(i);
                                String neighbourhood_name = item.optString("neighbourhood_name");
                                String building_no = item.optString("building_no");
                                String room_no = item.optString("room_no");
                                // optDouble followed by the cast drops any fraction, so 1234.9
                                // becomes 1234. A missing key gives NaN, which the cast turns into
                                // 0.
                                int expect_price = (int) item.optDouble("expect_price");
                                int id = (int) item.optDouble("id");
                                int expected_rent = (int) item.optDouble("expected_rent");
                                int status = item.optInt("status");
                                int entrust_type = item.optInt("entrust_type");
                                // ext_param1 is optional; without it main_pic stays "" and
                                // parmstatus stays -1.
                                JSONObject ext_param1 = item.optJSONObject("ext_param1");
                                int ext_param10 = item.optInt("ext_param10");
                                String main_pic = "";
                                int parmstatus = -1;
                                if(ext_param1 != null) {
                                    main_pic = ext_param1.optString("main_pic");
                                    parmstatus = ext_param1.optInt("status");
                                }
                                String statusresult;
                                // Example: status 3 with ext_param1.status 1 and ext_param10 2
                                // gives "申请下架". With ext_param1.status 0 the label is "已停售". Any
                                // status other than 1 to 4 gives an empty label.
                                if(status == 3){
                                   if(ext_param1 == null) {
                                       statusresult = "预约已处理";
                                   } else {
                                       if (parmstatus == 1){
                                           switch (ext_param10) {
                                               case 0:
                                                   statusresult = "出售中";
                                                   break;
                                               case 1:
                                                   statusresult = "申请下架";
                                                   break;
                                               case 2:
                                                   statusresult = "申请下架";
                                                   break;
                                               default:
                                                   statusresult = "";
                                                   break;
                                           }
                                       }else{
                                           statusresult = "已停售";
                                       }
                                   }
                                }else{
                                    if(status == 1){
                                        statusresult = "预约待受理";
                                    }else if(status == 2){
                                        statusresult = "预约处理中";
                                    }else if(status == 4){
                                        statusresult = "待处理超时";
                                    } else {
                                        statusresult = "";
                                    }
                                }
                                // The bean keeps the raw status, which the click handler checks
                                // later; the label is set on it separately.
                                SecondhandBean secondhandBean = new SecondhandBean(entrust_type, id, main_pic, neighbourhood_name,
                                        building_no, room_no, expect_price, expected_rent, status);
                                secondhandBean.setStatusStr(statusresult);

                                data.add(secondhandBean);
                            }
                        }
                        // A fresh adapter replaces the placeholder that initView installed.
                        mAdapter = new MySellAndRentAdapter(getContext(), data);
                        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {

                            @Override
                            public void onClick(int tag, SecondhandBean response) {
                                // Only items whose raw status is 3 open the detail screen. The
                                // sell page passes 1 and the rent page passes 2.
                                if (response.getStatus() == 3) {
                                    FragmentMyRequestDetail.lanuch(getActivity(),response.getId(), getArguments().getInt("position")+1);
                                }
                            }
                        });

                        mRecyclerView.setAdapter(mAdapter);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewpager_item;
    }

    /**
     * Each branch installs an empty adapter, so the list has one before the reply arrives, and
     * then starts the request. For any position other than 0 or 1, no request is made.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        if(getArguments().getInt("position") == 0) {
            data = new ArrayList<>();
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new MySellAndRentAdapter(getContext(), data);
            mRecyclerView.setAdapter(mAdapter);
            getData(urlhead +"appointmententrust/selllist");
        } else if (getArguments().getInt("position") == 1){
            data = new ArrayList<>();
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new MySellAndRentAdapter(getContext(), data);
            mRecyclerView.setAdapter(mAdapter);
            getData(urlhead +"appointmententrust/rentlist");
        }
    }
}
