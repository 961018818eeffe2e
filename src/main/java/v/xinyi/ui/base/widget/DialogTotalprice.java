/*
 * Shows a bottom-anchored list of price ranges built from a JSON array and reports the tapped
 * range to a subclass. onCreate inflates the layout, fills the list through region, then places
 * the window. region binds an adapter to a list that starts empty, turns each array element into a
 * bean and refreshes the adapter. A row tap goes through cancel, which hands the row's position,
 * id, bounds and name to callback and then closes the dialog.
 */
package v.xinyi.ui.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.bean.HouseTypeSelectBean;
import v.xinyi.ui.util.dialogSelectAdapter;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * 总价选择
 */
public abstract class DialogTotalprice extends Dialog implements View.OnClickListener {
    private RecyclerView recycleview;
    private Activity activity;
    private dialogSelectAdapter dialogSelectAdapter;
    /**
     * Starts empty and is given to the adapter before it is filled, so rows appear only after
     * notifyDataSetChanged.
     */
    private List<HouseTypeSelectBean> seleteBeanList = new ArrayList<>();
    private JSONArray jsonarr;

    /***
     * 户型&总价
     *
     * @param context
     * @param selectPrice
     */
    public DialogTotalprice(Activity context, JSONArray selectPrice) {
        super(context, R.style.MyDialogTheme);
        this.activity = context;
        this.jsonarr = selectPrice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.totalprice_dialog_layout);
        recycleview = (RecyclerView) this.findViewById(R.id.recycleview);
        region(jsonarr);
        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    private void region(final JSONArray regionarr) {
        // A null array returns here before any layout manager or adapter is set, so the list stays
        // blank.
        if (regionarr == null || regionarr.equals("[]"))
            return;
        // onCreate runs on the UI thread, where runOnUiThread executes the task at once, so the
        // list is filled before setViewLocation runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recycleview.setLayoutManager(new LinearLayoutManager(activity));
                dialogSelectAdapter = new dialogSelectAdapter(activity, seleteBeanList);

                recycleview.setAdapter(dialogSelectAdapter);

                dialogSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
                    @Override
                    public void onClick(int position, HouseTypeSelectBean bean) {
                        cancel(position, bean.id, bean.mix, bean.max, bean.getTypeName());
                    }
                });
                if (regionarr != null && !regionarr.equals("[]")) {
                    for (int i = 0; i < regionarr.length(); i++) {
                        // The opt getters fall back to 0 or false for absent keys, so the element
                        // {id:3, minVal:100, maxVal:200, name:a} yields a bean with id 3, bounds
                        // 100 and 200, name a and ck false.
                        JSONObject jobj = regionarr.optJSONObject(i);
                        seleteBeanList.add(new HouseTypeSelectBean(jobj.optInt("id"), jobj.optInt("minVal"), jobj.optInt("maxVal"), jobj.optString("name"), jobj.optBoolean("ck")));
                    }

                    dialogSelectAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void setViewLocation() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.x = 0;//新位置X坐标
        p.y = screenHeight;//新位置Y坐标
        p.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度
        onWindowAttributesChanged(p);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * callback runs before the dialog is dismissed, so the subclass receives the choice first, and
     * then cancel closes the dialog.
     */
    public void cancel(int position, int id, int min, int max, String typeName) {
        callback(position, id, min, max, typeName);
        this.cancel();
    }

    public abstract void callback(int position, int id, int min, int max, String typeName);
}
