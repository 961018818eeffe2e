/*
 * Implements the ButterKnife view binding for BusinessNewHouseActivity. The constructor looks up
 * the five views in the window's decor view by id and writes them into the activity's
 * package-visible fields; each lookup is a required one, with a field name for its error. unbind
 * sets those fields back to null and drops the target, so a second call throws
 * IllegalStateException.
 */
package v.xinyi.ui.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;

public class BusinessNewHouseActivity_ViewBinding implements Unbinder {
    private BusinessNewHouseActivity target;

    @UiThread
    public BusinessNewHouseActivity_ViewBinding(BusinessNewHouseActivity target) {
        // The window's decor view is the root searched for each id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessNewHouseActivity_ViewBinding(BusinessNewHouseActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
        target.rv_house = Utils.findRequiredViewAsType(source, R.id.rv_house, "field 'rv_house'", XRecyclerView.class);
        target.ll_loading = Utils.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
        target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessNewHouseActivity target = this.target;
        // target is set to null on the first unbind, so this check makes a repeated call fail
        // instead of quietly clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_info_title = null;
        target.rv_house = null;
        target.ll_loading = null;
        target.ll_no_data = null;
    }
}
