/*
 * Posts a notification-value-changed broadcast with value 0 when run; INSTANCE is a shared static
 * instance.
 */
package com.zalvelio.sport;

import cn.zalvelio.www.ble.broadcast.BroadcastSender;

final class BleSyncRunnable implements Runnable {
   
    public static final BleSyncRunnable INSTANCE = new BleSyncRunnable();

    BleSyncRunnable() {
    }

    @Override
    public final void run() {
        BroadcastSender.sendNotificationValueChanged(0);
    }
}
