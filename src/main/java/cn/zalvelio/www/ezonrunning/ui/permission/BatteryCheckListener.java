package cn.zalvelio.www.ezonrunning.ui.permission;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

import com.cyrorio.lib.base.utils.PermissionUIUtils;

/**
 * Both buttons close the guide through the requester.
 */
public final class BatteryCheckListener implements ActionListener {
  final AppPermissionRequester requester;
  
  BatteryCheckListener(AppPermissionRequester requester) {
    this.requester = requester;
  }
  
  @Override
  public void onCancel() {
    AppPermissionRequester.onGuideClosed(this.requester);
  }
  
  @Override
  public void onEnter() {
    // The guide is closed before the settings page opens, so it is never left behind.
    AppPermissionRequester.onGuideClosed(this.requester);
    PermissionUIUtils.gotoMiuiPermission(AppPermissionRequester.getContext(this.requester));
  }
}
