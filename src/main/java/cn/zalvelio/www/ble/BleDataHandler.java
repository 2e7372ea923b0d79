/*
 * Handles only messages with what 1, whose obj must be a byte array. Each StandardConnector in the
 * manager's connected map is passed the data through isIgnoredData, and the result is discarded.
 * Messages with any other code are ignored.
 */
package cn.zalvelio.www.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ble.connect.BaseConnector;
import cn.zalvelio.www.ble.connect.StandardConnector;

import org.jetbrains.annotations.NotNull;

class BleDataHandler extends Handler {

    final BLEManager manager;

    BleDataHandler(final BLEManager manager, final Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(@NotNull final Message msg) {
        if (msg.what == 1) {
            final byte[] data = (byte[]) msg.obj;
            for (String key : this.manager.connectedMap.keySet()) {
                BaseConnector connector = this.manager.connectedMap.get(key);
                if (connector instanceof StandardConnector) {
                    ((StandardConnector) connector).isIgnoredData(data);
                }
            }
        }
    }
}
