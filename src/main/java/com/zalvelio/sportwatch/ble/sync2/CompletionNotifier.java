/*
 * Posted to the main thread when ProfileSyncTask completes, this reports (0, true) to its callback
 * if one is set.
 */
package com.zalvelio.sportwatch.ble.sync2;

class CompletionNotifier implements Runnable {
    final ProfileSyncTask task;

    CompletionNotifier(ProfileSyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            this.task.callback.onCallback(0, true);
        }
    }
}
