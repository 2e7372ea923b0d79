/*
 * Sends one AGPS data request with no payload as a retryable BLE task and turns the watch's reply
 * into the boolean result that RetryTask works with.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class AgpsEmptyPacketSyncTask extends RetryTask {
    final AgpsSyncer owner;
    final int packetSize;

    AgpsEmptyPacketSyncTask(AgpsSyncer owner, int maxRetries, BleTaskContext context, boolean silent, int packetSize) {
        super(maxRetries, context, silent);
        this.owner = owner;
        this.packetSize = packetSize;
    }

    @Override
    protected void doWork() {
        // File index and length are 0, the data array is empty and no location info is sent;
        // packetSize is passed as the third argument.
        BluetoothLERequest.sendAgpsData(0, 0, packetSize, new byte[0], 7, 0, null, Agps.AgpsFileType.File_Type_AGPS, (status, result) -> {
            EZLog.dFile("Syncer syncAGPS pushAGPSData 发送空包 onCallback status ：" + (status == 0));
            EZLog.dFile("Syncer syncAGPS pushAGPSData 发送空包 onCallback result :" + result);
            // A non-zero status publishes false without reading result.
            if (status == 0) {
                publishResult(result.getIsSuc());
            } else {
                publishResult(false);
            }
        });
    }
}
