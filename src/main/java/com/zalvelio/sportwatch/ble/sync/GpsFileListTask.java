/*
 * Fetches one page of the watch's GPS time record list, starting at the syncer's shared readIndex,
 * and appends the entries to syncer.gpsTimeInfos. It reports the outcome through publishResult so
 * RetryTask can retry a failed page.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class GpsFileListTask extends RetryTask {
    final NewProtoBufBleSyncer syncer;
    final int readLength;

    GpsFileListTask(NewProtoBufBleSyncer syncer, int maxRetry, BleTaskContext context, boolean success, int readLength) {
        super(maxRetry, context, success);
        this.syncer = syncer;
        this.readLength = readLength;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syncer getE2GPSFileList.....");
        BluetoothLERequest.sendGpsTimeListRequest(syncer.readIndex, readLength,
                (status, result) -> {
                    if (status == 0) {
                        syncer.gpsTimeInfos.addAll(result.getListList());
                        // The cursor advances by the requested length, not by the number of
                        // entries returned, so a short last page still moves it by readLength. A
                        // failed attempt leaves it unchanged for the retry.
                        syncer.readIndex += readLength;
                    }
                    publishResult(status == 0);
                });
    }
}
