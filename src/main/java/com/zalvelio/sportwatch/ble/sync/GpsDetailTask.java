/*
 * Reads one window of GPS location points for a given GPS time record from the watch, as a
 * retryable step of NewProtoBufBleSyncer. It starts at the syncer's shared readIndex cursor and
 * appends the returned points to syncer.gpsLocationInfos. It reports the outcome to RetryTask
 * through publishResult.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class GpsDetailTask extends RetryTask {
    final NewProtoBufBleSyncer syncer;
    final GpsTime.GPSTimeInfo gpsInfo;
    final int readLength;

    GpsDetailTask(NewProtoBufBleSyncer syncer, int maxRetry, BleTaskContext context, boolean success, GpsTime.GPSTimeInfo gpsInfo, int readLength) {
        super(maxRetry, context, success);
        this.syncer = syncer;
        this.gpsInfo = gpsInfo;
        this.readLength = readLength;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syncer getE2GPSDetail.....");
        BluetoothLERequest.sendGpsTimeDetail(gpsInfo, syncer.readIndex, readLength, (status, result) -> {
            if (status == 0) {
                syncer.gpsLocationInfos.addAll(result.getListList());
                // The cursor moves only on success, so a retry asks for the same window again. For
                // example, readIndex 40 with readLength 20 becomes 60.
                syncer.readIndex += readLength;
            }
            publishResult(status == 0);
        });
    }
}
