/*
 * Room migration from 32 to 33 adding nullable loop and segment columns to GPSLapInfoEntity; laps
 * stored before the upgrade read NULL for both.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class GpsLapLoopMigration (startVersion: Int = 32, endVersion: Int = 33): Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN loop INTEGER")
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN segment INTEGER")
    }
}
