/*
 * Handles message code 1 by clearing the manager's sporting flag; messages with any other code are
 * ignored.
 */
package cn.zalvelio.www.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.jetbrains.annotations.NotNull;

class BleStateHandler extends Handler {

    final BLEManager manager;

    BleStateHandler(final BLEManager manager, final Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(@NotNull final Message msg) {
        switch (msg.what) {
            case 1:
                manager.sporting = false;
                break;
        }
    }
}
