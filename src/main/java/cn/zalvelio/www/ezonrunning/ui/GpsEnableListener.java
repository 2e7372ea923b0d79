/*
 * Dialog action listener for SearchDeviceActivity: confirming opens the system GPS settings
 * through GpsStatusUtils, and cancelling does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

import com.cyrorio.lib.base.utils.GpsStatusUtils;

class GpsEnableListener implements ActionListener {
    final SearchDeviceActivity activity;
    GpsEnableListener(SearchDeviceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnter() {
        GpsStatusUtils.showGpsSetting(this.activity);
    }
}
