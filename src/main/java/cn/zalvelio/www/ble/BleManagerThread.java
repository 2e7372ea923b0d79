/*
 * Once its looper is ready, creates the manager's callback, work and data handlers on it, so they
 * stay unset until the thread starts and all share one thread.
 */
package cn.zalvelio.www.ble;

import android.os.Handler;
import android.os.HandlerThread;

class BleManagerThread extends HandlerThread {

    final BLEManager manager;

    BleManagerThread(final BLEManager manager, final String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    protected void onLooperPrepared() {
        this.manager.callbackHandler = new Handler(this.getLooper());
        this.manager.initWorkHandler(this.getLooper());
        this.manager.initDataHandler(this.getLooper());
    }
}
