/*
 * Confirming the dialog opens the system GPS settings screen from the altitude fragment's
 * activity. Cancelling does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

import com.cyrorio.lib.base.utils.GpsStatusUtils;

public final class GpsSettingDialogListener implements ActionListener {
    final AltitudeSettingFragment host;
    GpsSettingDialogListener(AltitudeSettingFragment host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnter() {
        GpsStatusUtils.showGpsSetting(this.host.getActivity());
    }
}
