/*
 * Maps a sub-task's 0 to 100 progress into its own slice of the overall sync progress on
 * SportDataSyncTask.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.progress.ProgressListener;

class SyncProgressListener implements ProgressListener {
    final SportDataSyncTask syncer;
    final float startProgress;
    final float progressSpan;

    SyncProgressListener(SportDataSyncTask syncer, float startProgress, float progressSpan) {
        this.syncer = syncer;
        this.startProgress = startProgress;
        this.progressSpan = progressSpan;
    }

    /**
     * Start and finish events are not forwarded; only onProgress updates the syncer.
     */
    @Override
    public void onFinished(boolean success) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {
        // Scales into the range from startProgress to startProgress + progressSpan. For example,
        // start 20, span 30 and progress 50 give 20 + 1500/100 = 35.
        syncer.updateProgress(startProgress + (progress * progressSpan) / 100f);
    }
}
