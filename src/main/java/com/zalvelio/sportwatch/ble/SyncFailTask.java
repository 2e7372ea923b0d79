/*
 * A main-thread task posted by DataSyncer.notifyFailure. It passes the code and reason to each
 * registered listener, then empties the list, so a failure ends every current subscription.
 */
package com.zalvelio.sportwatch.ble;

import com.zalvelio.sportwatch.ble.callback.ErrorListener;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.Iterator;

class SyncFailTask implements Runnable {
    final DataSyncer syncer;
    final int code;
    final String reason;

    SyncFailTask(DataSyncer dataSyncer, int code, String reason) {
        syncer = dataSyncer;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public void run() {
        // The copy-on-write iterator walks a snapshot, so listeners added during delivery are not
        // called and are cleared below.
        Iterator iterator = syncer.callbacks.iterator();

        while(iterator.hasNext()) {
            ErrorListener listener = (ErrorListener)iterator.next();
            listener.onSyncFailed(code, reason);
        }

        EZLog.d("Syncer callbackSyncFail");
        if(syncer.callbacks != null) {
            syncer.callbacks.clear();
        }

    }
}
