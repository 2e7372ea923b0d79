/*
 * Room migration from 41 to 42 creating two tables, OxygenBPCount and OxygenBPDayDataEntity. The
 * 42 to 43 step later clears and widens OxygenBPDayDataEntity, so it depends on this one having
 * run.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class OxygenBpCountTableMigration (startVersion: Int = 41, endVersion: Int = 42) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // oxygenDetail and bloodPressureDetail are NOT NULL TEXT with no default, so every insert
        // must supply them.
        database.execSQL("CREATE TABLE IF NOT EXISTS OxygenBPCount(id INTEGER PRIMARY KEY,deviceTypeId INTEGER NOT NULL, deviceId INTEGER NOT NULL, deviceUUID TEXT NOT NULL, userId TEXT NOT NULL,day TEXT NOT NULL, timeZone INTEGER NOT NULL, oxygenDetail TEXT NOT NULL,bloodPressureDetail TEXT NOT NULL, syncTime INTEGER NOT NULL)")
        database.execSQL("CREATE TABLE IF NOT EXISTS OxygenBPDayDataEntity(id INTEGER PRIMARY KEY,oxygenMinData TEXT NOT NULL, bloodPressureMinData TEXT NOT NULL, uid TEXT NOT NULL, date TEXT NOT NULL,update_time INTEGER NOT NULL, serverId TEXT NOT NULL,isDeleted INTEGER NOT NULL)")
    }
}
