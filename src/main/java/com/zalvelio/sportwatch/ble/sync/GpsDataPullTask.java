/*
 * Reads one page of GPS suspend entries from the watch, starting at the syncer's readIndex and
 * asking for readLength entries. On success the entries are appended to the syncer's
 * gpsSupendInfos and readIndex advances, so repeated runs page forward.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class GpsDataPullTask extends RetryTask {
    final int readLength;
    final int suspendCount;
    final GpsTime.GPSTimeInfo gpsTimeInfo;
    final NewProtoBufBleSyncer syncer;

    GpsDataPullTask(NewProtoBufBleSyncer newProtoBufBleSyncer, int retries, BleTaskContext context, boolean dryRun, int readLength, int suspendCount, GpsTime.GPSTimeInfo gpsTimeInfo) {
        super(retries, context, dryRun);
        this.syncer = newProtoBufBleSyncer;
        this.readLength = readLength;
        this.suspendCount = suspendCount;
        this.gpsTimeInfo = gpsTimeInfo;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syncer getE2GPSSupend..... :fileGetIndex" + syncer.readIndex + ",readLength :" + readLength + ",supendCount:" + suspendCount);
        BluetoothLERequest.sendGpsTimeSuspendList(gpsTimeInfo, syncer.readIndex, readLength, (i, result) -> {
            if (i == 0) {
                syncer.gpsSupendInfos.addAll(result.getListList());
                // readIndex moves only on code 0, so a retry rereads the same page. For example,
                // readIndex 20 with readLength 10 continues at 30.
                syncer.readIndex += readLength;
            }
            publishResult(i == 0);
        });
    }
}
