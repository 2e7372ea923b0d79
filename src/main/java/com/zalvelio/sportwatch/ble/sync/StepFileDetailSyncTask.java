/*
 * Reads a day's step detail from the watch in requests of 180 starting at the shared readIndex,
 * and adds each successful reply to stepDetailPulls.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class StepFileDetailSyncTask extends RetryTask {
    final NewProtoBufBleSyncer state;
    final StepDay.StepDayInfo dayInfo;

    StepFileDetailSyncTask(NewProtoBufBleSyncer state, int retry, BleTaskContext context, boolean isNext, StepDay.StepDayInfo dayInfo) {
        super(retry, context, isNext);
        this.state = state;
        this.dayInfo = dayInfo;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syncer step getFileDetail dayInfo.getDay():" + dayInfo.getDay() + ", fileGetIndex :" + state.readIndex);
        BluetoothLERequest.sendStepDayDetail(dayInfo, state.readIndex, 180, (status, detail) -> {
            if (status == 0) {
                EZLog.dFile("Syncer step getE2StepFileDetail result :" + detail);
                state.stepDetailPulls.add(detail);
                // The index advances by a fixed 180, so it goes from 0 to 180 and then 360, and
                // eight successful reads reach 1440.
                state.readIndex += 180;
            }
            // On failure readIndex stays where it was, so calling doWork again asks for the same
            // chunk.
            publishResult(status == 0);
        });
    }
}
