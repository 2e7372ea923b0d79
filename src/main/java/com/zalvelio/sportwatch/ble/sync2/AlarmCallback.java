/*
 * Forwards the watch's alarm reply to AlarmSyncTask as a result: status 0 is success, any other
 * status is failure.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class AlarmCallback implements ResultCallback<Boolean> {
    final AlarmSyncTask task;

    AlarmCallback(AlarmSyncTask task) {
        this.task = task;
    }

    @Override
    public void onCallback(int status, Boolean result) {
        this.task.publishResult(status == 0);
    }
}
