// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// What the GATT, SPP and USB-over-GATT adapters share: their state, lock and error.
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.DfuException;
import sdk.core.support.log.util.Logger;

public class DfuAdapter {
    public int state;
    public boolean debugEnabled;
    public String deviceAddress;
    public final Object lock = new Object();
    private DfuException error;

    public boolean isConnecting() {
        return (state & 0x0200) == 0x0200;
    }

    public void updateState(int state) {
        this.state = state;
        Logger.debug(String.format("state=0x%04X", state));
    }

    public void notifyLock() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public void notifyError(DfuException error) {
        this.error = error;
        Logger.error(error.getMessage());
    }

    public void disconnect() {
        updateState(0);
    }
}
