/*
 * Sends the heart-rate setting to the watch as a retryable step, handing the try count and task
 * context to RetryTask. doWork picks the request from the scan result's capability. Watches that
 * support the monitor command get the on/off flag plus the setting's first value, and others get
 * only the on/off switch. Both replies come back through callbacks that publish success when the
 * status is 0.
 */
package com.zalvelio.sportwatch.ble.sync2;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

/**
 * 设置心率监测
 */
class HeartRateSyncer extends RetryTask {

    final SettingsSyncer manager;
    final BLEDeviceScanResult scanResult;
    final SettingEntity setting;
    
    HeartRateSyncer(SettingsSyncer manager, int tryCount, BleTaskContext callback, BLEDeviceScanResult scanResult, SettingEntity settingEntity) {
        super(tryCount, callback);
        this.manager = manager;
        this.scanResult = scanResult;
        setting = settingEntity;
    }

    @Override
    protected void doWork() {
        EZLog.dFile("Syner 设置心率监测...........");
        if (BleDeviceUtils.supportsHrMonitor(scanResult)) {
            BluetoothLERequest.sendNewHrMonitor(setting.isOpen(), setting.getFirstValue(),
                    new HeartRateIntervalCallback(this));
        } else {
            BluetoothLERequest.sendHeartAutoSwitch(setting.isOpen(), new HeartRateSwitchCallback(this));
        }
    }
}
