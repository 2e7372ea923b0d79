/*
 * Dialog actions for a storage permission prompt: confirming calls
 * PermissionUIUtils.gotoMiuiPermission with the requester's context, while cancelling does
 * nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.permission;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

import com.cyrorio.lib.base.utils.PermissionUIUtils;

public final class RetryPermissionListener implements ActionListener {
  final StoragePermissionRequester requester;
  
  RetryPermissionListener(StoragePermissionRequester requester) {
    this.requester = requester;
  }
  
  @Override
  public void onCancel() {}
  
  @Override
  public void onEnter() {
    PermissionUIUtils.gotoMiuiPermission(this.requester.getContext());
  }
}
