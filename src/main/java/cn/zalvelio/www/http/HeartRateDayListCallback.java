/*
 * Handles one heart-rate day-list page. On success it saves the page for the captured uid and
 * continues through HeartRateSyncForwarder. On failure nothing further happens.
 */
package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.StepHr;

class HeartRateDayListCallback implements ResultCallback<StepHr.HRDayListResponse> {
    final MovementManager manager;
    final String uid;

    HeartRateDayListCallback(final MovementManager movementManager, final String uid) {
        this.manager = movementManager;
        this.uid = uid;
    }

    @Override
    public void onResult(final int code, final String msg, final StepHr.HRDayListResponse m) {
        if (code == 0) {
            this.manager.saveHeartRateDayList(this.uid, m, new HeartRateSyncForwarder(this));
        }
    }
}
