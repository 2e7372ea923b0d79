/*
 * Passes the reply to NormalModeSyncTask's weather request, publishing success only when status is
 * 0; the Boolean payload is not read.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class NormalModeResultCallback<T> implements ResultCallback<Boolean> {
    final NormalModeSyncTask owner;

    NormalModeResultCallback(NormalModeSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallback(int status, Boolean result) {
        NormalModeSyncTask.notifyResult(owner, status == 0);
    }
}
