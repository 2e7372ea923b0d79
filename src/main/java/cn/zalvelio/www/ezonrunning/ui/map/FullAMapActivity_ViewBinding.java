/*
 * Binds views from a full-screen AMap layout to the activity's fields, and clears those fields
 * again. The constructor looks up each view by id in the source view, casts it to the expected
 * type and stores it on the target. unbind nulls the same fields and forgets the target. Each
 * binding can be unbound only once, and a second call throws.
 */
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

public class FullAMapActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private FullAMapActivity target;

  @UiThread
  public FullAMapActivity_ViewBinding(FullAMapActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or its view has another type. The
    // quoted field name appears in that error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.aMapView, "field 'mapView'", MapView.class);
    target.distanceView = Utils.findRequiredViewAsType(source, R.id.tv_map_distance, "field 'distanceView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeView'", TextView.class);
    target.unitView = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'unitView'", TextView.class);
    target.locationView = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationView'", TextView.class);
    target.lapCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_lap, "field 'lapCheckBox'", CheckBox.class);
    target.typeCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_map_type, "field 'typeCheckBox'", CheckBox.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.fromView = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'fromView'", TextView.class);
    target.fromIcon = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'fromIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullAMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, which marks this binding as used up.
    this.target = null;

    // After this the activity no longer holds references to any bound view.
    target.mapView = null;
    target.distanceView = null;
    target.timeView = null;
    target.unitView = null;
    target.locationView = null;
    target.lapCheckBox = null;
    target.typeCheckBox = null;
    target.loadingView = null;
    target.fromView = null;
    target.fromIcon = null;
  }
}
