/*
 * Posts SettingsSyncer progress to its listener by scaling a count out of 4 to a percentage capped
 * at 100: progress 3 gives 75 and 5 gives 100.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.progress.ProgressListener;

class ProgressNotifier implements Runnable {
    final SettingsSyncer syncer;
    final float progress;

    ProgressNotifier(SettingsSyncer syncer, float progress) {
        this.syncer = syncer;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (this.syncer.listener != null) {
            ProgressListener listener = this.syncer.listener;
            float value = this.progress * 100.0f / 4.0f;
            listener.onProgress((int) (value > 100.0f ? 100.0f : value));
        }
    }
}
