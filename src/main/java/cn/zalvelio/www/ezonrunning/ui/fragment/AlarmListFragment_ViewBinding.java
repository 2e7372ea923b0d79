/*
 * Binds the alarm list fragment's parent LinearLayout and releases it on unbind; its id comes from
 * the R class in the common package.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;

public class AlarmListFragment_ViewBinding implements Unbinder {
  private AlarmListFragment target;

  @UiThread
  public AlarmListFragment_ViewBinding(AlarmListFragment target, View source) {
    this.target = target;

    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmListFragment target = this.target;
    // Setting the target to null first makes a second unbind throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_parent = null;
  }
}
