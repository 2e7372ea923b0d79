package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Movement;

final class TotalIndicatorCallback<T> implements ResultCallback<Movement.UserTotalIndicatorResponse> {
    final EZONSystemTotalDataManager manager;
    final ResultCallback callback;
    final BeforeRunPowerCallback powerCallback;

    TotalIndicatorCallback(EZONSystemTotalDataManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
        this.powerCallback = null;
    }

    /**
     * After the recovery time of a run: any answer only tells the movement manager that the volume
     * work may start.
     */
    TotalIndicatorCallback(final BeforeRunPowerCallback powerCallback) {
        this.manager = null;
        this.callback = null;
        this.powerCallback = powerCallback;
    }

    /**
     * On success, saveResponse takes over the callback. On failure, checkChanges runs
     * before the caller gets the error code and data.
     */
    @Override
    public final void onResult(int i, String msg, Movement.UserTotalIndicatorResponse data) {
        if (this.powerCallback != null) {
            this.powerCallback.manager.notifyVolumeStart();
            return;
        }
        if (i == 0) {
            this.manager.saveResponse(data, this.callback);
            return;
        }
        this.manager.checkChanges();
        if (this.callback != null) {
            this.callback.onResult(i, msg, data);
        }
    }
}
