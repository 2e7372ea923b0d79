package cn.zalvelio.www.ezonrunning.ui.fragment;

/**
 * Disables the OK and cancel buttons; it runs as the start action of the fade launched when the
 * dialog is cancelled.
 */
class PrivacyDisableButtonsEndRunnable implements Runnable {
  final PrivacyStatementDialogListener host;

  PrivacyDisableButtonsEndRunnable(PrivacyStatementDialogListener host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.fragment.okTv.setEnabled(false);
    host.fragment.cancelTv.setEnabled(false);
  }
}
