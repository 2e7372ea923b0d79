/*
 * Callbacks a migration reports through: start, integer progress, and completion with a success
 * flag and a message.
 */
package cn.zalvelio.www.ezonrunning.migrate;

import org.jetbrains.annotations.NotNull;

public interface MigrateListener {
    void onMigrateDone(boolean success, @NotNull String message);

    void onMigrateProgress(int progress);

    void onMigrateStart();
}
