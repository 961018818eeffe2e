/*
 * Shows a two-level area picker built from one JSON array of districts. Each district element
 * supplies "district_id", "district_name" and "ck" for the left list. Its "list" array supplies
 * "plate_id", "plate_name" and "ck" for the right list. Clicking a district marks it as the only
 * selected one and rebuilds the right list from that district's plates. Clicking a plate marks it
 * and passes both ids and a "district - plate" label to the subclass's right. The dialog then
 * closes.
 */
package v.xinyi.ui.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.bean.AreaLeftBean;
import v.xinyi.ui.bean.AreaRightBean;
import v.xinyi.ui.util.AreaLeftSelectAdapter;
import v.xinyi.ui.util.AreaRightSelectAdapter;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public abstract class DialogArea  extends Dialog implements
        android.view.View.OnClickListener  {
    /**
     * The left list shows districts. The right list stays empty until a district is clicked.
     */
    private RecyclerView recycleview_aera_left;//一级
    private RecyclerView recycleview_aera_right;//二级,点了一级出现
    private Activity activity;
    private JSONArray jsonarr;

    /**
     * Bean lists backing the two adapters. The right list is replaced by a new ArrayList on every
     * district click.
     */
    private List<AreaLeftBean> areaLeftBeanList=new ArrayList<>();
    private List<AreaRightBean> areaRightBeanList=new ArrayList<>();

    private AreaLeftSelectAdapter areaLeftSelectAdapter;
    private AreaRightSelectAdapter areaRightSelectAdapter;

    /**
     * jsonarr is read again on every district click to find that district's plates, so it must
     * stay unchanged while the dialog is open.
     */
    public DialogArea(Activity activity,JSONArray jsonarr) {
        // 外部样式引用
        super(activity, R.style.MyDialogTheme);
        this.activity = activity;
        this.jsonarr=jsonarr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_dialog_layout);
        //一级
        recycleview_aera_left =(RecyclerView)findViewById(R.id.recycleview_aera_left);
        //二级,一级出现点击事件
        recycleview_aera_right =(RecyclerView)findViewById(R.id.recycleview_aera_right);
        // Fills the lists and then positions the window. Both steps need the views found above.
        region(jsonarr);
        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    private void region(  final  JSONArray regionarr ){
                // When regionarr is null, the whole setup is skipped and both lists stay without
                // adapters.
                if(regionarr!=null && !regionarr.equals("[]")){
                    // onCreate runs on the UI thread, so runOnUiThread executes this block at once
                    // rather than queueing it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recycleview_aera_left.setLayoutManager(new LinearLayoutManager(activity));
                            //一级区域适配
                            areaLeftSelectAdapter = new AreaLeftSelectAdapter(activity,areaLeftBeanList);
                            // The listener captures the clicked areaLeftBean, so the nested plate
                            // listener below can pair that district's id and content with the
                            // chosen plate.
                            areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                                @Override
                                public void onClick(int position, final AreaLeftBean areaLeftBean) {
                                    // The clicked district's id is matched against "district_id"
                                    // in regionarr to locate its plates.
                                    int dsitrict_id=areaLeftBean.id;
                                    //把当前 一级区域 条目的其它 条目状态还原,不被选中
                                    for(int i=0;i<areaLeftBeanList.size();i++){
                                        areaLeftBeanList.get(i).setSelect(false);
                                    }
                                    //显示当前 点击的一级 条目已被选中
                                    areaLeftBean.setSelect(true);
                                    //一级区域 界面显示刷新
                                    areaLeftSelectAdapter.notifyDataSetChanged();
                                    //初始化 二级区域 数据源
                                    areaRightBeanList=new ArrayList<>();
                                    // A fresh layout manager, adapter and plate listener are made
                                    // on each district click. Selections from a previous district
                                    // are therefore not carried over.
                                    recycleview_aera_right.setLayoutManager(new LinearLayoutManager(activity));
                                    //二级区域适配
                                    areaRightSelectAdapter = new AreaRightSelectAdapter(activity,areaRightBeanList);
                                    // Clears every plate's selection, marks the clicked one, and
                                    // refreshes the list. It then hands off the selection. For
                                    // example, district "East" with plate "Riverside" gives the
                                    // label "East - Riverside".
                                    areaRightSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaRightBean>() {
                                        @Override
                                        public void onClick(int position, AreaRightBean bean) {
                                            int plateId=bean.id;

                                            //把 点击的二级 也改为 其它二级的状态,还原
                                            for(int i=0;i<areaRightBeanList.size();i++){
                                                areaRightBeanList.get(i).setSelect(false);
                                            }
                                            //点击的 二级条目 改为 已点击状态
                                            bean.setSelect(true);
                                            //刷新显示
                                            areaRightSelectAdapter.notifyDataSetChanged();

                                            //在选择里处理
                                            cancel(areaLeftBean.id,bean.id , areaLeftBean.content + " - "+bean.content);
                                        }
                                    });
                                    recycleview_aera_right.setAdapter(areaRightSelectAdapter);

                                    // Linear scan for the first element whose "district_id" equals
                                    // the clicked id. The break stops the scan after that
                                    // district's plates are added.
                                    for(int i = 0; i< regionarr.length(); i++) {
                                        JSONObject regionJSON =  regionarr.optJSONObject(i);
                                        int deistrictId  = regionJSON.optInt("district_id");

                                        //使用地址加载 二级
                                        if(dsitrict_id==deistrictId){
                                            JSONArray plateArr=  regionJSON.optJSONArray("list");
                                            if(plateArr!=null&&!plateArr.equals("[]")){
                                                // Plates keep their JSON order. A missing "ck" reads
                                                // as false through optBoolean.
                                                for(int j = 0; j< plateArr.length(); j++) {
                                                    JSONObject plateJSON =  plateArr.optJSONObject(j);
                                                    int plateId  = plateJSON.optInt("plate_id");
                                                    String plateName  = plateJSON.optString("plate_name");
                                                    boolean ck  = plateJSON.optBoolean("ck");
                                                    areaRightBeanList.add(new AreaRightBean(plateId,plateName,ck));
                                                }
                                                //记得刷新显示
                                                areaRightSelectAdapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }
                                    //刷新
                                    areaRightSelectAdapter.notifyDataSetChanged();
                                }
                            });
                            // The adapter is attached before the district beans are added. The
                            // notifyDataSetChanged after the loop then shows them.
                            recycleview_aera_left.setAdapter(areaLeftSelectAdapter);

                            // One AreaLeftBean per array element in order, with district_id,
                            // district_name and ck. A missing "ck" becomes false.
                            for(int i = 0; i< regionarr.length(); i++)
                            {
                                JSONObject regionJSON =  regionarr.optJSONObject(i);
                                int districtId  = regionJSON.optInt("district_id");
                                String districtName  = regionJSON.optString("district_name");
                                boolean ck  =regionJSON.optBoolean("ck");
                                areaLeftBeanList.add(new AreaLeftBean(districtId,districtName,ck));
                            }
                            //刷新显示
                            areaLeftSelectAdapter.notifyDataSetChanged();
                        }
                    });

                }
    }


    /**
     * Same placement as in the comment dialog: y is the full display height, the width spans the
     * screen, and the height wraps the content.
     */
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int statusBarHeight = dm.heightPixels;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.x = 0;// 新位置X坐标
        params.y =   statusBarHeight; // 新位置Y坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        onWindowAttributesChanged(params);
    }

    /**
     * Required by the implemented interface, but this class never registers itself as a listener,
     * so this method has nothing to handle.
     */
    @Override
    public void onClick(View view) {
    }

    /*父类监听*/
    public abstract void right(int areaId,int plateId,String areaname);

    /**
     * Passes the selection to right before cancel(), so the subclass receives it while the dialog
     * is still showing.
     */
    public void cancel(int areaId,int plateId,String areaname){
        right( areaId,plateId,areaname);
        cancel();
    }
}
