/*
 * HandlerThread whose looper callback creates the parser's ControlHandler, so the handler exists
 * only once this thread has started and prepared its looper.
 */
package com.zalvelio.sportwatch.ble.parser;

import android.os.HandlerThread;

class ControlThread extends HandlerThread {
    final BluetoothDataParser parser;

    ControlThread(BluetoothDataParser parser, String name) {
        super(name);
        this.parser = parser;
    }

    @Override
    protected void onLooperPrepared() {
        this.parser.createControlHandler(getLooper());
    }
}
