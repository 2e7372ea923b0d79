/*
 * Dialog listener for DeviceDisplayActivity. Confirming opens the permission screen through
 * PermissionUIUtils.gotoMiuiPermission, and cancelling does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

import com.cyrorio.lib.base.utils.PermissionUIUtils;

class MiuiPermissionListener implements ActionListener {

    final DeviceDisplayActivity activity;

    MiuiPermissionListener(DeviceDisplayActivity deviceDisplayActivity) {
        activity = deviceDisplayActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnter() {
        PermissionUIUtils.gotoMiuiPermission(activity);
        // Records in the activity that the permission screen was opened.
        activity.pendingSmsPermission = true;
    }
}
