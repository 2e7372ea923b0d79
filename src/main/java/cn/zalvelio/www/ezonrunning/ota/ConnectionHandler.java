/*
 * Routes messages for BleListenerManager on its looper: what 1 re-dispatches the connection state,
 * what 0 asks BleManagerProxy to check sync state, and other codes are ignored.
 */
package cn.zalvelio.www.ezonrunning.ota;

import android.os.Handler;
import android.os.Message;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;

class ConnectionHandler extends Handler {
    final BleListenerManager owner;

    ConnectionHandler(BleListenerManager mgr) {
        owner = mgr;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 0:
                BleManagerProxy.getInstance().checkSyncState();
                break;
            case 1:
                owner.dispatchState();
                break;
            default:
                break;
        }
    }
}
