/*
 * Runs state callbacks on the thread of the given looper. Message code 0 passes arg1 to
 * owner.notifyState, code 1 calls owner.notifyConnectionChanged, code 2 calls checkSyncState on
 * the BleManagerProxy instance, and any other code is ignored.
 */
package com.zalvelio.sportwatch.ble2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RequestHandler extends Handler {

    final BleStateMonitor owner;

    RequestHandler(BleStateMonitor owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.notifyState(msg.arg1);
                break;
            case 1:
                owner.notifyConnectionChanged();
                break;
            case 2:
                BleManagerProxy.getInstance().checkSyncState();
                break;
            default:
                break;
        }
    }
}
