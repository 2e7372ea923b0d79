/*
 * Dismiss callback that hands control to PickHostActivity.deliverResult whenever its dialog
 * closes, for any reason.
 */
package cn.zalvelio.www.ezonrunning.proxy;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnDismissListener {

  final PickHostActivity activity;

  CancelDismissListener(PickHostActivity pickHostActivity) {
    this.activity = pickHostActivity;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    PickHostActivity.deliverResult(this.activity);
  }
}
