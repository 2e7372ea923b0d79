/*
 * Collects one list of GPS check-in entries for a sport record into its NameAndDataHolder while
 * SportDataSyncTask waits. It marks a single failure when the read fails.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.gps.file.GpsCheckinHolder;

import java.util.List;

class OldGpsSportListCallback implements ResultCallback<List<GpsCheckinHolder>> {
    final SportDataSyncTask syncer;
    final SportDataSyncTask.NameAndDataHolder dataHolder;

    OldGpsSportListCallback(SportDataSyncTask syncer, SportDataSyncTask.NameAndDataHolder dataHolder) {
        this.syncer = syncer;
        this.dataHolder = dataHolder;
    }

    @Override
    public void onCallback(int result, List<GpsCheckinHolder> data) {
        if (result == 0) {
            // The whole list is added as one element, so the holder keeps a list of lists, one per
            // successful call.
            dataHolder.checkinDataHolders.add(data);
        } else {
            syncer.markSingleFail();
        }
        // Wakes the waiter after either branch.
        syncer.wakeWaiter();
    }
}
