/*
 * Handles one step day-list page. On success it saves the page for the captured uid and continues
 * through StepSyncForwarder. On failure it moves straight on to fetchMovementUpdates so the sync
 * chain does not stall.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.StepHr;

class StepDayListCallback implements ResultCallback<StepHr.StepDayListResponse> {
    final MovementManager manager;
    final String uid;

    StepDayListCallback(final MovementManager movementManager, final String uid) {
        this.manager = movementManager;
        this.uid = uid;
    }

    @Override
    public void onResult(final int code, final String msg, final StepHr.StepDayListResponse m) {
        if (code == 0) {
            this.manager.saveStepDayList(this.uid, m, new StepSyncForwarder(this));
        } else {
            this.manager.fetchMovementUpdates();
        }
    }
}
