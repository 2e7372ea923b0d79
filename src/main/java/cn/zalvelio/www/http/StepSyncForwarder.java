/*
 * Picks the next step of the movement sync after a step page is saved. The last page (isEnd true)
 * moves on to fetchMovementUpdates. Any other page calls fetchRemoteMovements.
 */
package cn.zalvelio.www.http;

class StepSyncForwarder implements MovementManager.SaveFinishCallback {
    final StepDayListCallback stepCallback;

    StepSyncForwarder(final StepDayListCallback stepDayListCallback) {
        this.stepCallback = stepDayListCallback;
    }

    @Override
    public void onFinish(final boolean isEnd) {
        if (isEnd) {
            this.stepCallback.manager.fetchMovementUpdates();
        } else {
            this.stepCallback.manager.fetchRemoteMovements();
        }
    }
}
