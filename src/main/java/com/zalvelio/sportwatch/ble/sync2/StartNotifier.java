/*
 * When run, calls onStart on the SettingsSyncer listener if one is set.
 */
package com.zalvelio.sportwatch.ble.sync2;

class StartNotifier implements Runnable {
    final SettingsSyncer syncer;

    StartNotifier(SettingsSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void run() {
        if (this.syncer.listener != null) {
            this.syncer.listener.onStart();
        }
    }
}
