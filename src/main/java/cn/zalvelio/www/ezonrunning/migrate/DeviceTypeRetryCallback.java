/*
 * Result handler for the device type list request that ignores the response on success and, on a
 * nonzero code, retries by calling loadUserInfo on the MigrateManager while counting attempts in
 * the manager's retry count.
 */
package cn.zalvelio.www.ezonrunning.migrate;

import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Device;

final class DeviceTypeRetryCallback<T> implements ResultCallback<Device.GetDeviceTypeListResponse> {
    final MigrateManager migrator;

    DeviceTypeRetryCallback(MigrateManager migrateManager) {
        this.migrator = migrateManager;
    }

    @Override
    public final void onResult(int code, String message, Device.GetDeviceTypeListResponse response) {
        if (code == 0) {
            return;
        }
        // The count is read before the retry and raised after it, so a retry happens only while
        // the count is 0, 1 or 2.
        if (this.migrator.getRetryCount() < 3) {
            this.migrator.loadUserInfo();
            MigrateManager migrateManager = this.migrator;
            migrateManager.setRetryCount(migrateManager.getRetryCount() + 1);
        }
    }
}
