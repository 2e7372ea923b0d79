/*
 * Tells the watch that all files of a FileSyncTask run were sent. run uses it only when no file
 * failed and the device is still connected. Success is published when the reply code is 0.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.Syncer;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class FileDoneTask extends RetryTask {
    final FileSyncTask fileSync;

    FileDoneTask(FileSyncTask runnable, BleTaskContext context) {
        super(context);
        fileSync = runnable;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syncer fileTransmissionDone");
        Syncer.fileTransmissionDone((code, responseCode) -> publishResult(code == 0));
    }
}
