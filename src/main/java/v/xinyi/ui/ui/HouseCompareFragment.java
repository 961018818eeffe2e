/*
 * Shows up to three houses side by side for comparison. The ids saved under houseids in the
 * proportions preferences are sent to the compare endpoint, and the returned list fills three
 * header slots and a horizontal RecyclerView. initView reads the saved ids and calls initData. The
 * network callback passes the body to initlistdata, which rebuilds both lists and the adapter on
 * the main thread, then calls setNameTitle to set each slot's name, photo and delete icon.
 * Deleting a slot rebuilds the id string without that house, saves it back to the same preference
 * and reloads. Empty slots send the user to the listing screen in compare mode.
 */
package v.xinyi.ui.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DecimalFormat;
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
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.home.adapter.HouseCompareAdapter;
import v.xinyi.ui.home.bean.HouseCompareBean;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * 房源比一比
 */

public class HouseCompareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created again on every successful load in initlistdata and bound to HouseCompareBeanList.
     */
    private HouseCompareAdapter houseCompareAdapter;
    private ImageView iv_back,iv_pic_one,iv_pic_one_del,iv_pic_two,iv_pic_two_del,iv_pic_three,iv_pic_three_del;
    private TextView tv_info_title,tv_title_line,tv_name_one,tv_name_two,tv_name_three;
    private RecyclerView recycleview_compare;
    /**
     * Rows shown by the adapter: the returned houses, padded by setlist with placeholder beans up
     * to three entries when fewer came back.
     */
    private List<HouseCompareBean> HouseCompareBeanList;
    /**
     * Holds only the returned houses, in slot order; delData reads ids from it by position, so
     * placeholders must never be added here.
     */
    private List<HouseCompareBean> HouseCompareBeanList_temp;
    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.house.example/api/";
    private DataUtils dataUtils = new DataUtils();
    /**
     * These three flags decide whether onClick may open the listing for that slot; initlistdata
     * clears them as slots are filled.
     */
    private boolean add_house_one = true;
    private boolean add_house_two = true;
    private boolean add_house_three = true;
    /**
     * Accumulator for the id string built by delData; initData clears it before each request, so a
     * deletion starts from an empty string.
     */
    private String ids_ = "";

    /**
     * Switches one slot between filled and empty. Filled: loads imgUrl with Picasso, falling back
     * to the default picture on error, disables the image so a tap does nothing, and shows the
     * delete icon. Empty: re-enables the image, shows the add placeholder and hides the delete
     * icon.
     */
    private void showPic(boolean info,ImageView iv, final ImageView del, String imgUrl){
        if(info){
            Picasso.with(getContext())
                    .load(imgUrl)
                    .error(R.mipmap.defaultpic)
                    .into(iv);
            iv.setEnabled(false);
            del.setVisibility(View.VISIBLE);
        }
        else{
            iv.setEnabled(true);
            iv.setImageResource(R.mipmap.pic_add);
            // This listener replaces the fragment's own onClick set in initView, so once a slot
            // has been shown empty, its taps open the listing without checking the add_house
            // flags.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtils.toSecondHandHomeActivity(getActivity(), "", "比一比");
                }
            });
            del.setVisibility(View.GONE);
        }
    }

    /**
     * Gray is used for the add prompt of an empty slot; the green variant below is used for a
     * house name.
     */
    private void setTitleColor_gray(String title,TextView tv){
        tv.setText(title);
        tv.setTextColor(getActivity().getResources().getColor(R.color.gray_aaaaaa));
    }
    private void setTitleColor_green(String title,TextView tv){
        tv.setText(title);
        tv.setTextColor(getActivity().getResources().getColor(R.color.green_28aa35));
    }

    /**
     * Handles the three slots independently: a true flag shows that slot's name in green with its
     * photo, a false flag shows the gray add prompt and the placeholder, ignoring that slot's name
     * and picture.
     */
    private void setNameTitle(String name1,String pic1,boolean info1,String name2,String pic2,boolean info2,String name3,String pic3,boolean info3){
       if(info1){
           setTitleColor_green(name1,tv_name_one);
           showPic(true,iv_pic_one,iv_pic_one_del,pic1);
       }
       else{
           setTitleColor_gray("添加对比",tv_name_one);
           showPic(false,iv_pic_one,iv_pic_one_del,"");
       }

       if(info2){
           setTitleColor_green(name2,tv_name_two);
           showPic(true,iv_pic_two,iv_pic_two_del,pic2);
       }
       else{
           setTitleColor_gray("添加对比",tv_name_two);
           showPic(false,iv_pic_two,iv_pic_two_del,"");
       }
       if(info3){
           setTitleColor_green(name3,tv_name_three);
           showPic(true,iv_pic_three,iv_pic_three_del,pic3);
       }
       else{
           setTitleColor_gray("添加对比",tv_name_three);
           showPic(false,iv_pic_three,iv_pic_three_del,"");
       }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_compare;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Binds the back button, the title, the list and the three slots (name, photo, delete icon),
     * routing every click to onClick, then loads whatever ids are saved.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        //比一比
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_info_title = (TextView) findViewById(R.id.tv_info_title);
        tv_info_title.setText("比一比");
        recycleview_compare= (RecyclerView) findViewById(R.id.recycleview_compare);
        tv_name_one= (TextView) findViewById(R.id.tv_name_one);
        tv_name_two= (TextView) findViewById(R.id.tv_name_two);
        tv_name_three= (TextView) findViewById(R.id.tv_name_three);
        iv_pic_one= (ImageView) findViewById(R.id.iv_pic_one);
        iv_pic_one.setOnClickListener(this);
        iv_pic_one_del= (ImageView) findViewById(R.id.iv_pic_one_del);
        iv_pic_one_del.setOnClickListener(this);
        iv_pic_two= (ImageView) findViewById(R.id.iv_pic_two);
        iv_pic_two_del= (ImageView) findViewById(R.id.iv_pic_two_del);
        iv_pic_two.setOnClickListener(this);
        iv_pic_two_del.setOnClickListener(this);
        iv_pic_three= (ImageView) findViewById(R.id.iv_pic_three);
        iv_pic_three_del= (ImageView) findViewById(R.id.iv_pic_three_del);
        iv_pic_three.setOnClickListener(this);
        iv_pic_three_del.setOnClickListener(this);
        // delData writes this value as ids each followed by a comma; an absent key yields an empty
        // string, which is still sent to the server.
        SharedPreferences shard = getActivity().getSharedPreferences("proportions", getActivity().MODE_PRIVATE);
        String ids = shard.getString("houseids","");
        initData(ids);
    }

    /**
     * Rebuilds the id string without the house in slot posi (1 to 3, matching index posi - 1 in
     * HouseCompareBeanList_temp), saves it and reloads. For ids 11, 22, 33 and posi 2 it appends
     * "11," and "33,", giving "11,33,"; the trailing comma is kept in the preference and in the
     * request.
     */
    private void delData(int posi){
        if(posi==1){
            for(int i=0;i<HouseCompareBeanList_temp.size();i++){
                if(i!=0){
                    ids_= ids_+HouseCompareBeanList_temp.get(i).id+",";
                }
            }
        }
        else if(posi==2){
            for(int i=0;i<HouseCompareBeanList_temp.size();i++){
                if(i!=1){
                    ids_= ids_+HouseCompareBeanList_temp.get(i).id+",";
                }
            }
        }
        else if(posi==3){
            for(int i=0;i<HouseCompareBeanList_temp.size();i++){
                if(i!=2){
                    ids_= ids_+HouseCompareBeanList_temp.get(i).id+",";
                }
            }
        }
        // commit writes synchronously, so the shortened list is stored before the reload; removing
        // the last house stores an empty value.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("proportions", getActivity().MODE_PRIVATE).edit();
        if(ids_!=""){
            editor.putString("houseids", ids_).commit();
        }
        else{
            editor.putString("houseids", "").commit();
        }
        // Reloads from the server with the shortened list instead of trimming the local lists.
        initData(ids_);
    }
    /**
     * Back closes the screen. A photo tap opens the listing in compare mode only while that slot's
     * add flag is still true. A delete tap removes that slot's house.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishFragment();
                break;
            case R.id.iv_pic_one:
                if(add_house_one)
                JumpUtils.toSecondHandHomeActivity(getActivity(),"","比一比");
                break;
            case R.id.iv_pic_one_del:
                delData(1);
                break;
            case R.id.iv_pic_two:
                if(add_house_two)
                JumpUtils.toSecondHandHomeActivity(getActivity(),"","比一比");
                break;
            case R.id.iv_pic_two_del:
                delData(2);
                break;
            case R.id.iv_pic_three:
                if(add_house_three)
                JumpUtils.toSecondHandHomeActivity(getActivity(),"","比一比");
                break;
            case R.id.iv_pic_three_del:
                delData(3);
                break;

            default:
                break;
        }
    }

    /**
     * Clears ids_ and issues a GET to the compare endpoint with ids appended to the query, handing
     * the body to initlistdata; a failed request leaves the screen as it was.
     */
    private void initData(String ids) {
        ids_="";
        HttpUtils.doGet(urlhead+"HandHouse/compare?ids="+ids, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body here in the callback; initlistdata itself posts
                // all view work to the UI thread.
                String data =  response.body().string();
                initlistdata(data);
            }
        });

    }



    /**
     * Expects {"Data":{"List":[...]}}; without Data or List nothing on screen changes. Both lists
     * are replaced on the main thread, together with the display. Only a malformed body reaches
     * the catch.
     */
    private void initlistdata(String data){
        try {
            JSONObject json = new JSONObject(data);
            JSONObject json_data = json.optJSONObject("Data");
            if(json_data!=null){
                final JSONArray jsonarr = json_data.optJSONArray("List");
                if(jsonarr!=null){
                    // A fragment detached while the request was in flight has no activity, so the
                    // result is dropped.
                    if(getActivity()==null){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Fresh lists and a fresh adapter on every load, so rows from an
                            // earlier load or deletion never linger.
                            HouseCompareBeanList = new ArrayList<>();
                            HouseCompareBeanList_temp = new ArrayList<>();
                            houseCompareAdapter = new HouseCompareAdapter(getActivity(),HouseCompareBeanList);
                            LinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
                            ((CustomLinearLayoutManager)layoutManager).setScrollEnabled(false);
                            // Horizontal orientation turns each house into a column beneath its
                            // header slot.
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            houseCompareAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseCompareBean>() {
                                @Override
                                public void onClick(int position, HouseCompareBean data) {

                                }
                            });
                            recycleview_compare.setLayoutManager(layoutManager);
                            recycleview_compare.setAdapter(houseCompareAdapter);
                            for(int i=0;i<jsonarr.length();i++){
                                JSONObject json = jsonarr.optJSONObject(i);
                                String name = json.optString("name");
                                String main_pic = json.optString("main_pic");
                                String house_type = json.optString("house_type");
                                String district_name = json.optString("district_name");
                                // optDouble yields NaN for a missing key and the int cast turns
                                // that into 0; a present value is truncated, so 89.7 becomes 89
                                // and shows as 89㎡.
                                int housing_area = (int)json.optDouble("housing_area");
                                int id = (int)json.optDouble("id");
                                int orientation = json.optInt("orientation");
                                // Concatenated with + below, so 320.0 shows as 320.0万.
                                Double total_price = json.optDouble("total_price");
                                Double average_price = json.optDouble("average_price");//进行转化最多两位小数
                                // ".##" keeps at most two decimals and forces no integer digit:
                                // 35000.456 becomes 35000.46, 12.0 becomes 12 and 0.5 becomes .5.
                                DecimalFormat df = new DecimalFormat(".##");
                                String p = df.format(average_price);
                                int build_year = json.optInt("build_year");
                                int housing_permits_life = json.optInt("housing_permits_life");
                                int floor_area = json.optInt("floor_area");
                                // optBoolean yields false for any flag that is absent.
                                Boolean ext_param2 = json.optBoolean("ext_param2");
                                Boolean ext_param3 = json.optBoolean("ext_param3");
                                Boolean ext_param4 = json.optBoolean("ext_param4");
                                Boolean ext_param5 = json.optBoolean("ext_param5");
                                Boolean ext_param6 = json.optBoolean("ext_param6");
                                List<String> tags = new ArrayList<>();
                                String tag_1="",tag_2="",tag_3="";
                                // Only the first three tag names reach the bean, as tag_1 to
                                // tag_3; any further tags are only collected in tags.
                                JSONArray ext_param1 = json.optJSONArray("ext_param1");
                                if(ext_param1!=null) {
                                    for (int j = 0; j < ext_param1.length(); j++) {
                                        JSONObject json_temp = ext_param1.optJSONObject(j);
                                        String tag_name = json_temp.optString("tag_name");
                                        tags.add(tag_name);
                                        if(j==0){
                                            tag_1=tag_name;
                                        }
                                        else if(j==1){
                                            tag_2=tag_name;
                                        }
                                        else if(j==2){
                                            tag_3=tag_name;
                                        }
                                    }
                                }

                                // Two separate bean instances are built from the same values, one
                                // for each list.
                                HouseCompareBeanList.add(new HouseCompareBean(id,name,main_pic,total_price+"万",p,housing_area+"㎡",build_year+"年",house_type,dataUtils.
                                        setOrientation(orientation),dataUtils.setHousingpermitslife(housing_permits_life),dataUtils.setFloortype(floor_area),district_name,"",
                                        tag_1,tag_2,tag_3,ext_param2,ext_param3,ext_param4,ext_param5,ext_param6));
                                HouseCompareBeanList_temp.add(new HouseCompareBean(id,name,main_pic,total_price+"万",p,housing_area+"㎡",build_year+"年",house_type,dataUtils.
                                        setOrientation(orientation),dataUtils.setHousingpermitslife(housing_permits_life),dataUtils.setFloortype(floor_area),district_name,"",
                                        tag_1,tag_2,tag_3,ext_param2,ext_param3,ext_param4,ext_param5,ext_param6));
                            }
                            // Slot setup by count: no houses gives three placeholders, one house
                            // gives two, two houses give one, so there are always at least three
                            // columns. Three or more houses fill every header slot, and only the
                            // first three appear there.
                            if(HouseCompareBeanList.size()==0){
                                setNameTitle("","",false,"","",false,"","",false);
                                setlist(3);
                            }
                            else if(HouseCompareBeanList.size()==1){
                                add_house_one=false;
                                HouseCompareBean bean_one = HouseCompareBeanList.get(0);
                                setNameTitle(bean_one.name,bean_one.main_pic,true,"","",false,"","",false);
                                setlist(2);
                            }
                            else if(HouseCompareBeanList.size()==2){
                                add_house_one=false;
                                add_house_two=false;
                                HouseCompareBean bean_one = HouseCompareBeanList.get(0);
                                HouseCompareBean bean_two = HouseCompareBeanList.get(1);
                                setNameTitle(bean_one.name,bean_one.main_pic,true,bean_two.name,bean_two.main_pic,true,"","",false);
                                setlist(1);
                            }
                            else{
                                add_house_one=false;
                                add_house_two=false;
                                add_house_three=false;
                                HouseCompareBean bean_one = HouseCompareBeanList.get(0);
                                HouseCompareBean bean_two = HouseCompareBeanList.get(1);
                                HouseCompareBean bean_three = HouseCompareBeanList.get(2);
                                setNameTitle(bean_one.name,bean_one.main_pic,true,bean_two.name,bean_two.main_pic,true,bean_three.name,bean_three.main_pic,true);
                            }
                            // Tells the adapter that rows were added after setAdapter was called.
                            houseCompareAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends num placeholder beans with id 0 and "--" in each text field, to the displayed list
     * only, so delData never sees them.
     */
    private void setlist(int num){
        for(int i =0;i<num;i++){
            HouseCompareBeanList.add(new HouseCompareBean(0,"","","--","--","--","--","--","--",
                    "--","--","--","--","","","",false,false,false,false,false));
        }
    }
}
