/*
 * Relays the watch's reply to the sex request back to ProfileSyncTask: status 0 wakes it as a
 * success, any other status as a failure.
 */
package com.zalvelio.sportwatch.ble.sync2;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class GenderCallback implements ResultCallback<Boolean> {
    final ProfileSyncTask task;

    GenderCallback(ProfileSyncTask task) {
        this.task = task;
    }

    @Override
    public void onCallback(int status, Boolean isSetOk) {
        if (status == 0) {
            this.task.onSuccess();
        } else {
            this.task.onFailure();
        }
    }
}
