/*
 * Retryable task whose doWork sends the step length and a unit string through sendUpRequest;
 * UnitCallback reports success when the reply's error code is 0.
 */
package com.zalvelio.sportwatch.ble.sync;

import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

class UnitSetTask extends RetryTask {
    final DeviceSyncer owner;
    final UserInfoEntity info;
    final int stepLength;

    UnitSetTask(DeviceSyncer owner, BleTaskContext taskContext, UserInfoEntity info, int stepLength) {
        super(taskContext);
        this.owner = owner;
        this.info = info;
        this.stepLength = stepLength;
    }

    @Override
    protected void doWork() {
        // The unit stays empty for device types without unit setting. Otherwise, a true isMetric()
        // sends "MI" and false sends "KM".
        String unit = "";
        if (BleDeviceUtils.supportsUnitSetting(owner.device.getType())) {
            unit = info.isMetric() ? "MI" : "KM";
        }
        BluetoothLERequest.sendUpRequest(stepLength, unit, new UnitCallback(this));
    }
}
