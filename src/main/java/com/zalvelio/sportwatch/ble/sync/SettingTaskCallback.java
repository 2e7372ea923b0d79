/*
 * Adapts the time-format reply to SettingSyncTask, publishing success only when the result code is
 * 0; the Boolean payload is ignored.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class SettingTaskCallback implements ResultCallback<Boolean> {
    final SettingSyncTask task;

    SettingTaskCallback(SettingSyncTask settingSyncTask) {
        this.task = settingSyncTask;
    }

    @Override
    public void onCallback(int code, Boolean result) {
        task.publishResult(code == 0);
    }
}
