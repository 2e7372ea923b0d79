/*
 * Connects the lap and lap-enable rows plus the bottom panel of the lap layout to LapSetFragment,
 * and disconnects them in unbind.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;

/**
 * Binds the two lap rows and the bottom panel; the fragment sets its own click handler.
 */
public class LapSetFragment_ViewBinding implements Unbinder {
  private LapSetFragment target;

  @UiThread
  public LapSetFragment_ViewBinding(LapSetFragment target, View source) {
    this.target = target;

    target.liv_lap = Utils.findRequiredViewAsType(source, R.id.liv_lap, "field 'liv_lap'", LineItemView.class);
    target.liv_lap_enable = Utils.findRequiredViewAsType(source, R.id.liv_lap_enable, "field 'liv_lap_enable'", LineItemView.class);
    // parent_bottom comes from the untyped lookup, so it is checked only for presence and not for
    // class.
    target.parent_bottom = Utils.findRequiredView(source, R.id.parent_bottom, "field 'parent_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LapSetFragment target = this.target;
    // Refuses a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are nulled, and the fragment must be bound again before it uses them.
    target.liv_lap = null;
    target.liv_lap_enable = null;
    target.parent_bottom = null;
  }
}
