package cn.zalvelio.www.ezonrunning.ui.fragment;

/**
 * Turns the OK and cancel buttons back on; it runs as the end action of the fade launched when the
 * dialog is cancelled.
 */
class PrivacyEnableButtonsEndRunnable implements Runnable {
  final PrivacyStatementDialogListener host;

  PrivacyEnableButtonsEndRunnable(PrivacyStatementDialogListener host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.fragment.okTv.setEnabled(true);
    host.fragment.cancelTv.setEnabled(true);
  }
}
