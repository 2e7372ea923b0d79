/*
 * Drives a progress dialog through a sequence of firmware files uploaded with Nordic DFU, reading
 * and writing state held on the OtaUpdateHelper owner. Each DFU callback rewrites the dialog text.
 * On completion the listener advances owner.fileIndex, drops the head of owner.pendingFiles and,
 * while files remain, schedules owner.startNextFile five seconds later; once the list is empty it
 * releases the connection and marks the dialog completed. Errors re-run startNextFile on the same
 * head file up to five times while Bluetooth is on. Once owner.dfuRunning has been set at
 * validation, a later error is treated as completion.
 */
package cn.zalvelio.www.ezonrunning.ota;

import cn.zalvelio.www.ezonrunning.common.R;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.utils.EZLog;

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;

class MultiFileDfuListener extends DfuProgressListenerAdapter {
    final OtaUpdateHelper owner;
    /**
     * Counts consecutive error retries for the current file; onDfuCompleted resets it, so each
     * file gets its own five attempts.
     */
    private int retryCount = 0;

    MultiFileDfuListener(OtaUpdateHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onDeviceConnecting(String deviceAddress) {
        owner.progressDialog.setMessage(owner.getResString(R.string.status_connecting));
    }

    @Override
    public void onDfuProcessStarting(String deviceAddress) {
        // Clears the flag at the start of every file, so an error before validation is retried
        // rather than counted as success.
        owner.dfuRunning = false;
        owner.progressDialog.setMessage(owner.getResString(R.string.status_starting));
    }

    @Override
    public void onEnablingDfuMode(String deviceAddress) {
        owner.progressDialog.setMessage(owner.getResString(R.string.status_switching_to_dfu));
    }

    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
        owner.progressDialog.setProgress(percent);
        owner.progressDialog.setMessage(owner.getFormattedString(R.string.uploading_percentage, percent));
        if (partsTotal > 1) {
            // With more than one part the part counter replaces the percentage text set just
            // above; the counts become strings by concatenation.
            owner.progressDialog.setMessage(owner.getFormattedString(R.string.status_uploading_part, currentPart + "", partsTotal + ""));
        } else {
            owner.progressDialog.setMessage(owner.getResString(R.string.status_uploading));
        }
    }

    @Override
    public void onFirmwareValidating(String deviceAddress) {
        owner.progressDialog.setMessage(owner.getResString(R.string.status_validating));
        // From here on onError treats a failure as a finished file.
        owner.dfuRunning = true;
    }

    @Override
    public void onDeviceDisconnecting(String deviceAddress) {
        // fileIndex still points at the file now finishing, so fileIndex + 1 names the next stage;
        // with three stage names, fileIndex 1 shows stageNames[2], and fileIndex 2 falls back to
        // the generic disconnecting text.
        owner.progressDialog.setMessage(owner.fileIndex + 1 < owner.stageNames.length
                ? owner.getFormattedString(R.string.currently_preparing, owner.stageNames[owner.fileIndex + 1])
                : owner.getResString(R.string.status_disconnecting));
    }

    @Override
    public void onDfuCompleted(String deviceAddress) {
        EZLog.d("onDfuCompleted >>>>>>>>" + deviceAddress);
        retryCount = 0;
        // fileIndex is advanced and the head is removed together, which keeps the index in step
        // with the shrinking list.
        owner.fileIndex++;
        if (owner.pendingFiles.size() > 0) {
            owner.pendingFiles.remove(0);
        }
        if (owner.pendingFiles.size() > 0) {
            owner.progressDialog.setProgress(0);
            // The next file starts after a five-second pause, and startNextFile takes the new head
            // of pendingFiles.
            owner.handler.postDelayed(() -> owner.startNextFile(), 5000);
        } else {
            owner.progressDialog.setMessage(owner.getResString(R.string.upload_completed));
            owner.progressDialog.setProgress(100);
            owner.handler.postDelayed(() -> {
                owner.releaseDeviceConnection();
                owner.progressDialog.markCompleted();
                owner.cancelNotification();
            }, 200);
        }
    }

    @Override
    public void onDfuAborted(String deviceAddress) {
    }

    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
        // 固件校验开始后出现的错误按完成处理
        if (owner.dfuRunning) {
            // Runs the full completion path, which also resets retryCount and moves on to the next
            // file.
            onDfuCompleted(deviceAddress);
            return;
        }
        // 最多重试 5 次
        if (BleManagerProxy.getInstance().isBluetoothEnabled() && retryCount < 5) {
            retryCount++;
            owner.progressDialog.setProgress(0);
            owner.handler.postDelayed(() -> owner.startNextFile(), 5000);
        } else {
            owner.handler.postDelayed(() -> {
                owner.progressDialog.setMessage(owner.getResString(R.string.upload_fail) + message);
                owner.progressDialog.markStarted();
                owner.cancelNotification();
            }, 200);
        }
    }
}
