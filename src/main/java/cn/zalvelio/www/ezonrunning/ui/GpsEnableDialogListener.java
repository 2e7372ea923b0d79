/*
 * Shown when GPS is needed on the device search screen: confirming opens the system GPS settings,
 * and cancelling does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

import com.cyrorio.lib.base.utils.GpsStatusUtils;

class GpsEnableDialogListener implements ActionListener {
  final SearchDeviceActivity activity;

  GpsEnableDialogListener(SearchDeviceActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onEnter() {
    GpsStatusUtils.showGpsSetting(this.activity);
  }

  /**
   * Cancelling changes no state.
   */
  @Override
  public void onCancel() {
  }
}
