/*
 * Permission dialog listener for TakePhotoActivity. Cancelling sends message 3 to the activity's
 * handler, and confirming opens the permission screen through PermissionUIUtils.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.utils.PermissionUIUtils;

class TakePhotoDialogListener implements ActionListener {
    final TakePhotoActivity activity;

    TakePhotoDialogListener(TakePhotoActivity takePhotoActivity) {
        activity = takePhotoActivity;
    }

    @Override
    public void onCancel() {
        if (activity.mHandler != null) {
            // TakePhotoHandler finishes the activity when it handles message 3.
            activity.mHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onEnter() {
        // Uses the top activity from ActivityStack rather than the stored activity.
        PermissionUIUtils.gotoMiuiPermission(ActivityStack.getInstance().getTopActivity());
    }
}
