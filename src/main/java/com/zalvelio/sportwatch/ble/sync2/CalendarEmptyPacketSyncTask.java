/*
 * Sends an empty data request for the calendar file type as a retryable BLE task and maps the
 * reply to a boolean result. It matches the AGPS empty-packet task except for the file type and
 * the log text.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class CalendarEmptyPacketSyncTask extends RetryTask {
    final AgpsSyncer owner;
    final int packetSize;

    CalendarEmptyPacketSyncTask(AgpsSyncer owner, int maxRetries, BleTaskContext context, boolean silent, int packetSize) {
        super(maxRetries, context, silent);
        this.owner = owner;
        this.packetSize = packetSize;
    }

    @Override
    protected void doWork() {
        // packetSize goes in the third argument, with file index and length 0, an empty array and
        // no location info.
        BluetoothLERequest.sendAgpsData(0, 0, packetSize, new byte[0], 7, 0, null, Agps.AgpsFileType.File_Type_Calender, (status, result) -> {
            EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData 发送空包 onCallback status ：" + (status == 0));
            EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData 发送空包 onCallback result :" + result);
            // A non-zero status publishes false without reading result.
            if (status == 0) {
                publishResult(result.getIsSuc());
            } else {
                publishResult(false);
            }
        });
    }
}
