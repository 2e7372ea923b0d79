/*
 * Reads one day's heart-rate detail from the watch as a retryable step, where each reply's own
 * range decides where the next read starts. Each successful reply is appended to
 * syncer.hrDetailPulls. syncer.compressed records whether the new cursor is still below maxLen.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class HrCompressTask extends RetryTask {

    final NewProtoBufBleSyncer syncer;
    final HrDay.HRDayInfo dayInfo;
    final int maxLen;

    HrCompressTask(NewProtoBufBleSyncer syncer, int maxRetry, BleTaskContext context, boolean success, HrDay.HRDayInfo dayInfo, int maxLen) {
        super(maxRetry, context, success);
        this.syncer = syncer;
        this.dayInfo = dayInfo;
        this.maxLen = maxLen;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syncer read Hr Compress getE2HrFileDetail .... day :" + dayInfo.getDay() + ", fileGetIndex :" + syncer.readIndex);
        // A length of 0 is sent instead of a window size.
        BluetoothLERequest.sendHrDayDetail(dayInfo, syncer.readIndex, 0, (status, result) -> {
            if (status == 0) {
                EZLog.d("Syncer read Hr Compress getE2HrFileDetail onCallback :result.getRangeIndex  " + result.getRangeIndex() + ", list.size :" + result.getList().size());
                syncer.hrDetailPulls.add(result);
                // The next index is taken from the reply rather than added to the old cursor. For
                // example, rangeIndex 0 with 300 entries and maxLen 1440 gives readIndex 300 and
                // compressed true. rangeIndex 1200 with 240 entries gives 1440 and compressed
                // false.
                syncer.readIndex = result.getRangeIndex() + result.getList().size();
                syncer.compressed = syncer.readIndex < maxLen;
            }

            publishResult(status == 0);

        });
    }
}
