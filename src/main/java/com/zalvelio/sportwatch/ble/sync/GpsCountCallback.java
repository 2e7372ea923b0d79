/*
 * Receives GPS count data for one sport record during a SportDataSyncTask run. On success it
 * stores data.copy() in that record's NameAndDataHolder; otherwise it marks a single failure on
 * the syncer. In both cases it then wakes the thread waiting on the syncer.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.gps.file.GpsCountDataHolder;
import com.cyrorio.lib.base.utils.EZLog;

class GpsCountCallback implements ResultCallback<GpsCountDataHolder> {
    final SportDataSyncTask syncer;
    final SportDataSyncTask.NameAndDataHolder dataHolder;

    GpsCountCallback(SportDataSyncTask syncer, SportDataSyncTask.NameAndDataHolder dataHolder) {
        this.syncer = syncer;
        this.dataHolder = dataHolder;
    }

    @Override
    public void onCallback(int result, GpsCountDataHolder data) {
        if (result == 0) {
            dataHolder.countDataHolder = data.copy();
            EZLog.dFile("Syncer getFileGpsCountData countDataHolder :" + dataHolder.countDataHolder);
        } else {
            syncer.markSingleFail();
        }
        // Called after both branches, so the waiter resumes on failure as well as on success.
        syncer.wakeWaiter();
    }
}
