/*
 * Finds the map view and parent page in the inflated layout, stores them on a TempFullMapActivity,
 * and clears them again on unbind.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalvelio.health.android.R;

public class TempFullMapActivity_ViewBinding implements Unbinder {
  private TempFullMapActivity target;

  @UiThread
  public TempFullMapActivity_ViewBinding(TempFullMapActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws IllegalStateException that names the
    // field.
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    target.parent_page = Utils.findRequiredView(source, cn.zalvelio.www.ezonrunning.R.id.parent_page, "field 'parent_page'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TempFullMapActivity target = this.target;
    // unbind works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapview = null;
    target.parent_page = null;
  }
}
