/*
 * Fills the fragment's two chart rows from the layout and empties them again on unbind.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;

/**
 * Binds the two chart rows; the fragment sets its own click handler.
 */
public class AutoChartFragment_ViewBinding implements Unbinder {
  private AutoChartFragment target;

  @UiThread
  public AutoChartFragment_ViewBinding(AutoChartFragment target, View source) {
    this.target = target;

    // Throws if liv_auto_chart is absent or not a LineItemView, so a mismatched layout fails at
    // binding time.
    target.liv_auto_chart = Utils.findRequiredViewAsType(source, R.id.liv_auto_chart, "field 'liv_auto_chart'", LineItemView.class);
    target.liv_chart_time = Utils.findRequiredViewAsType(source, R.id.liv_chart_time, "field 'liv_chart_time'", LineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoChartFragment target = this.target;
    // Rejects a second unbind, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not read the rows until a new binding is made.
    target.liv_auto_chart = null;
    target.liv_chart_time = null;
  }
}
