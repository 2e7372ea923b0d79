/*
 * Sends the exit dialog's buttons to the activity: cancel asks it to resume the sport, and enter
 * asks it to exit.
 */
package cn.zalvelio.www.ezonrunning.ui.sport;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

class ExitDialogListener implements ActionListener {
  final SportActivity activity;

  ExitDialogListener(SportActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
    activity.requestResumeSport();
  }

  @Override
  public void onEnter() {
    activity.requestExitSport();
  }
}
