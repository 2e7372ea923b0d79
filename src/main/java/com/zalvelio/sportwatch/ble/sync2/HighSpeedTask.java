/*
 * Requests high speed mode on or off for a FileTransmissionRunnable through the device info
 * request. The reply goes to HighSpeedCallback, which reports it back through the static
 * notifyResult.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;

public final class HighSpeedTask extends RetryTask {
    final FileTransmissionRunnable syncer;
    final boolean highSpeed;

    HighSpeedTask(FileTransmissionRunnable runnable, boolean highSpeed, BleTaskContext context) {
        super(context);
        syncer = runnable;
        this.highSpeed = highSpeed;
    }

    /**
     * A static entry point so HighSpeedCallback can publish through the task.
     */
    public static final void notifyResult(HighSpeedTask taskObj, boolean result) {
        taskObj.publishResult(result);
    }

    @Override
    protected void doWork() {
        BluetoothLERequest.requestDeviceInfo(highSpeed, new HighSpeedCallback(this));
    }
}
