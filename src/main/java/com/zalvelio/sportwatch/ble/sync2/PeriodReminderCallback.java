/*
 * Forwards the watch's period-reminder reply to PeriodReminderTask: status 0 is success, any other
 * status is failure.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class PeriodReminderCallback implements ResultCallback<Boolean> {
    final PeriodReminderTask task;

    PeriodReminderCallback(PeriodReminderTask task) {
        this.task = task;
    }

    @Override
    public void onCallback(int status, Boolean result) {
        this.task.publishResult(status == 0);
    }
}
