/*
 * Completes AgpsSyncTask's location write. It sets the owner's failed flag from this status alone,
 * replacing any earlier value. It then signals, so the await in writeAgpsLocation returns.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.cyrorio.lib.base.utils.EZLog;

/**
 * 位置信息写入回调
 */
class LocationWriteCallback implements ResultCallback<Boolean> {
    final AgpsSyncTask owner;

    LocationWriteCallback(AgpsSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int status, Boolean aBoolean) {
        EZLog.d("AgpsSyncRunnable Syncer writeAGPSLocation status ："+(status == 0)+", aBoolean :"+aBoolean);
        owner.failed = status != 0;
        owner.signal();
    }
}
