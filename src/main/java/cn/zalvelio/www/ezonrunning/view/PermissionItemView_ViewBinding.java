/*
 * Connects PermissionItemView to its inflated layout. It finds each of the five fields by id from
 * the source view and checks each one's type, failing if any is absent. unbind() nulls them once,
 * and a second call throws.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalvelio.www.ezonrunning.common.R;

public class PermissionItemView_ViewBinding implements Unbinder {
  private PermissionItemView target;

  @UiThread
  public PermissionItemView_ViewBinding(PermissionItemView target) {
    // The row serves as its own source, because the bound children are inside its own hierarchy.
    this(target, target);
  }

  @UiThread
  public PermissionItemView_ViewBinding(PermissionItemView target, View source) {
    this.target = target;

    target.tvPermissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_permission_title, "field 'tvPermissionTitle'", TextView.class);
    target.switchToggle = Utils.findRequiredViewAsType(source, R.id.switch_toggle, "field 'switchToggle'", SwitchView.class);
    target.btnSet = Utils.findRequiredViewAsType(source, R.id.btn_set, "field 'btnSet'", TextView.class);
    target.tvPermissionDesc = Utils.findRequiredViewAsType(source, R.id.tv_permission_desc, "field 'tvPermissionDesc'", JustifyTextView.class);
    target.vpParent = Utils.findRequiredViewAsType(source, R.id.vp_parent, "field 'vpParent'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.tvPermissionTitle = null;
    target.switchToggle = null;
    target.btnSet = null;
    target.tvPermissionDesc = null;
    target.vpParent = null;
  }
}
