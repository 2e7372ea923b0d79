/*
 * Replaces the SportDataSyncTask's list of sport summary entries with the list read from the
 * watch, or marks a single failure. In both cases it then wakes the waiting syncer.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.gps.file.GpsSummaryHolder;

import java.util.List;

class SportListCallback implements ResultCallback<List<GpsSummaryHolder>> {
    final SportDataSyncTask syncer;

    SportListCallback(SportDataSyncTask syncer) {
        this.syncer = syncer;
    }

    @Override
    public void onCallback(int result, List<GpsSummaryHolder> data) {
        if (result == 0) {
            // The list is cleared first, so a repeated call leaves only the latest entries rather
            // than duplicates. On failure the old list stays.
            syncer.fileHolders.clear();
            syncer.fileHolders.addAll(data);
        } else {
            syncer.markSingleFail();
        }
        syncer.wakeWaiter();
    }
}
