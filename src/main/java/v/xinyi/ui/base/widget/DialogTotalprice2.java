/*
 * Shows the same bottom-anchored price-range list, but over a bean list supplied by the caller
 * instead of one parsed from JSON. onCreate inflates the layout, binds the adapter in region, then
 * stretches the window to full width at the screen's bottom. A row tap passes the bean's id,
 * bounds and type name through cancel to callback, which is followed by closing the dialog. Unlike
 * the JSON-based dialog, no row position is passed.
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

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.bean.HouseTypeSelectBean;
import v.xinyi.ui.util.dialogSelectAdapter;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * 总价选择
 */
public abstract class DialogTotalprice2 extends Dialog implements View.OnClickListener {
    private RecyclerView recycleview;
    private Activity activity;
    private dialogSelectAdapter dialogSelectAdapter;
    /**
     * Passed straight to the adapter without any check, so the caller's list decides which rows
     * appear.
     */
    private List<HouseTypeSelectBean> seleteBeanList;

    /***
     * 户型&总价
     *
     * @param context
     */
    public DialogTotalprice2(Activity context, List<HouseTypeSelectBean> seleteBeanList) {
        super(context, R.style.MyDialogTheme);
        this.activity = context;
        this.seleteBeanList = seleteBeanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.totalprice_dialog_layout);
        recycleview = (RecyclerView) this.findViewById(R.id.recycleview);
        region();
        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    private void region() {
        // Runs at once because onCreate is on the UI thread, so the adapter is bound before the
        // window is placed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recycleview.setLayoutManager(new LinearLayoutManager(activity));
                dialogSelectAdapter = new dialogSelectAdapter(activity, seleteBeanList);

                recycleview.setAdapter(dialogSelectAdapter);

                dialogSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HouseTypeSelectBean>() {
                    @Override
                    public void onClick(int position, HouseTypeSelectBean bean) {
                        cancel(bean.id, bean.mix, bean.max, bean.typeName);
                    }
                });
                dialogSelectAdapter.notifyDataSetChanged();
            }
        });

    }

    private void setViewLocation() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Using the full screen height as the y offset pushes the window down as far as the
        // display allows, anchoring it to the bottom edge.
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
     * Forwards the choice to callback first and only then cancels the dialog.
     */
    public void cancel(int id, int min, int max, String typeName) {
        callback(id, min, max, typeName);
        this.cancel();
    }

    public abstract void callback(int id, int min, int max, String typeName);
}
