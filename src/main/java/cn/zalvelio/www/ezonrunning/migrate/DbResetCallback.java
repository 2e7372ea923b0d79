/*
 * Result handler for a Boolean request: on code 0 it marks the device as migrated in
 * MigrateSyncPrefs and then has the MigrateManager reset and reload, and any other code does
 * nothing.
 */
package cn.zalvelio.www.ezonrunning.migrate;

import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.ezonrunning.migrate.prefs.MigrateSyncPrefs;

final class DbResetCallback<T> implements ResultCallback<Boolean> {
    final MigrateManager migrator;

    DbResetCallback(MigrateManager migrateManager) {
        this.migrator = migrateManager;
    }

    @Override
    public final void onResult(int code, String message, Boolean result) {
        if (code == 0) {
            MigrateSyncPrefs.INSTANCE.setDeviceMigrated();
            this.migrator.resetAndReload();
        }
    }
}
