/*
 * Logs the weather push outcome and hands it to WeatherSyncTask, counting only result code 0 as
 * success; the Boolean reply is ignored.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.cyrorio.lib.base.utils.EZLog;

class WeatherSyncCallback implements ResultCallback<Boolean> {
    final WeatherSyncTask task;

    WeatherSyncCallback(WeatherSyncTask weatherSyncTask) {
        this.task = weatherSyncTask;
    }

    @Override
    public void onCallback(int code, Boolean result) {
        EZLog.dFile("Syncer 同步天气 result ：" + (code == 0));
        task.publishResult(code == 0);
    }
}
