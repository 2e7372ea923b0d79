package cn.zalvelio.www.http;

import com.zalvelio.protocbuf.entity.Movement;

final class TotalIndicatorCallback<T> implements ResultCallback<Movement.UserTotalIndicatorResponse> {
    final EZONSystemTotalDataManager manager;
    final ResultCallback callback;

    TotalIndicatorCallback(EZONSystemTotalDataManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * On success, handleTotalIndicator takes over the callback. On failure, checkChanges runs
     * before the caller gets the error code and data.
     */
    @Override
    public final void onResult(int i, String msg, Movement.UserTotalIndicatorResponse data) {
        if (i == 0) {
            EZONSystemTotalDataManager.handleTotalIndicator(this.manager, data, this.callback);
            return;
        }
        this.manager.checkChanges();
        if (this.callback != null) {
            this.callback.onResult(i, msg, data);
        }
    }
}
