/*
 * After a heart-rate page is saved, it calls fetchMovementUpdates only when the page was not the
 * last one (isEnd false).
 */
package cn.zalvelio.www.http;

class HeartRateSyncForwarder implements MovementManager.SaveFinishCallback {
    final HeartRateDayListCallback hrCallback;

    HeartRateSyncForwarder(final HeartRateDayListCallback hrDayListCallback) {
        this.hrCallback = hrDayListCallback;
    }

    @Override
    public void onFinish(final boolean isEnd) {
        if (!isEnd) {
            this.hrCallback.manager.fetchMovementUpdates();
        }
    }
}
