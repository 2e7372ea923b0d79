package cn.zalvelio.www.ezonrunning.ui.permission;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

import com.cyrorio.lib.base.utils.PermissionUIUtils;

/**
 * Both buttons close the guide and go on to the requester's battery check.
 */
public final class BatteryCheckListener implements ActionListener {
  final AppPermissionRequester requester;
  
  BatteryCheckListener(AppPermissionRequester requester) {
    this.requester = requester;
  }
  
  @Override
  public void onCancel() {
    AppPermissionRequester.Companion.runBatteryCheck(this.requester);
  }
  
  @Override
  public void onEnter() {
    // The battery check runs before the settings page opens.
    AppPermissionRequester.Companion.runBatteryCheck(this.requester);
    PermissionUIUtils.gotoMiuiPermission(AppPermissionRequester.Companion.getContextOf(this.requester));
  }
}
