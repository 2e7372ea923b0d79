/*
 * Maps a listener's 0-100 progress onto the slice of the owner's overall progress that starts at
 * startPercent and spans percentRange. For example, start 20, range 30 and progress 50 report 35.
 * Start and finish do nothing.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.progress.ProgressListener;

class ProgressCallback implements ProgressListener {
    final SportDataSyncTask owner;

    final float startPercent;

    final float percentRange;

    ProgressCallback(SportDataSyncTask enclosingInstance, float startPercent, float percentRange) {
        this.owner = enclosingInstance;
        this.startPercent = startPercent;
        this.percentRange = percentRange;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {
        owner.updateProgress(startPercent + (progress * percentRange) / 100f);
    }

    @Override
    public void onFinished(boolean success) {
    }
}
