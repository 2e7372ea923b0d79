/*
 * When the dialog is confirmed, installs an upload listener that shows a success or failure toast,
 * then starts the log upload with true. The listener is set before startUpload so it is in place
 * when the upload reports back. Cancelling does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.dialog.ActionListener;
import cn.zalvelio.www.http.track.LoggerUploadManager;

class LogUploadConfirmListener implements ActionListener {
    final PersonInfoActivity activity;

    LogUploadConfirmListener(PersonInfoActivity personInfoActivity) {
        this.activity = personInfoActivity;
    }

    @Override
    public void onEnter() {
        LoggerUploadManager.getInstance().setUploadListener(failed -> {
            if (failed) {
                activity.showToast(activity.getString(R.string.upload_log_fail));
            } else {
                activity.showToast(activity.getString(R.string.upload_log_suc));
            }
        });
        LoggerUploadManager.getInstance().startUpload(true);
    }

    @Override
    public void onCancel() {
    }
}
