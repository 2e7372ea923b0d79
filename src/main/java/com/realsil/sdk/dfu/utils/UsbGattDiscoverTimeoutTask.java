/*
 * Starts service discovery on a UsbGattDfuAdapter, waits up to 30 s on its lock, and disconnects
 * if the state is still 519 afterwards.
 */
package com.realsil.sdk.dfu.utils;

import sdk.core.support.log.util.Logger;

public class UsbGattDiscoverTimeoutTask implements Runnable {
    public final UsbGattDfuAdapter usbGattAdapter;

    public UsbGattDiscoverTimeoutTask(UsbGattDfuAdapter adapter) {
        this.usbGattAdapter = adapter;
    }

    @Override
    public void run() {
        // If discovery does not start, the task ends without waiting or disconnecting.
        if (UsbGattDfuAdapter.startDiscoverServices(usbGattAdapter)) {
            Logger.info("wait discover service commplete");
            synchronized (usbGattAdapter.lock) {
                try {
                    // A notify on the lock ends the wait early; an interrupt is only logged, and
                    // the state check still runs.
                    usbGattAdapter.lock.wait(30 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.warn(e.toString());
                }
            }

            // still waiting for discovery after the timeout
            if (usbGattAdapter.state == 519) {
                Logger.error("discoverServices timeout");
                usbGattAdapter.disconnect();
            }
        }
    }
}
