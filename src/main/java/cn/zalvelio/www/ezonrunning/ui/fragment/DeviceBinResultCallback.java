/*
 * Handles the result of a dial file request. It always clears the loading indicator first, then
 * syncs the dial on code 0 and shows the returned message on any other code.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.http.ResultCallback;

final class DeviceBinResultCallback implements ResultCallback<String> {
  final DialPickerFragment host;

  final String url;

  DeviceBinResultCallback(DialPickerFragment host, String url) {
    this.host = host;
    this.url = url;
  }

  @Override
  public final void onResult(int code, String msg, String it) {
    host.hideLoadingForce();
    if (code == 0) {
      host.syncDial(url);
    } else {
      host.showToast(msg);
    }
  }
}
