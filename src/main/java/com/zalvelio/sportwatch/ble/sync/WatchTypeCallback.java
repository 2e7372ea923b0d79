/*
 * Handles the watch-type reply. Code 0 forwards the holder to CommandReceiver, then either ends
 * the refresh when the watch reports GPS on but the scanned device is not a GPS device, or sets
 * syncAll2 when the type is 1. Any other code marks a single failure. The owner's waiter is woken
 * in every case.
 */
package com.zalvelio.sportwatch.ble.sync;

import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.protocol.action.entity.WatchTypeHolder;
import com.zalvelio.sportwatch.ble.service.CommandReceiver;

class WatchTypeCallback implements ResultCallback<WatchTypeHolder> {
    final SportDataSyncTask owner;

    WatchTypeCallback(SportDataSyncTask enclosingInstance) {
        this.owner = enclosingInstance;
    }

    @Override
    public void onCallback(int code, WatchTypeHolder watchTypeHolder) {
        if (code == 0) {
            CommandReceiver.sendWatchTypeExtra(watchTypeHolder);
            if (watchTypeHolder.isGpsOpen() && !BleDeviceUtils.isGpsDevice(owner.scanResult)) {
                owner.refreshFinished();
            } else {
                owner.syncAll2 = (watchTypeHolder.getType() == 1);
            }
        } else {
            owner.markSingleFail();
        }
        owner.wakeWaiter();
    }
}
