/*
 * Room migration from 39 to 40 that adds hiddenDetail to StepDayDataEntity and creates SleepEntity
 * and SleepEvalEntity. The 43 to 44 step later alters SleepEntity, so this one must run before it.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SleepTablesMigration (startVersion: Int = 39, endVersion: Int = 40) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing step rows read 0 for hiddenDetail; SQLite needs that default to add a NOT NULL
        // column.
        database.execSQL("ALTER TABLE StepDayDataEntity ADD COLUMN hiddenDetail INTEGER NOT NULL DEFAULT 0")
        database.execSQL("CREATE TABLE IF NOT EXISTS SleepEntity(id INTEGER PRIMARY KEY,userId INTEGER NOT NULL, deviceId INTEGER NOT NULL, startTime TEXT NOT NULL, endTime TEXT NOT NULL,timeZone INTEGER NOT NULL, qualityList TEXT NOT NULL, hrList TEXT NOT NULL, updateTime INTEGER NOT NULL)")
        // year, month and day are stored as separate integers alongside the text start and end
        // times.
        database.execSQL("CREATE TABLE IF NOT EXISTS SleepEvalEntity(id INTEGER PRIMARY KEY NOT NULL,userId INTEGER NOT NULL, deviceId INTEGER NOT NULL, startTime TEXT NOT NULL, endTime TEXT NOT NULL,timeZone INTEGER NOT NULL, year INTEGER NOT NULL,month INTEGER NOT NULL,day INTEGER NOT NULL, qualityList TEXT NOT NULL,hrList TEXT NOT NULL, updateTime INTEGER NOT NULL, lightSleepTime INTEGER NOT NULL, deepSleepTime INTEGER NOT NULL,wakeupTime INTEGER NOT NULL, evalResult INTEGER NOT NULL)")
    }
}
