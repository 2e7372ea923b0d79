/*
 * Stores the firmware version string the watch reports in the syncer's firmwareVersion field and
 * logs it, without checking or parsing the value.
 */
package com.zalvelio.sportwatch.ble.sync;

import cn.zalvelio.www.ble.BLEManager;

import com.cyrorio.lib.base.utils.EZLog;

class WatchVersionCallback implements BLEManager.StringCallback {
    final AbsBleSyncer syncer;

    WatchVersionCallback(AbsBleSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void onResult(String data) {
        syncer.firmwareVersion = data;
        EZLog.dFile("Syncer getWatchVer watchVer :" + data);
    }
}
