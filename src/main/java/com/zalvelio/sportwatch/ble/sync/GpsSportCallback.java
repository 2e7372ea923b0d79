/*
 * Collects one block of GPS point data for a sport record into its NameAndDataHolder during
 * SportDataSyncTask. It flags a single failure when the read fails and wakes the waiting syncer in
 * both cases.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.gps.file.GpsEntityMap;

class GpsSportCallback implements ResultCallback<GpsEntityMap> {
    final SportDataSyncTask syncer;
    final SportDataSyncTask.NameAndDataHolder dataHolder;

    GpsSportCallback(SportDataSyncTask syncer, SportDataSyncTask.NameAndDataHolder dataHolder) {
        this.syncer = syncer;
        this.dataHolder = dataHolder;
    }

    @Override
    public void onCallback(int result, GpsEntityMap data) {
        if (result == 0) {
            // Blocks are appended, so several successful calls for the same record accumulate in
            // arrival order.
            dataHolder.pointHolders.add(data);
        } else {
            syncer.markSingleFail();
        }
        syncer.wakeWaiter();
    }
}
