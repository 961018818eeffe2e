package v.xinyi.ui.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v.xinyi.ui.R;
import v.xinyi.ui.base.view.HorizontalRecycleview;

public class OnlineSigningProcess1UploadInformation02Acitity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private OnlineSigningProcess1UploadInformation02Acitity target;

    @UiThread
    public OnlineSigningProcess1UploadInformation02Acitity_ViewBinding(OnlineSigningProcess1UploadInformation02Acitity target) {
        // Uses the whole window's decor view as the search root, so every id below is looked up
        // across the full view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnlineSigningProcess1UploadInformation02Acitity_ViewBinding(OnlineSigningProcess1UploadInformation02Acitity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different class; the quoted
        // text names the field in that error.
        target.Osp1ui01IvFh = Utils.findRequiredViewAsType(source, R.id.Osp1ui01_iv_fh, "field 'Osp1ui01IvFh'", ImageView.class);
        target.aosp1ui02IvJtcyXz = Utils.findRequiredViewAsType(source, R.id.aosp1ui02_iv_jtcy_xz, "field 'aosp1ui02IvJtcyXz'", ImageView.class);
        // Bound as RecyclerView, so the view with this id may be a RecyclerView or any subclass of
        // it.
        target.aosp1ui02IvJtcySj = Utils.findRequiredViewAsType(source, R.id.aosp1ui02_rv_jtcy_sj, "field 'aosp1ui02IvJtcySj'", RecyclerView.class);
        target.Osp1ui01TvTj = Utils.findRequiredViewAsType(source, R.id.Osp1ui01_tv_tj, "field 'Osp1ui01TvTj'", TextView.class);
        // From here on, each lookup casts to HorizontalRecycleview, and a view of another class
        // under one of these ids makes binding throw.
        target.aosp1ui02RvSfzmlSj = Utils.findRequiredViewAsType(source, R.id.aosp1ui02_rv_sfzml_sj, "field 'aosp1ui02RvSfzmlSj'", HorizontalRecycleview.class);
        target.aosp1ui02RvWcnzncszmSj = Utils.findRequiredViewAsType(source, R.id.aosp1ui02_rv_wcnzncszm_sj, "field 'aosp1ui02RvWcnzncszmSj'", HorizontalRecycleview.class);
        target.aosp1ui02RvHjzmlSj = Utils.findRequiredViewAsType(source, R.id.aosp1ui02_rv_hjzml_sj, "field 'aosp1ui02RvHjzmlSj'", HorizontalRecycleview.class);
        target.aosp1ui02RvHyzmlSj = Utils.findRequiredViewAsType(source, R.id.aosp1ui02_rv_hyzml_sj, "field 'aosp1ui02RvHyzmlSj'", HorizontalRecycleview.class);
        target.aosp1ui02RvLhzSj = Utils.findRequiredViewAsType(source, R.id.aosp1ui02_rv_lhz_sj, "field 'aosp1ui02RvLhzSj'", HorizontalRecycleview.class);
        target.aosp1ui02RvLhxySj = Utils.findRequiredViewAsType(source, R.id.aosp1ui02_rv_lhxy_sj, "field 'aosp1ui02RvLhxySj'", HorizontalRecycleview.class);
        target.aosp1ui02RvWtsSj = Utils.findRequiredViewAsType(source, R.id.aosp1ui02_rv_wts_sj, "field 'aosp1ui02RvWtsSj'", HorizontalRecycleview.class);
        target.aosp1ui02RvGsssSj = Utils.findRequiredViewAsType(source, R.id.aosp1ui02_rv_gsss_sj, "field 'aosp1ui02RvGsssSj'", HorizontalRecycleview.class);
        target.aosp1ui02RvQtSj = Utils.findRequiredViewAsType(source, R.id.aosp1ui02_rv_qt_sj, "field 'aosp1ui02RvQtSj'", HorizontalRecycleview.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineSigningProcess1UploadInformation02Acitity target = this.target;
        // Guards against unbinding twice, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Every field set in the constructor is nulled here, so the activity keeps no view
        // references after unbinding; a field added above needs a matching line here.
        target.Osp1ui01IvFh = null;
        target.aosp1ui02IvJtcyXz = null;
        target.aosp1ui02IvJtcySj = null;
        target.Osp1ui01TvTj = null;
        target.aosp1ui02RvSfzmlSj = null;
        target.aosp1ui02RvWcnzncszmSj = null;
        target.aosp1ui02RvHjzmlSj = null;
        target.aosp1ui02RvHyzmlSj = null;
        target.aosp1ui02RvLhzSj = null;
        target.aosp1ui02RvLhxySj = null;
        target.aosp1ui02RvWtsSj = null;
        target.aosp1ui02RvGsssSj = null;
        target.aosp1ui02RvQtSj = null;
    }
}
