package cn.zalvelio.www.ezonrunning.ui.fragment;

/**
 * Turns the OK and cancel buttons back on; it runs as the end action of the fade launched when the
 * dialog is confirmed.
 */
class PrivacyEnableButtonsRunnable implements Runnable {
  final PrivacyStatementDialogListener host;

  PrivacyEnableButtonsRunnable(PrivacyStatementDialogListener host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.fragment.okTv.setEnabled(true);
    host.fragment.cancelTv.setEnabled(true);
  }
}
