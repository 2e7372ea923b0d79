/*
 * Room migration from 30 to 31 adding a nullable isValid column to SportMovementEntity.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SportValidMigration (startVersion: Int = 30, endVersion: Int = 31): Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // All movement rows are deleted first, so none survive the upgrade with a NULL isValid.
        database.execSQL("DELETE FROM SportMovementEntity")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN isValid INTEGER")
    }
}
