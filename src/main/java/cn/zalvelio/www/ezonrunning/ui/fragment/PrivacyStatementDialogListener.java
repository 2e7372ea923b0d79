/*
 * Either dialog button fades the fragment's parent layout to full opacity over 1000 ms, with the
 * OK and cancel buttons disabled until the fade ends.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

class PrivacyStatementDialogListener implements ActionListener {
  final PrivacyStatementFragment fragment;

  PrivacyStatementDialogListener(PrivacyStatementFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCancel() {
    // The start action disables the buttons and the end action enables them again, so they cannot
    // be pressed while the fade is running.
    fragment.ll_parent.animate().alpha(1f).setDuration(1000).withStartAction(new PrivacyDisableButtonsEndRunnable(this)).withEndAction(new PrivacyEnableButtonsEndRunnable(this))
        .start();
  }

  @Override
  public void onEnter() {
    fragment.ll_parent.animate().alpha(1f).setDuration(1000).withStartAction(new PrivacyDisableButtonsRunnable(this)).withEndAction(new PrivacyEnableButtonsRunnable(this)).start();
  }
}
