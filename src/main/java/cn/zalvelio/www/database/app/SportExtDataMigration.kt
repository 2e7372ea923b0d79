/*
 * Room migration from 40 to 41 that widens three tables: SportMovementEntity gets compoundFlowId,
 * BPMCount gets interval, and SportDataEntity gets speed, pace, training model, group and five
 * generic extension columns.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SportExtDataMigration (startVersion: Int = 40, endVersion: Int = 41) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing movement rows get an empty string, since SQLite needs a non-null default to add
        // a NOT NULL column.
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN compoundFlowId TEXT NOT NULL DEFAULT ''")
        // Every BPMCount row stored before the upgrade reads 20 for interval.
        database.execSQL("ALTER TABLE BPMCount ADD COLUMN interval INTEGER NOT NULL DEFAULT 20")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN maxSpeed INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN maxPace INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN trainingModel INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN minPace INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN minSpeed INTEGER NOT NULL DEFAULT 0")
        // sportGroup is the only nullable column added here; old sport rows read NULL for it,
        // while the other new columns read 0.
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN sportGroup TEXT")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN extData1 INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN extData2 INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN extData3 INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN extData4 INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN extData5 INTEGER NOT NULL DEFAULT 0")
    }
}
