/*
 * Reads a page of step day entries from the watch starting at the shared readIndex, and on success
 * appends them to stepDayInfos.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

class StepDaySyncTask extends RetryTask {
    final NewProtoBufBleSyncer state;
    final int dayCount;

    StepDaySyncTask(NewProtoBufBleSyncer state, int retry, BleTaskContext context, boolean isNext, int dayCount) {
        super(retry, context, isNext);
        this.state = state;
        this.dayCount = dayCount;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.sendStepDayList(state.readIndex, dayCount, (status, list) -> {
            if (status == 0) {
                state.stepDayInfos.addAll(list.getListList());
                // The index moves by the requested dayCount, not by the number of entries
                // returned. For example, index 0 with dayCount 7 becomes 7 even if fewer entries
                // came back.
                state.readIndex += dayCount;
            }
            publishResult(status == 0);
        });
    }
}
