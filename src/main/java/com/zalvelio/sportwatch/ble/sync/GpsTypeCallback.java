/*
 * Receives the GPS type information for a sport record and stores it on the SportDataSyncTask as
 * sportMode before waking the waiting syncer.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.gps.file.GpsTypeInfo;
import com.cyrorio.lib.base.utils.EZLog;

class GpsTypeCallback implements ResultCallback<GpsTypeInfo> {
    final SportDataSyncTask syncer;
    final SportDataSyncTask.NameAndDataHolder dataHolder;

    GpsTypeCallback(SportDataSyncTask syncer, SportDataSyncTask.NameAndDataHolder dataHolder) {
        this.syncer = syncer;
        this.dataHolder = dataHolder;
    }

    @Override
    public void onCallback(int result, GpsTypeInfo data) {
        EZLog.dFile("GSeriseSyncer supportOldGpsSportType getGpsTypeData status :" + result + " ,GpsTypeInfo result :" + data + " , dataHolder.gpsNameHolder :" + dataHolder.fileHolder);
        // A non-zero status stores nothing and marks no failure, so sportMode keeps its earlier
        // value.
        if (result == 0) {
            syncer.sportMode = data;
        }
        syncer.wakeWaiter();
    }
}
