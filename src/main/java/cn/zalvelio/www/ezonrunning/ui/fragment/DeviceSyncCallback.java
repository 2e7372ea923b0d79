/*
 * Finishes a dial sync with the watch after hiding the loading indicator. On code 0 it applies the
 * pending selection, marks the progress dialog completed and shows a success toast. On any other
 * code it calls markStarted on the dialog and shows a failure toast.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.ProgressDialog;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class DeviceSyncCallback implements ResultCallback<String> {
  final DialPickerFragment host;

  DeviceSyncCallback(DialPickerFragment host) {
    this.host = host;
  }

  @Override
  public final void onCallback(int code, String it) {
    host.hideLoading();
    if (code == 0) {
      host.applySelection();
      // The fragment may have no progress dialog, so it is null-checked on both branches before it
      // is used.
      ProgressDialog progressDialog = host.getProgressDialog();
      if (progressDialog != null) {
        progressDialog.markCompleted();
      }
      host.showToast(host.getString(R.string.text_sync_dial_success));
    } else {
      ProgressDialog progressDialog = host.getProgressDialog();
      if (progressDialog != null) {
        progressDialog.markStarted();
      }
      host.showToast(host.getString(R.string.text_sync_dial_fail));
    }
  }
}
