/*
 * Pulls one chunk of a day's step detail from the watch, starting at the readIndex shared in
 * NewProtoBufBleSyncer and passing 0 where StepFileDetailSyncTask passes 180. A successful reply
 * is appended to stepDetailPulls, readIndex moves past the returned entries, and the compressed
 * flag tells the caller whether another chunk is needed.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class CompressedStepSyncTask extends RetryTask {
    final NewProtoBufBleSyncer state;
    final StepDay.StepDayInfo dayInfo;

    CompressedStepSyncTask(NewProtoBufBleSyncer state, int retry, BleTaskContext context, boolean isNext, StepDay.StepDayInfo dayInfo) {
        super(retry, context, isNext);
        this.state = state;
        this.dayInfo = dayInfo;
    }

    @Override
    protected void doWork() {
        EZLog.d("Sync read Step Compress getE2StepFileDetail  :" + "fileGetIndex  " + state.readIndex);
        BluetoothLERequest.sendStepDayDetail(dayInfo, state.readIndex, 0, (status, detail) -> {
            if (status == 0) {
                EZLog.d("Sync read Step Compress getE2StepFileDetail onCallback :" + "result.getRangeIndex " + detail.getRangeIndex() + ", list.size :" + detail
                        .getList().size());
                state.stepDetailPulls.add(detail);
                // The next index is the chunk's start plus its length. For example, range index
                // 600 with 240 entries gives 840, and since 840 is below 1440 and the chunk was
                // not empty, compressed stays true.
                state.readIndex = detail.getRangeIndex() + detail.getList().size();
                // keep reading while the 1440 entries of the day are not covered and the last chunk had data
                state.compressed = state.readIndex < 1440 && detail.getList().size() != 0;
            }
            publishResult(status == 0);
        });
    }
}
