/*
 * Connects SellCompareActivity's annotated fields to views found under a root view, and routes
 * clicks on the back button id to the activity's click method. It keeps the activity and the
 * clicked view so unbind can null the ten view fields and remove the click listener. unbind may be
 * called only once.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.widget.HorizontalBarSecondView;
import v.xinyi.ui.base.widget.HorizontalBarView;

public class SellCompareActivity_ViewBinding implements Unbinder {
    private SellCompareActivity target;

    /**
     * Kept only so unbind can remove the listener installed on this view.
     */
    private View view2131296851;

    @UiThread
    public SellCompareActivity_ViewBinding(SellCompareActivity target) {
        // Searches the whole window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SellCompareActivity_ViewBinding(final SellCompareActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another class; the quoted text
        // names the field in that error.
        target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", HorizontalBarView.class);
        target.tv_same_house_num = Utils.findRequiredViewAsType(source, R.id.tv_same_house_num, "field 'tv_same_house_num'", TextView.class);
        target.tv_high_count = Utils.findRequiredViewAsType(source, R.id.tv_high_count, "field 'tv_high_count'", TextView.class);
        target.tv_less_count = Utils.findRequiredViewAsType(source, R.id.tv_less_count, "field 'tv_less_count'", TextView.class);
        target.xq_name = Utils.findRequiredViewAsType(source, R.id.xq_name, "field 'xq_name'", TextView.class);
        target.tv_house_type = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'tv_house_type'", TextView.class);
        target.tv_house_area = Utils.findRequiredViewAsType(source, R.id.tv_house_area, "field 'tv_house_area'", TextView.class);
        target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
        target.barView = Utils.findRequiredViewAsType(source, R.id.barView, "field 'barView'", HorizontalBarSecondView.class);
        // Throws if the back button id is missing; the quoted text names the click method in that
        // error.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        view2131296851 = view;
        // The debouncing listener filters out a further click delivered in the same frame, so
        // click runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // target is final so this listener can call the activity's click method, which
                // finishes the activity for iv_back.
                target.click(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SellCompareActivity target = this.target;
        // Unbinding twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_info_title = null;
        target.chart = null;
        target.tv_same_house_num = null;
        target.tv_high_count = null;
        target.tv_less_count = null;
        target.xq_name = null;
        target.tv_house_type = null;
        target.tv_house_area = null;
        target.tv_total_money = null;
        target.barView = null;

        // Removes the listener so the back view no longer refers to this binding or to the
        // activity.
        view2131296851.setOnClickListener(null);
        view2131296851 = null;
    }
}
