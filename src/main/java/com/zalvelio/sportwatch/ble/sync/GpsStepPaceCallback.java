/*
 * Receives step and pace data for a sport record, stores it directly on the SportDataSyncTask as
 * stepPaceInfo, and then wakes the waiting syncer.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.gps.file.GpsStepPaceInfo;
import com.cyrorio.lib.base.utils.EZLog;

class GpsStepPaceCallback implements ResultCallback<GpsStepPaceInfo> {
    final SportDataSyncTask syncer;
    final SportDataSyncTask.NameAndDataHolder dataHolder;

    GpsStepPaceCallback(SportDataSyncTask syncer, SportDataSyncTask.NameAndDataHolder dataHolder) {
        this.syncer = syncer;
        this.dataHolder = dataHolder;
    }

    @Override
    public void onCallback(int result, GpsStepPaceInfo data) {
        EZLog.dFile("GSeriseSyncer supportOldGpsSportType getGpsStepPaceData status :" + result + " ,GpsStepPaceInfo result :" + data + " , dataHolder.gpsNameHolder :" + dataHolder.fileHolder);
        if (result == 0) {
            // On a non-zero status nothing is stored and no failure is marked, so stepPaceInfo
            // keeps whatever value it held before.
            syncer.stepPaceInfo = data;
        }
        syncer.wakeWaiter();
    }
}
