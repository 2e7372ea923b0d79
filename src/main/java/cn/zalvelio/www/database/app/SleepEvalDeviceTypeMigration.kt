/*
 * Room migration that adds a non-null integer deviceTypeId column to SleepEvalEntity.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SleepEvalDeviceTypeMigration(startVersion: Int = 44, endVersion: Int = 45) : Migration(startVersion, endVersion) {
    /**
     * SQLite cannot add a NOT NULL column without a DEFAULT, so the default is required.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing evaluations get deviceTypeId 0.
        database.execSQL("ALTER TABLE SleepEvalEntity ADD COLUMN deviceTypeId INTEGER NOT NULL DEFAULT 0")
    }
}
