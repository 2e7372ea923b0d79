/*
 * A main-thread task posted by DataSyncer.notifyProgress. It passes state, progress and message to
 * each registered listener; a state of 0 is treated as done, and all listeners are removed
 * afterwards.
 */
package com.zalvelio.sportwatch.ble;

import com.zalvelio.sportwatch.ble.callback.ErrorListener;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.Iterator;

class SyncProgressTask implements Runnable {
    final DataSyncer syncer;
    final int state;
    final int progress;
    final String message;

    SyncProgressTask(DataSyncer dataSyncer, int state, int progress, String message) {
        syncer = dataSyncer;
        this.state = state;
        this.progress = progress;
        this.message = message;
    }

    @Override
    public void run() {
        Iterator iterator = syncer.callbacks.iterator();

        while(iterator.hasNext()) {
            ErrorListener listener = (ErrorListener)iterator.next();
            listener.onSyncState(state, progress, message);
        }

        EZLog.d("Syncer callbackSyncProgress state :" + this.state + ",intProgress :" + this.progress);
        // For example, notifyProgress(1, 0, "start") keeps the listeners. notifyProgress(0, …)
        // delivers once and then clears them, so later updates reach nobody until someone
        // registers again.
        if(this.state == 0 && syncer.callbacks != null) {
            EZLog.d("Syncer callbackSyncProgress OnSyncProgressListener.SYNC_STATE_DONE");
            syncer.callbacks.clear();
        }

    }
}
