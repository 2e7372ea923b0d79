/*
 * Drives RingService's repeat loop from MediaPlayer completion callbacks.
 */
package cn.zalvelio.www.ezonrunning.devices.findPhone;

import android.media.MediaPlayer;

class RingCompletionListener implements MediaPlayer.OnCompletionListener {
    final RingService ringService;


    RingCompletionListener(RingService service) {
        this.ringService = service;
    }

    // Replays the ring tone up to 20 times, then stops the service
    @Override
    public void onCompletion(MediaPlayer player) {
        // ringCount starts at 0, so the tone plays once and is then replayed 20 times, 21 plays in
        // all, before stopRinging runs.
        if (this.ringService.ringCount < 20) {
            this.ringService.startRingThread();
            this.ringService.ringCount++;
        } else {
            this.ringService.stopRinging();
        }
    }
}
