/*
 * Starts the server request for the device's body-fat history and hands the reply to
 * BodyFatResultCallback, which stores the entries and publishes the task result.
 */
package com.zalvelio.sportwatch.ble.sync;

import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.app.LibAppHelper;

class BodyFatSyncTask extends RetryTask {
    final WeightHistoryRepository state;

    BodyFatSyncTask(WeightHistoryRepository state, int maxRetry, BleTaskContext context, boolean isNext) {
        super(maxRetry, context, isNext);
        this.state = state;
    }

    @Override
    protected void doWork() {
        // The range runs from "0" to the current time in whole seconds, found by integer division;
        // for example, 12345678 ms gives "12345".
        EzonHttpApi.getBfsInfoList(LibAppHelper.getApplicationNonNull(), state.device.getUuid(), "0", "" + (System.currentTimeMillis() / 1000), new
                BodyFatResultCallback(this));
    }
}
