/*
 * Rescales a 0 to 100 child progress into a slice of the syncer's overall progress, base plus
 * progress times range over 100, e.g. base 20, range 30, progress 50 reports 35. Start and finish
 * events are ignored.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.progress.ProgressListener;

class ProgressMapper implements ProgressListener {

    final DeviceSyncer owner;
    final float baseProgress;
    final float progressRange;

    ProgressMapper(DeviceSyncer syncer, float baseProgress, float progressRange) {
        owner = syncer;
        this.baseProgress = baseProgress;
        this.progressRange = progressRange;
    }

    @Override
    public void onProgress(int progress) {
        owner.updateProgress(baseProgress + ((progress * progressRange) / 100F));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinished(boolean resultCode) {
    }
}
