/*
 * Room migration from 35 to 36 that adds three nullable REAL sport-load columns to
 * IndicatorDayEntity.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class IndicatorSportLoadMigration (startVersion: Int = 35, endVersion: Int = 36): Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Every existing row is removed first, so after the upgrade the table is empty rather than
        // holding old rows with NULL load values.
        database.execSQL("DELETE FROM IndicatorDayEntity")
        database.execSQL("ALTER TABLE IndicatorDayEntity ADD COLUMN sport_load REAL")
        database.execSQL("ALTER TABLE IndicatorDayEntity ADD COLUMN sport_load_lower REAL")
        database.execSQL("ALTER TABLE IndicatorDayEntity ADD COLUMN sport_load_upper REAL")
    }
}
