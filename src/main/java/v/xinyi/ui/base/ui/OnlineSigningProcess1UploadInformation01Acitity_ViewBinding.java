/*
 * Looks up ten views for an OnlineSigningProcess1UploadInformation01Acitity and stores them in
 * that activity's fields, then clears the fields again on unbind. The constructor that takes only
 * the activity searches from the window's decor view, so it must run after the content view is
 * set. The binding keeps the activity in target until unbind, which can succeed only once.
 */
package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;

public class OnlineSigningProcess1UploadInformation01Acitity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    private OnlineSigningProcess1UploadInformation01Acitity target;

    @UiThread
    public OnlineSigningProcess1UploadInformation01Acitity_ViewBinding(OnlineSigningProcess1UploadInformation01Acitity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnlineSigningProcess1UploadInformation01Acitity_ViewBinding(OnlineSigningProcess1UploadInformation01Acitity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class, so a layout missing one of these ids fails here and not later with a null field;
        // the quoted text names the field in that error.
        target.Osp1ui01IvFh = Utils.findRequiredViewAsType(source, R.id.Osp1ui01_iv_fh, "field 'Osp1ui01IvFh'", ImageView.class);
        target.Osp1ui01TvGfszq = Utils.findRequiredViewAsType(source, R.id.Osp1ui01_tv_gfszq, "field 'Osp1ui01TvGfszq'", TextView.class);
        target.Osp1ui01TvGfztlx = Utils.findRequiredViewAsType(source, R.id.Osp1ui01_tv_gfztlx, "field 'Osp1ui01TvGfztlx'", TextView.class);
        target.Osp1ui01TvHylx = Utils.findRequiredViewAsType(source, R.id.Osp1ui01_tv_hylx, "field 'Osp1ui01TvHylx'", TextView.class);
        target.Osp1ui01EtGfdz = Utils.findRequiredViewAsType(source, R.id.Osp1ui01_et_gfdz, "field 'Osp1ui01EtGfdz'", EditText.class);
        target.Osp1ui01EtSqr = Utils.findRequiredViewAsType(source, R.id.Osp1ui01_et_sqr, "field 'Osp1ui01EtSqr'", EditText.class);
        target.Osp1ui01EtSjhm = Utils.findRequiredViewAsType(source, R.id.Osp1ui01_et_sjhm, "field 'Osp1ui01EtSjhm'", EditText.class);
        target.Osp1ui01TvHybh = Utils.findRequiredViewAsType(source, R.id.Osp1ui01_tv_hybh, "field 'Osp1ui01TvHybh'", TextView.class);
        target.Osp1ui01TvHjxx = Utils.findRequiredViewAsType(source, R.id.Osp1ui01_tv_hjxx, "field 'Osp1ui01TvHjxx'", TextView.class);
        target.Osp1ui01TvTj = Utils.findRequiredViewAsType(source, R.id.Osp1ui01_tv_tj, "field 'Osp1ui01TvTj'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineSigningProcess1UploadInformation01Acitity target = this.target;
        // A second unbind call fails here and does not null the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.Osp1ui01IvFh = null;
        target.Osp1ui01TvGfszq = null;
        target.Osp1ui01TvGfztlx = null;
        target.Osp1ui01TvHylx = null;
        target.Osp1ui01EtGfdz = null;
        target.Osp1ui01EtSqr = null;
        target.Osp1ui01EtSjhm = null;
        target.Osp1ui01TvHybh = null;
        target.Osp1ui01TvHjxx = null;
        target.Osp1ui01TvTj = null;
    }
}
