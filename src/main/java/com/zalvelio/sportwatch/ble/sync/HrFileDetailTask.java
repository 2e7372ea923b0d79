/*
 * Reads one day's heart-rate detail in fixed windows of 120 entries, as a retryable step. Each
 * reply is appended to syncer.hrDetailPulls, and the shared readIndex is advanced so the next run
 * continues where this one stopped.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class HrFileDetailTask extends RetryTask {

    final NewProtoBufBleSyncer syncer;
    final int readLength;
    final HrDay.HRDayInfo dayInfo;


    HrFileDetailTask(NewProtoBufBleSyncer syncer, int maxRetry, BleTaskContext context, boolean success, int readLength, HrDay.HRDayInfo dayInfo) {
        super(maxRetry, context, success);
        this.syncer = syncer;
        this.readLength = readLength;
        this.dayInfo = dayInfo;
    }


    @Override
    protected void doWork() {
        EZLog.dFile("Syncer getE2HrFileDetail .... fileGetIndex :" + syncer.readIndex + ",readLength:" + 120 + ",maxLen :" + readLength + ",day :" + dayInfo.getDay());
        // The literal 120 is both the requested length and the cursor step, giving reads at
        // indexes 0, 120, 240 and so on. Changing one without the other would skip or repeat
        // entries. A failed read leaves the cursor unchanged for the retry.
        BluetoothLERequest.sendHrDayDetail(dayInfo, syncer.readIndex, 120, (status, result) -> {
            if (status == 0) {
                syncer.hrDetailPulls.add(result);
                syncer.readIndex += 120;
            }

            publishResult(status == 0);

        });
    }
}
