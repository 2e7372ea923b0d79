/*
 * Maps one step's progress from 0 to 100 into a slice of the session's overall progress; start and
 * finish events are ignored.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.progress.ProgressListener;

class ProgressRelayListener implements ProgressListener {
    final DeviceSyncer session;

    final float startProgress;
    final float progressSpan;

    ProgressRelayListener(DeviceSyncer session, float startProgress, float progressSpan) {
        this.session = session;
        this.startProgress = startProgress;
        this.progressSpan = progressSpan;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {
        // For example, start 40 and span 20 with progress 50 gives 40 + 50 * 20 / 100 = 50.
        session.updateProgress(startProgress + progress * progressSpan / 100f);
    }

    @Override
    public void onFinished(boolean succeed) {

    }
}
