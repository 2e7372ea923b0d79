/*
 * Maps a device percentage onto the owner's range from startProgress to startProgress +
 * progressSpan; onStart and onFinished do nothing.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.progress.ProgressListener;

class ProgressAdapter implements ProgressListener {
    final Bpm017Syncer owner;
    final float startProgress;
    final float progressSpan;

    ProgressAdapter(Bpm017Syncer owner, float startProgress, float progressSpan) {
        this.owner = owner;
        this.startProgress = startProgress;
        this.progressSpan = progressSpan;
    }

    @Override
    public void onFinished(boolean result) {
    }

    @Override
    public void onProgress(int progress) {
        // With start 50, span 2.35 and progress 40: 50 + 40 × 2.35 / 100 = 50.94.
        float current = startProgress + ((progress * progressSpan) / 100.0f);
        owner.updateProgress(current);
    }

    @Override
    public void onStart() {
    }
}
