/*
 * Asks the watch for device info, stores its sporting flag in the syncer's syncFailed2 field, and
 * reports the request outcome to the retry machinery.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class SportingStatusTask extends RetryTask {
    final NewProtoBufBleSyncer syncer;

    SportingStatusTask(NewProtoBufBleSyncer syncer, int retries, BleTaskContext context, boolean dryRun) {
        super(retries, context, dryRun);
        this.syncer = syncer;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.requestDeviceInfo(false, (i, result) -> {
            if (i == 0) {
                // The field is left unchanged when the request fails, so a failed attempt keeps
                // the earlier value.
                syncer.syncFailed2 = result.getIsSporting();
            }
            EZLog.dFile("Syncer isSport " + syncer.syncFailed2 + " , 高速模式 status ：" + (i == 0) + ", result :" + result);
            publishResult(i == 0);
        });
    }
}
