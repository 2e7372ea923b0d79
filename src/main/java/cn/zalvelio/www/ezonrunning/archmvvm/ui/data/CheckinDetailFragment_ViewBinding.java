/*
 * ButterKnife binding that looks up the fragment's list and tab bar in the given root view and
 * assigns them to its fields. The lookup fails if either view is missing or of another type, and
 * unbind sets both fields back to null.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout;

import com.zalvelio.health.android.R;

public class CheckinDetailFragment_ViewBinding implements Unbinder {
  private CheckinDetailFragment target;

  @UiThread
  public CheckinDetailFragment_ViewBinding(CheckinDetailFragment target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.checkin_indicator_parent = Utils.findRequiredViewAsType(source, cn.zalvelio.www.ezonrunning.R.id.checkin_indicator_parent, "field 'checkin_indicator_parent'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckinDetailFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.checkin_indicator_parent = null;
  }
}
