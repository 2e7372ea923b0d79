/*
 * Advances OtaHelper's download queue. On code 0 it drops the finished head of the download list
 * and starts the next download; on any other code it posts a failure message to the progress
 * dialog, if one exists.
 */
package cn.zalvelio.www.ezonrunning.common;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.dialog.ProgressDialog;
import cn.zalvelio.www.http.ResultCallback;

import com.cyrorio.lib.base.app.LibAppHelper;

final class FileDownloadCallback implements ResultCallback<String> {
    final OtaHelper otaHelper;

    FileDownloadCallback(final OtaHelper otaHelper) {
        this.otaHelper = otaHelper;
    }

    @Override
    public final void onResult(final int code, final String message, final String text) {
        if (code == 0) {
            // The head is removed only on success, so a failed file stays first in the list.
            this.otaHelper.getDownloadList().remove(0);
            this.otaHelper.downloadNext();
        } else {
            final ProgressDialog progressDialog = this.otaHelper.getProgressDialog();
            if (progressDialog != null) {
                progressDialog.postMessage(LibAppHelper.INSTANCE.getString(R.string.file_download_fail));
            }
        }
    }
}
