/*
 * Room migration from 33 to 34 creating PhoneDayStepEntity, with one row per day text key holding
 * a step count and an integer isUploaded flag.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PhoneDayStepTableMigration (startVersion: Int = 33, endVersion: Int = 34): Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS PhoneDayStepEntity(day TEXT PRIMARY KEY NOT NULL,step INTEGER NOT NULL,isUploaded INTEGER NOT NULL)")
    }
}
