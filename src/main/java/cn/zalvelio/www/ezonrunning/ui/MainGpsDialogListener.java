/*
 * Listener for a GPS prompt in MainActivity. Confirming opens the GPS settings through
 * GpsStatusUtils, and cancelling does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

import com.cyrorio.lib.base.utils.GpsStatusUtils;

class MainGpsDialogListener implements ActionListener {

    final MainActivity activity;

    MainGpsDialogListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnter() {
        GpsStatusUtils.showGpsSetting(activity);
    }
}
