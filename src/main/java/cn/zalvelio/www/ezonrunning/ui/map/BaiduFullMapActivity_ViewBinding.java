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

import com.baidu.mapapi.map.MapView;

public class BaiduFullMapActivity_ViewBinding implements Unbinder {
  private BaiduFullMapActivity target;

  @UiThread
  public BaiduFullMapActivity_ViewBinding(BaiduFullMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another view type. The layout must
    // therefore hold all ten views with these exact types.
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
    BaiduFullMapActivity target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the activity.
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
