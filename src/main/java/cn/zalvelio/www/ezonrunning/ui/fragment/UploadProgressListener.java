/*
 * Shows the progress of a dial file upload in the picker's progress dialog. Only per-file progress
 * is handled; every other transfer event is ignored.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.ProgressDialog;

import com.zalvelio.sportwatch.ble.util.FileTransmissionHelper;

public final class UploadProgressListener implements FileTransmissionHelper.FileTransmissionListener {
    final DialPickerFragment host;
    UploadProgressListener(DialPickerFragment host) {
        this.host = host;
    }

    @Override
    public void onFileStart(int index) {
    }

    @Override
    public void onFileProgress(int index, int progress) {
        ProgressDialog progressDialog = host.getProgressDialog();
        if (progressDialog != null) {
            // Capped at 99, so an upload reporting 100 still shows 99; completion is marked on the
            // dialog separately through markCompleted.
            progressDialog.setProgress(Math.min(99, progress));
        }
        // The dialog is fetched and null-checked again before the message is set, because the host
        // may return null.
        ProgressDialog progressDialog2 = host.getProgressDialog();
        if (progressDialog2 != null) {
            progressDialog2.setMessage(host.getString(R.string.status_uploading));
        }
    }

    @Override
    public void onFileEnd(int index, boolean isSuccess) {
    }

    @Override
    public void onTaskStart(int totalCount) {
    }

    @Override
    public void onTaskEnd(boolean isSuccess) {
    }
}
