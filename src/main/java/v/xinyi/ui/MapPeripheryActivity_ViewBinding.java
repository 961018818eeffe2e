/*
 * Connects MapPeripheryActivity to its views. The constructor looks up each required view, casts
 * it into the activity's fields, and hooks the back button and the seven tab rows to
 * onViewClicked. The clickable views are kept in fields so that unbind can detach their listeners
 * and drop every reference. Each instance binds once, and unbind may run only once after that.
 */
package v.xinyi.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

public class MapPeripheryActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind is detected.
   */
  private MapPeripheryActivity target;

  /**
   * Clickable views kept only so that unbind can remove their listeners: first the back button,
   * then the tab rows in the order they are wired below.
   */
  private View view2131296851;

  private View view2131297141;

  private View view2131297120;

  private View view2131297080;

  private View view2131297060;

  private View view2131297149;

  private View view2131297024;

  private View view2131297050;

  /**
   * Binds against the window's decor view, so every id is looked up in the whole activity layout.
   */
  @UiThread
  public MapPeripheryActivity_ViewBinding(MapPeripheryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapPeripheryActivity_ViewBinding(final MapPeripheryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or of another type, and the quoted text
    // names the field in that error.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.ivSchool = Utils.findRequiredViewAsType(source, R.id.iv_school, "field 'ivSchool'", ImageView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.ivMarket = Utils.findRequiredViewAsType(source, R.id.iv_market, "field 'ivMarket'", ImageView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'", TextView.class);
    target.ivHospital = Utils.findRequiredViewAsType(source, R.id.iv_hospital, "field 'ivHospital'", ImageView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.ivTraffic = Utils.findRequiredViewAsType(source, R.id.iv_traffic, "field 'ivTraffic'", ImageView.class);
    target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'tvTraffic'", TextView.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.ivEntertainment = Utils.findRequiredViewAsType(source, R.id.iv_entertainment, "field 'ivEntertainment'", ImageView.class);
    target.tvEntertainment = Utils.findRequiredViewAsType(source, R.id.tv_entertainment, "field 'tvEntertainment'", TextView.class);
    // The back button and every tab row share one handler, and onViewClicked tells them apart by
    // view id. DebouncingOnClickListener drops further clicks that come in quick succession, so a
    // double tap does not run a tab switch twice.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store, "method 'onViewClicked'");
    view2131297141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_school, "method 'onViewClicked'");
    view2131297120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_market, "method 'onViewClicked'");
    view2131297080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hospital, "method 'onViewClicked'");
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_traffic, "method 'onViewClicked'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank, "method 'onViewClicked'");
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_entertainment, "method 'onViewClicked'");
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapPeripheryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
    target.ivStore = null;
    target.tvStore = null;
    target.ivSchool = null;
    target.tvSchool = null;
    target.ivMarket = null;
    target.tvMarket = null;
    target.ivHospital = null;
    target.tvHospital = null;
    target.ivTraffic = null;
    target.tvTraffic = null;
    target.ivBank = null;
    target.tvBank = null;
    target.ivEntertainment = null;
    target.tvEntertainment = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131297141.setOnClickListener(null);
    view2131297141 = null;
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
  }
}
