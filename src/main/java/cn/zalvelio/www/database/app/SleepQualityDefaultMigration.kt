/*
 * Room migration from 43 to 44 adding sleepQulity to SleepEntity, which the 39 to 40 step creates;
 * sleep rows stored before the upgrade read 3.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SleepQualityDefaultMigration(startVersion: Int = 43, endVersion: Int = 44) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SleepEntity ADD COLUMN sleepQulity INTEGER NOT NULL DEFAULT 3")
    }
}
