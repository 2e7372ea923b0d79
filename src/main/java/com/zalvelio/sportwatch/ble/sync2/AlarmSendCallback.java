/*
 * Relays the watch's reply to one alarm write into AlarmSendTask and always wakes the task's
 * waiting loop, whatever the code.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class AlarmSendCallback implements ResultCallback<Boolean> {
    final AlarmSendTask task;

    AlarmSendCallback(AlarmSendTask task) {
        this.task = task;
    }

    @Override
    public void onCallback(int code, Boolean ignored) {
        // A zero code leaves succeeded as run set it.
        if (code != 0) {
            task.aborted = true;
            task.succeeded = false;
        }
        task.notifyResponse();
    }
}
