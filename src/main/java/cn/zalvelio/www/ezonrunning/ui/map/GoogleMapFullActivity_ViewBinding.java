/*
 * Binds views from a full-screen Google Maps layout to that activity's fields. The map view comes
 * from its own id, and the text, check box, loading and source views use the same ids as the AMap
 * screen under Text and Image names. unbind nulls every bound field and drops the target. Calling
 * unbind a second time throws.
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

import com.google.android.gms.maps.MapView;

public class GoogleMapFullActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null only between construction and unbind.
   */
  private GoogleMapFullActivity target;

  @UiThread
  public GoogleMapFullActivity_ViewBinding(GoogleMapFullActivity target, View source) {
    this.target = target;

    // The gMapView id must hold a Google Maps MapView, or the lookup fails with the quoted field
    // name in its error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.gMapView, "field 'mapView'", MapView.class);
    target.distanceText = Utils.findRequiredViewAsType(source, R.id.tv_map_distance, "field 'distanceText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeText'", TextView.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'unitText'", TextView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationText'", TextView.class);
    target.lapCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_lap, "field 'lapCheckBox'", CheckBox.class);
    target.typeCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_map_type, "field 'typeCheckBox'", CheckBox.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.fromText = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'fromText'", TextView.class);
    target.fromImage = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'fromImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleMapFullActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind finds null and throws instead of silently
    // clearing the fields again.
    this.target = null;

    // From here on, the activity must not use these fields until a new binding is created.
    target.mapView = null;
    target.distanceText = null;
    target.timeText = null;
    target.unitText = null;
    target.locationText = null;
    target.lapCheckBox = null;
    target.typeCheckBox = null;
    target.loadingView = null;
    target.fromText = null;
    target.fromImage = null;
  }
}
