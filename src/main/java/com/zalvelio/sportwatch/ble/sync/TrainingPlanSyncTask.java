/*
 * Sends a prepared training plan push to the watch as a retryable task. The plan is fixed at
 * construction, so each doWork call sends the same push. Success is published only for result code
 * 0, and the reply payload is ignored.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

class TrainingPlanSyncTask extends RetryTask {
    final NewProtoBufBleSyncer syncer;
    final DeviceTrainingPlan.DeviceTrainingPlanPush trainingPlan;

    TrainingPlanSyncTask(NewProtoBufBleSyncer newProtoBufBleSyncer, int retries, BleTaskContext context, boolean dryRun, DeviceTrainingPlan.DeviceTrainingPlanPush trainingPlanPush) {
        super(retries, context, dryRun);
        this.syncer = newProtoBufBleSyncer;
        this.trainingPlan = trainingPlanPush;
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.sendTrainingPlan(trainingPlan, (i, bool) -> {
            publishResult(i == 0);
        });
    }
}
