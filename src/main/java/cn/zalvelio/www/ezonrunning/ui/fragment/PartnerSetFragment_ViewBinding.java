/*
 * Binds the distance and duration rows and the bottom panel of PartnerSetFragment's layout into
 * the fragment, and nulls all three in unbind.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;

public class PartnerSetFragment_ViewBinding implements Unbinder {
  private PartnerSetFragment target;

  @UiThread
  public PartnerSetFragment_ViewBinding(PartnerSetFragment target, View source) {
    this.target = target;

    // Typed lookups throw if the id is missing or the view is not a LineItemView.
    target.liv_distance = Utils.findRequiredViewAsType(source, R.id.liv_distance, "field 'liv_distance'", LineItemView.class);
    target.liv_duration = Utils.findRequiredViewAsType(source, R.id.liv_duration, "field 'liv_duration'", LineItemView.class);
    // No type is given, so parent_bottom is only checked for presence.
    target.parent_bottom = Utils.findRequiredView(source, R.id.parent_bottom, "field 'parent_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerSetFragment target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liv_distance = null;
    target.liv_duration = null;
    target.parent_bottom = null;
  }
}
