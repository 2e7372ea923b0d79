/*
 * Handles the two buttons of a dialog for DeviceDisplayActivity: cancel does nothing, while enter
 * opens the MIUI permission screen and sets pendingSmsPermission on the activity.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

import com.cyrorio.lib.base.utils.PermissionUIUtils;

class DeviceDisplayPermissionListener implements ActionListener {
  DeviceDisplayPermissionListener(DeviceDisplayActivity paramDeviceDisplayActivity) {
    this.activity = paramDeviceDisplayActivity;
  }

  final DeviceDisplayActivity activity;

  @Override
  public void onCancel() {}

  @Override
  public void onEnter() {
    PermissionUIUtils.gotoMiuiPermission(this.activity);
    this.activity.pendingSmsPermission = true;
  }
}
