/*
 * Binds the livMax and livMin rows of the layout into HrControlFragment and nulls them on unbind.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;

public class HrControlFragment_ViewBinding implements Unbinder {
  private HrControlFragment target;

  @UiThread
  public HrControlFragment_ViewBinding(HrControlFragment target, View source) {
    this.target = target;

    // The ids come from the common module's R, and each lookup throws if the view is missing or is
    // not a LineItemView.
    target.livMax = Utils.findRequiredViewAsType(source, R.id.liv_max, "field 'livMax'", LineItemView.class);
    target.livMin = Utils.findRequiredViewAsType(source, R.id.liv_min, "field 'livMin'", LineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrControlFragment target = this.target;
    // A repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment holds no view once it is unbound.
    target.livMax = null;
    target.livMin = null;
  }
}
