/*
 * Asks the watch to check a file that was just sent, and stores its answer on FileSyncTask for
 * retryLostParts.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.Syncer;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class FileCheckTask extends RetryTask {
    final FileSyncTask fileSync;

    FileCheckTask(FileSyncTask runnable, BleTaskContext context) {
        super(context);
        fileSync = runnable;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syncer fileTransmissionCheck ");
        Syncer.checkFileTransmission((code, pull) -> {
            if (code == 0) {
                // On failure checkPull stays as sendCheck left it, null, which counts as a failed
                // round.
                fileSync.checkPull = pull;
            }
            publishResult(code == 0);
        });
    }
}
