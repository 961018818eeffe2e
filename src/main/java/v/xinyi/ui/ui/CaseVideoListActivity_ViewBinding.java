/*
 * Butter Knife view binding for CaseVideoListActivity. The constructors look up the four views by
 * id under the given root and assign them to the activity's fields, failing if any view is missing
 * or of the wrong type. unbind nulls those fields and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package v.xinyi.ui.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;

public class CaseVideoListActivity_ViewBinding implements Unbinder{
    private CaseVideoListActivity target;

    @UiThread
    public CaseVideoListActivity_ViewBinding(CaseVideoListActivity target) {
        // The window's decor view is used as the root, so ids anywhere in the activity's window
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaseVideoListActivity_ViewBinding(CaseVideoListActivity target, View source) {
        this.target = target;
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
        target.xRecyclerview = Utils.findRequiredViewAsType(source, R.id.xRecyclerview, "field 'xRecyclerview'", XRecyclerView.class);
        target.ll_load = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'll_load'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CaseVideoListActivity target = this.target;
        // target is nulled before the fields, so a repeated call fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_info_title = null;
        target.xRecyclerview = null;
        target.ll_load = null;

    }
}
