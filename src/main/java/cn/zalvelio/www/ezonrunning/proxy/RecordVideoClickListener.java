/*
 * Video button handler for the pick dialog. It detaches the dismiss listener so closing the dialog
 * runs no dismiss callback, then passes MediaStore.ACTION_VIDEO_CAPTURE to
 * PickHostActivity.onCaptureActionChanged.
 */
package cn.zalvelio.www.ezonrunning.proxy;

import android.provider.MediaStore;
import android.view.View;

import cn.zalvelio.www.ezonrunning.dialog.PushupDialog;

final class RecordVideoClickListener implements View.OnClickListener {
  final PushupDialog dialog;
  final PickHostActivity activity;

  RecordVideoClickListener(PushupDialog pushupDialog, PickHostActivity pickHostActivity) {
    this.dialog = pushupDialog;
    this.activity = pickHostActivity;
  }

  @Override
  public final void onClick(View view) {
    this.dialog.setOnDismissListener(null);
    PickHostActivity.onCaptureActionChanged(this.activity, MediaStore.ACTION_VIDEO_CAPTURE);
  }
}
