/*
 * Tells the SettingsSyncer listener the run has finished, passing the syncer's running flag as the
 * success value.
 */
package com.zalvelio.sportwatch.ble.sync2;

class ResultNotifier implements Runnable {
    final SettingsSyncer syncer;

    ResultNotifier(SettingsSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void run() {
        if (this.syncer.listener != null) {
            this.syncer.listener.onFinished(this.syncer.running);
        }
    }
}
