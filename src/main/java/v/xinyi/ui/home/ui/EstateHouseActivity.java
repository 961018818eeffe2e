/*
 * Lists the second-hand sale or rental listings of one neighbourhood, chosen by the type and nid
 * intent extras. onCreate binds the views, sets the title from the type, installs the layout
 * manager and starts one GET; the OkHttp callback checks the envelope's Code, takes Data.List and
 * hops to the UI thread. There it builds a fresh adapter over the shared secondhandBeanList, turns
 * each JSON entry into a SecondhandBean using the fields of that type, and notifies the adapter.
 * Item clicks open the renting or second-hand detail screen according to the same type.
 */
package v.xinyi.ui.home.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;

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
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.util.MyHistoryAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class EstateHouseActivity extends AppCompatActivity {

    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Neighbourhood id sent as the nid query parameter, read from the intent in onCreate.
     */
    private int nid = 0;
    /**
     * 1 means sale listings and 2 means rentals; it picks the title, the JSON fields parsed and
     * the detail screen opened on click. Any other value leaves the title unset and adds no items.
     */
    private int type = 1;
    private MyHistoryAdapter myhistoryAdapter;
    /**
     * Backing list shared with the adapter; it is appended on the UI thread and nothing here
     * clears it, so another getdata call would add to what is already there.
     */
    private List<SecondhandBean> secondhandBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate_house);

        StatusBarUtil.setColor(this,getResources().getColor(R.color.lucency));

        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Requires the intent to carry extras; a missing key reads as 0.
        type = bundle.getInt("type");
        nid = bundle.getInt("nid");

        if (type == 1){
            tvInfoTitle.setText("小区所有二手房");
        }else if (type ==2){
            tvInfoTitle.setText("小区所有租房");
        }

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);

        getdata();
    }

    private void getdata() {
        // type and nid are ints, so they concatenate into the query without encoding.
        String url = "http://api.estate-app.example/api/Neighbourhood/AllHouse?type="+type+"&nid="+nid ;
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("----------", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body at once; an IOException here leaves onResponse, which
                // declares it.
                final String jsonString = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject == null) return;
                    // optInt yields 0 when Code is absent, so only an explicit 100 lets the list
                    // be processed and any other code is dropped without a message.
                    int code = jsonObject.optInt("Code");

                    if (code == 100) {
                        JSONObject jsonObject_data = jsonObject.optJSONObject("Data");
                        if (jsonObject_data == null) return;
                        final  JSONArray list = jsonObject_data.optJSONArray("List");
                        // An empty array ends here, so no adapter is ever attached and the screen
                        // stays empty.
                        if (list==null||list.toString().equals("[]")) return;

                        if (EstateHouseActivity.this == null) return;
                        // The RecyclerView and the shared list are touched only inside this block,
                        // on the main thread, since the callback runs on an OkHttp worker thread.
                        EstateHouseActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A new adapter wraps the same list instance on each response;
                                // entries are added after setAdapter and shown by the notify at
                                // the end.
                                myhistoryAdapter = new MyHistoryAdapter(EstateHouseActivity.this, secondhandBeanList);
                                myhistoryAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                                    @Override
                                    public void onClick(int position, SecondhandBean item) {
                                        // type is read at click time, so the detail screen matches
                                        // the kind of listing loaded.
                                        if (type == 2) {
                                            JumpUtils.toRentingDetailActivity(EstateHouseActivity.this, item.getId(), "小区房源");
                                        } else {
                                            JumpUtils.toSecondHandDetailActivity(EstateHouseActivity.this, item.getId(),"小区房源");
                                        }

                                    }
                                });

                                recycler.setAdapter(myhistoryAdapter);

                                //遍历list
                                if (type==1){
                                    // Sale entries read id, total_price and average_price;
                                    // optDouble returns NaN for a missing number and the int cast
                                    // turns NaN into 0, while 23456.7 becomes 23456.
                                    for (int i = 0; i < list.length(); i++) {
                                        //获取一个JsonObject
                                        JSONObject jsonObject_str = list.optJSONObject(i);

                                        //获取指定的字段
                                        final int id = jsonObject_str.optInt("id");
                                        final String name = jsonObject_str.optString("name");//名称
                                        final String main_pic = jsonObject_str.optString("main_pic");
                                        final String house_type = jsonObject_str.optString("house_type");//户型
                                        final Double housing_area = jsonObject_str.optDouble("housing_area");//面积
                                        final int orientation = jsonObject_str.optInt("orientation");//朝向
                                        final Double total_price = jsonObject_str.optDouble("total_price");//总价
                                        final int average_price = (int) jsonObject_str.optDouble("average_price");//单价
                                        final String neighbourhood_name = jsonObject_str.optString("neighbourhood_name"); //小区名称
                                        final int status = (int) jsonObject_str.optDouble("status");//状态
                                        List<String> tag_name = new ArrayList<>();
                                        // ext_param1 holds objects whose tag_name strings form the
                                        // tag list; a missing array leaves the list empty.
                                        JSONArray jsonArray = jsonObject_str.optJSONArray("ext_param1");//标签
                                        if (jsonArray != null) {
                                            for (int b = 0; b < jsonArray.length(); b++) {
                                                JSONObject optJSONObject = jsonArray.optJSONObject(b);
                                                String tag = optJSONObject.optString("tag_name");
                                                tag_name.add(tag);
                                            }
                                        }
                                        final String ext_param3 = jsonObject_str.optString("ext_param3");
                                        final String  ext_param4 = jsonObject_str.optString("ext_param4");
                                        final String   VR_url = jsonObject_str.optString("VR_url");//VR_url

                                        // Compared with the rental branch, this passes 1 as the
                                        // first argument and fills the two sale price arguments,
                                        // leaving the later rent argument 0.
                                        secondhandBeanList.add(new SecondhandBean(1,0,id,name,main_pic,house_type,housing_area,orientation,total_price,average_price,0,neighbourhood_name,tag_name,status,ext_param3,ext_param4,VR_url));
                                    }
                                }else if (type ==2){
                                    // Rental entries use rental_id as the identifier and
                                    // rental_price cast to int, so 3500.9 becomes 3500; both sale
                                    // price arguments are passed as 0.
                                    for (int i = 0; i < list.length(); i++) {
                                        //获取一个JsonObject
                                        JSONObject jsonObject_str = list.optJSONObject(i);
                                        //获取指定的字段
                                        final int rental_id = jsonObject_str.optInt("rental_id");
                                        final String name = jsonObject_str.optString("name");//名称
                                        final String main_pic = jsonObject_str.optString("main_pic");
                                        final String house_type = jsonObject_str.optString("house_type");//户型
                                        final Double housing_area = jsonObject_str.optDouble("housing_area");//面积
                                        final int orientation = jsonObject_str.optInt("orientation");//朝向
                                        final int rental_price = (int) jsonObject_str.optDouble("rental_price");//租金
                                        final String neighbourhood_name = jsonObject_str.optString("neighbourhood_name"); //小区名称
                                        // Going through optDouble and an int cast, a missing
                                        // status becomes 0.
                                        final int status = (int) jsonObject_str.optDouble("status");//状态
                                        List<String> tag_name = new ArrayList<>();
                                        JSONArray jsonArray = jsonObject_str.optJSONArray("ext_param1");//标签
                                        if (jsonArray != null) {
                                            for (int b = 0; b < jsonArray.length(); b++) {
                                                JSONObject optJSONObject = jsonArray.optJSONObject(b);
                                                String tag = optJSONObject.optString("tag_name");
                                                tag_name.add(tag);
                                            }
                                        }
                                        final String ext_param3 = jsonObject_str.optString("ext_param3");
                                        final String  ext_param4 = jsonObject_str.optString("ext_param4");
                                        final String   VR_url = jsonObject_str.optString("VR_url");//VR_url

                                        secondhandBeanList.add(new SecondhandBean(2,0,rental_id,name,main_pic,house_type,housing_area,orientation,0,0,rental_price,neighbourhood_name,tag_name,status,ext_param3,ext_param4,VR_url));
                                    }
                                }

                                // One notify after the loops covers the whole batch of appended
                                // entries.
                                myhistoryAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the list stays as it was.
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Bound by the generated view binding to the back arrow.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
