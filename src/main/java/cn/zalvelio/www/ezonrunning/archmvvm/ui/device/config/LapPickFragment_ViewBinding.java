/*
 * Fills the fragment's bottom-panel and lap-row fields from the given root view, and unbind sets
 * both back to null. Each binding can be unbound once.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;

/**
 * Binds the bottom panel and the lap row; the fragment sets its own click handler.
 */
public class LapPickFragment_ViewBinding implements Unbinder {
  private LapPickFragment target;

  @UiThread
  public LapPickFragment_ViewBinding(LapPickFragment target, View source) {
    this.target = target;

    // parent_bottom is taken as a plain View, while liv_lap must also be a LineItemView. A missing
    // id for either one throws, naming the field.
    target.parent_bottom = Utils.findRequiredView(source, R.id.parent_bottom, "field 'parent_bottom'");
    target.liv_lap = Utils.findRequiredViewAsType(source, R.id.liv_lap, "field 'liv_lap'", LineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LapPickFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.parent_bottom = null;
    target.liv_lap = null;
  }
}
