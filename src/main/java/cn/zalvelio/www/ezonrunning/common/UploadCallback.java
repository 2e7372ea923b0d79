/*
 * Handles the outcome of a device upload for OtaHelper. Code 0 sets the progress dialog to
 * completed at 100 percent and shows a toast. Any other code shows the returned text in the dialog
 * and marks it started again. In both cases the helper's result listener, if set, receives a
 * success flag, and then the helper unregisters its listener.
 */
package cn.zalvelio.www.ezonrunning.common;

import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.dialog.ProgressDialog;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.cyrorio.lib.base.widget.ToastHelper;

final class UploadCallback implements ResultCallback<String> {
    final OtaHelper otaHelper;

    UploadCallback(final OtaHelper otaHelper) {
        this.otaHelper = otaHelper;
    }

    @Override
    public final void onCallback(final int code, final String text) {
        if (code == 0) {
            final ProgressDialog progressDialog = this.otaHelper.getProgressDialog();
            if (progressDialog != null) {
                progressDialog.setMessage(progressDialog.getContext().getString(R.string.status_completed));
                progressDialog.setProgress(100);
                progressDialog.markCompleted();
                ToastHelper.makeText(progressDialog.getContext(), progressDialog.getContext().getString(R.string.upload_completed), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            final ProgressDialog progressDialog = this.otaHelper.getProgressDialog();
            if (progressDialog != null) {
                progressDialog.setMessage(text);
                progressDialog.markStarted();
            }
        }
        final OtaHelper.ResultCallback resultCallback = this.otaHelper.getResultListener();
        if (resultCallback != null) {
            resultCallback.onResult(code == 0);
        }
        // Runs on success and failure alike, after the result listener has been told.
        this.otaHelper.unregisterListener();
    }
}
