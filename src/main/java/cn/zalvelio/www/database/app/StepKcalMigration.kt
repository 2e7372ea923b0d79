/*
 * Room migration from 36 to 37 adding a kcal column to both StepDayDataEntity and StepCount; rows
 * already stored in either table read 0.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class StepKcalMigration (startVersion: Int = 36, endVersion: Int = 37): Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE StepDayDataEntity ADD COLUMN kcal INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE StepCount ADD COLUMN kcal INTEGER NOT NULL DEFAULT 0")
    }
}
