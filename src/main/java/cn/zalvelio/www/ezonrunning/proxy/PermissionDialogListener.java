/*
 * Confirm and cancel handler for PickHostActivity's permission prompt. Enter requests exactly the
 * flagged permissions (camera, storage or both) under request code 1, and with neither flag set it
 * makes no request. Cancel skips the request and goes straight to PickHostActivity.deliverResult.
 */
package cn.zalvelio.www.ezonrunning.proxy;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

public final class PermissionDialogListener implements ActionListener {

  final PickHostActivity activity;
  final boolean needCamera;
  final boolean needStorage;

  PermissionDialogListener(PickHostActivity activity, boolean needCamera, boolean needStorage) {
    this.activity = activity;
    this.needCamera = needCamera;
    this.needStorage = needStorage;
  }

  @Override
  public void onCancel() {
    PickHostActivity.deliverResult(this.activity);
  }

  @Override
  public void onEnter() {
    if (needCamera && needStorage) {
      ActivityCompat.requestPermissions(
          this.activity,
          new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
          1);
    } else if (needCamera) {
      ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.CAMERA}, 1);
    } else if (needStorage) {
      ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
  }
}
