/*
 * Answers a permission dialog: confirming asks the owning requester for the camera permission,
 * while cancelling reports false to the requester's callback, skipped when none is set.
 */
package cn.zalvelio.www.ezonrunning.utils;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

public final class CameraPermissionListener implements ActionListener {
    final PermissionRequester owner;

    CameraPermissionListener(PermissionRequester owner) {
        this.owner = owner;
    }

    public void onEnter() {
        this.owner.requestMissing(new String[]{"android.permission.CAMERA"});
    }

    public void onCancel() {
        PermissionRequester.Callback callback = this.owner.getCallback();
        if(callback != null) {
            callback.onResult(false);
        }

    }
}
