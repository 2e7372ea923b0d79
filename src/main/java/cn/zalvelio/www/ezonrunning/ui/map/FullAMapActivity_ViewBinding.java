package cn.zalvelio.www.ezonrunning.ui.map;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.commoaui.R;
import cn.zalvelio.www.ezonrunning.view.LoadingView;

import com.amap.api.maps.MapView;

/**
 * Binds the views of FullAMapActivity's layout into its fields. unbind() nulls them again so the
 * activity does not keep its views after teardown.
 */
public class FullAMapActivity_ViewBinding implements Unbinder {
  private FullAMapActivity target;

  @UiThread
  public FullAMapActivity_ViewBinding(FullAMapActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all ten views with exactly these types.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvMapDistance = Utils.findRequiredViewAsType(source, R.id.tv_map_distance, "field 'tvMapDistance'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.cb_lap = Utils.findRequiredViewAsType(source, R.id.cb_lap, "field 'cb_lap'", CheckBox.class);
    target.cb_map_type = Utils.findRequiredViewAsType(source, R.id.cb_map_type, "field 'cb_map_type'", CheckBox.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.iv_from = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'iv_from'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullAMapActivity target = this.target;
    // Bindings can be released only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvMapDistance = null;
    target.tvTime = null;
    target.tv_unit = null;
    target.tvLocation = null;
    target.cb_lap = null;
    target.cb_map_type = null;
    target.loadingView = null;
    target.tv_from = null;
    target.iv_from = null;
  }
}
