/*
 * Reads one window of lap records for a GPS time record, starting at the syncer's shared readIndex
 * and passing cmdId along with the request. Each returned lap is wrapped in a LapItem tagged with
 * that cmdId and appended to syncer.gpsLapItems. publishResult reports success so RetryTask can
 * repeat a failed window.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class GpsLapTask extends RetryTask {
    final NewProtoBufBleSyncer syncer;
    final int cmdId;
    final GpsTime.GPSTimeInfo lapInfo;
    final int lapCount;

    GpsLapTask(NewProtoBufBleSyncer syncer, int maxRetry, BleTaskContext context, boolean success, int readLength, int lapCount, int cmdId, GpsTime.GPSTimeInfo lapInfo) {
        super(maxRetry, context, success);
        this.syncer = syncer;
        this.readLength = readLength;
        this.lapCount = lapCount;
        this.cmdId = cmdId;
        this.lapInfo = lapInfo;
    }

    final int readLength;

    @Override
    protected void doWork() {
        EZLog.dFile("Syncer getE2GPSLap..... :fileGetIndex：" + syncer.readIndex + ",readLength :" + readLength + ",lapCount:" + lapCount + ",cmdId :" + cmdId);
        BluetoothLERequest.sendGpsTimeLapList(lapInfo, syncer.readIndex, readLength, cmdId, (status, result) -> {
            // This log runs before the new laps are added, so the printed size counts only laps
            // from earlier windows.
            EZLog.dFile("Syncer getE2GPSLap..... :status：" + status + ",fileGetIndex :" + syncer.readIndex + ",readGPSTimeLapList.size():" + syncer.gpsLapItems.size());
            if (status == 0) {
                for (int i = 0; i < result.getListCount(); i++) {
                    // LapItem is an inner class of NewProtoBufBleSyncer, so it is created through
                    // the syncer instance. The cmdId records which command each lap in the shared
                    // list came from.
                    NewProtoBufBleSyncer.LapItem item = syncer.new LapItem(cmdId, result.getList(i));
                    syncer.gpsLapItems.add(item);
                }
                // The cursor moves by readLength only on success. For example, readIndex 0 with
                // readLength 10 becomes 10, while a failed attempt keeps 0 for the retry.
                syncer.readIndex += readLength;
            }
            publishResult(status == 0);
        });
    }

}
