/*
 * Reads one window of interval loop laps for a GPS time record, as a retryable step of
 * NewProtoBufBleSyncer starting at the shared readIndex. Returned laps go unchanged into
 * syncer.intervalLoopLapInfos. publishResult reports whether the read succeeded so RetryTask can
 * repeat it.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class IntervalLapTask extends RetryTask {
    final NewProtoBufBleSyncer syncer;
    final GpsTime.GPSTimeInfo lapInfo;
    final int lapCount;

    /**
     * lapCount appears only in the log line. readLength decides how far each successful read moves
     * the cursor.
     */
    IntervalLapTask(NewProtoBufBleSyncer syncer, int maxRetry, BleTaskContext context, boolean success, int readLength, int lapCount, GpsTime.GPSTimeInfo lapInfo) {
        super(maxRetry, context, success);
        this.syncer = syncer;
        this.readLength = readLength;
        this.lapCount = lapCount;
        this.lapInfo = lapInfo;
    }

    final int readLength;

    @Override
    protected void doWork() {
        EZLog.dFile("Syncer getIntervalLoopLap..... :fileGetIndex：" + syncer.readIndex + ",readLength :" + readLength + ",lapCount:" + lapCount);
        BluetoothLERequest.sendIntervalLoopLapList(lapInfo, syncer.readIndex, readLength, (status, result) -> {
            EZLog.dFile("Syncer getIntervalLoopLap..... :status：" + status + ",fileGetIndex :" + syncer.readIndex + ",readGPSTimeLapList.size():" + syncer.gpsLapItems.size());
            if (status == 0) {
                syncer.intervalLoopLapInfos.addAll(result.getListList());
                // The cursor advances only on success. For example, readIndex 0 with readLength 5
                // becomes 5, so a retried attempt asks again for the same window.
                syncer.readIndex += readLength;
            }
            publishResult(status == 0);
        });

    }
}
