package com.zalvelio.sportwatch.ble;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.callback.ConnectCallback;

import com.cyrorio.lib.base.utils.EZLog;
import com.zalvelio.sportwatch.ble.sync.SyncStep;

class SyncConnectionCallback implements ConnectCallback {
    final DataSyncer syncer;

    SyncConnectionCallback(DataSyncer dataSyncer) {
    	syncer = dataSyncer;
    }

    @Override
    public void onConnect(int error, BLEDeviceScanResult result) {
        // Only code -1 is handled. It ends the current step if a sync is running, and always
        // clears the syncing flag.
        if(error == -1) {
            EZLog.dFile("isSyncing :" + syncer.isSyncing() + ",syncer :" + syncer.syncer);
            SyncStep current = syncer.syncer;
            if(syncer.isSyncing() && current != null) {
                current.stop();
            }
            syncer.endSync();
        }     
    }
}
