/*
 * Tells the watch that file transmission is done, as a RetryTask built from a task context alone,
 * and publishes success when the reply status is 0. Fit829DfuRunnable runs it once its upload loop
 * ends without a failure.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.Syncer;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class FileTransmissionDoneTask extends RetryTask {
    final Fit829DfuRunnable owner;

    FileTransmissionDoneTask(Fit829DfuRunnable owner, BleTaskContext taskContext) {
        super(taskContext);
        this.owner = owner;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("NewFit829DfuRunnable fileTransmissionDone");
        Syncer.sendFileTransmissionDone((status, result) -> this.publishResult(status == 0));
    }
}
