/*
 * Room migration from 37 to 38 creating MensesComeEntity; IF NOT EXISTS keeps an existing table as
 * is, and id is the rowid alias, filled by SQLite when inserted as NULL.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MensesComeTableMigration (startVersion: Int = 37, endVersion: Int = 38): Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS MensesComeEntity(id INTEGER PRIMARY KEY,deviceId INTEGER NOT NULL, indexValue INTEGER NOT NULL, startDate TEXT NOT NULL, endDate TEXT NOT NULL,startDateEditStatus INTEGER NOT NULL, endDateEditStatus INTEGER NOT NULL)")
    }
}
