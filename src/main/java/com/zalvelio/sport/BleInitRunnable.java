/*
 * Posts a notification-value-changed broadcast with value 0 when run, through one shared static
 * instance.
 */
package com.zalvelio.sport;

import cn.zalvelio.www.ble.broadcast.BroadcastSender;

final class BleInitRunnable implements Runnable {
   
    public static final BleInitRunnable INSTANCE = new BleInitRunnable();

    BleInitRunnable() {
    }

    @Override
    public final void run() {
        BroadcastSender.sendNotificationValueChanged(0);
    }
}
