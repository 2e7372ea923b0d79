/*
 * Handles the buttons of a dialog shown by DeviceDisplayActivity: confirming opens the
 * notification settings and raises needUpdateView, and cancelling does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

class DeviceDisplayDialogListener implements ActionListener {

    final DeviceDisplayActivity activity;
    DeviceDisplayDialogListener(DeviceDisplayActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {
    }

    @Override public void onEnter() {
        activity.openNotificationSettings(activity);
        activity.needUpdateView = true;
    }
}
