/*
 * Writes a user profile entity to the watch through Syncer.syncUserInfoSet as a retryable task. It
 * logs the outcome and publishes success only for result code 0.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.request.Syncer;
import com.zalvelio.sportwatch.ble.util.BleTaskContext;
import com.zalvelio.sportwatch.ble.util.RetryTask;
import com.cyrorio.lib.base.utils.EZLog;

class UserInfoSyncTask extends RetryTask {
    final NewProtoBufBleSyncer syncer;
    final UserInfoEntity userInfo;

    UserInfoSyncTask(NewProtoBufBleSyncer newProtoBufBleSyncer, int retries, BleTaskContext context, boolean dryRun, UserInfoEntity userInfoEntity) {
        super(retries, context, dryRun);
        this.syncer = newProtoBufBleSyncer;
        this.userInfo = userInfoEntity;
    }

    @Override
    protected void doWork() {
        // Each doWork sends the entity passed to the constructor, not whatever the syncer's
        // userInfo field holds at that time.
        Syncer.syncUserInfoSet(userInfo, (i, bool) -> {
            EZLog.dFile("同步用户个人属性 result ：" + (i == 0));
            publishResult(i == 0);
        });
    }
}
