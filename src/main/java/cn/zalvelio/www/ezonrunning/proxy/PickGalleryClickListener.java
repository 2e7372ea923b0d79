/*
 * Gallery button handler for the pick dialog. It clears the dialog's dismiss listener first, so
 * closing the dialog runs no dismiss callback, then calls PickHostActivity.onMatisseRequested.
 */
package cn.zalvelio.www.ezonrunning.proxy;

import android.view.View;

import cn.zalvelio.www.ezonrunning.dialog.PushupDialog;

final class PickGalleryClickListener implements View.OnClickListener {

  final PushupDialog dialog;
  final PickHostActivity activity;

  PickGalleryClickListener(PushupDialog pushupDialog, PickHostActivity pickHostActivity) {
    this.dialog = pushupDialog;
    this.activity = pickHostActivity;
  }

  @Override
  public final void onClick(View view) {
    this.dialog.setOnDismissListener(null);
    PickHostActivity.onMatisseRequested(this.activity);
  }
}
